package com.lorrenia.livelib;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.live.network.model.response.BaseResponse;
import com.lorrenia.live.network.model.response.LiveModelResponse;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.quasato.user.TestAccounts;

import org.robolectric.shadows.ShadowLooper;

import io.reactivex.Observable;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Waiting for the app's requests in the live tests (they run on other threads and answer on the main looper). */
public final class LiveTests {
    private LiveTests() {
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Hands an observer to a request of the app and waits for its answer, or for the error code it fails with. */
    public static <T> T call(Consumer<ApiObserver<T>> request, int[] errorCode) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        int[] failed = {0};
        boolean[] done = {false};
        request.accept(new ApiObserver<T>() {
            @Override
            public void onSuccess(T model) {
                result.set(model);
                done[0] = true;
            }

            @Override
            public void onFailure(int code, String message) {
                failed[0] = code;
                done[0] = true;
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onNetworkError() {
                failed[0] = -1;
                done[0] = true;
            }
        });
        await(() -> done[0]);
        if (errorCode != null) {
            errorCode[0] = failed[0];
        } else if (failed[0] != 0) {
            throw new AssertionError("the request failed with " + failed[0]);
        }
        return result.get();
    }

    /** Subscribes to a request of the app and waits for its value; a failure is thrown as it came. */
    public static <T> T result(Observable<T> request) throws Exception {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        request.subscribe(value::set, error::set);
        await(() -> value.get() != null || error.get() != null);
        if (error.get() != null) {
            throw error.get() instanceof Exception ? (Exception) error.get() : new RuntimeException(error.get());
        }
        return value.get();
    }

    /** Noor (user 1003) prepares a live, submits her stream and starts it, as the host's room does; gives the live's id. */
    public static long noorStartsALive() throws Exception {
        TestAccounts.signIn("noor@example.com", "noor-sings");
        long liveId = LiveTests.<LiveModelResponse>call(o -> LiveRepository.INSTANCE.prepareLive("Noor live", "test", "robolectric", o), null)
                .getData().live_id;
        LiveTests.<BaseResponse>call(o -> LiveRepository.INSTANCE.submitStreamInfo(liveId, "3T", "{\"groupId\": \"live\"}", 0, o), null);
        LiveTests.<BaseResponse>call(o -> LiveRepository.INSTANCE.startLive(liveId, "Noor live", "", 0, 0, "", 2, o), null);
        return liveId;
    }

    /** The host signs in and ends her live, as the host's room does when she leaves it. */
    public static void hostEndsALive(String email, String password, long liveId) throws Exception {
        TestAccounts.signIn(email, password);
        LiveTests.<BaseResponse>call(o -> LiveRepository.INSTANCE.stopLive(liveId, o), new int[1]);
    }
}
