package com.lorrenia.quasato.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.bean.RegionsBean;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.discover.bean.CountryBean;
import com.lorrenia.quasato.discover.event.DiscoverUpdateNewEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the country of the charts: the popular regions, then all regions ("region_bean", or loaded
 * from the server when the caller has none). The pick is kept and announced, and the page closes.
 */
public class CountryActivity extends BaseActivity2 {

    QuasaToApiClient apiClient;

    private final List<CountryBean> countries = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        QuasaToApplication.getApplicationComponent().injectCountryActivity(this);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title_tv)).setText(TextUtils.isEmpty(title) ? getString(R.string.settings_country) : title);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.search_iv).setVisibility(View.INVISIBLE);
        ListView list = findViewById(R.id.country_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> select(countries.get(position)));
        RegionsBean regions = getIntent().getParcelableExtra("region_bean");
        if (regions != null) {
            showRegions(regions);
        } else {
            apiClient.getRegions().compose(CacheTransformers.getIoToMainTransformer()).subscribe(new ApiObserver<RegionsBean>() {
                @Override
                public void onSuccess(RegionsBean bean) {
                    showRegions(bean);
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onFailure(int code, String message) {
                    ToastUtilsKt.showToast(message);
                }

                @Override
                public void onNetworkError() {
                    ToastUtilsKt.showToast(getString(R.string.network_error));
                }
            });
        }
    }

    void showRegions(RegionsBean regions) {
        countries.clear();
        if (regions != null) {
            countries.addAll(regions.hotList);
            for (CountryBean country : regions.provinceList) {
                if (!countries.contains(country)) {
                    countries.add(country);
                }
            }
        }
        List<String> names = new ArrayList<>();
        for (CountryBean country : countries) {
            names.add(country.name);
        }
        adapter.clear();
        adapter.addAll(names);
    }

    void select(CountryBean country) {
        AppDataUtils.getInstance().saveCountry(country);
        EventBus.getInstance().post(country);
        EventBus.getInstance().post(new DiscoverUpdateNewEvent(country.name, country.code));
        finish();
    }

    @Override
    public String getPageName() {
        return "select_country";
    }
}
