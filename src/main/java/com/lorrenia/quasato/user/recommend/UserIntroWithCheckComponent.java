package com.lorrenia.quasato.user.recommend;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.util.HashSet;
import java.util.Set;

import com.lorrenia.quasato.user.model.UserModel;
import com.quavarex.lego.d;

/**
 * A suggested user with a check box: ticking or unticking tells the listener the user's id.
 */
public final class UserIntroWithCheckComponent extends d<RecyclerView.ViewHolder, UserModel> {

    public interface CheckListener {
        void onCheckChanged(String userId, boolean isChecked);
    }

    public CheckListener listener;

    private final Set<String> checkedIds = new HashSet<>();

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        CheckBox view = new CheckBox(parent.getContext());
        view.setPadding(24, 16, 24, 16);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, final UserModel user) {
        CheckBox box = (CheckBox) holder.itemView;
        box.setOnCheckedChangeListener(null);
        box.setChecked(checkedIds.contains(user.userID));
        box.setText(user.stageName);
        box.setOnCheckedChangeListener((view, checked) -> {
            if (checked) {
                checkedIds.add(user.userID);
            } else {
                checkedIds.remove(user.userID);
            }
            if (listener != null) {
                listener.onCheckChanged(user.userID, checked);
            }
        });
    }
}
