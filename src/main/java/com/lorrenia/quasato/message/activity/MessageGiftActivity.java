package com.lorrenia.quasato.message.activity;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.message.bean.MessageResponseBean;
import com.lorrenia.quasato.message.factory.MessageFactory;
import com.lorrenia.quasato.message.factory.impl.SubtypeMessageFactory;

import io.reactivex.Observable;

/**
 * The gift messages of the inbox.
 */
public class MessageGiftActivity extends MessageListActivity {

    @Override
    protected Observable<MessageResponseBean> loadFirstPage(QuasaToApiClient client) {
        return client.getAggregateGiftMessage(false);
    }

    @Override
    protected int getTitleRes() {
        return R.string.message_title_gift;
    }

    @Override
    protected MessageFactory getDefaultFactory() {
        return new SubtypeMessageFactory();
    }
}
