/*
 * Loads grouped country lists for an item-list view and filters them by country name. refresh
 * shows loading, calls getChartCountries on the io scheduler, delivers the result on the main
 * thread and replaces the cached countries list before showing it. Each request's disposable goes
 * into disposables, which onStop clears. filterCountries reads only that cached list, so before a
 * refresh succeeds it has nothing to match. onStart always triggers a fresh load.
 */
package com.lorrenia.quasato.discover.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.discover.bean.CountriesBean;
import com.lorrenia.quasato.discover.bean.CountryBean;
import com.lorrenia.quasato.discover.contract.RegionsPresenterBinding;
import com.lorrenia.quasato.general.contract.ItemListContract;

import java.util.ArrayList;
import java.util.List;

public class CountryPresenter implements RegionsPresenterBinding {
    private QuasaToApiClient apiService;
    private ItemListContract.ItemListView<CountriesBean> view;
    private final String logTag = getClass().getSimpleName();
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Last successful result, cleared and refilled in place, so the view receives the same list
     * instance every time it is shown.
     */
    private List<CountriesBean> countries;

    public CountryPresenter(ItemListContract.ItemListView<CountriesBean> view) {
        this.view = view;
        apiService = QuasaToApplication.getComponent().getApiClient();
        disposables = new io.reactivex.disposables.CompositeDisposable();
        countries = new ArrayList<>();
    }

    @Override
    public void onStart() {
        refresh();
    }

    @Override
    public void onStop() {
        // clear disposes the tracked requests but keeps the container usable, so a later onStart
        // can register new ones.
        disposables.clear();
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void refresh() {
        view.showLoading();
        ApiObserver<List<CountriesBean>> observer = new ApiObserver<List<CountriesBean>>() {
            @Override
            public void onSuccess(List<CountriesBean> model) {
                // Replaces the contents rather than appending, so repeated refreshes never
                // duplicate groups.
                countries.clear();
                countries.addAll(model);
                view.showItems(countries);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showError(msg);
            }

            @Override
            public void onNetworkError() {
                // A network error shows the empty state, not an error message.
                view.showEmpty();
            }
        };
        apiService.getChartCountries()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Registered so onStop can cancel a request still in flight.
        disposables.add(observer.getDisposable());
    }

    public void filterCountries(String constrain) {
        // A null or empty constraint shows the full cached list.
        if (TextUtils.isEmpty(constrain)) {
            view.showItems(countries);
            return;
        }

        List<CountriesBean> mFilteredCountries = new ArrayList<>();

        // The match is a case-insensitive substring test, group order is kept and groups without a
        // match are dropped; e.g. groups A [France, Finland] and B [Brazil] with "fin" give only A
        // [Finland].
        for (CountriesBean countriesBean : countries) {
            CountriesBean filterCountriesBean = null;
            for (CountryBean countryBean : countriesBean.countries) {
                if (countryBean.name.toLowerCase().contains(constrain.toLowerCase())) {
                    // The group copy is made on the first match, so empty groups never appear. It
                    // keeps the title but gets its own list, so the cached groups stay untouched.
                    if (filterCountriesBean == null) {
                        filterCountriesBean = new CountriesBean();
                        filterCountriesBean.title = countriesBean.title;
                        filterCountriesBean.countries = new ArrayList<>();
                        filterCountriesBean.countries.add(countryBean);
                        mFilteredCountries.add(filterCountriesBean);
                    } else {
                        filterCountriesBean.countries.add(countryBean);
                    }
                }
            }
        }

        view.showItems(mFilteredCountries);
    }
}
