/*
 * Turns an HTML-formatted chat message into a Spanned. Inline image sources become 18dp icons, and
 * text wrapped in a custom clickable tag becomes a span that reports the sender to the row's
 * ChatActionListener. createSpannedText wraps the parse in an Observable that emits one Spanned
 * and then completes. The image getter loads remote icons synchronously, so the subscription
 * belongs on a background scheduler. Each parse gets a new tag handler because the handler keeps
 * the start offset of the open tag between calls.
 */
package com.lorrenia.livelib.room.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.BitmapUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.livelib.room.adapter.ChatMessageAdapter.ChatActionListener;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.onlinelib.R;

import io.reactivex.Observable;

import org.xml.sax.XMLReader;

/**
 * 带可点击文本的消息父类
 */
public abstract class MessageTextHolder extends BaseRoomHolder {

    public static final Companion Companion = new Companion();

    /**
     * Set once in the constructor and may be null; every clickable span created for this holder
     * carries it.
     */
    private ChatActionListener listener;

    public MessageTextHolder(View itemView, final ChatActionListener listener) {
        super(itemView);
        this.listener = listener;
    }

    public final ChatActionListener getListener() {
        return listener;
    }

    public final Observable<Spanned> createSpannedText(final String text, final Long fromUid, final String fromNickName) {
        // Observable.create defers the parse until subscription, so nothing runs when this method
        // is called. A null text is parsed as an empty string.
        return Observable.create(obe -> {
            Spanned spannedText;
            // From API 24 the flags overload is used with FROM_HTML_MODE_LEGACY, which keeps the
            // line-break handling of the older single-argument call.
            if (Build.VERSION.SDK_INT >= 24) {
                spannedText = Html.fromHtml(text != null ? text : "", Html.FROM_HTML_MODE_LEGACY,
                        new IconImageGetter(), new ClickableTagHandler(getListener(), fromUid, fromNickName));
            } else {
                spannedText = Html.fromHtml(text != null ? text : "", new IconImageGetter(), new ClickableTagHandler(getListener(), fromUid, fromNickName));
            }
            obe.onNext(spannedText);
            obe.onComplete();
        });
    }

    private static final class IconImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String iconPath) {
            // Every icon is a square of 18dp converted to pixels. The same size is used for the
            // Glide request and for the drawable bounds.
            int size = DensityUtils.dipToPx(18.0F);
            Drawable drawable = null;
            try {
                if (TextUtils.isEmpty(iconPath)) {
                    drawable = getPlaceholderDrawable();
                } else if (iconPath.startsWith("res/")) {
                    // "res/<id>" 表示本地资源id
                    String sub = iconPath.substring(iconPath.indexOf("/") + 1, iconPath.length());
                    // Everything after the first slash is parsed as an int resource id, so
                    // "res/123" gives 123. A non-numeric suffix throws NumberFormatException and
                    // falls to the placeholder in the catch.
                    int drawableResId = Integer.parseInt(sub);
                        drawable = ResourceUtils.getDrawable2(drawableResId);
                } else {
                    // Glide's submit().get() blocks the calling thread until the bitmap arrives,
                    // so this path must not run on the main thread.
                    Bitmap bitmap = GlideImageLoader.with(App.INSTANCE.getApplicationContext()).asBitmap()
                            .load(iconPath).submit(size, size).get();
                    drawable = BitmapUtils.toDrawable(bitmap);
                }
            } catch (Exception | OutOfMemoryError e) {
                drawable = getPlaceholderDrawable();
            }
            if (drawable != null) {
                // An ImageSpan lays out and draws its drawable by these bounds, so without them
                // the icon would take no space. A null drawable is passed back to Html unchanged.
                drawable.setBounds(0, 0, size, size);
            }
            return drawable;
        }

        private Drawable getPlaceholderDrawable() {
            Drawable drawable = ResourceUtils.getDrawable2(R.drawable.icon_gift);
            return drawable;
        }
    }

    private static final class ClickableTagHandler implements Html.TagHandler {
        private ChatActionListener listener;
        private final Long fromUid;
        private final String fromNickName;
        private int startIndex;
        /**
         * startIndex is set at the opening tag and read at the matching closing tag, so clickable
         * tags must not nest; a nested opening tag would overwrite the outer start.
         */
        private int endIndex;

        public ClickableTagHandler(ChatActionListener listener, Long uid, String fromNickName) {
            this.listener = listener;
            fromUid = uid;
            this.fromNickName = fromNickName;
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (TextUtils.equals(tag, "clickable")) {
                if (opening) {
                    startIndex = output.length();
                } else {
                    endIndex = output.length();
                    // The span covers the text emitted between the two tags. For example, an
                    // opening at length 5 and a closing at length 12 mark characters 5 to 11.
                    // EXCLUSIVE_EXCLUSIVE keeps later insertions at either edge outside the span.
                    output.setSpan(new ClickableUserSpan(listener, fromUid, fromNickName), startIndex, endIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

    }

    private static final class ClickableUserSpan extends ClickableSpan implements View.OnClickListener {
        private ChatActionListener listener;
        private final Long fromUid;
        private final String fromNickName;

        public ClickableUserSpan(ChatActionListener listener, Long uid, String fromNickName) {
            this.listener = listener;
            fromUid = uid;
            this.fromNickName = fromNickName;
        }

        @Override
        public void onClick(View view) {
            // The user is looked up, or created, from the sender uid and nickname carried by the
            // span, not from the clicked text.
            UserInfo userBean = UserInfoCache.getInstance().getOrCreateUser(fromUid, fromNickName);
            if(listener != null) {
                listener.onUserClick(userBean);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link color and underline, which the next two calls replace
            // with white text and no underline.
            super.updateDrawState(ds);
            ds.setColor(ResourceUtils.getColor2(com.lorrenia.livelib.R.color.white));
            ds.setUnderlineText(false);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
