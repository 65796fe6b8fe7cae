package com.prirara.module.sdk.sdk.config;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.prirara.module.kit.Log;
import com.prirara.module.kit.ModuleKit;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the app's ad config, an XML resource of slot elements:
 * {@code <slot mid="3" timeout="3" sdk="true" locker="false" daily_limit="10"/>}, into
 * CaptureController. A config id of 0, or a resource that cannot be read, leaves it empty.
 */
public final class AdConfigParser implements ModuleKit {

    private AdConfigParser() {
    }

    public static void parse(Context context, int xmlId) {
        if (context == null || xmlId == 0) {
            return;
        }
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(xmlId);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "slot".equals(parser.getName())) {
                    CaptureController.SlotConfig config = new CaptureController.SlotConfig();
                    config.mid = parser.getAttributeIntValue(null, "mid", 0);
                    config.timeout = parser.getAttributeIntValue(null, "timeout", 0);
                    config.sdk = parser.getAttributeBooleanValue(null, "sdk", false);
                    config.locker = parser.getAttributeBooleanValue(null, "locker", false);
                    config.dailyLimit = parser.getAttributeIntValue(null, "daily_limit", 0);
                    if (config.mid > 0) {
                        CaptureController.getInstance().put(config);
                    }
                }
                event = parser.next();
            }
        } catch (Throwable e) {
            Log.e(TAG, "ad config " + xmlId, e);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }
}
