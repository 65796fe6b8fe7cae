/*
 * Inflates the PK video area layout and holds its winner badge, whose starting visibility comes
 * from that layout.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrenia.livelib.R;

/**
 * pk视频区域，可显示赢家标记
 */

public final class LiveRoomPkVideoView extends RelativeLayout {

    private ImageView winnerImage;

    public LiveRoomPkVideoView(Context context){
        this(context, null);
    }

    public LiveRoomPkVideoView(Context context,
                               AttributeSet attrs){
        this(context, attrs, 0);
    }

    public LiveRoomPkVideoView(Context context,
                               AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.live_room_pk_video_view, this, true);
        winnerImage = (ImageView)findViewById(R.id.img_live_pk_winner);
    }

    /**
     * The badge is only ever shown here, since nothing in this class sets it back to hidden.
     */
    public final void showWinner(){
        winnerImage.setVisibility(VISIBLE);
    }
}
