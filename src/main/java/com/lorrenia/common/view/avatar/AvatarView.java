package com.lorrenia.common.view.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;

/**
 * A user's picture: a round image, the user's pendant (a frame drawn around the picture) and the
 * verified mark (1 blue, 2 red) at its lower right. The picture comes from a url or a resource;
 * without one the placeholder shows.
 */
public class AvatarView extends FrameLayout {

    /** The verified mark takes a third of the picture's size. */
    public static int calculateSize(int avatarSize) {
        return avatarSize / 3;
    }

    /** The verified mark of a verified type: 1 blue, 2 red, 0 for none. */
    public static int getVerifiedIconRes(Integer verifiedType) {
        if (verifiedType == null) {
            return 0;
        }
        switch (verifiedType) {
            case 1:
                return R.drawable.ic_verified_blue;
            case 2:
                return R.drawable.ic_verified_red;
            default:
                return 0;
        }
    }

    protected final CircleImageView avatarImage;
    protected final ImageView pendantImage;
    protected final ImageView verifiedImage;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        avatarImage = new CircleImageView(context);
        addView(avatarImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pendantImage = new ImageView(context);
        pendantImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pendantImage.setVisibility(GONE);
        addView(pendantImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        verifiedImage = new ImageView(context);
        verifiedImage.setVisibility(GONE);
        addView(verifiedImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.BOTTOM));
        avatarImage.setImageResource(R.drawable.singer_place_holder);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LayoutParams lp = (LayoutParams) verifiedImage.getLayoutParams();
        lp.width = calculateSize(w);
        lp.height = calculateSize(h);
        verifiedImage.setLayoutParams(lp);
    }

    public CircleImageView getAvatarImage() {
        return avatarImage;
    }

    // ---- the picture

    /** The picture of url; an empty url shows the placeholder. */
    public void setAvatar(String url) {
        loadPicture(url);
    }

    public void setAvatar(String url, Integer verifiedType) {
        loadPicture(url);
        setVerifiedType(verifiedType);
    }

    /** The picture, the verified mark and the pendant (none for an empty url) at once. */
    public void setAvatar(String url, Integer verifiedType, String pendantUrl, Integer pendantType) {
        setAvatar(url, verifiedType);
        setPendant(pendantUrl, pendantType);
    }

    public void loadAvatar(String url) {
        setAvatar(url);
    }

    public void loadAvatar(String url, Integer verifiedType) {
        setAvatar(url, verifiedType);
    }

    public void loadAvatar(String url, Integer verifiedType, String pendantUrl, Integer pendantType) {
        setAvatar(url, verifiedType, pendantUrl, pendantType);
    }

    public void bindAvatar(String url, Integer verifiedType) {
        setAvatar(url, verifiedType);
    }

    public void bindAvatar(String url, Integer verifiedType, String pendantUrl, Integer pendantType) {
        setAvatar(url, verifiedType, pendantUrl, pendantType);
    }

    public void bindAvatarWithPendant(String url, Integer verifiedType, String pendantUrl, Integer pendantType) {
        setAvatar(url, verifiedType, pendantUrl, pendantType);
    }

    public void loadAvatarWithPendant(String url, Integer verifiedType, String pendantUrl, Integer pendantType) {
        setAvatar(url, verifiedType, pendantUrl, pendantType);
    }

    public void setAvatarWithPendant(String url, Integer verifiedType, String pendantUrl, Integer pendantType) {
        setAvatar(url, verifiedType, pendantUrl, pendantType);
    }

    public void setAvatarData(String url, Integer verifiedType, String pendantUrl, Integer pendantType) {
        setAvatar(url, verifiedType, pendantUrl, pendantType);
    }

    public void setAvatarInfo(String url, Integer verifiedType, String pendantUrl, Integer pendantType) {
        setAvatar(url, verifiedType, pendantUrl, pendantType);
    }

    public void setAvatarUrl(String url) {
        setAvatar(url);
    }

    /** The picture of url, with placeholder showing while it loads and when it fails. */
    public void loadUrl(String url, int placeholder) {
        if (!ActivityUtils.isAlive(getContext())) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            GlideImageLoader.with(getContext()).clear(avatarImage);
            avatarImage.setImageResource(placeholder);
            return;
        }
        GlideImageLoader.with(getContext()).load(url).placeholder(placeholder).error(placeholder).dontAnimate().into(avatarImage);
    }

    /** A drawable resource as the picture. */
    public void setAvatarResource(int resId) {
        avatarImage.setImageResource(resId);
    }

    public void loadAvatarRes(int resId) {
        setAvatarResource(resId);
    }

    public void loadAvatarResource(Integer resId) {
        setAvatarResource(resId != null ? resId : R.drawable.singer_place_holder);
    }

    public void loadResource(int resId) {
        setAvatarResource(resId);
    }

    /** Pictures already loaded: the avatar, the verified mark of verifiedType, and a badge bitmap over it. */
    public void setAvatarImage(Bitmap avatar, Integer verifiedType, Bitmap badge) {
        if (avatar != null) {
            avatarImage.setImageBitmap(avatar);
        } else {
            avatarImage.setImageResource(R.drawable.singer_place_holder);
        }
        setVerifiedType(verifiedType);
        if (badge != null) {
            pendantImage.setImageBitmap(badge);
            pendantImage.setVisibility(VISIBLE);
        } else {
            pendantImage.setVisibility(GONE);
        }
    }

    private void loadPicture(String url) {
        loadUrl(url, R.drawable.singer_place_holder);
    }

    // ---- the pendant and the verified mark

    /** The pendant of url around the picture; an empty url shows none. */
    public void setPendant(String pendantUrl, Integer pendantType) {
        if (TextUtils.isEmpty(pendantUrl) || !ActivityUtils.isAlive(getContext())) {
            pendantImage.setVisibility(GONE);
            return;
        }
        pendantImage.setVisibility(VISIBLE);
        GlideImageLoader.with(getContext()).load(pendantUrl).dontAnimate().into(pendantImage);
    }

    /** Shows the verified mark of the type (1 blue, 2 red); any other type hides it. */
    public void setVerifiedType(Integer verifiedType) {
        int res = getVerifiedIconRes(verifiedType);
        if (res > 0) {
            verifiedImage.setImageResource(res);
            verifiedImage.setVisibility(VISIBLE);
        } else {
            verifiedImage.setVisibility(GONE);
        }
    }

    public void showVerifiedIcon(Integer verifiedType) {
        setVerifiedType(verifiedType);
    }

    public void showVerifiedBadge(Integer verifiedType) {
        setVerifiedType(verifiedType);
    }

    public void showVerified(Integer verifiedType) {
        setVerifiedType(verifiedType);
    }

    /** Hides the verified mark (under the names the search lists use). */
    public void hideVerifiedIcon() {
        setVerifiedType(null);
    }

    public void hideVerifiedBadge() {
        setVerifiedType(null);
    }

    public void clearVerified() {
        setVerifiedType(null);
    }

    public void clearVerifiedType() {
        setVerifiedType(null);
    }

    /** A ring around the picture: the color resource colorRes, widthDp wide. */
    public void setBorder(int colorRes, float widthDp) {
        avatarImage.setBorderColor(ResourceUtils.getColor2(colorRes));
        avatarImage.setBorderWidth(Math.round(widthDp * getResources().getDisplayMetrics().density));
    }

    /** A ring around the picture: the color value color, widthPx wide. */
    public void setBorder(int color, int widthPx) {
        avatarImage.setBorderColor(color);
        avatarImage.setBorderWidth(widthPx);
    }
}
