/*
 * Shows two meteor images whose entrance animations, each from its own resource, start together
 * when the view becomes visible and are cleared when it becomes hidden. Both animations are loaded
 * once at construction and reused on every show.
 */
package com.lorrenia.quasato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.R;

public class LibraryKTVMeteorView extends VisibilityAwareFrameLayout {
    @BindView(R.id.library_ktv_meteor_1)
    ImageView imageView1;

    @BindView(R.id.library_ktv_meteor_2)
    ImageView imageView2;

    Animation animation1;
    Animation animation2;

    /**
     * All three constructors run the same inflation and setup.
     */
    public LibraryKTVMeteorView(Context context) {
        super(context);
        initViews();
    }

    public LibraryKTVMeteorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LibraryKTVMeteorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.library_ktv_meteor, this, true);
        // Binding comes after inflation, so the meteor ids can be found among the new children.
        ButterKnife.bind(this);

        animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.library_ktv_lable_in_1);
        animation2 = AnimationUtils.loadAnimation(getContext(), R.anim.library_ktv_lable_in_2);
    }

    @Override
    public void onBecomeVisible() {
        imageView1.startAnimation(animation1);
        // Both animations start in the same call, so their relative timing comes only from the two
        // animation resources.
        imageView2.startAnimation(animation2);
    }

    @Override
    public void onBecomeHidden() {
        imageView1.clearAnimation();
        // Each animation is stopped, and the images' visibility is left as it was.
        imageView2.clearAnimation();
    }
}
