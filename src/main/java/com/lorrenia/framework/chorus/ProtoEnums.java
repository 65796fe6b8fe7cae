/*
 * Holds two protobuf-lite enums that turn wire integers into constants and back. Each constant
 * stores its number and getNumber returns it; forNumber maps a number back through a switch and
 * returns null when nothing matches. valueOf and the internal value map both delegate to
 * forNumber, so all three lookups agree. UNRECOGNIZED holds -1 and can be reached only by naming
 * it, never through a lookup.
 */
package com.lorrenia.framework.chorus;

public final class ProtoEnums {
    /**
     * Two values, KTV as 0 and LIVE as 1; any other wire number looks up as null.
     */
    public enum RoomType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>KTV = 0;</code>
         */
        KTV(0),
        /**
         * <code>LIVE = 1;</code>
         */
        LIVE(1),
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>KTV = 0;</code>
         */
        public static final int KTV_VALUE = 0;
        /**
         * <code>LIVE = 1;</code>
         */
        public static final int LIVE_VALUE = 1;


        /**
         * Returns the stored number with no special case, so UNRECOGNIZED yields -1.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static RoomType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * The switch lists exactly the declared numbers; a constant added without a matching case
         * will look up as null.
         */
        public static RoomType forNumber(int value) {
            switch (value) {
                case 0:
                    return KTV;
                case 1:
                    return LIVE;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<RoomType>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                RoomType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<RoomType>() {
                    // Used by the protobuf runtime when reading RoomType fields, with the same
                    // null result for unknown numbers.
                    public RoomType findValueByNumber(int number) {
                        return RoomType.forNumber(number);
                    }
                };

        private final int value;

        private RoomType(int value) {
            this.value = value;
        }
    }

    /**
     * Three values numbered 0 to 2; e.g. forNumber(2) gives HOISTING and forNumber(3) gives null.
     */
    public enum SyncType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>INCR_SYNC = 0;</code>
         */
        INCR_SYNC(0),
        /**
         * <code>POOLLING = 1;</code>
         */
        POOLLING(1),
        /**
         * <code>HOISTING = 2;</code>
         */
        HOISTING(2),
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>INCR_SYNC = 0;</code>
         */
        public static final int INCR_SYNC_VALUE = 0;
        /**
         * <code>POOLLING = 1;</code>
         */
        public static final int POOLLING_VALUE = 1;
        /**
         * <code>HOISTING = 2;</code>
         */
        public static final int HOISTING_VALUE = 2;


        /**
         * Returns the stored number as is, so UNRECOGNIZED yields -1.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static SyncType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * The cases must stay in step with the constants above, or a new number will look up as
         * null.
         */
        public static SyncType forNumber(int value) {
            switch (value) {
                case 0:
                    return INCR_SYNC;
                case 1:
                    return POOLLING;
                case 2:
                    return HOISTING;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<SyncType>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                SyncType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<SyncType>() {
                    // Used by the protobuf runtime when reading SyncType fields, with the same
                    // null result for unknown numbers.
                    public SyncType findValueByNumber(int number) {
                        return SyncType.forNumber(number);
                    }
                };

        private final int value;

        private SyncType(int value) {
            this.value = value;
        }
    }

}
