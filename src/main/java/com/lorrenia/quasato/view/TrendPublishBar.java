/*
 * A frame layout for one recording's upload state. It holds a record database id and a type, loads
 * an avatar into its image view with a placeholder drawable, and resolves the recording id through
 * RecordingManager. It computes a height total from which of the share and join sections are
 * visible. Its view fields are filled by its ViewBinding class.
 */
package com.lorrenia.quasato.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.latency.RecordingManager;

/**
 * 潮流作品投稿进度条
 */
@Deprecated
public class TrendPublishBar extends FrameLayout {
    /**
     * Key used by getRecordingId to look up the MyRecordings entry in RecordingManager.
     */
    private long recordDbId;
    /**
     * Stored and returned only through getType and setType.
     */
    private int type;

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.pb_upload)
    RingProgressBar mPbUpload;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.vg_share_items)
    FlexboxLayout mVgShareItems;
    @BindView(R.id.vg_share)
    RelativeLayout mVgShare;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    @BindView(R.id.tv_join)
    TextView mTvJoin;
    @BindView(R.id.lyt_join_contest)
    View mBtnJoin;
    @BindView(R.id.tv_contest_desc)
    TextView mTvContestDesc;

    private String getRecordingId() {
        // Returns null when RecordingManager has no recording for the stored id.
        MyRecordings mr = RecordingManager.getInstance().getRecording(recordDbId);
        if (mr != null)
            return mr.getRecordingId();
        return null;
    }

    public void setAvatar(String url) {
        // The placeholder shows until the image at url loads.
        GlideImageLoader.with(getContext()).load(url).placeholder(R.drawable.song_place_holder).into(mIvAvatar);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRecordDBID(long recordDBID) {
        this.recordDbId = recordDBID;
    }

    public long getRecordDBID() {
        return this.recordDbId;
    }

    /**
     * Starts at 48. A visible share section adds 42, plus 40 more if join is also visible; join
     * alone adds 42. For example, both visible gives 130, join only gives 90 and neither gives 48.
     */
    private int getPublishbarHeight() {
        int h = 48;
        if (mVgShare.getVisibility() == VISIBLE) {
            h += 42;
            if (mBtnJoin.getVisibility() == VISIBLE) {
                h += 40;
            }
        } else if (mBtnJoin.getVisibility() == VISIBLE) {
            h += 42;
        }
        return h;
    }

    protected TrendPublishBar() {
        super(null);
    }

}
