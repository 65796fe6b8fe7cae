package com.prirara.module.ads.keep;

import android.view.View;

/**
 * The ad card views.
 */
public interface IContract {

    /**
     * A card showing one ad (T) as its config (C) says.
     */
    interface IAdvView<T, C> {
        View getItemView();

        void setItemView(View view);

        void setItemData(T data, C config);

        /**
         * A rounded background of fillColor with a border of borderColor (0: none), corners of
         * radius dp.
         */
        void setItemBackground(int borderColor, int fillColor, float radius);
    }
}
