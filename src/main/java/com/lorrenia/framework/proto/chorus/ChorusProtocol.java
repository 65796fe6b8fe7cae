package com.lorrenia.framework.proto.chorus;

/**
 * The gateway's error codes that the room code tells apart.
 */
public final class ChorusProtocol {
  private ChorusProtocol() {}

  public enum ErrorCode
      implements com.google.protobuf.Internal.EnumLite {
    SUCCESS(0),
    ROOM_OP_NO_AUTH(110005),
    LOGIC_REQUEST_DENIED(110006),
    UNRECOGNIZED(-1),
    ;

    public static final int SUCCESS_VALUE = 0;
    public static final int ROOM_OP_NO_AUTH_VALUE = 110005;
    public static final int LOGIC_REQUEST_DENIED_VALUE = 110006;

    public final int getNumber() {
      return value;
    }

    public static ErrorCode forNumber(int value) {
      switch (value) {
        case 0: return SUCCESS;
        case 110005: return ROOM_OP_NO_AUTH;
        case 110006: return LOGIC_REQUEST_DENIED;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ErrorCode>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ErrorCode> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ErrorCode>() {
            public ErrorCode findValueByNumber(int number) {
              return ErrorCode.forNumber(number);
            }
          };

    private final int value;

    private ErrorCode(int value) {
      this.value = value;
    }
  }
}
