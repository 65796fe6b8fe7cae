/*
 * Shows a system message row: bind writes chatContent into a single TextView and reapplies the
 * text_size_18 dimension through applyTextSize on every bind.
 */
package com.lorrenia.livelib.room.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.bean.ChatMessageBean;

/**
 * 系统消息
 */
public class LiveChatSystemMsgHolder extends BaseRoomHolder {

    @BindView(R2.id.live_room_chat_sys_content)
    public TextView textView;

    public LiveChatSystemMsgHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ChatMessageBean data) {
        textView.setText(data.chatContent);
        applyTextSize(textView, ResourceUtils.getDimension2(R.dimen.text_size_18));

    }
}
