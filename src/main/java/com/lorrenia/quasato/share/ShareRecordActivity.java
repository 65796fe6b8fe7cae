package com.lorrenia.quasato.share;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.PublishRecordBean;
import com.lorrenia.quasato.share.model.ShareParams;
import com.lorrenia.quasato.share.ui.ShareItemModel;
import com.lorrenia.quasato.share.ui.ShareRecordGridLayout;

/**
 * Shown after a recording is posted: the share channels in a row; tapping one shares the
 * recording named by the "id" extra, with the cover and text of the "bean" extra.
 */
public class ShareRecordActivity extends BaseActivity2 implements ShareRecordGridLayout.ShareItemListener {

    private String recordingId;
    private PublishRecordBean publishRecordBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordingId = getIntent().getStringExtra("id");
        publishRecordBean = getIntent().getParcelableExtra("bean");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.feed_background);
        TextView title = new TextView(this);
        title.setText(R.string.share_record_title);
        title.setTextColor(getResources().getColor(R.color.feed_text_primary));
        root.addView(title);
        ShareRecordGridLayout grid = new ShareRecordGridLayout(this);
        grid.setShareList(ShareManager.instance.getShareItems());
        grid.setMShareItemListener(this);
        root.addView(grid);
        Button done = new Button(this);
        done.setText(R.string.share_record_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(done);
        setContentView(root);
    }

    @Override
    public void onShareItemClick(ShareItemModel model) {
        ShareParams params = new ShareParams();
        if (publishRecordBean != null) {
            params.imageUrl = publishRecordBean.coverImage;
            params.content = publishRecordBean.message;
        }
        ShareLauncher.instance.shareRecording(this, recordingId, model.typeId, params);
    }
}
