/*
 * Binds recommended-content cards and logs when each card is first seen on screen. bindHolder
 * stores the ContainerModel on the holder, resets per-row state and picks a cover URL by the
 * bean's tweet type. It then loads that URL through Glide and runs trackExposure. A card bound
 * before layout may fail the on-screen check, so each bind also subscribes to DetailEvents on the
 * EventBus and reruns the check on every event. All subscriptions live in one CompositeDisposable
 * that dispose ends. Taps go through a listener captured in each holder's constructor, so
 * setListener must run before holders are inflated.
 */
package com.lorrenia.quasato.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.detail.event.DetailEvents;
import com.lorrenia.quasato.detail.model.ContainerModel;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.tweet.model.ImageRespBean;
import com.lorrenia.quasato.tweet.model.VideoRespBean;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.util.NumberUtils;

import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class RecommendAdapter extends com.quavarex.lego.d {

    private RecommendClickListener listener;
    /**
     * Shared by all holders; each holder keeps at most one live subscription here, swapped out on
     * every bind.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public RecyclerView.ViewHolder a(ViewGroup group) {
        return inflateHolder(group);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, Object model) {
        bindHolder((RecommendHolder) holder, (ContainerModel) model);
    }

    public void bindHolder(RecommendHolder holder, ContainerModel containerModel) {
        String img = "";
        holder.setModel(containerModel);
        // Holders are recycled, so selected and the play icon are reset on each bind. Only the
        // record case turns selected back on, and only video and record show the icon.
        holder.setSelected(false);
        holder.getPlayIcon().setVisibility(View.INVISIBLE);
        // Falls back to a count of 0 when the model or its bean is null.
        holder.getLikeText().setText(NumberUtils.formatNumber(holder.getModel() != null && holder.getModel().getBean() != null ? holder.getModel().getBean().getLikeNum() : 0));
        // With no model, bean or tweet type, the switch is skipped and img keeps its initial
        // value.
        if (holder.getModel() != null && holder.getModel().getBean() != null && holder.getModel().getBean().getTweetType() != null) {
            switch (holder.getModel().getBean().getTweetType()) {
                case "text": {
                    UserModel user = holder.getModel().getBean().getUser();
                    img = user != null ? user.avatar : null;
                    break;
                }
                case "image": {
                    List<ImageRespBean> images = holder.getModel().getBean().getImages();
                    // first image, or none when the list is missing or empty
                    ImageRespBean firstImage = images != null && !images.isEmpty() ? images.get(0) : null;
                    if (firstImage != null) {
                        String thumbnailUrl = firstImage.getThumbnailUrl();
                        // Prefers the thumbnail and falls back to the full image URL only when the
                        // thumbnail is null.
                        img = thumbnailUrl == null ? firstImage.getUrl() : thumbnailUrl;
                    } else {
                        img = null;
                    }
                    break;
                }
                case "video": {
                    List<VideoRespBean> videos = holder.getModel().getBean().getVideos();
                    VideoRespBean firstVideo = videos != null && !videos.isEmpty() ? videos.get(0) : null;
                    img = firstVideo != null ? firstVideo.getCoverUrl() : null;
                    // The play icon shows even when the video list is missing or empty and the
                    // cover URL is null.
                    holder.getPlayIcon().setVisibility(View.VISIBLE);
                    break;
                }
                case "record": {
                    // Marks the row selected, which the click handler passes to onItemClick as
                    // true.
                    holder.setSelected(true);
                    Recordings recordings = holder.getModel().getBean().getRecoding();
                    img = recordings != null && recordings.recording != null ? recordings.recording.cover_image : null;
                    holder.getPlayIcon().setVisibility(View.VISIBLE);
                    break;
                }
                case "repost": {
                    UserModel user = holder.getModel().getBean().getUser();
                    img = user != null ? user.avatar : null;
                    break;
                }
                // Any other type leaves img at its initial value.
                default:
                    break;
            }
        }
        // The same drawable serves as the placeholder while loading and for a failed or null load.
        // RoundedCorners takes its radius in pixels, here 2.
        GlideImageLoader.with(holder.getCover()).load(img)
            .placeholder(R.drawable.bg_trend_image_place_holder)
            .error(R.drawable.bg_trend_image_place_holder)
            .transform(new RoundedCorners(2))
            .into(holder.getCover());
        // First exposure check. A view not yet laid out reports position 0 and fails it, leaving
        // later events to retry.
        trackExposure(containerModel, holder);

        // CompositeDisposable.remove also disposes the old subscription, so a recycled holder
        // stops retrying for the model it showed before.
        if (holder.subscription != null) {
            disposables.remove(holder.subscription);
        }
        // The consumer captures this bind's model and holder, and any DetailEvents emission reruns
        // the check. Once the model is marked showed, further runs do nothing.
        holder.subscription = EventBus.getInstance().observe(DetailEvents.class).subscribe(new Consumer<DetailEvents>() {
            @Override
            public void accept(DetailEvents it) {
                trackExposure(containerModel, holder);
            }
        });
        disposables.add(holder.subscription);
    }

    /**
     * After dispose the composite stays disposed, and RxJava disposes anything added to it later
     * at once, so binds after this call get no retries.
     */
    public void dispose() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Logs a show event at most once per model, guarded by its showed flag. Both window
     * coordinates must be positive. The item's center, with half sizes from integer division, must
     * lie above the screen's bottom and left of its right edge. For example, on a 1920-pixel-tall
     * screen a 600-pixel item at y 1500 passes, since 1500+300 = 1800 < 1920, while at y 1700 it
     * fails at 2000.
     */
    private void trackExposure(ContainerModel containerModel, RecommendHolder holder) {
        if (!containerModel.isShowed()) {
            int[] location = new int[2];
            holder.itemView.getLocationInWindow(location);
            if (location[0] > 0 && location[1] > 0) {
                if (location[1] + holder.itemView.getMeasuredHeight() / 2 < DeviceUtils.getScreenHeight()) {
                    if (location[0] + holder.itemView.getMeasuredWidth() / 2 < DeviceUtils.getScreenWidth()) {
                        // Set before logging so event-driven retries cannot log the same card
                        // twice.
                        containerModel.setShowed(true);
                        HashMap<String, Object> params = new HashMap<>();

                        // A missing bean or id logs an empty id, and a missing type logs "sm" as
                        // the container type.
                        params.put("sm_id", containerModel.getBean() != null && containerModel.getBean().getTweetId() != null ? containerModel.getBean().getTweetId() : "");
                        params.put("container_type", containerModel.getBean() != null && containerModel.getBean().getTweetType() != null ? containerModel.getBean().getTweetType() : "sm");
                        // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the holder
                        // has no current adapter position.
                        params.put("index", holder.getAdapterPosition());
                        params.put("data_source", "detail_related_card");
                        // The grade is boxed so that a missing bean passes null rather than a
                        // number.
                        params.put("adult_content", BaseUserModel.CREATOR.getAdultContentLogType(containerModel.getBean() != null ? Integer.valueOf(containerModel.getBean().getGrade()) : null));
                        EventLogger.getInstance().logShow(StateManager.getInstance().getTopPageName(), "detail_related_card", StateManager.getInstance().getTopPageSource(), params);
                        LogUtils2.log("ContentRecommendComponent", "show log detail_related_card " + params.toString());
                    }
                }
            }
        }

    }

    /**
     * Only holders inflated after this call get the new listener, because each one copies it in
     * its constructor.
     */
    public final void setListener(RecommendClickListener listener) {
        this.listener = listener;
    }

    public RecommendHolder inflateHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_recommend, parent, false);
        return new RecommendHolder(view, listener);
    }

    public static final class RecommendHolder extends RecyclerView.ViewHolder {
        private ContainerModel model;
        /**
         * The exposure subscription from this holder's latest bind, kept so the next bind can
         * remove it.
         */
        private Disposable subscription;
        /**
         * Boxed and read with Intrinsics.areEqual, so null counts as not selected.
         */
        private Boolean selected = false;
        private final ReadOnlyProperty cover$delegate = ViewFinderKt.findView(this, R.id.img_recommend);
        private final ReadOnlyProperty playIcon$delegate = ViewFinderKt.findView(this, R.id.img_play);
        private final ReadOnlyProperty likeText$delegate = ViewFinderKt.findView(this, R.id.recommend_detail_play_nums);
        /**
         * Entries 0, 1 and 2 pair with getCover, getPlayIcon and getLikeText in that order.
         */
        static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecommendHolder.class), "img", "getImg()Landroid/widget/ImageView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecommendHolder.class), "imgPlay", "getImgPlay()Landroid/widget/ImageView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecommendHolder.class), "txtLike", "getTxtLike()Landroid/widget/TextView;"))};

        public RecommendHolder(View view, RecommendClickListener listener) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Offline taps show a toast and are not forwarded. Online taps are forwarded
                    // only when a model is bound and a listener was given, passing the selected
                    // flag and the current adapter position.
                    if (!NetworkUtils3.isNetworkConnected(QuasaToApplication.getAppContext())) {
                        ToastUtilsKt.showToastResId(R.string.no_network_toast);
                    } else {
                        ContainerModel tweet = getModel();
                        if (tweet != null) {
                            RecommendClickListener clickListener = listener;
                            if (clickListener != null) {
                                clickListener.onItemClick(tweet, Intrinsics.areEqual(getSelected(), Boolean.valueOf(true)), getAdapterPosition());
                            }
                        }
                    }
                }
            });
        }

        public final ContainerModel getModel() {
            return this.model;
        }

        public final void setModel(ContainerModel model) {
            this.model = model;
        }

        public final void setSelected(Boolean selected) {
            this.selected = selected;
        }

        public final Boolean getSelected() {
            return this.selected;
        }

        public final ImageView getCover() {
            return (ImageView) this.cover$delegate.getValue(this, $$delegatedProperties[0]);
        }

        public final ImageView getPlayIcon() {
            return (ImageView) this.playIcon$delegate.getValue(this, $$delegatedProperties[1]);
        }

        public final TextView getLikeText() {
            return (TextView) this.likeText$delegate.getValue(this, $$delegatedProperties[2]);
        }
    }

    /**
     * Receives the tapped card's model, whether it was bound as a record card, and its adapter
     * position.
     */
    public static interface RecommendClickListener {
        void onItemClick(ContainerModel tweet, boolean selected, int position);
    }
}
