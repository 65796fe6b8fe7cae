/*
 * Final wrapper holding one PartyRankingSingerBean, which is null until assigned.
 */
package com.lorrenia.ktvlib.bean;

public final class SingerHolderBean {
    public PartyRankingSingerBean singer;
}
