/*
 * Holds five effect catalogues (bubble, barrage, card, name_high, noble) fetched by
 * preloadEffectRes, plus the current user's chosen effect of each kind fetched by
 * loadUserEffectRes. After a catalogue arrives, downloadEffectResources splits its entries into
 * download tasks and entries whose zip or images already exist on disk. Both paths end in
 * applyResources, which writes img, color and highlightColor onto the catalogue entries from files
 * in the unpacked folder. Lookups by privilegeId or nobleId first call ensurePreloaded, which
 * starts a catalogue fetch when all five lists are still null. These fields are written from
 * network callbacks and io-thread runnables without locks.
 */
package com.lorrenia.live.module.effect2;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.live.GiftCache;
import com.lorrenia.live.device.ProtocolCallback;
import com.lorrenia.live.download.DownloadManager;
import com.lorrenia.live.download.DownloadTaskQueue;
import com.lorrenia.live.download.DownloadCallback;
import com.lorrenia.live.network.LiveApiClient;
import com.lorrenia.live.network.callback.BaseResponseCallback;
import com.lorrenia.live.network.model.response.EffectInfoResponse;
import com.lorrenia.live.network.model.response.UserEffectInfoResponse;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.EffectModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EffectManager {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile EffectManager instance;

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls cheap, and the second
     * test inside the lock stops two threads from each creating an instance.
     */
    public static EffectManager getInstance() {
        if (instance == null) {
            synchronized (EffectManager.class) {
                if (instance == null) {
                    instance = new EffectManager();
                }
            }
        }
        return instance;
    }

    private String TAG = EffectManager.class.getSimpleName();
    /**
     * File names looked up inside an unpacked effect folder. The nine-patch is used for bubble,
     * barrage and card entries, and the plain png for noble entries.
     */
    private String backgroundNinePatchName = "background_android.9.png";
    private String backgroundPngName = "background_android.png";
    /**
     * Catalogue lists taken as-is from the last successful catalogue response. They stay null
     * until then, or if the response lacks that kind.
     */
    private List<EffectModel> bubbleEffects;
    private List<EffectModel> barrageEffects;
    private List<EffectModel> cardEffects;
    private List<EffectModel> nameHighEffects;
    private List<EffectModel> nobleEffects;
    /**
     * The user's selected effect of each kind. It is replaced as a whole by each successful
     * user-effect response whose data is non-null.
     */
    private EffectModel userBubble;
    private EffectModel userBarrage;
    private EffectModel userCard;
    private EffectModel userNameHigh;
    private EffectModel userNoble;
    /**
     * Counts failed catalogue requests in a row. It is reset on success and also by every
     * ensurePreloaded call.
     */
    private int preloadFailures = 0;
    /**
     * True while a catalogue request is in flight. Only ensurePreloaded checks it;
     * preloadEffectRes and refreshIfStale start requests regardless.
     */
    private boolean preloading = false;
    private int userLoadFailures = 0;
    /**
     * True from the start of a download queue until onDownloadTaskOver. While it is set,
     * downloadEffectResources builds tasks but does not start them.
     */
    private boolean downloading = false;

    private EffectResourceHelper resourceHelper = new EffectResourceHelper();



    /**
     * An empty img means the resources were not unpacked when the user data arrived. The entry is
     * then swapped for the catalogue entry with the same privilegeId, which applyResources fills
     * in. If the catalogue has no match, userBubble becomes null; before the catalogue has loaded,
     * it is kept.
     */
    public EffectModel getUserBubble() {
        if (userBubble != null && TextUtils.isEmpty(userBubble.img)) {
            // This lookup also runs ensurePreloaded, so reading the user bubble can itself start a
            // catalogue fetch.
            EffectModel entry = getBubbleByPrivilegeId(userBubble.privilegeId);
            if (bubbleEffects != null) {
                userBubble = entry;
            }
        }
        return userBubble;
    }

    public EffectModel getUserBarrage() {
        // Same swap as in getUserBubble, using the barrage catalogue: a missing match clears
        // userBarrage only once barrageEffects has loaded.
        if (userBarrage != null && TextUtils.isEmpty(userBarrage.img)) {
            EffectModel entry = getBarrageByPrivilegeId(userBarrage.privilegeId);
            if (barrageEffects != null) {
                userBarrage = entry;
            }
        }
        return userBarrage;
    }


    /**
     * Returns the first bubble entry whose privilegeId matches. It returns null for an empty id, a
     * missing or empty list, or no match. A lookup that triggers the fetch does not wait for it,
     * so that first call returns null.
     */
    public EffectModel getBubbleByPrivilegeId(String privilegeId) {
        ensurePreloaded();
        EffectModel effectModel = null;
        if (!TextUtils.isEmpty(privilegeId) && bubbleEffects != null && !bubbleEffects.isEmpty()) {
            effectModel = findByPrivilegeId(privilegeId, bubbleEffects);
        }
        return effectModel;
    }

    public EffectModel getBarrageByPrivilegeId(String privilegeId) {
        ensurePreloaded();
        EffectModel effectModel = null;
        if (!TextUtils.isEmpty(privilegeId) && barrageEffects != null && !barrageEffects.isEmpty()) {
            effectModel = findByPrivilegeId(privilegeId, barrageEffects);
        }
        return effectModel;
    }

    /**
     * Same lookup rules as getBubbleByPrivilegeId, searching the card catalogue.
     */
    public EffectModel getCardByPrivilegeId(String privilegeId) {
        ensurePreloaded();
        EffectModel effectModel = null;
        if (!TextUtils.isEmpty(privilegeId) && cardEffects != null && !cardEffects.isEmpty()) {
            effectModel = findByPrivilegeId(privilegeId, cardEffects);
        }
        return effectModel;
    }

    /**
     * Same lookup rules as getBubbleByPrivilegeId, searching the name_high catalogue.
     */
    public EffectModel getNameHighByPrivilegeId(String privilegeId) {
        ensurePreloaded();
        EffectModel effectModel = null;
        if (!TextUtils.isEmpty(privilegeId) && nameHighEffects != null && !nameHighEffects.isEmpty()) {
            effectModel = findByPrivilegeId(privilegeId, nameHighEffects);
        }
        return effectModel;
    }

    /**
     * Matches on nobleId rather than privilegeId and returns the first matching noble entry. It
     * returns null on an empty id, a missing or empty list, or no match.
     */
    public EffectModel getNobleByNobleId(String nobleId) {
        ensurePreloaded();
        EffectModel effectModel = null;
        if (!TextUtils.isEmpty(nobleId) && nobleEffects != null && !nobleEffects.isEmpty()) {
            for (EffectModel curr : nobleEffects) {
                if (nobleId.equals(curr.nobleId)) {
                    effectModel = curr;
                    break;
                }
            }
        }
        return effectModel;
    }

    /**
     * Linear scan that returns the first match. Callers have already rejected an empty
     * privilegeId, so calling equals on it is safe. An entry with a null privilegeId simply does
     * not match.
     */
    private EffectModel findByPrivilegeId(String privilegeId, List<EffectModel> effects) {
        EffectModel effectModel = null;
        for (EffectModel curr : effects) {
            if (privilegeId.equals(curr.privilegeId)) {
                effectModel = curr;
                break;
            }
        }
        return effectModel;
    }

    /**
     * Fills render data into the catalogue entries that share an id with modelDown. modelDown can
     * come from any list, but all five lists are scanned, so an entry in another list with the
     * same privilegeId is updated too. Bubble and barrage get a color and an img, card gets only
     * an img, and name_high gets only colors. Noble entries are matched by nobleId and get the png
     * background. img becomes "" when the file is absent, so getUserBubble and getUserBarrage
     * still treat the entry as not ready.
     */
    private void applyResources(EffectModel modelDown) {
        String curId = modelDown.privilegeId;
        // bubble
        if (null != bubbleEffects && ! bubbleEffects.isEmpty()){
            for (EffectModel current:bubbleEffects) {
                if (current.privilegeId.equals(curId)) {
                    // For an iconUrl ending in "a/star.zip", this reads config.json from the
                    // "star" folder under the root. If that file is missing or unreadable,
                    // readJson returns null and color is left unchanged.
                    JSONObject jsonObject = resourceHelper.readJson(resourceHelper.getFolderName(current.iconUrl), "config");
                    if(null != jsonObject){
                        // A bubble without a color key gets "". At 305 and 329, barrage and
                        // name_high fall back to "#FF4572" instead.
                        current.color = jsonObject.optString("color", "");
                    }
                    current.img = resourceHelper.getFilePath(current.iconUrl, backgroundNinePatchName);
                    break;
                }
            }
        }

        // barrage
        if (null != barrageEffects && ! barrageEffects.isEmpty()) {
            for (EffectModel current:barrageEffects) {
                if (current.privilegeId.equals(curId)) {
                    JSONObject jsonObject = resourceHelper.readJson(resourceHelper.getFolderName(current.iconUrl),"config");
                    if(null != jsonObject){
                        current.color = jsonObject.optString("color", "#FF4572");
                    }
                    current.img = resourceHelper.getFilePath(current.iconUrl, backgroundNinePatchName);
                    break;
                }
            }
        }

        // card
        if (null != cardEffects && ! cardEffects.isEmpty()) {
            for (EffectModel current:cardEffects) {
                if (current.privilegeId.equals(curId)) {
                    current.img = resourceHelper.getFilePath(current.iconUrl, backgroundNinePatchName);
                    break;
                }
            }
        }

        // name_high
        if (null != nameHighEffects && ! nameHighEffects.isEmpty()) {
            for (EffectModel current:nameHighEffects) {
                if (current.privilegeId.equals(curId)) {
                    JSONObject jsonObject = resourceHelper.readJson(resourceHelper.getFolderName(current.iconUrl),"config");
                    if(null != jsonObject){
                        current.color = jsonObject.optString("color", "#FF4572");
                        current.highlightColor = jsonObject.optString("highlightColor", "#FF4572");
                    }
                    break;
                }
            }
        }

        // noble
        curId = modelDown.nobleId;
        if (null != nobleEffects && ! nobleEffects.isEmpty()) {
            for (EffectModel current:nobleEffects) {
                if (current.nobleId.equals(curId)) {
                    current.img = resourceHelper.getFilePath(current.iconUrl, backgroundPngName);
                    break;
                }
            }
        }
    }

    // Starts loading the effect lists if none has been loaded and no load is running
    private void ensurePreloaded() {
        // Every lookup resets the failure counter, so each lookup after a run of failures allows
        // up to three fresh attempts.
        preloadFailures = 0;
        // Only fires when all five lists are null. A successful reply with null data leaves them
        // null, so the next lookup requests again.
        if (bubbleEffects == null && barrageEffects == null && cardEffects == null && nameHighEffects == null && nobleEffects == null) {
            if (!preloading) {
                preloadEffectRes();
            }
        }
    }

    /**
     * Starts at 0, so the first refreshIfStale call always refreshes.
     */
    private long lastPreloadTime = 0;

    public void refreshIfStale() {
        // Refreshes at most once per 30-second window; 30 * 1000 ms is 30 s. The time is stamped
        // when the requests start, not when they finish, and both requests are sent even if a
        // catalogue fetch is already running.
        if (System.currentTimeMillis() - lastPreloadTime >= 30 * 1000) {
            preloadEffectRes();
            loadUserEffectRes();
            lastPreloadTime = System.currentTimeMillis();
        }
    }
    
    /**
     * Requests the catalogue for the current user id. On success it replaces all five lists and
     * starts resource handling. On failure it retries from inside the callback.
     */
    public void preloadEffectRes() {
        LogUtils2.d(TAG, "preloaded preloadEffectRes");
        preloading = true;
        ProtocolCallback<EffectInfoResponse> mDrawerInfoModelProtocolResponse = new ProtocolCallback<EffectInfoResponse>() {
            @Override
            public void onSuccess(EffectInfoResponse object) {
                preloadFailures = 0;
                preloading = false;
                // GiftCache.skipModules is set before the null check, so it becomes true even when
                // the response carries no data.
                GiftCache.skipModules = true;
                LogUtils2.d(TAG, "EffectInfoResponse->" + JsonUtils.toJson(object));
                if (object != null && object.getData() != null) {
                    bubbleEffects = object.getData().getBubble();
                    cardEffects = object.getData().getCard();
                    barrageEffects = object.getData().getBarrage();
                    nameHighEffects = object.getData().getName_high();
                    nobleEffects = object.getData().getNoble();
                    // Resources are processed only after all five lists are assigned, because
                    // download and parse results are written back into these lists.
                    downloadEffectResources();
                    LogUtils2.d(TAG, "preloaded EffectInfoResponse success");
                }
            }

            @Override
            public void onFailure(int code, String exception) {
                preloading = false;
                preloadFailures++;
                // Counting from 0: the first and second failures reach 1 and 2 and retry, and the
                // third reaches 3 and reports. So at most three attempts are made, unless
                // ensurePreloaded resets the counter in between.
                if (preloadFailures < 3) {
                    preloadEffectRes();
                } else {
                    Map<String, Object> logObj = new HashMap<String, Object>();
                    logObj.put("code", code);
                    logObj.put("msg", exception);
                    logObj.put("api", "/live/effect/get-all-effect");
                    reportPsiError("105002001", exception, logObj);
                }
            }
        };
        BaseResponseCallback<EffectInfoResponse> baseResponseCallback = new BaseResponseCallback<>(mDrawerInfoModelProtocolResponse);
        LiveApiClient.INSTANCE.getApi().getAllEffectInfo(UserManager.INSTANCE.getCurrentUserId()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(baseResponseCallback);
    }
    
    /**
     * Fetches the user's chosen effects with the same three-attempt retry as preloadEffectRes, but
     * without a preloading flag. Overlapping calls can therefore each send requests. A reply with
     * null data keeps the previous user effects.
     */
    public void loadUserEffectRes() {
        ProtocolCallback<UserEffectInfoResponse> mDrawerInfoModelProtocolResponse = new ProtocolCallback<UserEffectInfoResponse>() {
            @Override
            public void onSuccess(UserEffectInfoResponse object) {
                LogUtils2.d("LiveSDK", "effect loadUserEffectRes is main thread: " + (Thread.currentThread() == Looper.getMainLooper().getThread()));
                userLoadFailures = 0;
                LogUtils2.d(TAG, "UserEffectInfoResponse->" + JsonUtils.toJson(object));
                if (object != null && object.getData() != null) {
                    userBubble = object.getData().bubble;
                    userBarrage = object.getData().barrage;
                    userCard = object.getData().card;
                    userNameHigh = object.getData().name_high;
                    userNoble = object.getData().noble;
                    LogUtils2.d(TAG, "preloaded UserEffectInfoResponse success->");
                }
            }

            @Override
            public void onFailure(int code, String exception) {
                userLoadFailures++;
                if (userLoadFailures < 3) {
                    loadUserEffectRes();
                } else {
                    Map<String, Object> logObj = new HashMap<String, Object>();
                    logObj.put("code", code);
                    logObj.put("msg", exception);
                    logObj.put("api", "/live/effect/get-user-effect");
                    reportPsiError("105002002", exception, logObj);
                }
            }
        };
        BaseResponseCallback<UserEffectInfoResponse> baseResponseCallback = new BaseResponseCallback<>(mDrawerInfoModelProtocolResponse);
        LiveApiClient.INSTANCE.getApi().getUserEffectInfo(UserManager.INSTANCE.getCurrentUserId()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(baseResponseCallback);
    }
    private DownloadTaskQueue downloadGroup;
    /**
     * For each entry in all five lists, an iconUrl with no file name after its last "/" is
     * skipped. An entry whose folder already holds images, or whose zip already exists, is parsed
     * locally. Any other entry gets a download task saved under the root with the zip's file name.
     */
    private void downloadEffectResources() {
        List<BaseDownloadTask> tasks = new ArrayList<>();
        List<EffectModel> locallyExisted = new ArrayList<>();
        // handle the bubble
        String curUrl = "";
        if (null != bubbleEffects && ! bubbleEffects.isEmpty()) {
            for(EffectModel current:bubbleEffects){
                curUrl = current.iconUrl;
                if(TextUtils.isEmpty(resourceHelper.getZipFileName(curUrl))){
                    continue;
                }
                // A zip already on disk counts as local even if it was never unpacked;
                // LocalEffectParser unzips it.
                if (resourceHelper.hasImages(resourceHelper.getFolderName(curUrl)) || resourceHelper.hasZipFile(resourceHelper.getZipFileName(curUrl))) {
                    locallyExisted.add(current);
                } else {
                    // The tag carries the EffectModel to the download callback, which casts it
                    // back. setForceReDownload(true) downloads again even if a file already sits
                    // at that path. Two entries with the same zip URL produce two tasks writing to
                    // the same path.
                    BaseDownloadTask task = FileDownloader.getImpl().create(curUrl).setTag(current).setPath(resourceHelper.getRootDir() + resourceHelper.getZipFileName(curUrl)).setForceReDownload(true);
                    tasks.add(task);
                }
            }
        }
        if (null != barrageEffects && ! barrageEffects.isEmpty()) {
            for(EffectModel current:barrageEffects){
                curUrl = current.iconUrl;
                if(TextUtils.isEmpty(resourceHelper.getZipFileName(curUrl))){
                    continue;
                }
                if (resourceHelper.hasImages(resourceHelper.getFolderName(curUrl)) || resourceHelper.hasZipFile(resourceHelper.getZipFileName(curUrl))) {
                    locallyExisted.add(current);
                } else {
                    BaseDownloadTask task = FileDownloader.getImpl().create(curUrl).setTag(current).setPath(resourceHelper.getRootDir() + resourceHelper.getZipFileName(curUrl)).setForceReDownload(true);
                    tasks.add(task);
                }
            }
        }
        if (null != cardEffects && ! cardEffects.isEmpty()) {
            for(EffectModel current:cardEffects){
                curUrl = current.iconUrl;
                if(TextUtils.isEmpty(resourceHelper.getZipFileName(curUrl))){
                    continue;
                }
                if (resourceHelper.hasImages(resourceHelper.getFolderName(curUrl)) || resourceHelper.hasZipFile(resourceHelper.getZipFileName(curUrl))) {
                    locallyExisted.add(current);
                } else {
                    BaseDownloadTask task = FileDownloader.getImpl().create(curUrl).setTag(current).setPath(resourceHelper.getRootDir() + resourceHelper.getZipFileName(curUrl)).setForceReDownload(true);
                    tasks.add(task);
                }
            }
        }
        if (null != nameHighEffects && ! nameHighEffects.isEmpty()) {
            for(EffectModel current:nameHighEffects){
                curUrl = current.iconUrl;
                if(TextUtils.isEmpty(resourceHelper.getZipFileName(curUrl))){
                    continue;
                }
                if (resourceHelper.hasImages(resourceHelper.getFolderName(curUrl)) || resourceHelper.hasZipFile(resourceHelper.getZipFileName(curUrl))) {
                    locallyExisted.add(current);
                } else {
                    BaseDownloadTask task = FileDownloader.getImpl().create(curUrl).setTag(current).setPath(resourceHelper.getRootDir() + resourceHelper.getZipFileName(curUrl)).setForceReDownload(true);
                    tasks.add(task);
                }
            }
        }
        if (null != nobleEffects && ! nobleEffects.isEmpty()) {
            for(EffectModel current:nobleEffects){
                curUrl = current.iconUrl;
                if(TextUtils.isEmpty(resourceHelper.getZipFileName(curUrl))){
                    continue;
                }
                if (resourceHelper.hasImages(resourceHelper.getFolderName(curUrl)) || resourceHelper.hasZipFile(resourceHelper.getZipFileName(curUrl))) {
                    locallyExisted.add(current);
                } else {
                    BaseDownloadTask task = FileDownloader.getImpl().create(curUrl).setTag(current).setPath(resourceHelper.getRootDir() + resourceHelper.getZipFileName(curUrl)).setForceReDownload(true);
                    tasks.add(task);
                }
            }
        }
        // When a queue is already running, this round's tasks are dropped, not queued. Their
        // entries keep no img until a later catalogue load builds tasks again.
        if(! downloading){
            if(!tasks.isEmpty()){
                downloadGroup = DownloadManager.getInstance().startQueue(tasks, downloadCallback);
                downloading = true;
            }
        }
        if(! locallyExisted.isEmpty()){
            // Local entries are parsed on an io thread, apart from the download queue, so
            // unpacking existing zips does not wait for downloads.
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(new LocalEffectParser(locallyExisted));
        }
    }


    /**
     * One callback shared by every queue. It finds the effect through each task's tag and sets
     * downloading back to false at the end.
     */
    private DownloadCallback downloadCallback = new DownloadCallback() {

        @Override
        public void onDownloadComplete(BaseDownloadTask task) {
            super.onDownloadComplete(task);
            EffectModel modelDown = (EffectModel)task.getTag();
            // If the folder already has images, the unzip is skipped. Otherwise the downloaded
            // file at the task path is unpacked. A failed unzip leaves the entry without img and
            // colors.
            if (resourceHelper.hasImages(resourceHelper.getFolderName(modelDown.iconUrl))) {
                applyResources(modelDown);
            } else {
                boolean decompressSuccess = resourceHelper.unzip(task.getPath());
                if(decompressSuccess){
                    applyResources(modelDown);
                }
            }
            LogUtils2.d(TAG, "onDownloadComplete downloadEffectResources ->" + JsonUtils.toJson(modelDown)+ "; getZipFileName->" + resourceHelper.getZipFileName(modelDown.iconUrl));
        }

        @Override
        public void onDownloadError(BaseDownloadTask task, Throwable e) {
            LogUtils2.d(TAG, "onDownloadTaskError: " + task.getPath());
            // The tag is checked for null here before its ids are logged. Nothing is retried, so
            // the entry stays unfilled until a later download round.
            EffectModel modelDown = (EffectModel)task.getTag();
            Map<String, Object> logObj = new HashMap<String, Object>();
            if (modelDown != null) {
                logObj.put("privilegeId", modelDown.privilegeId);
                logObj.put("nobleId", modelDown.nobleId);
                logObj.put("iconUrl", modelDown.iconUrl);
            }
            logObj.put("zipUrl", task.getPath());
            reportPsiError("105002003", "noble resource download failure", logObj);
        }

        @Override
        public void onDownloadTaskOver() {
            super.onDownloadTaskOver();
            LogUtils2.d(TAG, "onDownloadTaskOver downloadEffectResources Finish ->");
            // Clearing the flag lets the next downloadEffectResources call start a new queue.
            downloading = false;
        }
    };
    /**
     * Does the same work as onDownloadComplete for entries found on disk, but rebuilds the zip
     * path from the root dir and the zip's file name because there is no download task.
     */
    private class LocalEffectParser implements Runnable {
            List<EffectModel> effects;
            public LocalEffectParser(List<EffectModel> effects){
                this.effects = effects;
            }

            @Override
            public void run() {
                LogUtils2.d(TAG, "ParsingLocalEffectModelRunnable start ->");
                if(null != effects) {
                    for(EffectModel modelLocal:effects) {
                        if (resourceHelper.hasImages(resourceHelper.getFolderName(modelLocal.iconUrl))) {
                            applyResources(modelLocal);
                        } else {
                            boolean decompressSuccess = resourceHelper.unzip(resourceHelper.getRootDir() + resourceHelper.getZipFileName(modelLocal.iconUrl));
                            if(decompressSuccess){
                                applyResources(modelLocal);
                            }
                        }
                    }
                }
                LogUtils2.d(TAG, "ParsingLocalEffectModelRunnable Finish ->");
            }
        }

    /**
     * Any exception from AppRouter.reportError is caught and logged, so a failing report cannot
     * escape the network or download callbacks that call this.
     */
    public void reportPsiError(String code, String msg, Map<String, Object> extraData) {
        try {
            AppRouter.reportError(code, msg, extraData);
        } catch (Exception e) {
            Log.e(TAG, "reportPsiPullError", e);
        }
    }


}
