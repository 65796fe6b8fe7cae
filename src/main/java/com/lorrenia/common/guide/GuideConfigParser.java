/*
 * Reads the compiled guide_config XML with a pull parser into ModuleInfo objects and returns them
 * keyed by module id. Each ModuleInfo holds the GuideInfo entries nested inside it. A start tag
 * creates the current object and copies its attributes, and the matching end tag files it away, so
 * a GuideInfo has to sit inside a ModuleInfo. An IOException or XmlPullParserException stops the
 * read and returns the modules completed so far.
 */
package com.lorrenia.common.guide;

import android.content.Context;
import android.text.TextUtils;

import com.lorrenia.common.guide.model.GuideInfo;
import com.lorrenia.common.guide.model.ModuleInfo;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GuideConfigParser {


    public static Map<Integer,ModuleInfo> parseConfig(Context context) {
        Map<Integer,ModuleInfo> moduleInfos = new HashMap<>();
        try {

            XmlPullParser xmlParser = context.getAssets().openXmlResourceParser("res/xml/guide_config.xml");
            // The element under construction at each level. Each is set on its start tag, then
            // handed on and reset on its end tag. A GuideInfo end tag outside any ModuleInfo
            // dereferences a null moduleInfo.
            ModuleInfo moduleInfo = null;
            GuideInfo guideInfo = null;
            int eventType = xmlParser.getEventType(); // 发现开始文档

            while (eventType != XmlPullParser.END_DOCUMENT){
                switch (eventType){
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG :

                        if (TextUtils.equals("ModuleInfo", xmlParser.getName())) {
                            moduleInfo = new ModuleInfo();
                            parseModuleInfo(moduleInfo,xmlParser);
                        } else if (TextUtils.equals("GuideInfo", xmlParser.getName())){
                            guideInfo = new GuideInfo();
                            parseGuideInfo(guideInfo,xmlParser);
                        }
                        break;
                    case XmlPullParser.END_TAG :
                        if (TextUtils.equals("ModuleInfo", xmlParser.getName())) {
                            // A later module with the same mid replaces an earlier one in the map.
                            moduleInfos.put(moduleInfo.mid,moduleInfo);
                            moduleInfo = null;
                        } else if (TextUtils.equals("GuideInfo", xmlParser.getName())){
                            moduleInfo.guideInfos.add(guideInfo);
                            guideInfo = null;
                        }
                        break;
                }
                eventType = xmlParser.next();

            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        // Logs the result as JSON both on success and after a caught error.
        LogUtils2.log("GuideConfigParser", JsonUtils.toJson(moduleInfos));
        return  moduleInfos;
    }

    private static void parseGuideInfo(GuideInfo guideInfo, XmlPullParser xmlParser) throws IOException, XmlPullParserException {
        int count = xmlParser.getAttributeCount();
        for (int i = 0; i < count; i++) {
            String attributeName = xmlParser.getAttributeName(i);
            String attributeValue = xmlParser.getAttributeValue(i);
            if (TextUtils.equals("gid",attributeName)){
                // isDigitsOnly rejects signs, so a negative gid is never set. A digit string past
                // the int range still makes Integer.valueOf throw NumberFormatException, which
                // parseConfig does not catch.
                if (!TextUtils.isEmpty(attributeValue) && TextUtils.isDigitsOnly(attributeValue)) {
                    guideInfo.gid = Integer.valueOf(attributeValue);
                } else {
                    xmlParser.nextTag();
                }
            }
            if (TextUtils.equals("level",xmlParser.getAttributeName(i))){
                // The level is parsed with no digit check, so a missing or non-numeric value
                // throws NumberFormatException out of parseConfig.
                guideInfo.level = Integer.valueOf(attributeValue);
            }
        }
    }

    private static void parseModuleInfo(ModuleInfo moduleInfo, XmlPullParser xmlParser) throws IOException, XmlPullParserException {
        int count = xmlParser.getAttributeCount();
        for (int i = 0; i < count; i++) {
            String attributeName = xmlParser.getAttributeName(i);
            String attributeValue = xmlParser.getAttributeValue(i);
            if (TextUtils.equals("mid",attributeName)){
                // Only a non-empty, all-digit mid is taken. Otherwise the module keeps whatever
                // mid ModuleInfo starts with and is keyed by that.
                if (!TextUtils.isEmpty(attributeValue) && TextUtils.isDigitsOnly(attributeValue)) {
                    moduleInfo.mid = Integer.valueOf(attributeValue);
                }
            }
        }
    }



}
