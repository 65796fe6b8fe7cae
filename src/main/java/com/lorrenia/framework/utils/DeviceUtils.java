/*
 * Answers device, app-package, display, locale and network questions for the rest of the framework
 * through static methods, many of which take their Context from App.INSTANCE via getContext rather
 * than from the caller. The version code, the CPU ABI list and the first ABI are read once into
 * static fields and reused, and init warms these caches early. Several methods reach platform or
 * vendor internals by reflection and turn every failure into a fallback value such as false, null,
 * "unknown" or 25dp. The status bar and window styling methods rewrite the decor view's system UI
 * flags, some keeping the other bits and some replacing them outright. Language, country, user id
 * and token are forwarded to LanguagePrefs and the router.
 */
package com.lorrenia.framework.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.media.AudioManager;
import android.net.wifi.WifiManager;

import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.App;
import com.lorrenia.framework.config.LanguagePrefs;
import com.lorrenia.framework.router2.Router;

import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class DeviceUtils {

    /**
     * Log tag used by setMiuiStatusBarDarkMode and getLocalIpAddress; the other log calls here use
     * the literal "tag".
     */
    private static final String TAG = DeviceUtils.class.getSimpleName();

    /**
     * Filled at most once by getSupportedAbis, and left null if the reflective lookup on older
     * platforms fails.
     */
    private static String[] supportedAbis;

    /**
     * Application-wide context: methods that take no Context argument but need one read resources
     * and system services through it, so App.INSTANCE must be set before they are called.
     */
    public static Context getContext() {
        return App.INSTANCE;
    }

    /**
     * Null means getCpuAbi has not run yet; once it has run the field is never null again.
     * abiInitialized separates "looked up and failed" from "not looked up", so getSupportedAbis
     * queries the platform only once.
     */
    private static String cachedAbi = null;
    private static boolean abiInitialized = false;

    // cached version code
    private static int cachedVersionCode = 0;

    /**
     * 0 marks "not read yet", and a failed lookup stores 1 so later calls do not retry; an app
     * whose version code really is 0 is looked up again on every call.
     */
    public static int getVersionCode() {

        if (cachedVersionCode == 0) {
            try {
                Context context = DeviceUtils.getContext();
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                cachedVersionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                cachedVersionCode = 1;
            }
        }
        return cachedVersionCode;
    }

    /**
     * Returns the language stored in LanguagePrefs when it is non-empty, otherwise AppConfig's api
     * version name; the getter is called once for the test and again for the value.
     */
    public static String getChannel() {
        return !TextUtils.isEmpty(LanguagePrefs.INSTANCE.getLanguage()) ? LanguagePrefs.INSTANCE.getLanguage() : AppConfig.INSTANCE.getApiVersionName();
    }

    /**
     * Null when the package lookup throws; getAppVersion turns that null into "".
     */
    public static String getVersionName() {
        String versionName = null;
        PackageInfo packageInfo = null;
        try {
            Context context = getContext();
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * NameNotFoundException is the not-installed path and yields false; isAppInstalled and
     * isGmsAvailable both delegate here.
     */
    public static boolean isPackageInstalled(String pkgName) {
        boolean installed;
        try {
            Context context = getContext();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(pkgName, 0);
            installed = info != null;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Any exception, including a null TelephonyManager or a missing phone permission, is swallowed
     * and leaves the "" default.
     */
    @SuppressLint("MissingPermission")
    public static String getPhoneNumber() {
        TelephonyManager telephonyManager = (TelephonyManager) DeviceUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = "";
        try {
            phoneNumber = telephonyManager.getLine1Number();
        } catch (Exception e) {
        }
        return phoneNumber;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }


    public static boolean isKitKatDevice() {
        //API19与API20都是 kitkat
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH;
    }

    /**
     * True only on API 25; ToastUtilsKt uses it to choose its toast class.
     */
    public static boolean isNougatMr1() {
        return (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1);
    }


    /**
     * Width and height in pixels joined by "*", e.g. "1080*2340", taken from the app's
     * DisplayMetrics, which can leave out system bars, unlike getRealScreenHeight.
     */
    public static String getScreenSizeString() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static int getScreenWidth() {
        DisplayMetrics metric = getContext().getResources().getDisplayMetrics();
        return metric.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics metric = getContext().getResources().getDisplayMetrics();
        return metric.heightPixels;
    }

    /**
     * Display.getSize can report less than the getRealSize value used by getRealScreenHeight.
     */
    public static int getDisplayHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.y;
    }

    /**
     * From API 17 on reads the full physical display height; on older platforms or with no
     * WindowManager it falls back to getScreenHeight.
     */
    public static int getRealScreenHeight() {
        int height = 0;
        WindowManager wm = (WindowManager) DeviceUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            height = point.y;

        } else {
            height = DeviceUtils.getScreenHeight();
        }
        return height;
    }


    /**
     * 判断小米设备
     */
    public static boolean isMiui() {
        // True for the exact, case-sensitive manufacturer "Xiaomi", or when the MIUI version
        // property read through SystemPropertiesUtils is non-empty, so devices of other
        // manufacturers that expose that property match too.
        return Build.MANUFACTURER.equals("Xiaomi") || !TextUtils.isEmpty(SystemPropertiesUtils.get("ro.miui.ui.version.name"));
    }

    /**
     * 检测是否是miui6的设备
     */
    public static boolean isMiui6Device() {
        // True only on API 23 with isMiui holding; setLightStatusBar(Activity) and
        // setDarkStatusBar use it to pick the MIUI reflective path.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.M && isMiui();
    }

    public static String getOsVersion() {
        // The release string with its dots removed, after "Android": release "8.1.0" gives
        // "Android810".
        return "Android" + Build.VERSION.RELEASE.replace(".", "");
    }

    public static int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // Loads the internal dimen class reflectively and converts its status_bar_height id to
            // pixels through the app's resources; any failure is printed and 25dp converted by
            // DensityUtils is returned instead.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The static field holds a resource id, parsed back from its string form.
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = DeviceUtils.getContext().getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            statusBarHeight = DensityUtils.dpToPx(25f);
        }
        return statusBarHeight;
    }


    /**
     * A new Random each call; nextInt(max) gives 0..max-1, the modulo folds that into 0..max-min
     * and min shifts it up. With min 3 and max 5: nextInt gives 0..4, "% 3" gives 0..2, the result
     * is 3..5. nextInt throws if max is not positive.
     */
    public static int randomInRange(int min, int max) {
        Random rand = new Random();
        return rand.nextInt(max) % (max - min + 1) + min;
    }

    /**
     * From Lollipop on copies Build.SUPPORTED_ABIS; before that reads ro.product.cpu.abi through
     * the hidden SystemProperties.get with default "unknown" and wraps it in a one-element array.
     * Any exception is printed, leaves the field null and still marks the lookup as done.
     */
    private static String[] getSupportedAbis() {
        if (!abiInitialized) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                supportedAbis = Build.SUPPORTED_ABIS;
            } else {
                try {
                    String abi;
                    Class<?> proClazz = Class.forName("android.os.SystemProperties");
                    Method getMethod = proClazz.getMethod("get", new Class[]{String.class, String.class});
                    // The method invoked is static, so the receiver argument is ignored by
                    // reflection.
                    abi = (String) getMethod.invoke(proClazz, new Object[]{"ro.product.cpu.abi", "unknown"});
                    supportedAbis = new String[]{abi};
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            abiInitialized = true;
        }
        return supportedAbis;
    }

    /**
     * 检测CPU架构是否为X86
     */

    public static boolean isX86() {
        String abi = null;
        String[] abis = getSupportedAbis();
        if (abis != null && abis.length > 0) {
            // Arrays.toString joins every ABI, e.g. "[arm64-v8a, x86]", so an entry containing
            // "x86" in any case, x86_64 included, makes the result true; a null or empty list
            // gives false.
            abi = Arrays.toString(abis);
            if (!TextUtils.isEmpty(abi) && abi.toLowerCase().contains("x86")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * get cpu abi
     */
    public static String getCpuAbi() {
        // Keeps only the first, preferred ABI; an empty entry or no list becomes "unknown", cached
        // for the life of the process.
        if (cachedAbi == null) {
            String abi = null;
            String[] abis = getSupportedAbis();
            if (abis != null && abis.length > 0) {
                abi = abis[0];
                cachedAbi = TextUtils.isEmpty(abi) ? "unknown" : abi;
            } else {
                cachedAbi = "unknown";
            }
        }
        return cachedAbi;
    }

    /**
     * 0 when hasNavigationBar says there is no bar, or when getIdentifier finds no platform dimen
     * "navigation_bar_height" and returns 0.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        if (hasNavigationBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * Starts from the framework bool config_showNavigationBar and lets the qemu.hw.mainkeys
     * property override it; any other property value, null included, keeps the resource's value.
     * Without that resource it assumes a bar whenever the device has no permanent menu key.
     */
    @TargetApi(14)
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            hasNavigationBar = rs.getBoolean(id);

            //qemu.hw.mainkeys 为1时不显示虚拟导航条，为0时显示
            String sNavBarOverride = getNavBarOverride();

            if ("1".equals(sNavBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNavigationBar = true;
            }
        } else {
            hasNavigationBar = !ViewConfiguration.get(context).hasPermanentMenuKey();
        }

        return hasNavigationBar;
    }

    /**
     * 读取qemu.hw.mainkeys系统属性
     */
    private static String getNavBarOverride() {
        // Null below API 19, and null when the reflective call fails with any Throwable;
        // setAccessible allows the hidden method to be invoked.
        String sNavBarOverride = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
                sNavBarOverride = null;
            }
        }
        return sNavBarOverride;
    }

    /**
     * Any exception from NotificationManagerCompat is printed and treated as notifications being
     * disabled.
     */
    public static boolean isNotificationEnabled() {
        boolean isEnabled;

        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(App.INSTANCE);
            isEnabled = manager.areNotificationsEnabled();
            return isEnabled;
        } catch (Exception ignore) {
            ignore.printStackTrace();
            isEnabled = false;
        }

        return isEnabled;

    }

    /**
     * 跳转应用系统设置页面
     */
    public static void openAppSettings(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application,
        // start the screen; the "package" URI selects this app's details page.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);

    }

    /**
     * 判断某个服务是否正在运行的方法
     *
     * @param serviceName 服务的类
     * @return true代表正在运行，false代表服务没有正在运行
     */
    public static boolean isServiceRunning(Context mContext, Class<?> serviceName) {
        // Null arguments or a missing ActivityManager give false before any query is made.
        if (mContext == null || serviceName == null) {
            return false;
        }
        boolean isRunning = false;
        ActivityManager am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        try {
            // Requests up to Integer.MAX_VALUE entries and compares fully qualified class names;
            // the loop goes on after a match, and an exception keeps whatever was found before it.
            List<ActivityManager.RunningServiceInfo> runningService = am.getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo service : runningService) {
                if (serviceName.getName().equals(service.service.getClassName())) {
                    isRunning = true;
                }
            }
        } catch (Exception ignore) {
        }
        return isRunning;
    }

    /**
     * API 12–18 sets the fullscreen and hide-navigation flags. API 19 and later use sticky immersive
     * fullscreen with a translucent navigation bar. API 11 and below are left untouched.
     */
    public static void setImmersiveMode(Activity context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = context.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = context.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * A null activity or any exception from the ActivityManager gives false; otherwise the
     * system's lowMemory flag read into a fresh MemoryInfo.
     */
    public static boolean isLowMemory(Activity activity) {
        if (activity != null) {
            try{
                ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                return memoryInfo.lowMemory;
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 将状态栏图标和文字改为深色
     */
    public static void setStatusBarDarkIcon(Activity activity, boolean bDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android6.0以后可以对状态栏文字颜色和图标进行修改
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                // Reads the current flags and changes only the light-status-bar bit, so every
                // other system UI flag already set survives.
                int vis = decorView.getSystemUiVisibility();
                if (bDark) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
            }
        }
    }

    // 是否是华为刘海屏
    private static boolean hasHuaweiNotch(Context context) {
        // Calls the static hasNotchInScreen of the vendor class loaded through the context's class
        // loader; each failure is logged, and the return in finally gives whatever ret holds,
        // false unless the call completed.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.w("tag", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.w("tag", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.w("tag", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    /**
     * 是否存在刘海
     */
    public static boolean hasNotch(Context context) {
        // Chooses a probe by a lower-cased substring of the manufacturer; brands matching none of
        // the branches give false, and because finally returns ret, every caught exception also
        // ends in the value ret held, false unless set before the failure.
        boolean ret = false;
        try {
            String brand = android.os.Build.MANUFACTURER;//手机品牌
            String brandLowerCase = brand.toLowerCase();
            if (brand == null)
                return false;
            if (brandLowerCase.contains("vivo")) {
                //vivo
                int mask = 0x00000020;
                Class<?> cls = Class.forName("android.util.FtFeature");
                Method method = cls.getMethod("isFeatureSupport", int.class);
                // FtFeature.isFeatureSupport is static, so the class passed as receiver is
                // ignored; the mask is passed as is.
                ret = (boolean) method.invoke(cls, mask);
            } else if (brandLowerCase.contains("oppo")) {
                //oppo
                ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            } else if (brandLowerCase.contains("huawei")) {
                //huawei
                ret = hasHuaweiNotch(context);
            } else if (brandLowerCase.contains("xiaomi")) {
                //xiaomi
                ret = SystemPropertiesUtils.getInt("ro.miui.notch", 0) == 1 ? true : false;
            } else if (brandLowerCase.contains("oneplus")) {
                //oneplus
                String oneplusModel = Build.MODEL;
                if (!TextUtils.isEmpty(oneplusModel)) {
                    // Only this one model, compared upper-cased, counts as notched among this
                    // brand's devices.
                    if (TextUtils.equals(oneplusModel.toUpperCase(), "ONEPLUS A6000")) {
                        ret = true;
                    }
                }
            } else if (brandLowerCase.contains("nokia")) {
                //nokia
                String nokiaModel = Build.MODEL;
                if (!TextUtils.isEmpty(nokiaModel)) {
                    String lowerModel = nokiaModel.toLowerCase();
                    // Matches the exact lower-cased model name or any model containing "ta-1083".
                    if (TextUtils.equals(lowerModel, "nokia 6.1 plus") || lowerModel.contains("ta-1083")) {
                        ret = true;
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            Log.w("tag", "ClassNotFoundException ", e);
        } catch (NoSuchMethodException e) {
            Log.w("tag", "NoSuchMethodException ", e);
        } catch (IllegalAccessException e) {
            Log.w("tag", "IllegalAccessException ", e);
        } catch (IllegalArgumentException e) {
            Log.w("tag", "IllegalArgumentException ", e);
        } catch (InvocationTargetException e) {
            Log.w("tag", "InvocationTargetException ", e);
        } catch (Exception e) {
            Log.w("tag", "Exception ", e);
        } finally {
            return ret;
        }
    }

    /**
     * Reads the MIUI flag value reflectively and passes it to the window's setExtraFlags as the
     * second argument, with the flag or 0 as the first depending on darkMode. Returns true only
     * when every reflective step succeeds; any exception is logged and false returned.
     */
    @SuppressLint("PrivateApi")
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkMode) {
        boolean result = false;
        try {
            Class<? extends Window> clazz = activity.getWindow().getClass();
            //noinspection rawtypes
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // getInt on a static field ignores its object argument.
            int darkModeFlag = field.getInt(layoutParams);
            //noinspection unchecked
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkMode ? darkModeFlag : 0, darkModeFlag);
            return result = true;
        } catch (Exception ex) {
            Log.w(TAG, "setStatusBarDarkModeForMIUI6 failed", ex);
            return result;
        }
    }

    public static void setLightStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }

        // On isMiui6Device the MIUI flag is cleared; otherwise from API 21 the decor flags are
        // replaced outright with layout-stable plus layout-fullscreen, dropping any set earlier,
        // such as the light-status-bar or immersive flags; below API 21 nothing changes.
        // setLightStatusBar(Window, boolean) instead keeps the other bits.
        if (isMiui6Device()) {
            DeviceUtils.setMiuiStatusBarDarkMode(activity, false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public static void setDarkStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }

        // Counterpart of setLightStatusBar(Activity): sets the MIUI flag, or from API 21 replaces
        // the decor flags with light-status-bar plus layout-fullscreen, dropping every other bit.
        if (isMiui6Device()) {
            DeviceUtils.setMiuiStatusBarDarkMode(activity, true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    // ---- the device's identity, language and region

    /** Reads the framework's settings once at start, so the first requests carry them. */
    public static void init(Context context) {
        // The context is only null-checked; both getters read through getContext, and getCpuAbi
        // also fills the ABI list, so the caches are ready before the first callers.
        if (context != null) {
            getCpuAbi();
            getVersionCode();
        }
    }

    public static String getDeviceId() {
        return DeviceIdUtils.getDeviceId();
    }

    /**
     * Gives "" instead of null when getVersionName fails.
     */
    public static String getAppVersion() {
        String name = getVersionName();
        return name != null ? name : "";
    }

    public static String getAppVersionName() {
        return getAppVersion();
    }

    public static boolean isAppInstalled(String pkgName) {
        return isPackageInstalled(pkgName);
    }

    /** The app's language: the one the user chose, else the device's (e.g. "en"). */
    public static String getLanguage() {
        return LanguagePrefs.getLanguageCode();
    }

    /** The language with the country, as the server's urls and headers take it: "en_US". */
    public static String getLanguageWithCountry() {
        String country = getCountryCode();
        // With an empty country code the bare language is returned, e.g. "en".
        return TextUtils.isEmpty(country) ? getLanguage() : getLanguage() + "_" + country;
    }

    public static String getContentLanguage() {
        return LanguagePrefs.getContentLanguageCode();
    }

    public static String getCountryCode() {
        return LanguagePrefs.getCountryCode();
    }

    public static String getCountryISO() {
        return getCountryCode();
    }

    /** The signed-in user's id, answered by the "user" module on "/getUserId" ("" when none). */
    public static String getUserId() {
        // Any answer from the router that is not a String, null included, gives "".
        Object id = Router.INSTANCE.routeByPath("user", "/getUserId");
        return id instanceof String ? (String) id : "";
    }

    /** The signed-in user's access token, answered by the "user" module on "/getToken" ("" when none). */
    public static String getToken() {
        Object token = Router.INSTANCE.routeByPath("user", "/getToken");
        return token instanceof String ? (String) token : "";
    }

    public static boolean isTamilLanguage() {
        // Case-insensitive comparison against "ta"; a null language gives false.
        return "ta".equalsIgnoreCase(getLanguage());
    }

    public static boolean isDeferredLinkEnabled() {
        return LanguagePrefs.isDeferredLinkEnabled();
    }

    /** Switches the app's resources to the locale. */
    @SuppressWarnings("deprecation")
    public static void updateLocale(Locale locale, Context context) {
        // Sets the JVM default locale first, then applies the locale to a copy of the current
        // configuration and pushes that into this context's Resources only; other Resources
        // objects keep their locale.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        android.content.res.Configuration config = new android.content.res.Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    // ---- screen

    /** The screen's density bucket, as the server's image urls take it: "mdpi" to "xxxhdpi". */
    public static String getDensity() {
        // Each bucket takes densities up to its platform constant (160, 240, 320, 480 dpi): 420
        // dpi gives "xxhdpi", anything above 480 gives "xxxhdpi", and 120 dpi still gives "mdpi".
        int dpi = getContext().getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }

    /** Pixels per dp, e.g. 3.0 on an xxhdpi screen. */
    public static float getDeviceDensity() {
        return getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * A null window is ignored; the flag keeps the screen on only while this window is shown.
     */
    public static void setKeepScreenOn(Window window, boolean keepOn) {
        if (window == null) {
            return;
        }
        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** Hides the status bar (full) or shows it again. */
    public static void setFullScreen(Window window, boolean full) {
        // Uses the window-level FLAG_FULLSCREEN, separate from the decor-view flags the status bar
        // methods above set.
        if (window == null) {
            return;
        }
        if (full) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * A null activity is ignored.
     */
    public static void setFullScreen(Activity activity, boolean full) {
        if (activity != null) {
            setFullScreen(activity.getWindow(), full);
        }
    }

    /** Dark status bar icons on a light bar (light) or light icons (not light), API 23 and later. */
    public static void setLightStatusBar(Window window, boolean light) {
        // A null window or a platform below API 23 returns without change; only the
        // light-status-bar bit is set or cleared, the other flags kept.
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    // ---- audio and network

    public static void setAudioMode(Context context, int mode) {
        // The mode is passed unchanged to AudioManager.setMode; a null context or missing
        // AudioManager makes this a no-op.
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(mode);
        }
    }

    /** Whether Google Play services are installed. */
    public static boolean isGmsAvailable() {
        // Only checks that the package is installed, through isPackageInstalled.
        return isPackageInstalled("com.google.android.gms");
    }

    /** The device's first non-loopback IPv4 address, "" without one. */
    public static String getLocalIpAddress() {
        try {
            // Walks interfaces and their addresses in the order the platform lists them and
            // returns the first IPv4 address that is not loopback, skipping IPv6; any exception is
            // logged and "" returned.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "getLocalIpAddress failed", e);
        }
        return "";
    }

    /** The Wi-Fi address when on Wi-Fi, else the first local address. */
    @SuppressWarnings("deprecation")
    public static String getIpAddress(Context context) {
        // The Wi-Fi path is taken only when NetworkUtils3.isWifi reports true for a non-null
        // context.
        if (context != null && NetworkUtils3.isWifi(context)) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null && wifi.getConnectionInfo() != null) {
                int ip = wifi.getConnectionInfo().getIpAddress();
                // 0 means Wi-Fi reports no address, so control falls through to getLocalIpAddress.
                if (ip != 0) {
                    // The int keeps the first octet in its lowest byte, so bytes are read from low
                    // to high: 0x0100A8C0 gives 192.168.0.1.
                    return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
                }
            }
        }
        return getLocalIpAddress();
    }
}
