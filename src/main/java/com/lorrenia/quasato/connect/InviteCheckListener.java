package com.lorrenia.quasato.connect;

/**
 * Told when a person to invite is ticked or unticked in the friends list, with the row's position.
 */
public interface InviteCheckListener {
    void onCheckedChanged(boolean isChecked, int position);
}
