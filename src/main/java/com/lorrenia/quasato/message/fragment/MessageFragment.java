package com.lorrenia.quasato.message.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.chatlib.inbox.ConversationComponent;
import com.lorrenia.chatlib.inbox.ConversationContract;
import com.lorrenia.chatlib.inbox.ConversationItem;
import com.lorrenia.chatlib.inbox.InboxPresenter;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.util.ActivityJumpUtil;
import com.quavarex.lego.LegoAdapter;

import java.util.Collections;
import java.util.List;

/**
 * The messages tab: the inbox's lists (system, collab, gift and rank messages), each opened by its
 * row, and below them the chat conversations (loaded each time the tab is shown; a long press pins
 * or unpins one) and the row of the chat requests from strangers, which opens their list.
 */
public final class MessageFragment extends Fragment implements ConversationContract.ConversationView {

    static final String ARG_SOURCE = "source";

    private static final int[] ROWS = {R.id.message_row_system, R.id.message_row_collab, R.id.message_row_gift, R.id.message_row_rank};

    private final InboxPresenter presenter = new InboxPresenter();
    private final LegoAdapter adapter = new LegoAdapter();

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
        RecyclerView list = view.findViewById(R.id.message_conversation_list);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter.addComponent(new ConversationComponent((targetId, type, isTop) -> presenter.setConversationTop(targetId, type, !isTop), presenter));
        adapter.addComponent(new ConversationItem(null));
        list.setAdapter(adapter);
        presenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadConversations();
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showItems(List<Object> items) {
        adapter.setItems(items);
    }

    @Override
    public void showItem(Object item) {
        adapter.addItem(item);
    }

    @Override
    public void showEmptyView() {
        adapter.setItems(Collections.emptyList());
    }

    @Override
    public void showError() {
    }

    @Override
    public void showNetworkError() {
    }

    @Override
    public void showRefreshing() {
    }

    @Override
    public void hideLoading() {
    }
}
