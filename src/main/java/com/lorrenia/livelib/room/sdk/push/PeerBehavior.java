/*
 * Switches an iRoom peer between pushing, pulling and idle by building a LegacyCmd. The command is
 * serialized to JSON with fastjson and sent as a single Cmd for the room through changeBehavior.
 * Push and play then install a join hook: push accepts peers joining, play rejects them. Idle only
 * sends its command and leaves whatever hook was set before in place.
 */
package com.lorrenia.livelib.room.sdk.push;

import android.text.TextUtils;

import com.ixnefen.pi_iroom.PIiRoomPeer;
import com.ixnefen.pi_iroom.data.Cmd;
import com.ixnefen.pi_iroom.data.CmdTarget;
import com.ixnefen.pi_iroom.data.LegacyCmd;
import com.ixnefen.pi_iroom.data.PushTargetConfig;
import com.ixnefen.pi_iroom.utils.PeerHook;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;

public final class PeerBehavior {
    /**
     * Answers true to every onPeerJoined call, whatever the arguments.
     */
    static class AcceptJoinHook extends PeerHook {
        @Override
        public boolean onPeerJoined(long l, String s) {
            return true;
        }
    }

    /**
     * 拒绝其他流进入
     */
    static class RejectJoinHook extends PeerHook {
        @Override
        public boolean onPeerJoined(long l, String s) {
            return false;
        }
    }

    /**
     * 开始推流，同时接受其他流进入
     *
     * @param audioOnly 是否只推送音频流
     */
    public static void startPush(PIiRoomPeer peer, long room, boolean audioOnly, String push_url) {
        // Same as the five-argument form with forceStart false.
        startPush(peer, room, audioOnly, false, push_url);
    }

    /**
     * 开始推流，同时接受其他流进入
     *
     * @param audioOnly 是否只推送音频流
     */
    public static void startPush(PIiRoomPeer peer, long room, boolean audioOnly, boolean forceStart, String push_url) {
        LegacyCmd cmd = new LegacyCmd();
        // The URL is only sent when non-empty; if encoding throws, an empty string is sent
        // instead.
        if (!TextUtils.isEmpty(push_url)) {
            String dcdnUrlEnc = "";
            try {
                dcdnUrlEnc = URLEncoder.encode(push_url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            cmd.setPush_url_turnp(dcdnUrlEnc);
        }
        cmd.setLeave_origin_behavior(1);
        cmd.setPush_mode(2);
        cmd.setPlay_mode(2);
        cmd.setPlay_stream_mode(2);
        cmd.setForce_start(forceStart);
        PushTargetConfig push_config = new PushTargetConfig();
        if (audioOnly) {
            push_config.setTcs_mode(4);
            // Audio-only pushes at a tenth of the video bitrate, 80 instead of 800.
            push_config.setBitrate(800 / 10);
        } else {
            push_config.setTcs_mode(5);
            push_config.setBitrate(800);
        }

        cmd.setPush_config(push_config);
        // The hook is installed only after the behavior command has been handed to the peer.
        peer.changeBehavior(false, Collections.singletonList(new Cmd(room, com.alibaba.fastjson.JSON.toJSONString(cmd))));
        peer.setPeerHook(new AcceptJoinHook());
    }

    public static void startPlay(PIiRoomPeer peer, long room, boolean useDefaultFlow, String defaultFlowUid) {
        startPlay(peer, room, useDefaultFlow, defaultFlowUid, false);
    }

    /**
     * 开始拉流，同时拒绝其他流进入
     *
     * @param useDefaultFlow  是否只拉取指定用户的流
     * @param defaultFlowUid 指定用户的uid
     */
    public static void startPlay(PIiRoomPeer peer, long room, boolean useDefaultFlow, String defaultFlowUid, boolean forceStart) {
        LegacyCmd cmd = new LegacyCmd();
        cmd.setLeave_origin_behavior(1);
        cmd.setPush_mode(1);
        // With a default flow, play targets exactly one user id; defaultFlowUid is passed through
        // even if null.
        if (useDefaultFlow) {
            cmd.setPlay_mode(3);
            cmd.setPlay_targets(Collections.singletonList(new CmdTarget(defaultFlowUid)));
            cmd.setPlay_stream_mode(4);
        } else {
            cmd.setPlay_mode(2);
            cmd.setPlay_stream_mode(1);
        }
        cmd.setForce_start(forceStart);
        peer.changeBehavior(false, Collections.singletonList(new Cmd(room, com.alibaba.fastjson.JSON.toJSONString(cmd))));
        peer.setPeerHook(new RejectJoinHook());
    }

    /**
     * Unlike startPush and startPlay, it sets neither leave_origin_behavior nor force_start, and
     * it does not change the peer hook.
     */
    public static void setIdleBehavior(PIiRoomPeer peer, long room) {
        LegacyCmd cmd = new LegacyCmd();
        cmd.setPush_mode(1);
        cmd.setPlay_mode(1);
        peer.changeBehavior(false, Collections.singletonList(new Cmd(room, com.alibaba.fastjson.JSON.toJSONString(cmd))));
    }
}
