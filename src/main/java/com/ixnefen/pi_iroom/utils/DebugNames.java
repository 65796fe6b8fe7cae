/*
 * Turns numeric role, status and message-type codes into short labels for log lines, and any code
 * not listed maps to "UNKNOWN". Status and message types use the PIiRoomMessage constants, while
 * roles are matched against the literals 2, 3 and 4.
 */
package com.ixnefen.pi_iroom.utils;

import com.ixnefen.pi_iroom.core.PIiRoomMessage;

public final class DebugNames {
  public static String roleName(int role) {
    switch (role) {
      case 2:
        return "NORMAL";
      case 4:
        return "FLEX";
      case 3:
        return "VIEWER";
    }
    return "UNKNOWN";
  }

  public static String statusName(int status) {
    switch (status) {
      case PIiRoomMessage.MSG_VALID:
        return "VALID";
      case PIiRoomMessage.MSG_ERR_IGNORE:
        return "ERR_IGNORE";
      case PIiRoomMessage.MSG_ERR_REPORT:
        return "ERR_REPORT";
    }
    return "UNKNOWN";
  }

  public static String describeMessageOutput(
      long roomId, boolean isSysMsg, String uid, int msgType, String msg) {
    String msgTypeName;
    switch (msgType) {
      case PIiRoomMessage.PEER_JOINED:
        msgTypeName = "JOIN";
        break;
      case PIiRoomMessage.PEER_LEFT:
        msgTypeName = "LEFT";
        break;
      case PIiRoomMessage.IROOM_DESTROYED:
        msgTypeName = "DESTROY";
        break;
      default:
        msgTypeName = "UNKNOWN";
    }
    // System messages go to everyone, so "all" replaces the uid, giving a line such as
    // "onMessageOutput JOIN 7 all hi".
    String target = isSysMsg ? "all" : uid;
    return "onMessageOutput " + msgTypeName + " " + roomId + " " + target + " " + msg;
  }
}
