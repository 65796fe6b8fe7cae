/*
 * Binds UserInfo rows (title, content and an optional dot) into RecyclerView items and forwards
 * row taps to an ItemClickListener. The two a overrides cast their arguments and hand off to
 * createItemHolder and bindItem. The holder resolves its four child views through
 * ViewFinderKt.findView delegates, read by index from a shared KProperty table. Each bind installs
 * a fresh click listener that captures that row's model and reads the adapter's listener only when
 * the row is tapped.
 */
package com.lorrenia.quasato.user.profile;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.user.R;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class UserInfoAdapter extends com.quavarex.lego.d {
    private UserInfoAdapter.ItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        return this.createItemHolder(parent);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, Object data) {
        // Both casts throw ClassCastException if the holder was not made by createItemHolder or
        // the item is not a UserInfo.
        this.bindItem((UserInfoAdapter.UserInfoViewHolder)holder, (UserInfoAdapter.UserInfo)data);
    }

    public final void setListener(UserInfoAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    public final UserInfoAdapter.ItemClickListener getListener() {
        return this.listener;
    }

    public UserInfoAdapter.UserInfoViewHolder createItemHolder(ViewGroup parent) {
        // attachToRoot is false, so parent supplies only the layout params and the RecyclerView
        // attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_user_info, parent, false);
        return new UserInfoAdapter.UserInfoViewHolder(view);
    }

    public void bindItem(final UserInfoAdapter.UserInfoViewHolder holder, final UserInfoAdapter.UserInfo model) {
        holder.getTvTitle().setText(model.title);
        holder.getTvContent().setText(model.content);
        // A new listener is set on every bind and replaces the one from the holder's previous row,
        // so a recycled holder reports the model it now shows.
        holder.getLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ItemClickListener clickListener = UserInfoAdapter.this.getListener();
                if(clickListener != null) {
                    String key = model.key;
                    // fallback starts as the empty string and stands in for a null key and a null
                    // title; it is then replaced by content when content is non-null, so the third
                    // argument is either content or the empty string. Example: key null, title
                    // "Name" and content "Bob" give ("", "Name", "Bob").
                    String fallback = "";
                    if(key == null) {
                        key = fallback;
                    }
                    String title = model.title;
                    if(title == null) {
                        title = fallback;
                    }
                    String content = model.content;
                    if(content != null) {
                        fallback = content;
                    }

                    clickListener.onItemClick(key, title, fallback);
                }

            }
        });
        // A null showDot leaves the dot's visibility as the previous bind set it; UserInfo starts
        // with false, so only an explicit null reaches that case.
        Boolean showDot = model.showDot;
        if(showDot != null) {
            boolean visible = showDot.booleanValue();
            if(visible) {
                holder.getImgDot().setVisibility(View.VISIBLE);
            } else {
                holder.getImgDot().setVisibility(View.GONE);
            }
        }

    }

    public static final class UserInfoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shared by every holder; the entry order (tvTitle, tvContent, imgDot, layout) must match
         * the indexes 0 to 3 that the getters pass to getValue.
         */
        static final KProperty[] delegates;
        private final ReadOnlyProperty tvTitle$delegate;
        private final ReadOnlyProperty tvContent$delegate;
        private final ReadOnlyProperty imgDot$delegate;
        private final ReadOnlyProperty layout$delegate;

        static {
            KProperty[] properties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserInfoAdapter.UserInfoViewHolder.class), "tvTitle", "getTvTitle()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserInfoAdapter.UserInfoViewHolder.class), "tvContent", "getTvContent()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserInfoAdapter.UserInfoViewHolder.class), "imgDot", "getImgDot()Landroid/widget/ImageView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserInfoAdapter.UserInfoViewHolder.class), "layout", "getLayout()Landroid/widget/RelativeLayout;"))};
            delegates = properties;
        }

        public UserInfoViewHolder(View itemView) {
            super(itemView);
            // Each delegate is tied to one view id in the item layout, and each getter casts its
            // value to the view type named in the matching KProperty signature.
            this.tvTitle$delegate = ViewFinderKt.findView(this, R.id.tv_title);
            this.tvContent$delegate = ViewFinderKt.findView(this, R.id.tv_content);
            this.imgDot$delegate = ViewFinderKt.findView(this, R.id.img_dot);
            this.layout$delegate = ViewFinderKt.findView(this, R.id.layout_container);
        }

        public final TextView getTvTitle() {
            return (TextView)this.tvTitle$delegate.getValue(this, delegates[0]);
        }

        public final TextView getTvContent() {
            return (TextView)this.tvContent$delegate.getValue(this, delegates[1]);
        }

        public final ImageView getImgDot() {
            return (ImageView)this.imgDot$delegate.getValue(this, delegates[2]);
        }

        public final RelativeLayout getLayout() {
            return (RelativeLayout)this.layout$delegate.getValue(this, delegates[3]);
        }
    }

    public interface ItemClickListener {
        void onItemClick(String key, String title, String content);
    }

    public static final class UserInfo {
        /**
         * Public mutable fields; any of the strings may be null, and bindItem turns them into
         * empty strings only for the click callback.
         */
        public String key;
        public String title;
        public String content;
        public Boolean showDot;

        public UserInfo() {
            this.showDot = Boolean.valueOf(false);
        }
    }
}
