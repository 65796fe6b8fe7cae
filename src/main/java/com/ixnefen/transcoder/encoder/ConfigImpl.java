/*
 * Immutable value type behind SecondaryFrameConsumer.Config that holds the eleven encoder
 * settings, with a builder that refuses to build until every setting has been given. Value
 * equality compares field by field against any Config, reading the other side through its getters,
 * and hashCode mixes the same fields in the same order. The builder stores boxed values so that
 * null means not set, checks each one in build, and then unboxes them into the constructor.
 */
package com.ixnefen.transcoder.encoder;

/**
 * Extends the abstract Config, so callers see only getters; equals, hashCode and toString are
 * defined here rather than in Config.
 */
final class ConfigImpl extends SecondaryFrameConsumer.Config {
    private final int orientation;
    private final int displayRotation;
    private final int dataType;
    private final boolean autoTransformation;
    private final int outputWidth;
    private final int outputHeight;
    private final boolean enableAvcHighProfile;
    private final int bitrateMode;
    private final int bitRate;
    private final int fps;
    private final int iFrameInterval;

    /**
     * Private, so instances come only from ConfigBuilderImpl.build after every field has been
     * checked.
     */
    private ConfigImpl(
            int orientation,
            int displayRotation,
            int dataType,
            boolean autoTransformation,
            int outputWidth,
            int outputHeight,
            boolean enableAvcHighProfile,
            int bitrateMode,
            int bitRate,
            int fps,
            int iFrameInterval) {
        this.orientation = orientation;
        this.displayRotation = displayRotation;
        this.dataType = dataType;
        this.autoTransformation = autoTransformation;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.enableAvcHighProfile = enableAvcHighProfile;
        this.bitrateMode = bitrateMode;
        this.bitRate = bitRate;
        this.fps = fps;
        this.iFrameInterval = iFrameInterval;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public int getDisplayRotation() {
        return displayRotation;
    }

    @Override
    public int getDataType() {
        return dataType;
    }

    @Override
    public boolean isAutoTransformation() {
        return autoTransformation;
    }

    @Override
    public int getOutputWidth() {
        return outputWidth;
    }

    @Override
    public int getOutputHeight() {
        return outputHeight;
    }

    @Override
    public boolean isEnableAvcHighProfile() {
        return enableAvcHighProfile;
    }

    @Override
    public int getBitrateMode() {
        return bitrateMode;
    }

    @Override
    public int getBitRate() {
        return bitRate;
    }

    @Override
    public int getFps() {
        return fps;
    }

    @Override
    public int getIFrameInterval() {
        return iFrameInterval;
    }

    /**
     * Lists all eleven fields in declaration order, under the prefix Config rather than the class
     * name.
     */
    public String toString() {
        return "Config{"
                + "orientation="
                + orientation
                + ", "
                + "displayRotation="
                + displayRotation
                + ", "
                + "dataType="
                + dataType
                + ", "
                + "autoTransformation="
                + autoTransformation
                + ", "
                + "outputWidth="
                + outputWidth
                + ", "
                + "outputHeight="
                + outputHeight
                + ", "
                + "enableAvcHighProfile="
                + enableAvcHighProfile
                + ", "
                + "bitrateMode="
                + bitrateMode
                + ", "
                + "bitRate="
                + bitRate
                + ", "
                + "fps="
                + fps
                + ", "
                + "iFrameInterval="
                + iFrameInterval
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // A null argument fails this instanceof test and returns false. Any Config implementation
        // with the same eleven values counts as equal, not only ConfigImpl.
        if (o instanceof SecondaryFrameConsumer.Config) {
            SecondaryFrameConsumer.Config that = (SecondaryFrameConsumer.Config) o;
            return (this.orientation == that.getOrientation())
                    && (this.displayRotation == that.getDisplayRotation())
                    && (this.dataType == that.getDataType())
                    && (this.autoTransformation == that.isAutoTransformation())
                    && (this.outputWidth == that.getOutputWidth())
                    && (this.outputHeight == that.getOutputHeight())
                    && (this.enableAvcHighProfile == that.isEnableAvcHighProfile())
                    && (this.bitrateMode == that.getBitrateMode())
                    && (this.bitRate == that.getBitRate())
                    && (this.fps == that.getFps())
                    && (this.iFrameInterval == that.getIFrameInterval());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and then XORs in one field, and int overflow wraps
        // silently. Booleans become 1231 for true and 1237 for false, the same values
        // Boolean.hashCode uses. For example, with orientation 0 the first two steps give 1 *
        // 1000003 = 1000003, then 1000003 ^ 0 = 1000003. Equal field values always give equal
        // hashes, so two ConfigImpl instances that are equal hash alike.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= orientation;
        h$ *= 1000003;
        h$ ^= displayRotation;
        h$ *= 1000003;
        h$ ^= dataType;
        h$ *= 1000003;
        h$ ^= autoTransformation ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= outputWidth;
        h$ *= 1000003;
        h$ ^= outputHeight;
        h$ *= 1000003;
        h$ ^= enableAvcHighProfile ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= bitrateMode;
        h$ *= 1000003;
        h$ ^= bitRate;
        h$ *= 1000003;
        h$ ^= fps;
        h$ *= 1000003;
        h$ ^= iFrameInterval;
        return h$;
    }

    /**
     * Package-private and reached through Config.fromVEConfig; each setter returns this, so calls
     * chain.
     */
    static final class ConfigBuilderImpl extends SecondaryFrameConsumer.Config.ConfigBuilder {
        /**
         * Boxed, so null marks a property that was never set; a later setter call overwrites an
         * earlier one.
         */
        private Integer orientation;
        private Integer displayRotation;
        private Integer dataType;
        private Boolean autoTransformation;
        private Integer outputWidth;
        private Integer outputHeight;
        private Boolean enableAvcHighProfile;
        private Integer bitrateMode;
        private Integer bitRate;
        private Integer fps;
        private Integer iFrameInterval;

        @Override
        public SecondaryFrameConsumer.Config.ConfigBuilder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        @Override
        public SecondaryFrameConsumer.Config.ConfigBuilder setDisplayRotation(int displayRotation) {
            this.displayRotation = displayRotation;
            return this;
        }

        @Override
        public SecondaryFrameConsumer.Config.ConfigBuilder setDataType(int dataType) {
            this.dataType = dataType;
            return this;
        }

        @Override
        public SecondaryFrameConsumer.Config.ConfigBuilder setAutoTransformation(
                boolean autoTransformation) {
            this.autoTransformation = autoTransformation;
            return this;
        }

        @Override
        public SecondaryFrameConsumer.Config.ConfigBuilder setOutputWidth(int outputWidth) {
            this.outputWidth = outputWidth;
            return this;
        }

        @Override
        public SecondaryFrameConsumer.Config.ConfigBuilder setOutputHeight(int outputHeight) {
            this.outputHeight = outputHeight;
            return this;
        }

        @Override
        public SecondaryFrameConsumer.Config.ConfigBuilder setEnableAvcHighProfile(
                boolean enableAvcHighProfile) {
            this.enableAvcHighProfile = enableAvcHighProfile;
            return this;
        }

        @Override
        public SecondaryFrameConsumer.Config.ConfigBuilder setBitrateMode(int bitrateMode) {
            this.bitrateMode = bitrateMode;
            return this;
        }

        @Override
        public SecondaryFrameConsumer.Config.ConfigBuilder setBitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        @Override
        public SecondaryFrameConsumer.Config.ConfigBuilder setFps(int fps) {
            this.fps = fps;
            return this;
        }

        @Override
        public SecondaryFrameConsumer.Config.ConfigBuilder setIFrameInterval(int iFrameInterval) {
            this.iFrameInterval = iFrameInterval;
            return this;
        }

        @Override
        public SecondaryFrameConsumer.Config build() {
            // Each unset property appends a space and its name, in declaration order. Leaving both
            // bitRate and fps unset throws with the message Missing required properties: bitRate
            // fps.
            String missing = "";
            if (orientation == null) {
                missing += " orientation";
            }
            if (displayRotation == null) {
                missing += " displayRotation";
            }
            if (dataType == null) {
                missing += " dataType";
            }
            if (autoTransformation == null) {
                missing += " autoTransformation";
            }
            if (outputWidth == null) {
                missing += " outputWidth";
            }
            if (outputHeight == null) {
                missing += " outputHeight";
            }
            if (enableAvcHighProfile == null) {
                missing += " enableAvcHighProfile";
            }
            if (bitrateMode == null) {
                missing += " bitrateMode";
            }
            if (bitRate == null) {
                missing += " bitRate";
            }
            if (fps == null) {
                missing += " fps";
            }
            if (iFrameInterval == null) {
                missing += " iFrameInterval";
            }
            // build leaves the builder's fields in place, so the builder can be built again, or
            // adjusted and rebuilt.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Every boxed field is non-null at this point, so unboxing into the int and boolean
            // parameters cannot throw.
            return new ConfigImpl(
                    orientation,
                    displayRotation,
                    dataType,
                    autoTransformation,
                    outputWidth,
                    outputHeight,
                    enableAvcHighProfile,
                    bitrateMode,
                    bitRate,
                    fps,
                    iFrameInterval);
        }
    }
}
