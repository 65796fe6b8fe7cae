/*
 * Lists video-call users of a live room, one row per LiveConnectUserModel with avatar, name, star
 * count and a call button. Each holder's constructor fixes its behavior from liveMode and
 * dataType. Only liveMode 1 shows the button; dataType 1 labels it accept and adds long-click and
 * selection callbacks, and dataType 2 labels it request. Binding styles each row for its user and
 * stores that user so a button tap can report it.
 */
package com.lorrenia.livelib.room.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.holder.BaseRoomHolder;
import com.lorrenia.quasato.user.model.LiveConnectUserModel;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoCallUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<LiveConnectUserModel> userList;
    /**
     * Read in every holder's constructor; only the value 1 shows the call button and attaches its
     * listener.
     */
    private int liveMode = 0;

    protected CallUserActionListener listener;

    /**
     * Read when a row is tapped, not at bind time, so setLongClickMode affects existing rows
     * without a redraw.
     */
    private boolean isInLongClickMode;
    /**
     * Value 1 adds long-click and selection callbacks, and value 2 makes binding style the call
     * button by canConnect.
     */
    private int dataType = 0;

    public LiveVideoCallUserAdapter(Context context, int dataType, int liveMode, CallUserActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.dataType = dataType;
        this.liveMode = liveMode;
        userList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_layout_item_videocall_user, parent, false);
        LiveCallUserHolder userViewHolder = new LiveCallUserHolder(view, listener);
        return userViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LiveConnectUserModel user = userList.get(position);
        final LiveCallUserHolder userHolder = (LiveCallUserHolder) holder;
        userHolder.bindUser(user);
        // Passes the noble name color only when the user is noble and isNobleVisiable is set, and
        // null otherwise, together with the VIP flag and follow_text_name.
        BaseRoomHolder.applyNameColor(userHolder.tv_name, user.stageName, user.isNoble && user.isNobleVisiable ? user.userNameColorModel : null, user.isVip, R.color.follow_text_name);
        userHolder.tv_longclick_name.setText(user.stageName);
        userHolder.tv_star_count.setText(String.valueOf(user.starlight));

        // Both branches set the same five views (info container, long-click name, avatar image,
        // avatar background, root background), so a recycled row keeps none of them from its
        // previous user.
        if (user.isSelectedToDelete) {
            userHolder.lyt_userInfo.setVisibility(View.GONE);
            userHolder.iv_avatar.setImageResource(R.drawable.live_videocall_delete_avatar);
            userHolder.iv_avatar.setBackground(ResourceUtils.getDrawable2(R.drawable.live_room_bg_circle_pink));
            userHolder.lyt_root.setBackgroundColor(ResourceUtils.getColor2(R.color.white_eb));
            userHolder.tv_longclick_name.setVisibility(View.VISIBLE);
        } else {
            userHolder.tv_longclick_name.setVisibility(View.GONE);
            userHolder.lyt_userInfo.setVisibility(View.VISIBLE);
            GlideImageLoader.with(context)
                    .load(user.avatar)
                    .placeholder(R.drawable.default_head)
                    .error(R.drawable.default_head)
                    .centerCrop()
                    .circleCrop()
                    .into(userHolder.iv_avatar);
            userHolder.iv_avatar.setBackgroundColor(ResourceUtils.getColor2(R.color.transparent));
            userHolder.lyt_root.setBackgroundColor(ResourceUtils.getColor2(R.color.white_fa));
            // canConnect picks the follow background with white_fa text, otherwise the unavailable
            // background with grey #9B9B9B text.
            if (dataType == 2) {
                if (user.canConnect) {
                    userHolder.tv_video_call.setBackgroundResource(R.drawable.live_bg_room_card_follow);
                    userHolder.tv_video_call.setTextColor(ResourceUtils.getColor2(R.color.white_fa));
                } else {
                    userHolder.tv_video_call.setBackgroundResource(R.drawable.live_btn_video_call_request_unavailable);
                    userHolder.tv_video_call.setTextColor(Color.parseColor("#9B9B9B"));
                }
            }
        }


    }

    @Override
    public int getItemCount() {
        // setUsers may be given null, which counts as empty.
        return userList != null ? userList.size() : 0;
    }

    public void setLongClickMode(boolean isInLongClickMode) {
        this.isInLongClickMode = isInLongClickMode;
    }

    /**
     * Keeps the given list itself and redraws all rows; getUsers returns that same list.
     */
    public void setUsers(List<LiveConnectUserModel> users) {
        this.userList = users;
        notifyDataSetChanged();
    }

    public List<LiveConnectUserModel> getUsers() {
        return userList;
    }

    public class LiveCallUserHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.live_room_online_user_item_root)
        View lyt_root;
        @BindView(R.id.lyt_connection_user_container)
        View lyt_userInfo;
        @BindView(R.id.tv_longclick_username)
        TextView tv_longclick_name;
        @BindView(R.id.iv_user_avatar)
        ImageView iv_avatar;
        @BindView(R.id.tv_username)
        LinearGradientTextView tv_name;
        @BindView(R.id.tv_title)
        TextView tv_user_type;
        @BindView(R.id.txt_video_call)
        TextView tv_video_call;
        @BindView(R.id.iv_verified)
        ImageView iv_verified;
        @BindView(R.id.tv_star_num)
        TextView tv_star_count;

        LiveConnectUserModel currentUser;

        public LiveCallUserHolder(View itemView, final CallUserActionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Outside liveMode 1 the button is hidden, and no listener is attached to it or to the
            // root.
            if (liveMode == 1) {
                if (dataType == 1) {
                    tv_video_call.setVisibility(View.VISIBLE);
                    tv_video_call.setText(R.string.live_videocall_text_accept);
                    lyt_root.setOnLongClickListener((v) -> {
                        if (listener != null) {
                            // Reports one less than the adapter position, so the row at adapter
                            // position 3 is reported as 2. Returning true consumes the long press,
                            // so no click follows it.
                            listener.onItemLongClick(getAdapterPosition() - 1);
                        }
                        return true;
                    });
                    lyt_root.setOnClickListener((v) -> {
                        // Taps on the root do nothing until setLongClickMode(true); they report
                        // the same shifted position as the long click.
                        if (isInLongClickMode) {
                            if (listener != null) {
                                listener.onItemSelected(getAdapterPosition() - 1);
                            }
                        }
                    });
                } else if (dataType == 2) {
                    tv_video_call.setVisibility(View.VISIBLE);
                    tv_video_call.setText(R.string.live_videocall_text_request);
                }
                // Attached for every dataType in liveMode 1. It reports the user last given to
                // bindUser, so a recycled holder sends its newest user.
                tv_video_call.setOnClickListener((v)->{
                    if(listener != null){
                        listener.onVideoCallClick(currentUser, dataType);
                    }
                });
            } else {
                tv_video_call.setVisibility(View.GONE);
            }
        }

        /**
         * Called from onBindViewHolder before the row is styled.
         */
        public void bindUser(LiveConnectUserModel user) {
            currentUser = user;
        }

    }

    public interface CallUserActionListener {
        void onVideoCallClick(LiveConnectUserModel user, int dataType);

        void onItemLongClick(int position);

        void onItemSelected(int position);
    }
}
