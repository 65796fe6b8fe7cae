/*
 * Stand-in for SVGAPlayer (not served by any registry; a renderer, so it draws nothing): a parsed animation; the stand-in reads no frames, images or layers from the file.
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SVGAVideoEntity {
    private final Map<String, Bitmap> images = new HashMap<>();

    SVGAVideoEntity() {
    }

    public int getFrames() {
        return 0;
    }

    public List<SVGAVideoSpriteEntity> getSprites() {
        return Collections.emptyList();
    }

    /** The animation's images by key. */
    public Map<String, Bitmap> getImages() {
        return images;
    }
}
