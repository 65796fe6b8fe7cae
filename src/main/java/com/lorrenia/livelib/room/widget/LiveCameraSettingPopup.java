/*
 * Anchored popup with camera, second-action and beauty rows that keeps four on/off flags and
 * reports each change to a CameraSettingListener. The camera row switches the second row between
 * flash mode and mirror mode, and the second row then toggles either the flash or mirroring
 * depending on that mode; refreshIcons redraws the second row's icon and label from the flags
 * after each change. Every click is ignored until a listener is set through setDismissListener.
 * showAtAnchor measures the content and places it so its bottom edge sits at the anchor's top.
 */
package com.lorrenia.livelib.room.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorrenia.live.widget.AnchoredPopup;
import com.lorrenia.livelib.R;

public class LiveCameraSettingPopup extends AnchoredPopup implements View.OnClickListener {


    /**
     * When true the second row controls the flash; when false it controls mirroring.
     */
    private boolean flashMode = false;

    /**
     * Only flipped while flashMode is true and forced back to false when flash mode is left, so it
     * is always false on entering flash mode.
     */
    private boolean flashOn = false;

    private boolean beautyOn = false;

    private boolean mirrorOn = false;

    private TableRow cameraRow;

    private TableRow moreActionRow;

    private TableRow beautyRow;

    private ImageView moreActionIcon;

    private ImageView beautyIcon;

    private TextView moreActionText;

    private CameraSettingListener listener;

    public LiveCameraSettingPopup(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        setContentView(R.layout.live_camera_setting_popup);
        cameraRow = (TableRow) this.contentView.findViewById(R.id.btn_camera);
        cameraRow.setOnClickListener(this);
        moreActionRow = (TableRow) this.contentView.findViewById(R.id.btn_more_action);
        moreActionRow.setOnClickListener(this);
        beautyRow = (TableRow) this.contentView.findViewById(R.id.btn_beauty);
        beautyRow.setOnClickListener(this);
        // The beauty row starts hidden and is made visible only on API 19 and above.
        beautyRow.setVisibility(View.GONE);
        moreActionIcon = (ImageView) this.contentView.findViewById(R.id.img_more_action);
        beautyIcon = (ImageView) this.contentView.findViewById(R.id.img_beauty);
        moreActionText = (TextView) this.contentView.findViewById(R.id.txt_more_action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            beautyRow.setVisibility(View.VISIBLE);
        }
        // flashMode starts false, so this shows the mirror icon and label first.
        refreshIcons();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // With no listener, no flag changes and no icon is redrawn, keeping the popup's flags
        // equal to what the listener has been told.
        if (listener != null){
            if (id == R.id.btn_camera){
                // Leaving flash mode with the light on first reports onFlashToggled(false), then
                // onFlashModeChanged(false); entering it only reports onFlashModeChanged(true).
                if (flashMode){
                    flashMode = false;
                    if (flashOn){
                        flashOn = false;
                        listener.onFlashToggled(flashOn);
                    }
                }else{
                    flashMode=  true;
                }
                listener.onFlashModeChanged(flashMode);
                refreshIcons();
            }else if (id == R.id.btn_more_action){
                // Same row, two meanings: in flash mode it flips the light, otherwise it flips
                // mirroring.
                if (flashMode){
                    flashOn = !flashOn;
                    listener.onFlashToggled(flashOn);
                }else{
                    mirrorOn = !mirrorOn;
                    listener.onMirrorToggled(mirrorOn);
                }
                refreshIcons();
            }else if (id == R.id.btn_beauty){
                // The icon and the listener both get the new state, before the flag flips.
                if (beautyOn){
                    beautyIcon.setImageResource(R.drawable.live_icon_beauty_off);
                }else{
                    beautyIcon.setImageResource(R.drawable.live_icon_beauty_on);
                }
                listener.onBeautyToggled(!beautyOn);
                beautyOn = !beautyOn;
            }
        }
    }

    public void refreshIcons(){
        // In flash mode the icon is live_icon_lamp when lit and live_icon_lamp_p when off;
        // otherwise it is the mirror icon. The beauty icon is never set here, only in onClick.
        if (flashMode){
            if (flashOn){
                moreActionIcon.setImageResource(R.drawable.live_icon_lamp);
            }else{
                moreActionIcon.setImageResource(R.drawable.live_icon_lamp_p);
            }
            moreActionText.setText(R.string.live_room_flash);
        }else{
            moreActionIcon.setImageResource(R.drawable.live_icon_mirror);
            moreActionText.setText(R.string.live_switch_mirror);
        }

    }

    public void showAtAnchor(final View anchor, final int marginRight) {
        // configurePopup, dismissedByCode, contentWidth, applyAnimationStyle and popupWindow are
        // inherited from AnchoredPopup.
        configurePopup();
        dismissedByCode = false;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1]
                + anchor.getHeight());
        this.contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int rootHeight = this.contentView.getMeasuredHeight();
        // The width is measured only while still 0, so a width set earlier is kept.
        if (this.contentWidth == 0) {
            this.contentWidth = this.contentView.getMeasuredWidth();
        }
        // Example: anchor left 500 and width 100 with content width 300 gives x = 500 - 150 - 50 =
        // 300.
        int xPos = anchorRect.left - contentWidth / 2 - anchor.getWidth() / 2;
        // Anchor top 1200 and measured height 400 give y = 800, so the popup ends where the anchor
        // begins.
        int yPos = anchorRect.top - rootHeight ;
        applyAnimationStyle();
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

    /**
     * Sets the listener that receives all four callbacks; until it is called, clicks change
     * nothing.
     */
    public void setDismissListener(CameraSettingListener listener){
        this.listener = listener;
    }



    public interface CameraSettingListener{
        void onFlashModeChanged(boolean flashMode);
        void onFlashToggled(boolean lightOn);
        void onMirrorToggled(boolean mirrorOn);
        void onBeautyToggled(boolean beautyOn);
    }
}
