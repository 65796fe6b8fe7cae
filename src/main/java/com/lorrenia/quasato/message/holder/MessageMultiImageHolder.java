/*
 * Row holder that shows several images in a grid sized to the space beside the avatar. The
 * constructor computes that width once from the screen width. The grid then receives matching
 * image ids and URLs through showImages and reports taps by object id to a single listener set
 * through setImageClickListener.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.ScreenUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.message.view.MessageImageGridLayout;

import java.util.List;

/**
 * 包含多张图片的ViewHolder
 */
public class MessageMultiImageHolder extends MessageEmptyHolder {

    @BindView(R.id.root)
    RelativeLayout mRoot;

    @BindView(R.id.gl_container)
    MessageImageGridLayout mImageGridLayout;

    public MessageMultiImageHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        int screenW = ScreenUtils.getScreenWidth();
        int padding = mRoot.getPaddingLeft() + mRoot.getPaddingRight();
        int avatarW = (int) itemView.getContext().getResources().getDimension(R.dimen.message_user_avatar);
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentTxt.getLayoutParams();
        // Example: a 1080 px screen, 32 px root padding on each side, a 120 px avatar and a 24 px
        // left content margin leave 1080 − 64 − 120 − 24 = 872 px. The cast requires contentTxt to
        // sit inside a RelativeLayout.
        int maxImageContainerWidth = screenW - padding - avatarW - contentParams.rightMargin - contentParams.leftMargin;
        mImageGridLayout.setContainerWidth(maxImageContainerWidth);
    }

    /**
     * 显示图片
     */
    public void showImages(List<String> ids, List<String> urls) {
        mImageGridLayout.setImages(ids, urls);
    }

    public void setImageClickListener(ImageClickListener listener) {
        mImageGridLayout.setMultiImageItemClickListener(listener);
    }

    public interface ImageClickListener {
        void onImageClick(String objectId);
    }

}
