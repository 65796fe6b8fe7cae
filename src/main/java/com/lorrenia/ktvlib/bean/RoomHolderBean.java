/*
 * Final wrapper holding one RoomBean reference, which is null until assigned.
 */
package com.lorrenia.ktvlib.bean;

public final class RoomHolderBean {
    public RoomBean room;
}
