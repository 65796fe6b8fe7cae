/*
 * Records analytics events for the first-purchase recharge flow: entrance, gift banner,
 * first-purchase offer, completion, confirm and depend events. Each public method on the shared
 * instance copies its arguments into a small immutable Runnable and hands it to RxJava's
 * computation scheduler. The caller returns at once, and the attribute map is built and passed to
 * EventLogger later, on a pool thread. The tasks share no state. Most carry a flag that picks an
 * "_a" or "_b" event id, while the confirm and depend tasks use fixed ids. Nothing here orders the
 * events of separate calls relative to one another.
 */
package com.lorrenia.quasato.online.recharge;

import android.util.Log;

import com.lorrenia.framework.log.EventLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Logs first-purchase recharge events; each event is built and sent on a scheduler thread.
 */
public final class RechargeLogger {

    /**
     * Single shared logger. Together with the private constructor, this field is the only way to
     * reach the logging methods. The class has no mutable fields, so concurrent calls from
     * different threads share no state here.
     */
    public static final RechargeLogger instance = new RechargeLogger();


    /**
     * Private so no second instance can be created; there is nothing to initialise because the
     * class keeps no state.
     */
    private RechargeLogger() {

    }


    /**
     * Show event for the first-purchase entrance. All fields are final and set only in the
     * constructor, so run() on the scheduler thread sees exactly the values captured on the
     * calling thread.
     */
    private static final class EntranceShowTask implements Runnable {

        /**
         * Copied into the event map under the key "module". It must be non-null by the time run()
         * executes, not merely when the task is built.
         */
        private final String module;

        private final String workId;

        private final String activityId;

        /**
         * Chooses the event-id variant. True gives first_purchase_entrance_b and false gives
         * first_purchase_entrance_a; no other value is possible.
         */
        private final boolean isPurchaseChannel;

        EntranceShowTask(String module,
                         String workId,
                         String activityId,
                         boolean isPurchaseChannel) {

            this.module = module;
            this.workId = workId;
            this.activityId = activityId;
            this.isPurchaseChannel = isPurchaseChannel;
        }

        @Override
        public void run() {
            // A new map is made on every run, so attributes from one event never leak into
            // another. Once it is handed to EventLogger, this code does not touch it again.
            Map<String, Object> map = new HashMap<>();
            // If any id is null, requireNonNull throws NullPointerException here, on the scheduler
            // thread. The caller's try/catch has already finished, so it never sees this, logShow
            // is not reached, and no event is recorded.
            map.put("module", Objects.requireNonNull(module));
            map.put("workId", Objects.requireNonNull(workId));
            map.put("activityId", Objects.requireNonNull(activityId));
            // Example: with isPurchaseChannel = true the id is first_purchase_entrance_b.
            // EntranceClickTask uses the same two ids, so show and click differ only in calling
            // logShow versus logClick.
            String eventId = this.isPurchaseChannel ? "first_purchase_entrance_b" : "first_purchase_entrance_a";
            // Every event in this class passes the same first and third arguments; only the event
            // id and the map change between tasks.
            EventLogger.getInstance().logShow("recharge_particular",
                    eventId,
                    "RechargeParticular",
                    map);
        }
    }


    /**
     * Returns immediately, and the event is logged later on a computation thread. The arguments
     * are not checked here, so a null id only surfaces when the task runs.
     */
    public final void logFirstPurchaseEntrance(String module,
                                               String workId,
                                               String activityId,
                                               boolean isPurchaseChannel) {

        // This catch covers only exceptions thrown while creating or submitting the task.
        // Exceptions inside the task's run() happen later on another thread and bypass it.
        try {
            // The Disposable returned by scheduleDirect is discarded, so once an event is
            // submitted this code has no way to cancel it.
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(new EntranceShowTask(module, workId, activityId, isPurchaseChannel));
        } catch (Exception e) {
            // Logs at error level under the tag RechargeLogger, with the method name as the
            // message, then returns normally so the failure does not propagate to the caller.
            Log.e("RechargeLogger", "logFirstPurchaseEntrance", e);
        }
    }


    /**
     * Show event for the gift banner. It has the same shape as EntranceShowTask, but uses the
     * obj_first_purchase_gift_banner ids.
     */
    private static final class GiftBannerShowTask implements Runnable {

        private final String module;

        private final String workId;

        private final String activityId;

        /**
         * False selects the _a banner id and true the _b one, with the same mapping as the
         * entrance flag.
         */
        private final boolean isPurchaseChannel;

        GiftBannerShowTask(String module,
                           String workId,
                           String activityId,
                           boolean isPurchaseChannel) {

            this.module = module;
            this.workId = workId;
            this.activityId = activityId;
            this.isPurchaseChannel = isPurchaseChannel;
        }

        @Override
        public void run() {
            // Holds the same three keys as every other task: module, workId and activityId.
            Map<String, Object> map = new HashMap<>();
            map.put("module", Objects.requireNonNull(module));
            map.put("workId", Objects.requireNonNull(workId));
            map.put("activityId", Objects.requireNonNull(activityId));
            // These ids start with obj_, unlike the entrance ids. GiftBannerClickTask reuses these
            // same two strings, so show and click are told apart only by which EventLogger method
            // is called.
            String eventId = this.isPurchaseChannel ? "obj_first_purchase_gift_banner_b" : "obj_first_purchase_gift_banner_a";
            EventLogger.getInstance().logShow("recharge_particular",
                    eventId,
                    "RechargeParticular",
                    map);
        }
    }


    /**
     * Call when the gift banner is displayed. It only schedules GiftBannerShowTask; logging
     * happens asynchronously.
     */
    public final void logFirstPurchaseGiftBannerShow(String module,
                                                     String workId,
                                                     String activityId,
                                                     boolean isPurchaseChannel) {

        try {
            // Same submit pattern as the entrance method. The task is constructed on the calling
            // thread, so the argument values are fixed at this point even if the caller's
            // variables change later.
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(new GiftBannerShowTask(module, workId, activityId, isPurchaseChannel));
        } catch (Exception e) {
            Log.e("RechargeLogger", "logFirstPurchaseGiftBannerShow", e);
        }
    }


    /**
     * Click counterpart of GiftBannerShowTask, with the same fields, the same map and the same
     * event ids, but sent through logClick.
     */
    private static final class GiftBannerClickTask implements Runnable {

        private final String module;

        private final String workId;

        private final String activityId;

        private final boolean isPurchaseChannel;

        GiftBannerClickTask(String module,
                            String workId,
                            String activityId,
                            boolean isPurchaseChannel) {

            this.module = module;
            this.workId = workId;
            this.activityId = activityId;
            this.isPurchaseChannel = isPurchaseChannel;
        }

        @Override
        public void run() {
            Map<String, Object> map = new HashMap<>();
            map.put("module", Objects.requireNonNull(module));
            map.put("workId", Objects.requireNonNull(workId));
            map.put("activityId", Objects.requireNonNull(activityId));
            String eventId = this.isPurchaseChannel ? "obj_first_purchase_gift_banner_b" : "obj_first_purchase_gift_banner_a";
            // Using logClick instead of logShow is the only behavioural difference from
            // GiftBannerShowTask.run().
            EventLogger.getInstance().logClick("recharge_particular",
                    eventId,
                    "RechargeParticular",
                    map);
        }
    }


    /**
     * Call when the gift banner is tapped. As with the other methods, only the scheduling happens
     * on the caller's thread.
     */
    public final void logFirstPurchaseGiftBannerClick(String module,
                                                      String workId,
                                                      String activityId,
                                                      boolean isPurchaseChannel) {

        try {
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(new GiftBannerClickTask(module, workId, activityId, isPurchaseChannel));
        } catch (Exception e) {
            Log.e("RechargeLogger", "logFirstPurchaseGiftBannerClick", e);
        }
    }


    /**
     * Click counterpart of EntranceShowTask, reusing first_purchase_entrance_a and
     * first_purchase_entrance_b.
     */
    private static final class EntranceClickTask implements Runnable {

        private final String module;

        private final String workId;

        private final String activityId;

        private final boolean isPurchaseChannel;

        EntranceClickTask(String module,
                          String workId,
                          String activityId,
                          boolean isPurchaseChannel) {

            this.module = module;
            this.workId = workId;
            this.activityId = activityId;
            this.isPurchaseChannel = isPurchaseChannel;
        }

        @Override
        public void run() {
            Map<String, Object> map = new HashMap<>();
            map.put("module", Objects.requireNonNull(module));
            map.put("workId", Objects.requireNonNull(workId));
            map.put("activityId", Objects.requireNonNull(activityId));
            String eventId = this.isPurchaseChannel ? "first_purchase_entrance_b" : "first_purchase_entrance_a";
            // Reports the entrance click under the same id as its show event, distinguished only
            // by the logClick call.
            EventLogger.getInstance().logClick("recharge_particular",
                    eventId,
                    "RechargeParticular",
                    map);
        }
    }


    /**
     * Schedules EntranceClickTask. A null id is not rejected here and only causes the task to
     * throw when it runs.
     */
    public final void logFirstPurchaseEntranceClick(String module,
                                                    String workId,
                                                    String activityId,
                                                    boolean isPurchaseChannel) {

        try {
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(new EntranceClickTask(module, workId, activityId, isPurchaseChannel));
        } catch (Exception e) {
            Log.e("RechargeLogger", "logFirstPurchaseEntranceClick", e);
        }
    }


    /**
     * Show event for the first-purchase offer itself, with ids first_purchase_a and
     * first_purchase_b.
     */
    private static final class FirstPurchaseShowTask implements Runnable {

        private final String module;

        private final String workId;

        private final String activityId;

        private final boolean isPurchaseChannel;

        FirstPurchaseShowTask(String module,
                              String workId,
                              String activityId,
                              boolean isPurchaseChannel) {

            this.module = module;
            this.workId = workId;
            this.activityId = activityId;
            this.isPurchaseChannel = isPurchaseChannel;
        }

        @Override
        public void run() {
            Map<String, Object> map = new HashMap<>();
            map.put("module", Objects.requireNonNull(module));
            map.put("workId", Objects.requireNonNull(workId));
            map.put("activityId", Objects.requireNonNull(activityId));
            // Example: isPurchaseChannel = false gives first_purchase_a. FirstPurchaseClickTask
            // maps the flag identically.
            String eventId = this.isPurchaseChannel ? "first_purchase_b" : "first_purchase_a";
            EventLogger.getInstance().logShow("recharge_particular",
                    eventId,
                    "RechargeParticular",
                    map);
        }
    }


    /**
     * Schedules FirstPurchaseShowTask on the computation scheduler and returns without waiting for
     * it.
     */
    public final void logFirstPurchaseShow(String module,
                                           String workId,
                                           String activityId,
                                           boolean isPurchaseChannel) {

        try {
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(new FirstPurchaseShowTask(module, workId, activityId, isPurchaseChannel));
        } catch (Exception e) {
            Log.e("RechargeLogger", "logFirstPurchaseShow", e);
        }
    }


    /**
     * Click counterpart of FirstPurchaseShowTask. The id choice is identical, and only the
     * EventLogger method differs.
     */
    private static final class FirstPurchaseClickTask implements Runnable {

        private final String module;

        private final String workId;

        private final String activityId;

        private final boolean isPurchaseChannel;

        FirstPurchaseClickTask(String module,
                               String workId,
                               String activityId,
                               boolean isPurchaseChannel) {

            this.module = module;
            this.workId = workId;
            this.activityId = activityId;
            this.isPurchaseChannel = isPurchaseChannel;
        }

        @Override
        public void run() {
            Map<String, Object> map = new HashMap<>();
            map.put("module", Objects.requireNonNull(module));
            map.put("workId", Objects.requireNonNull(workId));
            map.put("activityId", Objects.requireNonNull(activityId));
            String eventId = this.isPurchaseChannel ? "first_purchase_b" : "first_purchase_a";
            // Click path for the first-purchase offer; the map and event id match the show task
            // exactly.
            EventLogger.getInstance().logClick("recharge_particular",
                    eventId,
                    "RechargeParticular",
                    map);
        }
    }


    /**
     * Schedules FirstPurchaseClickTask. Any submission failure is logged locally rather than
     * thrown.
     */
    public final void logFirstPurchaseClick(String module,
                                            String workId,
                                            String activityId,
                                            boolean isPurchaseChannel) {

        try {
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(new FirstPurchaseClickTask(module, workId, activityId, isPurchaseChannel));
        } catch (Exception e) {
            Log.e("RechargeLogger", "logFirstPurchaseClick", e);
        }
    }


    /**
     * Show event for purchase completion. Like the other flagged tasks, it picks between two
     * literal ids on a boolean.
     */
    private static final class FirstPurchaseCompleteShowTask implements Runnable {

        private final String module;

        private final String workId;

        private final String activityId;

        private final boolean isPurchaseChannel;

        FirstPurchaseCompleteShowTask(String module,
                                      String workId,
                                      String activityId,
                                      boolean isPurchaseChannel) {

            this.module = module;
            this.workId = workId;
            this.activityId = activityId;
            this.isPurchaseChannel = isPurchaseChannel;
        }

        @Override
        public void run() {
            Map<String, Object> map = new HashMap<>();
            map.put("module", Objects.requireNonNull(module));
            map.put("workId", Objects.requireNonNull(workId));
            map.put("activityId", Objects.requireNonNull(activityId));
            // Returns the string literals exactly as written: first_purchase_complete_a when the
            // flag is false, and the other literal when it is true.
            String eventId = this.isPurchaseChannel ? "first_purchase_complete_B" : "first_purchase_complete_a";
            EventLogger.getInstance().logShow("recharge_particular",
                    eventId,
                    "RechargeParticular",
                    map);
        }
    }


    /**
     * Schedules FirstPurchaseCompleteShowTask. There is no click counterpart for this event in
     * this class.
     */
    public final void logFirstPurchaseCompleteShow(String module,
                                                   String workId,
                                                   String activityId,
                                                   boolean isPurchaseChannel) {

        try {
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(new FirstPurchaseCompleteShowTask(module, workId, activityId, isPurchaseChannel));
        } catch (Exception e) {
            Log.e("RechargeLogger", "logFirstPurchaseCompleteShow", e);
        }
    }


    /**
     * The confirm tasks and DependShowTask take no flag. Their ids are fixed to the _b form, so
     * callers cannot log an _a variant of these events.
     */
    private static final class ConfirmShowTask implements Runnable {

        private final String module;

        private final String workId;

        private final String activityId;

        ConfirmShowTask(String module,
                        String workId,
                        String activityId) {

            this.module = module;
            this.workId = workId;
            this.activityId = activityId;
        }

        @Override
        public void run() {
            Map<String, Object> map = new HashMap<>();
            map.put("module", Objects.requireNonNull(module));
            map.put("workId", Objects.requireNonNull(workId));
            map.put("activityId", Objects.requireNonNull(activityId));
            // Fixed id. There is no counterpart here to the flag-based choice made by the
            // four-field tasks.
            final String eventId = "first_purchase_confirm_b";
            EventLogger.getInstance().logShow("recharge_particular",
                    eventId,
                    "RechargeParticular",
                    map);
        }
    }


    /**
     * Three-argument form. It has no isPurchaseChannel parameter because the task always uses the
     * same event id.
     */
    public final void logFirstPurchaseConfirmShow(String module,
                                                  String workId,
                                                  String activityId) {

        try {
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(new ConfirmShowTask(module, workId, activityId));
        } catch (Exception e) {
            Log.e("RechargeLogger", "logFirstPurchaseConfirmShow", e);
        }
    }


    /**
     * Click event with the fixed id first_purchase_confirm_yes_b, sent through logClick.
     */
    private static final class ConfirmYesClickTask implements Runnable {

        private final String module;

        private final String workId;

        private final String activityId;

        ConfirmYesClickTask(String module,
                            String workId,
                            String activityId) {

            this.module = module;
            this.workId = workId;
            this.activityId = activityId;
        }

        @Override
        public void run() {
            Map<String, Object> map = new HashMap<>();
            map.put("module", Objects.requireNonNull(module));
            map.put("workId", Objects.requireNonNull(workId));
            map.put("activityId", Objects.requireNonNull(activityId));
            final String eventId = "first_purchase_confirm_yes_b";
            // Differs from ConfirmNotClickTask only in this id string.
            EventLogger.getInstance().logClick("recharge_particular",
                    eventId,
                    "RechargeParticular",
                    map);
        }
    }


    /**
     * Schedules ConfirmYesClickTask. Like every other wrapper, it swallows and logs exceptions
     * raised during submission.
     */
    public final void logFirstPurchaseConfirmYesClick(String module,
                                                      String workId,
                                                      String activityId) {

        try {
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(new ConfirmYesClickTask(module, workId, activityId));
        } catch (Exception e) {
            Log.e("RechargeLogger", "logFirstPurchaseConfirmYesClick", e);
        }
    }


    /**
     * Click event with the fixed id first_purchase_confirm_not_b. It pairs with
     * ConfirmYesClickTask and carries the same map keys.
     */
    private static final class ConfirmNotClickTask implements Runnable {

        private final String module;

        private final String workId;

        private final String activityId;

        ConfirmNotClickTask(String module,
                            String workId,
                            String activityId) {

            this.module = module;
            this.workId = workId;
            this.activityId = activityId;
        }

        @Override
        public void run() {
            Map<String, Object> map = new HashMap<>();
            map.put("module", Objects.requireNonNull(module));
            map.put("workId", Objects.requireNonNull(workId));
            map.put("activityId", Objects.requireNonNull(activityId));
            final String eventId = "first_purchase_confirm_not_b";
            EventLogger.getInstance().logClick("recharge_particular",
                    eventId,
                    "RechargeParticular",
                    map);
        }
    }


    /**
     * Schedules ConfirmNotClickTask and returns immediately.
     */
    public final void logFirstPurchaseConfirmNotClick(String module,
                                                      String workId,
                                                      String activityId) {

        try {
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(new ConfirmNotClickTask(module, workId, activityId));
        } catch (Exception e) {
            Log.e("RechargeLogger", "logFirstPurchaseConfirmNotClick", e);
        }
    }


    /**
     * Show event with the fixed id first_purchase_depend_b, sent through logShow.
     */
    private static final class DependShowTask implements Runnable {

        private final String module;

        private final String workId;

        private final String activityId;

        DependShowTask(String module,
                       String workId,
                       String activityId) {

            this.module = module;
            this.workId = workId;
            this.activityId = activityId;
        }

        @Override
        public void run() {
            Map<String, Object> map = new HashMap<>();
            map.put("module", Objects.requireNonNull(module));
            map.put("workId", Objects.requireNonNull(workId));
            map.put("activityId", Objects.requireNonNull(activityId));
            final String eventId = "first_purchase_depend_b";
            EventLogger.getInstance().logShow("recharge_particular",
                    eventId,
                    "RechargeParticular",
                    map);
        }
    }


    /**
     * Follows the same submit-and-catch pattern as the other methods. Each event type pairs a task
     * that copies the arguments with a method that schedules that task.
     */
    public final void logFirstPurchaseDependShow(String module,
                                                 String workId,
                                                 String activityId) {

        try {
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(new DependShowTask(module, workId, activityId));
        } catch (Exception e) {
            Log.e("RechargeLogger", "logFirstPurchaseDependShow", e);
        }
    }

}
