package com.lorrenia.quasato.publish.edit.cover;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.PublishRecordBean;
import com.lorrenia.quasato.publish.edit.RecordCoverActivity;

/**
 * Shows the recording's cover on the edit page; a video recording's cover can be changed to a
 * frame of the video.
 */
public class CoverFragment extends Fragment implements RecordInfoData {

    public static final Companion Companion = new Companion();

    private PublishRecordBean bean;
    private String coverPath;
    private boolean coverChanged;
    private int changeCoverType;
    private ImageView coverView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        bean = args != null ? (PublishRecordBean) args.getParcelable("bean") : null;
        if (coverPath == null && bean != null) {
            coverPath = bean.coverImage;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        int size = (int) (160 * getResources().getDisplayMetrics().density);
        coverView = new ImageView(inflater.getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(coverView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER_HORIZONTAL));
        if (isVideo()) {
            TextView change = new TextView(inflater.getContext());
            change.setText(R.string.edit_record_change_cover);
            change.setTextColor(0xFFFFFFFF);
            change.setBackgroundColor(0x99000000);
            change.setGravity(Gravity.CENTER);
            root.addView(change, new FrameLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
            change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        RecordCoverActivity.Companion.launch(activity, bean);
                    }
                }
            });
        }
        showCover();
        return root;
    }

    private boolean isVideo() {
        return bean != null && bean.mediaType != null && bean.mediaType.startsWith("video");
    }

    private void showCover() {
        if (coverView == null) {
            return;
        }
        if (TextUtils.isEmpty(coverPath)) {
            coverView.setImageResource(R.drawable.song_place_holder);
        } else {
            Glide.with(this).load(coverPath).into(coverView);
        }
    }

    @Override
    public String getCoverPath() {
        return coverPath;
    }

    @Override
    public boolean isCoverChanged() {
        return coverChanged;
    }

    @Override
    public int getChangeCoverType() {
        return changeCoverType;
    }

    @Override
    public void setCoverPath(String coverPath, int changeCoverType) {
        this.coverPath = coverPath;
        this.changeCoverType = changeCoverType;
        this.coverChanged = true;
        showCover();
    }

    public static final class Companion {
        private Companion() {
        }

        public final CoverFragment newInstance(PublishRecordBean bean) {
            CoverFragment fragment = new CoverFragment();
            Bundle args = new Bundle();
            args.putParcelable("bean", (Parcelable) bean);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
