package com.lorrenia.quasato.user.checkIn;

import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.model.CheckInModel;
import com.lorrenia.quasato.user.model.CheckInPageModel;
import com.lorrenia.quasato.user.network.HttpClient;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * check if user had checked in
 */
public final class CheckInHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        /**
         * 将给定的毫秒时间转换为 UTC 日期（yyyyMMdd）对应的数字
         *
         * @return yyyyMMdd 形式的日期数字
         */
        public final long formatUtcDate(long timeMillis) {
            // yyyyMMdd as a number keeps calendar order, since year, month and day run from most
            // to least significant. So the last day of a month compares lower than the first day
            // of the next.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            // UTC puts the day boundary at the same instant on every device, whatever its local
            // zone.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            String utcTime = sdf.format(new Date(timeMillis));
            return Long.parseLong(utcTime);
        }

        /**
         * 判断给定的时间是否是几天之前
         *
         * @param time 给定的时间毫秒
         * @return 是或者否
         */
        public final boolean isPastDay(long time) {
            // True for any earlier UTC calendar day, not only after 24 hours. A time one minute
            // before UTC midnight counts as past one minute later.
            return formatUtcDate(time) < formatUtcDate(System.currentTimeMillis());
        }

        /**
         * A reset is due only when neither the last check-in nor the last reminder falls on
         * today's UTC date.
         */
        public final boolean needsCheckInReset() {
            return formatUtcDate(UserAccount.UserAccountHelper.getLastCheckInTime()) < formatUtcDate(System.currentTimeMillis())
                    && formatUtcDate(UserAccount.UserAccountHelper.getLastCheckInReminderTime()) < formatUtcDate(System.currentTimeMillis());
        }

        /**
         * On success the check-in time is stored and a CheckInEvent is posted before the result
         * reaches the main thread.
         */
        public final Observable<CheckInModel> checkIn() {
            return HttpClient.INSTANCE.getAPI().checkIn()
                    .doOnNext(CheckInSuccessConsumer.INSTANCE)
                    .compose(CacheTransformers.getIoToMainTransformer());
        }

        public final Observable<CheckInPageModel> fetchCheckInPage() {
            return HttpClient.INSTANCE.getAPI().getCheckInPageData()
                    .doOnNext(CheckInPageConsumer.INSTANCE)
                    .compose(CacheTransformers.getIoToMainTransformer());
        }

        public final boolean isBeforeToday(long time) {
            return formatUtcDate(time) < formatUtcDate(System.currentTimeMillis());
        }
    }
}
