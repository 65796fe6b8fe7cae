/*
 * A switchable room layout whose only customization is handing the hide-room layout resource to
 * its parent class.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;

import com.lorrenia.livelib.R;

public class RoomHideView extends RoomSwitchLayout {

    public RoomHideView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_room_hide;
    }

}
