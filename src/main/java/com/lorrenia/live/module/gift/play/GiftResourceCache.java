/*
 * Loads gift resources from the "gift" directory that GiftPathHelper resolves for the app. It
 * reads a per-gift JSON config and builds looping frame animations from image files. It is a
 * lazily created singleton, and the cache checks, path lists and unzipping used by
 * GiftPlayController come from the inherited BaseResourceHelper.
 */
package com.lorrenia.live.module.gift.play;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.BitmapUtils;
import com.lorrenia.framework.utils.FileUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftResourceCache extends BaseResourceHelper {

    private static GiftResourceCache instance;

    public static GiftResourceCache getInstance() {
        if (instance == null) {
            instance = new GiftResourceCache();
        }
        return instance;
    }

    private GiftResourceCache() {
        super(GiftPathHelper.getDirPath(App.INSTANCE, "gift"));
    }

    /**
     * 获取礼物配置Json
     *
     * @param resourceFileName 礼物文件名
     * @param giftName         礼物名称
     */
    public JSONObject loadGiftJson(String resourceFileName, String giftName) {
        JSONObject giftConfigJson = null;
        try {
            // The config sits inside the gift's resource folder and is named after the gift.
            String filePath = getBasePath() + resourceFileName + "/" + giftName + ".json";
            String json = FileUtils.readText(filePath);
            logMessage("getGiftJsonStringConfig filePath=" + filePath + "; data=" + json);
            giftConfigJson = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return giftConfigJson;
    }

    /**
     * 生成动画的资源
     */
    public AnimationDrawable buildFrameAnimation(List<String> listPath, int time) {
        AnimationDrawable frameAnim = null;
        long start = System.currentTimeMillis();
        // A null or empty list returns null.
        if (listPath != null && !listPath.isEmpty()) {
            frameAnim = new AnimationDrawable();
            // Frame duration in ms defaults to 80, or time split evenly with integer division:
            // 2000 ms over 25 frames gives 80 each, and 1000 ms over 3 gives 333. The divisor
            // counts every path, so a frame that fails to decode is skipped and the whole
            // animation plays shorter.
            int d = 80;
            if (time > 0) {
                d = time / listPath.size();
            }
            //加载动画每一帧的资源
            for (String imgPath : listPath) {
                Bitmap bmp = BitmapUtils.decodeFile(imgPath);
                if (bmp != null) {
                    Drawable drawable = new BitmapDrawable(bmp);
                    if (drawable != null) {
                        //将每一帧添加到动画之中
                        frameAnim.addFrame(drawable, d);
                    }
                }
            }
            //循环播放动画，true为只执行一次
            frameAnim.setOneShot(false);
        }

        logMessage("AnimationDrawable frameAnim=" + frameAnim + " time: " + (System.currentTimeMillis() - start));
        return frameAnim;
    }
}
