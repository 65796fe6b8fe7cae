/*
 * Renders a gift-broadcast danmu as two localized messages joined around an inline gift icon.
 * bindData picks the second message's string and arguments by the holder's source type. It then
 * scales the bean's bitmap, or a default gift bitmap, to an 18 dp square and puts it in an
 * ImageSpan over the joining space. If any step of the icon path throws, the view shows the two
 * messages concatenated, with no icon and no marquee. Both views are then set to wrap content.
 */
package com.lorrenia.quasato.online.view.anim.danmu.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.BitmapUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.online.bean.danmu.DanMuBean;
import com.lorrenia.quasato.online.view.anim.MarqueeTextView;
import com.lorrenia.quasato.onlinelib.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Danmu item showing a system gift broadcast.
 */

public final class SystemGiftDanmuView extends BaseDanmuView {

    public SystemGiftDanmuView(Context context) {
        super(context);
    }

    @Override
    public View createView(DanMuBean danMuBean) {
        return inflate(getContext(), R.layout.layout_hold_danmu_item_system_gift, this);
    }

    @Override
    public void bindView(View rootView, DanMuBean danMuBean) {
        new GiftHolder(danMuBean, rootView).bindData(danMuBean);
    }


    public static final class GiftHolder extends BaseDanMuHolder {

        private final Lazy<LinearLayout> linearLayout;
        private final Lazy<MarqueeTextView> tvComment;

        public GiftHolder(DanMuBean danMuBean, View rootView) {
            super(danMuBean, rootView);
            linearLayout = LazyKt.lazy(new Function0<LinearLayout>() {
                @Override
                public LinearLayout invoke() {
                    return (LinearLayout) rootView.findViewById(com.lorrenia.quasato.onlinelib.R.id.root_view);
                }
            });
            tvComment = LazyKt.lazy(new Function0<MarqueeTextView>() {
                @Override
                public MarqueeTextView invoke() {
                    return (MarqueeTextView) rootView.findViewById(com.lorrenia.quasato.onlinelib.R.id.tv_comment);
                }
            });
        }

        @SuppressLint("SetTextI18n")
        public void bindData(DanMuBean danMuBean) {
            // A null bean leaves the view untouched, including its width settings.
            if (danMuBean == null) return;

            String msg1, msg2;

            // LIVE sources fill the second message with the count and the recipient's name. Any
            // other source uses the count, room name and room index. String.valueOf turns a
            // missing value into the text "null".
            if (getSourceType() == DanMuSourceType.LIVE) {
                msg1 = ResourceUtils.getString(R.string.party_danmu_system_gift_msg1, danMuBean.getGiftBroadcast() != null ? danMuBean.getGiftBroadcast().fromUserName : null);
                msg2 = ResourceUtils.getString(R.string.live_room_danmu_system_gift_msg2, danMuBean.getGiftBroadcast() != null ? danMuBean.getGiftBroadcast().count : null, String.valueOf(danMuBean.getGiftBroadcast() != null ? danMuBean.getGiftBroadcast().toUserName : null));
            } else {
                msg1 = ResourceUtils.getString(R.string.party_danmu_system_gift_msg1, danMuBean.getGiftBroadcast() != null ? danMuBean.getGiftBroadcast().fromUserName : null);
                msg2 = ResourceUtils.getString(R.string.party_danmu_system_gift_msg2, danMuBean.getGiftBroadcast() != null ? danMuBean.getGiftBroadcast().count : null, danMuBean.getGiftBroadcast() != null ? danMuBean.getGiftBroadcast().roomName : null, String.valueOf(danMuBean.getGiftBroadcast() != null ? danMuBean.getGiftBroadcast().fromRoomIndex : null));
            }

            try {

                int bmSize = DensityUtils.dp2px(18f);

                // A missing or recycled bitmap cannot be drawn, so the packaged gift bitmap is
                // used in its place.
                Bitmap bmp = danMuBean.getBitmap() == null || danMuBean.getBitmap().isRecycled() ? ResourceUtils.getBitmap2(R.drawable.live_icon_gift) : danMuBean.getBitmap();

                int w = bmp != null ? bmp.getWidth() : bmSize, h = bmp != null ? bmp.getHeight() : bmSize;
                Matrix matrix = new Matrix();

                // Each axis is scaled on its own, so the aspect ratio is not kept. At 3x density
                // bmSize is 54 px, so a 108 by 72 source scales by 0.5 and 0.75 to give 54 by 54.
                matrix.postScale(bmSize / (float) w, bmSize / (float) h);
                bmp = BitmapUtils.createBitmap(bmp, 0, 0, w, h, matrix, true);

                ImageSpan imgSpan = new ImageSpan(App.INSTANCE.getApplicationContext(), bmp);
                // For example, a msg1 of 8 characters puts the space at index 8, and the span
                // covers 8 to 9.
                SpannableString spanString = new SpannableString(msg1 + " " + msg2);
                // the gift icon takes the place of the space between both messages
                spanString.setSpan(imgSpan, msg1.length(), msg1.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                getTvComment().setText(spanString);
                getTvComment().marqueeSpace = DensityUtils.dp2px(110f);

                // In RTL layouts the text is set but the marquee is not started.
                if (!ResourceUtils.isRtlLayout()) getTvComment().startMarquee();
            } catch (Exception e) {
                // The fallback has no icon and no separating space, and it does not start the
                // marquee.
                getTvComment().setText(msg1 + msg2);
            }

            // These widths are applied after either branch, but only when the bean is non-null.
            getTvComment().getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getLinearLayout().getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        private final LinearLayout getLinearLayout() {
            return linearLayout.getValue();
        }

        private final MarqueeTextView getTvComment() {
            return tvComment.getValue();
        }
    }
}
