/*
 * Renders one gift row in the live room chat: the sender's name, a fixed "sent" text, the gift
 * image and a count label. bind looks the sender up in the user cache, fills the four views, and
 * stores that UserInfo as the tag of the name and content views. onLongClick reads that tag back
 * and posts the sender's identity on the event bus. A tap on the name goes through the shared
 * bindClickListener with the adapter's listener.
 */
package com.lorrenia.livelib.room.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.live.animation.GlideImageLoader;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.model.UserIdentity;
import com.lorrenia.livelib.bean.ChatMessageBean;
import com.lorrenia.livelib.room.adapter.ChatMessageAdapter;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

/**
 * 直播间送礼消息
 */
public class LiveChatActionGiftHolder extends BaseRoomHolder implements View.OnLongClickListener {

    @BindView(R2.id.normal_chat_user_name)
    TextView tvFromUsername;

    @BindView(R2.id.live_chat_txv_content)
    TextView tvActionContent;

    @BindView(R2.id.action_gift_icon)
    ImageView ivGiftIcon;

    @BindView(R2.id.tv_gift_count)
    TextView tvGiftCount;

    /**
     * Callback from the adapter, passed to bindClickListener so that a tap on the sender name
     * reaches it.
     */
    private ChatMessageAdapter.ChatActionListener listener;

    public LiveChatActionGiftHolder(View itemView, ChatMessageAdapter.ChatActionListener listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    public void bind(ChatMessageBean data) {
        // Returns the cached record for the sender, creating one from uid and nickname if none
        // exists, so the name binding and tags below have a UserInfo to use.
        UserInfo fromUserInfo = UserInfoCache.getInstance().getOrCreateUser(Long.valueOf(data.fromUid), data.fromNickName);
        bindUserName(tvFromUsername, data.fromNickName, fromUserInfo);
        tvActionContent.setText(ResourceUtils.getString2(R.string.sent_profile));
        // Holders are reused, so the icon has to be made VISIBLE again here; an earlier message
        // without an icon may have left it GONE.
        if (!TextUtils.isEmpty(data.giftIcon)) {
            ivGiftIcon.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImage(ivGiftIcon, data.giftIcon);
        } else {
            ivGiftIcon.setVisibility(View.GONE);
        }
        // For a giftCount of 5 the label reads "x5 ".
        tvGiftCount.setText("x"+data.giftCount+" ");

        bindClickListener(tvFromUsername, fromUserInfo, listener);
        // onLongClick reads this tag, and it is set on both the name and the content so a
        // long-press on either posts the sender.
        tvFromUsername.setTag(fromUserInfo);
        tvFromUsername.setOnLongClickListener(this);

        tvActionContent.setTag(fromUserInfo);
        tvActionContent.setOnLongClickListener(this);
        // Sizes are reapplied on every bind, so whatever applyTextSize derives from the dimension
        // is refreshed each time a message is shown.
        applyTextSize(tvFromUsername, ResourceUtils.getDimension2(R.dimen.text_size_16));
        applyTextSize(tvActionContent, ResourceUtils.getDimension2(R.dimen.text_size_16));
        applyTextSize(tvGiftCount, ResourceUtils.getDimension2(R.dimen.text_size_16));
    }

    @Override
    public boolean onLongClick(View view) {
        // A null tag returns false, which leaves the press unconsumed. Any other tag returns true,
        // even when the id matches neither view. Exceptions from posting are caught and printed,
        // so a failing post does not escape the handler.
        UserInfo userInfo = (UserInfo) view.getTag();

        if (userInfo == null) {
            return false;
        }
        int id = view.getId();
        if (id == R.id.live_chat_txv_content || id == R.id.normal_chat_user_name) {
            try {
                EventBus.getInstance().post(
                        new UserIdentity(userInfo.uid, userInfo.nickName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

}
