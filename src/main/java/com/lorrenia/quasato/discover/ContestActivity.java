package com.lorrenia.quasato.discover;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.discover.contract.BannerContract;
import com.lorrenia.quasato.discover.presenter.BannerPresenter;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The contests: one banner each, which opens the contest's page. Opened from discover (all contests)
 * or from the feed (the feed's channel), as the SOURCE extra says; the end of the list loads more.
 */
public class ContestActivity extends BaseActivity2 {

    private final List<BannerBean> contests = new ArrayList<>();
    private final ContestAdapter adapter = new ContestAdapter();
    private BannerContract.BannerPresenter presenter;
    private XRecyclerView list;
    private View lytLoading;
    private View lytError;
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest);
        source = getIntent().getStringExtra("SOURCE");
        if (source == null) {
            source = "discover";
        }
        list = findViewById(R.id.rcc_list);
        lytLoading = findViewById(R.id.lyt_loading);
        lytError = findViewById(R.id.lyt_error);
        findViewById(R.id.imb_backward).setOnClickListener(v -> finish());
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.setPullRefreshEnabled(false);
        list.setLoadingMoreEnabled(true);
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                presenter.cancelRequests();
            }
        });
        lytError.setOnClickListener(v -> presenter.loadBanners());
        presenter = new BannerPresenter(new ContestView());
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        presenter.stop();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "contest";
    }

    /**
     * What the presenter shows: loading, the contests, whether more can be loaded, and the error when
     * nothing came.
     */
    class ContestView implements BannerContract.BannerView2 {
        @Override
        public void showBanners(List<BannerBean> banners) {
            lytLoading.setVisibility(View.GONE);
            lytError.setVisibility(View.GONE);
            contests.clear();
            if (banners != null) {
                contests.addAll(banners);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void setLoading(boolean hasMore) {
            list.loadMoreComplete();
            list.setLoadingMoreEnabled(hasMore);
        }

        @Override
        public void showEmpty() {
            lytError.setVisibility(View.GONE);
            lytLoading.setVisibility(contests.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public String getTitle() {
            return source;
        }

        @Override
        public void hideLoading() {
            lytLoading.setVisibility(View.GONE);
            lytError.setVisibility(View.VISIBLE);
        }
    }

    class ContestAdapter extends RecyclerView.Adapter<ContestAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_contest, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final BannerBean contest = contests.get(position);
            holder.title.setText(contest.title);
            holder.status.setVisibility(contest.status == 1 ? View.VISIBLE : View.GONE);
            GlideImageLoader.with(ContestActivity.this).load(contest.bannerImage).into(holder.icon);
            holder.itemView.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(contest.url)) {
                    DeepLinkHandler.INSTANCE.openUrl(ContestActivity.this, contest.url);
                }
            });
        }

        @Override
        public int getItemCount() {
            return contests.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final ImageView status;
            final TextView title;

            Holder(View view) {
                super(view);
                icon = view.findViewById(R.id.img_icon);
                status = view.findViewById(R.id.img_status);
                title = view.findViewById(R.id.txt_title);
            }
        }
    }
}
