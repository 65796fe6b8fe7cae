package com.lorrenia.quasato.message.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.message.bean.MessageItemBean;
import com.lorrenia.quasato.message.bean.MessageResponseBean;
import com.lorrenia.quasato.message.content.base.MessageCell;
import com.lorrenia.quasato.message.factory.MessageFactory;
import com.lorrenia.quasato.message.factory.impl.CountMessageFactory;
import com.lorrenia.quasato.message.factory.impl.ObjectIdsMessageFactory;
import com.lorrenia.quasato.message.factory.impl.SubtypeMessageFactory;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * One list of the messages inbox (system, collab, gift or rank messages): the messages of the
 * kind, newest first and page by page, each row opening what the message is about.
 */
public abstract class MessageListActivity extends BaseActivity2 {

    private final List<MessageCell> cells = new ArrayList<>();
    private final CellAdapter adapter = new CellAdapter();
    private String nextPage;
    private boolean loading;
    private TextView emptyView;

    /** The first page of this list's messages. */
    protected abstract Observable<MessageResponseBean> loadFirstPage(QuasaToApiClient client);

    /** The title of the list. */
    protected abstract int getTitleRes();

    /** The kind of row a message of this list becomes, unless its fields say otherwise. */
    protected abstract MessageFactory getDefaultFactory();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ((TextView) findViewById(R.id.title_tv)).setText(getTitleRes());
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView list = findViewById(R.id.rv_message);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!loading && !TextUtils.isEmpty(nextPage)
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 3) {
                    load(QuasaToApplication.getInstance().getApiClient().getMessageMore(nextPage));
                }
            }
        });
        load(loadFirstPage(QuasaToApplication.getInstance().getApiClient()));
    }

    private void load(Observable<MessageResponseBean> page) {
        loading = true;
        page.compose(CacheTransformers.<MessageResponseBean>getIoToMainTransformer())
                .subscribe(new ApiObserver<MessageResponseBean>() {
                    @Override
                    public void onSuccess(MessageResponseBean response) {
                        nextPage = response.getCallback();
                        if (response.getMessageList() != null) {
                            for (MessageItemBean item : response.getMessageList()) {
                                MessageCell cell = factoryFor(item).create(item);
                                cell.convertFromMessageBean(item);
                                cells.add(cell);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(cells.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onNetworkError() {
                        ToastUtilsKt.showToast(getString(R.string.network_error));
                        emptyView.setVisibility(cells.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        loading = false;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtilsKt.showToast(msg != null ? msg : getString(R.string.tip_unknown_error));
                        emptyView.setVisibility(cells.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /** A message about one of several kinds of thing, or by several users, has a row of its own. */
    private MessageFactory factoryFor(MessageItemBean item) {
        if (item.subtype != 0) {
            return new SubtypeMessageFactory();
        } else if (item.getObjectIds() != null && !item.getObjectIds().isEmpty()) {
            return new ObjectIdsMessageFactory();
        } else if (item.userIds != null && item.userIds.size() > 1) {
            return new CountMessageFactory();
        }
        return getDefaultFactory();
    }

    private final class CellAdapter extends RecyclerView.Adapter<CellHolder> {
        @Override
        public int getItemCount() {
            return cells.size();
        }

        @Override
        public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CellHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_cell, parent, false));
        }

        @Override
        public void onBindViewHolder(CellHolder holder, int position) {
            MessageCell cell = cells.get(position);
            holder.content.setText(cell.buildMessageContent$app_starmRelease(holder.itemView.getContext()));
            holder.time.setText(cell.updateTime > 0 ? DateUtils.getRelativeTimeSpanString(cell.updateTime) : "");
            if (!TextUtils.isEmpty(cell.avatar)) {
                GlideImageLoader.with(holder.avatar).load(cell.avatar).into(holder.avatar);
            } else {
                holder.avatar.setImageResource(R.drawable.ic_avatar_unknow);
            }
            holder.itemView.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(cell.redirectUrl)) {
                    DeepLinkHandler.INSTANCE.openUrl(v.getContext(), cell.redirectUrl);
                }
            });
        }
    }

    static final class CellHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView content;
        final TextView time;

        CellHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.item_message_avatar);
            content = itemView.findViewById(R.id.item_message_content);
            time = itemView.findViewById(R.id.item_message_time);
        }
    }
}
