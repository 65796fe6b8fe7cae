/*
 * Shows a numbered list of hashtags. Each row has its post count, a tap that opens the tag's link
 * through DeepLinkHandler, and a diagonal gradient background that cycles through four color pairs
 * by row. setItems swaps the list and redraws, and each bind builds a fresh click listener and
 * background drawable for its row.
 */
package com.lorrenia.quasato.discover.adapter;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.discover.bean.HashItemBean;

import java.util.List;
import java.util.Locale;

public class HashTagListAdapter extends RecyclerView.Adapter<HashTagListAdapter.ViewHolder> {
    private Context context;
    private List<HashItemBean> items;

    public HashTagListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 0 and the rest are type 1, yet createItemViewHolder inflates the same
        // layout for both.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Keeps the caller's list itself and rebinds all rows. A null list shows nothing.
     */
    public void setItems(List<HashItemBean> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discover_hashtag_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void bindItem(final ViewHolder holder, int position) {
        final HashItemBean bean = items.get(position);
        // The rank is left-justified in four columns before the name, so position 0 with name
        // "dance" shows "1   dance" and position 9 shows "10  dance".
        holder.name.setText(String.format(Locale.getDefault(),"%-4d%s",position + 1,bean.name));
        holder.num.setText(context.getResources().getString(R.string.hash_tag_post_number,bean.posts));
        // Set again on each bind so that a reused row opens the URL of the tag it now shows.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeepLinkHandler.INSTANCE.openUrl(context,bean.url);
            }
        });
        int starColor = context.getResources().getColor(R.color.hash_tag_bg_one_start);
        int endColor = context.getResources().getColor(R.color.hash_tag_bg_one_end);

        // Colors cycle every four rows by rank. Position 0 (rank 1) uses pair one, position 1 pair
        // two, position 2 pair three, position 3 pair four, and position 4 starts over at pair
        // one. The default branch keeps the pair-one values set above.
        switch ((position + 1) % 4) {
            case 0:
                starColor = context.getResources().getColor(R.color.hash_tag_bg_four_start);
                endColor = context.getResources().getColor(R.color.hash_tag_bg_four_end);
                break;
            case 1:
                starColor = context.getResources().getColor(R.color.hash_tag_bg_one_start);
                endColor = context.getResources().getColor(R.color.hash_tag_bg_one_end);
                break;
            case 2:
                starColor = context.getResources().getColor(R.color.hash_tag_bg_two_start);
                endColor = context.getResources().getColor(R.color.hash_tag_bg_two_end);
                break;
            case 3:
                starColor = context.getResources().getColor(R.color.hash_tag_bg_three_start);
                endColor = context.getResources().getColor(R.color.hash_tag_bg_three_end);
                break;
            default:
                break;
        }
        // The switch reassigns starColor and endColor, so they are not effectively final. These
        // final copies let the anonymous shader factory capture them.
        final int startColor = starColor;
        final int stopColor = endColor;
        ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                LinearGradient lg = new LinearGradient(
                        0, 0, holder.rootLayout.getWidth(), holder.rootLayout.getHeight(),
                        new int[] { startColor,stopColor },
                        new float[] { 0.1f, 0.9f },
                        Shader.TileMode.REPEAT);
                return lg;
            }
        };
        // A new rectangle-shaped PaintDrawable is built on each bind and set as the row
        // background, replacing whatever the reused row had.
        PaintDrawable p = new PaintDrawable();
        p.setShape(new RectShape());
        p.setShaderFactory(sf);
        holder.rootLayout.setBackground(p);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.hash_tag_layout)
        View rootLayout;
        @BindView(R.id.hash_tag_name)
        TextView name;
        @BindView(R.id.hash_tag_num)
        TextView num;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
