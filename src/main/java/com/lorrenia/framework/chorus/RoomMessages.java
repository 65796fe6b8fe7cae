/*
 * Declares the protobuf-lite wire messages and enums that carry room notices, singing-queue
 * events, event batches, chorus descriptions, raw payloads, room statistics, notification
 * envelopes, short text messages and numeric ranges. Inbound bytes go through a parseFromBytes or
 * parseFrom method to GeneratedMessageLite.parseFrom, which takes a fresh instance and fills it in
 * that class's dynamicMethod under MERGE_FROM_STREAM, one tag at a time. Outbound messages are
 * built with the public builders, whose setters call copyOnWrite and then the private setters on
 * the instance. writeTo and getSerializedSize then skip every field left at its default. Each
 * message class holds one shared DEFAULT_INSTANCE, made immutable in its static initializer, and
 * one PARSER that is created lazily from it.
 */
package com.lorrenia.framework.chorus;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.List;

/**
 * Acts only as a namespace: it declares no fields or methods of its own, and every message class
 * nested in it is static, so each can be used without an outer instance.
 */
public final class RoomMessages {

    /**
     * Kick reasons as wire numbers 0 to 2, plus UNRECOGNIZED. KickNotice keeps its type as a raw
     * int rather than this enum, so code that reads a notice converts with forNumber and must
     * handle a null result.
     */
    public enum KickType
            implements com.google.protobuf.Internal.EnumLite {
        KICKUSER(0),
        CLEANUSER(1),
        LOW_VERSION(2),
        UNRECOGNIZED(-1),
        ;

        /**
         * These constants equal the constructor arguments below, so they can serve as case labels
         * when switching on the raw int that KickNotice.getType returns.
         */
        public static final int KICKUSER_VALUE = 0;
        public static final int CLEANUSER_VALUE = 1;
        public static final int LOW_VERSION_VALUE = 2;


        @Override
        public final int getNumber() {
            // Returns the number given to the constructor. For UNRECOGNIZED this is -1, which
            // forNumber does not map back: forNumber(-1) returns null, not UNRECOGNIZED.
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static KickType valueOf(int value) {
            // Overloads the compiler-made valueOf(String) with an int version. Its result is
            // always the same as forNumber's, including null for unknown numbers.
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static KickType forNumber(int value) {
            // Maps only the three real numbers. For example forNumber(2) gives LOW_VERSION, while
            // forNumber(3) and forNumber(-1) both give null, so a caller holding a raw wire int
            // cannot rely on getting an enum back.
            switch (value) {
                case 0:
                    return KICKUSER;
                case 1:
                    return CLEANUSER;
                case 2:
                    return LOW_VERSION;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<KickType>
        internalGetValueMap() {
            // Hands out the shared lookup object defined below, so that protobuf-lite code needing
            // an EnumLiteMap resolves numbers with the same switch as forNumber.
            return internalValueMap;
        }

        /**
         * Delegates to forNumber rather than keeping its own table, so adding an entry to the
         * switch updates this lookup too; unknown numbers come back null here as well.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                KickType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<KickType>() {
                    public KickType findValueByNumber(int number) {
                        return KickType.forNumber(number);
                    }
                };



        /**
         * Set once by the constructor and never changed; it is the value that getNumber reports
         * and the number written on the wire.
         */
        private final int value;

        private KickType(int value) {
            this.value = value;
        }
    }

    /**
     * A message of two fields: the kick type as field 1 and a text as field 2. It has no public
     * setters, so instances come from parseFromBytes or from the shared default, and after a parse
     * they are only read.
     */
    public static final class KickNotice extends
            GeneratedMessageLite<
                    KickNotice, KickNotice.KickNoticeBuilder> implements
            KickNoticeOrBuilder {
        /**
         * Starts null and is created the first time GET_PARSER is dispatched. Because it is
         * volatile, a thread that sees a non-null value also sees the parser fully built.
         */
        private static volatile Parser<KickNotice> PARSER;
        /**
         * The prototype every new KickNotice starts from. Parsing, builders and the
         * GET_DEFAULT_INSTANCE case all hand out this object, so it must not be changed after the
         * static initializer below has run.
         */
        private static final KickNotice DEFAULT_INSTANCE = new KickNotice();

        static {
            // Runs once at class load and dispatches MAKE_IMMUTABLE on the shared default; for
            // this class that case has no list to freeze.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private KickNotice() {
            // Gives message_ the empty string, as its field initializer also does, so message_ is
            // never null and the isEmpty checks in writeTo and getSerializedSize cannot throw.
            message_ = "";
        }

        /**
         * Keeps the raw wire number instead of a KickType, so a number such as 5, which KickType
         * does not list, survives a parse and is written back unchanged.
         */
        private int type_;

        /**
         * @return The enum numeric value on the wire for type.
         */
        public int getType() {
            // Returns the stored int as is; pass it to KickType.forNumber for the enum, which may
            // be null.
            return type_;
        }

        private java.lang.String message_ = "";

        /**
         * @return The message.
         */
        public java.lang.String getMessage() {
            return message_;
        }

        @java.lang.Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Field 1 is left out when it holds 0, the number of KICKUSER and the proto3 default.
            // For example type 1 with text "hi" writes tag 8 and value 1, then tag 18, length 2
            // and the two characters, 6 bytes in all.
            if (this.type_ != KickType.KICKUSER.getNumber()) {
                output.writeEnum(1, this.getType());
            }
            // An empty text is not written, so a reader sees the same empty string it would get
            // from an absent field.
            if (!this.message_.isEmpty()) {
                output.writeString(2, getMessage());
            }
        }

        @java.lang.Override
        public int getSerializedSize() {
            // memoizedSerializedSize starts at -1; any other value is a size computed earlier and
            // is returned without recounting. The cache holds only as long as the fields do not
            // change after this first call.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // The tests here must match writeTo exactly, because an enclosing message writes this
            // number as a length prefix before the bytes that writeTo produces. For type 1 and
            // text "hi", computeEnumSize gives 2 and computeStringSize gives 4, 6 bytes in all.
            if (this.type_ != KickType.KICKUSER.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(1, this.getType());
            }
            if (!this.message_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(2, getMessage());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static KickNotice parseFromBytes(ByteString bsFromServer)
        throws InvalidProtocolBufferException{
            // Takes a new mutable instance from the default and runs MERGE_FROM_STREAM over the
            // bytes. An empty ByteString gives a message with type 0 and an empty text, equal in
            // content to the default.
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                    bsFromServer);
        }


        /**
         * Its constructor is private, so the builder is reached only through the NEW_BUILDER case.
         * It declares no setters, so it can only work through what the
         * GeneratedMessageLite.Builder base offers.
         */
        public static final class KickNoticeBuilder extends
                GeneratedMessageLite.Builder<
                        KickNotice, KickNoticeBuilder> implements
                KickNoticeOrBuilder {
            private KickNoticeBuilder() {
                super(DEFAULT_INSTANCE);
            }

        }

        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new KickNotice();
                }
                case IS_INITIALIZED: {
                    // Performs no field checks, because none of the fields here is required, and
                    // simply returns the shared default instance.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // There are no repeated fields whose lists would need freezing, so making a
                    // KickNotice immutable changes nothing here.
                    return null;
                }
                case NEW_BUILDER: {
                    return new KickNotice.KickNoticeBuilder();
                }
                case VISIT: {
                    // Serves both merging and equality checks. A field counts as present when it
                    // is nonzero or non-empty. In a merge, visitInt takes the other message's
                    // value only when that one is present: own type 2 and other type 0 keeps 2,
                    // while other type 1 gives 1.
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    KickNotice other = (KickNotice) arg1;
                    type_ = visitor.visitInt(type_ != 0, type_, other.type_ != 0, other.type_);
                    message_ = visitor.visitString(!message_.isEmpty(), message_,
                            !other.message_.isEmpty(), other.message_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // Reads tags until readTag returns 0 at the end of the input. A tag is the
                    // field number times eight plus the wire type: 8 is field 1 as a varint and 18
                    // is field 2 as a length-delimited string. A field that repeats keeps its last
                    // value.
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8: {
                                    // readEnum returns any int without checking it against
                                    // KickType, so unknown kick reasons are kept and not dropped.
                                    int rawValue = input.readEnum();
                                    type_ = rawValue;
                                    break;
                                }
                                case 18: {
                                    // Rejects bytes that are not valid UTF-8 with an
                                    // InvalidProtocolBufferException, which the catch below wraps.
                                    String s = input.readStringRequireUtf8();
                                    message_ = s;
                                    break;
                                }
                                default:
                                    // Fields with other numbers are skipped and not stored, so
                                    // they are gone if the message is written out again. skipField
                                    // returns false on an end-group tag, which also ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod cannot declare checked exceptions, so the parse error
                            // travels inside a RuntimeException. setUnfinishedMessage attaches
                            // this partly filled instance so the fields read before the failure
                            // can still be seen.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A plain IOException is first turned into an
                            // InvalidProtocolBufferException with the same message, so both kinds
                            // of failure leave in the same form.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // When parsing falls through to here, the result returned is the default
                    // instance and not the parsed one. The parsed fields live in this instance,
                    // which the caller of dynamicMethod already holds.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: the first check avoids the lock once the parser
                    // exists, and the second, done under the class lock, stops two threads that
                    // both saw null from each creating their own parser.
                    if (PARSER == null) {
                        synchronized (KickNotice.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser<>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached for any MethodToInvoke value that has no case above; the operation is
            // refused instead of giving a silent null.
            throw new UnsupportedOperationException();
        }


    }

    /**
     * Declares nothing beyond MessageLiteOrBuilder; it only lets KickNotice and its builder share
     * one type.
     */
    public interface KickNoticeOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * The numbers 0 to 9 for singing-queue actions, plus UNRECOGNIZED. SingingQueueEvent stores
     * its operation as a raw int, and 0, JOINQUEUE, is the value it leaves off the wire.
     */
    public enum QueueOperation
            implements com.google.protobuf.Internal.EnumLite {
        JOINQUEUE(0),
        QUITQUEUE(1),
        STARTSINGING(2),
        FINISHSINGING(3),
        RANKUPDATE(4),
        SINGERINIT(5),
        GIVEUPSINGING(6),
        KICKSINGER(7),
        APPLY_CHORUS(8),
        READY_CHORUS(9),
        UNRECOGNIZED(-1),
        ;

        /**
         * Usable as case labels when switching on SingingQueueEvent.getOperation; each equals the
         * number passed to the matching constructor.
         */
        public static final int JOINQUEUE_VALUE = 0;
        public static final int QUITQUEUE_VALUE = 1;
        public static final int STARTSINGING_VALUE = 2;
        public static final int FINISHSINGING_VALUE = 3;
        public static final int RANKUPDATE_VALUE = 4;
        public static final int SINGERINIT_VALUE = 5;
        public static final int GIVEUPSINGING_VALUE = 6;
        public static final int KICKSINGER_VALUE = 7;
        public static final int APPLY_CHORUS_VALUE = 8;
        public static final int READY_CHORUS_VALUE = 9;


        @Override
        public final int getNumber() {
            // For UNRECOGNIZED this returns -1, a number that forNumber does not turn back into an
            // entry.
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static QueueOperation valueOf(int value) {
            // Kept as an int overload beside the usual valueOf(String); it returns just what
            // forNumber returns, null included.
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static QueueOperation forNumber(int value) {
            // Covers exactly 0 to 9. For example forNumber(3) gives FINISHSINGING and forNumber(9)
            // gives READY_CHORUS, while forNumber(10) gives null, so a caller working from a wire
            // value must check for null.
            switch (value) {
                case 0:
                    return JOINQUEUE;
                case 1:
                    return QUITQUEUE;
                case 2:
                    return STARTSINGING;
                case 3:
                    return FINISHSINGING;
                case 4:
                    return RANKUPDATE;
                case 5:
                    return SINGERINIT;
                case 6:
                    return GIVEUPSINGING;
                case 7:
                    return KICKSINGER;
                case 8:
                    return APPLY_CHORUS;
                case 9:
                    return READY_CHORUS;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<QueueOperation>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                QueueOperation> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<QueueOperation>() {
                    // Delegates to forNumber, so this lookup and the switch above cannot disagree
                    // about any number.
                    public QueueOperation findValueByNumber(int number) {
                        return QueueOperation.forNumber(number);
                    }
                };



        private final int value;

        private QueueOperation(int value) {
            this.value = value;
        }
    }

    /**
     * Two user-event kinds, 0 and 1, plus UNRECOGNIZED. EventBatch compares its type with
     * USER_ENTER's number to decide whether field 1 is written.
     */
    public enum UserEventType
            implements com.google.protobuf.Internal.EnumLite {
        USER_ENTER(0),
        USER_ROLE_CHANGE(1),
        UNRECOGNIZED(-1),
        ;

        public static final int USER_ENTER_VALUE = 0;
        public static final int USER_ROLE_CHANGE_VALUE = 1;


        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static UserEventType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static UserEventType forNumber(int value) {
            // For example forNumber(1) gives USER_ROLE_CHANGE, while forNumber(2) gives null.
            switch (value) {
                case 0:
                    return USER_ENTER;
                case 1:
                    return USER_ROLE_CHANGE;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<UserEventType>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                UserEventType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<UserEventType>() {
                    // Resolves numbers through forNumber, which keeps one source of truth for the
                    // two user-event values.
                    public UserEventType findValueByNumber(int number) {
                        return UserEventType.forNumber(number);
                    }
                };



        private final int value;

        private UserEventType(int value) {
            this.value = value;
        }
    }

    /**
     * One singing-queue event: an operation number as field 1, room statistics as field 2, a song
     * as field 3, a performance payload as field 4 and a position as field 5. Instances come from
     * parseFromBytes; the class declares no setters.
     */
    public static final class SingingQueueEvent extends
            GeneratedMessageLite<
                    SingingQueueEvent, SingingQueueEvent.SingingQueueEventBuilder> implements
            SingingQueueEventOrBuilder {
        /**
         * Created lazily in GET_PARSER and shared by every thread; volatile makes the finished
         * object visible without a lock.
         */
        private static volatile Parser<SingingQueueEvent> PARSER;
        private static final SingingQueueEvent DEFAULT_INSTANCE = new SingingQueueEvent();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private SingingQueueEvent() {
        }

        /**
         * Raw QueueOperation number; an unknown value from the wire is kept as the int it was.
         */
        private int operation_;

        /**
         * @return The enum numeric value on the wire for operation.
         */
        public int getOperation() {
            return operation_;
        }

        /**
         * Null until field 2 is parsed. getRoomStats hides this by returning RoomStats' default,
         * so an unset field and an all-zero RoomStats look alike through the getter.
         */
        private RoomStats roomStats_;

        /**
         * @return The roomStats.
         */
        public RoomStats getRoomStats() {
            return roomStats_ == null ? RoomStats.getDefaultInstance() : roomStats_;
         }

        /**
         * Null means field 3 was not present; hasSong tells that case apart from a present but
         * default-valued Join.
         */
        private ChorusProto.Join song_;

        /**
         * @return Whether the song field is set.
         */
        public boolean hasSong() {
            return song_ != null;
        }

        /**
         * @return The song.
         */
        public ChorusProto.Join getSong() {
            // Never returns null: when field 3 was absent, the shared default Join comes back
            // instead.
            return song_ == null ? ChorusProto.Join.getDefaultInstance() : song_;
        }

        /**
         * Null means field 4 was absent; check hasPayload before treating the result of getPayload
         * as real data.
         */
        private ChorusProto.Performance payload_;

        /**
         * @return Whether the payload field is set.
         */
        public boolean hasPayload() {
            return payload_ != null;
        }

        /**
         * @return The payload.
         */
        public ChorusProto.Performance getPayload() {
            return payload_ == null
                    ? ChorusProto.Performance.getDefaultInstance()
                    : payload_;
        }

        /**
         * A signed int32 on the wire; 0 is the default and is not written.
         */
        private int position_;

        /**
         * @return The position.
         */
        public int getPosition() {
            return position_;
        }


        @java.lang.Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Fields are written in number order from 1 to 5. The operation is skipped when it
            // equals JOINQUEUE's 0, and the three message fields are written whenever they are
            // non-null, even when all their own fields are zero.
            if (this.operation_ != QueueOperation.JOINQUEUE.getNumber()) {
                output.writeEnum(1, this.getOperation());
            }
            // A non-null but empty RoomStats still costs 2 bytes, tag 18 and length 0, so a
            // receiver can tell it was set.
            if (roomStats_ != null) {
                output.writeMessage(2, getRoomStats());
            }
            if (song_ != null) {
                output.writeMessage(3, getSong());
            }
            if (payload_ != null) {
                output.writeMessage(4, getPayload());
            }
            // writeInt32 sign-extends negative numbers, so a position of -1 takes 10 value bytes
            // plus 1 tag byte, while 2 takes just 2 bytes in all.
            if (this.position_ != 0) {
                output.writeInt32(5, this.position_);
            }
        }

        @java.lang.Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // A value other than -1 is the size cached by an earlier call and is returned as is;
            // this relies on the fields not changing once the size is known.
            if (size != -1) return size;

            size = 0;
            // Mirrors writeTo case for case. With operation 3, an empty RoomStats and position 2,
            // the parts are 2, 2 and 2 bytes, 6 in all, and an enclosing message prefixes exactly
            // that length.
            if (this.operation_ != QueueOperation.JOINQUEUE.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(1, this.getOperation());
            }
            if (roomStats_ != null) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(2, getRoomStats());
            }
            if (song_ != null) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(3, getSong());
            }
            if (payload_ != null) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(4, getPayload());
            }
            if (this.position_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(5, this.position_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static SingingQueueEvent parseFromBytes(ByteString bsFromServer)
        throws InvalidProtocolBufferException{
            // Fills a fresh instance from the bytes through MERGE_FROM_STREAM; an empty input
            // yields operation 0, position 0 and null for all three message fields.
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                    bsFromServer);
        }

        /**
         * Has a private constructor and no setters of its own; it exists so that the NEW_BUILDER
         * case has a builder type to return.
         */
        public static final class SingingQueueEventBuilder extends
                GeneratedMessageLite.Builder<
                        SingingQueueEvent, SingingQueueEventBuilder> implements
                SingingQueueEventOrBuilder {
            private SingingQueueEventBuilder() {
                super(DEFAULT_INSTANCE);
            }

        }

        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            // Handles the lifecycle operations the GeneratedMessageLite base asks for; parsing and
            // merging here must cover the same five fields that writeTo emits.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SingingQueueEvent();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // No repeated field exists; the nested messages it holds come from builds or
                    // parses, not from this freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    return new SingingQueueEvent.SingingQueueEventBuilder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    SingingQueueEvent other = (SingingQueueEvent) arg1;
                    // In a merge, the other event's operation and position replace ours only when
                    // they are nonzero. visitMessage merges the nested messages, so a field set on
                    // one side and null on the other keeps the set one.
                    operation_ = visitor.visitInt(operation_ != 0, operation_,
                            other.operation_ != 0, other.operation_);
                    roomStats_ = visitor.visitMessage(roomStats_, other.roomStats_);
                    song_ = visitor.visitMessage(song_, other.song_);
                    payload_ = visitor.visitMessage(payload_, other.payload_);
                    position_ = visitor.visitInt(position_ != 0, position_,
                            other.position_ != 0, other.position_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    // Tags here are 8 for operation, 18, 26 and 34 for the three nested messages,
                    // and 40 for position; any other tag is skipped.
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8: {
                                    int rawValue = input.readEnum();
                                    operation_ = rawValue;
                                    break;
                                }
                                case 18: {
                                    // If field 2 was already read earlier in this input, the old
                                    // value is taken back into a builder and the new one is merged
                                    // into it, as protobuf requires when a singular message field
                                    // repeats. For example userCount 5 then seatCount 3 gives
                                    // both, while userCount 5 then userCount 7 gives 7.
                                    RoomStats.RoomStatsBuilder subBuilder = null;
                                    if (roomStats_ != null) {
                                        subBuilder = roomStats_.toBuilder();
                                    }
                                    // RoomStats.parser() reads the length-delimited bytes that
                                    // follow as a complete RoomStats.
                                    roomStats_ = input.readMessage(RoomStats.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(roomStats_);
                                        // buildPartial gives the merged result without an
                                        // initialization check, which these proto3 messages do not
                                        // need.
                                        roomStats_ = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                case 26: {
                                    // Handles the same repeated-field merge for the song: an
                                    // earlier Join is copied into a builder and the newly read one
                                    // is merged into it.
                                    ChorusProto.Join.JoinBuilder subBuilder = null;
                                    if (song_ != null) {
                                        subBuilder = song_.toBuilder();
                                    }
                                    song_ = input.readMessage(ChorusProto.Join.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(song_);
                                        song_ = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                case 34: {
                                    // Same merge rule for the performance payload; when field 4
                                    // appears once, subBuilder stays null and the read value is
                                    // stored directly.
                                    ChorusProto.Performance.PerformanceBuilder subBuilder = null;
                                    if (payload_ != null) {
                                        subBuilder = payload_.toBuilder();
                                    }
                                    payload_ = input.readMessage(ChorusProto.Performance.parser(),
                                            extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(payload_);
                                        payload_ = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                // Tag 40 is field 5 shifted left by three with wire type 0, a
                                // varint.
                                case 40:
                                    position_ = input.readInt32();
                                    break;
                                default:
                                    // An unknown field is skipped and discarded. A false result
                                    // from skipField means an end-group tag, which stops the loop
                                    // just as the end of input does.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped because dynamicMethod cannot throw checked exceptions; the
                            // attached unfinished message holds whatever fields were read before
                            // the error.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // Parsing falls through to here, so the value returned after a parse is the
                    // shared default, while the parsed data stays in this instance.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // The class lock is taken only while PARSER is still null; later calls read
                    // the volatile field without locking.
                    if (PARSER == null) {
                        synchronized (SingingQueueEvent.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser<>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


    }

    /**
     * Empty marker interface that lets SingingQueueEvent and its builder be treated alike.
     */
    public interface SingingQueueEventOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * A batch of events of one kind: a UserEventType number as field 1 and any number of GameEntry
     * messages as repeated field 2, in the order they arrived.
     */
    public static final class EventBatch extends
            GeneratedMessageLite<
                    EventBatch, EventBatch.EventBatchBuilder> implements
            EventBatchOrBuilder {
        private static volatile Parser<EventBatch> PARSER;
        private static final EventBatch DEFAULT_INSTANCE = new EventBatch();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private EventBatch() {
        }

        /**
         * Touched only by VISIT during a merge, where the other message's bits are ORed in.
         */
        private int bitField0_;

        private int type_;

        /**
         * @return The enum numeric value on the wire for type.
         */
        public int getType() {
            return type_;
        }

        /**
         * Starts as the shared empty list from emptyProtobufList, which refuses additions; parsing
         * swaps in a mutable copy before the first element is added.
         */
        private com.google.protobuf.Internal.ProtobufList<GameProtos.GameEntry> events_ = emptyProtobufList();

        public List<GameProtos.GameEntry> getEventsList() {
            // Returns the internal list itself, not a copy; once MAKE_IMMUTABLE has run, any
            // attempt to change the list through this reference throws.
            return events_;
        }

        @java.lang.Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Field 1 is written only when the type differs from USER_ENTER's 0.
            if (this.type_ != UserEventType.USER_ENTER.getNumber()) {
                output.writeEnum(1, this.getType());
            }
            // Each element goes out as its own field 2 entry, with tag and length each time. Two
            // events of 3 and 4 bytes cost 1+1+3 and 1+1+4, 11 bytes in all.
            for (int i = 0; i < events_.size(); i++) {
                output.writeMessage(2, events_.get(i));
            }
        }

        @java.lang.Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (this.type_ != UserEventType.USER_ENTER.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(1, this.getType());
            }
            // Adds up the same per-element tag, length and body sizes that writeTo writes, so an
            // empty list adds nothing.
            for (int i = 0; i < events_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(2, events_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static EventBatch parseFromBytes(ByteString bsFromServer)
        throws InvalidProtocolBufferException{
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                    bsFromServer);
        }


        public static final class EventBatchBuilder extends
                GeneratedMessageLite.Builder<
                        EventBatch, EventBatchBuilder> implements
                EventBatchOrBuilder {
            private EventBatchBuilder() {
                super(DEFAULT_INSTANCE);
            }


        }

        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new EventBatch();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the event list so that a built or parsed batch, and the shared
                    // default, cannot be changed through getEventsList.
                    events_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new EventBatch.EventBatchBuilder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    EventBatch other = (EventBatch) arg1;
                    type_ = visitor.visitInt(type_ != 0, type_, other.type_ != 0, other.type_);
                    // In a merge, visitList puts the other batch's events after our own, so
                    // merging two batches of 2 and 3 events gives 5 in that order.
                    events_ = visitor.visitList(events_, other.events_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        // Only a merge combines these flags; an equality visitor leaves them
                        // alone.
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 sets the type; a later occurrence overwrites an earlier
                                // one.
                                case 8: {
                                    int rawValue = input.readEnum();
                                    type_ = rawValue;
                                    break;
                                }
                                case 18: {
                                    // The list may still be the shared empty one or a frozen one,
                                    // so a mutable copy is made before the first append; later
                                    // appends reuse that copy.
                                    if (!events_.isModifiable()) {
                                        events_ = GeneratedMessageLite.mutableCopy(events_);
                                    }
                                    // Each tag 18 adds exactly one GameEntry at the end, so the
                                    // wire order is kept in the list.
                                    events_.add(input.readMessage(GameProtos.GameEntry.parser(),
                                            extensionRegistry));
                                    break;
                                }
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Partial results stay reachable through the exception, including
                            // events appended before the failing one.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // Reached by falling through after a parse as well; the parsed batch itself is
                    // the instance this method was called on.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        // Double-checked under EventBatch.class, so one parser is shared by every
                        // thread.
                        synchronized (EventBatch.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser<>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


    }

    /**
     * Marker interface with no accessors of its own.
     */
    public interface EventBatchOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Describes a chorus with a name as field 1, members as repeated field 2 and a RangeInfo as
     * field 3. Unlike most classes here it has a public newBuilder, whose setters go through
     * copyOnWrite to the private setters below.
     */
    public static final class ChorusInfo extends
            GeneratedMessageLite<
                    ChorusInfo, ChorusInfo.ChorusInfoBuilder> implements
            ChorusInfoOrBuilder {
        private static volatile Parser<ChorusInfo> PARSER;
        private static final ChorusInfo DEFAULT_INSTANCE = new ChorusInfo();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private ChorusInfo() {
            name_ = "";
        }

        /**
         * Written only by the merge in VISIT, where the other message's bits are ORed in.
         */
        private int bitField0_;

        /**
         * Null until set or parsed; hasSettings reports that, while getSettings stands in the
         * shared default RangeInfo.
         */
        private RangeInfo settings_;

        /**
         * Kept non-null by its initializer, the constructor and setName, so isEmpty can be called
         * without a null check.
         */
        private String name_ = "";

        /**
         * @return The name.
         */
        public String getName() {
            return name_;
        }

        private void setName(
                String value) {
            // Calling getClass on null throws NullPointerException, so a null name is refused
            // before the field changes.
            value.getClass();
            name_ = value;
        }

        /**
         * Begins as the frozen shared empty list and is copied before the first change, either by
         * ensureMembersIsMutable or by the parse loop.
         */
        private com.google.protobuf.Internal.ProtobufList<GameProtos.ChorusMember> members_ = emptyProtobufList();

        public List<GameProtos.ChorusMember> getMembersList() {
            // Gives the live internal list; after MAKE_IMMUTABLE, changes through it throw.
            return members_;
        }

        private void ensureMembersIsMutable() {
            // Makes a growable copy only when the current list refuses changes, so repeated adds
            // after the first reuse one list.
            if (!members_.isModifiable()) {
                members_ = GeneratedMessageLite.mutableCopy(members_);
            }
        }

        private void addAllMembers(
                java.lang.Iterable<? extends GameProtos.ChorusMember> values) {
            // The mutable copy has to exist first, since AbstractMessageLite.addAll appends into
            // the list passed to it. Members are appended after any already present, keeping their
            // order.
            ensureMembersIsMutable();
            AbstractMessageLite.addAll(values, members_);
        }

        /**
         * @return Whether the settings field is set.
         */
        public boolean hasSettings() {
            return settings_ != null;
        }

        /**
         * @return The settings.
         */
        public RangeInfo getSettings() {
            // Never null for callers; an unset field shows up as RangeInfo's default, with min and
            // max both 0.
            return settings_ == null ? RangeInfo.getDefaultInstance() : settings_;
        }

        private void setSettings(
                RangeInfo value) {
            // Refuses null the same way setName does, by the NullPointerException from getClass.
            value.getClass();
            settings_ = value;
        }

        @java.lang.Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Fields go out in number order. With name "ab", no members and settings of min 1 and
            // max 2, the name costs 4 bytes and the settings 6, a 4-byte body plus tag and length,
            // 10 bytes in all.
            if (!this.name_.isEmpty()) {
                output.writeString(1, getName());
            }
            // Each member is its own field 2 entry, so an empty list writes nothing.
            for (int i = 0; i < members_.size(); i++) {
                output.writeMessage(2, members_.get(i));
            }
            // Settings are written whenever set, even when both of their numbers are 0; that case
            // costs just tag 26 and a zero length.
            if (settings_ != null) {
                output.writeMessage(3, getSettings());
            }
        }

        @java.lang.Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // Returns the cached size if one was computed; the builder changes only its own
            // instance, so the value cached on a built message holds.
            if (size != -1) return size;

            size = 0;
            if (!this.name_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(1, getName());
            }
            for (int i = 0; i < members_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(2, members_.get(i));
            }
            if (settings_ != null) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(3, getSettings());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static ChorusInfo parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Runs MERGE_FROM_STREAM on a fresh instance; malformed input ends in
            // InvalidProtocolBufferException.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ChorusInfo parseFromBytes(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Same result as parseFrom; the second name lets callers use the parseFromBytes
            // spelling the other classes here have.
            return parseFrom(data);
        }

        public static ChorusInfoBuilder newBuilder() {
            // Starts a builder from the frozen default; its own instance is a new mutable one, so
            // the default never changes.
            return DEFAULT_INSTANCE.toBuilder();
        }


        public static final class ChorusInfoBuilder extends
                GeneratedMessageLite.Builder<
                        ChorusInfo, ChorusInfoBuilder> implements
                ChorusInfoOrBuilder {
            /**
             * Private; callers use ChorusInfo.newBuilder instead.
             */
            private ChorusInfoBuilder() {
                super(DEFAULT_INSTANCE);
            }

            public ChorusInfoBuilder setName(String value) {
                // copyOnWrite is called before each change, so a ChorusInfo already built from
                // this builder is copied first and not changed afterwards.
                copyOnWrite();
                instance.setName(value);
                return this;
            }

            public ChorusInfoBuilder addAllMembers(
                    java.lang.Iterable<? extends GameProtos.ChorusMember> values) {
                // Each call appends: adding [a, b] and then [c] leaves [a, b, c], not [c].
                copyOnWrite();
                instance.addAllMembers(values);
                return this;
            }

            public ChorusInfoBuilder setSettings(RangeInfo value) {
                // A null value throws NullPointerException inside the private setter, once
                // copyOnWrite has already run.
                copyOnWrite();
                instance.setSettings(value);
                return this;
            }

            /**
             * The senders' names for name, settings and members.
             */
            public ChorusInfoBuilder setContent(String value) {
                return setName(value);
            }

            /**
             * Each alias returns the same builder, so a chain may mix the sender names with the
             * field names.
             */
            public ChorusInfoBuilder setDecoInfo(RangeInfo value) {
                return setSettings(value);
            }

            public ChorusInfoBuilder addAllMentionedUsers(
                    java.lang.Iterable<? extends GameProtos.ChorusMember> values) {
                return addAllMembers(values);
            }

        }

        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ChorusInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the member list; name is an immutable String, and settings are held
                    // by reference.
                    members_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new ChorusInfoBuilder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ChorusInfo other = (ChorusInfo) arg1;
                    // In a merge a non-empty name from the other side replaces ours, members are
                    // appended after ours, and settings are merged field by field when both are
                    // set.
                    name_ = visitor.visitString(!name_.isEmpty(), name_, !other.name_.isEmpty(), other.name_);
                    members_ = visitor.visitList(members_, other.members_);
                    settings_ = visitor.visitMessage(settings_, other.settings_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // Tags are 10 for the name, 18 for one member and 26 for the settings;
                            // any other tag is skipped.
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    // Rejects invalid UTF-8, which ends the parse through the
                                    // catch below.
                                    String s = input.readStringRequireUtf8();
                                    name_ = s;
                                    break;
                                }
                                case 18: {
                                    // Copies the list before the first append, since it may still
                                    // be the frozen empty list.
                                    if (!members_.isModifiable()) {
                                        members_ = GeneratedMessageLite.mutableCopy(members_);
                                    }
                                    members_.add(input.readMessage(GameProtos.ChorusMember.parser(),
                                            extensionRegistry));
                                    break;
                                }
                                case 26: {
                                    // A repeated field 3 is merged into the earlier value: min 1
                                    // followed by max 2 gives both, while min 1 followed by min 4
                                    // gives 4.
                                    RangeInfo.RangeInfoBuilder subBuilder = null;
                                    if (settings_ != null) {
                                        subBuilder = settings_.toBuilder();
                                    }
                                    settings_ = input.readMessage(RangeInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(settings_);
                                        settings_ = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // After parsing, this returns the shared default; the parsed name, members and
                    // settings are in this instance.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        // Locking on ChorusInfo.class makes sure only one parser is ever stored in
                        // PARSER.
                        synchronized (ChorusInfo.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser<>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


    }

    /**
     * No methods of its own; ties ChorusInfo and ChorusInfoBuilder to one type.
     */
    public interface ChorusInfoOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Wraps a single opaque byte string as field 1. There are no setters, so its bytes come only
     * from parseFromBytes.
     */
    public static final class RawPayload extends
            GeneratedMessageLite<
                    RawPayload, RawPayload.RawPayloadBuilder> implements
            RawPayloadOrBuilder {
        private static volatile Parser<RawPayload> PARSER;
        private static final RawPayload DEFAULT_INSTANCE = new RawPayload();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private RawPayload() {
            // The field below has no initializer, so this assignment is what keeps data_ non-null
            // for the isEmpty checks.
            data_ = com.google.protobuf.ByteString.EMPTY;
        }

        private com.google.protobuf.ByteString data_;

        /**
         * @return The data.
         */
        public com.google.protobuf.ByteString getData() {
            // Returns the stored ByteString itself; ByteString is immutable, so callers cannot
            // change the message through it.
            return data_;
        }


        @java.lang.Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // An empty payload writes nothing. Three bytes of data cost tag 10, a length of 3 and
            // the three bytes, 5 in all.
            if (!this.data_.isEmpty()) {
                output.writeBytes(1, this.data_);
            }
        }

        @java.lang.Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // The cached value is reused whenever it is not -1; parsing fills a new instance, so a
            // cached size always matches the bytes it was computed from.
            if (size != -1) return size;

            size = 0;
            if (!this.data_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(1, this.data_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static RawPayload parseFromBytes(ByteString bsFromServer)
        throws InvalidProtocolBufferException{
            // Parses field 1 out of the given bytes; input with no field 1 leaves data_ as
            // ByteString.EMPTY.
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                    bsFromServer);
        }


        public static final class RawPayloadBuilder extends
                GeneratedMessageLite.Builder<
                        RawPayload, RawPayloadBuilder> implements
                RawPayloadOrBuilder {
            private RawPayloadBuilder() {
                super(DEFAULT_INSTANCE);
            }

        }

        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RawPayload();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new RawPayload.RawPayloadBuilder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    RawPayload other = (RawPayload) arg1;
                    // Presence is judged by identity with ByteString.EMPTY and not by content. In
                    // a merge the other payload replaces ours whenever it is not that exact
                    // object.
                    data_ = visitor.visitByteString(data_ != ByteString.EMPTY, data_,
                            other.data_ != ByteString.EMPTY, other.data_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1, length-delimited; readBytes copies the
                                // counted bytes out into a ByteString.
                                case 10:
                                    data_ = input.readBytes();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // Parsing falls through to here; the parsed payload sits in this instance, not
                    // in the default returned.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        // Lazy creation under the class lock; the outer null check keeps later
                        // calls lock-free.
                        synchronized (RawPayload.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser<>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Marker interface without accessors.
     */
    public interface RawPayloadOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Twenty numeric room and song-result fields, numbered 1 to 20 in declaration order. There are
     * no setters, so values come only from parsing, usually as field 2 of a SingingQueueEvent.
     */
    public static final class RoomStats extends
            GeneratedMessageLite<
                    RoomStats, RoomStats.RoomStatsBuilder> implements
            RoomStatsOrBuilder {
        private static volatile Parser<RoomStats> PARSER;
        private static final RoomStats DEFAULT_INSTANCE = new RoomStats();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private RoomStats() {
        }

        /**
         * Read with readUInt32 into a signed int, so a wire value above 2147483647 appears
         * negative in Java.
         */
        private int userCount_;

        /**
         * @return The userCount.
         */
        public int getUserCount() {
            return userCount_;
        }

        private int seatCount_;

        /**
         * @return The seatCount.
         */
        public int getSeatCount() {
            return seatCount_;
        }

        private int micCount_;

        /**
         * @return The micCount.
         */
        public int getMicCount() {
            return micCount_;
        }

        /**
         * Unsigned 64-bit on the wire but held in a signed long; values above Long.MAX_VALUE read
         * back negative.
         */
        private long timestamp_;

        /**
         * @return The timestamp.
         */
        public long getTimestamp() {
            return timestamp_;
        }

        private int maxSeats_;

        /**
         * @return The maxSeats.
         */
        public int getMaxSeats() {
            return maxSeats_;
        }

        private int rank_;

        /**
         * @return The rank.
         */
        public int getRank() {
            return rank_;
        }

        private int score_;

        /**
         * @return The score.
         */
        public int getScore() {
            return score_;
        }

        /**
         * Stores the raw number for field 8; the getter below turns it into a
         * ChorusProto.SongMode.
         */
        private int notifyType_;

        /**
         * @return The notifyType, or UNRECOGNIZED for an unknown wire value.
         */
        public ChorusProto.SongMode getNotifyType() {
            // forNumber returns null for a number SongMode does not list, which is turned into
            // UNRECOGNIZED here so callers never get null.
            ChorusProto.SongMode result = ChorusProto.SongMode.forNumber(notifyType_);
            return result == null ? ChorusProto.SongMode.UNRECOGNIZED : result;
        }

        private long startTime_;

        /**
         * @return The startTime.
         */
        public long getStartTime() {
            return startTime_;
        }

        private long endTime_;

        /**
         * @return The endTime.
         */
        public long getEndTime() {
            return endTime_;
        }

        // The finish statistics of a song (fields 11 to 20), filled when the singing queue reports
        // a finished song (operation 3).

        private long singingId_;

        public long getSingingId() {
            return singingId_;
        }

        /**
         * Kept as a raw int like notifyType_, so unknown numbers from field 12 survive a parse.
         */
        private int singWay_;

        public ChorusProto.SongMode getSingWay() {
            // Maps unknown numbers to UNRECOGNIZED instead of null, as getNotifyType does.
            ChorusProto.SongMode result = ChorusProto.SongMode.forNumber(singWay_);
            return result == null ? ChorusProto.SongMode.UNRECOGNIZED : result;
        }

        private long singerUid_;

        public long getSingerUid() {
            return singerUid_;
        }

        private int roomFinishCreatorGold_;

        public int getRoomFinishCreatorGold() {
            return roomFinishCreatorGold_;
        }

        private int singerGold_;

        public int getSingerGold() {
            return singerGold_;
        }

        private int starlight_;

        public int getStarlight() {
            return starlight_;
        }

        private long chorusUid_;

        public long getChorusUid() {
            return chorusUid_;
        }

        private int chorusRoomCreatorGold_;

        public int getChorusRoomCreatorGold() {
            return chorusRoomCreatorGold_;
        }

        private int chorusSingerGold_;

        public int getChorusSingerGold() {
            return chorusSingerGold_;
        }

        private int chorusSingerStarlight_;

        public int getChorusSingerStarlight() {
            return chorusSingerStarlight_;
        }

        @java.lang.Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Each field is written only when nonzero, in number order. userCount 300 costs 3
            // bytes: one tag byte and a two-byte varint. A negative int sent through writeUInt32
            // is treated as unsigned and takes five value bytes.
            if (this.userCount_ != 0) {
                output.writeUInt32(1, this.userCount_);
            }
            if (this.seatCount_ != 0) {
                output.writeUInt32(2, this.seatCount_);
            }
            if (this.micCount_ != 0) {
                output.writeUInt32(3, this.micCount_);
            }
            if (this.timestamp_ != 0L) {
                output.writeUInt64(4, this.timestamp_);
            }
            if (this.maxSeats_ != 0) {
                output.writeUInt32(5, this.maxSeats_);
            }
            if (this.rank_ != 0) {
                output.writeUInt32(6, this.rank_);
            }
            if (this.score_ != 0) {
                output.writeUInt32(7, this.score_);
            }
            // Field 8 is left out when it equals the number of ChorusProto.SongMode.SOLO, and
            // getSerializedSize applies the same test, so the written bytes and the counted size
            // match.
            if (this.notifyType_ != ChorusProto.SongMode.SOLO.getNumber()) {
                output.writeEnum(8, this.notifyType_);
            }
            if (this.startTime_ != 0L) {
                output.writeUInt64(9, this.startTime_);
            }
            if (this.endTime_ != 0L) {
                output.writeUInt64(10, this.endTime_);
            }
            if (this.singingId_ != 0L) {
                output.writeUInt64(11, this.singingId_);
            }
            // Field 12 is compared with 0, not with an enum constant; any nonzero raw number is
            // written.
            if (this.singWay_ != 0) {
                output.writeEnum(12, this.singWay_);
            }
            if (this.singerUid_ != 0L) {
                output.writeUInt64(13, this.singerUid_);
            }
            if (this.roomFinishCreatorGold_ != 0) {
                output.writeUInt32(14, this.roomFinishCreatorGold_);
            }
            if (this.singerGold_ != 0) {
                output.writeUInt32(15, this.singerGold_);
            }
            // From field 16 on, the tag is at least 128 and needs two varint bytes, so starlight 1
            // costs 3 bytes where a field below 16 holding 1 costs 2.
            if (this.starlight_ != 0) {
                output.writeUInt32(16, this.starlight_);
            }
            if (this.chorusUid_ != 0L) {
                output.writeUInt64(17, this.chorusUid_);
            }
            if (this.chorusRoomCreatorGold_ != 0) {
                output.writeUInt32(18, this.chorusRoomCreatorGold_);
            }
            if (this.chorusSingerGold_ != 0) {
                output.writeUInt32(19, this.chorusSingerGold_);
            }
            if (this.chorusSingerStarlight_ != 0) {
                output.writeUInt32(20, this.chorusSingerStarlight_);
            }
        }

        @java.lang.Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // Returns the cached size unless it is still -1; each check below must mirror the one
            // at the same field in writeTo.
            if (size != -1) return size;

            size = 0;
            if (this.userCount_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(1, this.userCount_);
            }
            if (this.seatCount_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(2, this.seatCount_);
            }
            if (this.micCount_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(3, this.micCount_);
            }
            if (this.timestamp_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(4, this.timestamp_);
            }
            if (this.maxSeats_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(5, this.maxSeats_);
            }
            if (this.rank_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(6, this.rank_);
            }
            if (this.score_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(7, this.score_);
            }
            // Uses the same SOLO test as writeTo, so the size counts field 8 exactly when it is
            // written.
            if (this.notifyType_ != ChorusProto.SongMode.SOLO.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(8, this.notifyType_);
            }
            if (this.startTime_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(9, this.startTime_);
            }
            if (this.endTime_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(10, this.endTime_);
            }
            if (this.singingId_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(11, this.singingId_);
            }
            if (this.singWay_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(12, this.singWay_);
            }
            if (this.singerUid_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(13, this.singerUid_);
            }
            if (this.roomFinishCreatorGold_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(14, this.roomFinishCreatorGold_);
            }
            if (this.singerGold_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(15, this.singerGold_);
            }
            if (this.starlight_ != 0) {
                // computeUInt32Size here includes the two-byte tag that fields 16 to 20 need.
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(16, this.starlight_);
            }
            if (this.chorusUid_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(17, this.chorusUid_);
            }
            if (this.chorusRoomCreatorGold_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(18, this.chorusRoomCreatorGold_);
            }
            if (this.chorusSingerGold_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(19, this.chorusSingerGold_);
            }
            if (this.chorusSingerStarlight_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(20, this.chorusSingerStarlight_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static RoomStats getDefaultInstance() {
            // Returned by SingingQueueEvent.getRoomStats when its field 2 was never set.
            return DEFAULT_INSTANCE;
        }

        public static Parser<RoomStats> parser() {
            // Used by SingingQueueEvent's parse loop at tag 18 to read a nested RoomStats.
            return DEFAULT_INSTANCE.getParserForType();
        }


        public static final class RoomStatsBuilder extends
                GeneratedMessageLite.Builder<
                        RoomStats, RoomStatsBuilder> implements
                RoomStatsOrBuilder {
            /**
             * Private; reached through toBuilder when SingingQueueEvent merges a repeated field 2.
             */
            private RoomStatsBuilder() {
                super(DEFAULT_INSTANCE);
            }

        }

        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RoomStats();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new RoomStats.RoomStatsBuilder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    RoomStats other = (RoomStats) arg1;
                    // In a merge each of the twenty fields takes the other message's value only
                    // where that value is nonzero; for example own userCount 5 with other 0 keeps
                    // 5, and other 8 gives 8.
                    userCount_ = visitor.visitInt(userCount_ != 0, userCount_,
                            other.userCount_ != 0, other.userCount_);
                    seatCount_ = visitor.visitInt(seatCount_ != 0, seatCount_,
                            other.seatCount_ != 0, other.seatCount_);
                    micCount_ = visitor.visitInt(micCount_ != 0, micCount_,
                            other.micCount_ != 0, other.micCount_);
                    timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
                            other.timestamp_ != 0L, other.timestamp_);
                    maxSeats_ = visitor.visitInt(maxSeats_ != 0, maxSeats_,
                            other.maxSeats_ != 0, other.maxSeats_);
                    rank_ = visitor.visitInt(rank_ != 0, rank_, other.rank_ != 0, other.rank_);
                    score_ = visitor.visitInt(score_ != 0, score_, other.score_ != 0, other.score_);
                    // notifyType_ counts as present when nonzero, so in a merge any nonzero mode
                    // from the other side replaces ours.
                    notifyType_ = visitor.visitInt(notifyType_ != 0, notifyType_,
                            other.notifyType_ != 0, other.notifyType_);
                    startTime_ = visitor.visitLong(startTime_ != 0L, startTime_,
                            other.startTime_ != 0L, other.startTime_);
                    endTime_ = visitor.visitLong(endTime_ != 0L, endTime_,
                            other.endTime_ != 0L, other.endTime_);
                    singingId_ = visitor.visitLong(singingId_ != 0L, singingId_,
                            other.singingId_ != 0L, other.singingId_);
                    singWay_ = visitor.visitInt(singWay_ != 0, singWay_,
                            other.singWay_ != 0, other.singWay_);
                    singerUid_ = visitor.visitLong(singerUid_ != 0L, singerUid_,
                            other.singerUid_ != 0L, other.singerUid_);
                    roomFinishCreatorGold_ = visitor.visitInt(roomFinishCreatorGold_ != 0, roomFinishCreatorGold_,
                            other.roomFinishCreatorGold_ != 0, other.roomFinishCreatorGold_);
                    singerGold_ = visitor.visitInt(singerGold_ != 0, singerGold_,
                            other.singerGold_ != 0, other.singerGold_);
                    starlight_ = visitor.visitInt(starlight_ != 0, starlight_,
                            other.starlight_ != 0, other.starlight_);
                    chorusUid_ = visitor.visitLong(chorusUid_ != 0L, chorusUid_,
                            other.chorusUid_ != 0L, other.chorusUid_);
                    chorusRoomCreatorGold_ = visitor.visitInt(chorusRoomCreatorGold_ != 0, chorusRoomCreatorGold_,
                            other.chorusRoomCreatorGold_ != 0, other.chorusRoomCreatorGold_);
                    chorusSingerGold_ = visitor.visitInt(chorusSingerGold_ != 0, chorusSingerGold_,
                            other.chorusSingerGold_ != 0, other.chorusSingerGold_);
                    chorusSingerStarlight_ = visitor.visitInt(chorusSingerStarlight_ != 0, chorusSingerStarlight_,
                            other.chorusSingerStarlight_ != 0, other.chorusSingerStarlight_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // Each tag is the field number times eight, with wire type 0 for every
                            // field here: 8 for field 1 up to 160 for field 20.
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    userCount_ = input.readUInt32();
                                    break;
                                case 16:
                                    seatCount_ = input.readUInt32();
                                    break;
                                case 24:
                                    micCount_ = input.readUInt32();
                                    break;
                                case 32:
                                    timestamp_ = input.readUInt64();
                                    break;
                                case 40:
                                    maxSeats_ = input.readUInt32();
                                    break;
                                case 48:
                                    rank_ = input.readUInt32();
                                    break;
                                case 56:
                                    score_ = input.readUInt32();
                                    break;
                                // The enum number is stored without a check, so getNotifyType
                                // later decides whether it is known.
                                case 64: {
                                    int rawValue = input.readEnum();
                                    notifyType_ = rawValue;
                                    break;
                                }
                                case 72:
                                    startTime_ = input.readUInt64();
                                    break;
                                case 80:
                                    endTime_ = input.readUInt64();
                                    break;
                                case 88:
                                    singingId_ = input.readUInt64();
                                    break;
                                case 96:
                                    singWay_ = input.readEnum();
                                    break;
                                case 104:
                                    singerUid_ = input.readUInt64();
                                    break;
                                case 112:
                                    roomFinishCreatorGold_ = input.readUInt32();
                                    break;
                                case 120:
                                    singerGold_ = input.readUInt32();
                                    break;
                                // Tag 128, field 16, is the first tag that needs two bytes on the
                                // wire; readTag returns it as one int all the same.
                                case 128:
                                    starlight_ = input.readUInt32();
                                    break;
                                case 136:
                                    chorusUid_ = input.readUInt64();
                                    break;
                                case 144:
                                    chorusRoomCreatorGold_ = input.readUInt32();
                                    break;
                                case 152:
                                    chorusSingerGold_ = input.readUInt32();
                                    break;
                                case 160:
                                    chorusSingerStarlight_ = input.readUInt32();
                                    break;
                                default:
                                    // Unknown fields, including any beyond 20, are skipped and not
                                    // kept.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partly read statistics go with the exception through
                            // setUnfinishedMessage.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // A completed parse falls through to this return; the filled statistics are
                    // the instance this was called on.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        // Guards one-time creation of the shared RoomStats parser.
                        synchronized (RoomStats.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser<>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


    }


    /**
     * Eight notification kinds, 0 to 7, plus UNRECOGNIZED. NotifyPayload writes its type only when
     * it differs from CHAT's 0.
     */
    public enum NotifyType
            implements com.google.protobuf.Internal.EnumLite {
        CHAT(0),
        POWERINFO(1),
        KTVNOTIFY(2),
        ROOMUSERNOTIFY(3),
        COMMOMNOTIFY(4),
        ROOMNOTIFY(5),
        HOISTING_NOTIFY(6),
        LIVEPKNOTIFY(7),
        UNRECOGNIZED(-1),
        ;

        /**
         * Constant ints for use in switches on NotifyPayload.getType.
         */
        public static final int CHAT_VALUE = 0;
        public static final int POWERINFO_VALUE = 1;
        public static final int KTVNOTIFY_VALUE = 2;
        public static final int ROOMUSERNOTIFY_VALUE = 3;
        public static final int COMMOMNOTIFY_VALUE = 4;
        public static final int ROOMNOTIFY_VALUE = 5;
        public static final int HOISTING_NOTIFY_VALUE = 6;
        public static final int LIVEPKNOTIFY_VALUE = 7;


        @Override
        public final int getNumber() {
            // Returns the constructor value, -1 for UNRECOGNIZED.
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static NotifyType valueOf(int value) {
            // Int overload beside valueOf(String); it returns what forNumber returns.
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static NotifyType forNumber(int value) {
            // For example forNumber(5) gives ROOMNOTIFY and forNumber(8) gives null, so the raw
            // value from getType may have no entry.
            switch (value) {
                case 0:
                    return CHAT;
                case 1:
                    return POWERINFO;
                case 2:
                    return KTVNOTIFY;
                case 3:
                    return ROOMUSERNOTIFY;
                case 4:
                    return COMMOMNOTIFY;
                case 5:
                    return ROOMNOTIFY;
                case 6:
                    return HOISTING_NOTIFY;
                case 7:
                    return LIVEPKNOTIFY;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<NotifyType>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                NotifyType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<NotifyType>() {
                    // Uses forNumber, so numbers above 7 resolve to null here too.
                    public NotifyType findValueByNumber(int number) {
                        return NotifyType.forNumber(number);
                    }
                };



        private final int value;

        private NotifyType(int value) {
            this.value = value;
        }
    }

    /**
     * A notification envelope: a NotifyType number as field 1 and an opaque byte body as field 2.
     * It can be parsed or built; the builder sets both fields.
     */
    public static final class NotifyPayload extends
            GeneratedMessageLite<
                    NotifyPayload, NotifyPayload.NotifyPayloadBuilder> implements
            NotifyPayloadOrBuilder {
        private static volatile Parser<NotifyPayload> PARSER;
        private static final NotifyPayload DEFAULT_INSTANCE = new NotifyPayload();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private NotifyPayload() {
        }

        /**
         * Raw enum number; setType writes here from a NotifyType, and parsing writes whatever
         * number arrives.
         */
        private int type_;

        /**
         * @return The enum numeric value on the wire for type.
         */
        public int getType() {
            return type_;
        }

        private void setType(NotifyType value) {
            // Stores the enum's number; a null value fails here with a NullPointerException.
            type_ = value.getNumber();
        }

        /**
         * Starts as ByteString.EMPTY, which the VISIT case compares by identity to decide whether
         * data is present.
         */
        private com.google.protobuf.ByteString data_ = com.google.protobuf.ByteString.EMPTY;

        /**
         * @return The data.
         */
        public com.google.protobuf.ByteString getData() {
            return data_;
        }

        private void setData(com.google.protobuf.ByteString value) {
            // getClass throws NullPointerException on null, so data_ never becomes null.
            value.getClass();

            data_ = value;
        }

        @java.lang.Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Type ROOMNOTIFY with 10 bytes of data writes tag 8 and 5, then tag 18, length 10 and
            // the body: 2 plus 12, 14 bytes.
            if (this.type_ != NotifyType.CHAT.getNumber()) {
                output.writeEnum(1, this.getType());
            }
            if (!this.data_.isEmpty()) {
                output.writeBytes(2, this.data_);
            }
        }

        @java.lang.Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // Cached once computed; a built NotifyPayload does not change afterwards, because
            // builder setters copy it first.
            if (size != -1) return size;

            size = 0;
            if (this.type_ != NotifyType.CHAT.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(1, this.getType());
            }
            if (!this.data_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(2, this.data_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static NotifyPayloadBuilder newBuilder() {
            // Builders start from the frozen default, so every field begins at CHAT and empty data
            // until set.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static NotifyPayload getDefaultInstance() {
            // The frozen shared instance: type 0 and empty data.
            return DEFAULT_INSTANCE;
        }

        public static Parser<NotifyPayload> parser() {
            // Returns the lazily created parser from the GET_PARSER case below.
            return DEFAULT_INSTANCE.getParserForType();
        }


        public static final class NotifyPayloadBuilder extends
                GeneratedMessageLite.Builder<
                        NotifyPayload, NotifyPayloadBuilder> implements
                NotifyPayloadOrBuilder {
            private NotifyPayloadBuilder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * @param value The type to set.
             * @return This builder for chaining.
             */
            public NotifyPayloadBuilder setType(NotifyType value) {
                // copyOnWrite comes first, so a payload already built from this builder keeps its
                // old type.
                copyOnWrite();
                instance.setType(value);
                return this;
            }

            /**
             * @param value The data to set.
             * @return This builder for chaining.
             */
            public NotifyPayloadBuilder setData(com.google.protobuf.ByteString value) {
                // A null ByteString throws in the private setter after copyOnWrite has run.
                copyOnWrite();
                instance.setData(value);
                return this;
            }

            /**
             * The senders' name for data.
             */
            public NotifyPayloadBuilder setPayload(com.google.protobuf.ByteString value) {
                return setData(value);
            }
        }

        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new NotifyPayload();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new NotifyPayload.NotifyPayloadBuilder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    NotifyPayload other = (NotifyPayload) arg1;
                    // In a merge a nonzero type from the other side wins; data is taken when the
                    // other side's ByteString is not the EMPTY object itself.
                    type_ = visitor.visitInt(type_ != 0, type_, other.type_ != 0, other.type_);
                    data_ = visitor.visitByteString(data_ != ByteString.EMPTY, data_,
                            other.data_ != ByteString.EMPTY, other.data_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Any number is stored, including numbers NotifyType does not
                                // list.
                                case 8: {
                                    int rawValue = input.readEnum();
                                    type_ = rawValue;
                                    break;
                                }
                                // Tag 18 is field 2, length-delimited; a repeated field 2 replaces
                                // the earlier bytes and does not append to them.
                                case 18:
                                    data_ = input.readBytes();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // Reached after a parse too; the parsed envelope is the instance itself.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        // Class-level lock so that concurrent first callers share one parser.
                        synchronized (NotifyPayload.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser<>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


    }

    /**
     * Marker interface.
     */
    public interface NotifyPayloadOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * A short text message: a signed code as field 1, a title as field 2 and content as field 3.
     * The builder can set code and title; content is filled only by parsing.
     */
    public static final class MessageInfo extends
            GeneratedMessageLite<
                    MessageInfo, MessageInfo.MessageInfoBuilder> implements
            MessageInfoOrBuilder {
        private static volatile Parser<MessageInfo> PARSER;
        private static final MessageInfo DEFAULT_INSTANCE = new MessageInfo();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private MessageInfo() {
            title_ = "";
            content_ = "";
        }

        /**
         * A signed int32; negative codes are allowed and cost 10 value bytes on the wire.
         */
        private int code_;

        /**
         * @return The code.
         */
        public int getCode() {
            return code_;
        }
        /**
         * @param value The code to set.
         */
        private void setCode(int value) {
            // Private; only the builder's setCode and its alias reach it.
            code_ = value;
        }

        private java.lang.String title_ = "";
        /**
         * @return The title.
         */
        public java.lang.String getTitle() {
            return title_;
        }
        /**
         * @param value The title to set.
         */
        private void setTitle(
                java.lang.String value) {
            // The getClass call throws NullPointerException for a null title before the field is
            // assigned.
            java.lang.Class<?> valueClass = value.getClass();

            title_ = value;
        }

        private java.lang.String content_ = "";
        /**
         * @return The content.
         */
        public java.lang.String getContent() {
            return content_;
        }

        @java.lang.Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Code 5 writes 2 bytes, tag and value, while code -1 writes 11 because writeInt32
            // sign-extends to ten bytes.
            if (this.code_ != 0) {
                output.writeInt32(1, this.code_);
            }
            // Title "ok" costs tag 18, length 2 and two bytes, 4 in all; an empty title writes
            // nothing.
            if (!this.title_.isEmpty()) {
                output.writeString(2, getTitle());
            }
            if (!this.content_.isEmpty()) {
                output.writeString(3, getContent());
            }
        }

        @java.lang.Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // Reuses the cached size when it is not -1; the three checks below repeat writeTo's.
            if (size != -1) return size;

            size = 0;
            if (this.code_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(1, this.code_);
            }
            if (!this.title_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(2, getTitle());
            }
            if (!this.content_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(3, getContent());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static MessageInfo parseFrom(com.google.protobuf.ByteString bsFromServer)
                throws InvalidProtocolBufferException{
            // Fills title and content only from valid UTF-8; bad input ends in
            // InvalidProtocolBufferException.
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                    bsFromServer);
        }

        public static MessageInfo parseFromBytes(com.google.protobuf.ByteString bsFromServer)
                throws InvalidProtocolBufferException {
            // Alias of parseFrom, so every class here can be parsed with the same method name.
            return parseFrom(bsFromServer);
        }

        public static MessageInfoBuilder newBuilder() {
            // Starts a builder with code 0 and empty strings.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class MessageInfoBuilder extends
                GeneratedMessageLite.Builder<
                        MessageInfo, MessageInfoBuilder> implements
                MessageInfoOrBuilder {
            /**
             * Only reached through NEW_BUILDER, which toBuilder uses.
             */
            private MessageInfoBuilder() {
                super(DEFAULT_INSTANCE);
            }
            /**
             * @param value The code to set.
             * @return This builder for chaining.
             */
            public MessageInfoBuilder setCode(int value) {
                // Copies the instance first when it was already built, so earlier built messages
                // keep their code.
                copyOnWrite();
                instance.setCode(value);
                return this;
            }
            /**
             * @param value The title to set.
             * @return This builder for chaining.
             */
            public MessageInfoBuilder setTitle(
                    java.lang.String value) {
                // A null title passes copyOnWrite and then throws in setTitle.
                copyOnWrite();
                instance.setTitle(value);
                return this;
            }

            /**
             * The senders' names for code and title: the receiver reads the type as code and the
             * content as title.
             */
            public MessageInfoBuilder setType(int value) {
                return setCode(value);
            }

            /**
             * Sets field 2, the title, not content_; content_ has no setter in either class.
             */
            public MessageInfoBuilder setContent(java.lang.String value) {
                return setTitle(value);
            }
        }
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new MessageInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new MessageInfo.MessageInfoBuilder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    MessageInfo other = (MessageInfo) arg1;
                    // In a merge a nonzero code and non-empty strings from the other message
                    // replace ours; empty values on the other side leave ours in place.
                    code_ = visitor.visitInt(code_ != 0, code_, other.code_ != 0, other.code_);
                    title_ = visitor.visitString(!title_.isEmpty(), title_,
                            !other.title_.isEmpty(), other.title_);
                    content_ = visitor.visitString(!content_.isEmpty(), content_,
                            !other.content_.isEmpty(), other.content_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1; readInt32 turns a ten-byte negative varint
                                // back into the same int.
                                case 8:
                                    code_ = input.readInt32();
                                    break;
                                case 18: {
                                    String s = input.readStringRequireUtf8();
                                    title_ = s;
                                    break;
                                }
                                case 26: {
                                    // Tag 26, field 3, is the only way content_ gets a value.
                                    String s = input.readStringRequireUtf8();
                                    content_ = s;
                                    break;
                                }
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // After parsing, returns the default while the parsed text stays in this
                    // instance.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        // Ensures one shared MessageInfo parser.
                        synchronized (MessageInfo.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser<>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


    }
    /**
     * Marker interface.
     */
    public interface MessageInfoOrBuilder extends MessageLiteOrBuilder {
    }


    /**
     * A pair of signed ints, min as field 1 and max as field 2. ChorusInfo carries it as field 3,
     * and it is also parsed there with parser().
     */
    public static final class RangeInfo extends
            com.google.protobuf.GeneratedMessageLite<
                    RangeInfo, RangeInfo.RangeInfoBuilder> implements
            RangeInfoOrBuilder {
        private static volatile Parser<RangeInfo> PARSER;
        private static final RangeInfo DEFAULT_INSTANCE = new RangeInfo();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private RangeInfo() {
        }

        /**
         * Signed int32; nothing here checks it against max.
         */
        private int min_;

        /**
         * @return The min.
         */
        public int getMin() {
            return min_;
        }

        private void setMin(int value) {
            // Private; reached through the builder's setMin and its setType alias.
            min_ = value;
        }

        private int max_;

        /**
         * @return The max.
         */
        public int getMax() {
            return max_;
        }

        private void setMax(int value) {
            // Private; the builder's setMax and setDecoId both end here.
            max_ = value;
        }

        @java.lang.Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Zero values are left out, so min 0 and max 5 write only field 2: tag 16 and 5, 2
            // bytes. A range of two zeros writes nothing, though ChorusInfo still writes it as an
            // empty field when set.
            if (this.min_ != 0) {
                output.writeInt32(1, this.min_);
            }
            if (this.max_ != 0) {
                output.writeInt32(2, this.max_);
            }
        }

        @java.lang.Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // Cached after the first call; the sum below follows writeTo, for example 4 bytes for
            // min 1 and max 2.
            if (size != -1) return size;

            size = 0;
            if (this.min_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(1, this.min_);
            }
            if (this.max_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(2, this.max_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static RangeInfoBuilder newBuilder() {
            // Each new builder starts from min 0 and max 0.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static final class RangeInfoBuilder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        RangeInfo, RangeInfoBuilder> implements
                RangeInfoOrBuilder {
            private RangeInfoBuilder() {
                // Private; newBuilder and toBuilder are the ways in.
                super(DEFAULT_INSTANCE);
            }

            /**
             * @param value The min to set.
             * @return This builder for chaining.
             */
            public RangeInfoBuilder setMin(int value) {
                // copyOnWrite keeps a RangeInfo already built from this builder unchanged by later
                // calls.
                copyOnWrite();
                instance.setMin(value);
                return this;
            }


            /**
             * @param value The max to set.
             * @return This builder for chaining.
             */
            public RangeInfoBuilder setMax(int value) {
                // Same copy-first rule as setMin.
                copyOnWrite();
                instance.setMax(value);
                return this;
            }

            /**
             * The senders' names: the receiver reads the decoration type as min and its id as max.
             */
            public RangeInfoBuilder setType(int value) {
                return setMin(value);
            }

            public RangeInfoBuilder setDecoId(int value) {
                return setMax(value);
            }

        }

        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RangeInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    // Builder used both by newBuilder and by ChorusInfo when it merges a repeated
                    // field 3.
                    return new RangeInfoBuilder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    RangeInfo other = (RangeInfo) arg1;
                    // In a merge, nonzero min and max from the other range replace ours one at a
                    // time; other min 0 and max 9 with ours min 3 and max 4 gives min 3 and max 9.
                    min_ = visitor.visitInt(min_ != 0, min_, other.min_ != 0, other.min_);
                    max_ = visitor.visitInt(max_ != 0, max_, other.max_ != 0, other.max_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 and tag 16 is field 2, both varints.
                                case 8:
                                    min_ = input.readInt32();
                                    break;
                                case 16:
                                    max_ = input.readInt32();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // The parsed range is this instance; the default is returned after the
                    // fall-through.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (RangeInfo.class) {
                            if (PARSER == null) {
                                // Created once under the class lock and then reused by parser()
                                // and every parse.
                                PARSER =
                                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static RangeInfo getDefaultInstance() {
            // The frozen zero range that ChorusInfo.getSettings returns when no settings were set.
            return DEFAULT_INSTANCE;
        }

        public static Parser<RangeInfo> parser() {
            // Lets ChorusInfo's parse loop read a nested RangeInfo at tag 26.
            return DEFAULT_INSTANCE.getParserForType();
        }


    }

    /**
     * Marker interface shared by RangeInfo and its builder.
     */
    public interface RangeInfoOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
    }

    /**
     * Marker interface shared by RoomStats and its builder.
     */
    public interface RoomStatsOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
    }
}
