/*
 * Rewrites image URLs containing a tools/im/{width}x/ segment so the server returns a narrower
 * image. resolveModel, used when Glide builds load data, takes the width from the UrlWidthOption
 * request option when it is positive, otherwise from the view width, and snaps it down to one of
 * the preferred widths. The segment is replaced only when its current width is 0 or larger than
 * the chosen one, so URLs are never widened, and a parse failure leaves the URL as it was.
 */
package com.lorrenia.glidesdk.imageurl;

import android.util.Log;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.lorrenia.glidesdk.option.UrlWidthOption;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按宽度规则改写URL中 tools/im/{宽}x/ 段,调整图片大小
 */
public class ImageUrlResizer {

    private static final String TAG = ImageUrlResizer.class.getSimpleName();

    /**
     * The digits and the x are optional, so "tools/im//" also matches; parseWidth then finds no
     * number and throws, which callers catch and log.
     */
    private static Pattern widthPattern = Pattern.compile("tools/im/[0-9]*x?[0-9]*/");
    private static Pattern digitPattern = Pattern.compile("[0-9]+");
    private static final int[] preferredWidths = new int[]{50, 100, 150, 200, 300, 400, 500, 600, 720, 800, 1000};

    private ImageUrlResizer() {
    }

    /**
     * The returned Headers reads the original model's headers on each call, so a rewritten
     * GlideUrl sends the same headers.
     */
    private static Headers headersOf(final GlideUrl model) {
        return new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                return model.getHeaders();
            }
        };
    }

    static GlideUrl resolveModel(GlideUrl model, int viewWidth, Options args) {
        Integer widthOptionValue = args.get(UrlWidthOption.INSTANCE.getUrlWidthOption());
        GlideUrl target = model;
        // The option's default is -1, so unless a caller sets a positive width this falls through
        // to the view width.
        if (widthOptionValue != null && widthOptionValue > 0) {  //调用方指定了调整的大小
            target = new GlideUrl(withWidth(target.toStringUrl(), widthOptionValue), headersOf(model));
        } else if (viewWidth > 0) {  //调整到与ImageView的大小一致
            String originUrl = target.toStringUrl();
            Matcher matcher = widthPattern.matcher(originUrl);
            if (matcher.find()) {
                try {
                    int preWidth = parseWidth(matcher.group());
                    int width = pickPreferredSize(preferredWidths, viewWidth);
                    // For example, a URL segment of 640x with a view width of 350: 350 snaps to
                    // 300, and 640 > 300, so the segment becomes tools/im/300x/; with 200x the URL
                    // stays unchanged.
                    if (preWidth == 0 || preWidth > width) {
                        originUrl = matcher.replaceFirst("tools/im/" + width + "x/");
                        target = new GlideUrl(originUrl, headersOf(model));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getWidth error:", e);
                }
            }
        }
        return target;
    }

    /**
     * 调整URL大小
     * @param originUrl 原始的url
     * @param viewWidth 调整到当前值
     * @return 调整后的url
     */
    public static String withWidth(String originUrl, int viewWidth) {
        Matcher matcher = widthPattern.matcher(originUrl);
        if (matcher.find()) {
            try {
                int preWidth = parseWidth(matcher.group());
                int width = pickPreferredSize(preferredWidths, viewWidth);
                if (preWidth == 0 || preWidth > width) {
                    return matcher.replaceFirst("tools/im/" + width + "x/");
                }
            } catch (Exception e) {
                Log.e(TAG, "getWidth error:", e);
            }
        }
        return originUrl;
    }

    /**
     * 调整URL大小，固定为宽120
     * @param originUrl 原始的url
     * @return 调整后的url
     */
    public static String withDefaultWidth(String originUrl) {
        // 120 is used as is and is not snapped to the preferred widths.
        int width = 120;
        Matcher matcher = widthPattern.matcher(originUrl);
        if (matcher.find()) {
            try {
                int preWidth = parseWidth(matcher.group());
                if (preWidth == 0 || preWidth > width) {
                    originUrl = matcher.replaceFirst("tools/im/" + width + "x/");
                }
            } catch (Exception e) {
                Log.e(TAG, "getWidth error:", e);
            }
        }
        return originUrl;
    }

    /**
     * Returns the first run of digits in the matched segment, e.g. 640 from "tools/im/640x/".
     */
    private static int parseWidth(String widthString) {
        Matcher digitMatcher = digitPattern.matcher(widthString);
        if (digitMatcher.find()) {
            return Integer.parseInt(digitMatcher.group());
        } else {
            throw new IllegalArgumentException("not find number");
        }
    }


    /**
     * 从候选宽度中选出不大于输入值的最大一个；
     * 输入小于最小候选时取最小候选，候选为空时返回输入值
     */
    private static int pickPreferredSize(int[] preferWidths, int input) {
        if (preferWidths == null || preferWidths.length == 0) {
            return input;
        }
        // Starting at the smallest candidate makes inputs below it, e.g. 30, yield 50, while 1200
        // walks past every entry and yields 1000.
        int res = preferWidths[0];
        for (int pref : preferWidths) {
            if (input < pref) {
                break;
            } else {
                res = pref;
            }
        }
        return res;
    }
}
