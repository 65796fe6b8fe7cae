/*
 * Lists third-party accounts, each with an icon, an app name, an optional account name and a
 * status label. setAccounts replaces the list and refreshes it. Each bind tags the row and its
 * status label with the item position, then picks a connected or unconnected look from
 * accountStatus. The adapter handles all clicks itself: a row tap reports its position to
 * ItemClickListener, and a tap on a connected row's status label maps the app name to an account
 * type and reports it to DisconnectAccountListener.
 */
package com.lorrenia.quasato.connect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.connect.ItemClickListener;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant;
import com.lorrenia.quasato.user.connect.bean.ThirdPartyModel;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Owned by the adapter: setAccounts copies entries into it rather than keeping the caller's
     * list.
     */
    private List<ThirdPartyModel> accounts = new ArrayList<>();
    private Context context;
    private ItemClickListener itemClickListener;
    private DisconnectAccountListener disconnectListener;

    private int grayColor = ResourceUtils.getColor2(R.color.text_color_connect_gray);
    private int pinkColor = ResourceUtils.getColor2(R.color.text_color_connect_pink);

    private String connectText = ResourceUtils.getString2(R.string.connect);
    private String connectedText = ResourceUtils.getString2(R.string.connected);
    private String editText = ResourceUtils.getString2(R.string.edit);

    public ThirdPartyAdapter(final Context context) {
        this.context = context;
        accounts.clear();
    }

    /**
     * Must be called before any row is clicked, because a row tap calls itemClickListener without
     * a null check. The disconnect listener may be null.
     */
    public void setListeners(final ItemClickListener itemClickListener, final DisconnectAccountListener disconnectAccountListener) {
        this.itemClickListener = itemClickListener;
        this.disconnectListener = disconnectAccountListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindAccount((ViewHolder) holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_connect_account, parent, false));
        return holder;
    }

    /**
     * The passed list must not be null. Later changes to it do not reach the adapter until
     * setAccounts is called again.
     */
    public void setAccounts(final List<ThirdPartyModel> accountBeanList) {
        this.accounts.clear();
        this.accounts.addAll(accountBeanList);
        notifyDataSetChanged();
    }

    public void bindAccount(ViewHolder holder, int position) {
        ThirdPartyModel bean = accounts.get(position);

        holder.appNameTxt.setText(bean.appName);
        // Positions are stored as tags under separate keys, so onClick can tell which item each
        // tapped view belongs to.
        holder.layout.setTag(R.id.key_third_party_layout, position);
        holder.statusTxt.setTag(R.id.key_disconnect, position);

        holder.layout.setOnClickListener(this);

        // accountStatus 0 means not connected; any other value, for example 1, takes the connected
        // branch.
        if (bean.accountStatus == 0) {
            bindUnconnected(holder, bean);
        } else {
            bindConnected(holder, bean);
        }
    }

    private void bindConnected(final ViewHolder holder, final ThirdPartyModel bean) {
        if (!TextUtils.isEmpty(bean.externalName)) {
            holder.usernameTxt.setVisibility(View.VISIBLE);
            holder.usernameTxt.setText(bean.externalName);
        } else {
            holder.usernameTxt.setVisibility(View.GONE);
        }
        holder.statusTxt.setTextColor(pinkColor);
        holder.statusTxt.setText(connectedText);
        // Setting the listener also makes the label clickable again, undoing setClickable(false)
        // from an earlier unconnected bind of this recycled row.
        holder.statusTxt.setOnClickListener(this);
        ThirdPartyConstant.TYPE_ACCOUNT type = ThirdPartyConstant.fromAppName(bean.appName);
        // When the app name matches no known type, the icon is not set and the view keeps whatever
        // it showed before.
        if (type != null) {
            holder.iconImg.setImageDrawable(ResourceUtils.getDrawable2(type.getConnectedIcon()));
        }
    }

    private void bindUnconnected(final ViewHolder holder, final ThirdPartyModel bean) {
        holder.usernameTxt.setVisibility(View.GONE);
        holder.statusTxt.setTextColor(grayColor);
        // The contacts entry shows the edit label when unconnected, and every other app shows
        // connect.
        if (ThirdPartyConstant.TYPE_ACCOUNT.TYPE_CONTACTS.getAppName().equals(bean.appName)) {
            holder.statusTxt.setText(editText);
        } else {
            holder.statusTxt.setText(connectText);
        }
        // The label may still hold the listener from an earlier connected bind. Turning clicks off
        // here keeps a tap on an unconnected row's label from reaching the disconnect path.
        holder.statusTxt.setClickable(false);
        ThirdPartyConstant.TYPE_ACCOUNT type = ThirdPartyConstant.fromAppName(bean.appName);
        if (type != null) {
            holder.iconImg.setImageDrawable(ResourceUtils.getDrawable2(type.getConnectIcon()));
        }
    }

    @Override
    public int getItemCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.item_layout_connect:
                Integer position = (Integer) view.getTag(R.id.key_third_party_layout);
                itemClickListener.onItemClick(position);
                break;
            case R.id.item_txt_connect_status:
                // The position comes from the tag set at bind time and is looked up in accounts. A
                // type is reported only when the listener is set and the app name maps to a known
                // type.
                int statusPosition = (Integer) view.getTag(R.id.key_disconnect);
                ThirdPartyModel bean = accounts.get(statusPosition);
                ThirdPartyConstant.TYPE_ACCOUNT type = ThirdPartyConstant.fromAppName(bean.appName);
                if (disconnectListener != null && type != null) {
                    disconnectListener.onDisconnect(type);
                }
                break;
        }
    }

    /**
     * Receives the account type whose connected status label was tapped.
     */
    public interface DisconnectAccountListener {
        void onDisconnect(ThirdPartyConstant.TYPE_ACCOUNT type);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_layout_connect)
        RelativeLayout layout;
        @BindView(R.id.item_icon_connect_app)
        ImageView iconImg;
        @BindView(R.id.item_txt_connect_app_name)
        TextView appNameTxt;
        @BindView(R.id.item_txt_connect_user_name)
        TextView usernameTxt;
        @BindView(R.id.item_txt_connect_status)
        TextView statusTxt;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
