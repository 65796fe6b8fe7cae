package com.lorrenia.live.module.emoji.manager;

import com.lorrenia.live.module.emoji.helper.EmojiResourcesHelper;

/**
 * Where the emojis' animations are saved: the folder of EmojiResourcesHelper.
 */
public final class EmojiPathManager {

    private static final EmojiPathManager INSTANCE = new EmojiPathManager();

    public static EmojiPathManager getInstance() {
        return INSTANCE;
    }

    private EmojiPathManager() {
    }

    public String getDirectory() {
        return EmojiResourcesHelper.get().getResourceDir();
    }

    public String getEmojiDir() {
        return getDirectory();
    }
}
