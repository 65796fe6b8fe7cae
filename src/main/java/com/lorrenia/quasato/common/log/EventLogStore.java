package com.lorrenia.quasato.common.log;

import android.text.TextUtils;

import com.lorrenia.framework.db.DatabaseManager;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.threading.TaskExecutor;
import com.lorrenia.quasato.LogsDao;
import com.lorrenia.quasato.LogsEntity;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.user.UserManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The event log behind EventLogger (through the "app" module's /log routes): each event is kept in
 * the LOGS table, and the kept events are sent to the server as one gzip'd JSON array when there
 * are maxRecordCount of them or when an upload is asked for. Sent events are deleted; a failed
 * upload keeps them for the next one. The work runs on the task executor, one step at a time.
 */
public final class EventLogStore {

    public static final EventLogStore INSTANCE = new EventLogStore();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private volatile int maxRecordCount = 50;

    private EventLogStore() {
    }

    public void setMaxRecordCount(int maxRecordCount) {
        if (maxRecordCount > 0) {
            this.maxRecordCount = maxRecordCount;
        }
    }

    public void record(String page, String action, String element, String source, Map<String, ?> params) {
        final String data = toJson(page, action, element, source, params);
        final String uid = UserManager.INSTANCE.getCurrentUserId();
        final long date = System.currentTimeMillis();
        TaskExecutor.execute(() -> {
            try {
                LogsDao dao = DatabaseManager.instance.getLogsDao();
                dao.insert(new LogsEntity(null, data, uid, date));
                if (dao.count() >= maxRecordCount) {
                    sendStored();
                }
            } catch (Exception e) {
                LogUtils2.logException("record event", e);
            }
        }, true);
    }

    public void upload() {
        TaskExecutor.execute(() -> {
            try {
                sendStored();
            } catch (Exception e) {
                LogUtils2.logException("upload events", e);
            }
        }, true);
    }

    static String toJson(String page, String action, String element, String source, Map<String, ?> params) {
        JSONObject event = new JSONObject();
        try {
            event.put("page", page == null ? "" : page);
            event.put("action", action == null ? "" : action);
            event.put("object", element == null ? "" : element);
            event.put("source", source == null ? "" : source);
            event.put("time", System.currentTimeMillis());
            if (params != null) {
                event.put("params", new JSONObject(params));
            }
        } catch (Exception e) {
            LogUtils2.logException("event json", e);
        }
        return event.toString();
    }

    /**
     * The JSON with every character outside printable ASCII written as a unicode escape, so that it
     * can travel in a header.
     */
    static String asciiJson(String json) {
        StringBuilder out = new StringBuilder(json.length());
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c < 0x20 || c > 0x7e) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Sends every kept event in one request and deletes them when the server took them.
     */
    private void sendStored() throws Exception {
        LogsDao dao = DatabaseManager.instance.getLogsDao();
        List<LogsEntity> logs = dao.loadAll();
        if (logs.isEmpty()) {
            return;
        }
        JSONArray array = new JSONArray();
        for (LogsEntity log : logs) {
            if (!TextUtils.isEmpty(log.getData())) {
                JSONObject event = new JSONObject(log.getData());
                event.put("uid", log.getUid() == null ? "" : log.getUid());
                array.put(event);
            }
        }
        String json = array.toString();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(json.getBytes("UTF-8"));
        }
        Response<ResponseBody> response = QuasaToApplication.getApplicationComponent().getApiClient()
                .uploadLogRecord(RequestBody.create(JSON, bytes.toByteArray()), asciiJson(json));
        if (response != null && response.isSuccessful()) {
            dao.deleteInTx(logs);
        }
    }
}
