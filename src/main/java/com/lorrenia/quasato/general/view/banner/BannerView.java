package com.lorrenia.quasato.general.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.general.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through banner images. A tap on a page reports its banner, each page that comes into view
 * is reported as shown, and while auto scroll runs the pages advance every few seconds and wrap.
 */
public class BannerView extends FrameLayout {

    private static final long SCROLL_INTERVAL = 4000L;

    public interface BannerListener {
        void onBannerClick(BannerBean model);

        void onBannerShow(BannerBean model);
    }

    private final List<BannerBean> banners = new ArrayList<>();
    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerListener listener;
    private boolean autoScroll;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (banners.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % banners.size(), true);
            }
            if (autoScroll) {
                handler.postDelayed(this, SCROLL_INTERVAL);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new BannerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyShow(position);
            }
        });
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public void setBanner(List<? extends BannerBean> list) {
        banners.clear();
        if (list != null) {
            banners.addAll(list);
        }
        pager.getAdapter().notifyDataSetChanged();
        boolean onFirst = pager.getCurrentItem() == 0;
        pager.setCurrentItem(0, false);
        if (onFirst) {
            notifyShow(0);
        }
    }

    public List<BannerBean> getBanner() {
        return banners;
    }

    public void startAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, SCROLL_INTERVAL);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(advance);
    }

    public void pause() {
        stopAutoScroll();
    }

    public void resume() {
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    private void notifyShow(int position) {
        if (listener != null && position >= 0 && position < banners.size()) {
            listener.onBannerShow(banners.get(position));
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final BannerBean banner = banners.get(position);
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideImageLoader.with(container.getContext()).load(banner.bannerImage).into(image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClick(banner);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
