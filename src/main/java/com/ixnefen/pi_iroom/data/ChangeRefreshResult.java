/*
 * Holds a parsed room-server reply, with nested types for signal commands (SigCmd, Dst, Uc) and
 * stream events. The top-level list getters return an empty list in place of null, so callers can
 * loop over them without checks; the nested types return their lists as stored. RoomServerClient
 * reads rs_result and play_targets, changes URLs in place and writes the object back to JSON.
 */
package com.ixnefen.pi_iroom.data;

import com.ixnefen.pi_iroom.core.PIiRoomMessage;

import java.util.Collections;
import java.util.List;

public class ChangeRefreshResult {

  private SigCmd sigcmd;
  private int refresh;
  private String app_private_data;
  /**
   * RoomServerClient treats 0 as success and only then rewrites URLs and caches the reply.
   */
  private int rs_result;
  private List<Long> joined_rooms;
  private List<PushTarget> push_targets;
  private List<PlayTarget> play_targets;
  private List<StreamEventCmd> stream_event_cmd;
  private RxConfig rx_config;

  public List<StreamEventCmd> getStream_event_cmd() {
    // Falls back to an immutable empty list when the field is null. A caller that wants to add
    // elements must first set a real list.
    return stream_event_cmd == null ? Collections.<StreamEventCmd>emptyList():stream_event_cmd;
  }

  public void setStream_event_cmd(List<StreamEventCmd> stream_event_cmd) {
    this.stream_event_cmd = stream_event_cmd;
  }

  public String getApp_private_data() {
    return app_private_data;
  }

  public void setApp_private_data(String app_private_data) {
    this.app_private_data = app_private_data;
  }

  public List<Long> getJoined_rooms() {
    // A non-null list is returned as is, so changes made through it stay in this result.
    return joined_rooms == null ? Collections.<Long>emptyList() : joined_rooms;
  }

  public void setJoined_rooms(List<Long> joined_rooms) {
    this.joined_rooms = joined_rooms;
  }

  public SigCmd getSigcmd() {
    return sigcmd;
  }

  public void setSigcmd(SigCmd sigcmd) {
    this.sigcmd = sigcmd;
  }

  public int getRefresh() {
    return refresh;
  }

  public void setRefresh(int refresh) {
    this.refresh = refresh;
  }

  public int getRs_result() {
    return rs_result;
  }

  public void setRs_result(int rs_result) {
    this.rs_result = rs_result;
  }

  public List<PushTarget> getPush_targets() {
    return push_targets == null ? Collections.<PushTarget>emptyList() : push_targets;
  }

  public void setPush_targets(List<PushTarget> push_targets) {
    this.push_targets = push_targets;
  }

  public List<PlayTarget> getPlay_targets() {
    // transformPlayUrls depends on this returning the stored list, so its URL changes show up when
    // the result is serialized again.
    return play_targets == null ? Collections.<PlayTarget>emptyList() : play_targets;
  }

  public void setPlay_targets(List<PlayTarget> play_targets) {
    this.play_targets = play_targets;
  }

  public RxConfig getRx_config() {
    return rx_config;
  }

  public void setRx_config(RxConfig rx_config) {
    this.rx_config = rx_config;
  }

  @Override
  public String toString() {
    // Prints the raw fields, so missing lists appear as null even though the getters return empty
    // lists.
    return "ChangeRefreshResult{" +
        "sigcmd=" + sigcmd +
        ", refresh=" + refresh +
        ", app_private_data='" + app_private_data + '\'' +
        ", rs_result=" + rs_result +
        ", joined_rooms=" + joined_rooms +
        ", push_targets=" + push_targets +
        ", play_targets=" + play_targets +
        ", stream_event_cmd=" + stream_event_cmd +
        ", rx_config=" + rx_config +
        '}';
  }

  /**
   * Pairs a message with a list of Dst entries. Neither getter here replaces null, unlike the
   * top-level lists.
   */
  public static class SigCmd {

    private PIiRoomMessage cmsg;
    private List<Dst> dst;

    public PIiRoomMessage getCmsg() {
      return cmsg;
    }

    public void setCmsg(PIiRoomMessage cmsg) {
      this.cmsg = cmsg;
    }

    public List<Dst> getDst() {
      return dst;
    }

    public void setDst(List<Dst> dst) {
      this.dst = dst;
    }

    @Override
    public String toString() {
      return "SigCmd{" +
          "cmsg=" + cmsg +
          ", dst=" + dst +
          '}';
    }

    /**
     * Each entry holds a rid, an optional bc message and an optional list of Uc entries; all are
     * returned as stored.
     */
    public static class Dst {

      private long rid;
      private PIiRoomMessage bc;
      private List<Uc> uc;

      public long getRid() {
        return rid;
      }

      public void setRid(long rid) {
        this.rid = rid;
      }

      public PIiRoomMessage getBc() {
        return bc;
      }

      public void setBc(PIiRoomMessage bc) {
        this.bc = bc;
      }

      public List<Uc> getUc() {
        return uc;
      }

      public void setUc(List<Uc> uc) {
        this.uc = uc;
      }

      @Override
      public String toString() {
        return "Dst{" +
            "rid=" + rid +
            ", bc=" + bc +
            ", uc=" + uc +
            '}';
      }

      /**
       * Pairs a uid string with its own message.
       */
      public static class Uc {

        private String uid;
        private PIiRoomMessage msg;

        public String getUid() {
          return uid;
        }

        public void setUid(String uid) {
          this.uid = uid;
        }

        public PIiRoomMessage getMsg() {
          return msg;
        }

        public void setMsg(PIiRoomMessage msg) {
          this.msg = msg;
        }

        @Override
        public String toString() {
          return "Uc{" +
              "uid='" + uid + '\'' +
              ", msg=" + msg +
              '}';
        }
      }
    }
  }

  /**
   * Groups events under a rid and a slot; getEvents may return null when no events were set.
   */
  public static class StreamEventCmd {
    private long rid;
    private int slot;
    private List<Event> events;

    public long getRid() {
      return rid;
    }

    public void setRid(long rid) {
      this.rid = rid;
    }

    public int getSlot() {
      return slot;
    }

    public void setSlot(int slot) {
      this.slot = slot;
    }

    public List<Event> getEvents() {
      return events;
    }

    /**
     * The parameter is named event but holds the whole list that replaces the stored one.
     */
    public void setEvents(List<Event> event) {
      this.events = event;
    }

    @Override
    public String toString() {
      return "StreamEventCmd{" +
          "rid=" + rid +
          ", slot=" + slot +
          ", events=" + events +
          '}';
    }

    /**
     * Keeps each event's content as an uninterpreted string.
     */
    public static class Event {
      private String content;

      public String getContent() {
        return content;
      }

      public void setContent(String content) {
        this.content = content;
      }

      @Override
      public String toString() {
        return "Event{" +
            "content='" + content + '\'' +
            '}';
      }
    }
  }
}
