/*
 * Static helpers for live room screens: highlighting a substring, picking and showing role and
 * grade labels and verification badges, measuring the system navigation bar, and shortening online
 * counts. The methods keep no state and work only from their arguments and system resources.
 * getNavigationBarHeight reports a height only when isNavBarEnabled and hasNavigationBar both find
 * a bar.
 */
package com.lorrenia.livelib.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.view.GradeLabelView;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.view.CircleImageWithCertified;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

import java.lang.reflect.Method;
import java.util.List;

public class RoomUiUtils {
    /**
     * Styles only the first occurrence of targetStr, applying typeface, click span, size and color
     * over one range in that order; for example, source "Hi Tom!" and target "Tom" give the range
     * 3 to 6. Returns null if either string is empty and an unstyled copy when the target is
     * absent.
     */
    public static SpannableStringBuilder highlightText(
            String sourceStr,
            String targetStr,
            int typeface,
            int size,
            ClickableSpan span,
            int color) {
        if (!TextUtils.isEmpty(sourceStr) && !TextUtils.isEmpty(targetStr)) {
            int originPosition = sourceStr.indexOf(targetStr);
            if (originPosition < 0) {
                return new SpannableStringBuilder(sourceStr);
            }
            int endPosition = originPosition + targetStr.length();
            SpannableStringBuilder typefaceBuilder = StringUtils.setStyle(sourceStr, originPosition, endPosition, typeface);
            SpannableStringBuilder spanBuilder = StringUtils.setClickSpan(typefaceBuilder, originPosition, endPosition, span);
            SpannableStringBuilder sizeBuilder = StringUtils.setSizeSpan(spanBuilder, originPosition, endPosition, size);
            return StringUtils.setColorSpan(sizeBuilder, originPosition, endPosition, color);
        } else {
            return null;
        }
    }

    /**
     * Same steps as highlightText on an existing builder, searched through its plain text. When
     * the target is absent, the same builder object comes back rather than a copy.
     */
    public static SpannableStringBuilder highlightBuilder(
            SpannableStringBuilder sourceStrBuilder,
            String targetStr,
            int typeface,
            int size,
            ClickableSpan span,
            int color) {
        if (!TextUtils.isEmpty(sourceStrBuilder) && !TextUtils.isEmpty(targetStr)) {
            String sourceString = sourceStrBuilder.toString();
            int originPosition = sourceString.indexOf(targetStr);
            if (originPosition < 0) {
                return sourceStrBuilder;
            }
            int endPosition = originPosition + targetStr.length();
            SpannableStringBuilder typefaceBuilder = StringUtils.setBuilderStyle(sourceStrBuilder, originPosition, endPosition, typeface);
            SpannableStringBuilder spanBuilder = StringUtils.setClickSpan(typefaceBuilder, originPosition, endPosition, span);
            SpannableStringBuilder sizeBuilder = StringUtils.setSizeSpan(spanBuilder, originPosition, endPosition, size);
            return StringUtils.setColorSpan(sizeBuilder, originPosition, endPosition, color);
        } else {
            return null;
        }
    }

    /**
     * Founder wins over Admin when a user holds both roles; a null list, or one with neither id,
     * gives NONE.
     */
    public static GradeLabelView.UserType getRoleLabelType(List<Integer> userRoleList) {
        if (userRoleList != null) {
            if (userRoleList.contains(UserRole.Founder.getId())) {
                return GradeLabelView.UserType.BROADCASTER;
            } else if (userRoleList.contains(UserRole.Admin.getId())) {
                return GradeLabelView.UserType.ADMIN;
            } else {
                return GradeLabelView.UserType.NONE;
            }
        } else {
            return GradeLabelView.UserType.NONE;
        }
    }

    /**
     * Always makes the view visible, and any non-founder is labelled as admin.
     */
    public static void setRoleLabel(TextView roleView, boolean isFounder) {
        roleView.setVisibility(View.VISIBLE);
        if (isFounder) {
            roleView.setText(ResourceUtils.getString2(R.string.live_room_role_broadcaster));
            roleView.setBackground(ResourceUtils.getDrawable2(R.drawable.live_bg_room_online_user_founder));
        } else {
            roleView.setText(ResourceUtils.getString2(R.string.party_room_info_admin));
            roleView.setBackground(ResourceUtils.getDrawable2(R.drawable.live_bg_room_online_user_admin));
        }
    }

    /**
     * userInfo and its extraBean must be non-null, since their fields are read directly.
     */
    public static void bindGradeLabel(UserInfo userInfo, GradeLabelView labelView) {
        GradeLabelView.UserType roleType = getRoleLabelType(userInfo.roles);
        labelView.bind(
                roleType,
                userInfo.level,
                userInfo.isVip,
                userInfo.extraBean.nobelPrivilegeInfoId
        );
    }

    /**
     * type picks the icon size: 1 small, 2 medium, 3 large. verifiedType 1 uses the certify icons
     * and 2 the red verified icons. For those two, a type outside 1 to 3 leaves the current badge
     * unchanged, while any other verifiedType, null included, clears it. A null view or null info
     * does nothing.
     */
    public static void setVerifiedBadge(CircleImageWithCertified circleImageWithCertified,
                                         VerifiedInfoModel verifiedInfo,
                                         int type) {
        if (circleImageWithCertified != null && verifiedInfo != null) {
            if (verifiedInfo.verifiedType != null && verifiedInfo.verifiedType == 1) {
                switch (type) {
                    case 1:
                        circleImageWithCertified.setVIPMap(ResourceUtils.getBitmap2(R.drawable.icon_certify_sing_small));
                        break;
                    case 2:
                        circleImageWithCertified.setVIPMap(ResourceUtils.getBitmap2(R.drawable.icon_certify_sing_mid));
                        break;
                    case 3:
                        circleImageWithCertified.setVIPMap(ResourceUtils.getBitmap2(R.drawable.icon_certify_sing_large));
                        break;

                }
            } else if (verifiedInfo.verifiedType != null && verifiedInfo.verifiedType == 2) {
                switch (type) {
                    case 1:
                        circleImageWithCertified.setVIPMap(ResourceUtils.getBitmap2(R.drawable.ic_verified_red_small));
                        break;
                    case 2:
                        circleImageWithCertified.setVIPMap(ResourceUtils.getBitmap2(R.drawable.ic_verified_red_mid));
                        break;
                    case 3:
                        circleImageWithCertified.setVIPMap(ResourceUtils.getBitmap2(R.drawable.ic_verified_red));
                        break;
                }
            } else {
                circleImageWithCertified.setVIPMap(null);
            }
        }
    }

    /**
     * Returns the framework's navigation_bar_height in pixels, or 0 when either check finds no bar
     * or the dimension is not found.
     */
    public static int getNavigationBarHeight(Activity context) {

        int result = 0;
        if (isNavBarEnabled(context) && hasNavigationBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * Reads the framework's config_showNavigationBar value, which the qemu.hw.mainkeys property
     * can override: "1" turns the bar off, "0" turns it on, and anything else, null included,
     * keeps the config value. Without that resource, a bar is assumed unless the device has a
     * permanent menu key.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static boolean isNavBarEnabled(Context context) {

        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar",
                "bool", "android");
        boolean hasNav = true;
        if (resourceId != 0) {
            boolean configHasNav = res.getBoolean(resourceId);

            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            } else {
                hasNav = configHasNav;
            }
        } else
            hasNav = !ViewConfiguration.get(context).hasPermanentMenuKey();
        return hasNav;
    }


    /**
     * Finds a bar by comparing the full display height with the height available to the app. For
     * example, 2340 real against 2214 usable gives 126, so true.
     */
    public static boolean hasNavigationBar(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        // getRealMetrics is public from API 17 and reached by reflection on older versions. If
        // reflection fails, the metrics are reset to defaults, the real height becomes 0 and the
        // method returns false.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(realDisplayMetrics);
        } else {
            try {
                Class<?> c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, realDisplayMetrics);
            } catch (Exception e) {
                realDisplayMetrics.setToDefaults();
                e.printStackTrace();
            }
        }

        int realHeight = realDisplayMetrics.heightPixels;

        return (realHeight - screenHeight) > 0;
    }

    /**
     * Reads the property through reflection on the hidden SystemProperties.get, only from API 19.
     * Below that, or on any Throwable, it returns null, which isNavBarEnabled treats as no
     * override.
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

    /**
     * Counts up to 10000 are shown in full. Larger counts are rounded up to the next thousand,
     * then truncated to whole thousands, millions or billions with k, m or b. Examples: 10001
     * becomes 11000 and "11k"; 1234567 becomes 1235000 and "1m"; 999500 becomes 1000000 and "1m".
     */
    public static String formatOnlineCount(int onlineCount){
        String formatedonlineCount;
        if(onlineCount<=10000){
            formatedonlineCount=String.valueOf(onlineCount);
        }else{
            int ceilCount=(int)Math.ceil(((double)onlineCount)/1000)*1000;//get next one thousand
            if(1000000000<=ceilCount){
                int showResult=ceilCount/1000000000;
                formatedonlineCount=String.format("%db",showResult);
            }else if(1000000<=ceilCount){
                int showResult=ceilCount/1000000;
                formatedonlineCount=String.format("%dm",showResult);
            }else{
                int showResult=ceilCount/1000;
                formatedonlineCount=String.format("%dk",showResult);
            }
        }
        return formatedonlineCount;
    }
}
