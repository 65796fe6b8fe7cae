package com.lorrenia.live.module.emoji.manager;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.live.GiftCache;
import com.lorrenia.live.device.ProtocolCallback;
import com.lorrenia.live.network.LiveApiClient;
import com.lorrenia.live.network.callback.BaseResponseCallback;
import com.lorrenia.live.network.model.response.EmojiListResponse;

import io.reactivex.schedulers.Schedulers;

/**
 * Keeps the emoji list in GiftCache: fetchEmojis answers at once from the cache when it holds a
 * list, else loads it and then tells the callback (onEmpty when the server has none or fails).
 */
public final class EmojiManager {

    public interface Callback {
        void onLoaded();

        void onEmpty();
    }

    private static EmojiManager instance;
    private Callback callback;

    public static synchronized EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    private EmojiManager() {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void fetchEmojis() {
        if (GiftCache.emojiList != null && !GiftCache.emojiList.isEmpty()) {
            notifyLoaded();
            return;
        }
        LiveApiClient.INSTANCE.getApi().getEmojiList().subscribeOn(Schedulers.io())
                .subscribe(new BaseResponseCallback<>(new ProtocolCallback<EmojiListResponse>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils2.d("EmojiManager", "emoji list failed: " + errorCode + " " + errorMsg);
                        notifyEmpty();
                    }

                    @Override
                    public void onSuccess(EmojiListResponse response) {
                        if (response != null && response.getData() != null && !response.getData().isEmpty()) {
                            GiftCache.emojiList = response.getData();
                            notifyLoaded();
                        } else {
                            notifyEmpty();
                        }
                    }
                }));
    }

    private void notifyLoaded() {
        Callback cb = callback;
        if (cb != null) {
            cb.onLoaded();
        }
    }

    private void notifyEmpty() {
        Callback cb = callback;
        if (cb != null) {
            cb.onEmpty();
        }
    }

    /** Forgets the callback; the loaded list stays in GiftCache. */
    public void release() {
        callback = null;
    }
}
