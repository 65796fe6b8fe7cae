package com.lorrenia.live.module.gift.loader;

import com.lorrenia.framework.App;
import com.lorrenia.live.module.gift.play.GiftResourceCache;
import com.opensource.svgaplayer.SVGAParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

/**
 * Reads the SVGA animations of gifts, emojis and room effects: from a saved file, or from an
 * address (the saved copy in the gift folder when there is one). One parser serves the app.
 */
public final class GiftSvgaLoader {

    public static final GiftSvgaLoader INSTANCE = new GiftSvgaLoader();
    private static SVGAParser parser;

    private GiftSvgaLoader() {
    }

    public static synchronized SVGAParser getParser() {
        if (parser == null) {
            parser = new SVGAParser(App.INSTANCE);
        }
        return parser;
    }

    /** Parses a saved animation; a missing or unreadable file ends in onError. */
    public static void load(String path, SVGAParser.ParseCompletion callback) {
        File file = path != null ? new File(path) : null;
        if (file == null || !file.isFile()) {
            callback.onError();
            return;
        }
        try {
            getParser().parse(new FileInputStream(file), path, callback);
        } catch (IOException e) {
            callback.onError();
        }
    }

    public static void loadLocalSvga(String path, SVGAParser.ParseCompletion callback) {
        load(path, callback);
    }

    /** Parses the animation at an address, from the gift folder's copy when it has one. */
    public static void loadSvga(String url, SVGAParser.ParseCompletion callback) {
        if (url == null) {
            callback.onError();
            return;
        }
        String saved = GiftResourceCache.getInstance().getResourceDir() + url.substring(url.lastIndexOf('/') + 1);
        if (new File(saved).isFile()) {
            load(saved, callback);
            return;
        }
        try {
            getParser().parse(new URL(url), callback);
        } catch (IOException e) {
            callback.onError();
        }
    }
}
