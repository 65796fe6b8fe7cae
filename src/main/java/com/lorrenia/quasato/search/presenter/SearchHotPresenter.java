package com.lorrenia.quasato.search.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.contract.TopicContract;
import com.lorrenia.quasato.general.bean.SearchHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The search page before anything is typed: the hot search words and hot topics of the server,
 * and the words searched on this device (the newest {@value #MAX_HISTORY}, newest first).
 */
public class SearchHotPresenter implements TopicContract.Presenter {
    static final int MAX_HISTORY = 10;
    private static final String PREFS = "search_history";
    private static final String KEY = "items";

    private final TopicContract.View2 view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public SearchHotPresenter(TopicContract.View2 view) {
        this.view = view;
    }

    @Override
    public void start() {
        List<SearchHistory> history = history(QuasaToApplication.getAppContext());
        if (history.isEmpty()) {
            view.showEmpty();
        } else {
            view.hideEmpty();
            view.showTopicItems(history);
        }
        ApiObserver<List<String>> words = new ApiObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> model) {
                view.showTags(model);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils2.e("hot search words: " + msg);
            }

            @Override
            public void onNetworkError() {
            }
        };
        QuasaToApplication.getComponent().getApiClient().getSearchKeywords(words);
        disposables.add(words.getDisposable());
        disposables.add(QuasaToApplication.getComponent().getApiClient().getApiService().getHottestTopic()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showTopics, error -> LogUtils2.e("hot topics: " + error)));
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    /**
     * Forgets the words searched on this device.
     */
    public void clearHistory() {
        prefs(QuasaToApplication.getAppContext()).edit().remove(KEY).apply();
        view.showEmpty();
        view.showTopicItems(new ArrayList<SearchHistory>());
    }

    /**
     * The words searched on this device, newest first.
     */
    public static List<SearchHistory> history(Context context) {
        List<SearchHistory> items = new Gson().fromJson(prefs(context).getString(KEY, "[]"),
                new TypeToken<List<SearchHistory>>() {
                }.getType());
        Collections.sort(items);
        return items;
    }

    /**
     * Keeps a searched word: a word searched before moves to the top, and only the newest
     * {@value #MAX_HISTORY} stay.
     */
    public static void addHistory(Context context, String word) {
        if (word == null || word.trim().isEmpty()) {
            return;
        }
        List<SearchHistory> items = history(context);
        SearchHistory entry = new SearchHistory(word.trim(), System.currentTimeMillis());
        items.remove(entry);
        items.add(0, entry);
        prefs(context).edit().putString(KEY, new Gson().toJson(items.subList(0, Math.min(MAX_HISTORY, items.size())))).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
