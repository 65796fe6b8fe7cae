/*
 * Shows a list of ImageRespBean items as a grid of image cells loaded through Glide, and plays the
 * GIF cells one at a time on a background thread. GridAdapter builds each cell from one of nine
 * views inflated up front. For a GIF cell it stores the loaded GifDrawable in gifs, keyed by cell
 * index, and starts the play thread. run() then picks entries from gifs by the counter next,
 * starts each one through post on the UI thread, waits until it stops, and updates the GIF badges.
 * Attaching to the window starts a new thread, detaching clears loop and interrupts it, and
 * setData stops and empties gifs before new data is bound.
 */
package com.lorrenia.quasato.element;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.math.MathUtils;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.framework.App;
import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.view.AspectFrameLayout;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.glidesdk.GlideRequest;
import com.lorrenia.glidesdk.GlideRequests;
import com.lorrenia.glidesdk.option.UrlWidthOption;
import com.lorrenia.glidesdk.util.url.GlideUrlUtil;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.detail.PreviewActivity;
import com.lorrenia.quasato.trend.TrendModeUtils;
import com.lorrenia.quasato.tweet.model.ImageRespBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImagesElement extends GridElement implements Runnable {
    /**
     * Read only by bindAspect for single-image layouts: 0 in single trend mode picks fixed ratios,
     * and 1 with the original-ratio preference keeps the image's own ratio.
     */
    private int aspect;
    /**
     * Written on the UI thread and read by the play thread's loop condition; volatile so clearing
     * it on detach is seen without a lock.
     */
    private volatile boolean loop;
    /**
     * Position among the entries of gifs, not a cell index; run reduces it modulo gifs.size()
     * before each lookup.
     */
    private volatile int next;
    /**
     * Counts finished rounds inside run, which resets it to 0 at start, so this initial 5 has no
     * effect on a new thread.
     */
    private int loopTime = 5;
    /**
     * Keyed by grid cell index; run, stopAndClearGifs and the Glide callback lock on this array
     * itself while they change or walk it.
     */
    private final SparseArray<GifDrawable> gifs = new SparseArray<>();
    private Thread thread;

    public static final Companion COMPANION = new Companion();

    public final int getAspect() {
        return this.aspect;
    }

    public final void setAspect(int aspect) {
        this.aspect = aspect;
    }

    public final boolean getLoop() {
        return this.loop;
    }

    public final void setLoop(boolean loop) {
        this.loop = loop;
    }

    public final int getNext() {
        return this.next;
    }

    public final void setNext(int next) {
        this.next = next;
    }

    public final int getLoopTime() {
        return this.loopTime;
    }

    public final void setLoopTime(int loopTime) {
        this.loopTime = loopTime;
    }

    public final SparseArray<GifDrawable> getGifs() {
        return this.gifs;
    }

    public final Thread getThread() {
        return this.thread;
    }

    public final void setThread(Thread thread) {
        this.thread = thread;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Any earlier thread is interrupted and the reference dropped so startGifThread's null
        // check passes and a fresh thread is made.
        Thread oldThread = this.thread;
        if (oldThread != null) {
            oldThread.interrupt();
        }
        this.thread = null;
        this.loop = true;
        // With no GIF loaded yet nothing starts here; the Glide callback calls startGifThread
        // again once a GifDrawable arrives.
        startGifThread();
    }

    private final void startGifThread() {
        // Starts only when no live thread exists and at least one GIF is stored, so repeated
        // callbacks do not create extra threads.
        if ((this.thread == null || !this.thread.isAlive()) && this.gifs.size() > 0) {
            Thread gifThread = new Thread(this, getClass().getSimpleName());
            gifThread.start();
            this.thread = gifThread;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing loop ends the thread even if the interrupt arrives while it is not sleeping.
        this.loop = false;
        this.next = 0;
        this.loopTime = 0;
        Thread oldThread = this.thread;
        if (oldThread != null) {
            oldThread.interrupt();
        }
        this.thread = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void setData(List data) {
        // Stopping first ensures drawables from the old data no longer play or remain in gifs when
        // the new cells load.
        stopAndClearGifs();
        super.setData(data);
    }

    @Override
    public void onItemClick(View view, int index) {
        // Builds the preview list from the non-null URLs in data order and opens PreviewActivity
        // at the clicked cell index.
        List<ImageRespBean> cachedData = getCachedData();
        if (cachedData != null) {
            Iterable iterable = cachedData;
            Collection<String> urls = new ArrayList<>();
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                String url = ((ImageRespBean) it.next()).getUrl();
                if (url != null) {
                    urls.add(url);
                }
            }
            List imgs = (List) urls;
            PreviewActivity.Companion companion = PreviewActivity.COMPANION;
            Context context = getContext();
            PreviewActivity.Companion.launch(companion, context, imgs, index, null, null, null, 56, null);
        }
    }

    /**
     * Plays the loaded GIFs one at a time, moving on to the next one after the current one
     * has finished on its last frame.
     */
    @Override
    public void run() {
        // Resetting here makes each new thread begin with the first stored GIF and a fresh round
        // count.
        this.next = 0;
        this.loopTime = 0;
        try {
            // Thread.interrupted() also clears the flag; an interrupt during sleep instead throws
            // and is handled in the catch below.
            while (this.loop && !Thread.interrupted()) {
                int current = this.next;
                List cachedData = getCachedData();
                Integer itemCount = null;
                if (cachedData != null) {
                    itemCount = Integer.valueOf(cachedData.size());
                }
                // A round is counted only when next has reached the item count, or 0 when there is
                // no data. After the fifth such overrun (loopTime > 4), the thread leaves the loop
                // and ends, while loop stays set. For example, with three items that are all GIFs,
                // next becomes 3 after the third finishes, and loopTime goes up by one.
                if (current >= Integer.valueOf(itemCount != null ? itemCount.intValue() : 0).intValue()) {
                    this.loopTime++;
                    if (this.loopTime > 4) {
                        break;
                    }
                }
                final Pair<Integer, GifDrawable> pair;
                // The key and drawable are read together under the lock. Keys come back in
                // ascending order, so with GIFs at cells 1 and 4 and next at 2, next wraps to 0
                // and cell 1 is picked.
                synchronized (this.gifs) {
                    if (this.gifs.size() > 0) {
                        this.next %= this.gifs.size();
                        pair = TuplesKt.to(Integer.valueOf(this.gifs.keyAt(this.next)), this.gifs.valueAt(this.next));
                    } else {
                        pair = null;
                    }
                }
                // With no GIF stored yet, control falls through to the 30 ms sleep and polls
                // again.
                if ((pair != null ? pair.getSecond() : null) != null) {
                    // Starting the drawable and changing views happen on the UI thread. The play
                    // thread does not wait for this runnable.
                    post(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                pair.getSecond().start();
                                SparseArray<GifDrawable> gifSparse = ImagesElement.this.getGifs();
                                int size = gifSparse.size();
                                for (int index = 0; index < size; index++) {
                                    // A size change during the walk throws; the catch only logs
                                    // it, so badges in that pass may be left partly updated.
                                    if (size != gifSparse.size()) {
                                        throw new ConcurrentModificationException();
                                    }
                                    int keyAt = gifSparse.keyAt(index);
                                    // The grid child is looked up by the GIF's cell key; a cell
                                    // without a ViewHolder tag is skipped.
                                    View childAt = ImagesElement.this.getGrdLayout().getChildAt(keyAt);
                                    Object tag = childAt != null ? childAt.getTag() : null;
                                    ViewHolder holder = tag instanceof ViewHolder ? (ViewHolder) tag : null;
                                    if (holder != null) {
                                        TextView gifTag = holder.getGifTag();
                                        if (gifTag != null) {
                                            // Only the other GIF cells show their tag while this one plays.
                                            int visibility = 4;
                                            if (keyAt != pair.getFirst()) {
                                                List<ImageRespBean> data = ImagesElement.this.getCachedData();
                                                // getOrNull gives null when the key lies beyond the
                                                // current data, so that cell's badge stays hidden.
                                                ImageRespBean imageRespBean = data != null ? CollectionsKt.getOrNull(data, keyAt) : null;
                                                if (imageRespBean != null && imageRespBean.isGif()) {
                                                    visibility = 0;
                                                }
                                            }
                                            gifTag.setVisibility(visibility);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils2.logWarning(String.valueOf(e));
                            }
                        }
                    });
                    // Every 30 ms the other stored GIFs are stopped, so only the picked drawable
                    // plays. The wait ends once it stops by itself, which its loop count of 1
                    // allows after one pass.
                    do {
                        synchronized (this.gifs) {
                            SparseArray<GifDrawable> gifSparse = this.gifs;
                            int size = gifSparse.size();
                            for (int index = 0; index < size; index++) {
                                if (size != gifSparse.size()) {
                                    throw new ConcurrentModificationException();
                                }
                                GifDrawable valueAt = gifSparse.valueAt(index);
                                // Comparing with the picked drawable keeps it running while the
                                // rest are stopped.
                                if (!valueAt.equals(pair.getSecond())) {
                                    valueAt.stop();
                                }
                            }
                        }
                        Thread.sleep(30);
                    } while (pair.getSecond().isRunning());
                    try {
                        // Once the GIF has stopped, every GIF cell's badge is shown again,
                        // including the one that just played.
                        post(new Runnable() {
                            @Override
                            public final void run() {
                                try {
                                    SparseArray<GifDrawable> gifSparse = ImagesElement.this.getGifs();
                                    int size = gifSparse.size();
                                    for (int index = 0; index < size; index++) {
                                        if (size != gifSparse.size()) {
                                            throw new ConcurrentModificationException();
                                        }
                                        int keyAt = gifSparse.keyAt(index);
                                        View childAt = ImagesElement.this.getGrdLayout().getChildAt(keyAt);
                                        Object tag = childAt != null ? childAt.getTag() : null;
                                        ViewHolder holder = tag instanceof ViewHolder ? (ViewHolder) tag : null;
                                        if (holder != null) {
                                            TextView gifTag = holder.getGifTag();
                                            if (gifTag != null) {
                                                gifTag.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtils2.logWarning(String.valueOf(e));
                                }
                            }
                        });
                        // next advances only when getFrameIndex() equals getFrameCount() - 1. Otherwise the same entry is
                        // picked again on the next pass. An exception here also advances next, so
                        // one failing drawable cannot hold the cycle on its index.
                        if (pair.getSecond().getFrameIndex() == pair.getSecond().getFrameCount() - 1) {
                            this.next++;
                        }
                    } catch (Exception e) {
                        this.next++;
                    }
                    // The wait loop already slept, so the idle sleep below is skipped.
                    continue;
                }
                Thread.sleep(30);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the exception cleared; the thread then ends through
            // finally.
            Thread.currentThread().interrupt();
        } finally {
            // Runs on every exit, including the round-limit break and an interrupt, so no stored
            // GIF keeps playing after the thread ends.
            synchronized (this.gifs) {
                SparseArray<GifDrawable> gifSparse = this.gifs;
                int size = gifSparse.size();
                for (int index = 0; index < size; index++) {
                    if (size != gifSparse.size()) {
                        throw new ConcurrentModificationException();
                    }
                    gifSparse.valueAt(index).stop();
                }
            }
        }
    }

    /**
     * A play thread inside its wait sees its drawable stopped and leaves the wait. After that it
     * finds gifs empty and keeps polling until new GIFs arrive or loop is cleared.
     */
    private final void stopAndClearGifs() {
        synchronized (this.gifs) {
            SparseArray<GifDrawable> gifSparse = this.gifs;
            int size = gifSparse.size();
            for (int index = 0; index < size; index++) {
                if (size != gifSparse.size()) {
                    throw new ConcurrentModificationException();
                }
                gifSparse.valueAt(index).stop();
            }
            this.gifs.clear();
        }
        this.next = 0;
    }

    private final void bindAspect(ImageRespBean item, ViewHolder holder) {
        // Ratio of height to width; a width of 0 gives an infinite or NaN float rather than an
        // exception.
        float height = (((float) item.getHeight()) * 1.0f) / ((float) item.getWidth());
        // Example: a 400 wide, 1200 high still image gives 3.0, so the ratio becomes 1.3333334 and
        // the long tag shows because 3.0 > 2.5. A 1000 wide, 300 high image gives 0.3, so the
        // ratio is 0.75, and 1 / 0.3 is about 3.33, which shows the long tag even for a GIF.
        if (this.aspect == 0 && TrendModeUtils.isSingleTrendMode()) {
            holder.getLayout().setAspectRatio(height > 1 ? 1.3333334f : height < 1 ? 0.75f : 1.0f);
            holder.getFullLayout().setVisibility(View.INVISIBLE);
            if ((!item.isGif() && height > 2.5f) || (1 / height > 2.5f)) {
                holder.getLongTag().setVisibility(View.VISIBLE);
            } else {
                holder.getLongTag().setVisibility(View.GONE);
            }
        } else if (!AppConfig.LanguagePrefs.isOriginalImageRatioEnabled() || this.aspect != 1) {
            // Clamped into 0.3 to 1.2; the full layout is shown only when the real ratio was cut,
            // for example 3.0 becomes 1.2 with it visible.
            holder.getLayout().setAspectRatio(MathUtils.clamp(height, 0.3f, 1.2f));
            holder.getFullLayout().setVisibility(height > 1.2f ? 0 : 4);
        } else {
            // The upper bound is the ratio itself, so only ratios under 0.3 are changed; tall
            // images keep their full height.
            holder.getLayout().setAspectRatio(MathUtils.clamp(height, 0.3f, height));
            holder.getFullLayout().setVisibility(View.INVISIBLE);
        }
    }

    public static final class Companion {
        private Companion() {
        }

    }

    public final class GridAdapter extends Bridger<ImageRespBean> {
        private int count;
        /**
         * Cache for cells 0 to 8, filled by the constructor.
         */
        private final View[] views = {null, null, null, null, null, null, null, null, null};

        @Override
        public int getCount() {
            return this.count;
        }

        public GridAdapter() {
        }

        @Override
        public int getColumnCount(int total) {
            if (total != 4 && total != 2) {
                return total != 1 ? 3 : 1;
            }
            return 2;
        }

        @Override
        public GridElement.CellSpec getCellSpec(int total, int index) {
            if (total != 4) {
                return new GridElement.CellSpec(index / getColumnCount(total), 1, index % getColumnCount(total), 1);
            }
            return new GridElement.CellSpec(index / 2, 1, index % 2, 1);
        }

        /**
         * Returns the cached view for indexes 0 to 8. A higher index inflates a new view on each
         * call and is not cached. attachToRoot is false, so the caller adds the view.
         */
        public final View inflateView(Context context, int index, ViewGroup viewGroup) {
            View cached = ArraysKt.getOrNull(this.views, index);
            if (cached != null) {
                return cached;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.item_images_image, viewGroup, false);
            if (index < this.views.length) {
                this.views[index] = view;
            }
            return view;
        }

        @Override
        public View getView(int total, final int index, GridLayout parent, ImageRespBean item) {
            Context context = ImagesElement.this.getContext();
            View inflateView = inflateView(context, index, parent);
            ViewHolder holder = new ViewHolder(inflateView);
            inflateView.setTag(holder);
            if (MiscExtKt.isActive(ImagesElement.this.getContext())) {
                GlideRequests requests = GlideImageLoader.with(holder.getCover());
                String url = item.getUrl();
                // The cover width is known only after layout; before that, the URL is loaded
                // unchanged.
                if (url != null && holder.getCover().getWidth() > 0) {
                    url = GlideUrlUtil.getNewUrl(url, holder.getCover().getWidth());
                }
                // GIFs decode as ARGB_8888, and still images use the smaller RGB_565 format.
                GlideRequest request = requests.load(url).format(item.isGif()
                        ? DecodeFormat.PREFER_ARGB_8888
                        : DecodeFormat.PREFER_RGB_565);
                if (item.isGif()) {
                    request.thumbnail((RequestBuilder) GlideImageLoader.with(App.INSTANCE).load(item.getThumbnailUrl()));
                } else {
                    GlideRequests thumbnailRequests = GlideImageLoader.with(holder.getCover());
                    String thumbnailUrl = item.getThumbnailUrl();
                    // A still image with no thumbnail URL falls back to its full URL, then to an
                    // empty string when both are null.
                    if (thumbnailUrl == null) {
                        thumbnailUrl = item.getUrl();
                    }
                    request.thumbnail((RequestBuilder) thumbnailRequests.load(GlideUrlUtil.getDefaultUrl(thumbnailUrl == null ? "" : thumbnailUrl)));
                }
                Option urlWidthOption = UrlWidthOption.INSTANCE.getUrlWidthOption();
                UrlWidthOption widthOption = UrlWidthOption.INSTANCE;
                Application application = App.INSTANCE;
                List<ImageRespBean> cachedData = ImagesElement.this.getCachedData();
                // The width option is based on the current data size, so it follows the same item
                // count that sets the column count.
                request = request.set(urlWidthOption, Integer.valueOf(widthOption.getColumnWidth(application, cachedData != null ? cachedData.size() : 0)))
                        .placeholder(R.drawable.image_place_holder).transition((TransitionOptions) GenericTransitionOptions.with(R.anim.feed_fade_in));
                if (item.isGif()) {
                    // Only GIFs use a custom target, so the drawable can be captured and handed to
                    // the play thread.
                    request.into((Target) new DrawableImageViewTarget(holder.getCover()) {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            super.onResourceReady(drawable, transition);
                            if (drawable instanceof GifDrawable) {
                                // Keep the GIF still until the play thread picks it up.
                                ((GifDrawable) drawable).stop();
                                ((GifDrawable) drawable).setLoopCount(1);
                                // Putting a drawable at an existing index replaces the one stored
                                // there. The thread is started inside the lock, after the new
                                // drawable is visible to run().
                                synchronized (ImagesElement.this.getGifs()) {
                                    ImagesElement.this.getGifs().put(index, (GifDrawable) drawable);
                                    ImagesElement.this.startGifThread();
                                }
                            }
                        }
                    });
                } else {
                    request.into(holder.getCover());
                }
            }
            // Shows the badge only for GIF items (0 is visible, 4 invisible); run() changes it
            // later while GIFs play.
            holder.getGifTag().setVisibility(!item.isGif() ? 4 : 0);
            // Only a single image keeps its own shape; cells in a multi-image grid are square with
            // no full-layout or long tags.
            if (total == 1) {
                ImagesElement.this.bindAspect(item, holder);
            } else {
                holder.getLayout().setAspectRatio(1.0f);
                holder.getFullLayout().setVisibility(View.INVISIBLE);
                holder.getLongTag().setVisibility(View.GONE);
            }
            return inflateView;
        }
    }

    public ImagesElement(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask replaces attributeSet with null and bit 4 replaces defStyleAttr with 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public ImagesElement(Context context) {
        // Mask 6 sets both bits, so this constructor passes null attributes and style 0.
        this(context, null, 0, 6, null);
    }

    public ImagesElement(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attributes and sets the default style to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public ImagesElement(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        GridAdapter gridAdapter = new GridAdapter();
        // Inflates all nine cells before the adapter is installed, so later getView calls for
        // indexes 0 to 8 find their views cached.
        for (int index = 0; index <= 8; index++) {
            gridAdapter.inflateView(context, index, getGrdLayout());
        }
        setBridger(gridAdapter);
    }

    /**
     * Looks up the five child views of one cell once, so each bind avoids repeated findViewById
     * calls.
     */
    static final class ViewHolder {
        private final AspectFrameLayout layout;
        private final ImageView cover;
        private final ViewGroup fullLayout;
        private final TextView gifTag;
        private final TextView longTag;

        public ViewHolder(View view) {
            this.layout = (AspectFrameLayout) view.findViewById(R.id.lyt_inner);
            this.cover = (ImageView) view.findViewById(R.id.img_cover);
            this.fullLayout = (ViewGroup) view.findViewById(R.id.lyt_full);
            this.gifTag = (TextView) view.findViewById(R.id.txt_giftag);
            this.longTag = (TextView) view.findViewById(R.id.txt_longtag);
        }

        public final AspectFrameLayout getLayout() {
            return this.layout;
        }

        public final ImageView getCover() {
            return this.cover;
        }

        public final ViewGroup getFullLayout() {
            return this.fullLayout;
        }

        public final TextView getGifTag() {
            return this.gifTag;
        }

        public final TextView getLongTag() {
            return this.longTag;
        }
    }
}
