package com.lorrenia.quasato.view.animView;

import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.trend.bean.TrendBaseItem;

/**
 * Shows an item's like state on a heart view. Binding sets the state without animation, so a
 * recycled card shows its own item's state at once.
 */
public class HeartViewControl {

    /**
     * A view that shows the like state.
     */
    public interface LayoutConfigBuilderImpl {
        boolean isLiked();

        void setStatus(HeartView.LikeStatus status, boolean animation);
    }

    private final LayoutConfigBuilderImpl heartView;

    public HeartViewControl(LayoutConfigBuilderImpl heartView) {
        this.heartView = heartView;
    }

    public void bind(TrendBaseItem item, String pageName, String sourceName) {
        bindTrendItem(item, pageName, sourceName);
    }

    public void bindTrendItem(TrendBaseItem item, String pageName, String sourceName) {
        setLiked(item != null && Boolean.TRUE.equals(item.isLiked));
    }

    public void bindRecording(RecordingBean recording, String pageName, String sourceName) {
        setLiked(recording != null && recording.has_liked);
    }

    private void setLiked(boolean liked) {
        heartView.setStatus(liked ? HeartView.LikeStatus.LIKE : HeartView.LikeStatus.UNLIKE, false);
    }
}
