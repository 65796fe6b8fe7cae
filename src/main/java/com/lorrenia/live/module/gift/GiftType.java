/*
 * Gift and display categories, each with its numeric code stored in value.
 */
package com.lorrenia.live.module.gift;

public enum GiftType {
    GIFT_NORMAL(1),
    GIFT_FULL_SCREEN(2),
    GIFT_FULL_SVGA(3),
    DANMU_NORMAL(5),
    DANMU_VIP(6),
    HORSE(1001),
    HONOUR(1002);

    public int value;
    GiftType(int value) {
        this.value = value;
    }
}
