package com.lorrenia.live.module.emoji.panel.listener;

import android.view.View;

import com.lorrenia.live.module.emoji.bean.EmojiInfoEntity;

/**
 * Told when an emoji of the panel is tapped.
 */
public interface EmojiSelectListener {
    void onEmojiSelected(View view, EmojiInfoEntity emojiSelected);
}
