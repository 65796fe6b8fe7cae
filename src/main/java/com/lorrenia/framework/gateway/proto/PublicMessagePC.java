package com.lorrenia.framework.gateway.proto;

/**
 * Lite message of the live room's PK status query (method 33554710).
 */
public final class PublicMessagePC {
  private PublicMessagePC() {}

  public static final class ChorusRequest extends
      com.google.protobuf.GeneratedMessageLite<
          ChorusRequest, ChorusRequest.Builder> implements
      ChorusRequestOrBuilder {
    private ChorusRequest() {
      token_ = "";
    }
    private RequestProtos.BaseRequest baseRequest_;
    public boolean hasBaseRequest() {
      return baseRequest_ != null;
    }
    public RequestProtos.BaseRequest getBaseRequest() {
      return baseRequest_ == null ? RequestProtos.BaseRequest.getDefaultInstance() : baseRequest_;
    }
    private void setBaseRequest(RequestProtos.BaseRequest value) {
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
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
      if (roomId_ != 0L) {
        output.writeUInt64(3, roomId_);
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
      if (roomId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(3, roomId_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static ChorusRequest parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ChorusRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ChorusRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ChorusRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ChorusRequest, Builder> implements
        ChorusRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setBaseRequest(RequestProtos.BaseRequest value) {
        copyOnWrite();
        instance.setBaseRequest(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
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
          return new ChorusRequest();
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
          ChorusRequest other = (ChorusRequest) arg1;
          baseRequest_ = (RequestProtos.BaseRequest) visitor.visitMessage(baseRequest_, other.baseRequest_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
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
                  RequestProtos.BaseRequest parsed = input.readMessage(RequestProtos.BaseRequest.parser(), extensionRegistry);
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
            synchronized (ChorusRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<ChorusRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final ChorusRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ChorusRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ChorusRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ChorusRequest> PARSER;

    public static com.google.protobuf.Parser<ChorusRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ChorusRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
}
