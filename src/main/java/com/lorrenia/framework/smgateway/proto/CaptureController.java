package com.lorrenia.framework.smgateway.proto;

/**
 * Lite messages of the gateway replies whose header is a ResponseHeader.
 */
public final class CaptureController {
  private CaptureController() {}

  public static final class ResponseHeader extends
      com.google.protobuf.GeneratedMessageLite<
          ResponseHeader, ResponseHeader.Builder> implements
      ResponseHeaderOrBuilder {
    private ResponseHeader() {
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

    public static ResponseHeader parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ResponseHeader parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ResponseHeader parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ResponseHeader prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ResponseHeader, Builder> implements
        ResponseHeaderOrBuilder {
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
          return new ResponseHeader();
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
          ResponseHeader other = (ResponseHeader) arg1;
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
            synchronized (ResponseHeader.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<ResponseHeader>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final ResponseHeader DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ResponseHeader();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ResponseHeader getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ResponseHeader> PARSER;

    public static com.google.protobuf.Parser<ResponseHeader> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ResponseHeaderOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class CommonRes extends
      com.google.protobuf.GeneratedMessageLite<
          CommonRes, CommonRes.Builder> implements
      CommonResOrBuilder {
    private CommonRes() {
    }
    private ResponseHeader header_;
    public boolean hasHeader() {
      return header_ != null;
    }
    public ResponseHeader getHeader() {
      return header_ == null ? ResponseHeader.getDefaultInstance() : header_;
    }
    private void setHeader(ResponseHeader value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (header_ != null) {
        output.writeMessage(1, getHeader());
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
      memoizedSerializedSize = size;
      return size;
    }

    public static CommonRes parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CommonRes parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CommonRes parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(CommonRes prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          CommonRes, Builder> implements
        CommonResOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setHeader(ResponseHeader value) {
        copyOnWrite();
        instance.setHeader(value);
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
          return new CommonRes();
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
          CommonRes other = (CommonRes) arg1;
          header_ = (ResponseHeader) visitor.visitMessage(header_, other.header_);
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
                  ResponseHeader parsed = input.readMessage(ResponseHeader.parser(), extensionRegistry);
                  if (header_ != null) {
                    parsed = header_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  header_ = parsed;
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
            synchronized (CommonRes.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<CommonRes>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final CommonRes DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CommonRes();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static CommonRes getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<CommonRes> PARSER;

    public static com.google.protobuf.Parser<CommonRes> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CommonResOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class CommonResponseF extends
      com.google.protobuf.GeneratedMessageLite<
          CommonResponseF, CommonResponseF.Builder> implements
      CommonResponseFOrBuilder {
    private CommonResponseF() {
    }
    private ResponseHeader header_;
    public boolean hasHeader() {
      return header_ != null;
    }
    public ResponseHeader getHeader() {
      return header_ == null ? ResponseHeader.getDefaultInstance() : header_;
    }
    private void setHeader(ResponseHeader value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (header_ != null) {
        output.writeMessage(1, getHeader());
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
      memoizedSerializedSize = size;
      return size;
    }

    public static CommonResponseF parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CommonResponseF parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CommonResponseF parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(CommonResponseF prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          CommonResponseF, Builder> implements
        CommonResponseFOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setHeader(ResponseHeader value) {
        copyOnWrite();
        instance.setHeader(value);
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
          return new CommonResponseF();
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
          CommonResponseF other = (CommonResponseF) arg1;
          header_ = (ResponseHeader) visitor.visitMessage(header_, other.header_);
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
                  ResponseHeader parsed = input.readMessage(ResponseHeader.parser(), extensionRegistry);
                  if (header_ != null) {
                    parsed = header_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  header_ = parsed;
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
            synchronized (CommonResponseF.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<CommonResponseF>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final CommonResponseF DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CommonResponseF();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static CommonResponseF getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<CommonResponseF> PARSER;

    public static com.google.protobuf.Parser<CommonResponseF> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CommonResponseFOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class HeartbeatResponse extends
      com.google.protobuf.GeneratedMessageLite<
          HeartbeatResponse, HeartbeatResponse.Builder> implements
      HeartbeatResponseOrBuilder {
    private HeartbeatResponse() {
    }
    private ResponseHeader header_;
    public boolean hasHeader() {
      return header_ != null;
    }
    public ResponseHeader getHeader() {
      return header_ == null ? ResponseHeader.getDefaultInstance() : header_;
    }
    private void setHeader(ResponseHeader value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (header_ != null) {
        output.writeMessage(1, getHeader());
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
      memoizedSerializedSize = size;
      return size;
    }

    public static HeartbeatResponse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static HeartbeatResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static HeartbeatResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(HeartbeatResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          HeartbeatResponse, Builder> implements
        HeartbeatResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setHeader(ResponseHeader value) {
        copyOnWrite();
        instance.setHeader(value);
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
          return new HeartbeatResponse();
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
          HeartbeatResponse other = (HeartbeatResponse) arg1;
          header_ = (ResponseHeader) visitor.visitMessage(header_, other.header_);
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
                  ResponseHeader parsed = input.readMessage(ResponseHeader.parser(), extensionRegistry);
                  if (header_ != null) {
                    parsed = header_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  header_ = parsed;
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
            synchronized (HeartbeatResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<HeartbeatResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final HeartbeatResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new HeartbeatResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static HeartbeatResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<HeartbeatResponse> PARSER;

    public static com.google.protobuf.Parser<HeartbeatResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface HeartbeatResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class JoinQueueResponse extends
      com.google.protobuf.GeneratedMessageLite<
          JoinQueueResponse, JoinQueueResponse.Builder> implements
      JoinQueueResponseOrBuilder {
    private JoinQueueResponse() {
    }
    private ResponseHeader header_;
    public boolean hasHeader() {
      return header_ != null;
    }
    public ResponseHeader getHeader() {
      return header_ == null ? ResponseHeader.getDefaultInstance() : header_;
    }
    private void setHeader(ResponseHeader value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (header_ != null) {
        output.writeMessage(1, getHeader());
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
      memoizedSerializedSize = size;
      return size;
    }

    public static JoinQueueResponse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static JoinQueueResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static JoinQueueResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(JoinQueueResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          JoinQueueResponse, Builder> implements
        JoinQueueResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setHeader(ResponseHeader value) {
        copyOnWrite();
        instance.setHeader(value);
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
          return new JoinQueueResponse();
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
          JoinQueueResponse other = (JoinQueueResponse) arg1;
          header_ = (ResponseHeader) visitor.visitMessage(header_, other.header_);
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
                  ResponseHeader parsed = input.readMessage(ResponseHeader.parser(), extensionRegistry);
                  if (header_ != null) {
                    parsed = header_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  header_ = parsed;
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
            synchronized (JoinQueueResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<JoinQueueResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final JoinQueueResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new JoinQueueResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static JoinQueueResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<JoinQueueResponse> PARSER;

    public static com.google.protobuf.Parser<JoinQueueResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface JoinQueueResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class KickQueueResponse extends
      com.google.protobuf.GeneratedMessageLite<
          KickQueueResponse, KickQueueResponse.Builder> implements
      KickQueueResponseOrBuilder {
    private KickQueueResponse() {
    }
    private ResponseHeader header_;
    public boolean hasHeader() {
      return header_ != null;
    }
    public ResponseHeader getHeader() {
      return header_ == null ? ResponseHeader.getDefaultInstance() : header_;
    }
    private void setHeader(ResponseHeader value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (header_ != null) {
        output.writeMessage(1, getHeader());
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
      memoizedSerializedSize = size;
      return size;
    }

    public static KickQueueResponse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static KickQueueResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static KickQueueResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(KickQueueResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          KickQueueResponse, Builder> implements
        KickQueueResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setHeader(ResponseHeader value) {
        copyOnWrite();
        instance.setHeader(value);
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
          return new KickQueueResponse();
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
          KickQueueResponse other = (KickQueueResponse) arg1;
          header_ = (ResponseHeader) visitor.visitMessage(header_, other.header_);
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
                  ResponseHeader parsed = input.readMessage(ResponseHeader.parser(), extensionRegistry);
                  if (header_ != null) {
                    parsed = header_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  header_ = parsed;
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
            synchronized (KickQueueResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<KickQueueResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final KickQueueResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new KickQueueResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static KickQueueResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<KickQueueResponse> PARSER;

    public static com.google.protobuf.Parser<KickQueueResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface KickQueueResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class KickRoomUserResponse extends
      com.google.protobuf.GeneratedMessageLite<
          KickRoomUserResponse, KickRoomUserResponse.Builder> implements
      KickRoomUserResponseOrBuilder {
    private KickRoomUserResponse() {
    }
    private ResponseHeader header_;
    public boolean hasHeader() {
      return header_ != null;
    }
    public ResponseHeader getHeader() {
      return header_ == null ? ResponseHeader.getDefaultInstance() : header_;
    }
    private void setHeader(ResponseHeader value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (header_ != null) {
        output.writeMessage(1, getHeader());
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
      memoizedSerializedSize = size;
      return size;
    }

    public static KickRoomUserResponse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static KickRoomUserResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static KickRoomUserResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(KickRoomUserResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          KickRoomUserResponse, Builder> implements
        KickRoomUserResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setHeader(ResponseHeader value) {
        copyOnWrite();
        instance.setHeader(value);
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
          return new KickRoomUserResponse();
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
          KickRoomUserResponse other = (KickRoomUserResponse) arg1;
          header_ = (ResponseHeader) visitor.visitMessage(header_, other.header_);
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
                  ResponseHeader parsed = input.readMessage(ResponseHeader.parser(), extensionRegistry);
                  if (header_ != null) {
                    parsed = header_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  header_ = parsed;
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
            synchronized (KickRoomUserResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<KickRoomUserResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final KickRoomUserResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new KickRoomUserResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static KickRoomUserResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<KickRoomUserResponse> PARSER;

    public static com.google.protobuf.Parser<KickRoomUserResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface KickRoomUserResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class ApplyChorusResponse extends
      com.google.protobuf.GeneratedMessageLite<
          ApplyChorusResponse, ApplyChorusResponse.Builder> implements
      ApplyChorusResponseOrBuilder {
    private ApplyChorusResponse() {
    }
    private ResponseHeader header_;
    public boolean hasHeader() {
      return header_ != null;
    }
    public ResponseHeader getHeader() {
      return header_ == null ? ResponseHeader.getDefaultInstance() : header_;
    }
    private void setHeader(ResponseHeader value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (header_ != null) {
        output.writeMessage(1, getHeader());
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
      memoizedSerializedSize = size;
      return size;
    }

    public static ApplyChorusResponse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ApplyChorusResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ApplyChorusResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ApplyChorusResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ApplyChorusResponse, Builder> implements
        ApplyChorusResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setHeader(ResponseHeader value) {
        copyOnWrite();
        instance.setHeader(value);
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
          return new ApplyChorusResponse();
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
          ApplyChorusResponse other = (ApplyChorusResponse) arg1;
          header_ = (ResponseHeader) visitor.visitMessage(header_, other.header_);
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
                  ResponseHeader parsed = input.readMessage(ResponseHeader.parser(), extensionRegistry);
                  if (header_ != null) {
                    parsed = header_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  header_ = parsed;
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
            synchronized (ApplyChorusResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<ApplyChorusResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final ApplyChorusResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ApplyChorusResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ApplyChorusResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ApplyChorusResponse> PARSER;

    public static com.google.protobuf.Parser<ApplyChorusResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ApplyChorusResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class JoinRoomResponse extends
      com.google.protobuf.GeneratedMessageLite<
          JoinRoomResponse, JoinRoomResponse.Builder> implements
      JoinRoomResponseOrBuilder {
    private JoinRoomResponse() {
      token_ = "";
    }
    private ResponseHeader header_;
    public boolean hasHeader() {
      return header_ != null;
    }
    public ResponseHeader getHeader() {
      return header_ == null ? ResponseHeader.getDefaultInstance() : header_;
    }
    private void setHeader(ResponseHeader value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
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

    private long starlight_;
    public long getStarlight() {
      return starlight_;
    }
    private void setStarlight(long value) {
      starlight_ = value;
    }

    private int roomMode_;
    public int getRoomMode() {
      return roomMode_;
    }
    private void setRoomMode(int value) {
      roomMode_ = value;
    }

    private com.lorrenia.framework.chorus.GameProtos.GameEntry userInfo_;
    public boolean hasUserInfo() {
      return userInfo_ != null;
    }
    public com.lorrenia.framework.chorus.GameProtos.GameEntry getUserInfo() {
      return userInfo_ == null ? com.lorrenia.framework.chorus.GameProtos.GameEntry.getDefaultInstance() : userInfo_;
    }
    private void setUserInfo(com.lorrenia.framework.chorus.GameProtos.GameEntry value) {
      if (value == null) {
        throw new NullPointerException();
      }
      userInfo_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      if (!token_.isEmpty()) {
        output.writeString(2, token_);
      }
      if (starlight_ != 0L) {
        output.writeUInt64(3, starlight_);
      }
      if (roomMode_ != 0) {
        output.writeUInt32(4, roomMode_);
      }
      if (userInfo_ != null) {
        output.writeMessage(5, getUserInfo());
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
      if (!token_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, token_);
      }
      if (starlight_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(3, starlight_);
      }
      if (roomMode_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(4, roomMode_);
      }
      if (userInfo_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, getUserInfo());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static JoinRoomResponse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static JoinRoomResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static JoinRoomResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(JoinRoomResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          JoinRoomResponse, Builder> implements
        JoinRoomResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setHeader(ResponseHeader value) {
        copyOnWrite();
        instance.setHeader(value);
        return this;
      }

      public Builder setToken(String value) {
        copyOnWrite();
        instance.setToken(value);
        return this;
      }

      public Builder setStarlight(long value) {
        copyOnWrite();
        instance.setStarlight(value);
        return this;
      }

      public Builder setRoomMode(int value) {
        copyOnWrite();
        instance.setRoomMode(value);
        return this;
      }

      public Builder setUserInfo(com.lorrenia.framework.chorus.GameProtos.GameEntry value) {
        copyOnWrite();
        instance.setUserInfo(value);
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
          return new JoinRoomResponse();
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
          JoinRoomResponse other = (JoinRoomResponse) arg1;
          header_ = (ResponseHeader) visitor.visitMessage(header_, other.header_);
          token_ = visitor.visitString(!token_.isEmpty(), token_,
              !other.token_.isEmpty(), other.token_);
          starlight_ = visitor.visitLong(starlight_ != 0L, starlight_,
              other.starlight_ != 0L, other.starlight_);
          roomMode_ = visitor.visitInt(roomMode_ != 0, roomMode_,
              other.roomMode_ != 0, other.roomMode_);
          userInfo_ = (com.lorrenia.framework.chorus.GameProtos.GameEntry) visitor.visitMessage(userInfo_, other.userInfo_);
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
                  ResponseHeader parsed = input.readMessage(ResponseHeader.parser(), extensionRegistry);
                  if (header_ != null) {
                    parsed = header_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  header_ = parsed;
                  break;
                }
                case 18: {
                  token_ = input.readStringRequireUtf8();
                  break;
                }
                case 24: {
                  starlight_ = input.readUInt64();
                  break;
                }
                case 32: {
                  roomMode_ = input.readUInt32();
                  break;
                }
                case 42: {
                  com.lorrenia.framework.chorus.GameProtos.GameEntry parsed = input.readMessage(com.lorrenia.framework.chorus.GameProtos.GameEntry.parser(), extensionRegistry);
                  if (userInfo_ != null) {
                    parsed = userInfo_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  userInfo_ = parsed;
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
            synchronized (JoinRoomResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<JoinRoomResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final JoinRoomResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new JoinRoomResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static JoinRoomResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<JoinRoomResponse> PARSER;

    public static com.google.protobuf.Parser<JoinRoomResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface JoinRoomResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class IncrSyncResponse extends
      com.google.protobuf.GeneratedMessageLite<
          IncrSyncResponse, IncrSyncResponse.Builder> implements
      IncrSyncResponseOrBuilder {
    private IncrSyncResponse() {
      source_ = "";
      packets_ = emptyProtobufList();
    }
    private ResponseHeader header_;
    public boolean hasHeader() {
      return header_ != null;
    }
    public ResponseHeader getHeader() {
      return header_ == null ? ResponseHeader.getDefaultInstance() : header_;
    }
    private void setHeader(ResponseHeader value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
    }

    private long reqDataAfterVersion_;
    public long getReqDataAfterVersion() {
      return reqDataAfterVersion_;
    }
    private void setReqDataAfterVersion(long value) {
      reqDataAfterVersion_ = value;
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

    private com.google.protobuf.Internal.ProtobufList<com.lorrenia.framework.chorus.SeatProtos.DataPacket> packets_;
    public java.util.List<com.lorrenia.framework.chorus.SeatProtos.DataPacket> getPacketsList() {
      return packets_;
    }
    public int getPacketsCount() {
      return packets_.size();
    }
    public com.lorrenia.framework.chorus.SeatProtos.DataPacket getPackets(int index) {
      return packets_.get(index);
    }
    private void ensurePacketsIsMutable() {
      if (!packets_.isModifiable()) {
        packets_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(packets_);
      }
    }
    private void addPackets(com.lorrenia.framework.chorus.SeatProtos.DataPacket value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensurePacketsIsMutable();
      packets_.add(value);
    }
    private void addAllPackets(
        java.lang.Iterable<? extends com.lorrenia.framework.chorus.SeatProtos.DataPacket> values) {
      ensurePacketsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, packets_);
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      if (reqDataAfterVersion_ != 0L) {
        output.writeUInt64(2, reqDataAfterVersion_);
      }
      if (!source_.isEmpty()) {
        output.writeString(3, source_);
      }
      if (uuid_ != 0L) {
        output.writeUInt64(4, uuid_);
      }
      for (int i = 0; i < packets_.size(); i++) {
        output.writeMessage(5, packets_.get(i));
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
      if (reqDataAfterVersion_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(2, reqDataAfterVersion_);
      }
      if (!source_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, source_);
      }
      if (uuid_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(4, uuid_);
      }
      for (int i = 0; i < packets_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, packets_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static IncrSyncResponse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IncrSyncResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IncrSyncResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(IncrSyncResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          IncrSyncResponse, Builder> implements
        IncrSyncResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setHeader(ResponseHeader value) {
        copyOnWrite();
        instance.setHeader(value);
        return this;
      }

      public Builder setReqDataAfterVersion(long value) {
        copyOnWrite();
        instance.setReqDataAfterVersion(value);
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

      public Builder addPackets(com.lorrenia.framework.chorus.SeatProtos.DataPacket value) {
        copyOnWrite();
        instance.addPackets(value);
        return this;
      }
      public Builder addAllPackets(
          java.lang.Iterable<? extends com.lorrenia.framework.chorus.SeatProtos.DataPacket> values) {
        copyOnWrite();
        instance.addAllPackets(values);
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
          return new IncrSyncResponse();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          packets_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          IncrSyncResponse other = (IncrSyncResponse) arg1;
          header_ = (ResponseHeader) visitor.visitMessage(header_, other.header_);
          reqDataAfterVersion_ = visitor.visitLong(reqDataAfterVersion_ != 0L, reqDataAfterVersion_,
              other.reqDataAfterVersion_ != 0L, other.reqDataAfterVersion_);
          source_ = visitor.visitString(!source_.isEmpty(), source_,
              !other.source_.isEmpty(), other.source_);
          uuid_ = visitor.visitLong(uuid_ != 0L, uuid_,
              other.uuid_ != 0L, other.uuid_);
          packets_ = visitor.visitList(packets_, other.packets_);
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
                  ResponseHeader parsed = input.readMessage(ResponseHeader.parser(), extensionRegistry);
                  if (header_ != null) {
                    parsed = header_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  header_ = parsed;
                  break;
                }
                case 16: {
                  reqDataAfterVersion_ = input.readUInt64();
                  break;
                }
                case 26: {
                  source_ = input.readStringRequireUtf8();
                  break;
                }
                case 32: {
                  uuid_ = input.readUInt64();
                  break;
                }
                case 42: {
                  if (!packets_.isModifiable()) {
                    packets_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(packets_);
                  }
                  packets_.add(
                      input.readMessage(com.lorrenia.framework.chorus.SeatProtos.DataPacket.parser(), extensionRegistry));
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
            synchronized (IncrSyncResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<IncrSyncResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final IncrSyncResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new IncrSyncResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static IncrSyncResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<IncrSyncResponse> PARSER;

    public static com.google.protobuf.Parser<IncrSyncResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface IncrSyncResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class GetSingerStreamInfoResponse extends
      com.google.protobuf.GeneratedMessageLite<
          GetSingerStreamInfoResponse, GetSingerStreamInfoResponse.Builder> implements
      GetSingerStreamInfoResponseOrBuilder {
    private GetSingerStreamInfoResponse() {
      streamInfo_ = "";
    }
    private ResponseHeader header_;
    public boolean hasHeader() {
      return header_ != null;
    }
    public ResponseHeader getHeader() {
      return header_ == null ? ResponseHeader.getDefaultInstance() : header_;
    }
    private void setHeader(ResponseHeader value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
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

    private int streamType_;
    public int getStreamType() {
      return streamType_;
    }
    private void setStreamType(int value) {
      streamType_ = value;
    }

    private int roomMode_;
    public int getRoomMode() {
      return roomMode_;
    }
    private void setRoomMode(int value) {
      roomMode_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      if (!streamInfo_.isEmpty()) {
        output.writeString(2, streamInfo_);
      }
      if (streamType_ != 0) {
        output.writeUInt32(3, streamType_);
      }
      if (roomMode_ != 0) {
        output.writeUInt32(4, roomMode_);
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
      if (!streamInfo_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, streamInfo_);
      }
      if (streamType_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, streamType_);
      }
      if (roomMode_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(4, roomMode_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static GetSingerStreamInfoResponse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetSingerStreamInfoResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetSingerStreamInfoResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetSingerStreamInfoResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetSingerStreamInfoResponse, Builder> implements
        GetSingerStreamInfoResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setHeader(ResponseHeader value) {
        copyOnWrite();
        instance.setHeader(value);
        return this;
      }

      public Builder setStreamInfo(String value) {
        copyOnWrite();
        instance.setStreamInfo(value);
        return this;
      }

      public Builder setStreamType(int value) {
        copyOnWrite();
        instance.setStreamType(value);
        return this;
      }

      public Builder setRoomMode(int value) {
        copyOnWrite();
        instance.setRoomMode(value);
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
          return new GetSingerStreamInfoResponse();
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
          GetSingerStreamInfoResponse other = (GetSingerStreamInfoResponse) arg1;
          header_ = (ResponseHeader) visitor.visitMessage(header_, other.header_);
          streamInfo_ = visitor.visitString(!streamInfo_.isEmpty(), streamInfo_,
              !other.streamInfo_.isEmpty(), other.streamInfo_);
          streamType_ = visitor.visitInt(streamType_ != 0, streamType_,
              other.streamType_ != 0, other.streamType_);
          roomMode_ = visitor.visitInt(roomMode_ != 0, roomMode_,
              other.roomMode_ != 0, other.roomMode_);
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
                  ResponseHeader parsed = input.readMessage(ResponseHeader.parser(), extensionRegistry);
                  if (header_ != null) {
                    parsed = header_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  header_ = parsed;
                  break;
                }
                case 18: {
                  streamInfo_ = input.readStringRequireUtf8();
                  break;
                }
                case 24: {
                  streamType_ = input.readUInt32();
                  break;
                }
                case 32: {
                  roomMode_ = input.readUInt32();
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
            synchronized (GetSingerStreamInfoResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<GetSingerStreamInfoResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final GetSingerStreamInfoResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetSingerStreamInfoResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetSingerStreamInfoResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetSingerStreamInfoResponse> PARSER;

    public static com.google.protobuf.Parser<GetSingerStreamInfoResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetSingerStreamInfoResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class GetSeatResponse extends
      com.google.protobuf.GeneratedMessageLite<
          GetSeatResponse, GetSeatResponse.Builder> implements
      GetSeatResponseOrBuilder {
    private GetSeatResponse() {
      seatInfo_ = emptyProtobufList();
    }
    private ResponseHeader header_;
    public boolean hasHeader() {
      return header_ != null;
    }
    public ResponseHeader getHeader() {
      return header_ == null ? ResponseHeader.getDefaultInstance() : header_;
    }
    private void setHeader(ResponseHeader value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
    }

    private com.google.protobuf.Internal.ProtobufList<com.lorrenia.framework.chorus.GatewayMessages.SyncInfo> seatInfo_;
    public java.util.List<com.lorrenia.framework.chorus.GatewayMessages.SyncInfo> getSeatInfoList() {
      return seatInfo_;
    }
    public int getSeatInfoCount() {
      return seatInfo_.size();
    }
    public com.lorrenia.framework.chorus.GatewayMessages.SyncInfo getSeatInfo(int index) {
      return seatInfo_.get(index);
    }
    private void ensureSeatInfoIsMutable() {
      if (!seatInfo_.isModifiable()) {
        seatInfo_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(seatInfo_);
      }
    }
    private void addSeatInfo(com.lorrenia.framework.chorus.GatewayMessages.SyncInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureSeatInfoIsMutable();
      seatInfo_.add(value);
    }
    private void addAllSeatInfo(
        java.lang.Iterable<? extends com.lorrenia.framework.chorus.GatewayMessages.SyncInfo> values) {
      ensureSeatInfoIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, seatInfo_);
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      for (int i = 0; i < seatInfo_.size(); i++) {
        output.writeMessage(2, seatInfo_.get(i));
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
      for (int i = 0; i < seatInfo_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, seatInfo_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static GetSeatResponse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetSeatResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetSeatResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetSeatResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetSeatResponse, Builder> implements
        GetSeatResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setHeader(ResponseHeader value) {
        copyOnWrite();
        instance.setHeader(value);
        return this;
      }

      public Builder addSeatInfo(com.lorrenia.framework.chorus.GatewayMessages.SyncInfo value) {
        copyOnWrite();
        instance.addSeatInfo(value);
        return this;
      }
      public Builder addAllSeatInfo(
          java.lang.Iterable<? extends com.lorrenia.framework.chorus.GatewayMessages.SyncInfo> values) {
        copyOnWrite();
        instance.addAllSeatInfo(values);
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
          return new GetSeatResponse();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          seatInfo_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GetSeatResponse other = (GetSeatResponse) arg1;
          header_ = (ResponseHeader) visitor.visitMessage(header_, other.header_);
          seatInfo_ = visitor.visitList(seatInfo_, other.seatInfo_);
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
                  ResponseHeader parsed = input.readMessage(ResponseHeader.parser(), extensionRegistry);
                  if (header_ != null) {
                    parsed = header_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  header_ = parsed;
                  break;
                }
                case 18: {
                  if (!seatInfo_.isModifiable()) {
                    seatInfo_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(seatInfo_);
                  }
                  seatInfo_.add(
                      input.readMessage(com.lorrenia.framework.chorus.GatewayMessages.SyncInfo.parser(), extensionRegistry));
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
            synchronized (GetSeatResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<GetSeatResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final GetSeatResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetSeatResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetSeatResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetSeatResponse> PARSER;

    public static com.google.protobuf.Parser<GetSeatResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetSeatResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class GetQueueResponse extends
      com.google.protobuf.GeneratedMessageLite<
          GetQueueResponse, GetQueueResponse.Builder> implements
      GetQueueResponseOrBuilder {
    private GetQueueResponse() {
      queue_ = emptyProtobufList();
    }
    private ResponseHeader header_;
    public boolean hasHeader() {
      return header_ != null;
    }
    public ResponseHeader getHeader() {
      return header_ == null ? ResponseHeader.getDefaultInstance() : header_;
    }
    private void setHeader(ResponseHeader value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
    }

    private com.google.protobuf.Internal.ProtobufList<com.lorrenia.framework.chorus.ChorusProto.Join> queue_;
    public java.util.List<com.lorrenia.framework.chorus.ChorusProto.Join> getQueueList() {
      return queue_;
    }
    public int getQueueCount() {
      return queue_.size();
    }
    public com.lorrenia.framework.chorus.ChorusProto.Join getQueue(int index) {
      return queue_.get(index);
    }
    private void ensureQueueIsMutable() {
      if (!queue_.isModifiable()) {
        queue_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(queue_);
      }
    }
    private void addQueue(com.lorrenia.framework.chorus.ChorusProto.Join value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureQueueIsMutable();
      queue_.add(value);
    }
    private void addAllQueue(
        java.lang.Iterable<? extends com.lorrenia.framework.chorus.ChorusProto.Join> values) {
      ensureQueueIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, queue_);
    }

    private com.lorrenia.framework.chorus.ChorusProto.Performance singer_;
    public boolean hasSinger() {
      return singer_ != null;
    }
    public com.lorrenia.framework.chorus.ChorusProto.Performance getSinger() {
      return singer_ == null ? com.lorrenia.framework.chorus.ChorusProto.Performance.getDefaultInstance() : singer_;
    }
    private void setSinger(com.lorrenia.framework.chorus.ChorusProto.Performance value) {
      if (value == null) {
        throw new NullPointerException();
      }
      singer_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      for (int i = 0; i < queue_.size(); i++) {
        output.writeMessage(2, queue_.get(i));
      }
      if (singer_ != null) {
        output.writeMessage(3, getSinger());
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
      for (int i = 0; i < queue_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, queue_.get(i));
      }
      if (singer_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, getSinger());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static GetQueueResponse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetQueueResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetQueueResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetQueueResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetQueueResponse, Builder> implements
        GetQueueResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setHeader(ResponseHeader value) {
        copyOnWrite();
        instance.setHeader(value);
        return this;
      }

      public Builder addQueue(com.lorrenia.framework.chorus.ChorusProto.Join value) {
        copyOnWrite();
        instance.addQueue(value);
        return this;
      }
      public Builder addAllQueue(
          java.lang.Iterable<? extends com.lorrenia.framework.chorus.ChorusProto.Join> values) {
        copyOnWrite();
        instance.addAllQueue(values);
        return this;
      }

      public Builder setSinger(com.lorrenia.framework.chorus.ChorusProto.Performance value) {
        copyOnWrite();
        instance.setSinger(value);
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
          return new GetQueueResponse();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          queue_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GetQueueResponse other = (GetQueueResponse) arg1;
          header_ = (ResponseHeader) visitor.visitMessage(header_, other.header_);
          queue_ = visitor.visitList(queue_, other.queue_);
          singer_ = (com.lorrenia.framework.chorus.ChorusProto.Performance) visitor.visitMessage(singer_, other.singer_);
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
                  ResponseHeader parsed = input.readMessage(ResponseHeader.parser(), extensionRegistry);
                  if (header_ != null) {
                    parsed = header_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  header_ = parsed;
                  break;
                }
                case 18: {
                  if (!queue_.isModifiable()) {
                    queue_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(queue_);
                  }
                  queue_.add(
                      input.readMessage(com.lorrenia.framework.chorus.ChorusProto.Join.parser(), extensionRegistry));
                  break;
                }
                case 26: {
                  com.lorrenia.framework.chorus.ChorusProto.Performance parsed = input.readMessage(com.lorrenia.framework.chorus.ChorusProto.Performance.parser(), extensionRegistry);
                  if (singer_ != null) {
                    parsed = singer_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  singer_ = parsed;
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
            synchronized (GetQueueResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<GetQueueResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final GetQueueResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetQueueResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetQueueResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetQueueResponse> PARSER;

    public static com.google.protobuf.Parser<GetQueueResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetQueueResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class GetPkStatusResponse extends
      com.google.protobuf.GeneratedMessageLite<
          GetPkStatusResponse, GetPkStatusResponse.Builder> implements
      GetPkStatusResponseOrBuilder {
    private GetPkStatusResponse() {
      pkId_ = "";
      pkStatus_ = "";
      rankData_ = "";
    }
    private ResponseHeader header_;
    public boolean hasHeader() {
      return header_ != null;
    }
    public ResponseHeader getHeader() {
      return header_ == null ? ResponseHeader.getDefaultInstance() : header_;
    }
    private void setHeader(ResponseHeader value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
    }

    private String pkId_;
    public String getPkId() {
      return pkId_;
    }
    private void setPkId(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      pkId_ = value;
    }

    private String pkStatus_;
    public String getPkStatus() {
      return pkStatus_;
    }
    private void setPkStatus(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      pkStatus_ = value;
    }

    private com.lorrenia.framework.chorus.GameProtos.GameEntry inviteUser_;
    public boolean hasInviteUser() {
      return inviteUser_ != null;
    }
    public com.lorrenia.framework.chorus.GameProtos.GameEntry getInviteUser() {
      return inviteUser_ == null ? com.lorrenia.framework.chorus.GameProtos.GameEntry.getDefaultInstance() : inviteUser_;
    }
    private void setInviteUser(com.lorrenia.framework.chorus.GameProtos.GameEntry value) {
      if (value == null) {
        throw new NullPointerException();
      }
      inviteUser_ = value;
    }

    private long inviteLiveId_;
    public long getInviteLiveId() {
      return inviteLiveId_;
    }
    private void setInviteLiveId(long value) {
      inviteLiveId_ = value;
    }

    private long inviteStarlight_;
    public long getInviteStarlight() {
      return inviteStarlight_;
    }
    private void setInviteStarlight(long value) {
      inviteStarlight_ = value;
    }

    private com.lorrenia.framework.chorus.GameProtos.GameEntry beinviteUser_;
    public boolean hasBeinviteUser() {
      return beinviteUser_ != null;
    }
    public com.lorrenia.framework.chorus.GameProtos.GameEntry getBeinviteUser() {
      return beinviteUser_ == null ? com.lorrenia.framework.chorus.GameProtos.GameEntry.getDefaultInstance() : beinviteUser_;
    }
    private void setBeinviteUser(com.lorrenia.framework.chorus.GameProtos.GameEntry value) {
      if (value == null) {
        throw new NullPointerException();
      }
      beinviteUser_ = value;
    }

    private long beinviteLiveId_;
    public long getBeinviteLiveId() {
      return beinviteLiveId_;
    }
    private void setBeinviteLiveId(long value) {
      beinviteLiveId_ = value;
    }

    private long beinviteStarlight_;
    public long getBeinviteStarlight() {
      return beinviteStarlight_;
    }
    private void setBeinviteStarlight(long value) {
      beinviteStarlight_ = value;
    }

    private long currentTime_;
    public long getCurrentTime() {
      return currentTime_;
    }
    private void setCurrentTime(long value) {
      currentTime_ = value;
    }

    private long startTime_;
    public long getStartTime() {
      return startTime_;
    }
    private void setStartTime(long value) {
      startTime_ = value;
    }

    private long punishTime_;
    public long getPunishTime() {
      return punishTime_;
    }
    private void setPunishTime(long value) {
      punishTime_ = value;
    }

    private long stopTime_;
    public long getStopTime() {
      return stopTime_;
    }
    private void setStopTime(long value) {
      stopTime_ = value;
    }

    private String rankData_;
    public String getRankData() {
      return rankData_;
    }
    private void setRankData(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      rankData_ = value;
    }

    private long winUid_;
    public long getWinUid() {
      return winUid_;
    }
    private void setWinUid(long value) {
      winUid_ = value;
    }

    private int pkType_;
    public int getPkType() {
      return pkType_;
    }
    private void setPkType(int value) {
      pkType_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      if (!pkId_.isEmpty()) {
        output.writeString(2, pkId_);
      }
      if (!pkStatus_.isEmpty()) {
        output.writeString(3, pkStatus_);
      }
      if (inviteUser_ != null) {
        output.writeMessage(4, getInviteUser());
      }
      if (inviteLiveId_ != 0L) {
        output.writeUInt64(5, inviteLiveId_);
      }
      if (inviteStarlight_ != 0L) {
        output.writeUInt64(6, inviteStarlight_);
      }
      if (beinviteUser_ != null) {
        output.writeMessage(7, getBeinviteUser());
      }
      if (beinviteLiveId_ != 0L) {
        output.writeUInt64(8, beinviteLiveId_);
      }
      if (beinviteStarlight_ != 0L) {
        output.writeUInt64(9, beinviteStarlight_);
      }
      if (currentTime_ != 0L) {
        output.writeUInt64(10, currentTime_);
      }
      if (startTime_ != 0L) {
        output.writeUInt64(11, startTime_);
      }
      if (punishTime_ != 0L) {
        output.writeUInt64(12, punishTime_);
      }
      if (stopTime_ != 0L) {
        output.writeUInt64(13, stopTime_);
      }
      if (!rankData_.isEmpty()) {
        output.writeString(14, rankData_);
      }
      if (winUid_ != 0L) {
        output.writeUInt64(15, winUid_);
      }
      if (pkType_ != 0) {
        output.writeUInt32(16, pkType_);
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
      if (!pkId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, pkId_);
      }
      if (!pkStatus_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, pkStatus_);
      }
      if (inviteUser_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(4, getInviteUser());
      }
      if (inviteLiveId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(5, inviteLiveId_);
      }
      if (inviteStarlight_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(6, inviteStarlight_);
      }
      if (beinviteUser_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(7, getBeinviteUser());
      }
      if (beinviteLiveId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(8, beinviteLiveId_);
      }
      if (beinviteStarlight_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(9, beinviteStarlight_);
      }
      if (currentTime_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(10, currentTime_);
      }
      if (startTime_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(11, startTime_);
      }
      if (punishTime_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(12, punishTime_);
      }
      if (stopTime_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(13, stopTime_);
      }
      if (!rankData_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(14, rankData_);
      }
      if (winUid_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(15, winUid_);
      }
      if (pkType_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(16, pkType_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static GetPkStatusResponse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetPkStatusResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetPkStatusResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetPkStatusResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GetPkStatusResponse, Builder> implements
        GetPkStatusResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setHeader(ResponseHeader value) {
        copyOnWrite();
        instance.setHeader(value);
        return this;
      }

      public Builder setPkId(String value) {
        copyOnWrite();
        instance.setPkId(value);
        return this;
      }

      public Builder setPkStatus(String value) {
        copyOnWrite();
        instance.setPkStatus(value);
        return this;
      }

      public Builder setInviteUser(com.lorrenia.framework.chorus.GameProtos.GameEntry value) {
        copyOnWrite();
        instance.setInviteUser(value);
        return this;
      }

      public Builder setInviteLiveId(long value) {
        copyOnWrite();
        instance.setInviteLiveId(value);
        return this;
      }

      public Builder setInviteStarlight(long value) {
        copyOnWrite();
        instance.setInviteStarlight(value);
        return this;
      }

      public Builder setBeinviteUser(com.lorrenia.framework.chorus.GameProtos.GameEntry value) {
        copyOnWrite();
        instance.setBeinviteUser(value);
        return this;
      }

      public Builder setBeinviteLiveId(long value) {
        copyOnWrite();
        instance.setBeinviteLiveId(value);
        return this;
      }

      public Builder setBeinviteStarlight(long value) {
        copyOnWrite();
        instance.setBeinviteStarlight(value);
        return this;
      }

      public Builder setCurrentTime(long value) {
        copyOnWrite();
        instance.setCurrentTime(value);
        return this;
      }

      public Builder setStartTime(long value) {
        copyOnWrite();
        instance.setStartTime(value);
        return this;
      }

      public Builder setPunishTime(long value) {
        copyOnWrite();
        instance.setPunishTime(value);
        return this;
      }

      public Builder setStopTime(long value) {
        copyOnWrite();
        instance.setStopTime(value);
        return this;
      }

      public Builder setRankData(String value) {
        copyOnWrite();
        instance.setRankData(value);
        return this;
      }

      public Builder setWinUid(long value) {
        copyOnWrite();
        instance.setWinUid(value);
        return this;
      }

      public Builder setPkType(int value) {
        copyOnWrite();
        instance.setPkType(value);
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
          return new GetPkStatusResponse();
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
          GetPkStatusResponse other = (GetPkStatusResponse) arg1;
          header_ = (ResponseHeader) visitor.visitMessage(header_, other.header_);
          pkId_ = visitor.visitString(!pkId_.isEmpty(), pkId_,
              !other.pkId_.isEmpty(), other.pkId_);
          pkStatus_ = visitor.visitString(!pkStatus_.isEmpty(), pkStatus_,
              !other.pkStatus_.isEmpty(), other.pkStatus_);
          inviteUser_ = (com.lorrenia.framework.chorus.GameProtos.GameEntry) visitor.visitMessage(inviteUser_, other.inviteUser_);
          inviteLiveId_ = visitor.visitLong(inviteLiveId_ != 0L, inviteLiveId_,
              other.inviteLiveId_ != 0L, other.inviteLiveId_);
          inviteStarlight_ = visitor.visitLong(inviteStarlight_ != 0L, inviteStarlight_,
              other.inviteStarlight_ != 0L, other.inviteStarlight_);
          beinviteUser_ = (com.lorrenia.framework.chorus.GameProtos.GameEntry) visitor.visitMessage(beinviteUser_, other.beinviteUser_);
          beinviteLiveId_ = visitor.visitLong(beinviteLiveId_ != 0L, beinviteLiveId_,
              other.beinviteLiveId_ != 0L, other.beinviteLiveId_);
          beinviteStarlight_ = visitor.visitLong(beinviteStarlight_ != 0L, beinviteStarlight_,
              other.beinviteStarlight_ != 0L, other.beinviteStarlight_);
          currentTime_ = visitor.visitLong(currentTime_ != 0L, currentTime_,
              other.currentTime_ != 0L, other.currentTime_);
          startTime_ = visitor.visitLong(startTime_ != 0L, startTime_,
              other.startTime_ != 0L, other.startTime_);
          punishTime_ = visitor.visitLong(punishTime_ != 0L, punishTime_,
              other.punishTime_ != 0L, other.punishTime_);
          stopTime_ = visitor.visitLong(stopTime_ != 0L, stopTime_,
              other.stopTime_ != 0L, other.stopTime_);
          rankData_ = visitor.visitString(!rankData_.isEmpty(), rankData_,
              !other.rankData_.isEmpty(), other.rankData_);
          winUid_ = visitor.visitLong(winUid_ != 0L, winUid_,
              other.winUid_ != 0L, other.winUid_);
          pkType_ = visitor.visitInt(pkType_ != 0, pkType_,
              other.pkType_ != 0, other.pkType_);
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
                  ResponseHeader parsed = input.readMessage(ResponseHeader.parser(), extensionRegistry);
                  if (header_ != null) {
                    parsed = header_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  header_ = parsed;
                  break;
                }
                case 18: {
                  pkId_ = input.readStringRequireUtf8();
                  break;
                }
                case 26: {
                  pkStatus_ = input.readStringRequireUtf8();
                  break;
                }
                case 34: {
                  com.lorrenia.framework.chorus.GameProtos.GameEntry parsed = input.readMessage(com.lorrenia.framework.chorus.GameProtos.GameEntry.parser(), extensionRegistry);
                  if (inviteUser_ != null) {
                    parsed = inviteUser_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  inviteUser_ = parsed;
                  break;
                }
                case 40: {
                  inviteLiveId_ = input.readUInt64();
                  break;
                }
                case 48: {
                  inviteStarlight_ = input.readUInt64();
                  break;
                }
                case 58: {
                  com.lorrenia.framework.chorus.GameProtos.GameEntry parsed = input.readMessage(com.lorrenia.framework.chorus.GameProtos.GameEntry.parser(), extensionRegistry);
                  if (beinviteUser_ != null) {
                    parsed = beinviteUser_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  beinviteUser_ = parsed;
                  break;
                }
                case 64: {
                  beinviteLiveId_ = input.readUInt64();
                  break;
                }
                case 72: {
                  beinviteStarlight_ = input.readUInt64();
                  break;
                }
                case 80: {
                  currentTime_ = input.readUInt64();
                  break;
                }
                case 88: {
                  startTime_ = input.readUInt64();
                  break;
                }
                case 96: {
                  punishTime_ = input.readUInt64();
                  break;
                }
                case 104: {
                  stopTime_ = input.readUInt64();
                  break;
                }
                case 114: {
                  rankData_ = input.readStringRequireUtf8();
                  break;
                }
                case 120: {
                  winUid_ = input.readUInt64();
                  break;
                }
                case 128: {
                  pkType_ = input.readUInt32();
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
            synchronized (GetPkStatusResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<GetPkStatusResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final GetPkStatusResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetPkStatusResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetPkStatusResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetPkStatusResponse> PARSER;

    public static com.google.protobuf.Parser<GetPkStatusResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetPkStatusResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  public static final class ChorusSettlementResponse extends
      com.google.protobuf.GeneratedMessageLite<
          ChorusSettlementResponse, ChorusSettlementResponse.Builder> implements
      ChorusSettlementResponseOrBuilder {
    private ChorusSettlementResponse() {
    }
    private ResponseHeader header_;
    public boolean hasHeader() {
      return header_ != null;
    }
    public ResponseHeader getHeader() {
      return header_ == null ? ResponseHeader.getDefaultInstance() : header_;
    }
    private void setHeader(ResponseHeader value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
    }

    private int singerGold_;
    public int getSingerGold() {
      return singerGold_;
    }
    private void setSingerGold(int value) {
      singerGold_ = value;
    }

    private int roomCreatorGold_;
    public int getRoomCreatorGold() {
      return roomCreatorGold_;
    }
    private void setRoomCreatorGold(int value) {
      roomCreatorGold_ = value;
    }

    private int starlight_;
    public int getStarlight() {
      return starlight_;
    }
    private void setStarlight(int value) {
      starlight_ = value;
    }

    private long singingId_;
    public long getSingingId() {
      return singingId_;
    }
    private void setSingingId(long value) {
      singingId_ = value;
    }

    private int chorusSingerGold_;
    public int getChorusSingerGold() {
      return chorusSingerGold_;
    }
    private void setChorusSingerGold(int value) {
      chorusSingerGold_ = value;
    }

    private int chorusRoomCreatorGold_;
    public int getChorusRoomCreatorGold() {
      return chorusRoomCreatorGold_;
    }
    private void setChorusRoomCreatorGold(int value) {
      chorusRoomCreatorGold_ = value;
    }

    private int chorusStarlight_;
    public int getChorusStarlight() {
      return chorusStarlight_;
    }
    private void setChorusStarlight(int value) {
      chorusStarlight_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      if (singerGold_ != 0) {
        output.writeUInt32(2, singerGold_);
      }
      if (roomCreatorGold_ != 0) {
        output.writeUInt32(3, roomCreatorGold_);
      }
      if (starlight_ != 0) {
        output.writeUInt32(4, starlight_);
      }
      if (singingId_ != 0L) {
        output.writeUInt64(5, singingId_);
      }
      if (chorusSingerGold_ != 0) {
        output.writeUInt32(6, chorusSingerGold_);
      }
      if (chorusRoomCreatorGold_ != 0) {
        output.writeUInt32(7, chorusRoomCreatorGold_);
      }
      if (chorusStarlight_ != 0) {
        output.writeUInt32(8, chorusStarlight_);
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
      if (singerGold_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, singerGold_);
      }
      if (roomCreatorGold_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, roomCreatorGold_);
      }
      if (starlight_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(4, starlight_);
      }
      if (singingId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(5, singingId_);
      }
      if (chorusSingerGold_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(6, chorusSingerGold_);
      }
      if (chorusRoomCreatorGold_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(7, chorusRoomCreatorGold_);
      }
      if (chorusStarlight_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(8, chorusStarlight_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static ChorusSettlementResponse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ChorusSettlementResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ChorusSettlementResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ChorusSettlementResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ChorusSettlementResponse, Builder> implements
        ChorusSettlementResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setHeader(ResponseHeader value) {
        copyOnWrite();
        instance.setHeader(value);
        return this;
      }

      public Builder setSingerGold(int value) {
        copyOnWrite();
        instance.setSingerGold(value);
        return this;
      }

      public Builder setRoomCreatorGold(int value) {
        copyOnWrite();
        instance.setRoomCreatorGold(value);
        return this;
      }

      public Builder setStarlight(int value) {
        copyOnWrite();
        instance.setStarlight(value);
        return this;
      }

      public Builder setSingingId(long value) {
        copyOnWrite();
        instance.setSingingId(value);
        return this;
      }

      public Builder setChorusSingerGold(int value) {
        copyOnWrite();
        instance.setChorusSingerGold(value);
        return this;
      }

      public Builder setChorusRoomCreatorGold(int value) {
        copyOnWrite();
        instance.setChorusRoomCreatorGold(value);
        return this;
      }

      public Builder setChorusStarlight(int value) {
        copyOnWrite();
        instance.setChorusStarlight(value);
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
          return new ChorusSettlementResponse();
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
          ChorusSettlementResponse other = (ChorusSettlementResponse) arg1;
          header_ = (ResponseHeader) visitor.visitMessage(header_, other.header_);
          singerGold_ = visitor.visitInt(singerGold_ != 0, singerGold_,
              other.singerGold_ != 0, other.singerGold_);
          roomCreatorGold_ = visitor.visitInt(roomCreatorGold_ != 0, roomCreatorGold_,
              other.roomCreatorGold_ != 0, other.roomCreatorGold_);
          starlight_ = visitor.visitInt(starlight_ != 0, starlight_,
              other.starlight_ != 0, other.starlight_);
          singingId_ = visitor.visitLong(singingId_ != 0L, singingId_,
              other.singingId_ != 0L, other.singingId_);
          chorusSingerGold_ = visitor.visitInt(chorusSingerGold_ != 0, chorusSingerGold_,
              other.chorusSingerGold_ != 0, other.chorusSingerGold_);
          chorusRoomCreatorGold_ = visitor.visitInt(chorusRoomCreatorGold_ != 0, chorusRoomCreatorGold_,
              other.chorusRoomCreatorGold_ != 0, other.chorusRoomCreatorGold_);
          chorusStarlight_ = visitor.visitInt(chorusStarlight_ != 0, chorusStarlight_,
              other.chorusStarlight_ != 0, other.chorusStarlight_);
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
                  ResponseHeader parsed = input.readMessage(ResponseHeader.parser(), extensionRegistry);
                  if (header_ != null) {
                    parsed = header_.toBuilder().mergeFrom(parsed).buildPartial();
                  }
                  header_ = parsed;
                  break;
                }
                case 16: {
                  singerGold_ = input.readUInt32();
                  break;
                }
                case 24: {
                  roomCreatorGold_ = input.readUInt32();
                  break;
                }
                case 32: {
                  starlight_ = input.readUInt32();
                  break;
                }
                case 40: {
                  singingId_ = input.readUInt64();
                  break;
                }
                case 48: {
                  chorusSingerGold_ = input.readUInt32();
                  break;
                }
                case 56: {
                  chorusRoomCreatorGold_ = input.readUInt32();
                  break;
                }
                case 64: {
                  chorusStarlight_ = input.readUInt32();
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
            synchronized (ChorusSettlementResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<ChorusSettlementResponse>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final ChorusSettlementResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ChorusSettlementResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ChorusSettlementResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ChorusSettlementResponse> PARSER;

    public static com.google.protobuf.Parser<ChorusSettlementResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ChorusSettlementResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
}
