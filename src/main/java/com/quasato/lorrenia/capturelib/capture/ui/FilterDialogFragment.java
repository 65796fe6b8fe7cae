package com.quasato.lorrenia.capturelib.capture.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quasato.lorrenia.capturelib.R;

/**
 * The capture page's filter list: the chosen filter's index goes to the index listener; the action
 * listener hears when the list opens and closes.
 */
public final class FilterDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion();

    public interface DialogActionListener {
        void onShow();

        void onDismiss();
    }

    public interface FilterIndexListener {
        void onFilterSelected(int index);
    }

    private DialogActionListener dialogActionListener;
    private FilterIndexListener filterIndexListener;

    public void setDialogActionListener(DialogActionListener listener) {
        this.dialogActionListener = listener;
    }

    public void setFilterIndexListener(FilterIndexListener listener) {
        this.filterIndexListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.capturelib_video_filters)));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setItemChecked(getArguments() != null ? getArguments().getInt("filter_index") : 0, true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filterIndexListener != null) {
                    filterIndexListener.onFilterSelected(position);
                }
                dismissAllowingStateLoss();
            }
        });
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialogActionListener != null) {
            dialogActionListener.onShow();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dialogActionListener != null) {
            dialogActionListener.onDismiss();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public FilterDialogFragment newInstance(int filterIndex) {
            FilterDialogFragment fragment = new FilterDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("filter_index", filterIndex);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
