package com.lorrenia.live.module.emoji.helper;

import com.lorrenia.framework.App;
import com.lorrenia.live.module.gift.play.BaseResourceHelper;
import com.lorrenia.live.module.gift.play.GiftPathHelper;

/**
 * The folder of the emojis' downloaded animations.
 */
public final class EmojiResourcesHelper extends BaseResourceHelper {

    private static EmojiResourcesHelper instance;

    public static synchronized EmojiResourcesHelper get() {
        if (instance == null) {
            instance = new EmojiResourcesHelper();
        }
        return instance;
    }

    private EmojiResourcesHelper() {
        super(GiftPathHelper.getDirPath(App.INSTANCE, "emoji"));
    }
}
