package com.lorrenia.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of text items under an anchor view. A tap on an item goes to the item click
 * listener with the item's position; the listener dismisses the menu when it is done.
 */
public class PopMenu {

    public static class Item {
        public final String title;

        public Item(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    /**
     * An item under its other name.
     */
    public static class MenuItem extends Item {
        public MenuItem(String title) {
            super(title);
        }
    }

    private final List<Item> items = new ArrayList<>();
    private final ArrayAdapter<Item> adapter;
    private final ListView listView;
    private final PopupWindow window;

    public PopMenu(Activity activity, int width) {
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items);
        listView = new ListView(activity);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(Color.WHITE);
        window = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
    }

    public void addItem(Item item) {
        items.add(item);
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        window.dismiss();
    }

    public boolean isShowing() {
        return window.isShowing();
    }
}
