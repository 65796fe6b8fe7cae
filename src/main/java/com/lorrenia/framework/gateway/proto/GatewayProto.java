package com.lorrenia.framework.gateway.proto;

/**
 * Lite messages of the gateway login (method 16777474).
 */
public final class GatewayProto {
  private GatewayProto() {}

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

  public static final class LoginRequest extends
      com.google.protobuf.GeneratedMessageLite<
          LoginRequest, LoginRequest.Builder> implements
      LoginRequestOrBuilder {
    private LoginRequest() {
      token_ = "";
      deviceId_ = "";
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

    private long uid_;
    public long getUid() {
      return uid_;
    }
    private void setUid(long value) {
      uid_ = value;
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

    private int appVersion_;
    public int getAppVersion() {
      return appVersion_;
    }
    private void setAppVersion(int value) {
      appVersion_ = value;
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

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseRequest_ != null) {
        output.writeMessage(1, getBaseRequest());
      }
      if (uid_ != 0L) {
        output.writeUInt64(2, uid_);
      }
      if (!token_.isEmpty()) {
        output.writeString(3, token_);
      }
      if (appVersion_ != 0) {
        output.writeUInt32(4, appVersion_);
      }
      if (!deviceId_.isEmpty()) {
        output.writeString(5, deviceId_);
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
      if (uid_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(2, uid_);
      }
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, token_);
      }
      if (appVersion_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(4, appVersion_);
      }
      if (!deviceId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, deviceId_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static LoginRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static LoginRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static LoginRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(LoginRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          LoginRequest, Builder> implements
        LoginRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setUid(long value) {
        copyOnWrite();
        instance.setUid(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
        return this;
      }

      public Builder setAppVersion(int value) {
        copyOnWrite();
        instance.setAppVersion(value);
        return this;
      }

      public Builder setDeviceId(String value) {
        copyOnWrite();
        instance.setDeviceId(value);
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
          return new LoginRequest();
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
          LoginRequest other = (LoginRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          uid_ = visitor.visitLong(uid_ != 0L, uid_,
              other.uid_ != 0L, other.uid_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
          appVersion_ = visitor.visitInt(appVersion_ != 0, appVersion_,
              other.appVersion_ != 0, other.appVersion_);
          deviceId_ = visitor.visitString(!deviceId_.isEmpty(), deviceId_,
              !other.deviceId_.isEmpty(), other.deviceId_);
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
                  uid_ = input.readUInt64();
                  break;
                }
                case 26: {
                  token_ = input.readStringRequireUtf8();
                  break;
                }
                case 32: {
                  appVersion_ = input.readUInt32();
                  break;
                }
                case 42: {
                  deviceId_ = input.readStringRequireUtf8();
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
            synchronized (LoginRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<LoginRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final LoginRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new LoginRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static LoginRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<LoginRequest> PARSER;

    public static com.google.protobuf.Parser<LoginRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface LoginRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
}
