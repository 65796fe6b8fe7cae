package com.lorrenia.quasato.general.view.recyclerview.sections;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter that shows {@link BaseSection}s one after another, each as its header, its
 * items and its footer.
 */
public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int KIND_HEADER = 0;
    private static final int KIND_ITEM = 1;
    private static final int KIND_FOOTER = 2;

    private final List<BaseSection> sections = new ArrayList<>();
    /** Each view type given out so far: section, kind of row and the section's own item type. */
    private final List<int[]> viewTypes = new ArrayList<>();
    /** First view type given out for the current sections; earlier ones belong to cleared sections. */
    private int firstViewType = 0;

    public void addSection(BaseSection section) {
        sections.add(section);
    }

    public void clearSections() {
        sections.clear();
        firstViewType = viewTypes.size();
    }

    public List<BaseSection> getSections() {
        return sections;
    }

    private static int rowCount(BaseSection section) {
        return (section.hasHeader() ? 1 : 0) + section.getItemCount() + (section.hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (BaseSection section : sections) {
            count += rowCount(section);
        }
        return count;
    }

    /** The section, kind of row and position in the section of an adapter position. */
    private int[] locate(int position) {
        for (int s = 0; s < sections.size(); s++) {
            BaseSection section = sections.get(s);
            int rows = rowCount(section);
            if (position < rows) {
                if (section.hasHeader()) {
                    if (position == 0) {
                        return new int[]{s, KIND_HEADER, 0};
                    }
                    position--;
                }
                if (position < section.getItemCount()) {
                    return new int[]{s, KIND_ITEM, position};
                }
                return new int[]{s, KIND_FOOTER, 0};
            }
            position -= rows;
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        int sub = at[1] == KIND_ITEM ? sections.get(at[0]).getItemViewType(at[2]) : 0;
        for (int i = firstViewType; i < viewTypes.size(); i++) {
            int[] type = viewTypes.get(i);
            if (type[0] == at[0] && type[1] == at[1] && type[2] == sub) {
                return i;
            }
        }
        viewTypes.add(new int[]{at[0], at[1], sub});
        return viewTypes.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int[] type = viewTypes.get(viewType);
        BaseSection section = sections.get(type[0]);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (type[1]) {
            case KIND_HEADER: {
                View view = inflater.inflate(section.getHeaderResId(), parent, false);
                return section.onCreateHeaderViewHolder(view);
            }
            case KIND_FOOTER: {
                View view = inflater.inflate(section.getFooterResId(), parent, false);
                return section.onCreateFooterViewHolder(view);
            }
            default:
                return section.onCreateViewHolder(parent, type[2]);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        BaseSection section = sections.get(at[0]);
        switch (at[1]) {
            case KIND_HEADER:
                section.onBindHeader(holder);
                break;
            case KIND_FOOTER:
                section.onBindFooter(holder);
                break;
            default:
                section.onBindViewHolder(holder, at[2]);
                break;
        }
    }
}
