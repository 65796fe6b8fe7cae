/*
 * Shows a system danmu whose text arrives as HTML and renders it in two passes. bindData first
 * adds a leading system icon unless the bean's third_id is positive, then sizes the views and sets
 * the marquee spacing. It shows a plain HTML rendering at once, without inline images. It then
 * subscribes to loadHtmlText, which parses the HTML again with HtmlImageGetter and replaces the
 * text when it emits. HtmlImageGetter blocks on Glide for each image at 18 dp square and falls
 * back to a gift icon when loading fails.
 */
package com.lorrenia.quasato.online.view.anim.danmu.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.BitmapUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.online.bean.RoomSystemDanMuBean;
import com.lorrenia.quasato.online.bean.danmu.DanMuBean;
import com.lorrenia.quasato.online.view.anim.MarqueeTextView;
import com.lorrenia.quasato.onlinelib.R;

import io.reactivex.Observable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Danmu item for system messages given as HTML text.
 */

public final class SystemDanmuView extends BaseDanmuView {

    public SystemDanmuView(Context context) {
        super(context);
    }

    @Override
    public View createView(DanMuBean danMuBean) {
        return inflate(getContext(), R.layout.layout_hold_danmu_item_system, this);
    }

    @Override
    public void bindView(View rootView, DanMuBean danMuBean) {

        new SystemHolder(danMuBean, rootView).bindData(danMuBean);

    }

    public static final class SystemHolder extends BaseDanMuHolder {

        private final Lazy<MarqueeTextView> tvComment;
        private final Lazy<LinearLayout> linearLayout;

        public SystemHolder(DanMuBean danMuBean, View rootView) {
            super(danMuBean, rootView);
            tvComment = LazyKt.lazy(new Function0<MarqueeTextView>() {
                @Override
                public MarqueeTextView invoke() {
                    return (MarqueeTextView) rootView.findViewById(com.lorrenia.quasato.onlinelib.R.id.tv_comment);
                }
            });
            linearLayout = LazyKt.lazy(new Function0<LinearLayout>() {
                @Override
                public LinearLayout invoke() {
                    return (LinearLayout) rootView.findViewById(com.lorrenia.quasato.onlinelib.R.id.root_view);
                }
            });
        }

        public void bindData(DanMuBean danMuBean) {

            RoomSystemDanMuBean systemDanMu = danMuBean != null ? danMuBean.getRoomSystemDanMuBean() : null;
            // The icon is added when there is no bean, no system bean, a null third_id, or a
            // third_id of zero or less. For example, 0 adds the icon and 5 leaves the text without
            // it.
            if ((systemDanMu != null ? systemDanMu.getThird_id() : null) == null || systemDanMu.getThird_id() <= 0) {
                Drawable left = ResourceUtils.getDrawable2(R.drawable.icon_system_danmu);
                getTvComment().setCompoundDrawables(left, null, null, null);
            }

            getTvComment().getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getLinearLayout().getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getTvComment().marqueeSpace = DensityUtils.dp2px(90f);
            // This first pass has no image getter, so it needs no image loading and fills the view
            // immediately. Null text becomes an empty string, and trim removes leading and
            // trailing whitespace such as the line breaks that fromHtml can leave after block
            // tags.
            getTvComment().setText(kotlin.text.StringsKt.trim((CharSequence) Html.fromHtml(danMuBean != null && danMuBean.getText() != null ? danMuBean.getText() : "")));

            try {
                // The second pass re-parses the text with image loading and overwrites the
                // first-pass text when it emits. The try block only covers building and
                // subscribing to the chain, not the later emission.
                loadHtmlText(danMuBean != null ? danMuBean.getText() : null).compose(CacheTransformers.getIoToMainTransformer())
                        .subscribe(spanned -> getTvComment().setText(kotlin.text.StringsKt.trim((CharSequence) spanned)));
            } catch (Exception e) {
            }


            getTvComment().startMarquee();
        }

        // Parses the HTML text, loading its inline images through HtmlImageGetter.
        private Observable<Spanned> loadHtmlText(String text) {
            // Observable.create runs this body at subscription time on whatever thread the chain
            // subscribes on. It emits exactly one Spanned and then completes.
            Observable<Spanned> name = Observable.create(obe -> {
                // On API 24 and later, FROM_HTML_MODE_LEGACY keeps the same parsing as the older
                // two-argument fromHtml used in the else branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    obe.onNext(Html.fromHtml(text == null ? "" : text, Html.FROM_HTML_MODE_LEGACY, new HtmlImageGetter(), null));
                } else {
                    obe.onNext(Html.fromHtml(text, new HtmlImageGetter(), null));
                }
                obe.onComplete();
            });

            return name;
        }

        private final MarqueeTextView getTvComment() {
            return tvComment.getValue();
        }

        private final LinearLayout getLinearLayout() {
            return linearLayout.getValue();
        }

    }

    /**
     * Html calls getDrawable once for each img tag, passing that tag's src attribute as source.
     */
    static final class HtmlImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            int iconSize = DensityUtils.dp2px(18f);
            Drawable drawable = null;
            try {
                // get() blocks the calling thread until Glide has decoded the image at iconSize by
                // iconSize. Glide rejects this call on the main thread, so the parse must run
                // elsewhere or it falls into the catch.
                Bitmap bitmap = GlideImageLoader.with(App.INSTANCE.getApplicationContext()).asBitmap().load(source).submit(iconSize, iconSize).get();
                drawable = BitmapUtils.bitmapToDrawable(bitmap);
                // Without bounds the drawable would have zero size, so it is fixed at the 18 dp
                // square.
                drawable.setBounds(0, 0, iconSize, iconSize);
            } catch (Exception e) {
                // On any failure with a non-null source, the gift icon is used at the same 18 dp
                // size. With a null source, null is returned.
                if (source != null) {
                    drawable = ResourceUtils.getDrawable2(R.drawable.icon_gift);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, DensityUtils.dp2px(18f), DensityUtils.dp2px(18f));
                    }
                }
            }
            return drawable;
        }
    }

}
