/*
 * Supplies a two-page pager: page 0 is the wait list and page 1 the audience list. Each fragment
 * is built on first request with the room id and live mode and gets the listener. After that it is
 * reused from its field, so later calls reach the same instance. The adapter also forwards
 * refreshes, the user count and wait-list lookups to those fragments, and answers with defaults
 * while the wait-list fragment does not exist yet.
 */
package com.lorrenia.livelib.room.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.fragment.LiveVideoCallAudienceFragment;
import com.lorrenia.livelib.room.fragment.LiveVideoCallWaitFragment;
import com.lorrenia.livelib.room.fragment.LiveVideoCallWaitListener;
import com.lorrenia.quasato.user.model.LiveConnectUserModel;

public class VideoCallPagerAdapter extends FragmentPagerAdapter {

    private LiveVideoCallAudienceFragment audienceFragment;
    private LiveVideoCallWaitFragment waitFragment;
    private long liveId;
    private int liveMode = 0;
    /**
     * Passed in only when the wait fragment is created; an existing fragment gets later values
     * through setUserNum.
     */
    private int userNum = 0;
    private LiveVideoCallWaitListener listener;

    public VideoCallPagerAdapter(FragmentManager fm, long liveId, int liveMode, LiveVideoCallWaitListener listener, int userNum) {
        super(fm);
        this.liveId = liveId;
        this.liveMode = liveMode;
        this.listener = listener;
        this.userNum = userNum;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment3 fragment = null;
        switch (position){
            case 0:
                if(waitFragment == null){
                    waitFragment = LiveVideoCallWaitFragment.newInstance("waitlist", liveId, liveMode, userNum);
                    waitFragment.setWaitListener(listener);
                }
                // Runs on every getItem call for page 0, not only on creation.
                waitFragment.cancelDelete();
                fragment = waitFragment;
                break;
            case 1:
                if(audienceFragment == null){
                    audienceFragment = LiveVideoCallAudienceFragment.newInstance("audiencelist", liveId, liveMode);
                    audienceFragment.setListener(listener);
                }
                fragment = audienceFragment;
                break;
        }
        // Positions other than 0 and 1 return null; getCount keeps the pager to those two.
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = null;
        switch (position){
            case 0:
                title= getWaitTitle();
                break;
            case 1:
                title= ResourceUtils.getString2(R.string.live_videocall_audiencelist);
                break;
        }
        return title;
    }

    /**
     * Appends the waiting count in parentheses when it is positive, so 3 waiting users give the
     * wait-list string followed by "(3)". With no wait fragment yet, or none waiting, it returns
     * the bare string.
     */
    public String getWaitTitle() {
        String title;
        if(waitFragment != null){
            int num = waitFragment.getWaitingCount();
            if(num > 0){
                title =  ResourceUtils.getString2(R.string.live_videocall_waitlist) + "(" + num + ")";
            }else {
                title = ResourceUtils.getString2(R.string.live_videocall_waitlist);
            }
        }else {
            title = ResourceUtils.getString2(R.string.live_videocall_waitlist);
        }
        return title;
    }

    public void refreshFragments(){
        // Clears the wait list before asking it to refresh, then calls cancelDelete on it.
        if(waitFragment != null){
            waitFragment.clearData();
            waitFragment.refresh();
            waitFragment.cancelDelete();
        }
        if(audienceFragment != null){
            audienceFragment.refreshData();
        }
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
        if(waitFragment != null){
            waitFragment.updateWaitingHint(userNum);
        }
    }


    /**
     * This and getWaitUser answer false and null until page 0 has been requested, since
     * waitFragment is built only then.
     */
    public boolean isUserInWaitlist(String uid){
        return waitFragment != null && waitFragment.isUserWaiting(uid);
    }

    public LiveConnectUserModel getWaitUser(String uid){
        return waitFragment != null ? waitFragment.getWaitingUser(uid) : null;
    }
}
