/*
 * Converts HTML into styled text with icons and clickable user names. parse returns a deferred
 * Observable that parses only when subscribed. Image tags are loaded at 18 dp: sources starting
 * with "res/" are read as resource ids, other sources go through Glide, and any failure falls back
 * to a placeholder icon. Text inside a clickable tag gets a span from the caller's factory for
 * whichever user's nickname it matches.
 */
package com.lorrenia.quasato.online.support;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.BitmapUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.onlinelib.R;

import io.reactivex.Observable;

import kotlin.text.StringsKt;

import org.xml.sax.XMLReader;

/**
 * Parses html text into spanned text with icons and clickable user names
 */
public final class MentionHtmlParser {
    public static final MentionHtmlParser INSTANCE = new MentionHtmlParser();

    private MentionHtmlParser() {
    }

    /**
     * The user passed in may be null when the clicked name matches neither user.
     */
    public interface MentionSpanFactory {
        ClickableSpan createSpan(UserInfo user);
    }

    /**
     * Each subscription parses the text again, and nothing happens until then.
     */
    public final Observable<CharSequence> parse(String text, UserInfo fromUser, UserInfo toUser,
                                       MentionSpanFactory listener) {
        return Observable.create(new HtmlParseOnSubscribe(text, listener, fromUser, toUser));
    }

    static final class HtmlImageGetter implements Html.ImageGetter {

        public HtmlImageGetter() {
        }

        @Override
        public Drawable getDrawable(String source) {
            // Every icon is sized to 18 dp, converted to pixels for the screen density.
            int iconSize = DensityUtils.dpToPx(18f);
            Drawable drawable;
            try {
                if (TextUtils.isEmpty(source)) {
                    drawable = getPlaceholderDrawable();
                } else if (StringsKt.startsWith(source, "res/", false)) {
                    // Takes everything after the first slash as a resource id; for "res/123" that
                    // is 123, and a non-numeric rest is caught and gives the placeholder.
                    String remap = source.substring(StringsKt.indexOf((CharSequence) source, "/", 0, false) + 1, source.length());
                    int resId = Integer.parseInt(remap);
                    drawable = ResourceUtils.getDrawable2(resId);
                } else {
                    // Blocks the calling thread until Glide delivers a bitmap of the icon size.
                    Bitmap bitmap = GlideImageLoader.with(App.INSTANCE.getApplicationContext())
                            .asBitmap()
                            .load(source)
                            .submit(iconSize, iconSize)
                            .get();
                    drawable = BitmapUtils.toDrawable(bitmap);
                }
            } catch (Exception | OutOfMemoryError e) {
                drawable = getPlaceholderDrawable();
            }

            if (drawable != null) {
                // Html needs explicit bounds to size and place the image in the text.
                drawable.setBounds(0, 0, iconSize, iconSize);
            }

            return drawable;
        }

        private final Drawable getPlaceholderDrawable() {
            return ResourceUtils.getDrawable2(R.drawable.icon_gift);
        }
    }

    static final class MentionTagHandler implements Html.TagHandler {
        /**
         * Recorded between the opening and closing calls; a nested clickable tag would overwrite
         * start.
         */
        private int start;
        private int end;
        private MentionSpanFactory listener;
        private final UserInfo fromUser;
        private final UserInfo toUser;

        public MentionTagHandler(MentionSpanFactory listener, UserInfo fromUser, UserInfo toUser) {
            this.listener = listener;
            this.fromUser = fromUser;
            this.toUser = toUser;
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // 需要自定义的tagName
            if (TextUtils.equals(tag, "clickable")) {
                UserInfo user;
                if (opening) {
                    // The span begins at the output's length when the tag opens, so it covers only
                    // the text written inside the tag.
                    start = output.length();
                } else {
                    end = output.length();
                    CharSequence name = output.subSequence(start, end);
                    user = null;
                    // fromUser is checked first, so it wins when both nicknames are equal; both
                    // users must be non-null once a clickable tag is closed.
                    if (TextUtils.equals(name, fromUser.nickName)) {
                        user = fromUser;
                    } else if (TextUtils.equals(name, toUser.nickName)) {
                        user = toUser;
                    }

                    // Without a factory the name is left as plain text.
                    if (listener != null) {
                        output.setSpan(listener.createSpan(user), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

        }
    }
}
