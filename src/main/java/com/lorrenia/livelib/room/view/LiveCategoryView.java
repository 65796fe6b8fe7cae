/*
 * Shows a slide-in panel for picking one live category. setCategories turns each category into a
 * hashtag label for FlexBoxLayout and preselects the one whose id matches. The selection listener
 * fades and disables the OK button while nothing is chosen. Back and OK both call hide, which
 * tells the listener onClose at once. After the slide-out ends, hide calls onCategorySelected with
 * the chosen category, or with null.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.model.LiveCategory;
import com.lorrenia.livelib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Live's category view
 */

public class LiveCategoryView extends RelativeLayout implements View.OnClickListener {

    private List<LiveCategory> categories;

    public interface CategoryListener {
        void onCategorySelected(LiveCategory category);
        void onClose();
    }

    @BindView(R.id.icon_back)
    View mIconBack;
    @BindView(R.id.viewgroup_tag)
    FlexBoxLayout mAdaptionViewGroupLayout;
    @BindView(R.id.btn_ok)
    View mBtnOk;
    private CategoryListener listener;

    public LiveCategoryView(Context context) {
        this(context, null);
    }

    public LiveCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LiveCategoryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        inflateLayout();
        setupViews();
    }

    private void inflateLayout() {
        View.inflate(getContext(), getLayoutResId(), this);
    }

    protected int getLayoutResId() {
        return R.layout.live_category_view;
    }

    protected void setupViews() {
        ButterKnife.bind(this, this);

        mIconBack.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);

        // OK starts half transparent. The FlexBox callback and setCategories then switch it
        // between half and full alpha along with its clickable state.
        mBtnOk.setAlpha(0.5f);
        mAdaptionViewGroupLayout.setOnItemClickListener(new FlexBoxLayout.ItemClickListener() {
            @Override
            public void onItemSelected(int selectIndex) {
                if(selectIndex>=0) {
                    mBtnOk.setAlpha(1.0f);
                    mBtnOk.setClickable(true);
                }else{
                    mBtnOk.setAlpha(0.5f);
                    mBtnOk.setClickable(false);
                }
            }
        });
    }

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    /**
     * Labels are built in list order, so label index i always refers to categories.get(i). If
     * several ids match, the last match is preselected.
     */
    public void setCategories(List<LiveCategory> list,int category_id){
        this.categories = list;

        if(mAdaptionViewGroupLayout!=null && categories!=null) {
            int curIndex=-1;
            List<String> mListDatas = new ArrayList<>();

            for(int i=0;i<categories.size();i++) {
                LiveCategory category = categories.get(i);
                if (ResourceUtils.isArabicLocale()) {
                    //  倒转阿拉伯语#
                    mListDatas.add(category.getName()+"#");
                } else {
                    mListDatas.add("#"+category.getName());
                }

                if(category.getId()==category_id)
                    curIndex=i;
            }
            mAdaptionViewGroupLayout.updateLabels(mListDatas,curIndex);
            // This only enables OK; when no id matches, the button keeps whatever state it already
            // had.
            if (curIndex>=0) {
                mBtnOk.setAlpha(1.0f);
                mBtnOk.setClickable(true);
            }

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // OK and back both only hide the panel; the chosen category is reported when the slide-out
        // finishes.
        if (id == R.id.icon_back || id == R.id.btn_ok) {
            hide();
        }
    }

    public void show() {
        Animation slideIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_in);
        startAnimation(slideIn);
        // The slide-in starts before the view becomes visible. The back icon is re-enabled here
        // after hide disabled it.
        setVisibility(VISIBLE);
        mIconBack.setClickable(true);
    }

    public void hide() {
        // Disabling back during the slide-out stops a second tap from starting another hide; show
        // turns it back on.
        mIconBack.setClickable(false);

        Animation slideOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_out);
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes to GONE only after the animation, so the panel stays drawn
                // while it slides out.
                setVisibility(GONE);

                if (listener != null) {
                    // The FlexBox index maps straight into categories; an index of -1 or an empty
                    // list gives a null category.
                    int index = mAdaptionViewGroupLayout.getIndex();
                    LiveCategory category = null;
                    if(index >= 0 && categories != null && !categories.isEmpty()){
                        category = categories.get(index);
                    }

                    listener.onCategorySelected(category);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        // onClose fires before the slide-out starts, so listeners receive it ahead of
        // onCategorySelected.
        if (listener != null) {
            listener.onClose();
        }

        startAnimation(slideOut);
    }

}
