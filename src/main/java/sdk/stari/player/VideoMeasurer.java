/*
 * Works out the size a video view should take from the video's pixel size, sample aspect ratio,
 * rotation and aspect mode, within Android measure specs. The setters store inputs, and onMeasure
 * uses them to compute and store measuredWidth and measuredHeight, which the getters return. The
 * inputs must be set before onMeasure for the result to reflect them.
 */
package sdk.stari.player;

import android.view.View;

import java.lang.ref.WeakReference;

public final class VideoMeasurer {
    /**
     * Only 90 and 270 change the result: they swap the specs and, in modes 4 and 5, invert the
     * target ratio.
     */
    private int rotationDegree;

    private int videoWidth;

    private int videoHeight;

    /**
     * The sample aspect ratio is applied only when both parts are positive, and only on the
     * both-AT_MOST path.
     */
    private int sarNum;

    private int sarDen;

    /**
     * Zero until onMeasure first runs.
     */
    private int measuredWidth;

    private int measuredHeight;

    // 0: fit, 1: fill and crop, 3: use the whole spec, 4: 16:9 fit, 5: 4:3 fit, other: keep video size
    private int aspectMode = 0;

    private WeakReference<View> viewRef;

    public VideoMeasurer(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void setVideoSampleAspectRatio(int num, int den) {
        sarNum = num;
        sarDen = den;
    }

    public void setVideoRotation(int degree) {
        rotationDegree = degree;
    }
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For rotated video the two specs are swapped, so the video's width is measured against
        // the height constraint.
        if(rotationDegree == 90 || rotationDegree == 270) {
            int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }
        // View.getDefaultSize gives the spec size for AT_MOST or EXACTLY and the video size for
        // UNSPECIFIED; this is the result when mode is not 3 and the video size is unknown.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        // Mode 3 takes the spec sizes even when no video size is known.
        if(aspectMode == 3) {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            height = View.MeasureSpec.getSize(heightMeasureSpec);
        } else if(videoWidth > 0 && videoHeight >0) {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
            // Only this path uses aspectMode and the sample aspect ratio.
            if(widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                float specAspectRatio = (float)widthSpecSize / (float)heightSpecSize;
                float displayAspectRatio;
                switch(aspectMode) {
                    case 4: {
                        displayAspectRatio = (float)16/9;
                        if(rotationDegree == 90 || rotationDegree ==270) {
                            // For example, 16:9 (1.778) becomes 9:16 (0.5625) for a rotated video.
                            displayAspectRatio = 1/displayAspectRatio;
                        }
                        break;
                    }

                    case 5: {
                        displayAspectRatio = (float)4/3;
                        if(rotationDegree == 90 || rotationDegree ==270) {
                            displayAspectRatio = 1/displayAspectRatio;
                        }
                        break;
                    }
                    default: {
                        // For example, 720x576 with SAR 16:15 gives 1.25 * 16 / 15 = 1.333.
                        displayAspectRatio = (float)videoWidth / (float)videoHeight;
                        if(sarNum > 0 && sarDen > 0) {
                            displayAspectRatio = displayAspectRatio * sarNum / sarDen;
                        }
                        break;
                    }

                }

                // Example with a 1080x1920 AT_MOST spec (ratio 0.5625) and 16:9 video: 1.778 >
                // 0.5625, so shouldBeWider is true.
                boolean shouldBeWider = displayAspectRatio > specAspectRatio;
                switch (aspectMode) {
                    case 0:
                    case 4:
                    case 5: {
                        // Same example in mode 0: width 1080 and height 1080 / 1.778 = 607,
                        // letterboxed.
                        if(shouldBeWider) {
                            //too wide, fix width
                            width = widthSpecSize;
                            height = (int) ((float)width / displayAspectRatio);
                        } else {
                            //too high, fix height
                            height = heightSpecSize;
                            width = (int) ((float)height * displayAspectRatio);
                        }
                        break;
                    }
                    case 1: {
                        // Same example in mode 1: height 1920 and width 1920 * 1.778 = 3413, which
                        // overflows the spec so the view crops.
                        if(shouldBeWider) {
                            //too wide, fix height and let the width overflow
                            height = heightSpecSize;
                            width = (int) ((float)height * displayAspectRatio);
                        } else {
                            //too high, fix width and let the height overflow
                            width = widthSpecSize;
                            height = (int) ((float)width / displayAspectRatio);
                        }
                        break;
                    }
                    default: {
                        //keep the video size, shrink to fit the spec
                        if(shouldBeWider) {
                            //too wide, fix width
                            width = Math.min(videoWidth, widthSpecSize);
                            height = (int) ((float)width / displayAspectRatio);
                        } else {
                            // too high, fix height
                            height = Math.min(videoHeight, heightSpecSize);
                            width = (int) ((float)height * displayAspectRatio);
                        }
                    }
                }
            } else {
                // not both AT_MOST
                if(widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                    width = widthSpecSize;
                    height = heightSpecSize;
                    // Compares the ratios by cross-multiplying. For a 1000x1000 spec and 1920x1080
                    // video, 1920000 > 1080000, so height becomes 1080 * 1000 / 1920 = 562 in
                    // integer math.
                    if(videoWidth*height < width*videoHeight) {
                        width = videoWidth*height/videoHeight;
                    } else if(videoWidth * height > width*videoHeight) {
                        height = videoHeight*width/videoWidth;
                    }
                } else if(widthSpecMode == View.MeasureSpec.EXACTLY) {
                    width = widthSpecSize;
                    // Height follows the video aspect; if an AT_MOST bound caps it, width is left
                    // unchanged.
                    height = videoHeight*width/videoWidth;
                    if(heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                        height=heightSpecSize;
                    }
                } else if(heightSpecMode == View.MeasureSpec.EXACTLY) {
                    height = heightSpecSize;
                    width = videoWidth *height/videoHeight;
                    if(widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                        width = widthSpecSize;
                    }
                } else {
                    // When neither side is EXACTLY, the natural video size is the starting point.
                    // The height bound is applied first and the width bound second, each one
                    // rescaling the other side.
                    width = videoWidth;
                    height = videoHeight;
                    if(heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                        height = heightSpecSize;
                        width = videoWidth * height/videoHeight;
                    }
                    if(widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                        width = widthSpecSize;
                        height = videoHeight*width/videoWidth;
                    }
                }
            }
        }
        // Only stores the result; the caller reads it through the getters.
        measuredWidth = width;
        measuredHeight = height;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    /**
     * Takes effect on the next onMeasure; values outside 0, 1, 3, 4 and 5 fall into the
     * keep-video-size branch.
     */
    public void setAspectRatioMode(int aspectMode) {
        this.aspectMode = aspectMode;
    }
}
