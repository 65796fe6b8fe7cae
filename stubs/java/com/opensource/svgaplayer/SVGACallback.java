/*
 * Stand-in for SVGAPlayer (not served by any registry; a renderer, so it draws nothing): told how an animation runs.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
