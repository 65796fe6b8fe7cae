/*
 * Adds no members; presenters implement it to serve the user-info fragment's room actions.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;

public interface UserInfoAdvancePresenter extends UserInfoAdvanceFragment.RoomActionUser {

}
