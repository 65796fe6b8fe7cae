package com.quasato.lorrenia.capturelib.capture.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The capture page's filter names, swiped sideways without end: item i shows filter i modulo the
 * count, and the listener hears each item that comes to rest (the caller wraps the index).
 */
public class FilterScrollView extends ViewPager {

    public interface FilterSelectListener {
        void onFilterSelected(int index);
    }

    private final List<String> filters = new ArrayList<>();
    private FilterSelectListener listener;

    public FilterScrollView(Context context) {
        this(context, null);
    }

    public FilterScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onFilterSelected(position);
                }
            }
        });
    }

    /** Shows the names, starting on the first one in the middle of the endless range. */
    public void setFilters(List<String> names) {
        filters.clear();
        filters.addAll(names);
        setAdapter(new NamesAdapter());
        if (!filters.isEmpty()) {
            int middle = Integer.MAX_VALUE / 2;
            setCurrentItem(middle - middle % filters.size(), false);
        }
    }

    public void setFilterSelectListener(FilterSelectListener listener) {
        this.listener = listener;
    }

    private final class NamesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return filters.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView name = new TextView(container.getContext());
            name.setText(filters.get(position % filters.size()));
            name.setTextColor(Color.WHITE);
            name.setGravity(Gravity.CENTER);
            container.addView(name);
            return name;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
