/*
 * Maps an effect zip URL to the names and paths used under the "effect" directory, whose root is
 * handed to BaseResourceHelper. It also checks and reads files inside unpacked folders. Paths are
 * built by string concatenation of getRootDir(), the folder name and the file name. getZipFileName
 * names the zip saved under the root, and getFolderName names the folder read by getFilePath,
 * hasImages and readJson.
 */
package com.lorrenia.live.module.effect2;

import android.text.TextUtils;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.live.module.gift.play.BaseResourceHelper;
import com.lorrenia.live.module.gift.play.GiftPathHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class EffectResourceHelper extends BaseResourceHelper {

    public EffectResourceHelper(){
        super( GiftPathHelper.getDirPath( App.INSTANCE, "effect"));
    }

    /**
     * Returns the text after the last "/", e.g. "a/b/star.zip" gives "star.zip". It returns "" for
     * an empty URL, a URL with no "/", or a URL ending in "/".
     */
    public String getZipFileName(String zipUrl) {
        return !TextUtils.isEmpty(zipUrl) && zipUrl.contains("/") ? zipUrl.substring(zipUrl.lastIndexOf("/") + 1) : "";
    }
    public String getFolderName(String zipUrl) {
        String folderName = "";
        // Takes the text between the last "/" and the last ".zip", e.g. "a/star.zip" gives "star".
        // It returns "" when ".zip" is absent (lastIndexOf gives -1), when nothing lies between
        // the slash and ".zip" as in "a/.zip", or when the URL has no "/".
        if (! TextUtils.isEmpty(zipUrl) && zipUrl.contains("/") && zipUrl.length() > zipUrl.lastIndexOf("/") + 1 && zipUrl.lastIndexOf("/") + 1 < zipUrl.lastIndexOf(".zip")) {
            folderName = zipUrl.substring(zipUrl.lastIndexOf("/") + 1, zipUrl.lastIndexOf(".zip"));
        }
        return folderName;
    }

    public String getFilePath( String zipUrl,  String fileName) {

        String folderName;
        String filePath;

        String result = "";
        // Returns "" for an empty URL, a URL with no "/", or a file that does not exist. An empty
        // folder name still yields a path of the form root + "/" + fileName.
        if (!( TextUtils.isEmpty(zipUrl) || !zipUrl.contains("/"))) {
            folderName = getFolderName(zipUrl);
            filePath = getRootDir() + folderName + "/" + fileName;
            if (! FileUtils.exists(filePath)) {
                return result;
            }
            result = filePath;
        }
        return result;
    }

    public  boolean hasImages( String folderName) {

        // True when FileUtils finds gif, jpg or png files in the folder under the root.
        return FileUtils.hasFilesWithExtensions(getRootDir() + folderName,"gif", "jpg", "png");
    }

    /**
     * Reads <root><folder>/<name>.json and parses it. It returns null instead of throwing when the
     * file is missing, unreadable or not a JSON object, so callers must check for null.
     */
    public  JSONObject readJson( String folderName,  String jsonFileName) {

        JSONObject json = null;
        try {
            String filePath = getRootDir() + folderName + "/" + jsonFileName + ".json";
            log("EffectResourcesHelper filePath=" + filePath);
            String data = FileUtils.readFile( filePath);

            log("EffectResourcesHelper filePath=" + filePath + "; data=" + data);
            JSONObject parsed = new JSONObject(data);
            json = parsed;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
