/*
 * Lets the user pick a country and returns it to the caller. start launches the screen for a
 * result, CountryPresenter loads the sectioned country list and calls back through the
 * RegionsViewBinding methods, and tapping a country sends it back under "data" with RESULT_OK.
 * Typing in the input field filters the list through the presenter after a 200 ms pause. The
 * presenter follows onStart and onStop, and the text subscription is disposed in onDestroy.
 */
package com.lorrenia.quasato.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.discover.adapter.LocationSection;
import com.lorrenia.quasato.discover.bean.CountriesBean;
import com.lorrenia.quasato.discover.bean.CountryBean;
import com.lorrenia.quasato.discover.contract.RegionsViewBinding;
import com.lorrenia.quasato.discover.presenter.CountryPresenter;
import com.lorrenia.quasato.general.view.recyclerview.sections.SectionAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocationActivity extends BaseActivity2 implements RegionsViewBinding {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.input_tv)
    EditText inputTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.lyt_error)
    View lytError;
    @BindView(R.id.lyt_loading)
    View lytLoading;

    private SectionAdapter adapter;
    /**
     * Created in onCreate, after setContentView has bound the views.
     */
    private CountryPresenter presenter;
    /**
     * Kept so that onDestroy can end the text subscription.
     */
    private Disposable inputDisposable;


    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, LocationActivity.class);
        // The picked country reaches the caller's onActivityResult with this requestCode.
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_location);
        // The text subscription reads this field only on typed changes, which arrive after
        // onCreate has assigned it.
        presenter = new CountryPresenter(this);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);

        // The search icon is hidden; filtering is driven by typing alone.
        searchIv.setVisibility(View.GONE);

        titleTv.setText(R.string.chart_location_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SectionAdapter();
        recyclerView.setAdapter(adapter);

        // Filter the country list as the user types, skipping the initial emission
        inputDisposable = com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(inputTv).skip(1).debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {

            @Override
            public void accept(Object o) throws Exception {
                onInputChanged((com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent) o);
            }

            public void onInputChanged(com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent event) {
                // Spaces are trimmed, so "  fra " filters by "fra". Debouncing for 200 ms turns a
                // burst of keystrokes into one call with the last text, and observeOn returns it
                // to the main thread because debounce emits on a background scheduler.
                String text = event.text().toString().trim();
                presenter.filterCountries(text);
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.ll_nodata_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // Going back reports RESULT_CANCELED with no data.
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.ll_nodata_refresh:
                // Retry from the error layout asks the presenter to load again.
                presenter.refresh();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        if (inputDisposable != null) {
            // Disposed before super.onDestroy so that no filter call arrives after the screen is
            // torn down.
            inputDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // Only the loading layout stays visible; showRegions brings the list back.
        lytError.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        lytLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        lytLoading.setVisibility(View.GONE);
    }

    @Override
    public void setHasMore(boolean hasMore) {

    }

    @Override
    public void showRegions(List<CountriesBean> dataList) {
        recyclerView.setVisibility(View.VISIBLE);
        // Sections are rebuilt from scratch on each call, so filtered results replace the old list
        // rather than adding to it.
        adapter.clearSections();
        for (CountriesBean countriesBean : dataList) {
            // One section per group, titled by the group and listing its countries.
            LocationSection section = new LocationSection(countriesBean.countries, countriesBean.title, new LocationSection.OnLocationSelectedListener() {
                @Override
                public void onLocationSelected(CountryBean item) {
                    Intent intent = new Intent();
                    // The chosen CountryBean goes back as the "data" extra, and the screen closes.
                    intent.putExtra("data", item);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
            adapter.addSection(section);
        }
        // A single notify after all sections are added refreshes the whole list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendRegions(List<CountriesBean> list) {

    }

    @Override
    public void showError(String errMsg) {
        // Shows the error layout and leaves the other views as they are; showRetry does the same.
        lytError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRetry() {
        lytError.setVisibility(View.VISIBLE);
    }
}
