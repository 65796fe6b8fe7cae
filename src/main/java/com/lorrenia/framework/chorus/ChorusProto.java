/*
 * Defines protobuf-lite message types (Status, Session, Join, Performance) and the integer-backed
 * enums their fields refer to. Each message holds its fields as primitives, strings or
 * sub-messages, writes a scalar only when it differs from its zero default, and computes a
 * matching byte count in getSerializedSize that it caches. Parsing, merging, builder creation and
 * parser lookup all go through one dynamicMethod switch per message, which the protobuf runtime
 * calls with a MethodToInvoke value. Join and Performance embed a Session, and a Session holds a
 * map from string keys to Status values, so decoding a Join parses a Session and then each Status
 * entry in turn. Only JoinBuilder exposes setters; every other builder can only merge or build.
 */
package com.lorrenia.framework.chorus;

/**
 * Acts only as a namespace: it declares nothing of its own besides the nested messages, their
 * builder and OrBuilder types, and the enums.
 */
public final class ChorusProto {
  /**
   * Status carries five scalar fields numbered 1 to 5; it has no sub-messages, so freezing it
   * needs no extra work.
   */
  public static final class Status extends
      com.google.protobuf.GeneratedMessageLite<
          Status, Status.StatusBuilder> implements
      StatusOrBuilder {
    private Status() {
    }
    private long startMs_;
    public long getStartMs() {
      return startMs_;
    }
    private long endMs_;
    public long getEndMs() {
      return endMs_;
    }
    /**
     * Raw ReadyState number rather than the enum, so a number unknown to ReadyState still survives
     * a parse and a rewrite unchanged.
     */
    private int state_;
    public int getState() {
      return state_;
    }
    private long offsetMs_;
    public long getOffsetMs() {
      return offsetMs_;
    }
    private long durationMs_;
    public long getDurationMs() {
      return durationMs_;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // A zero field is left out of the output, and a reader that sees no field gets zero back.
      // These five conditions must match the ones in getSerializedSize exactly, or the cached size
      // disagrees with the bytes written and any length prefix built from it, such as a Session
      // map entry, is wrong.
      if (startMs_ != 0L) {
        // int64 is a plain varint: startMs_ = 1000 costs one tag byte plus two value bytes, 3 in
        // all, while any negative value takes ten value bytes.
        output.writeInt64(1, startMs_);
      }
      if (endMs_ != 0L) {
        output.writeInt64(2, endMs_);
      }
      // WAIT has number 0, so this is the same zero test as the other fields, phrased against the
      // enum's default.
      if (state_ != ReadyState.WAIT.getNumber()) {
        output.writeEnum(3, state_);
      }
      if (offsetMs_ != 0L) {
        output.writeInt64(4, offsetMs_);
      }
      if (durationMs_ != 0L) {
        output.writeInt64(5, durationMs_);
      }
    }

    @Override
    public int getSerializedSize() {
      // The runtime starts memoizedSerializedSize at -1 to mean not computed yet; once stored, the
      // value is returned without rechecking fields, so the instance must not change after its
      // first size request.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (startMs_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(1, startMs_);
      }
      if (endMs_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(2, endMs_);
      }
      if (state_ != ReadyState.WAIT.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(3, state_);
      }
      if (offsetMs_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(4, offsetMs_);
      }
      if (durationMs_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(5, durationMs_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Created lazily in GET_PARSER; volatile lets another thread that sees a non-null value also
     * see the fully built parser.
     */
    private static volatile com.google.protobuf.Parser<Status> PARSER;

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // One dispatch point for everything the lite runtime needs from the message; each case
      // either returns a value or falls through as noted.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Status();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Nothing to freeze here since every field is a primitive; Session's version of this case
        // has a map to lock.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new StatusBuilder();
        }
        // Every field is visited with a flag saying whether it is set (non-zero) on each side;
        // with the merge visitor a set value in other replaces this one and an unset one leaves
        // it, so endMs_ = 5 merged with other.endMs_ = 0 stays 5.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Status other = (Status) arg1;
          startMs_ = visitor.visitLong(startMs_ != 0L, startMs_,
              other.startMs_ != 0L, other.startMs_);
          endMs_ = visitor.visitLong(endMs_ != 0L, endMs_,
              other.endMs_ != 0L, other.endMs_);
          state_ = visitor.visitInt(state_ != 0, state_,
              other.state_ != 0, other.state_);
          offsetMs_ = visitor.visitLong(offsetMs_ != 0L, offsetMs_,
              other.offsetMs_ != 0L, other.offsetMs_);
          durationMs_ = visitor.visitLong(durationMs_ != 0L, durationMs_,
              other.durationMs_ != 0L, other.durationMs_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // A tag is the field number shifted left by three with the wire type in the low
              // bits, so field 3 as a varint reads as 3 * 8 + 0 = 24; 0 means the input is used
              // up.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown fields are skipped rather than rejected, so data with extra fields
                  // still parses; skipField returns false on an end-group tag, which also ends the
                  // loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 8: {
                  startMs_ = input.readInt64();
                  break;
                }
                case 16: {
                  endMs_ = input.readInt64();
                  break;
                }
                case 24: {
                  // Not checked against ReadyState, so any number is kept; ReadyState.forNumber
                  // would give null for numbers it does not list.
                  int rawValue = input.readEnum();

                  state_ = rawValue;
                  break;
                }
                case 32: {
                  offsetMs_ = input.readInt64();
                  break;
                }
                case 40: {
                  durationMs_ = input.readInt64();
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // The exception carries this half-filled instance so the caller can see what was
              // read before the failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Any other I/O failure is turned into InvalidProtocolBufferException with the same
              // message, so callers face a single exception type.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          // falls through to GET_DEFAULT_INSTANCE once parsing is done
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: the outer test skips the lock once the parser exists, the
          // inner one stops two threads that both saw null from building two parsers.
          if (PARSER == null) {        synchronized (Status.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * All fields zero; shared by getDefaultInstance, every builder's starting point and the
     * parser, which is why it is frozen right after creation.
     */
    private static final Status DEFAULT_INSTANCE = new Status();
    static {
      // Runs after the field initializer above because static initializers execute in source
      // order, so DEFAULT_INSTANCE is never null here.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Status getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Has only its constructor, so it can start from the default and merge other Status values but
     * has no per-field setters.
     */
    public static final class StatusBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Status, StatusBuilder> implements
        StatusOrBuilder {
      /**
       * Private, so the runtime reaches it through the NEW_BUILDER case of dynamicMethod.
       */
      private StatusBuilder() {
        super(DEFAULT_INSTANCE);
      }


    }
  }

  /**
   * Declares no accessors of its own; it only ties Status and its builder to the runtime's common
   * interface.
   */
  public interface StatusOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * Session combines a string-keyed map of Status values (field 1), four scalars, and a title
   * string (field 5); it is the only message here that owns a collection.
   */
  public static final class Session extends
      com.google.protobuf.GeneratedMessageLite<
          Session, Session.SessionBuilder> implements
      SessionOrBuilder {
    private Session() {
      // Starting at an empty string rather than null keeps the isEmpty checks in writeTo,
      // getSerializedSize and VISIT from failing on a fresh instance.
      title_ = "";
    }
    private int bitField0_;
    /**
     * The nested holder is initialized by the JVM only on first use, so the entry prototype is
     * built the first time a map entry is written, sized or parsed; it encodes each entry as a
     * string key and a Status value with defaults "" and the empty Status.
     */
    private static final class MembersDefaultEntryHolder {
      static final com.google.protobuf.MapEntryLite<
          String, Status> defaultEntry =
              com.google.protobuf.MapEntryLite
              .<String, Status>newDefaultInstance(
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "",
                  com.google.protobuf.WireFormat.FieldType.MESSAGE,
                  Status.getDefaultInstance());
    }
    /**
     * Starts as the runtime's shared empty, immutable map; the parser swaps in a mutable copy
     * before adding the first entry.
     */
    private com.google.protobuf.MapFieldLite<
        String, Status> members_ =
            com.google.protobuf.MapFieldLite.emptyMapField();
    private com.google.protobuf.MapFieldLite<String, Status>
    internalGetMembers() {
      return members_;
    }
    /**
     * Read-only view over the live map, not a snapshot; callers cannot change entries through it.
     */
    public java.util.Map<String, Status> getMembersMap() {
      return java.util.Collections.unmodifiableMap(
          internalGetMembers());
    }
    /**
     * Written as int32, so a negative value still costs a full ten-byte varint: roundIndex_ = -1
     * takes 1 tag byte plus 10, 11 bytes.
     */
    private int roundIndex_;
    public int getRoundIndex() {
      return roundIndex_;
    }
    private int totalRounds_;
    public int getTotalRounds() {
      return totalRounds_;
    }
    private long sessionId_;
    public long getSessionId() {
      return sessionId_;
    }
    private String title_;
    public String getTitle() {
      return title_;
    }
    /**
     * Has no getter; it is only written, sized, merged and parsed as field 6.
     */
    private int maxMembers_;

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Each entry becomes its own length-delimited field 1 record (tag 10), in the map's
      // iteration order; an empty map writes nothing at all.
      for (java.util.Map.Entry<String, Status> entry
           : internalGetMembers().entrySet()) {
        MembersDefaultEntryHolder.defaultEntry.serializeTo(
            output, 1, entry.getKey(), entry.getValue());
      }
      if (roundIndex_ != 0) {
        output.writeInt32(2, roundIndex_);
      }
      if (totalRounds_ != 0) {
        output.writeInt32(3, totalRounds_);
      }
      if (sessionId_ != 0L) {
        // uint64 shares the varint form of int64; a value read back above Long.MAX_VALUE shows up
        // as a negative long.
        output.writeUInt64(4, sessionId_);
      }
      if (!title_.isEmpty()) {
        // The string is UTF-8 encoded behind a length prefix; computeStringSize below must be
        // given the same string to stay in step.
        output.writeString(5, getTitle());
      }
      if (maxMembers_ != 0) {
        // The int is treated as unsigned 32-bit: maxMembers_ = 300 takes one tag byte (48) and two
        // value bytes, 3 in all.
        output.writeUInt32(6, maxMembers_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (java.util.Map.Entry<String, Status> entry
           : internalGetMembers().entrySet()) {
        // Counts each entry's tag, its length prefix and the entry body, matching the one record
        // per entry that writeTo emits.
        size += MembersDefaultEntryHolder.defaultEntry
            .computeMessageSize(1, entry.getKey(), entry.getValue());
      }
      if (roundIndex_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, roundIndex_);
      }
      if (totalRounds_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, totalRounds_);
      }
      if (sessionId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(4, sessionId_);
      }
      if (!title_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, getTitle());
      }
      if (maxMembers_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(6, maxMembers_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static volatile com.google.protobuf.Parser<Session> PARSER;

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Session();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // The map must be frozen along with the instance, or the default instance's map could
          // still be changed after makeImmutable.
          members_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new SessionBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Session other = (Session) arg1;
          // With the merge visitor, other's entries are added to this map and an equal key takes
          // other's value.
          members_ = visitor.visitMap(
              members_, other.internalGetMembers());
          roundIndex_ = visitor.visitInt(roundIndex_ != 0, roundIndex_,
              other.roundIndex_ != 0, other.roundIndex_);
          totalRounds_ = visitor.visitInt(totalRounds_ != 0, totalRounds_,
              other.totalRounds_ != 0, other.totalRounds_);
          sessionId_ = visitor.visitLong(sessionId_ != 0L, sessionId_,
              other.sessionId_ != 0L, other.sessionId_);
          title_ = visitor.visitString(!title_.isEmpty(), title_,
              !other.title_.isEmpty(), other.title_);
          maxMembers_ = visitor.visitInt(maxMembers_ != 0, maxMembers_,
              other.maxMembers_ != 0, other.maxMembers_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // Only a merge, not an equality check, carries other's bits over, so they accumulate
            // across merges.
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  // The first entry read replaces the shared empty map with a private copy; later
                  // entries find it mutable and reuse it.
                  if (!members_.isMutable()) {
                    members_ =
                        members_.mutableCopy();
                  }
                  // Reads one length-delimited entry and puts it into the map, so when a key
                  // appears twice the later value wins.
                  MembersDefaultEntryHolder.defaultEntry.parseInto(
                      members_, input, extensionRegistry);
                  break;
                }
                case 16: {

                  roundIndex_ = input.readInt32();
                  break;
                }
                case 24: {

                  totalRounds_ = input.readInt32();
                  break;
                }
                case 32: {

                  sessionId_ = input.readUInt64();
                  break;
                }
                // 42 is field 5 with wire type 2, length-delimited: 5 * 8 + 2.
                case 42: {
                  // Bytes that are not valid UTF-8 raise InvalidProtocolBufferException, which the
                  // catch below wraps with the partial message.
                  String s = input.readStringRequireUtf8();

                  title_ = s;
                  break;
                }
                case 48: {

                  maxMembers_ = input.readUInt32();
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          // falls through to GET_DEFAULT_INSTANCE once parsing is done
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {        synchronized (Session.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final Session DEFAULT_INSTANCE = new Session();
    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Session getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Join and Performance use this to decode their embedded Session; the parser it returns is the
     * one made lazily in GET_PARSER.
     */
    public static com.google.protobuf.Parser<Session> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class SessionBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Session, SessionBuilder> implements
        SessionOrBuilder {
      private SessionBuilder() {
        super(DEFAULT_INSTANCE);
      }

    }
  }

  public interface SessionOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * Join has seven fields, with a nested Session as field 7; session_ stays null until a Session
   * is read or merged in, and null means the field is absent.
   */
  public static final class Join extends
      com.google.protobuf.GeneratedMessageLite<
          Join, Join.JoinBuilder> implements
      JoinOrBuilder {
    private Join() {
      nickname_ = "";
    }
    private long userId_;
    public long getUserId() {
      return userId_;
    }
    /**
     * Private and called in the shown code only from JoinBuilder after copyOnWrite, so an instance
     * that has already been handed out is never changed in place.
     */
    private void setUserId(long value) {
      
      userId_ = value;
    }

    private long roomId_;
    public long getRoomId() {
      return roomId_;
    }
    private void setRoomId(long value) {
      
      roomId_ = value;
    }

    private String nickname_;
    public String getNickname() {
      return nickname_;
    }
    private void setNickname(
        String value) {
      // Null is refused here because the serialization code calls isEmpty on nickname_ and would
      // fail later and farther from the cause.
      if (value == null) {
    throw new NullPointerException();
  }
  
      nickname_ = value;
    }

    private int seat_;
    public int getSeat() {
      return seat_;
    }
    private void setSeat(int value) {
      
      seat_ = value;
    }

    private long timestamp_;
    public long getTimestamp() {
      return timestamp_;
    }

    /**
     * Raw SongMode number; getModeValue returns it as stored, including numbers SongMode does not
     * list.
     */
    private int mode_;
    public int getModeValue() {
      return mode_;
    }

    private Session session_;
    public Session getSession() {
      // Callers always get a usable Session, but the default it falls back to cannot tell them
      // whether field 7 was present.
      return session_ == null ? Session.getDefaultInstance() : session_;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (userId_ != 0L) {
        output.writeUInt64(1, userId_);
      }
      if (roomId_ != 0L) {
        output.writeUInt64(2, roomId_);
      }
      if (!nickname_.isEmpty()) {
        output.writeString(3, getNickname());
      }
      if (seat_ != 0) {
        output.writeUInt32(4, seat_);
      }
      if (timestamp_ != 0L) {
        output.writeUInt64(5, timestamp_);
      }
      // SOLO has number 0, so the default mode is not written.
      if (mode_ != SongMode.SOLO.getNumber()) {
        output.writeEnum(6, mode_);
      }
      // Presence is tested on the field, not the getter: a set but empty Session is still written,
      // as tag 58 and a zero length byte, 2 bytes in all.
      if (session_ != null) {
        output.writeMessage(7, getSession());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (userId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1, userId_);
      }
      if (roomId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(2, roomId_);
      }
      if (!nickname_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getNickname());
      }
      if (seat_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(4, seat_);
      }
      if (timestamp_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(5, timestamp_);
      }
      if (mode_ != SongMode.SOLO.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(6, mode_);
      }
      if (session_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(7, getSession());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static JoinBuilder newBuilder() {
      // The builder starts from the all-default instance, and its setters copy that instance
      // before the first change.
      return DEFAULT_INSTANCE.toBuilder();
    }
    private static volatile com.google.protobuf.Parser<Join> PARSER;

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Join();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new JoinBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Join other = (Join) arg1;
          userId_ = visitor.visitLong(userId_ != 0L, userId_,
              other.userId_ != 0L, other.userId_);
          roomId_ = visitor.visitLong(roomId_ != 0L, roomId_,
              other.roomId_ != 0L, other.roomId_);
          nickname_ = visitor.visitString(!nickname_.isEmpty(), nickname_,
              !other.nickname_.isEmpty(), other.nickname_);
          seat_ = visitor.visitInt(seat_ != 0, seat_,
              other.seat_ != 0, other.seat_);
          timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
              other.timestamp_ != 0L, other.timestamp_);
          mode_ = visitor.visitInt(mode_ != 0, mode_,
              other.mode_ != 0, other.mode_);
          // With the merge visitor a non-null other session is merged into this one when both
          // exist, and simply taken when this one is null.
          session_ = (Session) visitor.visitMessage(session_, other.session_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 8: {

                  userId_ = input.readUInt64();
                  break;
                }
                case 16: {

                  roomId_ = input.readUInt64();
                  break;
                }
                case 26: {
                  String s = input.readStringRequireUtf8();

                  nickname_ = s;
                  break;
                }
                case 32: {

                  seat_ = input.readUInt32();
                  break;
                }
                case 40: {

                  timestamp_ = input.readUInt64();
                  break;
                }
                case 48: {
                  int rawValue = input.readEnum();

                  mode_ = rawValue;
                  break;
                }
                case 58: {
                  // If field 7 appears more than once, each later copy is merged into the earlier
                  // one instead of replacing it: toBuilder copies the current value, the new bytes
                  // are parsed, and mergeFrom overlays the new set fields, so a first copy with
                  // roundIndex 2 and a second with totalRounds 5 end up with both.
                  Session.SessionBuilder subBuilder = null;
                  if (session_ != null) {
                    subBuilder = session_.toBuilder();
                  }
                  // Reads a length prefix and parses just that many bytes with Session's parser;
                  // the nesting counts toward the input stream's recursion limit.
                  session_ = input.readMessage(Session.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(session_);
                    // buildPartial is used so the merged result is produced without an extra
                    // initialization check.
                    session_ = subBuilder.buildPartial();
                  }

                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          // falls through to GET_DEFAULT_INSTANCE once parsing is done
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {        synchronized (Join.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final Join DEFAULT_INSTANCE = new Join();
    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Join getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static com.google.protobuf.Parser<Join> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class JoinBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Join, JoinBuilder> implements
        JoinOrBuilder {
      private JoinBuilder() {
        super(DEFAULT_INSTANCE);
      }


      public JoinBuilder setUserId(long value) {
        // copyOnWrite makes the builder work on its own copy before the first change after a
        // build, so messages built earlier keep their values.
        copyOnWrite();
        instance.setUserId(value);
        return this;
      }

      public JoinBuilder setRoomId(long value) {
        copyOnWrite();
        instance.setRoomId(value);
        return this;
      }

      public JoinBuilder setNickname(
          String value) {
        copyOnWrite();
        instance.setNickname(value);
        return this;
      }

      public JoinBuilder setSeat(int value) {
        copyOnWrite();
        instance.setSeat(value);
        return this;
      }

      /**
       * The queue's names: the reader takes uid from userId, the song id from roomId, the song
       * name from nickname and the duration from seat.
       */
      public JoinBuilder setUid(long value) {
        // Delegates, so copy-on-write stays in the one setter that writes the field.
        return setUserId(value);
      }

      public JoinBuilder setSongId(long value) {
        // Same path as setRoomId: field 2, written as uint64.
        return setRoomId(value);
      }

      public JoinBuilder setSongName(String value) {
        // Goes through setNickname, so a null name is refused there.
        return setNickname(value);
      }

      public JoinBuilder setDuration(int value) {
        // Goes through setSeat; the int is written as unsigned 32-bit field 4.
        return setSeat(value);
      }

    }
  }

  public interface JoinOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * Performance carries ten fields: ids, a name, rank and score, a PerformState and SongMode
   * stored as raw numbers, a duration, an embedded Session as field 9 and a seat index as field
   * 10. Its builder has no setters, so non-default values come from parsing or merging.
   */
  public static final class Performance extends
      com.google.protobuf.GeneratedMessageLite<
          Performance, Performance.PerformanceBuilder> implements
      PerformanceOrBuilder {
    private Performance() {
      name_ = "";
    }
    private long songId_;
    public long getSongId() {
      return songId_;
    }

    private long ownerId_;
    public long getOwnerId() {
      return ownerId_;
    }

    private String name_;
    public String getName() {
      return name_;
    }

    private int rank_;
    public int getRank() {
      return rank_;
    }

    private int score_;
    public int getScore() {
      return score_;
    }

    private int state_;
    public int getState() {
      return state_;
    }

    private long durationMs_;
    public long getDurationMs() {
      return durationMs_;
    }

    private int mode_;
    public int getModeValue() {
      return mode_;
    }

    private Session session_;
    public Session getSession() {
      return session_ == null ? Session.getDefaultInstance() : session_;
    }

    private int seatIndex_;
    public int getSeatIndex() {
      return seatIndex_;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (songId_ != 0L) {
        output.writeUInt64(1, songId_);
      }
      if (ownerId_ != 0L) {
        output.writeUInt64(2, ownerId_);
      }
      if (!name_.isEmpty()) {
        output.writeString(3, getName());
      }
      if (rank_ != 0) {
        output.writeUInt32(4, rank_);
      }
      if (score_ != 0) {
        output.writeUInt32(5, score_);
      }
      // INIT has number 0, the default, so it is omitted like any other zero.
      if (state_ != PerformState.INIT.getNumber()) {
        output.writeEnum(6, state_);
      }
      if (durationMs_ != 0L) {
        // Written as uint64 here, whereas Status writes its duration as int64; both give the same
        // bytes for the same long, but readers must use the matching read call.
        output.writeUInt64(7, durationMs_);
      }
      if (mode_ != SongMode.SOLO.getNumber()) {
        output.writeEnum(8, mode_);
      }
      if (session_ != null) {
        output.writeMessage(9, getSession());
      }
      if (seatIndex_ != 0) {
        output.writeUInt32(10, seatIndex_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (songId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1, songId_);
      }
      if (ownerId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(2, ownerId_);
      }
      if (!name_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getName());
      }
      if (rank_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(4, rank_);
      }
      if (score_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(5, score_);
      }
      if (state_ != PerformState.INIT.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(6, state_);
      }
      if (durationMs_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(7, durationMs_);
      }
      if (mode_ != SongMode.SOLO.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(8, mode_);
      }
      if (session_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(9, getSession());
      }
      if (seatIndex_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(10, seatIndex_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static volatile com.google.protobuf.Parser<Performance> PARSER;

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Performance();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new PerformanceBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Performance other = (Performance) arg1;
          songId_ = visitor.visitLong(songId_ != 0L, songId_,
              other.songId_ != 0L, other.songId_);
          ownerId_ = visitor.visitLong(ownerId_ != 0L, ownerId_,
              other.ownerId_ != 0L, other.ownerId_);
          name_ = visitor.visitString(!name_.isEmpty(), name_,
              !other.name_.isEmpty(), other.name_);
          rank_ = visitor.visitInt(rank_ != 0, rank_,
              other.rank_ != 0, other.rank_);
          score_ = visitor.visitInt(score_ != 0, score_,
              other.score_ != 0, other.score_);
          state_ = visitor.visitInt(state_ != 0, state_,
              other.state_ != 0, other.state_);
          durationMs_ = visitor.visitLong(durationMs_ != 0L, durationMs_,
              other.durationMs_ != 0L, other.durationMs_);
          mode_ = visitor.visitInt(mode_ != 0, mode_,
              other.mode_ != 0, other.mode_);
          // Follows the same merge rule as Join's session: merged into an existing Session, taken
          // as is when this one is null.
          session_ = (Session) visitor.visitMessage(session_, other.session_);
          seatIndex_ = visitor.visitInt(seatIndex_ != 0, seatIndex_,
              other.seatIndex_ != 0, other.seatIndex_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 8: {

                  songId_ = input.readUInt64();
                  break;
                }
                case 16: {

                  ownerId_ = input.readUInt64();
                  break;
                }
                case 26: {
                  String s = input.readStringRequireUtf8();

                  name_ = s;
                  break;
                }
                case 32: {

                  rank_ = input.readUInt32();
                  break;
                }
                case 40: {

                  score_ = input.readUInt32();
                  break;
                }
                case 48: {
                  int rawValue = input.readEnum();

                  state_ = rawValue;
                  break;
                }
                case 56: {

                  durationMs_ = input.readUInt64();
                  break;
                }
                case 64: {
                  int rawValue = input.readEnum();

                  mode_ = rawValue;
                  break;
                }
                case 74: {
                  // Same merge-on-repeat logic as Join's field 7, here for field 9 with tag 74 = 9
                  // * 8 + 2.
                  Session.SessionBuilder subBuilder = null;
                  if (session_ != null) {
                    subBuilder = session_.toBuilder();
                  }
                  session_ = input.readMessage(Session.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(session_);
                    session_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // 80 is field 10 as a varint, 10 * 8 + 0; it is still below 128, so the tag fits
                // in one byte.
                case 80: {

                  seatIndex_ = input.readUInt32();
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          // falls through to GET_DEFAULT_INSTANCE once parsing is done
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {        synchronized (Performance.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final Performance DEFAULT_INSTANCE = new Performance();
    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Performance getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static com.google.protobuf.Parser<Performance> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class PerformanceBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Performance, PerformanceBuilder> implements
        PerformanceOrBuilder {
      private PerformanceBuilder() {
        super(DEFAULT_INSTANCE);
      }

    }
  }

  public interface PerformanceOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  /**
   * Wire numbers for Status.state_; WAIT is 0 and therefore the value a missing field reads as.
   */
  public enum ReadyState
      implements com.google.protobuf.Internal.EnumLite {
    WAIT(0),
    READY(1),
    /**
     * Stands for a number not listed here; forNumber never returns it, returning null instead for
     * unknown numbers.
     */
    UNRECOGNIZED(-1),
    ;

    public static final int WAIT_VALUE = 0;
    public static final int READY_VALUE = 1;


    /**
     * Returns the number passed to the constructor, so UNRECOGNIZED reports -1.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ReadyState valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps only the listed numbers; every other input, including -1, gives null, so callers must
     * handle null.
     */
    public static ReadyState forNumber(int value) {
      switch (value) {
        case 0: return WAIT;
        case 1: return READY;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ReadyState>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Adapter that lets the runtime look up constants by number; it simply delegates to forNumber
     * and so shares its null result.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ReadyState> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ReadyState>() {
            public ReadyState findValueByNumber(int number) {
              return ReadyState.forNumber(number);
            }
          };

    private final int value;

    private ReadyState(int value) {
      this.value = value;
    }

  }

  /**
   * Wire numbers for Performance.state_; INIT is 0 and is the default, so an absent field reads as
   * INIT.
   */
  public enum PerformState
      implements com.google.protobuf.Internal.EnumLite {
    INIT(0),
    SINGING(1),
    FINISH(2),
    GIVEUP(3),
    UNRECOGNIZED(-1),
    ;

    public static final int INIT_VALUE = 0;
    public static final int SINGING_VALUE = 1;
    public static final int FINISH_VALUE = 2;
    public static final int GIVEUP_VALUE = 3;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static PerformState valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Numbers 0 to 3 map to their constants; anything else, including -1, gives null.
     */
    public static PerformState forNumber(int value) {
      switch (value) {
        case 0: return INIT;
        case 1: return SINGING;
        case 2: return FINISH;
        case 3: return GIVEUP;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<PerformState>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        PerformState> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<PerformState>() {
            public PerformState findValueByNumber(int number) {
              return PerformState.forNumber(number);
            }
          };

    private final int value;

    private PerformState(int value) {
      this.value = value;
    }

  }

  /**
   * Three listed numbers from 0 to 2, with the same UNRECOGNIZED and null-for-unknown rules as the
   * other enums.
   */
  public enum AliveType
      implements com.google.protobuf.Internal.EnumLite {
    MEMBER_ALIVE(0),
    SINGER_ALIVE(1),
    CHAT_ALIVE(2),
    UNRECOGNIZED(-1),
    ;

    public static final int MEMBER_ALIVE_VALUE = 0;
    public static final int SINGER_ALIVE_VALUE = 1;
    public static final int CHAT_ALIVE_VALUE = 2;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static AliveType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Numbers 0 to 2 map to their constants; any other number gives null.
     */
    public static AliveType forNumber(int value) {
      switch (value) {
        case 0: return MEMBER_ALIVE;
        case 1: return SINGER_ALIVE;
        case 2: return CHAT_ALIVE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<AliveType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        AliveType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<AliveType>() {
            public AliveType findValueByNumber(int number) {
              return AliveType.forNumber(number);
            }
          };

    private final int value;

    private AliveType(int value) {
      this.value = value;
    }

  }

  /**
   * Wire numbers for the mode_ fields of Join and Performance; SOLO is 0, so it is the default and
   * is never written.
   */
  public enum SongMode
      implements com.google.protobuf.Internal.EnumLite {
    SOLO(0),
    CHORUS(1),
    UNRECOGNIZED(-1),
    ;

    public static final int SOLO_VALUE = 0;
    public static final int CHORUS_VALUE = 1;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static SongMode valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Only 0 and 1 are recognized; any other raw mode_ value gives null here, even though
     * getModeValue still returns it.
     */
    public static SongMode forNumber(int value) {
      switch (value) {
        case 0: return SOLO;
        case 1: return CHORUS;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<SongMode>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        SongMode> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<SongMode>() {
            // Delegates to forNumber, so an unknown number gives null here as well.
            public SongMode findValueByNumber(int number) {
              return SongMode.forNumber(number);
            }
          };

    private final int value;

    private SongMode(int value) {
      this.value = value;
    }

  }
}
