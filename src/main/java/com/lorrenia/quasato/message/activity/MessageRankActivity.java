package com.lorrenia.quasato.message.activity;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.message.bean.MessageResponseBean;
import com.lorrenia.quasato.message.factory.MessageFactory;
import com.lorrenia.quasato.message.factory.impl.RankMessageFactory;

import io.reactivex.Observable;

/**
 * The ranking messages of the inbox.
 */
public class MessageRankActivity extends MessageListActivity {

    @Override
    protected Observable<MessageResponseBean> loadFirstPage(QuasaToApiClient client) {
        return client.getRankingMessage(false);
    }

    @Override
    protected int getTitleRes() {
        return R.string.message_title_rank;
    }

    @Override
    protected MessageFactory getDefaultFactory() {
        return new RankMessageFactory();
    }
}
