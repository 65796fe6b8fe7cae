package com.lorrenia.quasato.message.activity;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.message.bean.MessageResponseBean;
import com.lorrenia.quasato.message.factory.MessageFactory;
import com.lorrenia.quasato.message.factory.impl.InviteMessageFactory;

import io.reactivex.Observable;

/**
 * The collab messages of the inbox: invitations and joins.
 */
public class MessageCollabActivity extends MessageListActivity {

    @Override
    protected Observable<MessageResponseBean> loadFirstPage(QuasaToApiClient client) {
        return client.getAggregateCollaborationMessage(false);
    }

    @Override
    protected int getTitleRes() {
        return R.string.message_title_collab;
    }

    @Override
    protected MessageFactory getDefaultFactory() {
        return new InviteMessageFactory();
    }
}
