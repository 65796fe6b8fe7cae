/*
 * Anchored popup that shows the live_cover_popup layout, set as its content in the initView
 * override.
 */
package com.lorrenia.livelib.room.dialog;

import android.content.Context;

import com.lorrenia.live.widget.AnchoredPopup;
import com.lorrenia.livelib.R;

public class CoverPopupDialog extends AnchoredPopup {
    
    public CoverPopupDialog(Context context) {
        super(context);
    }
    
    @Override
    protected void initView(Context context) {
        setContentView(R.layout.live_cover_popup);
    }
}
