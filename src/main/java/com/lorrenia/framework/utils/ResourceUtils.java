/*
 * Resource lookups through the application context App.INSTANCE. When that context is null they
 * return a fixed fallback instead of throwing: "" for strings, -1 for integers and dimensions, 0
 * for fractions and sizes, black for colors, a transparent drawable, and null for bitmaps. Several
 * methods also catch lookup exceptions and return the same fallback. The methods after the last
 * divider only forward to the numbered ones under other names. Bidi wrapping uses a formatter
 * fixed to the default locale when the class loads.
 */
package com.lorrenia.framework.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.text.BidiFormatter;
import android.support.v4.text.TextDirectionHeuristicsCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.lorrenia.framework.App;

import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class ResourceUtils {

    private static final BidiFormatter bidiFormatter = BidiFormatter.getInstance(Locale.getDefault());

    private static Context getContext() {
        return App.INSTANCE;
    }

    /**
     * quantity is also the single format argument, so a plural "%d items" with quantity 3 gives "3
     * items".
     */
    public static String getQuantityString2(int plurialId, int quantity) {
        return getContext() != null ? getContext().getResources().getQuantityString(plurialId, quantity, quantity) : "";
    }

    public static String getString2(int id) {
        return getContext() != null ? getContext().getResources().getString(id) : "";
    }

    public static int getInteger2(int id) {
        return getContext() != null ? getContext().getResources().getInteger(id) : -1;
    }

    public static float getDimension2(int id) {
        return getContext() != null ? getContext().getResources().getDimension(id) : -1;
    }

    public static float getFraction2(int id) {
        // Base 1 returns the stored fraction itself: "50%" gives 0.5.
        return getFractionWithBase(id, 1);
    }

    public static float getFractionWithBase(int id, int base) {
        return getFractionWithParentBase(id, base, base);
    }

    /**
     * base scales plain fractions and pbase scales the "%p" kind: "50%p" with pbase 200 gives 100.
     */
    public static float getFractionWithParentBase(int id, int base, int pbase) {
        return getContext() != null ? getContext().getResources().getFraction(id, base, pbase) : 0;
    }

    public static String getFormattedString(int id, Object... args) {

        String result = "";

        try {
            // A bad format or an unknown id is caught, and "" is returned.
            result = getContext() != null ? getContext().getResources().getString(id, args) : "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String[] getStringArray2(int id) {

        String[] result = new String[0];
        try {
            result = getContext() != null ? getContext().getResources().getStringArray(id) : new String[0];
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static int getColor2(int id) {
        int color = Color.BLACK;
        try {
            if (getContext() != null) {
                color = getContext().getResources().getColor(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    @SuppressWarnings("deprecation")
    public static int getThemeColor(Context context, int attrIdforColor) {
        // A null context or an unresolved attribute leaves data at TypedValue's initial 0. With
        // resolveRefs true, references are followed down to the final value.
        TypedValue typed_value = new TypedValue();
        Resources.Theme theme = null;

        if (context != null)
            theme = context.getTheme();
        if (theme != null)
            theme.resolveAttribute(attrIdforColor, typed_value, true);


        return typed_value.data;
    }

    public static Drawable getDrawable2(int id) {

        Drawable drawable = null;
        try {
            // A failed lookup is logged and falls back to a transparent ColorDrawable, so callers
            // never get null.
            drawable = getContext() != null ? getContext().getResources().getDrawable(id) : new ColorDrawable(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
            drawable = new ColorDrawable(Color.TRANSPARENT);
        }

        return drawable;
    }

    public static Bitmap getBitmap2(int id) {
        if (getContext() == null) {
            return null;
        }

        Drawable d = getContext().getResources().getDrawable(id);

        // Only bitmap drawables give a bitmap; vectors, shapes and other kinds give null.
        if (d instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) d;
            return bd.getBitmap();
        }

        return null;
    }

    public static Bitmap getBitmapFromResource(int id) {
        return getContext() != null ? BitmapUtils.decodeResource(getContext().getResources(), id) : null;
    }

    public static int getDrawableId(String iconName) {
        int drawableId = 0;
        if (getContext() != null) {
            try {
                // getIdentifier gives 0 when no drawable with that name exists in the app's
                // package.
                drawableId = getContext().getResources().getIdentifier(iconName, "drawable", getContext().getPackageName());
            } catch (Exception ignored) {
            }
        }
        return drawableId;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dipToPx(float value) {
        Context context = getContext();
        if (context == null) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds half up: 10 dp at density 2.75 gives (int) 28.0 = 28.
        return (int) (value * density + 0.5f);
    }

    public static int dipToPxInt(int value) {
        Context context = getContext();
        if (context == null) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }


    public static float spToPx(float value) {
        // Returns a float with 0.5 already added and not truncated: 14 sp at scaled density 3
        // gives 42.5. App.INSTANCE must be set here.
        float density = App.INSTANCE.getResources().getDisplayMetrics().scaledDensity;
        return value * density + 0.5f;
    }

    public static float getDensity() {
        Context context = getContext();
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return dm.density;
    }

    public static String getDensityBucket() {
        // Requires App.INSTANCE to be set. The bounds are inclusive at 1 and 3 but exclusive at 2
        // and 2.5: 1.5 gives hdpi, 2.0 xhdpi, 3.0 xxhdpi and 3.5 xxxhdpi.
        final DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        final float density = dm.density;
        String densityBuckey = "mdpi";
        if (density <= 1) {
            densityBuckey = "mdpi";
        } else if (density < 2) {
            densityBuckey = "hdpi";
        } else if (density < 2.5) {
            densityBuckey = "xhdpi";
        } else if (density <= 3) {
            densityBuckey = "xxhdpi";
        } else {
            densityBuckey = "xxxhdpi";
        }
        return densityBuckey;
    }


    public static LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(getContext());
    }

    public static String getResourceUri(int id) {
        Resources resources = getContext().getResources();
        String url = String.format("%s://%s/%s/%s", ContentResolver.SCHEME_ANDROID_RESOURCE, resources.getResourcePackageName(id), resources.getResourceTypeName(id), resources.getResourceEntryName(id));

        return Uri.parse(url).toString();
    }

    public static void showToast(String message) {
        ToastUtilsKt.showToast(message);
    }

    public static void copyToClipboard(String label, String text) {
        // Like isRtlLayout, this uses App.INSTANCE with no null check.
        ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != manager) {
            manager.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    public static boolean isRtlLayout() {
        Configuration configuration = getContext().getResources().getConfiguration();
        return configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isArabicLocale() {
        // Checks only the current default locale's language code, not the layout direction.
        return Locale.getDefault().getLanguage().equalsIgnoreCase("ar");
    }

    public static CharSequence wrapBidiText(CharSequence text) {
        if (isArabicLocale()) {
            // ANYRTL_LTR judges the text right-to-left if it holds any right-to-left character.
            // The text is wrapped in direction marks when that direction differs from the
            // direction of the locale the formatter got at class load.
            return bidiFormatter.unicodeWrap(text, TextDirectionHeuristicsCompat.ANYRTL_LTR);
        }
        return text;
    }

    // ---- the same lookups under the names other callers give them

    public static String getString(int id) {
        return getString2(id);
    }

    public static String getString(int id, Object... args) {
        return getFormattedString(id, args);
    }

    public static String getFormatString(int id, Object... args) {
        return getFormattedString(id, args);
    }

    public static String getQuantityString(int pluralId, int quantity) {
        return getQuantityString2(pluralId, quantity);
    }

    public static String[] getStringArray(int id) {
        return getStringArray2(id);
    }

    public static int getInteger(int id) {
        return getInteger2(id);
    }

    public static float getDimen(int id) {
        return getDimension2(id);
    }

    public static int getColor(int id) {
        return getColor2(id);
    }

    public static Drawable getDrawable(int id) {
        return getDrawable2(id);
    }

    public static String getDrawableUri(int id) {
        return getResourceUri(id);
    }

    public static boolean isRtl() {
        return isRtlLayout();
    }
}
