package com.lorrenia.framework.chorus;

/**
 * Lite messages of the incremental sync packets and the room events they carry.
 */
public final class SeatProtos {
  private SeatProtos() {}

  public static final class DataPacket extends
      com.google.protobuf.GeneratedMessageLite<
          DataPacket, DataPacket.Builder> implements
      DataPacketOrBuilder {
    private DataPacket() {
      label_ = "";
      payload_ = com.google.protobuf.ByteString.EMPTY;
    }
    private long id_;
    public long getId() {
      return id_;
    }
    private void setId(long value) {
      id_ = value;
    }

    private String label_;
    public String getLabel() {
      return label_;
    }
    private void setLabel(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      label_ = value;
    }

    private com.google.protobuf.ByteString payload_;
    public com.google.protobuf.ByteString getPayload() {
      return payload_;
    }
    private void setPayload(com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      payload_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (id_ != 0L) {
        output.writeUInt64(1, id_);
      }
      if (!label_.isEmpty()) {
        output.writeString(2, label_);
      }
      if (!payload_.isEmpty()) {
        output.writeBytes(3, payload_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (id_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1, id_);
      }
      if (!label_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, label_);
      }
      if (!payload_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, payload_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static DataPacket parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static DataPacket parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static DataPacket parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(DataPacket prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          DataPacket, Builder> implements
        DataPacketOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setId(long value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }

      public Builder setLabel(String value) {
        copyOnWrite();
        instance.setLabel(value);
        return this;
      }

      public Builder setPayload(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPayload(value);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new DataPacket();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          DataPacket other = (DataPacket) arg1;
          id_ = visitor.visitLong(id_ != 0L, id_,
              other.id_ != 0L, other.id_);
          label_ = visitor.visitString(!label_.isEmpty(), label_,
              !other.label_.isEmpty(), other.label_);
          payload_ = visitor.visitByteString(!payload_.isEmpty(), payload_,
              !other.payload_.isEmpty(), other.payload_);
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
                  id_ = input.readUInt64();
                  break;
                }
                case 18: {
                  label_ = input.readStringRequireUtf8();
                  break;
                }
                case 26: {
                  payload_ = input.readBytes();
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (DataPacket.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<DataPacket>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final DataPacket DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new DataPacket();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static DataPacket getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<DataPacket> PARSER;

    public static com.google.protobuf.Parser<DataPacket> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface DataPacketOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class RoomEvent extends
      com.google.protobuf.GeneratedMessageLite<
          RoomEvent, RoomEvent.Builder> implements
      RoomEventOrBuilder {
    private RoomEvent() {
      title_ = "";
      description_ = "";
    }
    private long roomId_;
    public long getRoomId() {
      return roomId_;
    }
    private void setRoomId(long value) {
      roomId_ = value;
    }

    private long timestamp_;
    public long getTimestamp() {
      return timestamp_;
    }
    private void setTimestamp(long value) {
      timestamp_ = value;
    }

    private int mode_;
    public int getMode() {
      return mode_;
    }
    private void setMode(int value) {
      mode_ = value;
    }

    private int priority_;
    public int getPriority() {
      return priority_;
    }
    private void setPriority(int value) {
      priority_ = value;
    }

    private String title_;
    public String getTitle() {
      return title_;
    }
    private void setTitle(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      title_ = value;
    }

    private int level_;
    public int getLevel() {
      return level_;
    }
    private void setLevel(int value) {
      level_ = value;
    }

    private String description_;
    public String getDescription() {
      return description_;
    }
    private void setDescription(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      description_ = value;
    }

    private RoomMessages.RangeInfo extra_;
    public boolean hasExtra() {
      return extra_ != null;
    }
    public RoomMessages.RangeInfo getExtra() {
      return extra_ == null ? RoomMessages.RangeInfo.getDefaultInstance() : extra_;
    }
    private void setExtra(RoomMessages.RangeInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      extra_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (roomId_ != 0L) {
        output.writeUInt64(1, roomId_);
      }
      if (timestamp_ != 0L) {
        output.writeUInt64(2, timestamp_);
      }
      if (mode_ != 0) {
        output.writeUInt32(3, mode_);
      }
      if (priority_ != 0) {
        output.writeUInt32(4, priority_);
      }
      if (!title_.isEmpty()) {
        output.writeString(5, title_);
      }
      if (level_ != 0) {
        output.writeUInt32(6, level_);
      }
      if (!description_.isEmpty()) {
        output.writeString(7, description_);
      }
      if (extra_ != null) {
        output.writeMessage(8, getExtra());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (roomId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1, roomId_);
      }
      if (timestamp_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(2, timestamp_);
      }
      if (mode_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, mode_);
      }
      if (priority_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(4, priority_);
      }
      if (!title_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, title_);
      }
      if (level_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(6, level_);
      }
      if (!description_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(7, description_);
      }
      if (extra_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(8, getExtra());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static RoomEvent parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RoomEvent parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RoomEvent parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RoomEvent fromBytes(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(data);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(RoomEvent prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          RoomEvent, Builder> implements
        RoomEventOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setRoomId(long value) {
        copyOnWrite();
        instance.setRoomId(value);
        return this;
      }

      public Builder setTimestamp(long value) {
        copyOnWrite();
        instance.setTimestamp(value);
        return this;
      }

      public Builder setMode(int value) {
        copyOnWrite();
        instance.setMode(value);
        return this;
      }

      public Builder setPriority(int value) {
        copyOnWrite();
        instance.setPriority(value);
        return this;
      }

      public Builder setTitle(String value) {
        copyOnWrite();
        instance.setTitle(value);
        return this;
      }

      public Builder setLevel(int value) {
        copyOnWrite();
        instance.setLevel(value);
        return this;
      }

      public Builder setDescription(String value) {
        copyOnWrite();
        instance.setDescription(value);
        return this;
      }

      public Builder setExtra(RoomMessages.RangeInfo value) {
        copyOnWrite();
        instance.setExtra(value);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new RoomEvent();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          RoomEvent other = (RoomEvent) arg1;
          roomId_ = visitor.visitLong(roomId_ != 0L, roomId_,
              other.roomId_ != 0L, other.roomId_);
          timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
              other.timestamp_ != 0L, other.timestamp_);
          mode_ = visitor.visitInt(mode_ != 0, mode_,
              other.mode_ != 0, other.mode_);
          priority_ = visitor.visitInt(priority_ != 0, priority_,
              other.priority_ != 0, other.priority_);
          title_ = visitor.visitString(!title_.isEmpty(), title_,
              !other.title_.isEmpty(), other.title_);
          level_ = visitor.visitInt(level_ != 0, level_,
              other.level_ != 0, other.level_);
          description_ = visitor.visitString(!description_.isEmpty(), description_,
              !other.description_.isEmpty(), other.description_);
          extra_ = (RoomMessages.RangeInfo) visitor.visitMessage(extra_, other.extra_);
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
                  roomId_ = input.readUInt64();
                  break;
                }
                case 16: {
                  timestamp_ = input.readUInt64();
                  break;
                }
                case 24: {
                  mode_ = input.readUInt32();
                  break;
                }
                case 32: {
                  priority_ = input.readUInt32();
                  break;
                }
                case 42: {
                  title_ = input.readStringRequireUtf8();
                  break;
                }
                case 48: {
                  level_ = input.readUInt32();
                  break;
                }
                case 58: {
                  description_ = input.readStringRequireUtf8();
                  break;
                }
                case 66: {
                  RoomMessages.RangeInfo parsed = input.readMessage(RoomMessages.RangeInfo.parser(), extensionRegistry);
                  if (extra_ != null) {
                    parsed = extra_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  extra_ = parsed;
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (RoomEvent.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<RoomEvent>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final RoomEvent DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new RoomEvent();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static RoomEvent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<RoomEvent> PARSER;

    public static com.google.protobuf.Parser<RoomEvent> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface RoomEventOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class StringPair extends
      com.google.protobuf.GeneratedMessageLite<
          StringPair, StringPair.Builder> implements
      StringPairOrBuilder {
    private StringPair() {
      first_ = "";
      second_ = "";
    }
    private String first_;
    public String getFirst() {
      return first_;
    }
    private void setFirst(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      first_ = value;
    }

    private String second_;
    public String getSecond() {
      return second_;
    }
    private void setSecond(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      second_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (!first_.isEmpty()) {
        output.writeString(1, first_);
      }
      if (!second_.isEmpty()) {
        output.writeString(2, second_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!first_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, first_);
      }
      if (!second_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, second_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static StringPair parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static StringPair parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static StringPair parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static StringPair fromBytes(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(data);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(StringPair prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          StringPair, Builder> implements
        StringPairOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setFirst(String value) {
        copyOnWrite();
        instance.setFirst(value);
        return this;
      }

      public Builder setSecond(String value) {
        copyOnWrite();
        instance.setSecond(value);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new StringPair();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          StringPair other = (StringPair) arg1;
          first_ = visitor.visitString(!first_.isEmpty(), first_,
              !other.first_.isEmpty(), other.first_);
          second_ = visitor.visitString(!second_.isEmpty(), second_,
              !other.second_.isEmpty(), other.second_);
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
                case 10: {
                  first_ = input.readStringRequireUtf8();
                  break;
                }
                case 18: {
                  second_ = input.readStringRequireUtf8();
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (StringPair.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<StringPair>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final StringPair DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new StringPair();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static StringPair getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<StringPair> PARSER;

    public static com.google.protobuf.Parser<StringPair> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface StringPairOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class SeatIndex extends
      com.google.protobuf.GeneratedMessageLite<
          SeatIndex, SeatIndex.Builder> implements
      SeatIndexOrBuilder {
    private SeatIndex() {
    }
    private int index_;
    public int getIndex() {
      return index_;
    }
    private void setIndex(int value) {
      index_ = value;
    }

    private int section_;
    public int getSection() {
      return section_;
    }
    private void setSection(int value) {
      section_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (index_ != 0) {
        output.writeUInt32(1, index_);
      }
      if (section_ != 0) {
        output.writeUInt32(2, section_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (index_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, index_);
      }
      if (section_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, section_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static SeatIndex parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SeatIndex parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SeatIndex parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SeatIndex prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SeatIndex, Builder> implements
        SeatIndexOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setIndex(int value) {
        copyOnWrite();
        instance.setIndex(value);
        return this;
      }

      public Builder setSection(int value) {
        copyOnWrite();
        instance.setSection(value);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SeatIndex();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          SeatIndex other = (SeatIndex) arg1;
          index_ = visitor.visitInt(index_ != 0, index_,
              other.index_ != 0, other.index_);
          section_ = visitor.visitInt(section_ != 0, section_,
              other.section_ != 0, other.section_);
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
                  index_ = input.readUInt32();
                  break;
                }
                case 16: {
                  section_ = input.readUInt32();
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (SeatIndex.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<SeatIndex>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final SeatIndex DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SeatIndex();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SeatIndex getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SeatIndex> PARSER;

    public static com.google.protobuf.Parser<SeatIndex> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface SeatIndexOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class SeatStatus extends
      com.google.protobuf.GeneratedMessageLite<
          SeatStatus, SeatStatus.Builder> implements
      SeatStatusOrBuilder {
    private SeatStatus() {
      name_ = "";
    }
    private long userId_;
    public long getUserId() {
      return userId_;
    }
    private void setUserId(long value) {
      userId_ = value;
    }

    private int seatIndex_;
    public int getSeatIndex() {
      return seatIndex_;
    }
    private void setSeatIndex(int value) {
      seatIndex_ = value;
    }

    private int status_;
    public int getStatus() {
      return status_;
    }
    private void setStatus(int value) {
      status_ = value;
    }

    private String name_;
    public String getName() {
      return name_;
    }
    private void setName(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      name_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (userId_ != 0L) {
        output.writeUInt64(1, userId_);
      }
      if (seatIndex_ != 0) {
        output.writeUInt32(2, seatIndex_);
      }
      if (status_ != 0) {
        output.writeUInt32(3, status_);
      }
      if (!name_.isEmpty()) {
        output.writeString(4, name_);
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
      if (seatIndex_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, seatIndex_);
      }
      if (status_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, status_);
      }
      if (!name_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, name_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static SeatStatus parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SeatStatus parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SeatStatus parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SeatStatus prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SeatStatus, Builder> implements
        SeatStatusOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setUserId(long value) {
        copyOnWrite();
        instance.setUserId(value);
        return this;
      }

      public Builder setSeatIndex(int value) {
        copyOnWrite();
        instance.setSeatIndex(value);
        return this;
      }

      public Builder setStatus(int value) {
        copyOnWrite();
        instance.setStatus(value);
        return this;
      }

      public Builder setName(String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SeatStatus();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          SeatStatus other = (SeatStatus) arg1;
          userId_ = visitor.visitLong(userId_ != 0L, userId_,
              other.userId_ != 0L, other.userId_);
          seatIndex_ = visitor.visitInt(seatIndex_ != 0, seatIndex_,
              other.seatIndex_ != 0, other.seatIndex_);
          status_ = visitor.visitInt(status_ != 0, status_,
              other.status_ != 0, other.status_);
          name_ = visitor.visitString(!name_.isEmpty(), name_,
              !other.name_.isEmpty(), other.name_);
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
                  seatIndex_ = input.readUInt32();
                  break;
                }
                case 24: {
                  status_ = input.readUInt32();
                  break;
                }
                case 34: {
                  name_ = input.readStringRequireUtf8();
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (SeatStatus.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<SeatStatus>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final SeatStatus DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SeatStatus();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SeatStatus getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SeatStatus> PARSER;

    public static com.google.protobuf.Parser<SeatStatus> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface SeatStatusOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class RoomState extends
      com.google.protobuf.GeneratedMessageLite<
          RoomState, RoomState.Builder> implements
      RoomStateOrBuilder {
    private RoomState() {
      name_ = "";
      topic_ = "";
      ownerName_ = "";
      ownerAvatar_ = "";
    }
    private long roomId_;
    public long getRoomId() {
      return roomId_;
    }
    private void setRoomId(long value) {
      roomId_ = value;
    }

    private long version_;
    public long getVersion() {
      return version_;
    }
    private void setVersion(long value) {
      version_ = value;
    }

    private long createdAt_;
    public long getCreatedAt() {
      return createdAt_;
    }
    private void setCreatedAt(long value) {
      createdAt_ = value;
    }

    private int capacity_;
    public int getCapacity() {
      return capacity_;
    }
    private void setCapacity(int value) {
      capacity_ = value;
    }

    private int count_;
    public int getCount() {
      return count_;
    }
    private void setCount(int value) {
      count_ = value;
    }

    private String name_;
    public String getName() {
      return name_;
    }
    private void setName(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      name_ = value;
    }

    private String topic_;
    public String getTopic() {
      return topic_;
    }
    private void setTopic(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      topic_ = value;
    }

    private int maxSeats_;
    public int getMaxSeats() {
      return maxSeats_;
    }
    private void setMaxSeats(int value) {
      maxSeats_ = value;
    }

    private int minSeats_;
    public int getMinSeats() {
      return minSeats_;
    }
    private void setMinSeats(int value) {
      minSeats_ = value;
    }

    private String ownerName_;
    public String getOwnerName() {
      return ownerName_;
    }
    private void setOwnerName(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ownerName_ = value;
    }

    private String ownerAvatar_;
    public String getOwnerAvatar() {
      return ownerAvatar_;
    }
    private void setOwnerAvatar(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ownerAvatar_ = value;
    }

    private SeatIndex seatIndex_;
    public boolean hasSeatIndex() {
      return seatIndex_ != null;
    }
    public SeatIndex getSeatIndex() {
      return seatIndex_ == null ? SeatIndex.getDefaultInstance() : seatIndex_;
    }
    private void setSeatIndex(SeatIndex value) {
      if (value == null) {
        throw new NullPointerException();
      }
      seatIndex_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (roomId_ != 0L) {
        output.writeUInt64(1, roomId_);
      }
      if (version_ != 0L) {
        output.writeUInt64(2, version_);
      }
      if (createdAt_ != 0L) {
        output.writeUInt64(3, createdAt_);
      }
      if (capacity_ != 0) {
        output.writeUInt32(4, capacity_);
      }
      if (count_ != 0) {
        output.writeUInt32(5, count_);
      }
      if (!name_.isEmpty()) {
        output.writeString(6, name_);
      }
      if (!topic_.isEmpty()) {
        output.writeString(7, topic_);
      }
      if (maxSeats_ != 0) {
        output.writeUInt32(8, maxSeats_);
      }
      if (minSeats_ != 0) {
        output.writeUInt32(9, minSeats_);
      }
      if (!ownerName_.isEmpty()) {
        output.writeString(10, ownerName_);
      }
      if (!ownerAvatar_.isEmpty()) {
        output.writeString(11, ownerAvatar_);
      }
      if (seatIndex_ != null) {
        output.writeMessage(12, getSeatIndex());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (roomId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1, roomId_);
      }
      if (version_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(2, version_);
      }
      if (createdAt_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(3, createdAt_);
      }
      if (capacity_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(4, capacity_);
      }
      if (count_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(5, count_);
      }
      if (!name_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(6, name_);
      }
      if (!topic_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(7, topic_);
      }
      if (maxSeats_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(8, maxSeats_);
      }
      if (minSeats_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(9, minSeats_);
      }
      if (!ownerName_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(10, ownerName_);
      }
      if (!ownerAvatar_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(11, ownerAvatar_);
      }
      if (seatIndex_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(12, getSeatIndex());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static RoomState parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RoomState parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RoomState parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RoomState fromBytes(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(data);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(RoomState prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          RoomState, Builder> implements
        RoomStateOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setRoomId(long value) {
        copyOnWrite();
        instance.setRoomId(value);
        return this;
      }

      public Builder setVersion(long value) {
        copyOnWrite();
        instance.setVersion(value);
        return this;
      }

      public Builder setCreatedAt(long value) {
        copyOnWrite();
        instance.setCreatedAt(value);
        return this;
      }

      public Builder setCapacity(int value) {
        copyOnWrite();
        instance.setCapacity(value);
        return this;
      }

      public Builder setCount(int value) {
        copyOnWrite();
        instance.setCount(value);
        return this;
      }

      public Builder setName(String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }

      public Builder setTopic(String value) {
        copyOnWrite();
        instance.setTopic(value);
        return this;
      }

      public Builder setMaxSeats(int value) {
        copyOnWrite();
        instance.setMaxSeats(value);
        return this;
      }

      public Builder setMinSeats(int value) {
        copyOnWrite();
        instance.setMinSeats(value);
        return this;
      }

      public Builder setOwnerName(String value) {
        copyOnWrite();
        instance.setOwnerName(value);
        return this;
      }

      public Builder setOwnerAvatar(String value) {
        copyOnWrite();
        instance.setOwnerAvatar(value);
        return this;
      }

      public Builder setSeatIndex(SeatIndex value) {
        copyOnWrite();
        instance.setSeatIndex(value);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new RoomState();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          RoomState other = (RoomState) arg1;
          roomId_ = visitor.visitLong(roomId_ != 0L, roomId_,
              other.roomId_ != 0L, other.roomId_);
          version_ = visitor.visitLong(version_ != 0L, version_,
              other.version_ != 0L, other.version_);
          createdAt_ = visitor.visitLong(createdAt_ != 0L, createdAt_,
              other.createdAt_ != 0L, other.createdAt_);
          capacity_ = visitor.visitInt(capacity_ != 0, capacity_,
              other.capacity_ != 0, other.capacity_);
          count_ = visitor.visitInt(count_ != 0, count_,
              other.count_ != 0, other.count_);
          name_ = visitor.visitString(!name_.isEmpty(), name_,
              !other.name_.isEmpty(), other.name_);
          topic_ = visitor.visitString(!topic_.isEmpty(), topic_,
              !other.topic_.isEmpty(), other.topic_);
          maxSeats_ = visitor.visitInt(maxSeats_ != 0, maxSeats_,
              other.maxSeats_ != 0, other.maxSeats_);
          minSeats_ = visitor.visitInt(minSeats_ != 0, minSeats_,
              other.minSeats_ != 0, other.minSeats_);
          ownerName_ = visitor.visitString(!ownerName_.isEmpty(), ownerName_,
              !other.ownerName_.isEmpty(), other.ownerName_);
          ownerAvatar_ = visitor.visitString(!ownerAvatar_.isEmpty(), ownerAvatar_,
              !other.ownerAvatar_.isEmpty(), other.ownerAvatar_);
          seatIndex_ = (SeatIndex) visitor.visitMessage(seatIndex_, other.seatIndex_);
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
                  roomId_ = input.readUInt64();
                  break;
                }
                case 16: {
                  version_ = input.readUInt64();
                  break;
                }
                case 24: {
                  createdAt_ = input.readUInt64();
                  break;
                }
                case 32: {
                  capacity_ = input.readUInt32();
                  break;
                }
                case 40: {
                  count_ = input.readUInt32();
                  break;
                }
                case 50: {
                  name_ = input.readStringRequireUtf8();
                  break;
                }
                case 58: {
                  topic_ = input.readStringRequireUtf8();
                  break;
                }
                case 64: {
                  maxSeats_ = input.readUInt32();
                  break;
                }
                case 72: {
                  minSeats_ = input.readUInt32();
                  break;
                }
                case 82: {
                  ownerName_ = input.readStringRequireUtf8();
                  break;
                }
                case 90: {
                  ownerAvatar_ = input.readStringRequireUtf8();
                  break;
                }
                case 98: {
                  SeatIndex parsed = input.readMessage(SeatIndex.parser(), extensionRegistry);
                  if (seatIndex_ != null) {
                    parsed = seatIndex_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  seatIndex_ = parsed;
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (RoomState.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<RoomState>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final RoomState DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new RoomState();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static RoomState getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<RoomState> PARSER;

    public static com.google.protobuf.Parser<RoomState> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface RoomStateOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class SeatOperation extends
      com.google.protobuf.GeneratedMessageLite<
          SeatOperation, SeatOperation.Builder> implements
      SeatOperationOrBuilder {
    private SeatOperation() {
    }
    private int type_;
    public int getType() {
      return type_;
    }
    private void setType(int value) {
      type_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (type_ != 0) {
        output.writeUInt32(1, type_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (type_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, type_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static SeatOperation parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SeatOperation parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SeatOperation parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SeatOperation fromBytes(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(data);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SeatOperation prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SeatOperation, Builder> implements
        SeatOperationOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setType(int value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SeatOperation();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          SeatOperation other = (SeatOperation) arg1;
          type_ = visitor.visitInt(type_ != 0, type_,
              other.type_ != 0, other.type_);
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
                  type_ = input.readUInt32();
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (SeatOperation.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<SeatOperation>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final SeatOperation DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SeatOperation();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SeatOperation getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SeatOperation> PARSER;

    public static com.google.protobuf.Parser<SeatOperation> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface SeatOperationOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class SeatUpdate extends
      com.google.protobuf.GeneratedMessageLite<
          SeatUpdate, SeatUpdate.Builder> implements
      SeatUpdateOrBuilder {
    private SeatUpdate() {
      userName_ = "";
      avatarUrl_ = "";
    }
    private long seatId_;
    public long getSeatId() {
      return seatId_;
    }
    private void setSeatId(long value) {
      seatId_ = value;
    }

    private long version_;
    public long getVersion() {
      return version_;
    }
    private void setVersion(long value) {
      version_ = value;
    }

    private String userName_;
    public String getUserName() {
      return userName_;
    }
    private void setUserName(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      userName_ = value;
    }

    private String avatarUrl_;
    public String getAvatarUrl() {
      return avatarUrl_;
    }
    private void setAvatarUrl(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      avatarUrl_ = value;
    }

    private SeatStatus status_;
    public boolean hasStatus() {
      return status_ != null;
    }
    public SeatStatus getStatus() {
      return status_ == null ? SeatStatus.getDefaultInstance() : status_;
    }
    private void setStatus(SeatStatus value) {
      if (value == null) {
        throw new NullPointerException();
      }
      status_ = value;
    }

    private SeatIndex seatIndex_;
    public boolean hasSeatIndex() {
      return seatIndex_ != null;
    }
    public SeatIndex getSeatIndex() {
      return seatIndex_ == null ? SeatIndex.getDefaultInstance() : seatIndex_;
    }
    private void setSeatIndex(SeatIndex value) {
      if (value == null) {
        throw new NullPointerException();
      }
      seatIndex_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (seatId_ != 0L) {
        output.writeUInt64(1, seatId_);
      }
      if (version_ != 0L) {
        output.writeUInt64(2, version_);
      }
      if (!userName_.isEmpty()) {
        output.writeString(3, userName_);
      }
      if (!avatarUrl_.isEmpty()) {
        output.writeString(4, avatarUrl_);
      }
      if (status_ != null) {
        output.writeMessage(5, getStatus());
      }
      if (seatIndex_ != null) {
        output.writeMessage(6, getSeatIndex());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (seatId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1, seatId_);
      }
      if (version_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(2, version_);
      }
      if (!userName_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, userName_);
      }
      if (!avatarUrl_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, avatarUrl_);
      }
      if (status_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, getStatus());
      }
      if (seatIndex_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(6, getSeatIndex());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static SeatUpdate parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SeatUpdate parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SeatUpdate parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SeatUpdate fromBytes(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(data);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SeatUpdate prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SeatUpdate, Builder> implements
        SeatUpdateOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setSeatId(long value) {
        copyOnWrite();
        instance.setSeatId(value);
        return this;
      }

      public Builder setVersion(long value) {
        copyOnWrite();
        instance.setVersion(value);
        return this;
      }

      public Builder setUserName(String value) {
        copyOnWrite();
        instance.setUserName(value);
        return this;
      }

      public Builder setAvatarUrl(String value) {
        copyOnWrite();
        instance.setAvatarUrl(value);
        return this;
      }

      public Builder setStatus(SeatStatus value) {
        copyOnWrite();
        instance.setStatus(value);
        return this;
      }

      public Builder setSeatIndex(SeatIndex value) {
        copyOnWrite();
        instance.setSeatIndex(value);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SeatUpdate();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          SeatUpdate other = (SeatUpdate) arg1;
          seatId_ = visitor.visitLong(seatId_ != 0L, seatId_,
              other.seatId_ != 0L, other.seatId_);
          version_ = visitor.visitLong(version_ != 0L, version_,
              other.version_ != 0L, other.version_);
          userName_ = visitor.visitString(!userName_.isEmpty(), userName_,
              !other.userName_.isEmpty(), other.userName_);
          avatarUrl_ = visitor.visitString(!avatarUrl_.isEmpty(), avatarUrl_,
              !other.avatarUrl_.isEmpty(), other.avatarUrl_);
          status_ = (SeatStatus) visitor.visitMessage(status_, other.status_);
          seatIndex_ = (SeatIndex) visitor.visitMessage(seatIndex_, other.seatIndex_);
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
                  seatId_ = input.readUInt64();
                  break;
                }
                case 16: {
                  version_ = input.readUInt64();
                  break;
                }
                case 26: {
                  userName_ = input.readStringRequireUtf8();
                  break;
                }
                case 34: {
                  avatarUrl_ = input.readStringRequireUtf8();
                  break;
                }
                case 42: {
                  SeatStatus parsed = input.readMessage(SeatStatus.parser(), extensionRegistry);
                  if (status_ != null) {
                    parsed = status_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  status_ = parsed;
                  break;
                }
                case 50: {
                  SeatIndex parsed = input.readMessage(SeatIndex.parser(), extensionRegistry);
                  if (seatIndex_ != null) {
                    parsed = seatIndex_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  seatIndex_ = parsed;
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (SeatUpdate.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<SeatUpdate>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final SeatUpdate DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SeatUpdate();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SeatUpdate getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SeatUpdate> PARSER;

    public static com.google.protobuf.Parser<SeatUpdate> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface SeatUpdateOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class SeatChange extends
      com.google.protobuf.GeneratedMessageLite<
          SeatChange, SeatChange.Builder> implements
      SeatChangeOrBuilder {
    private SeatChange() {
    }
    private int seatIndex_;
    public int getSeatIndex() {
      return seatIndex_;
    }
    private void setSeatIndex(int value) {
      seatIndex_ = value;
    }

    private long userId_;
    public long getUserId() {
      return userId_;
    }
    private void setUserId(long value) {
      userId_ = value;
    }

    private long timestamp_;
    public long getTimestamp() {
      return timestamp_;
    }
    private void setTimestamp(long value) {
      timestamp_ = value;
    }

    private long roundId_;
    public long getRoundId() {
      return roundId_;
    }
    private void setRoundId(long value) {
      roundId_ = value;
    }

    private int action_;
    public int getAction() {
      return action_;
    }
    private void setAction(int value) {
      action_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (seatIndex_ != 0) {
        output.writeUInt32(1, seatIndex_);
      }
      if (userId_ != 0L) {
        output.writeUInt64(2, userId_);
      }
      if (timestamp_ != 0L) {
        output.writeUInt64(3, timestamp_);
      }
      if (roundId_ != 0L) {
        output.writeUInt64(4, roundId_);
      }
      if (action_ != 0) {
        output.writeUInt32(5, action_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (seatIndex_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, seatIndex_);
      }
      if (userId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(2, userId_);
      }
      if (timestamp_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(3, timestamp_);
      }
      if (roundId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(4, roundId_);
      }
      if (action_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(5, action_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static SeatChange parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SeatChange parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SeatChange parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SeatChange fromBytes(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(data);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SeatChange prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SeatChange, Builder> implements
        SeatChangeOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setSeatIndex(int value) {
        copyOnWrite();
        instance.setSeatIndex(value);
        return this;
      }

      public Builder setUserId(long value) {
        copyOnWrite();
        instance.setUserId(value);
        return this;
      }

      public Builder setTimestamp(long value) {
        copyOnWrite();
        instance.setTimestamp(value);
        return this;
      }

      public Builder setRoundId(long value) {
        copyOnWrite();
        instance.setRoundId(value);
        return this;
      }

      public Builder setAction(int value) {
        copyOnWrite();
        instance.setAction(value);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SeatChange();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          SeatChange other = (SeatChange) arg1;
          seatIndex_ = visitor.visitInt(seatIndex_ != 0, seatIndex_,
              other.seatIndex_ != 0, other.seatIndex_);
          userId_ = visitor.visitLong(userId_ != 0L, userId_,
              other.userId_ != 0L, other.userId_);
          timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
              other.timestamp_ != 0L, other.timestamp_);
          roundId_ = visitor.visitLong(roundId_ != 0L, roundId_,
              other.roundId_ != 0L, other.roundId_);
          action_ = visitor.visitInt(action_ != 0, action_,
              other.action_ != 0, other.action_);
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
                  seatIndex_ = input.readUInt32();
                  break;
                }
                case 16: {
                  userId_ = input.readUInt64();
                  break;
                }
                case 24: {
                  timestamp_ = input.readUInt64();
                  break;
                }
                case 32: {
                  roundId_ = input.readUInt64();
                  break;
                }
                case 40: {
                  action_ = input.readUInt32();
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (SeatChange.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<SeatChange>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final SeatChange DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SeatChange();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SeatChange getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SeatChange> PARSER;

    public static com.google.protobuf.Parser<SeatChange> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface SeatChangeOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class SeatList extends
      com.google.protobuf.GeneratedMessageLite<
          SeatList, SeatList.Builder> implements
      SeatListOrBuilder {
    private SeatList() {
      seats_ = emptyProtobufList();
      guests_ = emptyProtobufList();
    }
    private com.google.protobuf.Internal.ProtobufList<GameProtos.GameEntry> seats_;
    public java.util.List<GameProtos.GameEntry> getSeatsList() {
      return seats_;
    }
    public java.util.List<GameProtos.GameEntry> getSeats() {
      return seats_;
    }
    public int getSeatsCount() {
      return seats_.size();
    }
    public GameProtos.GameEntry getSeats(int index) {
      return seats_.get(index);
    }
    private void ensureSeatsIsMutable() {
      if (!seats_.isModifiable()) {
        seats_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(seats_);
      }
    }
    private void addSeats(GameProtos.GameEntry value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureSeatsIsMutable();
      seats_.add(value);
    }
    private void addAllSeats(
        java.lang.Iterable<? extends GameProtos.GameEntry> values) {
      ensureSeatsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, seats_);
    }

    private com.google.protobuf.Internal.ProtobufList<GameProtos.GameEntry> guests_;
    public java.util.List<GameProtos.GameEntry> getGuestsList() {
      return guests_;
    }
    public java.util.List<GameProtos.GameEntry> getGuests() {
      return guests_;
    }
    public int getGuestsCount() {
      return guests_.size();
    }
    public GameProtos.GameEntry getGuests(int index) {
      return guests_.get(index);
    }
    private void ensureGuestsIsMutable() {
      if (!guests_.isModifiable()) {
        guests_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(guests_);
      }
    }
    private void addGuests(GameProtos.GameEntry value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureGuestsIsMutable();
      guests_.add(value);
    }
    private void addAllGuests(
        java.lang.Iterable<? extends GameProtos.GameEntry> values) {
      ensureGuestsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, guests_);
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      for (int i = 0; i < seats_.size(); i++) {
        output.writeMessage(1, seats_.get(i));
      }
      for (int i = 0; i < guests_.size(); i++) {
        output.writeMessage(2, guests_.get(i));
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < seats_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, seats_.get(i));
      }
      for (int i = 0; i < guests_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, guests_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static SeatList parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SeatList parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SeatList parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SeatList fromBytes(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(data);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SeatList prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SeatList, Builder> implements
        SeatListOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder addSeats(GameProtos.GameEntry value) {
        copyOnWrite();
        instance.addSeats(value);
        return this;
      }
      public Builder addAllSeats(
          java.lang.Iterable<? extends GameProtos.GameEntry> values) {
        copyOnWrite();
        instance.addAllSeats(values);
        return this;
      }

      public Builder addGuests(GameProtos.GameEntry value) {
        copyOnWrite();
        instance.addGuests(value);
        return this;
      }
      public Builder addAllGuests(
          java.lang.Iterable<? extends GameProtos.GameEntry> values) {
        copyOnWrite();
        instance.addAllGuests(values);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SeatList();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          seats_.makeImmutable();
          guests_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          SeatList other = (SeatList) arg1;
          seats_ = visitor.visitList(seats_, other.seats_);
          guests_ = visitor.visitList(guests_, other.guests_);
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
                case 10: {
                  if (!seats_.isModifiable()) {
                    seats_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(seats_);
                  }
                  seats_.add(
                      input.readMessage(GameProtos.GameEntry.parser(), extensionRegistry));
                  break;
                }
                case 18: {
                  if (!guests_.isModifiable()) {
                    guests_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(guests_);
                  }
                  guests_.add(
                      input.readMessage(GameProtos.GameEntry.parser(), extensionRegistry));
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (SeatList.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<SeatList>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final SeatList DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SeatList();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SeatList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SeatList> PARSER;

    public static com.google.protobuf.Parser<SeatList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface SeatListOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
}
