/*
 * Describes one command with push, play and stream modes, targets and URLs, plus factories for the
 * preset commands. The create methods serialize each preset through JsonConverter into a Cmd for
 * each room, and RoomServerClient parses them back with parseLegacyCmd to check push and play
 * modes. None of these presets has play mode 4, so requests built only from them are never cached.
 */
package com.ixnefen.pi_iroom.data;

import com.ixnefen.pi_iroom.api.JsonConverter;

import java.util.ArrayList;
import java.util.List;

public class LegacyCmd {

  private String trans_seg_domain;
  private PushTargetConfig push_config;
  private int play_stream_mode;
  private boolean destroy_room;
  private int push_mode;
  private List<CmdTarget> push_targets;
  private int play_mode;
  private List<CmdTarget> play_targets;
  private boolean force_start;
  private String push_url_turnp;
  private String cdn_play_url;
  private int leave_origin_behavior;
  private int targets_filter_mode;

  /**
   * Push mode 2, play mode 2 and stream mode 2. The caller picks leave_origin_behavior, and
   * createJoinCmds passes 1 only for the first room when forceAllocNew is set.
   */
  public static LegacyCmd joiniRoomCmd(int leaveOriginBehavior) {
    LegacyCmd cmd = new LegacyCmd();
    cmd.setPush_mode(2);
    cmd.setPlay_mode(2);
    cmd.setDestroy_room(false);
    cmd.setLeave_origin_behavior(leaveOriginBehavior);
    cmd.setForce_start(false);
    cmd.setPlay_stream_mode(2);
    return cmd;
  }

  /**
   * Push mode 1, play mode 1 and stream mode 2, with leave_origin_behavior 0.
   */
  public static LegacyCmd leaveiRoomCmd() {
    LegacyCmd cmd = new LegacyCmd();
    cmd.setPush_mode(1);
    cmd.setPlay_mode(1);
    cmd.setDestroy_room(false);
    cmd.setPlay_stream_mode(2);
    cmd.setLeave_origin_behavior(0);
    cmd.setForce_start(false);
    return cmd;
  }

  /**
   * Differs from the leave preset in play mode 2 and stream mode 1.
   */
  public static LegacyCmd changeViewerCmd() {
    LegacyCmd cmd = new LegacyCmd();
    cmd.setPush_mode(1);
    cmd.setPlay_mode(2);
    cmd.setDestroy_room(false);
    cmd.setPlay_stream_mode(1);
    cmd.setLeave_origin_behavior(0);
    cmd.setForce_start(false);
    return cmd;
  }

  /**
   * Same modes as the leave preset but with destroy_room true. leave_origin_behavior is never set,
   * so it keeps the int default of 0.
   */
  public static LegacyCmd destroyiRoomCmd() {
    LegacyCmd cmd = new LegacyCmd();
    cmd.setPush_mode(1);
    cmd.setPlay_mode(1);
    cmd.setPlay_stream_mode(2);
    cmd.setForce_start(false);
    cmd.setDestroy_room(true);
    return cmd;
  }

  /**
   * Builds one leave Cmd for each room id, in array order; an empty array gives an empty list.
   */
  public static List<Cmd> createLeaveCmds(long[] roomIds, JsonConverter jsonConverter) {
    List<Cmd> cmds = new ArrayList<>();
    for (int i = 0; i < roomIds.length; i++) {
      cmds.add(new Cmd(roomIds[i], jsonConverter.legacyCmdToJson(LegacyCmd.leaveiRoomCmd())));
    }
    return cmds;
  }

  /**
   * Role 2 gets the join preset with leave_origin_behavior 0; any other role gets the viewer
   * preset. A null element in joinRooms fails when unboxed into Cmd's long rid.
   */
  public static List<Cmd> createChangeRoleCmds(List<Long> joinRooms, int role, JsonConverter jsonConverter) {
    List<Cmd> cmds = new ArrayList<>();
    for (Long joinedRoom: joinRooms) {
      String cmd;
      if (role == 2) {
        cmd = jsonConverter.legacyCmdToJson(LegacyCmd.joiniRoomCmd(0));
      } else {
        cmd = jsonConverter.legacyCmdToJson(LegacyCmd.changeViewerCmd());
      }
      cmds.add(new Cmd(joinedRoom, cmd));
    }
    return cmds;
  }

  /**
   * roomIds must have at least one element, because the first room is read directly. With an empty
   * array this throws ArrayIndexOutOfBoundsException.
   */
  public static List<Cmd> createJoinCmds(long[] roomIds, int role, boolean forceAllocNew, JsonConverter jsonConverter) {
    List<Cmd> cmds = new ArrayList<>();
    if (role == 2) {
      // Only the first room can carry leave_origin_behavior 1. For example, roomIds {7, 8} with
      // role 2 and forceAllocNew true yields join commands with values 1 and 0.
      cmds.add(new Cmd(roomIds[0], jsonConverter.legacyCmdToJson(LegacyCmd.joiniRoomCmd(forceAllocNew ? 1 : 0))));
    } else {
      cmds.add(new Cmd(roomIds[0], jsonConverter.legacyCmdToJson(LegacyCmd.changeViewerCmd())));
    }
    // Rooms after the first get the same presets as createChangeRoleCmds, in array order.
    for (int i = 1; i < roomIds.length; i++) {
      String cmd;
      if (role == 2) {
        cmd = jsonConverter.legacyCmdToJson(LegacyCmd.joiniRoomCmd(0));
      } else {
        cmd = jsonConverter.legacyCmdToJson(LegacyCmd.changeViewerCmd());
      }
      cmds.add(new Cmd(roomIds[i], cmd));
    }
    return cmds;
  }

  public String getTrans_seg_domain() {
    return trans_seg_domain;
  }

  public void setTrans_seg_domain(String trans_seg_domain) {
    this.trans_seg_domain = trans_seg_domain;
  }

  public PushTargetConfig getPush_config() {
    return push_config;
  }

  public void setPush_config(PushTargetConfig push_config) {
    this.push_config = push_config;
  }

  public int getPlay_stream_mode() {
    return play_stream_mode;
  }

  public void setPlay_stream_mode(int play_stream_mode) {
    this.play_stream_mode = play_stream_mode;
  }

  public boolean isDestroy_room() {
    return destroy_room;
  }

  public void setDestroy_room(boolean destroy_room) {
    this.destroy_room = destroy_room;
  }

  public int getPush_mode() {
    return push_mode;
  }

  public void setPush_mode(int push_mode) {
    this.push_mode = push_mode;
  }

  public int getPlay_mode() {
    return play_mode;
  }

  public void setPlay_mode(int play_mode) {
    this.play_mode = play_mode;
  }

  public boolean isForce_start() {
    return force_start;
  }

  public void setForce_start(boolean force_start) {
    this.force_start = force_start;
  }

  public int getLeave_origin_behavior() {
    return leave_origin_behavior;
  }

  public void setLeave_origin_behavior(int leave_origin_behavior) {
    this.leave_origin_behavior = leave_origin_behavior;
  }

  public List<CmdTarget> getPlay_targets() {
    return play_targets;
  }

  public void setPlay_targets(List<CmdTarget> play_targets) {
    this.play_targets = play_targets;
  }

  public List<CmdTarget> getPush_targets() {
    return push_targets;
  }

  public void setPush_targets(List<CmdTarget> push_targets) {
    this.push_targets = push_targets;
  }

  public String getPush_url_turnp() {
    return push_url_turnp;
  }

  public void setPush_url_turnp(String push_url_turnp) {
    this.push_url_turnp = push_url_turnp;
  }

  public String getCdn_play_url() {
    return cdn_play_url;
  }

  public void setCdn_play_url(String cdn_play_url) {
    this.cdn_play_url = cdn_play_url;
  }

  public int getTargets_filter_mode() {
    return targets_filter_mode;
  }

  public void setTargets_filter_mode(int targets_filter_mode) {
    this.targets_filter_mode = targets_filter_mode;
  }

  @Override
  public String toString() {
    // Lists destroy_room first, so the printed order differs from the field order.
    return "LegacyCmd{" +
        "destroy_room=" + destroy_room +
        ", push_config=" + push_config +
        ", push_mode=" + push_mode +
        ", push_targets=" + push_targets +
        ", play_mode=" + play_mode +
        ", play_targets=" + play_targets +
        ", force_start=" + force_start +
        ", play_stream_mode=" + play_stream_mode +
        ", trans_seg_domain='" + trans_seg_domain + '\'' +
        ", push_url_turnp='" + push_url_turnp + '\'' +
        ", cdn_play_url='" + cdn_play_url + '\'' +
        ", leave_origin_behavior=" + leave_origin_behavior +
        ", targets_filter_mode=" + targets_filter_mode +
        "}";
  }
}
