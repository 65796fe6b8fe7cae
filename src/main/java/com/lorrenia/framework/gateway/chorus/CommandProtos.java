package com.lorrenia.framework.gateway.chorus;

/**
 * Lite messages that the gateway pushes to the app: room messages, system messages and incremental sync notices.
 */
public final class CommandProtos {
  private CommandProtos() {}

  public static final class RoomHeader extends
      com.google.protobuf.GeneratedMessageLite<
          RoomHeader, RoomHeader.Builder> implements
      RoomHeaderOrBuilder {
    private RoomHeader() {
    }
    private int roomType_;
    public int getRoomType() {
      return roomType_;
    }
    private void setRoomType(int value) {
      roomType_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (roomType_ != 0) {
        output.writeUInt32(1, roomType_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (roomType_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, roomType_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static RoomHeader parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RoomHeader parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RoomHeader parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(RoomHeader prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          RoomHeader, Builder> implements
        RoomHeaderOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setRoomType(int value) {
        copyOnWrite();
        instance.setRoomType(value);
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
          return new RoomHeader();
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
          RoomHeader other = (RoomHeader) arg1;
          roomType_ = visitor.visitInt(roomType_ != 0, roomType_,
              other.roomType_ != 0, other.roomType_);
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
                  roomType_ = input.readUInt32();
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
            synchronized (RoomHeader.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<RoomHeader>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final RoomHeader DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new RoomHeader();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static RoomHeader getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<RoomHeader> PARSER;

    public static com.google.protobuf.Parser<RoomHeader> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface RoomHeaderOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class RoomMessage extends
      com.google.protobuf.GeneratedMessageLite<
          RoomMessage, RoomMessage.Builder> implements
      RoomMessageOrBuilder {
    private RoomMessage() {
      fromNickName_ = "";
    }
    private RoomHeader header_;
    public boolean hasHeader() {
      return header_ != null;
    }
    public RoomHeader getHeader() {
      return header_ == null ? RoomHeader.getDefaultInstance() : header_;
    }
    private void setHeader(RoomHeader value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
    }

    private long roomId_;
    public long getRoomId() {
      return roomId_;
    }
    private void setRoomId(long value) {
      roomId_ = value;
    }

    private long fromUid_;
    public long getFromUid() {
      return fromUid_;
    }
    private void setFromUid(long value) {
      fromUid_ = value;
    }

    private String fromNickName_;
    public String getFromNickName() {
      return fromNickName_;
    }
    private void setFromNickName(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      fromNickName_ = value;
    }

    private com.lorrenia.framework.chorus.RoomMessages.NotifyPayload payload_;
    public boolean hasPayload() {
      return payload_ != null;
    }
    public com.lorrenia.framework.chorus.RoomMessages.NotifyPayload getPayload() {
      return payload_ == null ? com.lorrenia.framework.chorus.RoomMessages.NotifyPayload.getDefaultInstance() : payload_;
    }
    private void setPayload(com.lorrenia.framework.chorus.RoomMessages.NotifyPayload value) {
      if (value == null) {
        throw new NullPointerException();
      }
      payload_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      if (roomId_ != 0L) {
        output.writeUInt64(2, roomId_);
      }
      if (fromUid_ != 0L) {
        output.writeUInt64(3, fromUid_);
      }
      if (!fromNickName_.isEmpty()) {
        output.writeString(4, fromNickName_);
      }
      if (payload_ != null) {
        output.writeMessage(5, getPayload());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (header_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getHeader());
      }
      if (roomId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(2, roomId_);
      }
      if (fromUid_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(3, fromUid_);
      }
      if (!fromNickName_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, fromNickName_);
      }
      if (payload_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, getPayload());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static RoomMessage parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RoomMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RoomMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(RoomMessage prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          RoomMessage, Builder> implements
        RoomMessageOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setHeader(RoomHeader value) {
        copyOnWrite();
        instance.setHeader(value);
        return this;
      }

      public Builder setRoomId(long value) {
        copyOnWrite();
        instance.setRoomId(value);
        return this;
      }

      public Builder setFromUid(long value) {
        copyOnWrite();
        instance.setFromUid(value);
        return this;
      }

      public Builder setFromNickName(String value) {
        copyOnWrite();
        instance.setFromNickName(value);
        return this;
      }

      public Builder setPayload(com.lorrenia.framework.chorus.RoomMessages.NotifyPayload value) {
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
          return new RoomMessage();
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
          RoomMessage other = (RoomMessage) arg1;
          header_ = (RoomHeader) visitor.visitMessage(header_, other.header_);
          roomId_ = visitor.visitLong(roomId_ != 0L, roomId_,
              other.roomId_ != 0L, other.roomId_);
          fromUid_ = visitor.visitLong(fromUid_ != 0L, fromUid_,
              other.fromUid_ != 0L, other.fromUid_);
          fromNickName_ = visitor.visitString(!fromNickName_.isEmpty(), fromNickName_,
              !other.fromNickName_.isEmpty(), other.fromNickName_);
          payload_ = (com.lorrenia.framework.chorus.RoomMessages.NotifyPayload) visitor.visitMessage(payload_, other.payload_);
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
                  RoomHeader parsed = input.readMessage(RoomHeader.parser(), extensionRegistry);
                  if (header_ != null) {
                    parsed = header_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  header_ = parsed;
                  break;
                }
                case 16: {
                  roomId_ = input.readUInt64();
                  break;
                }
                case 24: {
                  fromUid_ = input.readUInt64();
                  break;
                }
                case 34: {
                  fromNickName_ = input.readStringRequireUtf8();
                  break;
                }
                case 42: {
                  com.lorrenia.framework.chorus.RoomMessages.NotifyPayload parsed = input.readMessage(com.lorrenia.framework.chorus.RoomMessages.NotifyPayload.parser(), extensionRegistry);
                  if (payload_ != null) {
                    parsed = payload_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  payload_ = parsed;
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
            synchronized (RoomMessage.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<RoomMessage>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final RoomMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new RoomMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static RoomMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<RoomMessage> PARSER;

    public static com.google.protobuf.Parser<RoomMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface RoomMessageOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class SystemMessage extends
      com.google.protobuf.GeneratedMessageLite<
          SystemMessage, SystemMessage.Builder> implements
      SystemMessageOrBuilder {
    private SystemMessage() {
    }
    private int type_;
    public int getType() {
      return type_;
    }
    private void setType(int value) {
      type_ = value;
    }

    private long uid_;
    public long getUid() {
      return uid_;
    }
    private void setUid(long value) {
      uid_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (type_ != 0) {
        output.writeUInt32(1, type_);
      }
      if (uid_ != 0L) {
        output.writeUInt64(2, uid_);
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
      if (uid_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(2, uid_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static SystemMessage parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SystemMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SystemMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SystemMessage prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SystemMessage, Builder> implements
        SystemMessageOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setType(int value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }

      public Builder setUid(long value) {
        copyOnWrite();
        instance.setUid(value);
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
          return new SystemMessage();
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
          SystemMessage other = (SystemMessage) arg1;
          type_ = visitor.visitInt(type_ != 0, type_,
              other.type_ != 0, other.type_);
          uid_ = visitor.visitLong(uid_ != 0L, uid_,
              other.uid_ != 0L, other.uid_);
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
                case 16: {
                  uid_ = input.readUInt64();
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
            synchronized (SystemMessage.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<SystemMessage>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final SystemMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SystemMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SystemMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SystemMessage> PARSER;

    public static com.google.protobuf.Parser<SystemMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface SystemMessageOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class IncrSync extends
      com.google.protobuf.GeneratedMessageLite<
          IncrSync, IncrSync.Builder> implements
      IncrSyncOrBuilder {
    private IncrSync() {
      source_ = "";
    }
    private RoomHeader header_;
    public boolean hasHeader() {
      return header_ != null;
    }
    public RoomHeader getHeader() {
      return header_ == null ? RoomHeader.getDefaultInstance() : header_;
    }
    private void setHeader(RoomHeader value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
    }

    private String source_;
    public String getSource() {
      return source_;
    }
    private void setSource(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      source_ = value;
    }

    private long version_;
    public long getVersion() {
      return version_;
    }
    private void setVersion(long value) {
      version_ = value;
    }

    private long uuid_;
    public long getUuid() {
      return uuid_;
    }
    private void setUuid(long value) {
      uuid_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      if (!source_.isEmpty()) {
        output.writeString(2, source_);
      }
      if (version_ != 0L) {
        output.writeUInt64(3, version_);
      }
      if (uuid_ != 0L) {
        output.writeUInt64(4, uuid_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (header_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getHeader());
      }
      if (!source_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, source_);
      }
      if (version_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(3, version_);
      }
      if (uuid_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(4, uuid_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static IncrSync parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IncrSync parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IncrSync parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(IncrSync prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          IncrSync, Builder> implements
        IncrSyncOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setHeader(RoomHeader value) {
        copyOnWrite();
        instance.setHeader(value);
        return this;
      }

      public Builder setSource(String value) {
        copyOnWrite();
        instance.setSource(value);
        return this;
      }

      public Builder setVersion(long value) {
        copyOnWrite();
        instance.setVersion(value);
        return this;
      }

      public Builder setUuid(long value) {
        copyOnWrite();
        instance.setUuid(value);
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
          return new IncrSync();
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
          IncrSync other = (IncrSync) arg1;
          header_ = (RoomHeader) visitor.visitMessage(header_, other.header_);
          source_ = visitor.visitString(!source_.isEmpty(), source_,
              !other.source_.isEmpty(), other.source_);
          version_ = visitor.visitLong(version_ != 0L, version_,
              other.version_ != 0L, other.version_);
          uuid_ = visitor.visitLong(uuid_ != 0L, uuid_,
              other.uuid_ != 0L, other.uuid_);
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
                  RoomHeader parsed = input.readMessage(RoomHeader.parser(), extensionRegistry);
                  if (header_ != null) {
                    parsed = header_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  header_ = parsed;
                  break;
                }
                case 18: {
                  source_ = input.readStringRequireUtf8();
                  break;
                }
                case 24: {
                  version_ = input.readUInt64();
                  break;
                }
                case 32: {
                  uuid_ = input.readUInt64();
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
            synchronized (IncrSync.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<IncrSync>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final IncrSync DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new IncrSync();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static IncrSync getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<IncrSync> PARSER;

    public static com.google.protobuf.Parser<IncrSync> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface IncrSyncOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
}
