/*
 * Visual helpers for ad cards: applying ad marks, drawing a rounded bordered background, and
 * sliding an ImageView horizontally as a shine effect. The four slide methods share one shape.
 * Each uses a TranslateAnimation from minus the view's width to its width plus offset, and makes
 * the view visible when the animation starts. They differ in duration, in repeating, and in
 * whether the view is hidden at the end.
 */
package com.prirara.module.ads.card;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.prirara.module.ads.R;
import com.prirara.module.ads.tools.SimpleAnimationListener;
import com.prirara.module.ads.tools.ViewHolder;
import com.prirara.module.kit.ModuleKit;
import com.prirara.module.mopub.MopubSdk;
import com.meldabex.adv.help.entity.AdvData;

public class CardAnimationHelper implements ModuleKit {

    public static void applyAdMarks(View root, AdvData advData) {
        if (advData != null && root != null) {
            Context context = root.getContext().getApplicationContext();
            ImageView adSign = (ImageView) ViewHolder.findViewById(root, R.id.ads_sign_tips);
            if (adSign != null) {
                // Only Google ads (sid 3) get the Google mark. Other ads keep whatever image the
                // layout gives the sign view.
                if (AdCardHelper.isGoogleAd(advData)) {
                    adSign.setImageResource(R.mipmap.ads_mark_left_google);
                }
            }
            // Any Throwable from the view lookup or the MopubSdk call is swallowed. A failing
            // privacy icon then leaves the card without the icon but does not stop the rest of the
            // binding.
            try {
                ImageView fbMark = (ImageView) ViewHolder.findViewById(root, R.id.ads_mopub);
                MopubSdk.INSTANCE.addPrivacyInformationIcon(context, advData, fbMark);
            } catch (Throwable t) {
            }
        }
    }

    public static void setRoundedBackground(View view, int fillColor, int borderSize,
            int borderColor,
            int radius) {
        // All sizes are in pixels. For example, borderSize 2 and radius 12 give a 2 px stroke and
        // 12 px corners around fillColor.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setStroke(borderSize, borderColor);
        drawable.setCornerRadius(radius);
        view.setBackgroundDrawable(drawable);
    }

    public static void startShimmer(final ImageView view, int offset) {
        if (view != null) {
            // getWidth is 0 before layout, so in that case the slide runs only from 0 to offset.
            // With width 200 and offset 40 it moves from -200 to 240 px.
            int width = view.getWidth();
            TranslateAnimation animation = new TranslateAnimation(-width, width + offset, 0f, 0f);
            // Each pass lasts 1.2 s and restarts from the left with no end, until the view's
            // animation is cleared or replaced.
            animation.setDuration(1200);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.RESTART);
            animation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }
            });
            view.startAnimation(animation);
        }
    }

    public static void startShimmerLoop(final ImageView view, int offset) {
        if (view != null) {
            int width = view.getWidth();
            // Built the same way as startShimmer: endless 1.2 s passes that restart from the left.
            TranslateAnimation animation = new TranslateAnimation(-width, width + offset, 0f, 0f);
            animation.setDuration(1200);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.RESTART);
            animation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }
            });
            view.startAnimation(animation);
        }
    }

    public static void startTimedAnimation(final ImageView view, int offset, long duration) {
        if (view != null) {
            int width = view.getWidth();
            TranslateAnimation animation = new TranslateAnimation(-width, width + offset, 0f, 0f);
            animation.setDuration(duration);
            // One repeat in REVERSE mode plays the slide forward and then back. The view stays
            // visible for twice the given duration and is then hidden.
            animation.setRepeatCount(1);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setFillAfter(false);
            animation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }
            });
            view.startAnimation(animation);
        }
    }

    public static void slideAndHide(final ImageView view, int offset) {
        if (view != null) {
            int width = view.getWidth();
            TranslateAnimation animation = new TranslateAnimation(-width, width + offset, 0f, 0f);
            // A single 800 ms pass with no repeat; the view is hidden when it ends.
            animation.setDuration(800);
            animation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }
            });
            view.startAnimation(animation);
        }
    }
}
