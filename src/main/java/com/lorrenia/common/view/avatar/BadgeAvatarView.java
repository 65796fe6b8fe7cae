package com.lorrenia.common.view.avatar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.glidesdk.GlideImageLoader;

/**
 * A user's picture with a badge at its upper right (a small round image: a seat, a guest, the
 * user who sings), besides the pendant and the verified mark of {@link AvatarView}.
 */
public class BadgeAvatarView extends AvatarView {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The verified mark of a verified type: 1 blue, 2 red, 0 for none. */
        public int getVerifiedIconRes(Integer verifiedType) {
            return AvatarView.getVerifiedIconRes(verifiedType);
        }
    }

    private final ImageView badgeImage;

    public BadgeAvatarView(Context context) {
        this(context, null);
    }

    public BadgeAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        badgeImage = new ImageView(context);
        badgeImage.setVisibility(GONE);
        addView(badgeImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LayoutParams lp = (LayoutParams) badgeImage.getLayoutParams();
        lp.width = calculateSize(w);
        lp.height = calculateSize(h);
        badgeImage.setLayoutParams(lp);
    }

    /** The avatar under the badge: this view itself. */
    public AvatarView getMUserAvatar() {
        return this;
    }

    /** The badge of url; an empty url hides it. */
    public void setBadgeData(String url) {
        if (TextUtils.isEmpty(url) || !ActivityUtils.isAlive(getContext())) {
            badgeImage.setVisibility(GONE);
            return;
        }
        badgeImage.setVisibility(VISIBLE);
        GlideImageLoader.with(getContext()).load(url).circleCrop().dontAnimate().into(badgeImage);
    }

    /** The badge drawable; null hides it. */
    public void setBadgeData(Drawable drawable) {
        badgeImage.setImageDrawable(drawable);
        badgeImage.setVisibility(drawable != null ? VISIBLE : GONE);
    }
}
