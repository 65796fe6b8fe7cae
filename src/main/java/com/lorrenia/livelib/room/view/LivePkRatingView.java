/*
 * Shows a PK rating badge made of an icon beside a text label whose stretchable background comes
 * from a downloaded image. Construction inflates the layout, sizes the icon and the label's
 * minimum height from XML dimensions (falling back to 32dp and 24dp), and hides the view while
 * keeping its space. bindRating then either removes the view for null data, or shows it, sets the
 * label text and color, and starts two independent Glide bitmap loads. Their callbacks later set
 * the icon and turn the background bitmap into a nine-patch.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.DecodeFormat;
import com.lorrenia.common.utils.ninepatch.NinePatchHelper;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.live.model.LivePkRating;
import com.lorrenia.livelib.R;


/**
 * 直播分数
 */

public final class LivePkRatingView extends RelativeLayout {

    private ImageView iconImage;
    private TextView ratingText;

    /**
     * Pixel defaults, converted from dp once per instance, used when no styled attribute array is
     * available.
     */
    private final int defaultIconSize = DensityUtils.dipToPx(32.0f);
    private final int defaultBgHeight = DensityUtils.dipToPx(24.0f);

    public LivePkRatingView(Context context) {
        this(context, null);
    }

    public LivePkRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePkRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = null;
        Float ratingIconSize = null;
        Float ratingBgHeight = null;
        if (context != null) {
            // Without a context no array is read and both sizes stay null, which selects the
            // defaults below.
            ta = context.obtainStyledAttributes(attrs, R.styleable.LivePkRatingView);
        }
        if (ta != null) {
            // getDimension returns pixels as a float, and intValue later truncates it, so 32.7
            // becomes 32.
            ratingIconSize = ta.getDimension(R.styleable.LivePkRatingView_rating_icon_size, defaultIconSize);
        }
        if (ta != null) {
            ratingBgHeight = ta.getDimension(R.styleable.LivePkRatingView_rating_icon_size, defaultBgHeight);
        }
        if (ta != null) {
            ta.recycle();
        }

        LayoutInflater.from(getContext()).inflate(R.layout.live_pk_rating_view, this);
        // INVISIBLE keeps the badge's space in the layout until bindRating makes it VISIBLE or
        // GONE.
        setVisibility(INVISIBLE);
        iconImage = findViewById(R.id.live_pk_rating_icon);
        ratingText = (TextView) findViewById(R.id.live_pk_rating_txv);

        ViewGroup.LayoutParams layoutParams = iconImage.getLayoutParams();
        // The icon is forced square, using the same size for width and height.
        layoutParams.width = (ratingIconSize != null ? ratingIconSize.intValue() : defaultIconSize);
        layoutParams.height = (ratingIconSize != null ? ratingIconSize.intValue() : defaultIconSize);
        iconImage.setLayoutParams(layoutParams);

        ratingText.setMinHeight(ratingBgHeight != null ? ratingBgHeight.intValue() : defaultBgHeight);
    }

    public final void bindRating(LivePkRating pkRating) {
        if (pkRating == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // A trailing space is appended, so a rating text of "S" shows as "S ".
        ratingText.setText(String.format("%s ", pkRating.getRatingText()));
        String colorStr = pkRating.getRatingTextColor();
        // Color.parseColor throws on text it cannot parse, so the server color is used only when
        // it is non-empty, passes this check and parses; otherwise the text is white.
        boolean isEffectiveColor = !TextUtils.isEmpty(colorStr) && colorStr.startsWith("#");
        int textColor = ResourceUtils.getColor2(R.color.white);
        if (isEffectiveColor) {
            try {
                textColor = Color.parseColor(colorStr);
            } catch (IllegalArgumentException e) {
                // keep white.
            }
        }
        ratingText.setTextColor(textColor);

        // The icon and background loads run independently on the application context, so either
        // callback may arrive first, and each touches only its own view.
        GlideImageLoader.with(App.INSTANCE)
                .asBitmap()
                .load(pkRating.getRatingIcon())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        // The icon is shown only once a bitmap arrives and is hidden on failure,
                        // so a failed load does not leave an earlier icon showing.
                        iconImage.setVisibility(VISIBLE);
                        iconImage.setImageDrawable(new BitmapDrawable(resource));
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        iconImage.setVisibility(INVISIBLE);
                    }
                });

        // RTL layouts load the RTL variant of the background URL, and all other layouts load the
        // normal one.
        String bgUrl = ResourceUtils.isRtlLayout() ? pkRating.getRatingBgRtl() : pkRating.getRatingBg();
        GlideImageLoader.with(App.INSTANCE)
                .asBitmap()
                .load(bgUrl)
                .error(R.drawable.pk_rating_enter_bg)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The bitmap density is set before conversion, so the nine-patch is scaled
                        // against that density rather than the decoded default.
                        resource.setDensity(480);
                        NinePatchDrawable mNinePatchDrawable =
                                NinePatchHelper.toNinePatchDrawable(App.INSTANCE, resource, null);
                        ratingText.setBackground(mNinePatchDrawable);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // do nothing.
                    }
                });
    }
}
