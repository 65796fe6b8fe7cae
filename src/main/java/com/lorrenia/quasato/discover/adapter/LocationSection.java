/*
 * Supplies one section of a sectioned country list: a header row showing a title, then one row per
 * CountryBean. BaseSection receives the header layout id, and this class creates and fills both
 * holder kinds. A click on a country row hands the country bound to that row to the
 * OnLocationSelectedListener.
 */
package com.lorrenia.quasato.discover.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.discover.bean.CountryBean;
import com.lorrenia.quasato.general.view.recyclerview.sections.BaseSection;

import java.util.List;

public class LocationSection extends BaseSection {

    private List<CountryBean> countries;
    private OnLocationSelectedListener listener;

    private String headerTitle;


    public LocationSection(List<CountryBean> values, String title, OnLocationSelectedListener listener) {
        // Header layout id handed to BaseSection; item rows instead use item_location, inflated in
        // onCreateViewHolder.
        super(R.layout.location_section_header);
        this.countries = values;
        this.headerTitle = title;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts country rows only, not the header; a null list from the constructor would throw
        // NullPointerException here.
        return countries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTypeIndex) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false);
        return new ItemViewHolder(v, listener);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder vh = (ItemViewHolder) holder;

        CountryBean bean = countries.get(position);
        // Keeping the bean on the holder lets the click handler, set once in the constructor,
        // report whichever country the recycled row now shows.
        vh.item = bean;
        vh.mNameTv.setText(bean.name);


    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder vh = (HeaderViewHolder) holder;
        vh.mNameTv.setText(headerTitle);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name_tv)
        TextView mNameTv;
        CountryBean item;
        /**
         * May be null; the click handler checks it on every click, so with no listener rows simply
         * ignore taps.
         */
        OnLocationSelectedListener listener;

        ItemViewHolder(View itemView, OnLocationSelectedListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ItemViewHolder.this.listener != null) {
                        // item is read at click time, so it is the bean from the latest bind;
                        // before any bind it is null.
                        ItemViewHolder.this.listener.onLocationSelected(item);
                    }
                }
            });
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name_tv)
        TextView mNameTv;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Callback for country rows, receiving the CountryBean bound to the tapped row.
     */
    public interface OnLocationSelectedListener {

        void onLocationSelected(CountryBean bean);

    }
}
