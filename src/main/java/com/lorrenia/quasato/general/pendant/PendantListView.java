package com.lorrenia.quasato.general.pendant;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.live.model.PendantInfoModel;
import com.lorrenia.live.network.LiveApiClient;
import com.lorrenia.live.network.model.response.PendantListResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The event pendants of a room: the pendants the live service lists for the room are shown one at
 * a time, the next one every few seconds while started, and a tap opens the pendant's target.
 * Without pendants the view is hidden.
 */
public class PendantListView extends FrameLayout {

    private static final long SWITCH_INTERVAL = 5000L;

    private final List<PendantInfoModel> pendants = new ArrayList<>();
    private final ImageView image;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int current;
    private boolean running;
    private Disposable request;

    private final Runnable switcher = new Runnable() {
        @Override
        public void run() {
            if (pendants.size() > 1) {
                show((current + 1) % pendants.size());
            }
            if (running) {
                handler.postDelayed(this, SWITCH_INTERVAL);
            }
        }
    };

    public PendantListView(Context context) {
        this(context, null);
    }

    public PendantListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        image.setOnClickListener(v -> openCurrent());
        setVisibility(GONE);
    }

    /** Asks the live service for the pendants of this room (category: "ktv_room", "live"...). */
    public void loadPendants(String category, long roomId, long promotionId, String roomUid) {
        disposeRequest();
        request = LiveApiClient.INSTANCE.getLiveApi().getPendantList(roomId, roomUid, promotionId, category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setPendants, e -> LogUtils2.info("PendantListView", "no pendants: " + e));
    }

    private void setPendants(PendantListResponse response) {
        pendants.clear();
        if (response != null && response.getData() != null && response.getData().getPendantList() != null) {
            for (PendantInfoModel pendant : response.getData().getPendantList()) {
                if (pendant != null && !TextUtils.isEmpty(pendant.image_url)) {
                    pendants.add(pendant);
                }
            }
        }
        if (pendants.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            show(0);
        }
    }

    private void show(int index) {
        current = index;
        GlideImageLoader.with(getContext()).load(pendants.get(index).image_url).into(image);
    }

    private void openCurrent() {
        if (current < pendants.size() && !TextUtils.isEmpty(pendants.get(current).jump_target)) {
            DeepLinkHandler.INSTANCE.openUrl(getContext(), pendants.get(current).jump_target);
        }
    }

    public void start() {
        running = true;
        handler.removeCallbacks(switcher);
        handler.postDelayed(switcher, SWITCH_INTERVAL);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(switcher);
    }

    public void release() {
        stop();
        disposeRequest();
        pendants.clear();
        setVisibility(GONE);
    }

    private void disposeRequest() {
        if (request != null) {
            request.dispose();
            request = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(switcher);
        super.onDetachedFromWindow();
    }
}
