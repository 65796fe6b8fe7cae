/*
 * Shows the party room's task view and keeps a private clone of the current room task in step with
 * task updates. onCreateView binds the task view and injects mPartyRepository, but only when an
 * activity is attached. onViewCreated then calls setupTaskView, which builds the animation player
 * once and preloads for the cloned task. updateTask, reached through party message 700210, first
 * applies the new status to the previous clone. If that status is 1, it hands that clone to the
 * player and builds the box request that the box click listener later opens in a dialog.
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.ktvlib.PartyMultiVoiceActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.bean.RoomTaskBean.RoomTaskBean;
import com.lorrenia.ktvlib.di.DaggerPartyMultiVoiceComponent;
import com.lorrenia.ktvlib.di.PartyMultiVoiceActivityModule;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.quasato.online.bean.RoomTaskBoxRequestBean;
import com.lorrenia.quasato.online.helper.RoomTaskSvgaPlayer;
import com.lorrenia.quasato.online.view.UserTaskView;

/**
 * The player, the clone and the box request live here; the room bean's own task field is only read
 * on setup and written at the end of updateTask.
 */
public class MultiVoiceTaskPlayFragment extends PartyBaseFragment {

    /**
     * Filled by the Dagger injection in onCreateView; only isFounder() is read, once, when the
     * player is created.
     */
    PartyRoomState mPartyRepository;
    @BindView(R2.id.user_task_layout)
    UserTaskView mUserTaskView;
    /**
     * A clone of the room's task, taken in setupTaskView and replaced in updateTask; null when
     * there is no task or its taskId is 0.
     */
    private RoomTaskBean mRoomTask;
    private RoomTaskSvgaPlayer mUserTaskPresenter;
    /**
     * Null until updateTask meets a status of 1, and box clicks open no dialog while it is null.
     */
    private RoomTaskBoxRequestBean mTaskBoxRequest;

    public static MultiVoiceTaskPlayFragment newInstance() {
        return new MultiVoiceTaskPlayFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // Without a host activity the base view is returned, and neither view binding nor
        // injection happens. The cast below needs the host to be a PartyMultiVoiceActivity.
        if (getActivity() == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        } else {
            rootView = inflater.inflate(R.layout.fragment_multi_voice_taskplay, container, false);
            ButterKnife.bind(this, rootView);
            // The injection supplies mPartyRepository, which setupTaskView reads right after the
            // view is created.
            DaggerPartyMultiVoiceComponent.builder()
                    .setPartyMultiVoiceActivityModule(new PartyMultiVoiceActivityModule((PartyMultiVoiceActivity) getActivity()))
                    .build()
                    .inject(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTaskView();
    }

    public void setupTaskView() {
        // Player, view link and listener are made only once; repeat calls just preload again for
        // the current clone.
        if (mUserTaskPresenter == null) {
            // A taskId of 0 counts as no task, so mRoomTask stays null and preloadSvga receives
            // null.
            if (getRoomBean() != null && getRoomBean().task != null && getRoomBean().task.taskId != 0) {
                mRoomTask = (RoomTaskBean) getRoomBean().task.clone();
            }
            mUserTaskPresenter = new RoomTaskSvgaPlayer(mPartyRepository.isFounder());
            mUserTaskPresenter.setTaskView(mUserTaskView);
            mUserTaskView.setListener(new UserTaskView.OnBoxClickListener() {
                @Override
                public void onClick(View view) {
                    // The box is hidden on every click, even when no request exists yet and no
                    // dialog follows.
                    mUserTaskView.viewBox.setVisibility(View.INVISIBLE);
                    if (getRoomBean() != null && mTaskBoxRequest != null) {
                        PartyTaskCompleteBoxDialogFragment.show(getFragmentManager(), getRoomBean().id, mTaskBoxRequest);
                    }
                }
            });
        }
        mUserTaskPresenter.preloadSvga(mRoomTask);
    }

    public void updateTask(RoomTaskBean taskBean) {
        if (isAdded()) {
            if (mUserTaskPresenter != null) {
                // The new status is written onto the previous clone, so the check below uses the
                // old task's id, level and reward with the new status.
                if (taskBean != null && mRoomTask != null) {
                    mRoomTask.status = taskBean.status;
                }
                // Example: the clone holds taskId 5 at level 2, and a bean with status 1 arrives.
                // The player receives task 5, and the request carries taskId 5 and level 2.
                if (mRoomTask != null && mRoomTask.status == 1) {
                    mUserTaskPresenter.onRoomTask(mRoomTask);
                    mTaskBoxRequest = new RoomTaskBoxRequestBean();
                    mTaskBoxRequest.taskId = mRoomTask.taskId;
                    mTaskBoxRequest.level = mRoomTask.level;
                    mTaskBoxRequest.rewardObject = mRoomTask.getRewardObject();
                }
                if (taskBean != null) {
                    // Only after the old task is used is the clone replaced; a null bean clears
                    // it, and the player then preloads for null.
                    mRoomTask = (RoomTaskBean) taskBean.clone();
                } else {
                    mRoomTask = null;
                }
                mUserTaskPresenter.preloadSvga(mRoomTask);
            }

            if (getRoomBean() != null) {
                // The room keeps the incoming bean itself, not a clone, and null is stored as
                // well.
                getRoomBean().task = taskBean;
            }
        }
    }

    @Override
    public void onPartyMessage(PartyBaseFragment source, Message msg) {
        // Only code 700210 is handled; its obj must be a RoomTaskBean or null, or the cast fails.
        switch (msg.what) {
            case 700210:
                RoomTaskBean bean = (RoomTaskBean) msg.obj;
                updateTask(bean);
                break;
        }
    }
}
