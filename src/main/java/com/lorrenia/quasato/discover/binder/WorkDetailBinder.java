package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.view.EnhancedRelativeLayout;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.glidesdk.transform.ClipTransformation;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.discover.bean.PictureItemBean;
import com.lorrenia.quasato.general.bean.PictureModel;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Renders one picture row: a cover image, rank number, title and stage name, plus a logged show
 * event. createViewHolder inflates the row and installs one click listener per holder. bindItem
 * stores the item on the holder, fills the views, loads the cover through Glide and logs a show
 * event through EventLogger with the current page from StateManager. The holder finds its views
 * through property delegates whose metadata array is indexed by each getter. Clicks read the item
 * stored by the latest bind, so bindItem must call setItem before the holder can report a tap
 * correctly.
 */
public final class WorkDetailBinder extends ItemViewBinder<PictureItemBean, WorkDetailBinder.WorkDetailViewHolder> {
    /**
     * Used for resource lookups and for every Glide request, so it must not be null.
     */
    private final Context context;

    /**
     * May be null, in which case row taps do nothing.
     */
    private final OnItemClickListener listener;

    /**
     * Receives a decoded bitmap and puts it into the cover image of the holder it was created for.
     */
    static final class CoverBitmapTarget extends SimpleTarget<Bitmap> {

        final WorkDetailViewHolder holder;

        CoverBitmapTarget(WorkDetailViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            holder.getCoverImage().setImageBitmap(resource);
        }
    }

    @Override
    protected WorkDetailViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Passing false leaves attaching the row to the RecyclerView itself.
        final View view = inflater.inflate(R.layout.item_discover_work_detail, parent, false);

        final WorkDetailViewHolder holder = new WorkDetailViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) { 
                if (listener != null) {
                    // The reported position is one less than the adapter position, so adapter
                    // position 3 is passed as 2. If the holder is no longer bound,
                    // getAdapterPosition gives -1 and the listener receives -2.
                    int position = holder.getAdapterPosition() - 1;
                    listener.onItemClick(holder.getItem(), position);
                }

            }
        });
        return holder;
    }

    @Override
    protected void bindItem(WorkDetailViewHolder holder, PictureItemBean item) {
        // Stored first so the click listener, which reads getItem at tap time, sees this bind's
        // item.
        holder.setItem(item);
        // The tag stays hidden but still takes its layout space.
        holder.getVideotagImage().setVisibility(View.INVISIBLE);
        // A missing user leaves the title empty, while the stage-name view is always cleared.
        holder.getTitleText().setText(item.user != null ? item.user.stageName : null);
        holder.getStagenameText().setText("");

        int pos = holder.getAdapterPosition();
        Locale locale = Locale.getDefault();
        // The rank shows the raw adapter position, so position 3 shows "3" even though a click at
        // that row reports 2. The single Integer is wrapped in an array to fill the format
        // varargs.
        String rank = String.format(locale, "%1$d", Arrays.copyOf(new Object[]{(Integer.valueOf(pos))}, 1));

        // A ratio of exactly 1.0 selects the direct image load below and is also applied to the
        // root layout.
        float lengthRatio = 1.0F;
        int visRank = View.VISIBLE;
        float dimenRank = context.getResources().getDimension(R.dimen.text_size_12);
        float dimenRankTop = context.getResources().getDimension(R.dimen.text_size_10);
        int resRank = R.drawable.bg_chart_work_rank_tops;

        float dimenTitle = context.getResources().getDimension(R.dimen.text_size_14);
        float dimenName = context.getResources().getDimension(R.dimen.text_size_12);

        PictureModel image = item.image;
        String picUrl = image != null ? image.pictureUrl : null;
        // A missing image or URL becomes an empty string, so Glide still gets a request and the
        // cover is refreshed rather than keeping a recycled bitmap.
        if (picUrl == null) {
            picUrl = "";
        }

        // At ratio 1.0 Glide loads straight into the ImageView. Any other ratio loads a bitmap,
        // clips it with ClipTransformation and delivers it through CoverBitmapTarget.
        if (lengthRatio == 1.0F) {
            GlideImageLoader.with(context).load(picUrl).into(holder.getCoverImage());
        } else {
            GlideImageLoader.with(context).asBitmap().load(picUrl).transform(new ClipTransformation(context, 0.0F, 0.083333336F, 1.0F, 0.75F)).into(new CoverBitmapTarget(holder));
        }
        holder.getRootLayout().setRatio(lengthRatio);

        holder.getRankText().setText(rank);
        holder.getRankText().setVisibility(visRank);
        // Every row gets the same rank background.
        holder.getRankText().setBackgroundResource(resRank);
        // getDimension already returns pixels, so any other unit would scale the size a second
        // time.
        holder.getTitleText().setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenTitle);
        holder.getStagenameText().setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenName);

        // The logged index is the raw adapter position, not the position minus one used for
        // clicks.
        HashMap<String, Object> params = new HashMap<>();
        params.put("index", holder.getAdapterPosition());
        // image_id is null when the item has no image.
        params.put("image_id", item.image != null ? item.image.id : null);
        EventLogger eventLogger = EventLogger.getInstance();
        StateManager stateManager = StateManager.getInstance();
        String pageName = stateManager.getTopPageName();

        StateManager sourceStateManager = StateManager.getInstance();
        // Runs on every bind, so scrolling a row back into view logs another show event.
        eventLogger.logShow(pageName, "", sourceStateManager.getTopPageSource(), params);
    }

    public WorkDetailBinder(Context mContext, OnItemClickListener mListener) {
        super();
        this.context = mContext;
        this.listener = mListener;
    }

    /**
     * Receives the item stored by the latest bind and the adapter position minus one.
     */
    public interface OnItemClickListener {

        void onItemClick(PictureItemBean item, int position);
    }

    /**
     * Holds the bound item and the row's views, each reached through a ReadOnlyProperty delegate
     * built from a view id.
     */
    public static final class WorkDetailViewHolder extends RecyclerView.ViewHolder {

        private PictureItemBean item;
        /**
         * Each getter below must read its delegate with the matching propertyDelegates entry: 0
         * root, 1 cover, 2 rank, 3 videotag, 4 title, 5 stagename.
         */
        private final ReadOnlyProperty rootLayout = com.lorrenia.framework.utils.extensions.ViewFinderKt.findView(this, R.id.lyt_root);
        private final ReadOnlyProperty coverImage = com.lorrenia.framework.utils.extensions.ViewFinderKt.findView(this, R.id.img_cover);
        private final ReadOnlyProperty rankText = com.lorrenia.framework.utils.extensions.ViewFinderKt.findView(this, R.id.txt_rank);
        private final ReadOnlyProperty videotagImage = com.lorrenia.framework.utils.extensions.ViewFinderKt.findView(this, R.id.img_videotag);
        private final ReadOnlyProperty titleText = com.lorrenia.framework.utils.extensions.ViewFinderKt.findView(this, R.id.txt_title);
        private final ReadOnlyProperty stagenameText = com.lorrenia.framework.utils.extensions.ViewFinderKt.findView(this, R.id.txt_stagename);
        // Property metadata handed to the view delegates when they are read
        static final KProperty[] propertyDelegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WorkDetailViewHolder.class), "root", "getRoot()Lcom/lorrenia/framework/view/EnhancedRelativeLayout;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WorkDetailViewHolder.class), "cover", "getCover()Landroid/widget/ImageView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WorkDetailViewHolder.class), "rank", "getRank()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WorkDetailViewHolder.class), "videotag", "getVideotag()Landroid/widget/ImageView;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WorkDetailViewHolder.class), "title", "getTitle()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WorkDetailViewHolder.class), "stagename", "getStagename()Landroid/widget/TextView;"))
        };

        public WorkDetailViewHolder(View view) {
            super(view);
        }

        /**
         * Null until the first bind calls setItem.
         */
        public final PictureItemBean getItem() {
            return this.item;
        }

        public final void setItem(PictureItemBean item) {
            this.item = item;
        }

        public final ImageView getCoverImage() {
            return (ImageView) this.coverImage.getValue(this, propertyDelegates[1]);
        }

        public final EnhancedRelativeLayout getRootLayout() {
            return (EnhancedRelativeLayout) this.rootLayout.getValue(this, propertyDelegates[0]);
        }

        public final TextView getRankText() {
            return (TextView) this.rankText.getValue(this, propertyDelegates[2]);
        }

        public final ImageView getVideotagImage() {
            return (ImageView) this.videotagImage.getValue(this, propertyDelegates[3]);
        }

        public final TextView getTitleText() {
            return (TextView) this.titleText.getValue(this, propertyDelegates[4]);
        }

        public final TextView getStagenameText() {
            return (TextView) this.stagenameText.getValue(this, propertyDelegates[5]);
        }
    }
}
