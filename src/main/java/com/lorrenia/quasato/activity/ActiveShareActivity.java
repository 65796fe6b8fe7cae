package com.lorrenia.quasato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;

/**
 * The share card of an event entry: the song's cover over a blurred copy, its name, singer and
 * date, and a button that shares the card's text ("share_text") through the apps of the device.
 */
public class ActiveShareActivity extends BaseActivity2 {

    ImageView activeShareActShareIvBlur;
    ImageView activeShareActShareCover;
    TextView activeShareActShareSongName;
    TextView activeShareActShareArtist;
    FrameLayout activeShareActShareBtn;
    TextView activeShareActShareDate;
    TextView activeShareActShareTv;
    RecyclerView activeShareActShareRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_share);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        activeShareActShareSongName.setText(intent.getStringExtra("song_name"));
        activeShareActShareArtist.setText(intent.getStringExtra("artist"));
        activeShareActShareDate.setText(intent.getStringExtra("date"));
        activeShareActShareTv.setText(intent.getStringExtra("share_text"));
        String cover = intent.getStringExtra("cover");
        if (!TextUtils.isEmpty(cover)) {
            GlideImageLoader.with(this).load(cover).into(activeShareActShareCover);
            GlideImageLoader.with(this).load(cover).into(activeShareActShareIvBlur);
        }
    }

    void onViewClicked() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activeShareActShareTv.getText().toString());
        startActivity(Intent.createChooser(send, getString(R.string.active_share_title)));
    }

    void onCloseClicked() {
        finish();
    }

    @Override
    public String getPageName() {
        return "active_share";
    }
}
