package com.lorrenia.quasato.message.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.util.ActivityJumpUtil;

/**
 * The messages tab: the inbox's lists (system, collab, gift and rank messages), each opened by its
 * row.
 */
public final class MessageFragment extends Fragment {

    static final String ARG_SOURCE = "source";

    private static final int[] ROWS = {R.id.message_row_system, R.id.message_row_collab, R.id.message_row_gift, R.id.message_row_rank};

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String source = getArguments() != null ? getArguments().getString(ARG_SOURCE) : null;
        for (int i = 0; i < ROWS.length; i++) {
            final int type = i;
            view.findViewById(ROWS[i]).setOnClickListener(v -> ActivityJumpUtil.openMessageList(v.getContext(), type, source));
        }
    }
}
