package com.lorrenia.livelib.room.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.lorrenia.livelib.adapter.UserClickListener;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of room users with a click listener; subclasses make and bind the rows.
 */
public abstract class BaseUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    protected final UserClickListener listener;
    protected final List<UserInfo> users = new ArrayList<>();

    public BaseUserAdapter(Context context, UserClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Shows these users in place of the ones shown; null shows none. */
    public void replaceData(List<UserInfo> data) {
        users.clear();
        if (data != null) {
            users.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        users.clear();
        notifyDataSetChanged();
    }

    /** Takes out the rows of the user with this id (its decimal text). */
    public void removeUser(String uid) {
        Iterator<UserInfo> it = users.iterator();
        while (it.hasNext()) {
            if (String.valueOf(it.next().uid).equals(uid)) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
