package com.lorrenia.framework.gateway.proto;

/**
 * Lite messages of the room requests that the app sends through the gateway; each carries the room type in its BaseRequest and, once joined, the room token.
 */
public final class RequestProtos {
  private RequestProtos() {}

  public static final class BaseRequest extends
      com.google.protobuf.GeneratedMessageLite<
          BaseRequest, BaseRequest.Builder> implements
      BaseRequestOrBuilder {
    private BaseRequest() {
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

    public static BaseRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static BaseRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static BaseRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(BaseRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          BaseRequest, Builder> implements
        BaseRequestOrBuilder {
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
          return new BaseRequest();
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
          BaseRequest other = (BaseRequest) arg1;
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
            synchronized (BaseRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<BaseRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final BaseRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new BaseRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static BaseRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<BaseRequest> PARSER;

    public static com.google.protobuf.Parser<BaseRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface BaseRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class JoinRoomRequest extends
      com.google.protobuf.GeneratedMessageLite<
          JoinRoomRequest, JoinRoomRequest.Builder> implements
      JoinRoomRequestOrBuilder {
    private JoinRoomRequest() {
      password_ = "";
      nickName_ = "";
      deviceId_ = "";
      appName_ = "";
      platform_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private long roomId_;
    public long getRoomId() {
      return roomId_;
    }
    private void setRoomId(long value) {
      roomId_ = value;
    }

    private String password_;
    public String getPassword() {
      return password_;
    }
    private void setPassword(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      password_ = value;
    }

    private String nickName_;
    public String getNickName() {
      return nickName_;
    }
    private void setNickName(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      nickName_ = value;
    }

    private String deviceId_;
    public String getDeviceId() {
      return deviceId_;
    }
    private void setDeviceId(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      deviceId_ = value;
    }

    private String appName_;
    public String getAppName() {
      return appName_;
    }
    private void setAppName(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      appName_ = value;
    }

    private String platform_;
    public String getPlatform() {
      return platform_;
    }
    private void setPlatform(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      platform_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (roomId_ != 0L) {
        output.writeUInt64(2, roomId_);
      }
      if (!password_.isEmpty()) {
        output.writeString(3, password_);
      }
      if (!nickName_.isEmpty()) {
        output.writeString(4, nickName_);
      }
      if (!deviceId_.isEmpty()) {
        output.writeString(5, deviceId_);
      }
      if (!appName_.isEmpty()) {
        output.writeString(6, appName_);
      }
      if (!platform_.isEmpty()) {
        output.writeString(7, platform_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (roomId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(2, roomId_);
      }
      if (!password_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, password_);
      }
      if (!nickName_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, nickName_);
      }
      if (!deviceId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, deviceId_);
      }
      if (!appName_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(6, appName_);
      }
      if (!platform_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(7, platform_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static JoinRoomRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static JoinRoomRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static JoinRoomRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(JoinRoomRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          JoinRoomRequest, Builder> implements
        JoinRoomRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setRoomId(long value) {
        copyOnWrite();
        instance.setRoomId(value);
        return this;
      }

      public Builder setPassword(String value) {
        copyOnWrite();
        instance.setPassword(value);
        return this;
      }

      public Builder setNickName(String value) {
        copyOnWrite();
        instance.setNickName(value);
        return this;
      }

      public Builder setDeviceId(String value) {
        copyOnWrite();
        instance.setDeviceId(value);
        return this;
      }

      public Builder setAppName(String value) {
        copyOnWrite();
        instance.setAppName(value);
        return this;
      }

      public Builder setPlatform(String value) {
        copyOnWrite();
        instance.setPlatform(value);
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
          return new JoinRoomRequest();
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
          JoinRoomRequest other = (JoinRoomRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          roomId_ = visitor.visitLong(roomId_ != 0L, roomId_,
              other.roomId_ != 0L, other.roomId_);
          password_ = visitor.visitString(!password_.isEmpty(), password_,
              !other.password_.isEmpty(), other.password_);
          nickName_ = visitor.visitString(!nickName_.isEmpty(), nickName_,
              !other.nickName_.isEmpty(), other.nickName_);
          deviceId_ = visitor.visitString(!deviceId_.isEmpty(), deviceId_,
              !other.deviceId_.isEmpty(), other.deviceId_);
          appName_ = visitor.visitString(!appName_.isEmpty(), appName_,
              !other.appName_.isEmpty(), other.appName_);
          platform_ = visitor.visitString(!platform_.isEmpty(), platform_,
              !other.platform_.isEmpty(), other.platform_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 16: {
                  roomId_ = input.readUInt64();
                  break;
                }
                case 26: {
                  password_ = input.readStringRequireUtf8();
                  break;
                }
                case 34: {
                  nickName_ = input.readStringRequireUtf8();
                  break;
                }
                case 42: {
                  deviceId_ = input.readStringRequireUtf8();
                  break;
                }
                case 50: {
                  appName_ = input.readStringRequireUtf8();
                  break;
                }
                case 58: {
                  platform_ = input.readStringRequireUtf8();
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
            synchronized (JoinRoomRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<JoinRoomRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final JoinRoomRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new JoinRoomRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static JoinRoomRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<JoinRoomRequest> PARSER;

    public static com.google.protobuf.Parser<JoinRoomRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface JoinRoomRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class LeaveRoomRequest extends
      com.google.protobuf.GeneratedMessageLite<
          LeaveRoomRequest, LeaveRoomRequest.Builder> implements
      LeaveRoomRequestOrBuilder {
    private LeaveRoomRequest() {
      token_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private String token_;
    public String getToken() {
      return token_;
    }
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static LeaveRoomRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static LeaveRoomRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static LeaveRoomRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(LeaveRoomRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          LeaveRoomRequest, Builder> implements
        LeaveRoomRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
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
          return new LeaveRoomRequest();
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
          LeaveRoomRequest other = (LeaveRoomRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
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
            synchronized (LeaveRoomRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<LeaveRoomRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final LeaveRoomRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new LeaveRoomRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static LeaveRoomRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<LeaveRoomRequest> PARSER;

    public static com.google.protobuf.Parser<LeaveRoomRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface LeaveRoomRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class CommonMessageRequest extends
      com.google.protobuf.GeneratedMessageLite<
          CommonMessageRequest, CommonMessageRequest.Builder> implements
      CommonMessageRequestOrBuilder {
    private CommonMessageRequest() {
      token_ = "";
      fromNickName_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private String token_;
    public String getToken() {
      return token_;
    }
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
    }

    private com.lorrenia.framework.chorus.RoomMessages.NotifyPayload message_;
    public boolean hasMessage() {
      return message_ != null;
    }
    public com.lorrenia.framework.chorus.RoomMessages.NotifyPayload getMessage() {
      return message_ == null ? com.lorrenia.framework.chorus.RoomMessages.NotifyPayload.getDefaultInstance() : message_;
    }
    private void setMessage(com.lorrenia.framework.chorus.RoomMessages.NotifyPayload value) {
      if (value == null) {
        throw new NullPointerException();
      }
      message_ = value;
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

    private long toUid_;
    public long getToUid() {
      return toUid_;
    }
    private void setToUid(long value) {
      toUid_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
      if (message_ != null) {
        output.writeMessage(3, getMessage());
      }
      if (!fromNickName_.isEmpty()) {
        output.writeString(4, fromNickName_);
      }
      if (toUid_ != 0L) {
        output.writeUInt64(5, toUid_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      if (message_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, getMessage());
      }
      if (!fromNickName_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, fromNickName_);
      }
      if (toUid_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(5, toUid_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static CommonMessageRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CommonMessageRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CommonMessageRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(CommonMessageRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          CommonMessageRequest, Builder> implements
        CommonMessageRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
        return this;
      }

      public Builder setMessage(com.lorrenia.framework.chorus.RoomMessages.NotifyPayload value) {
        copyOnWrite();
        instance.setMessage(value);
        return this;
      }

      public Builder setFromNickName(String value) {
        copyOnWrite();
        instance.setFromNickName(value);
        return this;
      }

      public Builder setToUid(long value) {
        copyOnWrite();
        instance.setToUid(value);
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
          return new CommonMessageRequest();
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
          CommonMessageRequest other = (CommonMessageRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
          message_ = (com.lorrenia.framework.chorus.RoomMessages.NotifyPayload) visitor.visitMessage(message_, other.message_);
          fromNickName_ = visitor.visitString(!fromNickName_.isEmpty(), fromNickName_,
              !other.fromNickName_.isEmpty(), other.fromNickName_);
          toUid_ = visitor.visitLong(toUid_ != 0L, toUid_,
              other.toUid_ != 0L, other.toUid_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
                  break;
                }
                case 26: {
                  com.lorrenia.framework.chorus.RoomMessages.NotifyPayload parsed = input.readMessage(com.lorrenia.framework.chorus.RoomMessages.NotifyPayload.parser(), extensionRegistry);
                  if (message_ != null) {
                    parsed = message_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  message_ = parsed;
                  break;
                }
                case 34: {
                  fromNickName_ = input.readStringRequireUtf8();
                  break;
                }
                case 40: {
                  toUid_ = input.readUInt64();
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
            synchronized (CommonMessageRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<CommonMessageRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final CommonMessageRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CommonMessageRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static CommonMessageRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<CommonMessageRequest> PARSER;

    public static com.google.protobuf.Parser<CommonMessageRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CommonMessageRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class JoinQueueRequest extends
      com.google.protobuf.GeneratedMessageLite<
          JoinQueueRequest, JoinQueueRequest.Builder> implements
      JoinQueueRequestOrBuilder {
    private JoinQueueRequest() {
      token_ = "";
      songName_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private String token_;
    public String getToken() {
      return token_;
    }
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
    }

    private long songId_;
    public long getSongId() {
      return songId_;
    }
    private void setSongId(long value) {
      songId_ = value;
    }

    private int duration_;
    public int getDuration() {
      return duration_;
    }
    private void setDuration(int value) {
      duration_ = value;
    }

    private String songName_;
    public String getSongName() {
      return songName_;
    }
    private void setSongName(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      songName_ = value;
    }

    private int singWay_;
    public int getSingWay() {
      return singWay_;
    }
    private void setSingWay(int value) {
      singWay_ = value;
    }

    private int singPart_;
    public int getSingPart() {
      return singPart_;
    }
    private void setSingPart(int value) {
      singPart_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
      if (songId_ != 0L) {
        output.writeUInt64(3, songId_);
      }
      if (duration_ != 0) {
        output.writeUInt32(4, duration_);
      }
      if (!songName_.isEmpty()) {
        output.writeString(5, songName_);
      }
      if (singWay_ != 0) {
        output.writeUInt32(6, singWay_);
      }
      if (singPart_ != 0) {
        output.writeUInt32(7, singPart_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      if (songId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(3, songId_);
      }
      if (duration_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(4, duration_);
      }
      if (!songName_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, songName_);
      }
      if (singWay_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(6, singWay_);
      }
      if (singPart_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(7, singPart_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static JoinQueueRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static JoinQueueRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static JoinQueueRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(JoinQueueRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          JoinQueueRequest, Builder> implements
        JoinQueueRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
        return this;
      }

      public Builder setSongId(long value) {
        copyOnWrite();
        instance.setSongId(value);
        return this;
      }

      public Builder setDuration(int value) {
        copyOnWrite();
        instance.setDuration(value);
        return this;
      }

      public Builder setSongName(String value) {
        copyOnWrite();
        instance.setSongName(value);
        return this;
      }

      public Builder setSingWay(int value) {
        copyOnWrite();
        instance.setSingWay(value);
        return this;
      }

      public Builder setSingPart(int value) {
        copyOnWrite();
        instance.setSingPart(value);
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
          return new JoinQueueRequest();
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
          JoinQueueRequest other = (JoinQueueRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
          songId_ = visitor.visitLong(songId_ != 0L, songId_,
              other.songId_ != 0L, other.songId_);
          duration_ = visitor.visitInt(duration_ != 0, duration_,
              other.duration_ != 0, other.duration_);
          songName_ = visitor.visitString(!songName_.isEmpty(), songName_,
              !other.songName_.isEmpty(), other.songName_);
          singWay_ = visitor.visitInt(singWay_ != 0, singWay_,
              other.singWay_ != 0, other.singWay_);
          singPart_ = visitor.visitInt(singPart_ != 0, singPart_,
              other.singPart_ != 0, other.singPart_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
                  break;
                }
                case 24: {
                  songId_ = input.readUInt64();
                  break;
                }
                case 32: {
                  duration_ = input.readUInt32();
                  break;
                }
                case 42: {
                  songName_ = input.readStringRequireUtf8();
                  break;
                }
                case 48: {
                  singWay_ = input.readUInt32();
                  break;
                }
                case 56: {
                  singPart_ = input.readUInt32();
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
            synchronized (JoinQueueRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<JoinQueueRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final JoinQueueRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new JoinQueueRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static JoinQueueRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<JoinQueueRequest> PARSER;

    public static com.google.protobuf.Parser<JoinQueueRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface JoinQueueRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class GetQueueRequest extends
      com.google.protobuf.GeneratedMessageLite<
          GetQueueRequest, GetQueueRequest.Builder> implements
      GetQueueRequestOrBuilder {
    private GetQueueRequest() {
      token_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private String token_;
    public String getToken() {
      return token_;
    }
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static GetQueueRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetQueueRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetQueueRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetQueueRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetQueueRequest, Builder> implements
        GetQueueRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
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
          return new GetQueueRequest();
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
          GetQueueRequest other = (GetQueueRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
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
            synchronized (GetQueueRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<GetQueueRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final GetQueueRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetQueueRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetQueueRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetQueueRequest> PARSER;

    public static com.google.protobuf.Parser<GetQueueRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetQueueRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class QuitQueueRequest extends
      com.google.protobuf.GeneratedMessageLite<
          QuitQueueRequest, QuitQueueRequest.Builder> implements
      QuitQueueRequestOrBuilder {
    private QuitQueueRequest() {
      token_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private String token_;
    public String getToken() {
      return token_;
    }
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
    }

    private com.lorrenia.framework.chorus.ChorusProto.Join queueItem_;
    public boolean hasQueueItem() {
      return queueItem_ != null;
    }
    public com.lorrenia.framework.chorus.ChorusProto.Join getQueueItem() {
      return queueItem_ == null ? com.lorrenia.framework.chorus.ChorusProto.Join.getDefaultInstance() : queueItem_;
    }
    private void setQueueItem(com.lorrenia.framework.chorus.ChorusProto.Join value) {
      if (value == null) {
        throw new NullPointerException();
      }
      queueItem_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
      if (queueItem_ != null) {
        output.writeMessage(3, getQueueItem());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      if (queueItem_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, getQueueItem());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static QuitQueueRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static QuitQueueRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static QuitQueueRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(QuitQueueRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          QuitQueueRequest, Builder> implements
        QuitQueueRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
        return this;
      }

      public Builder setQueueItem(com.lorrenia.framework.chorus.ChorusProto.Join value) {
        copyOnWrite();
        instance.setQueueItem(value);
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
          return new QuitQueueRequest();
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
          QuitQueueRequest other = (QuitQueueRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
          queueItem_ = (com.lorrenia.framework.chorus.ChorusProto.Join) visitor.visitMessage(queueItem_, other.queueItem_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
                  break;
                }
                case 26: {
                  com.lorrenia.framework.chorus.ChorusProto.Join parsed = input.readMessage(com.lorrenia.framework.chorus.ChorusProto.Join.parser(), extensionRegistry);
                  if (queueItem_ != null) {
                    parsed = queueItem_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  queueItem_ = parsed;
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
            synchronized (QuitQueueRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<QuitQueueRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final QuitQueueRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new QuitQueueRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static QuitQueueRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<QuitQueueRequest> PARSER;

    public static com.google.protobuf.Parser<QuitQueueRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface QuitQueueRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class UpdateSingerStatusRequest extends
      com.google.protobuf.GeneratedMessageLite<
          UpdateSingerStatusRequest, UpdateSingerStatusRequest.Builder> implements
      UpdateSingerStatusRequestOrBuilder {
    private UpdateSingerStatusRequest() {
      token_ = "";
      streamInfo_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private String token_;
    public String getToken() {
      return token_;
    }
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
    }

    private int status_;
    public int getStatus() {
      return status_;
    }
    private void setStatus(int value) {
      status_ = value;
    }

    private long chorusUid_;
    public long getChorusUid() {
      return chorusUid_;
    }
    private void setChorusUid(long value) {
      chorusUid_ = value;
    }

    private String streamInfo_;
    public String getStreamInfo() {
      return streamInfo_;
    }
    private void setStreamInfo(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      streamInfo_ = value;
    }

    private long singingId_;
    public long getSingingId() {
      return singingId_;
    }
    private void setSingingId(long value) {
      singingId_ = value;
    }

    private int reason_;
    public int getReason() {
      return reason_;
    }
    private void setReason(int value) {
      reason_ = value;
    }

    private int streamType_;
    public int getStreamType() {
      return streamType_;
    }
    private void setStreamType(int value) {
      streamType_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
      if (status_ != 0) {
        output.writeUInt32(3, status_);
      }
      if (chorusUid_ != 0L) {
        output.writeUInt64(4, chorusUid_);
      }
      if (!streamInfo_.isEmpty()) {
        output.writeString(5, streamInfo_);
      }
      if (singingId_ != 0L) {
        output.writeUInt64(6, singingId_);
      }
      if (reason_ != 0) {
        output.writeUInt32(7, reason_);
      }
      if (streamType_ != 0) {
        output.writeUInt32(8, streamType_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      if (status_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, status_);
      }
      if (chorusUid_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(4, chorusUid_);
      }
      if (!streamInfo_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, streamInfo_);
      }
      if (singingId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(6, singingId_);
      }
      if (reason_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(7, reason_);
      }
      if (streamType_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(8, streamType_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static UpdateSingerStatusRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UpdateSingerStatusRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UpdateSingerStatusRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UpdateSingerStatusRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          UpdateSingerStatusRequest, Builder> implements
        UpdateSingerStatusRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
        return this;
      }

      public Builder setStatus(int value) {
        copyOnWrite();
        instance.setStatus(value);
        return this;
      }

      public Builder setChorusUid(long value) {
        copyOnWrite();
        instance.setChorusUid(value);
        return this;
      }

      public Builder setStreamInfo(String value) {
        copyOnWrite();
        instance.setStreamInfo(value);
        return this;
      }

      public Builder setSingingId(long value) {
        copyOnWrite();
        instance.setSingingId(value);
        return this;
      }

      public Builder setReason(int value) {
        copyOnWrite();
        instance.setReason(value);
        return this;
      }

      public Builder setStreamType(int value) {
        copyOnWrite();
        instance.setStreamType(value);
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
          return new UpdateSingerStatusRequest();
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
          UpdateSingerStatusRequest other = (UpdateSingerStatusRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
          status_ = visitor.visitInt(status_ != 0, status_,
              other.status_ != 0, other.status_);
          chorusUid_ = visitor.visitLong(chorusUid_ != 0L, chorusUid_,
              other.chorusUid_ != 0L, other.chorusUid_);
          streamInfo_ = visitor.visitString(!streamInfo_.isEmpty(), streamInfo_,
              !other.streamInfo_.isEmpty(), other.streamInfo_);
          singingId_ = visitor.visitLong(singingId_ != 0L, singingId_,
              other.singingId_ != 0L, other.singingId_);
          reason_ = visitor.visitInt(reason_ != 0, reason_,
              other.reason_ != 0, other.reason_);
          streamType_ = visitor.visitInt(streamType_ != 0, streamType_,
              other.streamType_ != 0, other.streamType_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
                  break;
                }
                case 24: {
                  status_ = input.readUInt32();
                  break;
                }
                case 32: {
                  chorusUid_ = input.readUInt64();
                  break;
                }
                case 42: {
                  streamInfo_ = input.readStringRequireUtf8();
                  break;
                }
                case 48: {
                  singingId_ = input.readUInt64();
                  break;
                }
                case 56: {
                  reason_ = input.readUInt32();
                  break;
                }
                case 64: {
                  streamType_ = input.readUInt32();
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
            synchronized (UpdateSingerStatusRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<UpdateSingerStatusRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final UpdateSingerStatusRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new UpdateSingerStatusRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UpdateSingerStatusRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<UpdateSingerStatusRequest> PARSER;

    public static com.google.protobuf.Parser<UpdateSingerStatusRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface UpdateSingerStatusRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class KickQueueRequest extends
      com.google.protobuf.GeneratedMessageLite<
          KickQueueRequest, KickQueueRequest.Builder> implements
      KickQueueRequestOrBuilder {
    private KickQueueRequest() {
      token_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private String token_;
    public String getToken() {
      return token_;
    }
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
    }

    private com.lorrenia.framework.chorus.ChorusProto.Join queueItem_;
    public boolean hasQueueItem() {
      return queueItem_ != null;
    }
    public com.lorrenia.framework.chorus.ChorusProto.Join getQueueItem() {
      return queueItem_ == null ? com.lorrenia.framework.chorus.ChorusProto.Join.getDefaultInstance() : queueItem_;
    }
    private void setQueueItem(com.lorrenia.framework.chorus.ChorusProto.Join value) {
      if (value == null) {
        throw new NullPointerException();
      }
      queueItem_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
      if (queueItem_ != null) {
        output.writeMessage(3, getQueueItem());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      if (queueItem_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, getQueueItem());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static KickQueueRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static KickQueueRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static KickQueueRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(KickQueueRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          KickQueueRequest, Builder> implements
        KickQueueRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
        return this;
      }

      public Builder setQueueItem(com.lorrenia.framework.chorus.ChorusProto.Join value) {
        copyOnWrite();
        instance.setQueueItem(value);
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
          return new KickQueueRequest();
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
          KickQueueRequest other = (KickQueueRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
          queueItem_ = (com.lorrenia.framework.chorus.ChorusProto.Join) visitor.visitMessage(queueItem_, other.queueItem_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
                  break;
                }
                case 26: {
                  com.lorrenia.framework.chorus.ChorusProto.Join parsed = input.readMessage(com.lorrenia.framework.chorus.ChorusProto.Join.parser(), extensionRegistry);
                  if (queueItem_ != null) {
                    parsed = queueItem_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  queueItem_ = parsed;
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
            synchronized (KickQueueRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<KickQueueRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final KickQueueRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new KickQueueRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static KickQueueRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<KickQueueRequest> PARSER;

    public static com.google.protobuf.Parser<KickQueueRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface KickQueueRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class KickSingerRequest extends
      com.google.protobuf.GeneratedMessageLite<
          KickSingerRequest, KickSingerRequest.Builder> implements
      KickSingerRequestOrBuilder {
    private KickSingerRequest() {
      token_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private String token_;
    public String getToken() {
      return token_;
    }
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
    }

    private long singingId_;
    public long getSingingId() {
      return singingId_;
    }
    private void setSingingId(long value) {
      singingId_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
      if (singingId_ != 0L) {
        output.writeUInt64(3, singingId_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      if (singingId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(3, singingId_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static KickSingerRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static KickSingerRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static KickSingerRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(KickSingerRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          KickSingerRequest, Builder> implements
        KickSingerRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
        return this;
      }

      public Builder setSingingId(long value) {
        copyOnWrite();
        instance.setSingingId(value);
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
          return new KickSingerRequest();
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
          KickSingerRequest other = (KickSingerRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
          singingId_ = visitor.visitLong(singingId_ != 0L, singingId_,
              other.singingId_ != 0L, other.singingId_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
                  break;
                }
                case 24: {
                  singingId_ = input.readUInt64();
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
            synchronized (KickSingerRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<KickSingerRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final KickSingerRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new KickSingerRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static KickSingerRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<KickSingerRequest> PARSER;

    public static com.google.protobuf.Parser<KickSingerRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface KickSingerRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class ModifyQueueRequest extends
      com.google.protobuf.GeneratedMessageLite<
          ModifyQueueRequest, ModifyQueueRequest.Builder> implements
      ModifyQueueRequestOrBuilder {
    private ModifyQueueRequest() {
      token_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private String token_;
    public String getToken() {
      return token_;
    }
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
    }

    private com.lorrenia.framework.chorus.ChorusProto.Join queueItem_;
    public boolean hasQueueItem() {
      return queueItem_ != null;
    }
    public com.lorrenia.framework.chorus.ChorusProto.Join getQueueItem() {
      return queueItem_ == null ? com.lorrenia.framework.chorus.ChorusProto.Join.getDefaultInstance() : queueItem_;
    }
    private void setQueueItem(com.lorrenia.framework.chorus.ChorusProto.Join value) {
      if (value == null) {
        throw new NullPointerException();
      }
      queueItem_ = value;
    }

    private int diff_;
    public int getDiff() {
      return diff_;
    }
    private void setDiff(int value) {
      diff_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
      if (queueItem_ != null) {
        output.writeMessage(3, getQueueItem());
      }
      if (diff_ != 0) {
        output.writeInt32(4, diff_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      if (queueItem_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, getQueueItem());
      }
      if (diff_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, diff_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static ModifyQueueRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ModifyQueueRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ModifyQueueRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ModifyQueueRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ModifyQueueRequest, Builder> implements
        ModifyQueueRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
        return this;
      }

      public Builder setQueueItem(com.lorrenia.framework.chorus.ChorusProto.Join value) {
        copyOnWrite();
        instance.setQueueItem(value);
        return this;
      }

      public Builder setDiff(int value) {
        copyOnWrite();
        instance.setDiff(value);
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
          return new ModifyQueueRequest();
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
          ModifyQueueRequest other = (ModifyQueueRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
          queueItem_ = (com.lorrenia.framework.chorus.ChorusProto.Join) visitor.visitMessage(queueItem_, other.queueItem_);
          diff_ = visitor.visitInt(diff_ != 0, diff_,
              other.diff_ != 0, other.diff_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
                  break;
                }
                case 26: {
                  com.lorrenia.framework.chorus.ChorusProto.Join parsed = input.readMessage(com.lorrenia.framework.chorus.ChorusProto.Join.parser(), extensionRegistry);
                  if (queueItem_ != null) {
                    parsed = queueItem_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  queueItem_ = parsed;
                  break;
                }
                case 32: {
                  diff_ = input.readInt32();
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
            synchronized (ModifyQueueRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<ModifyQueueRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final ModifyQueueRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ModifyQueueRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ModifyQueueRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ModifyQueueRequest> PARSER;

    public static com.google.protobuf.Parser<ModifyQueueRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ModifyQueueRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class ApplyChorusRequest extends
      com.google.protobuf.GeneratedMessageLite<
          ApplyChorusRequest, ApplyChorusRequest.Builder> implements
      ApplyChorusRequestOrBuilder {
    private ApplyChorusRequest() {
      token_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private String token_;
    public String getToken() {
      return token_;
    }
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
    }

    private long leadSingerUid_;
    public long getLeadSingerUid() {
      return leadSingerUid_;
    }
    private void setLeadSingerUid(long value) {
      leadSingerUid_ = value;
    }

    private long singingId_;
    public long getSingingId() {
      return singingId_;
    }
    private void setSingingId(long value) {
      singingId_ = value;
    }

    private int applyStatus_;
    public int getApplyStatus() {
      return applyStatus_;
    }
    private void setApplyStatus(int value) {
      applyStatus_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
      if (leadSingerUid_ != 0L) {
        output.writeUInt64(3, leadSingerUid_);
      }
      if (singingId_ != 0L) {
        output.writeUInt64(4, singingId_);
      }
      if (applyStatus_ != 0) {
        output.writeUInt32(5, applyStatus_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      if (leadSingerUid_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(3, leadSingerUid_);
      }
      if (singingId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(4, singingId_);
      }
      if (applyStatus_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(5, applyStatus_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static ApplyChorusRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ApplyChorusRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ApplyChorusRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ApplyChorusRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ApplyChorusRequest, Builder> implements
        ApplyChorusRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
        return this;
      }

      public Builder setLeadSingerUid(long value) {
        copyOnWrite();
        instance.setLeadSingerUid(value);
        return this;
      }

      public Builder setSingingId(long value) {
        copyOnWrite();
        instance.setSingingId(value);
        return this;
      }

      public Builder setApplyStatus(int value) {
        copyOnWrite();
        instance.setApplyStatus(value);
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
          return new ApplyChorusRequest();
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
          ApplyChorusRequest other = (ApplyChorusRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
          leadSingerUid_ = visitor.visitLong(leadSingerUid_ != 0L, leadSingerUid_,
              other.leadSingerUid_ != 0L, other.leadSingerUid_);
          singingId_ = visitor.visitLong(singingId_ != 0L, singingId_,
              other.singingId_ != 0L, other.singingId_);
          applyStatus_ = visitor.visitInt(applyStatus_ != 0, applyStatus_,
              other.applyStatus_ != 0, other.applyStatus_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
                  break;
                }
                case 24: {
                  leadSingerUid_ = input.readUInt64();
                  break;
                }
                case 32: {
                  singingId_ = input.readUInt64();
                  break;
                }
                case 40: {
                  applyStatus_ = input.readUInt32();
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
            synchronized (ApplyChorusRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<ApplyChorusRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final ApplyChorusRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ApplyChorusRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ApplyChorusRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ApplyChorusRequest> PARSER;

    public static com.google.protobuf.Parser<ApplyChorusRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ApplyChorusRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class GetSingerStarlightRequest extends
      com.google.protobuf.GeneratedMessageLite<
          GetSingerStarlightRequest, GetSingerStarlightRequest.Builder> implements
      GetSingerStarlightRequestOrBuilder {
    private GetSingerStarlightRequest() {
      token_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private String token_;
    public String getToken() {
      return token_;
    }
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
    }

    private long singingId_;
    public long getSingingId() {
      return singingId_;
    }
    private void setSingingId(long value) {
      singingId_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
      if (singingId_ != 0L) {
        output.writeUInt64(3, singingId_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      if (singingId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(3, singingId_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static GetSingerStarlightRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetSingerStarlightRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetSingerStarlightRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetSingerStarlightRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetSingerStarlightRequest, Builder> implements
        GetSingerStarlightRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
        return this;
      }

      public Builder setSingingId(long value) {
        copyOnWrite();
        instance.setSingingId(value);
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
          return new GetSingerStarlightRequest();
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
          GetSingerStarlightRequest other = (GetSingerStarlightRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
          singingId_ = visitor.visitLong(singingId_ != 0L, singingId_,
              other.singingId_ != 0L, other.singingId_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
                  break;
                }
                case 24: {
                  singingId_ = input.readUInt64();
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
            synchronized (GetSingerStarlightRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<GetSingerStarlightRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final GetSingerStarlightRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetSingerStarlightRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetSingerStarlightRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetSingerStarlightRequest> PARSER;

    public static com.google.protobuf.Parser<GetSingerStarlightRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetSingerStarlightRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class GetSeatsRequest extends
      com.google.protobuf.GeneratedMessageLite<
          GetSeatsRequest, GetSeatsRequest.Builder> implements
      GetSeatsRequestOrBuilder {
    private GetSeatsRequest() {
      token_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private String token_;
    public String getToken() {
      return token_;
    }
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static GetSeatsRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetSeatsRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetSeatsRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetSeatsRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetSeatsRequest, Builder> implements
        GetSeatsRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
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
          return new GetSeatsRequest();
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
          GetSeatsRequest other = (GetSeatsRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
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
            synchronized (GetSeatsRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<GetSeatsRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final GetSeatsRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetSeatsRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetSeatsRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetSeatsRequest> PARSER;

    public static com.google.protobuf.Parser<GetSeatsRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetSeatsRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class JoinSeatRequest extends
      com.google.protobuf.GeneratedMessageLite<
          JoinSeatRequest, JoinSeatRequest.Builder> implements
      JoinSeatRequestOrBuilder {
    private JoinSeatRequest() {
      token_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private String token_;
    public String getToken() {
      return token_;
    }
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
    }

    private int joinType_;
    public int getJoinType() {
      return joinType_;
    }
    private void setJoinType(int value) {
      joinType_ = value;
    }

    private int seatId_;
    public int getSeatId() {
      return seatId_;
    }
    private void setSeatId(int value) {
      seatId_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
      if (joinType_ != 0) {
        output.writeUInt32(3, joinType_);
      }
      if (seatId_ != 0) {
        output.writeUInt32(4, seatId_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      if (joinType_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, joinType_);
      }
      if (seatId_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(4, seatId_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static JoinSeatRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static JoinSeatRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static JoinSeatRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(JoinSeatRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          JoinSeatRequest, Builder> implements
        JoinSeatRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
        return this;
      }

      public Builder setJoinType(int value) {
        copyOnWrite();
        instance.setJoinType(value);
        return this;
      }

      public Builder setSeatId(int value) {
        copyOnWrite();
        instance.setSeatId(value);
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
          return new JoinSeatRequest();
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
          JoinSeatRequest other = (JoinSeatRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
          joinType_ = visitor.visitInt(joinType_ != 0, joinType_,
              other.joinType_ != 0, other.joinType_);
          seatId_ = visitor.visitInt(seatId_ != 0, seatId_,
              other.seatId_ != 0, other.seatId_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
                  break;
                }
                case 24: {
                  joinType_ = input.readUInt32();
                  break;
                }
                case 32: {
                  seatId_ = input.readUInt32();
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
            synchronized (JoinSeatRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<JoinSeatRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final JoinSeatRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new JoinSeatRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static JoinSeatRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<JoinSeatRequest> PARSER;

    public static com.google.protobuf.Parser<JoinSeatRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface JoinSeatRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class LeaveSeatRequest extends
      com.google.protobuf.GeneratedMessageLite<
          LeaveSeatRequest, LeaveSeatRequest.Builder> implements
      LeaveSeatRequestOrBuilder {
    private LeaveSeatRequest() {
      token_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private String token_;
    public String getToken() {
      return token_;
    }
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
    }

    private int seatId_;
    public int getSeatId() {
      return seatId_;
    }
    private void setSeatId(int value) {
      seatId_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
      if (seatId_ != 0) {
        output.writeUInt32(3, seatId_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      if (seatId_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, seatId_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static LeaveSeatRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static LeaveSeatRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static LeaveSeatRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(LeaveSeatRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          LeaveSeatRequest, Builder> implements
        LeaveSeatRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
        return this;
      }

      public Builder setSeatId(int value) {
        copyOnWrite();
        instance.setSeatId(value);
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
          return new LeaveSeatRequest();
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
          LeaveSeatRequest other = (LeaveSeatRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
          seatId_ = visitor.visitInt(seatId_ != 0, seatId_,
              other.seatId_ != 0, other.seatId_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
                  break;
                }
                case 24: {
                  seatId_ = input.readUInt32();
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
            synchronized (LeaveSeatRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<LeaveSeatRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final LeaveSeatRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new LeaveSeatRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static LeaveSeatRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<LeaveSeatRequest> PARSER;

    public static com.google.protobuf.Parser<LeaveSeatRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface LeaveSeatRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class AssignSeatRequest extends
      com.google.protobuf.GeneratedMessageLite<
          AssignSeatRequest, AssignSeatRequest.Builder> implements
      AssignSeatRequestOrBuilder {
    private AssignSeatRequest() {
      token_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private String token_;
    public String getToken() {
      return token_;
    }
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
    }

    private int seatId_;
    public int getSeatId() {
      return seatId_;
    }
    private void setSeatId(int value) {
      seatId_ = value;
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
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
      if (seatId_ != 0) {
        output.writeUInt32(3, seatId_);
      }
      if (uid_ != 0L) {
        output.writeUInt64(4, uid_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      if (seatId_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, seatId_);
      }
      if (uid_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(4, uid_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static AssignSeatRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AssignSeatRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AssignSeatRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(AssignSeatRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          AssignSeatRequest, Builder> implements
        AssignSeatRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
        return this;
      }

      public Builder setSeatId(int value) {
        copyOnWrite();
        instance.setSeatId(value);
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
          return new AssignSeatRequest();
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
          AssignSeatRequest other = (AssignSeatRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
          seatId_ = visitor.visitInt(seatId_ != 0, seatId_,
              other.seatId_ != 0, other.seatId_);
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
                case 10: {
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
                  break;
                }
                case 24: {
                  seatId_ = input.readUInt32();
                  break;
                }
                case 32: {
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
            synchronized (AssignSeatRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<AssignSeatRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final AssignSeatRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new AssignSeatRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static AssignSeatRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<AssignSeatRequest> PARSER;

    public static com.google.protobuf.Parser<AssignSeatRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface AssignSeatRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class MoveSeatRequest extends
      com.google.protobuf.GeneratedMessageLite<
          MoveSeatRequest, MoveSeatRequest.Builder> implements
      MoveSeatRequestOrBuilder {
    private MoveSeatRequest() {
      token_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private String token_;
    public String getToken() {
      return token_;
    }
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
    }

    private int fromSeatId_;
    public int getFromSeatId() {
      return fromSeatId_;
    }
    private void setFromSeatId(int value) {
      fromSeatId_ = value;
    }

    private int toSeatId_;
    public int getToSeatId() {
      return toSeatId_;
    }
    private void setToSeatId(int value) {
      toSeatId_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
      if (fromSeatId_ != 0) {
        output.writeUInt32(3, fromSeatId_);
      }
      if (toSeatId_ != 0) {
        output.writeUInt32(4, toSeatId_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      if (fromSeatId_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, fromSeatId_);
      }
      if (toSeatId_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(4, toSeatId_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static MoveSeatRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MoveSeatRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MoveSeatRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(MoveSeatRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          MoveSeatRequest, Builder> implements
        MoveSeatRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
        return this;
      }

      public Builder setFromSeatId(int value) {
        copyOnWrite();
        instance.setFromSeatId(value);
        return this;
      }

      public Builder setToSeatId(int value) {
        copyOnWrite();
        instance.setToSeatId(value);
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
          return new MoveSeatRequest();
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
          MoveSeatRequest other = (MoveSeatRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
          fromSeatId_ = visitor.visitInt(fromSeatId_ != 0, fromSeatId_,
              other.fromSeatId_ != 0, other.fromSeatId_);
          toSeatId_ = visitor.visitInt(toSeatId_ != 0, toSeatId_,
              other.toSeatId_ != 0, other.toSeatId_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
                  break;
                }
                case 24: {
                  fromSeatId_ = input.readUInt32();
                  break;
                }
                case 32: {
                  toSeatId_ = input.readUInt32();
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
            synchronized (MoveSeatRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<MoveSeatRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final MoveSeatRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new MoveSeatRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static MoveSeatRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<MoveSeatRequest> PARSER;

    public static com.google.protobuf.Parser<MoveSeatRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface MoveSeatRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class SetSeatStateRequest extends
      com.google.protobuf.GeneratedMessageLite<
          SetSeatStateRequest, SetSeatStateRequest.Builder> implements
      SetSeatStateRequestOrBuilder {
    private SetSeatStateRequest() {
      token_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private String token_;
    public String getToken() {
      return token_;
    }
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
    }

    private int seatId_;
    public int getSeatId() {
      return seatId_;
    }
    private void setSeatId(int value) {
      seatId_ = value;
    }

    private int state_;
    public int getState() {
      return state_;
    }
    private void setState(int value) {
      state_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
      if (seatId_ != 0) {
        output.writeUInt32(3, seatId_);
      }
      if (state_ != 0) {
        output.writeUInt32(4, state_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      if (seatId_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, seatId_);
      }
      if (state_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(4, state_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static SetSeatStateRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SetSeatStateRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SetSeatStateRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SetSeatStateRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SetSeatStateRequest, Builder> implements
        SetSeatStateRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
        return this;
      }

      public Builder setSeatId(int value) {
        copyOnWrite();
        instance.setSeatId(value);
        return this;
      }

      public Builder setState(int value) {
        copyOnWrite();
        instance.setState(value);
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
          return new SetSeatStateRequest();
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
          SetSeatStateRequest other = (SetSeatStateRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
          seatId_ = visitor.visitInt(seatId_ != 0, seatId_,
              other.seatId_ != 0, other.seatId_);
          state_ = visitor.visitInt(state_ != 0, state_,
              other.state_ != 0, other.state_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
                  break;
                }
                case 24: {
                  seatId_ = input.readUInt32();
                  break;
                }
                case 32: {
                  state_ = input.readUInt32();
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
            synchronized (SetSeatStateRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<SetSeatStateRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final SetSeatStateRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SetSeatStateRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SetSeatStateRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SetSeatStateRequest> PARSER;

    public static com.google.protobuf.Parser<SetSeatStateRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface SetSeatStateRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class GetStreamInfoRequest extends
      com.google.protobuf.GeneratedMessageLite<
          GetStreamInfoRequest, GetStreamInfoRequest.Builder> implements
      GetStreamInfoRequestOrBuilder {
    private GetStreamInfoRequest() {
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private long roomId_;
    public long getRoomId() {
      return roomId_;
    }
    private void setRoomId(long value) {
      roomId_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (roomId_ != 0L) {
        output.writeUInt64(2, roomId_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (roomId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(2, roomId_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static GetStreamInfoRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetStreamInfoRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetStreamInfoRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetStreamInfoRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetStreamInfoRequest, Builder> implements
        GetStreamInfoRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setRoomId(long value) {
        copyOnWrite();
        instance.setRoomId(value);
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
          return new GetStreamInfoRequest();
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
          GetStreamInfoRequest other = (GetStreamInfoRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          roomId_ = visitor.visitLong(roomId_ != 0L, roomId_,
              other.roomId_ != 0L, other.roomId_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 16: {
                  roomId_ = input.readUInt64();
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
            synchronized (GetStreamInfoRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<GetStreamInfoRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final GetStreamInfoRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetStreamInfoRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetStreamInfoRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetStreamInfoRequest> PARSER;

    public static com.google.protobuf.Parser<GetStreamInfoRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetStreamInfoRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class IncrSyncRequest extends
      com.google.protobuf.GeneratedMessageLite<
          IncrSyncRequest, IncrSyncRequest.Builder> implements
      IncrSyncRequestOrBuilder {
    private IncrSyncRequest() {
      source_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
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

    private long uuid_;
    public long getUuid() {
      return uuid_;
    }
    private void setUuid(long value) {
      uuid_ = value;
    }

    private long version_;
    public long getVersion() {
      return version_;
    }
    private void setVersion(long value) {
      version_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!source_.isEmpty()) {
        output.writeString(2, source_);
      }
      if (uuid_ != 0L) {
        output.writeUInt64(3, uuid_);
      }
      if (version_ != 0L) {
        output.writeUInt64(4, version_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!source_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, source_);
      }
      if (uuid_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(3, uuid_);
      }
      if (version_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(4, version_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static IncrSyncRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IncrSyncRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IncrSyncRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(IncrSyncRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          IncrSyncRequest, Builder> implements
        IncrSyncRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setSource(String value) {
        copyOnWrite();
        instance.setSource(value);
        return this;
      }

      public Builder setUuid(long value) {
        copyOnWrite();
        instance.setUuid(value);
        return this;
      }

      public Builder setVersion(long value) {
        copyOnWrite();
        instance.setVersion(value);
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
          return new IncrSyncRequest();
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
          IncrSyncRequest other = (IncrSyncRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          source_ = visitor.visitString(!source_.isEmpty(), source_,
              !other.source_.isEmpty(), other.source_);
          uuid_ = visitor.visitLong(uuid_ != 0L, uuid_,
              other.uuid_ != 0L, other.uuid_);
          version_ = visitor.visitLong(version_ != 0L, version_,
              other.version_ != 0L, other.version_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  source_ = input.readStringRequireUtf8();
                  break;
                }
                case 24: {
                  uuid_ = input.readUInt64();
                  break;
                }
                case 32: {
                  version_ = input.readUInt64();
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
            synchronized (IncrSyncRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<IncrSyncRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final IncrSyncRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new IncrSyncRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static IncrSyncRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<IncrSyncRequest> PARSER;

    public static com.google.protobuf.Parser<IncrSyncRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface IncrSyncRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class KickRoomUserRequest extends
      com.google.protobuf.GeneratedMessageLite<
          KickRoomUserRequest, KickRoomUserRequest.Builder> implements
      KickRoomUserRequestOrBuilder {
    private KickRoomUserRequest() {
      token_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private String token_;
    public String getToken() {
      return token_;
    }
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
    }

    private long kickUid_;
    public long getKickUid() {
      return kickUid_;
    }
    private void setKickUid(long value) {
      kickUid_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
      if (kickUid_ != 0L) {
        output.writeUInt64(3, kickUid_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      if (kickUid_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(3, kickUid_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static KickRoomUserRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static KickRoomUserRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static KickRoomUserRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(KickRoomUserRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          KickRoomUserRequest, Builder> implements
        KickRoomUserRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
        return this;
      }

      public Builder setKickUid(long value) {
        copyOnWrite();
        instance.setKickUid(value);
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
          return new KickRoomUserRequest();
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
          KickRoomUserRequest other = (KickRoomUserRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
          kickUid_ = visitor.visitLong(kickUid_ != 0L, kickUid_,
              other.kickUid_ != 0L, other.kickUid_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
                  break;
                }
                case 24: {
                  kickUid_ = input.readUInt64();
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
            synchronized (KickRoomUserRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<KickRoomUserRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final KickRoomUserRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new KickRoomUserRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static KickRoomUserRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<KickRoomUserRequest> PARSER;

    public static com.google.protobuf.Parser<KickRoomUserRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface KickRoomUserRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class GetRoomUsersRequest extends
      com.google.protobuf.GeneratedMessageLite<
          GetRoomUsersRequest, GetRoomUsersRequest.Builder> implements
      GetRoomUsersRequestOrBuilder {
    private GetRoomUsersRequest() {
      token_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private String token_;
    public String getToken() {
      return token_;
    }
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static GetRoomUsersRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetRoomUsersRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetRoomUsersRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetRoomUsersRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetRoomUsersRequest, Builder> implements
        GetRoomUsersRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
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
          return new GetRoomUsersRequest();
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
          GetRoomUsersRequest other = (GetRoomUsersRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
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
            synchronized (GetRoomUsersRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<GetRoomUsersRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final GetRoomUsersRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetRoomUsersRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetRoomUsersRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetRoomUsersRequest> PARSER;

    public static com.google.protobuf.Parser<GetRoomUsersRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetRoomUsersRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class CommonMethodRequest extends
      com.google.protobuf.GeneratedMessageLite<
          CommonMethodRequest, CommonMethodRequest.Builder> implements
      CommonMethodRequestOrBuilder {
    private CommonMethodRequest() {
      token_ = "";
      api_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private String token_;
    public String getToken() {
      return token_;
    }
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
    }

    private String api_;
    public String getApi() {
      return api_;
    }
    private void setApi(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      api_ = value;
    }

    private static final class ParamsDefaultEntryHolder {
      static final com.google.protobuf.MapEntryLite<
          String, String> defaultEntry =
              com.google.protobuf.MapEntryLite
              .<String, String>newDefaultInstance(
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "",
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "");
    }
    private com.google.protobuf.MapFieldLite<
        String, String> params_ =
            com.google.protobuf.MapFieldLite.emptyMapField();
    public int getParamsCount() {
      return params_.size();
    }
    public java.util.Map<String, String> getParamsMap() {
      return java.util.Collections.unmodifiableMap(params_);
    }
    private java.util.Map<String, String> getMutableParamsMap() {
      if (!params_.isMutable()) {
        params_ = params_.mutableCopy();
      }
      return params_;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
      if (!api_.isEmpty()) {
        output.writeString(3, api_);
      }
      for (java.util.Map.Entry<String, String> entry
           : params_.entrySet()) {
        ParamsDefaultEntryHolder.defaultEntry.serializeTo(
            output, 4, entry.getKey(), entry.getValue());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      if (!api_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, api_);
      }
      for (java.util.Map.Entry<String, String> entry
           : params_.entrySet()) {
        size += ParamsDefaultEntryHolder.defaultEntry
            .computeMessageSize(4, entry.getKey(), entry.getValue());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static CommonMethodRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CommonMethodRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CommonMethodRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(CommonMethodRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          CommonMethodRequest, Builder> implements
        CommonMethodRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
        return this;
      }

      public Builder setApi(String value) {
        copyOnWrite();
        instance.setApi(value);
        return this;
      }

      public Builder putAllParams(
          java.util.Map<String, String> values) {
        copyOnWrite();
        instance.getMutableParamsMap().putAll(values);
        return this;
      }
      public Builder putParams(String key, String value) {
        if (key == null || value == null) {
          throw new NullPointerException();
        }
        copyOnWrite();
        instance.getMutableParamsMap().put(key, value);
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
          return new CommonMethodRequest();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          params_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          CommonMethodRequest other = (CommonMethodRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
          api_ = visitor.visitString(!api_.isEmpty(), api_,
              !other.api_.isEmpty(), other.api_);
          params_ = visitor.visitMap(
              params_, other.params_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
                  break;
                }
                case 26: {
                  api_ = input.readStringRequireUtf8();
                  break;
                }
                case 34: {
                  if (!params_.isMutable()) {
                    params_ = params_.mutableCopy();
                  }
                  ParamsDefaultEntryHolder.defaultEntry.parseInto(
                      params_, input, extensionRegistry);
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
            synchronized (CommonMethodRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<CommonMethodRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final CommonMethodRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CommonMethodRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static CommonMethodRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<CommonMethodRequest> PARSER;

    public static com.google.protobuf.Parser<CommonMethodRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CommonMethodRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class GetServerTimeRequest extends
      com.google.protobuf.GeneratedMessageLite<
          GetServerTimeRequest, GetServerTimeRequest.Builder> implements
      GetServerTimeRequestOrBuilder {
    private GetServerTimeRequest() {
      token_ = "";
    }
    private BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public BaseRequest getBaseRequest() {
      return baseRequest_ == null ? BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(BaseRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseRequest_ = value;
    }

    private String token_;
    public String getToken() {
      return token_;
    }
    private void setToken(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      token_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseRequest_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static GetServerTimeRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetServerTimeRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetServerTimeRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetServerTimeRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetServerTimeRequest, Builder> implements
        GetServerTimeRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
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
          return new GetServerTimeRequest();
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
          GetServerTimeRequest other = (GetServerTimeRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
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
                  BaseRequest parsed = input.readMessage(BaseRequest.parser(), extensionRegistry);
                  if (baseRequest_ != null) {
                    parsed = baseRequest_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseRequest_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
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
            synchronized (GetServerTimeRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<GetServerTimeRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final GetServerTimeRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetServerTimeRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetServerTimeRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetServerTimeRequest> PARSER;

    public static com.google.protobuf.Parser<GetServerTimeRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetServerTimeRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
}
