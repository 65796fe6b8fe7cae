package com.lorrenia.quasato.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;

import java.lang.ref.WeakReference;

/**
 * The song library's guides: short tips that point at a tab of the library. The second guide is
 * attached to a tab (its icon, name and introduction) while the library shows it, and appears
 * under that tab once per install when it is asked for.
 */
public final class LibraryGuideDialog {

    private static final String PREFS = "library_guide";
    private static final String KEY_SECOND_SHOWN = "second_guide_shown";

    private static WeakReference<Activity> activityRef;
    private static WeakReference<View> anchorRef;
    private static String guideTitle;
    private static String guideIntroduction;
    private static String guideIcon;
    private static View.OnClickListener guideClickListener;

    private LibraryGuideDialog() {
    }

    /** Attaches the second guide to a tab; a later attach replaces it. */
    public static void addLibraryGuide2(Activity activity, View anchor, String title, String introduction, String icon,
                                        View.OnClickListener clickListener) {
        activityRef = new WeakReference<>(activity);
        anchorRef = new WeakReference<>(anchor);
        guideTitle = title;
        guideIntroduction = introduction;
        guideIcon = icon;
        guideClickListener = clickListener;
    }

    /** Shows the attached second guide under its tab, unless it was shown before. */
    public static void show2ndLibraryGuide() {
        Activity activity = activityRef == null ? null : activityRef.get();
        View anchor = anchorRef == null ? null : anchorRef.get();
        if (activity == null || activity.isFinishing() || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_SECOND_SHOWN, false)) {
            return;
        }
        prefs.edit().putBoolean(KEY_SECOND_SHOWN, true).apply();

        View content = LayoutInflater.from(activity).inflate(R.layout.popup_library_guide, null);
        ((TextView) content.findViewById(R.id.library_guide_title)).setText(guideTitle);
        ((TextView) content.findViewById(R.id.library_guide_intro)).setText(guideIntroduction);
        ImageView icon = content.findViewById(R.id.library_guide_icon);
        GlideImageLoader.with(activity).load(guideIcon).into(icon);
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        final View.OnClickListener listener = guideClickListener;
        content.setOnClickListener(v -> {
            popup.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        popup.showAsDropDown(anchor);
    }
}
