/*
 * Base RxJava observer that turns a stream's outcome into four callbacks: onSuccess for each
 * value, onNetworkError for I/O failures, onFailure with a code and message for other errors, and
 * onFinish to close. onError sorts the throwable by type and, for HTTP errors, parses the JSON
 * error body into ErrorMessageBean. Any code it obtains goes first through a static list of
 * ErrorHandler middlewares shared by every observer. The first handler that returns true consumes
 * the error, and only onFinish runs. onNext sends a throwing onSuccess into onError and marks it,
 * so onComplete does not call onFinish a second time.
 */
package com.lorrenia.framework.network.kit;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.bugly.crashreport.CrashReport;
import com.lorrenia.framework.network.model.ApiException;
import com.lorrenia.framework.network.model.ErrorMessageBean;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.DisposingObserver;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public abstract class ApiObserver<M> extends DisposingObserver<M> {
    /**
     * Static, so a handler added here applies to every ApiObserver; handlers are asked in the
     * order they were added.
     */
    private static List<ErrorHandler> middlewares = new LinkedList<>();
    /**
     * Set true before onSuccess runs and reset to false if it throws, even when an earlier value
     * succeeded.
     */
    private boolean emitted = false;
    /**
     * Set only when onSuccess threw; onComplete reads it because onError has already called
     * onFinish.
     */
    private boolean failedInNext = false;

    public boolean isEmitted() {
        return emitted;
    }

    /**
     * An IOException thrown here reaches onError through onNext and is reported as onNetworkError,
     * not onFailure.
     */
    public abstract void onSuccess(M model) throws IOException;

    public abstract void onNetworkError();

    public abstract void onFinish();

    public abstract void onFailure(int code, String msg);

    public static void addMiddleware(ErrorHandler m) {
        middlewares.add(m);
    }

    @Override
    public final void onError(Throwable e) {
        // No middleware sees I/O errors; control falls through to the final onFinish.
        if (e instanceof IOException) {
            onNetworkError();
        } else if (e instanceof retrofit2.HttpException) {
            retrofit2.HttpException httpException = (retrofit2.HttpException) e;
            Gson gson = new Gson();
            try {
                // A failed body read or malformed JSON goes to the catch clauses below, both of
                // which report code -1.
                ErrorMessageBean err = gson.fromJson(httpException.response().errorBody().string(), ErrorMessageBean.class);
                if (err != null && err.error != null) {
                    // Returning right after onFinish skips both onFailure and the trailing
                    // onFinish, so onFinish still runs once.
                    for (ErrorHandler handler : middlewares) {
                        boolean result = handler.handle(err.error.code, err.error.message);
                        if (result) {
                            onFinish();
                            return;
                        }
                    }
                    onFailure(err.error.code, err.error.message != null ? err.error.message : "un know error");
                } else {
                    onFailure(-1, "un know error");
                }
            } catch (IOException e1) {
                LogUtils2.e("parse error message failed");
                onFailure(-1, "un know error");
            } catch (JsonSyntaxException e2) {
                LogUtils2.e("parse error message failed");
                onFailure(-1, "un know error");
            }

        } else if (e instanceof HttpException) {
            // Unlike the Retrofit branch, this reads the success body of the wrapped OkHttp
            // Response, not an error body.
            HttpException httpException = (HttpException) e;
            Gson gson = new Gson();
            try {
                // As in the branch above, a missing error object or a parse failure falls back to
                // onFailure with code -1.
                ErrorMessageBean err = gson.fromJson(httpException.getResponse().body().string(), ErrorMessageBean.class);
                if (err != null && err.error != null) {
                    for (ErrorHandler handler : middlewares) {
                        boolean result = handler.handle(err.error.code, err.error.message);
                        if (result) {
                            onFinish();
                            return;
                        }
                    }
                    onFailure(err.error.code, err.error.message != null ? err.error.message : "un know error");
                } else {
                    onFailure(-1, "un know error");
                }
            } catch (IOException e1) {
                LogUtils2.e("parse error message failed");
                onFailure(-1, "un know error");
            } catch (JsonSyntaxException e2) {
                LogUtils2.e("parse error message failed");
                onFailure(-1, "un know error");
            }

        } else if (e instanceof ApiException) {
            ApiException apiEx = (ApiException) e;
            for (ErrorHandler handler : middlewares) {
                // Handlers get getMessage(), while onFailure gets getResultMsg(); the ApiException
                // constructor passes no message to RuntimeException.
                boolean result = handler.handle(apiEx.getResultCode(), apiEx.getMessage());
                if (result) {
                    onFinish();
                    return;
                }
            }
            onFailure(apiEx.getResultCode(), apiEx.getResultMsg() != null ? apiEx.getResultMsg() : "un know error");
        } else {
            // Covers runtime errors thrown from onSuccess, for example a NullPointerException,
            // which arrive here as onFailure(-1, ...).
            onFailure(-1, "un know error");
        }
        // Reached on every path that did not return early, so each onError ends with exactly one
        // onFinish.
        onFinish();
    }

    @Override
    public final void onNext(M model) {
        try {
            emitted = true;
            onSuccess(model);
        } catch (Throwable t) {
            emitted = false;
            failedInNext = true;
            onError(t);
            // The error is passed to the crash reporter after the callbacks have already seen it.
            CrashReport.postCatchedException(t);
            // Only fatal errors such as VirtualMachineError are rethrown; any other throwable is
            // absorbed here.
            io.reactivex.exceptions.Exceptions.throwIfFatal(t);
        }
    }

    @Override
    public void onComplete() {
        if (!failedInNext) {
            onFinish();
        }
    }
}
