/*
 * Shows a letter avatar: the first character of the given text on a background color picked at
 * random from the background_text_avatar array. Each instance keeps a map from text to its chosen
 * color, so the same text keeps the same color on that view. A different view or a new instance
 * may pick another color.
 */
package com.lorrenia.quasato.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lorrenia.quasato.user.R;

import java.util.HashMap;
import java.util.Random;

public class SMTextAvatarImageView extends TextAvatarImageView {

    private final int[] colors;
    private HashMap<String, Integer> colorCache;
    private Random random;

    public SMTextAvatarImageView(Context context) {
        super(context);
        this.colors = this.getResources().getIntArray(R.array.background_text_avatar);
        this.colorCache = new HashMap<>();
        // Seeded from the current time, so color picks vary between runs.
        this.random = new Random(System.currentTimeMillis());
    }

    public SMTextAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.colors = this.getResources().getIntArray(R.array.background_text_avatar);
        this.colorCache = new HashMap<>();
        this.random = new Random(System.currentTimeMillis());
    }

    public SMTextAvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.colors = this.getResources().getIntArray(R.array.background_text_avatar);
        this.colorCache = new HashMap<>();
        this.random = new Random(System.currentTimeMillis());
    }

    public void setText(String text) {
        String ch;
        // Null or empty text gives an empty letter, but that text is still used as the cache key.
        if(TextUtils.isEmpty(text)) {
            ch = "";
        } else {
            ch = text.substring(0, 1);
        }

        // each text keeps the background color it was first given
        if(this.colorCache.get(text) == null) {
            // nextInt needs a non-empty color array and returns an index from 0 to length - 1.
            int colorPos = this.random.nextInt(this.colors.length);
            this.colorCache.put(text, Integer.valueOf(this.colors[colorPos]));
        }

        this.setTextAndColor(ch, ((Integer)this.colorCache.get(text)).intValue());
    }
}
