/*
 * Immutable queue entry pairing any payload object and message with a type code and a score; its
 * receive time is fixed from SystemClock.elapsedRealtime at construction and cannot be changed
 * afterwards.
 */
package com.lorrenia.quasato.online.bean.danmu;

import android.os.SystemClock;

public class QueueItem2 implements Comparable<QueueItem2> {
    public static final int PLAY_GUARDIAN_ENTER = 1;//骑士弹幕
    public static final int PLAY_HORSE_ENTER = 2;//公屏跑马灯弹幕
    public final long receive_time;//用于多个弹幕的顺序控制
    public final int danType;//弹幕类型
    public final Object object;//弹幕对象
    public final String msg;
    public final int score;//权重

    /**
     * Package-private, so code outside this package creates items through the public subclasses.
     */
    QueueItem2(Object object, String msg, int danType, int score) {
        this.msg = msg;
        this.object = object;
        this.danType = danType;
        this.score = score;
        this.receive_time = SystemClock.elapsedRealtime();
    }

    @Override
    public String toString() {
        return "DanBaseItem: " +
                "receive_time=" + receive_time +
                ",score=" + score +
                ",danType=" + danType +
                ",object=" + object +
                ",msg=" + msg;
    }

    /**
     * 弹幕排序
     * 1.谁有权重，谁先出来，值越大，越先出来
     * 2.权重相等，则谁的时间戳小，则谁先出来(先到的维持小时间戳)
     *
     * @param other 另一条数据源
     * @return -1:负数表示该对象应该放在参数对象之前，
     * 0:表示这两个对象相同
     * 1:正数表示该对象应该放在参数对象之后
     */
    @Override
    public int compareTo(QueueItem2 other) {
        // Example: scores 10 and 4 give -1 for the 10 item; with equal scores the earlier
        // receive_time wins.
        int result = Integer.valueOf(other.score).compareTo(score);
        if (result == 0) {
            result = Long.valueOf(receive_time).compareTo(other.receive_time);
        }
        return result;
    }
}
