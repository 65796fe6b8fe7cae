package com.lorrenia.live.module.emoji.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.live.animation.GlideImageLoader;
import com.lorrenia.live.module.emoji.bean.EmojiInfoEntity;
import com.lorrenia.live.module.emoji.panel.listener.EmojiSelectListener;
import com.lorrenia.live.module.gift.view.GiftGridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel's pages: the emojis in pages of 4 x 2, each cell its icon over its name. A tap
 * goes to the select listener.
 */
public class EmojiAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    static final int COLUMNS = 4;
    static final int ROWS = 2;

    private final Context context;
    private final EmojiSelectListener selectListener;
    private final List<GiftGridLayout> pages = new ArrayList<>();
    private ViewPager viewPager;
    private int currentPage;

    public EmojiAdapter(Context context, EmojiSelectListener selectListener) {
        this.context = context;
        this.selectListener = selectListener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setEmojis(List<EmojiInfoEntity> emojis) {
        pages.clear();
        int perPage = COLUMNS * ROWS;
        for (int start = 0; emojis != null && start < emojis.size(); start += perPage) {
            GiftGridLayout page = new GiftGridLayout(context);
            page.setColumnCount(COLUMNS);
            page.setRowCount(ROWS);
            page.setAdapter(new CellAdapter(emojis.subList(start, Math.min(emojis.size(), start + perPage))));
            page.setOnItemClickListener(new GiftGridLayout.OnItemClickListener<EmojiInfoEntity>() {
                @Override
                public void onItemClick(EmojiInfoEntity item, View view, int position) {
                    if (selectListener != null) {
                        selectListener.onEmojiSelected(view, item);
                    }
                }
            });
            pages.add(page);
        }
        notifyDataSetChanged();
    }

    /** The number of pages the emojis fill. */
    public int getEmojiCount() {
        return pages.size();
    }

    @Override
    public int getCount() {
        return pages.size();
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
        GiftGridLayout page = pages.get(position);
        container.addView(page);
        if (!page.isLayoutReady()) {
            page.prepareLayout();
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private final class CellAdapter extends BaseAdapter {
        private final List<EmojiInfoEntity> emojis;

        CellAdapter(List<EmojiInfoEntity> emojis) {
            this.emojis = emojis;
        }

        @Override
        public int getCount() {
            return emojis.size();
        }

        @Override
        public EmojiInfoEntity getItem(int position) {
            return emojis.get(position);
        }

        @Override
        public long getItemId(int position) {
            return emojis.get(position).getEmojiId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(context);
            int size = (int) (40 * context.getResources().getDisplayMetrics().density);
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setText(getItem(position).getName());
            cell.addView(name);
            GlideImageLoader.loadImage(icon, getItem(position).getIcon());
            return cell;
        }
    }
}
