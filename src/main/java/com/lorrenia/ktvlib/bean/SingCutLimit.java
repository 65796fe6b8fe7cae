package com.lorrenia.ktvlib.bean;

/**
 * Whose songs may be cut once the cut time has passed: everyone's, or only ordinary members'
 * (not the owner's, co-owners', admins' or lead singers').
 */
public enum SingCutLimit {
    ALL,
    ORDINARY
}
