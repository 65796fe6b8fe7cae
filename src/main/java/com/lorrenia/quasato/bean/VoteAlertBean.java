package com.lorrenia.quasato.bean;

/**
 * The vote alert the server answers to a vote.
 */
public class VoteAlertBean {
}
