/*
 * Describes how a video frame is cropped, flipped, rotated and scaled on its way from an input
 * size to an output size. Crop rectangles are held as Rect2 values in fixed-point units of
 * Rect2.SCALE_BASE, where 10000 is a full edge, and the Rect2 getters turn them into fractions
 * from 0 to 1. A caller sets flip and rotation, calls configure with the two sizes and a scale
 * type, and then calls applyScaleCrop. For the three crop types that last step replaces the crop
 * rectangle with a window matching the output aspect and sets the scale type back to
 * SCALE_STRETCH. copy, equals and hashCode all work over the crop, flip, rotation, both sizes and
 * the scale type.
 */
package com.ixnefen.transcoder.a;

import com.ixnefen.transcoder.utils.LogUtil;

public class Transformation {

    /**
     * Flip modes are numbered from 2001 and scale types from 1001, so the two sets never share a
     * value; toString prints both through LogUtil.
     */
    public static final int FLIP_NONE = 2001;
    public static final int FLIP_VERTICAL = 2002;
    public static final int FLIP_HORIZONTAL = 2003;
    public static final int FLIP_BOTH = 2004;

    /**
     * Rotations are plain degrees; applyScaleCrop treats any value other than 90, 180 or 270,
     * negatives included, the same as 0.
     */
    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 90;
    public static final int ROTATION_180 = 180;
    public static final int ROTATION_270 = 270;

    public static final int SCALE_STRETCH = 1001;
    public static final int SCALE_FIT = 1002;
    public static final int SCALE_FILL = 1003;

    /**
     * These three are the only scale types applyScaleCrop acts on; it rewrites cropRect for them
     * and then switches the type to SCALE_STRETCH.
     */
    public static final int SCALE_CROP_CENTER = 1004;
    public static final int SCALE_CROP_START = 1005;
    public static final int SCALE_CROP_END = 1006;

    /**
     * The whole frame has origin 0,0 and both extents equal to SCALE_BASE. Rect2 fields are final,
     * so every Transformation can start from this one shared instance and none can change it for
     * the others.
     */
    public static final Rect2 FULL_FRAME = new Rect2(0, 0, Rect2.SCALE_BASE, Rect2.SCALE_BASE);

    private Rect2 cropRect = FULL_FRAME;
    private int flip = FLIP_NONE;
    private int rotation = ROTATION_0;
    /**
     * Both sizes stay null until configure runs, and applyScaleCrop with a crop type and copy both
     * dereference them, so configure has to come first.
     */
    private Size inputSize;
    private Size outputSize;
    private int scaleType = SCALE_STRETCH;

    /**
     * crop rect in relative position
     */
    public Rect2 getCropRect() {
        return cropRect;
    }

    public int getFlip() {
        return flip;
    }

    public void setFlip(int flip) {
        this.flip = flip;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        // The remainder keeps its sign: 450 becomes 90, but -90 stays -90, which matches none of
        // the rotation cases and so is cropped as 0.
        this.rotation = rotation % 360;
    }

    public Size getInputSize() {
        return inputSize;
    }

    public Size getOutputSize() {
        return outputSize;
    }

    public int getScaleType() {
        return scaleType;
    }

    public void setCropRect(Rect2 cropRect) {
        this.cropRect = cropRect;
    }

    /**
     * This only stores the values; nothing is cropped until applyScaleCrop is called.
     */
    public void configure(Size inputSize,
                          Size outputSize,
                          int scaleType) {
        this.inputSize = inputSize;
        this.outputSize = outputSize;
        this.scaleType = scaleType;
    }

    /**
     * for SCALE_CROP_END
     */
    private int cropOffset;

    /**
     * The offset is a distance in input pixels. applyScaleCrop reads it only for SCALE_CROP_END,
     * dividing it by inputSize.height and scaling the result by SCALE_BASE.
     */
    public void setCropOffset(int cropOffset) {
        this.cropOffset = cropOffset;
    }

    /**
     * The method does nothing unless the scale type is one of the crop types.
     */
    public void applyScaleCrop() {
        if (scaleType != SCALE_CROP_CENTER &&
                scaleType != SCALE_CROP_START &&
                scaleType != SCALE_CROP_END) {
            return;
        }
        float videoRatio = inputSize.width / (float) inputSize.height;
        float targetRatio = outputSize.width / (float) outputSize.height;
        // Dividing the smaller aspect by the larger gives a value in (0, 1] whichever frame is
        // wider. For example, 1920x1080 into 1080x1080 gives 1.0 / 1.7778 = 0.5625.
        float ratio = Math.min(videoRatio, targetRatio) /
                Math.max(videoRatio, targetRatio);
        // This is the share of the trimmed axis to cut away, truncated toward zero. In the example
        // it is (1 - 0.5625) * 10000 = 4375, which leaves a window 5625 long and a centre start of
        // 2187. Equal aspects give 0, so the window is the full frame.
        int cropMargin = (int) ((1.0f - ratio) * Rect2.SCALE_BASE);
        boolean startCrop = scaleType == SCALE_CROP_START;
        boolean centerCrop = scaleType == SCALE_CROP_CENTER;
        // The pixel offset is converted into SCALE_BASE units against the input height; for
        // example, 108 px of a 1080-high input gives 1000. For the other crop types it stays 0 and
        // is never read.
        int cropOffset = scaleType == SCALE_CROP_END ?
                (int) (((float) this.cropOffset / inputSize.height) * Rect2.SCALE_BASE) : 0;
        // Which axis gets trimmed depends only on rotation: 0 and 180 shorten the height, and 90
        // and 270 shorten the width, whichever aspect is larger. The window is always SCALE_BASE -
        // cropMargin long, and each case's two flip groups swap the starts 0 and cropMargin of the
        // start and end crops; a centre crop starts at cropMargin / 2 in both.
        // Starts are not clamped, so CROP_END values can fall outside 0..SCALE_BASE.
        switch (rotation) {
            case ROTATION_0:
            default: {
                Rect2 cropRect;
                switch (flip) {
                    case FLIP_HORIZONTAL:
                    case FLIP_BOTH:
                        if (startCrop) {
                            // In this group an end crop starts at cropOffset itself, counted from
                            // the near edge, while the unflipped group below counts it back from
                            // cropMargin.
                            cropRect = new Rect2(0, cropMargin,
                                    Rect2.SCALE_BASE, Rect2.SCALE_BASE - cropMargin);
                        } else if (centerCrop) {
                            cropRect = new Rect2(0, cropMargin / 2,
                                    Rect2.SCALE_BASE, Rect2.SCALE_BASE - cropMargin);
                        } else {
                            cropRect = new Rect2(0, cropOffset,
                                    Rect2.SCALE_BASE, Rect2.SCALE_BASE - cropMargin);
                        }
                        break;

                    case FLIP_NONE:
                    case FLIP_VERTICAL:
                    default:
                        if (startCrop) {
                            cropRect = new Rect2(0, 0,
                                    Rect2.SCALE_BASE, Rect2.SCALE_BASE - cropMargin);
                        } else if (centerCrop) {
                            cropRect = new Rect2(0, cropMargin / 2,
                                    Rect2.SCALE_BASE, Rect2.SCALE_BASE - cropMargin);
                        } else {
                            // The end crop is counted back from cropMargin. With the example
                            // values cropMargin 4375 and cropOffset 1000, the window starts at
                            // 3375 and spans 5625.
                            cropRect = new Rect2(0, cropMargin - cropOffset,
                                    Rect2.SCALE_BASE, Rect2.SCALE_BASE - cropMargin);
                        }
                        break;
                }
                // This replaces any crop set earlier, including one passed to setCropRect.
                setCropRect(cropRect);
            }
            break;

            case ROTATION_90: {
                Rect2 cropRect;
                switch (flip) {
                    // At 90 degrees the window runs along x instead. Here the flipped group starts
                    // a start crop at cropMargin and an end crop at cropOffset, and the unflipped
                    // group uses 0 and cropMargin - cropOffset.
                    case FLIP_VERTICAL:
                    case FLIP_BOTH:
                        if (startCrop) {
                            cropRect = new Rect2(cropMargin, 0,
                                    Rect2.SCALE_BASE - cropMargin, Rect2.SCALE_BASE);
                        } else if (centerCrop) {
                            cropRect = new Rect2(cropMargin / 2, 0,
                                    Rect2.SCALE_BASE - cropMargin, Rect2.SCALE_BASE);
                        } else {
                            cropRect = new Rect2(cropOffset, 0,
                                    Rect2.SCALE_BASE - cropMargin, Rect2.SCALE_BASE);
                        }
                        break;

                    case FLIP_NONE:
                    case FLIP_HORIZONTAL:
                    default:
                        if (startCrop) {
                            cropRect = new Rect2(0, 0,
                                    Rect2.SCALE_BASE - cropMargin, Rect2.SCALE_BASE);
                        } else if (centerCrop) {
                            cropRect = new Rect2(cropMargin / 2, 0,
                                    Rect2.SCALE_BASE - cropMargin, Rect2.SCALE_BASE);
                        } else {
                            cropRect = new Rect2(cropMargin - cropOffset, 0,
                                    Rect2.SCALE_BASE - cropMargin, Rect2.SCALE_BASE);
                        }
                        break;
                }
                setCropRect(cropRect);
            }
            break;

            // The 180-degree table mirrors the 0-degree one: its flipped group uses the starts of
            // the unflipped 0-degree group, and the other way round.
            case ROTATION_180: {
                Rect2 cropRect;
                switch (flip) {
                    case FLIP_HORIZONTAL:
                    case FLIP_BOTH:
                        if (startCrop) {
                            cropRect = new Rect2(0, 0,
                                    Rect2.SCALE_BASE, Rect2.SCALE_BASE - cropMargin);
                        } else if (centerCrop) {
                            cropRect = new Rect2(0, cropMargin / 2,
                                    Rect2.SCALE_BASE, Rect2.SCALE_BASE - cropMargin);
                        } else {
                            cropRect = new Rect2(0, cropMargin - cropOffset,
                                    Rect2.SCALE_BASE, Rect2.SCALE_BASE - cropMargin);
                        }
                        break;

                    case FLIP_NONE:
                    case FLIP_VERTICAL:
                    default:
                        if (startCrop) {
                            cropRect = new Rect2(0, cropMargin,
                                    Rect2.SCALE_BASE, Rect2.SCALE_BASE - cropMargin);
                        } else if (centerCrop) {
                            cropRect = new Rect2(0, cropMargin / 2,
                                    Rect2.SCALE_BASE, Rect2.SCALE_BASE - cropMargin);
                        } else {
                            cropRect = new Rect2(0, cropOffset,
                                    Rect2.SCALE_BASE, Rect2.SCALE_BASE - cropMargin);
                        }
                        break;
                }
                setCropRect(cropRect);
            }
            break;

            // The 270-degree table swaps the two flip groups of the 90-degree case in the same
            // way.
            case ROTATION_270: {
                Rect2 cropRect;
                switch (flip) {
                    case FLIP_VERTICAL:
                    case FLIP_BOTH:
                        if (startCrop) {
                            cropRect = new Rect2(0, 0,
                                    Rect2.SCALE_BASE - cropMargin, Rect2.SCALE_BASE);
                        } else if (centerCrop) {
                            cropRect = new Rect2(cropMargin / 2, 0,
                                    Rect2.SCALE_BASE - cropMargin, Rect2.SCALE_BASE);
                        } else {
                            cropRect = new Rect2(cropMargin - cropOffset, 0,
                                    Rect2.SCALE_BASE - cropMargin, Rect2.SCALE_BASE);
                        }
                        break;

                    case FLIP_NONE:
                    case FLIP_HORIZONTAL:
                    default:
                        if (startCrop) {
                            cropRect = new Rect2(cropMargin, 0,
                                    Rect2.SCALE_BASE - cropMargin, Rect2.SCALE_BASE);
                        } else if (centerCrop) {
                            cropRect = new Rect2(cropMargin / 2, 0,
                                    Rect2.SCALE_BASE - cropMargin, Rect2.SCALE_BASE);
                        } else {
                            cropRect = new Rect2(cropOffset, 0,
                                    Rect2.SCALE_BASE - cropMargin, Rect2.SCALE_BASE);
                        }
                        break;
                }
                setCropRect(cropRect);
            }
            break;
        }
        // Resetting the type makes any further call return at the guard and leave cropRect as
        // computed. To compute a new window, a crop type has to be set again through configure.
        this.scaleType = SCALE_STRETCH;
    }

    /**
     * Builds new Rect2 and Size objects holding the same values, so the copy compares equal to
     * this object. cropRect, inputSize and outputSize must be non-null at this point.
     */
    public Transformation copy() {
        Transformation target = new Transformation();
        target.cropRect = new Rect2(cropRect.left, cropRect.top, cropRect.width, cropRect.height);
        target.flip = flip;
        target.rotation = rotation;
        target.inputSize = new Size(inputSize.width, inputSize.height);
        target.outputSize = new Size(outputSize.width, outputSize.height);
        target.scaleType = scaleType;
        return target;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Transformation that = (Transformation) o;

        if (flip != that.flip) return false;
        if (rotation != that.rotation) return false;
        if (scaleType != that.scaleType) return false;
        // The null-aware comparisons let a Transformation whose sizes were never configured still
        // be compared.
        if (cropRect != null ? !cropRect.equals(that.cropRect) : that.cropRect != null)
            return false;
        if (inputSize != null ? !inputSize.equals(that.inputSize) : that.inputSize != null)
            return false;
        return outputSize != null ? outputSize.equals(that.outputSize) : that.outputSize == null;
    }

    @Override
    public int hashCode() {
        // The hash combines the same six fields that equals checks, using the multiplier 31, so
        // equal objects hash alike.
        int result = cropRect != null ? cropRect.hashCode() : 0;
        result = 31 * result + flip;
        result = 31 * result + rotation;
        result = 31 * result + (inputSize != null ? inputSize.hashCode() : 0);
        result = 31 * result + (outputSize != null ? outputSize.hashCode() : 0);
        result = 31 * result + scaleType;
        return result;
    }

    @Override
    public String toString() {
        return "Transformation{" +
                "cropRect=" + cropRect +
                ", flip=" + LogUtil.flip(flip) +
                ", rotation=" + rotation +
                ", inputSize=" + inputSize +
                ", outputSize=" + outputSize +
                ", scaleType=" + LogUtil.scaleType(scaleType) +
                '}';
    }

    /**
     * Immutable pixel dimensions compared by value, so two separately built sizes with the same
     * width and height are equal.
     */
    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public int hashCode() {
            int result = width;
            result = 31 * result + height;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;

            Size size = (Size) obj;

            if (width != size.width) return false;
            return height == size.height;
        }

        @Override
        public String toString() {
            return "Size{" +
                    "width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    /**
     * relative position
     */
    public static class Rect2 {

        /**
         * This is the fixed-point unit: 10000 stands for the whole edge, so 2187 means 0.2187 of
         * it.
         */
        public static final int SCALE_BASE = 10000;

        private final int left;
        private final int top;
        private final int width;
        private final int height;

        /**
         * Width and height are extents, not right and bottom edges: Rect2(0, 2187, 10000, 5625)
         * covers 0.2187 to 0.7812 of the height.
         */
        public Rect2(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }

        /**
         * The getters return fractions of the frame, so a left of 4375 gives 0.4375, while the
         * stored ints stay exact for equals and hashCode.
         */
        public float getLeft() {
            return left / (float) SCALE_BASE;
        }

        public float getTop() {
            return top / (float) SCALE_BASE;
        }

        public float getWidth() {
            return width / (float) SCALE_BASE;
        }

        public float getHeight() {
            return height / (float) SCALE_BASE;
        }

        @Override
        public int hashCode() {
            int result = left;
            result = 31 * result + top;
            result = 31 * result + width;
            result = 31 * result + height;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;

            Rect2 rect2 = (Rect2) obj;

            if (left != rect2.left) return false;
            if (top != rect2.top) return false;
            if (width != rect2.width) return false;
            return height == rect2.height;

        }

        @Override
        public String toString() {
            // Prints the raw SCALE_BASE integers rather than the fractions the getters return.
            return "Rect{" +
                    "x=" + left +
                    ", y=" + top +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }
}
