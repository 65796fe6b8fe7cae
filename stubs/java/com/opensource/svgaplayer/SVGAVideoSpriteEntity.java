/*
 * Stand-in for SVGAPlayer (not served by any registry; a renderer, so it draws nothing): one layer of an animation.
 */
package com.opensource.svgaplayer;

public class SVGAVideoSpriteEntity {
}
