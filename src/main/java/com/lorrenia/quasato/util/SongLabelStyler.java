package com.lorrenia.quasato.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;

/**
 * Labels after a song's title in the song lists.
 */
public final class SongLabelStyler {

    private SongLabelStyler() {
    }

    /**
     * Appends the song's labels to the title already in the view: "VIP" for a VIP song, the coin
     * price when it has one, "HD" for an HD accompaniment and "SCORE" when the song is scored. The
     * list adapters call it under several names; all do the same.
     */
    public static final class VipTextHelper {

        private VipTextHelper() {
        }

        public static void apply(TextView view, boolean isVip, int tokenPrice, boolean hd, boolean showScore) {
            if (view == null) {
                return;
            }
            SpannableStringBuilder text = new SpannableStringBuilder(view.getText() == null ? "" : view.getText());
            if (isVip) {
                appendLabel(text, ResourceUtils.getString2(R.string.song_label_vip), R.color.song_label_vip);
            }
            if (tokenPrice > 0) {
                appendLabel(text, String.valueOf(tokenPrice), R.color.song_label_price);
            }
            if (hd) {
                appendLabel(text, ResourceUtils.getString2(R.string.song_label_hd), R.color.song_label_hd);
            }
            if (showScore) {
                appendLabel(text, ResourceUtils.getString2(R.string.song_label_score), R.color.song_label_score);
            }
            view.setText(text);
        }

        private static void appendLabel(SpannableStringBuilder text, String label, int colorRes) {
            text.append(' ');
            int start = text.length();
            text.append(label);
            int end = text.length();
            text.setSpan(new ForegroundColorSpan(ResourceUtils.getColor2(colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new RelativeSizeSpan(0.7f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        public static void applyStyle(TextView view, boolean isVip, int tokenPrice, boolean hd, boolean showScore) {
            apply(view, isVip, tokenPrice, hd, showScore);
        }

        public static void setLabels(TextView view, boolean isVip, int tokenPrice, boolean hd, boolean showScore) {
            apply(view, isVip, tokenPrice, hd, showScore);
        }

        public static void applyTags(TextView view, boolean isVip, int tokenPrice, boolean hd, boolean showScore) {
            apply(view, isVip, tokenPrice, hd, showScore);
        }

        public static void showSongTags(TextView view, boolean isVip, int tokenPrice, boolean hd, boolean showScore) {
            apply(view, isVip, tokenPrice, hd, showScore);
        }

        public static void applyLabels(TextView view, boolean isVip, int tokenPrice, boolean hd, boolean showScore) {
            apply(view, isVip, tokenPrice, hd, showScore);
        }

        public static void applyVipStyle(TextView view, boolean isVip, int tokenPrice, boolean hd, boolean showScore) {
            apply(view, isVip, tokenPrice, hd, showScore);
        }
    }
}
