package com.lorrenia.quasato.bean;

/**
 * A user's gift ranking (received or sent gifts) as the gift rank endpoints return it.
 */
public class GiftRankBean {
}
