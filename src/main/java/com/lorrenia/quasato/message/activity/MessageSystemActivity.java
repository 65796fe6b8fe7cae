package com.lorrenia.quasato.message.activity;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.message.bean.MessageResponseBean;
import com.lorrenia.quasato.message.factory.MessageFactory;
import com.lorrenia.quasato.message.factory.impl.SystemMessageFactory;

import io.reactivex.Observable;

/**
 * The system messages of the inbox.
 */
public class MessageSystemActivity extends MessageListActivity {

    @Override
    protected Observable<MessageResponseBean> loadFirstPage(QuasaToApiClient client) {
        return client.getAggregateSystemMessage(false);
    }

    @Override
    protected int getTitleRes() {
        return R.string.message_title_system;
    }

    @Override
    protected MessageFactory getDefaultFactory() {
        return new SystemMessageFactory();
    }
}
