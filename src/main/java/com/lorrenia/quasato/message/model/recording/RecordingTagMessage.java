package com.lorrenia.quasato.message.model.recording;

import com.lorrenia.quasato.general.bean.RecordingRankTagBean;

import java.util.List;

/**
 * A message about a recording's tags in the inbox lists.
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class RecordingTagMessage {
    public String index;
    public String content;
    public String recordingCover;
    public String recordingId;
    public List<RecordingRankTagBean> recordingTagList;
    public String redirectUrl;
    public String songId;
    public String songName;
    public String userId;
    public String userName;
}
