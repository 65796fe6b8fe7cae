package com.lorrenia.framework.gateway.chorus;

/**
 * Lite messages of the room heartbeat and of the replies whose header is a BaseResponse.
 */
public final class ChorusProtos {
  private ChorusProtos() {}

  public static final class BaseRequest extends
      com.google.protobuf.GeneratedMessageLite<
          BaseRequest, BaseRequest.Builder> implements
      BaseRequestOrBuilder {
    private BaseRequest() {
    }
    private int heartbeatType_;
    public int getHeartbeatType() {
      return heartbeatType_;
    }
    private void setHeartbeatType(int value) {
      heartbeatType_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (heartbeatType_ != 0) {
        output.writeUInt32(1, heartbeatType_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (heartbeatType_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, heartbeatType_);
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

      public Builder setHeartbeatType(int value) {
        copyOnWrite();
        instance.setHeartbeatType(value);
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
          heartbeatType_ = visitor.visitInt(heartbeatType_ != 0, heartbeatType_,
              other.heartbeatType_ != 0, other.heartbeatType_);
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
                  heartbeatType_ = input.readUInt32();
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

  public static final class HeartbeatRequest extends
      com.google.protobuf.GeneratedMessageLite<
          HeartbeatRequest, HeartbeatRequest.Builder> implements
      HeartbeatRequestOrBuilder {
    private HeartbeatRequest() {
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

    private int roomMemberStatus_;
    public int getRoomMemberStatus() {
      return roomMemberStatus_;
    }
    private void setRoomMemberStatus(int value) {
      roomMemberStatus_ = value;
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
      if (roomMemberStatus_ != 0) {
        output.writeUInt32(3, roomMemberStatus_);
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
      if (roomMemberStatus_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, roomMemberStatus_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static HeartbeatRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static HeartbeatRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static HeartbeatRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(HeartbeatRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          HeartbeatRequest, Builder> implements
        HeartbeatRequestOrBuilder {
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

      public Builder setRoomMemberStatus(int value) {
        copyOnWrite();
        instance.setRoomMemberStatus(value);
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
          return new HeartbeatRequest();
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
          HeartbeatRequest other = (HeartbeatRequest) arg1;
          baseRequest_ = (BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
          roomMemberStatus_ = visitor.visitInt(roomMemberStatus_ != 0, roomMemberStatus_,
              other.roomMemberStatus_ != 0, other.roomMemberStatus_);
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
                  roomMemberStatus_ = input.readUInt32();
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
            synchronized (HeartbeatRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<HeartbeatRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final HeartbeatRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new HeartbeatRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static HeartbeatRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<HeartbeatRequest> PARSER;

    public static com.google.protobuf.Parser<HeartbeatRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface HeartbeatRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class BaseResponse extends
      com.google.protobuf.GeneratedMessageLite<
          BaseResponse, BaseResponse.Builder> implements
      BaseResponseOrBuilder {
    private BaseResponse() {
      msg_ = "";
    }
    private int retCode_;
    public int getRetCode() {
      return retCode_;
    }
    private void setRetCode(int value) {
      retCode_ = value;
    }

    private String msg_;
    public String getMsg() {
      return msg_;
    }
    private void setMsg(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      msg_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (retCode_ != 0) {
        output.writeInt32(1, retCode_);
      }
      if (!msg_.isEmpty()) {
        output.writeString(2, msg_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (retCode_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, retCode_);
      }
      if (!msg_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, msg_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static BaseResponse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static BaseResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static BaseResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(BaseResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          BaseResponse, Builder> implements
        BaseResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setRetCode(int value) {
        copyOnWrite();
        instance.setRetCode(value);
        return this;
      }

      public Builder setMsg(String value) {
        copyOnWrite();
        instance.setMsg(value);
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
          return new BaseResponse();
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
          BaseResponse other = (BaseResponse) arg1;
          retCode_ = visitor.visitInt(retCode_ != 0, retCode_,
              other.retCode_ != 0, other.retCode_);
          msg_ = visitor.visitString(!msg_.isEmpty(), msg_,
              !other.msg_.isEmpty(), other.msg_);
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
                  retCode_ = input.readInt32();
                  break;
                }
                case 18: {
                  msg_ = input.readStringRequireUtf8();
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
            synchronized (BaseResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<BaseResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final BaseResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new BaseResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static BaseResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<BaseResponse> PARSER;

    public static com.google.protobuf.Parser<BaseResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface BaseResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class CurrentTimeResponse extends
      com.google.protobuf.GeneratedMessageLite<
          CurrentTimeResponse, CurrentTimeResponse.Builder> implements
      CurrentTimeResponseOrBuilder {
    private CurrentTimeResponse() {
    }
    private BaseResponse baseResponse_;
    public boolean hasBaseResponse() {
      return baseResponse_ != null;
    }
    public BaseResponse getBaseResponse() {
      return baseResponse_ == null ? BaseResponse.getDefaultInstance() : baseResponse_;
    }
    private void setBaseResponse(BaseResponse value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseResponse_ = value;
    }

    private long currentTime_;
    public long getCurrentTime() {
      return currentTime_;
    }
    private void setCurrentTime(long value) {
      currentTime_ = value;
    }

    private long currentTimeMillis_;
    public long getCurrentTimeMillis() {
      return currentTimeMillis_;
    }
    private void setCurrentTimeMillis(long value) {
      currentTimeMillis_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseResponse_ != null) {
        output.writeMessage(1, getBaseResponse());
      }
      if (currentTime_ != 0L) {
        output.writeUInt64(2, currentTime_);
      }
      if (currentTimeMillis_ != 0L) {
        output.writeUInt64(3, currentTimeMillis_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseResponse_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseResponse());
      }
      if (currentTime_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(2, currentTime_);
      }
      if (currentTimeMillis_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(3, currentTimeMillis_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static CurrentTimeResponse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CurrentTimeResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CurrentTimeResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(CurrentTimeResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          CurrentTimeResponse, Builder> implements
        CurrentTimeResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseResponse(BaseResponse value) {
        copyOnWrite();
        instance.setBaseResponse(value);
        return this;
      }

      public Builder setCurrentTime(long value) {
        copyOnWrite();
        instance.setCurrentTime(value);
        return this;
      }

      public Builder setCurrentTimeMillis(long value) {
        copyOnWrite();
        instance.setCurrentTimeMillis(value);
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
          return new CurrentTimeResponse();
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
          CurrentTimeResponse other = (CurrentTimeResponse) arg1;
          baseResponse_ = (BaseResponse) visitor.visitMessage(baseResponse_, other.baseResponse_);
          currentTime_ = visitor.visitLong(currentTime_ != 0L, currentTime_,
              other.currentTime_ != 0L, other.currentTime_);
          currentTimeMillis_ = visitor.visitLong(currentTimeMillis_ != 0L, currentTimeMillis_,
              other.currentTimeMillis_ != 0L, other.currentTimeMillis_);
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
                  BaseResponse parsed = input.readMessage(BaseResponse.parser(), extensionRegistry);
                  if (baseResponse_ != null) {
                    parsed = baseResponse_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseResponse_ = parsed;
                  break;
                }
                case 16: {
                  currentTime_ = input.readUInt64();
                  break;
                }
                case 24: {
                  currentTimeMillis_ = input.readUInt64();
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
            synchronized (CurrentTimeResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<CurrentTimeResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final CurrentTimeResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CurrentTimeResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static CurrentTimeResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<CurrentTimeResponse> PARSER;

    public static com.google.protobuf.Parser<CurrentTimeResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CurrentTimeResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class KickSingerResponse extends
      com.google.protobuf.GeneratedMessageLite<
          KickSingerResponse, KickSingerResponse.Builder> implements
      KickSingerResponseOrBuilder {
    private KickSingerResponse() {
    }
    private BaseResponse baseResponse_;
    public boolean hasBaseResponse() {
      return baseResponse_ != null;
    }
    public BaseResponse getBaseResponse() {
      return baseResponse_ == null ? BaseResponse.getDefaultInstance() : baseResponse_;
    }
    private void setBaseResponse(BaseResponse value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseResponse_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseResponse_ != null) {
        output.writeMessage(1, getBaseResponse());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseResponse_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseResponse());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static KickSingerResponse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static KickSingerResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static KickSingerResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(KickSingerResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          KickSingerResponse, Builder> implements
        KickSingerResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseResponse(BaseResponse value) {
        copyOnWrite();
        instance.setBaseResponse(value);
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
          return new KickSingerResponse();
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
          KickSingerResponse other = (KickSingerResponse) arg1;
          baseResponse_ = (BaseResponse) visitor.visitMessage(baseResponse_, other.baseResponse_);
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
                  BaseResponse parsed = input.readMessage(BaseResponse.parser(), extensionRegistry);
                  if (baseResponse_ != null) {
                    parsed = baseResponse_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseResponse_ = parsed;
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
            synchronized (KickSingerResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<KickSingerResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final KickSingerResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new KickSingerResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static KickSingerResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<KickSingerResponse> PARSER;

    public static com.google.protobuf.Parser<KickSingerResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface KickSingerResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class LeaveRoomResponse extends
      com.google.protobuf.GeneratedMessageLite<
          LeaveRoomResponse, LeaveRoomResponse.Builder> implements
      LeaveRoomResponseOrBuilder {
    private LeaveRoomResponse() {
    }
    private BaseResponse baseResponse_;
    public boolean hasBaseResponse() {
      return baseResponse_ != null;
    }
    public BaseResponse getBaseResponse() {
      return baseResponse_ == null ? BaseResponse.getDefaultInstance() : baseResponse_;
    }
    private void setBaseResponse(BaseResponse value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseResponse_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseResponse_ != null) {
        output.writeMessage(1, getBaseResponse());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseResponse_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseResponse());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static LeaveRoomResponse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static LeaveRoomResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static LeaveRoomResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(LeaveRoomResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          LeaveRoomResponse, Builder> implements
        LeaveRoomResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseResponse(BaseResponse value) {
        copyOnWrite();
        instance.setBaseResponse(value);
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
          return new LeaveRoomResponse();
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
          LeaveRoomResponse other = (LeaveRoomResponse) arg1;
          baseResponse_ = (BaseResponse) visitor.visitMessage(baseResponse_, other.baseResponse_);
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
                  BaseResponse parsed = input.readMessage(BaseResponse.parser(), extensionRegistry);
                  if (baseResponse_ != null) {
                    parsed = baseResponse_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseResponse_ = parsed;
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
            synchronized (LeaveRoomResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<LeaveRoomResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final LeaveRoomResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new LeaveRoomResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static LeaveRoomResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<LeaveRoomResponse> PARSER;

    public static com.google.protobuf.Parser<LeaveRoomResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface LeaveRoomResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class ModifyQueueResponse extends
      com.google.protobuf.GeneratedMessageLite<
          ModifyQueueResponse, ModifyQueueResponse.Builder> implements
      ModifyQueueResponseOrBuilder {
    private ModifyQueueResponse() {
    }
    private BaseResponse baseResponse_;
    public boolean hasBaseResponse() {
      return baseResponse_ != null;
    }
    public BaseResponse getBaseResponse() {
      return baseResponse_ == null ? BaseResponse.getDefaultInstance() : baseResponse_;
    }
    private void setBaseResponse(BaseResponse value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseResponse_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseResponse_ != null) {
        output.writeMessage(1, getBaseResponse());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseResponse_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseResponse());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static ModifyQueueResponse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ModifyQueueResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ModifyQueueResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ModifyQueueResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ModifyQueueResponse, Builder> implements
        ModifyQueueResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseResponse(BaseResponse value) {
        copyOnWrite();
        instance.setBaseResponse(value);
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
          return new ModifyQueueResponse();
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
          ModifyQueueResponse other = (ModifyQueueResponse) arg1;
          baseResponse_ = (BaseResponse) visitor.visitMessage(baseResponse_, other.baseResponse_);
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
                  BaseResponse parsed = input.readMessage(BaseResponse.parser(), extensionRegistry);
                  if (baseResponse_ != null) {
                    parsed = baseResponse_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseResponse_ = parsed;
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
            synchronized (ModifyQueueResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<ModifyQueueResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final ModifyQueueResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ModifyQueueResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ModifyQueueResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ModifyQueueResponse> PARSER;

    public static com.google.protobuf.Parser<ModifyQueueResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ModifyQueueResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class QuitQueueResponse extends
      com.google.protobuf.GeneratedMessageLite<
          QuitQueueResponse, QuitQueueResponse.Builder> implements
      QuitQueueResponseOrBuilder {
    private QuitQueueResponse() {
    }
    private BaseResponse baseResponse_;
    public boolean hasBaseResponse() {
      return baseResponse_ != null;
    }
    public BaseResponse getBaseResponse() {
      return baseResponse_ == null ? BaseResponse.getDefaultInstance() : baseResponse_;
    }
    private void setBaseResponse(BaseResponse value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseResponse_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseResponse_ != null) {
        output.writeMessage(1, getBaseResponse());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseResponse_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseResponse());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static QuitQueueResponse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static QuitQueueResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static QuitQueueResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(QuitQueueResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          QuitQueueResponse, Builder> implements
        QuitQueueResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseResponse(BaseResponse value) {
        copyOnWrite();
        instance.setBaseResponse(value);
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
          return new QuitQueueResponse();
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
          QuitQueueResponse other = (QuitQueueResponse) arg1;
          baseResponse_ = (BaseResponse) visitor.visitMessage(baseResponse_, other.baseResponse_);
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
                  BaseResponse parsed = input.readMessage(BaseResponse.parser(), extensionRegistry);
                  if (baseResponse_ != null) {
                    parsed = baseResponse_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseResponse_ = parsed;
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
            synchronized (QuitQueueResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<QuitQueueResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final QuitQueueResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new QuitQueueResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static QuitQueueResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<QuitQueueResponse> PARSER;

    public static com.google.protobuf.Parser<QuitQueueResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface QuitQueueResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class SendRoomMessageResponse extends
      com.google.protobuf.GeneratedMessageLite<
          SendRoomMessageResponse, SendRoomMessageResponse.Builder> implements
      SendRoomMessageResponseOrBuilder {
    private SendRoomMessageResponse() {
    }
    private BaseResponse baseResponse_;
    public boolean hasBaseResponse() {
      return baseResponse_ != null;
    }
    public BaseResponse getBaseResponse() {
      return baseResponse_ == null ? BaseResponse.getDefaultInstance() : baseResponse_;
    }
    private void setBaseResponse(BaseResponse value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseResponse_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseResponse_ != null) {
        output.writeMessage(1, getBaseResponse());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseResponse_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseResponse());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static SendRoomMessageResponse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SendRoomMessageResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SendRoomMessageResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SendRoomMessageResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SendRoomMessageResponse, Builder> implements
        SendRoomMessageResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseResponse(BaseResponse value) {
        copyOnWrite();
        instance.setBaseResponse(value);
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
          return new SendRoomMessageResponse();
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
          SendRoomMessageResponse other = (SendRoomMessageResponse) arg1;
          baseResponse_ = (BaseResponse) visitor.visitMessage(baseResponse_, other.baseResponse_);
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
                  BaseResponse parsed = input.readMessage(BaseResponse.parser(), extensionRegistry);
                  if (baseResponse_ != null) {
                    parsed = baseResponse_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseResponse_ = parsed;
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
            synchronized (SendRoomMessageResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<SendRoomMessageResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final SendRoomMessageResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SendRoomMessageResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SendRoomMessageResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SendRoomMessageResponse> PARSER;

    public static com.google.protobuf.Parser<SendRoomMessageResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface SendRoomMessageResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class UpdateQueueStatusResponse extends
      com.google.protobuf.GeneratedMessageLite<
          UpdateQueueStatusResponse, UpdateQueueStatusResponse.Builder> implements
      UpdateQueueStatusResponseOrBuilder {
    private UpdateQueueStatusResponse() {
    }
    private BaseResponse baseResponse_;
    public boolean hasBaseResponse() {
      return baseResponse_ != null;
    }
    public BaseResponse getBaseResponse() {
      return baseResponse_ == null ? BaseResponse.getDefaultInstance() : baseResponse_;
    }
    private void setBaseResponse(BaseResponse value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseResponse_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseResponse_ != null) {
        output.writeMessage(1, getBaseResponse());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseResponse_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseResponse());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static UpdateQueueStatusResponse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UpdateQueueStatusResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UpdateQueueStatusResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UpdateQueueStatusResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          UpdateQueueStatusResponse, Builder> implements
        UpdateQueueStatusResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseResponse(BaseResponse value) {
        copyOnWrite();
        instance.setBaseResponse(value);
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
          return new UpdateQueueStatusResponse();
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
          UpdateQueueStatusResponse other = (UpdateQueueStatusResponse) arg1;
          baseResponse_ = (BaseResponse) visitor.visitMessage(baseResponse_, other.baseResponse_);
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
                  BaseResponse parsed = input.readMessage(BaseResponse.parser(), extensionRegistry);
                  if (baseResponse_ != null) {
                    parsed = baseResponse_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseResponse_ = parsed;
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
            synchronized (UpdateQueueStatusResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<UpdateQueueStatusResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final UpdateQueueStatusResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new UpdateQueueStatusResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UpdateQueueStatusResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<UpdateQueueStatusResponse> PARSER;

    public static com.google.protobuf.Parser<UpdateQueueStatusResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface UpdateQueueStatusResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class RoomUsersResponse extends
      com.google.protobuf.GeneratedMessageLite<
          RoomUsersResponse, RoomUsersResponse.Builder> implements
      RoomUsersResponseOrBuilder {
    private RoomUsersResponse() {
      user_ = emptyProtobufList();
    }
    private BaseResponse baseResponse_;
    public boolean hasBaseResponse() {
      return baseResponse_ != null;
    }
    public BaseResponse getBaseResponse() {
      return baseResponse_ == null ? BaseResponse.getDefaultInstance() : baseResponse_;
    }
    private void setBaseResponse(BaseResponse value) {
      if (value == null) {
        throw new NullPointerException();
      }
      baseResponse_ = value;
    }

    private long count_;
    public long getCount() {
      return count_;
    }
    private void setCount(long value) {
      count_ = value;
    }

    private long reflushTime_;
    public long getReflushTime() {
      return reflushTime_;
    }
    private void setReflushTime(long value) {
      reflushTime_ = value;
    }

    private long starlight_;
    public long getStarlight() {
      return starlight_;
    }
    private void setStarlight(long value) {
      starlight_ = value;
    }

    private com.google.protobuf.Internal.ProtobufList<com.lorrenia.framework.chorus.GameProtos.GameEntry> user_;
    public java.util.List<com.lorrenia.framework.chorus.GameProtos.GameEntry> getUserList() {
      return user_;
    }
    public int getUserCount() {
      return user_.size();
    }
    public com.lorrenia.framework.chorus.GameProtos.GameEntry getUser(int index) {
      return user_.get(index);
    }
    private void ensureUserIsMutable() {
      if (!user_.isModifiable()) {
        user_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(user_);
      }
    }
    private void addUser(com.lorrenia.framework.chorus.GameProtos.GameEntry value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureUserIsMutable();
      user_.add(value);
    }
    private void addAllUser(
        java.lang.Iterable<? extends com.lorrenia.framework.chorus.GameProtos.GameEntry> values) {
      ensureUserIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, user_);
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (baseResponse_ != null) {
        output.writeMessage(1, getBaseResponse());
      }
      if (count_ != 0L) {
        output.writeUInt64(2, count_);
      }
      if (reflushTime_ != 0L) {
        output.writeUInt64(3, reflushTime_);
      }
      if (starlight_ != 0L) {
        output.writeUInt64(4, starlight_);
      }
      for (int i = 0; i < user_.size(); i++) {
        output.writeMessage(5, user_.get(i));
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (baseResponse_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBaseResponse());
      }
      if (count_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(2, count_);
      }
      if (reflushTime_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(3, reflushTime_);
      }
      if (starlight_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(4, starlight_);
      }
      for (int i = 0; i < user_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, user_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static RoomUsersResponse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RoomUsersResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RoomUsersResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(RoomUsersResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          RoomUsersResponse, Builder> implements
        RoomUsersResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseResponse(BaseResponse value) {
        copyOnWrite();
        instance.setBaseResponse(value);
        return this;
      }

      public Builder setCount(long value) {
        copyOnWrite();
        instance.setCount(value);
        return this;
      }

      public Builder setReflushTime(long value) {
        copyOnWrite();
        instance.setReflushTime(value);
        return this;
      }

      public Builder setStarlight(long value) {
        copyOnWrite();
        instance.setStarlight(value);
        return this;
      }

      public Builder addUser(com.lorrenia.framework.chorus.GameProtos.GameEntry value) {
        copyOnWrite();
        instance.addUser(value);
        return this;
      }
      public Builder addAllUser(
          java.lang.Iterable<? extends com.lorrenia.framework.chorus.GameProtos.GameEntry> values) {
        copyOnWrite();
        instance.addAllUser(values);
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
          return new RoomUsersResponse();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          user_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          RoomUsersResponse other = (RoomUsersResponse) arg1;
          baseResponse_ = (BaseResponse) visitor.visitMessage(baseResponse_, other.baseResponse_);
          count_ = visitor.visitLong(count_ != 0L, count_,
              other.count_ != 0L, other.count_);
          reflushTime_ = visitor.visitLong(reflushTime_ != 0L, reflushTime_,
              other.reflushTime_ != 0L, other.reflushTime_);
          starlight_ = visitor.visitLong(starlight_ != 0L, starlight_,
              other.starlight_ != 0L, other.starlight_);
          user_ = visitor.visitList(user_, other.user_);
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
                  BaseResponse parsed = input.readMessage(BaseResponse.parser(), extensionRegistry);
                  if (baseResponse_ != null) {
                    parsed = baseResponse_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  baseResponse_ = parsed;
                  break;
                }
                case 16: {
                  count_ = input.readUInt64();
                  break;
                }
                case 24: {
                  reflushTime_ = input.readUInt64();
                  break;
                }
                case 32: {
                  starlight_ = input.readUInt64();
                  break;
                }
                case 42: {
                  if (!user_.isModifiable()) {
                    user_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(user_);
                  }
                  user_.add(
                      input.readMessage(com.lorrenia.framework.chorus.GameProtos.GameEntry.parser(), extensionRegistry));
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
            synchronized (RoomUsersResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<RoomUsersResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final RoomUsersResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new RoomUsersResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static RoomUsersResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<RoomUsersResponse> PARSER;

    public static com.google.protobuf.Parser<RoomUsersResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface RoomUsersResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
}
