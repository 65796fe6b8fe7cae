/*
 * Renders guide rows: a hint view that stays hidden, the content text, and one action button whose
 * label depends on chatGuideType. bind restyles every view to its defaults, sets the label for
 * types 401 to 404, and installs a click listener that forwards the type to the adapter's
 * listener. The followed flag is the only state kept across binds. A tap on a 401 button sets it,
 * and it is cleared only when the holder receives a different message object.
 */
package com.lorrenia.livelib.room.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.bean.ChatMessageBean;
import com.lorrenia.livelib.room.adapter.ChatMessageAdapter;

/**
 * 聊天区引导消息
 */
public class LiveChatGuideHolder extends BaseRoomHolder {

    @BindView(R2.id.system_hint_name)
    public TextView textViewHint;
    @BindView(R2.id.live_chat_txv_content)
    public TextView textView;
    @BindView(R2.id.live_chat_guide_action)
    public TextView tvGuide;

    /**
     * Set by a follow tap and cleared when the holder is bound to a different message. While it
     * is true, the guide button ignores taps and a 401 row shows the followed look.
     */
    private boolean followed = false;
    /**
     * The message last bound, compared by reference. Rebinding the same object keeps followed; a
     * new object resets it.
     */
    private ChatMessageBean boundData;
    public ChatMessageAdapter.ChatActionListener listener;

    public LiveChatGuideHolder(View itemView, ChatMessageAdapter.ChatActionListener listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    public void bind(ChatMessageBean data) {
        if (data != boundData) {
            followed = false;
            boundData = data;
        }
        // Every bind first restores the default colours, background and visibility, because a
        // reused holder may carry the 404 colour or the followed look from an earlier row.
        textViewHint.setVisibility(View.GONE);
        textView.setText(data.chatContent);
        textView.setTextColor(ResourceUtils.getColor2(R.color.white_fa));
        tvGuide.setTextColor(ResourceUtils.getColor2(R.color.white));
        tvGuide.setBackground(ResourceUtils.getDrawable2(R.drawable.live_bg_pink_radius_3));
        applyTextSize(textViewHint, ResourceUtils.getDimension2(R.dimen.text_size_14));
        applyTextSize(textView, ResourceUtils.getDimension2(R.dimen.text_size_18));
        applyTextSize(tvGuide, ResourceUtils.getDimension2(R.dimen.text_size_16));

        // The click listener below captures this local, so each tap reports the type of the
        // message that was bound when the listener was set.
        int chatGuideType = data.chatGuideType;
        switch (chatGuideType) {
            case 401:
                tvGuide.setText(ResourceUtils.getString2(R.string.live_follow));
                if (followed) {
                    tvGuide.setText(ResourceUtils.getString2(R.string.following));
                    tvGuide.setTextColor(ResourceUtils.getColor2(R.color.ktv_song_add_selected));
                    tvGuide.setBackground(ResourceUtils.getDrawable2(R.drawable.live_bg_grey_radius_3));
                }
                break;
            case 404:
                textView.setTextColor(ResourceUtils.getColor2(R.color.live_room_chat_sys_msg));
                tvGuide.setText(ResourceUtils.getString2(R.string.live_sharetips_button));
                break;
            case 402:
                tvGuide.setText(ResourceUtils.getString2(R.string.live_comment));
                break;
            case 403:
                tvGuide.setText(ResourceUtils.getString2(R.string.live_send));
                break;

            default:
                break;
        }
        // A new listener replaces the old one on each bind. Only a 401 tap sets followed, so only
        // a followed 401 row ignores taps. For example, a first tap on a 401 row calls
        // onItemAction(401) and switches to the grey "following" look, and later taps do nothing.
        // Every tap on a 402 row calls onItemAction(402).
        tvGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!followed) {
                    listener.onItemAction(chatGuideType);
                    // Applies at once the same look that bind shows for a followed 401 row.
                    if (chatGuideType == 401) {
                        followed = true;
                        tvGuide.setText(ResourceUtils.getString2(R.string.following));
                        tvGuide.setTextColor(ResourceUtils.getColor2(R.color.ktv_song_add_selected));
                        tvGuide.setBackground(ResourceUtils.getDrawable2(R.drawable.live_bg_grey_radius_3));
                    }
                }

            }
        });
    }
}
