/*
 * Shows a round image in the level-task header. The constructor inflates the layout into this view
 * and binds the single image field. setData then loads the anchor's privilege icon url into it
 * through the image loader.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LevelTaskResponse;
import com.lorrenia.quasato.online.view.CircleImageWithCertified;

public class BrocasterLevelTaskHeaderView extends RelativeLayout {

    @BindView(R.id.iv_user_avatar)
    CircleImageWithCertified mCircleImage;

    public BrocasterLevelTaskHeaderView(Context context) {
        this(context, null);
    }

    public BrocasterLevelTaskHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrocasterLevelTaskHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflateLayout();
        bindViews();
    }

    private void inflateLayout() {
        View.inflate(getContext(), getLayoutResId(), this);
    }

    /**
     * A subclass may swap the layout, but the new layout must keep the iv_user_avatar id for
     * binding to succeed.
     */
    protected int getLayoutResId() {
        return R.layout.live_broadcaster_level_task_header;
    }

    protected void bindViews() {
        ButterKnife.bind(this, this);
    }

    /**
     * Does nothing unless the whole chain down to anchorLevelModel is present. An empty or failing
     * url leaves the unknown-level icon in place, since it serves both as placeholder and as error
     * image.
     */
    public void setData(LevelTaskResponse data){
        if(data!=null && data.data!=null && data.data.user!=null && data.data.user.anchorLevelModel!=null){
            GlideImageLoader.with(getContext().getApplicationContext())
                    .load(data.data.user.anchorLevelModel.privilegeIconUrl)
                    .placeholder(R.drawable.icon_level_unknown)
                    .error(R.drawable.icon_level_unknown)
                    .dontAnimate()
                    .into(mCircleImage);
        }
    }
}
