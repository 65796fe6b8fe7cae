/*
 * Renders chat action rows as a name, a content line and an optional follow button, choosing the
 * layout by chatActionType. bind resolves the sender and, when the live model has a creator, the
 * anchor through the user cache. It resets all three views, and the switch then fills them for
 * types 301, 302, 303 and 305; any other type is left with empty content and a hidden name and
 * button. After the switch, the sender UserInfo becomes the tag of the name and content views.
 * onLongClick reads that tag to post the sender's identity on the event bus.
 */
package com.lorrenia.livelib.room.holder;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LinkMovementHelper;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.bean.ChatMessageBean;
import com.lorrenia.livelib.model.UserIdentity;
import com.lorrenia.livelib.room.adapter.ChatMessageAdapter;
import com.lorrenia.livelib.utils.RoomUiUtils;
import com.lorrenia.livelib.utils.UserClickSpan;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.FollowResponse;

/**
 * 聊天区动作消息：进房、关注、分享等
 */
public class LiveChatActionHolder extends BaseRoomHolder implements View.OnLongClickListener {

    @BindView(R2.id.normal_chat_user_name)
    TextView tvUsername;

    @BindView(R2.id.live_chat_txv_content)
    TextView tvActionContent;

    @BindView(R2.id.live_room_chat_btn_follow)
    TextView tvBtnFollow;

    private ChatMessageAdapter.ChatActionListener listener;
    /**
     * Room data, used only to find the creator whose name gets the second highlight in 302 rows.
     * It may be null, and then anchorUserInfo stays null.
     */
    private LiveModel liveModel;

    public LiveChatActionHolder(View itemView, LiveModel liveModel, ChatMessageAdapter.ChatActionListener listener) {
        super(itemView);
        this.listener = listener;
        this.liveModel = liveModel;

        // Sizes are set once at construction rather than in bind, so they apply to every message
        // this holder later shows.
        applyTextSize(tvUsername, ResourceUtils.getDimension2(R.dimen.text_size_16));
        applyTextSize(tvActionContent, ResourceUtils.getDimension2(R.dimen.text_size_16));
        applyTextSize(tvBtnFollow, ResourceUtils.getDimension2(R.dimen.text_size_16));
    }

    @Override
    public void bind(ChatMessageBean data) {

        UserInfo userInfo;
        // A UserInfo carried on the message takes priority. Otherwise one is fetched from the
        // cache, or created, from the sender's uid and nickname.
        if (data.userInfo == null) {
            userInfo = UserInfoCache.getInstance().getOrCreateUser(Long.valueOf(data.fromUid), data.fromNickName);
        } else {
            userInfo = data.userInfo;
        }
        UserInfo anchorUserInfo = null;
        if (liveModel != null && liveModel.creator != null) {
            // The creator uid goes through StringUtils.toLong before boxing. The result only
            // serves as the click target of the second highlighted name in 302 rows.
            anchorUserInfo = UserInfoCache.getInstance().getOrCreateUser(
                Long.valueOf(StringUtils.toLong(liveModel.creator.getUid())), liveModel.creator.getNickName());
        }
        // Holders are reused, so without this reset a row would keep the text, follow button or
        // name from the message it showed before.
        tvActionContent.setText("");
        tvBtnFollow.setVisibility(View.GONE);
        tvUsername.setVisibility(View.GONE);
        switch (data.chatActionType) {
            case 301:
                tvUsername.setVisibility(View.VISIBLE);
                bindUserName(tvUsername, data.fromNickName, userInfo);
                tvActionContent.setText(ResourceUtils.getString2(R.string.live_entermsg));
                // INVISIBLE keeps the button's space in the layout while hiding it. The check
                // below removes it fully with GONE when the sender is the current user.
                tvBtnFollow.setVisibility(View.INVISIBLE);
                if (data.isGuard) {
                    tvActionContent.setTextColor(ResourceUtils.getColor2(R.color.ktv_room_danmu_color_text_yellow));

                } else {
                    tvActionContent.setTextColor(ResourceUtils.getColor2(R.color.white));

                }
                // Compares the sender uid, converted to a String, with the current user id, so the
                // user's own row has no follow button.
                if(String.valueOf(data.fromUid).equals(UserManager.INSTANCE.getCurrentUserId())) {
                    tvBtnFollow.setVisibility(View.GONE);
                }

                // A tap requests fetchFollowStatus for the sender. Only onFailure does anything
                // visible: it shows the server message as a toast, or the follow_fail string when
                // the message is empty.
                tvBtnFollow.setOnClickListener(v -> {
                    UserManager.INSTANCE
                        .fetchFollowStatus("live chat", String.valueOf(data.fromUid))
                        .subscribe(new ApiObserver<FollowResponse>() {
                            @Override
                            public void onSuccess(FollowResponse model) {
                            }

                            @Override
                            public void onFinish() {
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                ToastUtilsKt.showToast(StringUtils.isEmpty(message) ? ResourceUtils.getString2(R.string.follow_fail) : message);
                            }

                            @Override
                            public void onNetworkError() {
                            }
                        });
                });
                break;
            case 302:
                tvBtnFollow.setVisibility(View.GONE);
                // First highlights the sender nickname inside chatContent with a span bound to the
                // sender. It then highlights toUserName with a span bound to the anchor, working
                // on the builder from the first call so that both highlights end up in the text.
                SpannableStringBuilder firstSpannableString = RoomUiUtils.highlightText(data.chatContent, data.fromNickName, 1, 14, new UserClickSpan(userInfo, listener), R.color.white);
                SpannableStringBuilder resultFollowString = RoomUiUtils.highlightBuilder(firstSpannableString, data.toUserName, 1, 14, new UserClickSpan(anchorUserInfo, listener), R.color.white);
                tvActionContent.setText(resultFollowString);
                // Installs LinkMovementHelper's movement method so taps inside the text reach the
                // highlight spans.
                tvActionContent.setMovementMethod(LinkMovementHelper.getInstance());
                break;
            case 303:
                tvBtnFollow.setVisibility(View.GONE);
                // Same as 302, but only the sender name is highlighted and -1 is passed where 302
                // passes 14.
                SpannableStringBuilder resultShareString = RoomUiUtils.highlightText(data.chatContent, data.fromNickName, 1, -1, new UserClickSpan(userInfo, listener), R.color.white);
                tvActionContent.setText(resultShareString);
                tvActionContent.setMovementMethod(LinkMovementHelper.getInstance());
                break;

            case 305:
                tvUsername.setVisibility(View.GONE);
                tvBtnFollow.setVisibility(View.GONE);
                // Plain chatContent, with no name, no spans and no button.
                tvActionContent.setText(data.chatContent);

                break;
            default:
                break;

        }
        // Runs for every type, so the name view gets the click listener and tag even when it is
        // hidden.
        bindClickListener(tvUsername, userInfo, listener);
        tvUsername.setTag(userInfo);
        tvUsername.setOnLongClickListener(this);

        tvActionContent.setTag(userInfo);
        tvActionContent.setOnLongClickListener(this);

    }


    @Override
    public boolean onLongClick(View view) {
        // A null tag returns false, leaving the press unconsumed. Otherwise the handler returns
        // true whether or not the id matched, and it catches and prints any exception from
        // posting.
        UserInfo userInfo = (UserInfo) view.getTag();

        if (userInfo == null) {
            return false;
        }
        int id = view.getId();
        if (id == R.id.normal_chat_user_name || id == R.id.live_chat_txv_content) {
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
