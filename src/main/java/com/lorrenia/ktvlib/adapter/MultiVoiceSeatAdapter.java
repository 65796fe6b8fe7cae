/*
 * Lays out eight voice chat seats in a RecyclerView and keeps one SeatState per seat in a lazily
 * created list. The constructor fills that list with seat ids 101 to 104 and then 201 to 204, the
 * same order in which toSeatIndex maps ids to positions. A SeatItem passed to updateSeat or
 * updateSeats therefore lands on the matching row, picks up its user from UserInfoCache and
 * redraws only that row. bindSeat first resets a row to the empty look, then applies the seat
 * status and, if a user is seated, the avatar and pendant. Taps go to the SeatClickListener with
 * the row's current SeatState.
 */
package com.lorrenia.ktvlib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.SeatState;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.seat.SeatItem;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * 轰趴连麦的 RecycleView  座位布局 适配器
 */

public final class MultiVoiceSeatAdapter extends RecyclerView.Adapter {

    /**
     * A one-element property array filled in the static block; getSeats reads element 0.
     */
    static final KProperty[] seatInfoProperties;


    /**
     * Created in the static block and used by updateSeat to turn seat ids into list positions.
     */
    public static final SeatIndexCompanion Companion;

    public static final class SeatIndexCompanion {
        // 101~104 对应位置 0~3，201~204 对应位置 4~7，其余返回 -100
        public final int toSeatIndex(int seatId) {
            // Ids from 100 to 200 take seatId - 101, so 103 gives 2 and 100 gives -1; ids above
            // 200 take seatId - 197, so 202 gives 5; ids below 100 give -100. updateSeat drops
            // every negative result.
            if(100 > seatId || 200 < seatId) {
                if(seatId > 200) {
                    return seatId - 200 + 4 - 1;
                }

                return -100;
            }

            return seatId - 100 - 1;
        }

        private SeatIndexCompanion() {
        }

        /**
         * Takes only a marker argument and delegates to the private constructor; the static block
         * passes null.
         */
        public SeatIndexCompanion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    private MultiVoiceSeatAdapter.SeatClickListener listener;
    private Context context;
    /**
     * Holds the seat list, which SeatListInitializer creates empty on first use through getSeats.
     */
    private final Lazy seatListDelegate;
    private final String tag;

    public MultiVoiceSeatAdapter(Context ctx, MultiVoiceSeatAdapter.SeatClickListener listener) {
        context = ctx;
        this.listener = listener;
        seatListDelegate = LazyKt.lazy(SeatListInitializer.INSTANCE);
        tag = "MultiVoiceChooseSeatAdapter";
        int i = 1;

        // Runs for i = 1 to 8: i up to 4 gives ids 101 to 104, and the rest give i + 196, so 5 to
        // 8 become 201 to 204.
        for (int j = 8; i <= j; i++) {
           if( i<=4){
               getSeats().add(new SeatState(i+100));
           }else{
            getSeats().add(new SeatState(i+200-4));
           }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindSeat((SeatViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSeatHolder(parent,viewType);
    }


    /**
     * Every access goes through the lazy delegate, so the first call, made in the constructor,
     * creates the list.
     */
    private ArrayList<SeatState> getSeats() {
        Lazy lazy = seatListDelegate;
        KProperty property = seatInfoProperties[0];
        return (ArrayList)lazy.getValue();// 座位上用户数据
    }

    // 更新在座位上的用户信息
    public final void updateSeat( SeatItem seatItem) {
        // A negative index means the seat id matches no row, and the update is ignored.
        int position = MultiVoiceSeatAdapter.Companion.toSeatIndex(seatItem.seatId);
        if(position >= 0) {
            // The user is set before the seat item, and both are in place before notifyItemChanged
            // redraws the row.
            this.getSeats().get(position).setUserInfo(UserInfoCache.getInstance().getUser(seatItem.userId));
            this.getSeats().get(position).updateSeatItem(seatItem);
            this.notifyItemChanged(position);
        }

    }

    public final void updateSeats( ArrayList<SeatItem> seatItems) {
        // A null list is ignored; items are applied in order, so a later entry for the same seat
        // wins.
        if(seatItems != null) {
            for (SeatItem seatItem : seatItems) {
                updateSeat(seatItem);
            }
        }

    }
    public void bindSeat(final MultiVoiceSeatAdapter.SeatViewHolder holder, final int position) {
        UserInfo userInfo = getSeats().get(position).getUserInfo();

        SeatItem seatItem = getSeats().get(position).getSeatItem();
        //默认状态  麦上无人时

        ImageView muteIcon = holder.getMuteIcon();
        // Rows are recycled, so each one is first reset to an empty seat: no mute icon, the
        // default circle frame, no seat image and a hidden avatar; the checks below then add what
        // this seat needs.
        if (muteIcon != null) {
            muteIcon.setVisibility(View.GONE);
        }
        FrameLayout seatFrame = holder.getSeatFrame();
        if (seatFrame != null) {
            seatFrame.setBackground(ResourceUtils.getDrawable2(R.drawable.bg_multi_voice_choose_seat_circle));
        }
        CircleImageView seatAvatarView = holder.getSeatAvatar();
        if (seatAvatarView != null) {
            seatAvatarView.setImageDrawable(null);
        }
        BadgeAvatarView headView = holder.getAvatarView();
        if (headView != null) {
            headView.setVisibility(View.INVISIBLE);
        }
        // A seat with no SeatItem yet has no status and keeps the reset look.
        Integer seatStatus = seatItem!=null? seatItem.seatStatus:null;

        // Status 0 shows a gray default image, 1 shows the mute icon and 2 shows a lock image; any
        // other value keeps the reset look.
        if(seatStatus != null && seatStatus == 0) {
            CircleImageView seatAvatar = holder.getSeatAvatar();
            if (seatAvatar != null) {
                seatAvatar.setImageDrawable(ResourceUtils.getDrawable2(R.drawable.bg_default_mute_gray));
            }
        } else if (seatStatus != null && seatStatus == 1){ // 静音
            if (muteIcon != null) {
                muteIcon.setVisibility(View.VISIBLE);
                muteIcon.setImageDrawable(ResourceUtils.getDrawable2(R.drawable.mute_icon));
            }
        } else if(seatStatus != null && seatStatus == 2){ // 封锁麦
            CircleImageView seatAvatar = holder.getSeatAvatar();
            if (seatAvatar != null) {
                seatAvatar.setImageDrawable(ResourceUtils.getDrawable2(R.drawable.bg_default_mute_lock_gray));
            }
        }
        TextView seatNumView = holder.getSeatNumView();
        if (seatNumView != null) {
            seatNumView.setVisibility(View.VISIBLE);
            // Seat numbers are shown from 1, so position 0 reads as seat 1.
            seatNumView.setText(ResourceUtils.getFormattedString(R.string.party_room_no, position+1));
        }

        if(userInfo != null ) {
            // certifyType stays 0 unless the user's verified info carries a type.
            int certifyType = 0; // 0代表普通用户
            if(userInfo.extraBean.verifiedInfo != null && userInfo.extraBean.verifiedInfo.verifiedType != null) {
                certifyType= userInfo.extraBean.verifiedInfo.verifiedType;
            }
            // A user with a pendant URL gets the transparent frame; a user without one keeps the
            // circle frame.
            if(TextUtils.isEmpty(getPendantUrl(userInfo.extraBean))){ //用户没有挂件
                if (seatFrame != null) {
                    seatFrame.setBackground(ResourceUtils.getDrawable2(R.drawable.bg_multi_voice_choose_seat_circle));
                }
            }else{
                if (seatFrame != null) {
                    seatFrame.setBackground(ResourceUtils.getDrawable2(R.drawable.bg_multi_voice_full_circle_transparent));
                }
            }
            BadgeAvatarView avatarView = holder.getAvatarView();
            if (avatarView != null) {
                avatarView.setVisibility(View.VISIBLE);
                avatarView.setAvatar(userInfo.profile_image, certifyType, getPendantUrl(userInfo.extraBean), getPendantType(userInfo.extraBean));
            }
        }
        LogUtils2.log(tag, "jdoe===onBindViewHolder" + userInfo+"   "+position);
        LinearLayout seatContainer = holder.getSeatContainer();
        if (seatContainer != null) {
            // A new listener is set on each bind; it captures this bind's position and reads the
            // SeatState from the list only when tapped, so it passes the latest state.
            seatContainer.setOnClickListener( new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    SeatClickListener clickListener = MultiVoiceSeatAdapter.this.listener;
                    if (clickListener != null) {
                        clickListener.onSeatClick(position, holder.getSeatLayout(), MultiVoiceSeatAdapter.this.getSeats().get(position));
                    }

                }
            });
        }
    }
    /**
     * Returns 0 when the bean, its pendant info or its type is missing.
     */
    private final int getPendantType(UserInfoExtraBean bean) {
        int pendantType  = 0;
        if((bean != null?bean.portraitPendantInfo:null) != null && bean.portraitPendantInfo.type != null) {
            pendantType = bean.portraitPendantInfo.type;
        }
        return pendantType;
    }

    /**
     * Returns an empty string rather than null when no pendant URL exists, which bindSeat tests
     * with TextUtils.isEmpty.
     */
    private final String getPendantUrl( UserInfoExtraBean bean) {
        String url = "";
        if ((bean != null?bean.portraitPendantInfo:null) != null && bean.portraitPendantInfo.url != null) {
            url= bean.portraitPendantInfo.url;
        }

        return url;
    }
    @Override
    public int getItemCount() {
        // Fixed at eight, the same number of seats the constructor adds.
        return 8;
    }

    public  MultiVoiceSeatAdapter.SeatViewHolder createSeatHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_multi_voice_choose_seat_recycle_item, parent, false);
        return new SeatViewHolder(view);
    }



  static {
        // Builds the property array read by getSeats and the shared Companion before any adapter
        // is constructed.
        PropertyReference1Impl seatInfoReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MultiVoiceSeatAdapter.class), "seatInfo", "getSeatInfo()Ljava/util/ArrayList;");
        KProperty[] properties = new KProperty[]{Reflection.property1(seatInfoReference)};
        seatInfoProperties = properties;
        Companion = new MultiVoiceSeatAdapter.SeatIndexCompanion((DefaultConstructorMarker)null);
    }

    public static final class SeatViewHolder extends RecyclerView.ViewHolder {
        private ImageView muteIcon;

        private LinearLayout seatContainer;
        private RelativeLayout seatLayout;
        private BadgeAvatarView avatarView;

        private TextView seatNumView;
        private CircleImageView seatAvatar;
        private FrameLayout seatFrame;

        /**
         * Each view is looked up once per row; findViewById returns null for an id the layout
         * lacks, which is why bindSeat checks every getter.
         */
        public SeatViewHolder( View itemView) {
            super(itemView);
            this.seatContainer = (LinearLayout)itemView.findViewById(R.id.multi_voice_seat_item_ll);
            this.seatLayout = (RelativeLayout)itemView.findViewById(R.id.layout_multi_voice_rl_id);
            this.seatNumView = (TextView)itemView.findViewById(R.id.layout_multi_voice_item_seat_num_tv_id);
            this.muteIcon = (ImageView)itemView.findViewById(R.id.layout_multi_voice_item_mute_iv);
            this.avatarView = (BadgeAvatarView)itemView.findViewById(R.id.layout_multi_voice_head_civ);
            this.seatAvatar = (CircleImageView)itemView.findViewById(R.id.layout_multi_voice_seat_civ);
            seatFrame = (FrameLayout) itemView.findViewById(R.id.layout_multi_voice_fl_id);
        }

        public final TextView getSeatNumView() {
            return this.seatNumView;
        }

        public final RelativeLayout getSeatLayout() {
            return this.seatLayout;
        }

        public final ImageView getMuteIcon() {
            return this.muteIcon;
        }

        public final BadgeAvatarView getAvatarView() {
            return this.avatarView;
        }
        public final CircleImageView getSeatAvatar() {
            return this.seatAvatar;
        }
        public final LinearLayout getSeatContainer() {
            return this.seatContainer;
        }
        public final FrameLayout getSeatFrame() {
            return this.seatFrame;
        }
    }

    public interface SeatClickListener {
        /**
         * Receives the tapped row's position, its RelativeLayout and its SeatState.
         */
        void onSeatClick(int position, ViewGroup seatLayout, SeatState seatState);
    }
}
