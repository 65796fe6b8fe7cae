/*
 * Defines a protobuf-lite message with four unsigned numeric fields and an update-mode enum, wired
 * into GeneratedMessageLite by hand. The runtime drives SyncInfo through dynamicMethod: parser()
 * reaches the lazily built parser through GET_PARSER, MERGE_FROM_STREAM fills an instance from a
 * CodedInputStream, and writeTo and getSerializedSize emit and measure the same fields under the
 * same non-zero conditions. Parsing, builders and the default lookup all share one immutable
 * DEFAULT_INSTANCE. UpdateMode maps wire numbers to constants through forNumber, which returns
 * null for numbers it does not know.
 */
package com.lorrenia.framework.chorus;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class GatewayMessages {

    public interface SyncInfoOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
    }

    /**
     * Message whose four fields use zero as "absent": writeTo, getSerializedSize and VISIT all
     * test for non-zero before treating a field as present.
     */
    public static final class SyncInfo extends
            com.google.protobuf.GeneratedMessageLite<
                    SyncInfo, SyncInfo.SyncInfoBuilder> implements
            SyncInfoOrBuilder {
        private SyncInfo() {
        }

        /**
         * <code>type = 1;</code>
         */
        public int getType() {
            return type;
        }

        /**
         * <code>count = 3;</code>
         */
        public int getCount() {
            return count;
        }

        /**
         * <code>timestamp = 2;</code>
         */
        public long getTimestamp() {
            return timestamp;
        }

        /**
         * <code>duration = 4;</code>
         */
        public long getDuration() {
            return duration;
        }

        /**
         * Skips every field equal to zero, so a message with all four fields zero serializes to
         * zero bytes; fields go out in number order 1 to 4, not in declaration order.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            if (type != 0) {
                // Field 1 as a varint, e.g. type 5 is written as the tag byte 0x08 followed by
                // 0x05.
                output.writeUInt32(1, type);
            }
            if (timestamp != 0L) {
                output.writeUInt64(2, timestamp);
            }
            if (count != 0) {
                output.writeUInt32(3, count);
            }
            if (duration != 0L) {
                output.writeUInt64(4, duration);
            }
        }

        /**
         * Caches the result in memoizedSerializedSize, where -1 means not yet computed; each
         * branch must match writeTo's condition exactly, or buffers sized from this value would
         * not fit the written bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (type != 0) {
                // With type 5 this adds 2: one tag byte plus one varint byte.
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(1, type);
            }
            if (timestamp != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(2, timestamp);
            }
            if (count != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(3, count);
            }
            if (duration != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(4, duration);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static com.google.protobuf.Parser<SyncInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Single entry point GeneratedMessageLite calls for lifecycle operations; any
         * MethodToInvoke not matched below ends at the UnsupportedOperationException.
         */
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SyncInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new SyncInfoBuilder();
                }
                // Passes each field with a non-zero presence flag for both this and other, and
                // stores whatever value the visitor returns.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    SyncInfo other = (SyncInfo) arg1;
                    type = visitor.visitInt(type != 0, type, other.type != 0, other.type);
                    count = visitor.visitInt(count != 0, count, other.count != 0, other.count);
                    timestamp = visitor.visitLong(timestamp != 0L, timestamp, other.timestamp != 0L, other.timestamp);
                    duration = visitor.visitLong(duration != 0L, duration, other.duration != 0L, other.duration);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                // Loops until the end of input (tag 0) or until skipField returns false; tags with
                // unknown field numbers are skipped and their data is discarded rather than kept.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // tag = (字段号 << 3) | wire type
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // 8 is (1 << 3) | 0, field 1 with varint wire type; 16, 24 and 32
                                // are fields 2, 3 and 4 the same way.
                                case 8:
                                    type = input.readUInt32();
                                    break;
                                case 16:
                                    timestamp = input.readUInt64();
                                    break;
                                case 24:
                                    count = input.readUInt32();
                                    break;
                                case 32:
                                    duration = input.readUInt64();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped in RuntimeException with the partly filled message attached,
                            // because dynamicMethod declares no checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // Reached both directly and by falling through after a stream merge; in the
                    // merge case the read values live in this instance, not in the returned
                    // default.
                    return DEFAULT_INSTANCE;
                }
                // Double-checked locking on the volatile PARSER: the parser is built at most once
                // under the class lock, and later calls read it without locking.
                case GET_PARSER: {
                    com.google.protobuf.Parser<SyncInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (SyncInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new DefaultInstanceBasedParser<SyncInfo>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Builder seeded from DEFAULT_INSTANCE; it declares no field setters of its own.
         */
        public static final class SyncInfoBuilder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        SyncInfo, SyncInfoBuilder> implements
                SyncInfoOrBuilder {
            private SyncInfoBuilder() {
                super(DEFAULT_INSTANCE);
            }

        }

        private static final SyncInfo DEFAULT_INSTANCE;

        static {
            // Created and frozen once at class load; it backs parser(), new builders and
            // GET_DEFAULT_INSTANCE.
            DEFAULT_INSTANCE = new SyncInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Wire fields 1 and 3 are uint32 varints held in a Java int, so values above
         * Integer.MAX_VALUE read back as negative.
         */
        private int type;
        private int count;
        /**
         * Wire fields 2 and 4 are uint64 held in a Java long, so values above Long.MAX_VALUE read
         * back as negative.
         */
        private long timestamp;
        private long duration;

        private static volatile com.google.protobuf.Parser<SyncInfo> PARSER;
    }


    /**
     * Wire enum with COMMON as 0 and FORCE as 1; UNRECOGNIZED carries -1 and is never returned by
     * forNumber, which gives null instead.
     */
    public enum UpdateMode
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>COMMON = 0;</code>
         */
        COMMON(0),
        /**
         * <code>FORCE = 1;</code>
         */
        FORCE(1),
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>COMMON = 0;</code>
         */
        public static final int COMMON_VALUE = 0;
        /**
         * <code>FORCE = 1;</code>
         */
        public static final int FORCE_VALUE = 1;


        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static UpdateMode valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Any number but 0 or 1 gives null, e.g. forNumber(2) is null, so callers must check for
         * it.
         */
        public static UpdateMode forNumber(int value) {
            switch (value) {
                case 0:
                    return COMMON;
                case 1:
                    return FORCE;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<UpdateMode>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Lookup the protobuf runtime uses when reading this enum; it delegates to forNumber and
         * shares its null result for unknown numbers.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                UpdateMode> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<UpdateMode>() {
                    public UpdateMode findValueByNumber(int number) {
                        return UpdateMode.forNumber(number);
                    }
                };

        private final int value;

        private UpdateMode(int value) {
            this.value = value;
        }
    }

}
