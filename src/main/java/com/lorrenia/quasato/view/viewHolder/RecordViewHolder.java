package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.common.view.MusicWaveBar;
import com.lorrenia.quasato.view.EnhancedImageView;

/**
 * A recording row: cover, play control, wave bar while playing, song and singer names.
 */
public class RecordViewHolder extends ButterKnifeViewHolder {
    EnhancedImageView coverIv;
    ImageView playControlIv;
    MusicWaveBar musicWaveBar;
    TextView titleTv;
    TextView singerNameTv;

    public RecordViewHolder(View itemView) {
        super(itemView);
    }
}
