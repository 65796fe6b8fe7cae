/*
 * Shows a song's title, artist and lyric preview and lets the user choose a part by tapping the
 * pink or blue label, reporting part 1 or 2 and back presses to the host, which must implement
 * OnFragmentInteractionListener. Media type, song id and player come from the arguments set in
 * newInstance and read in onCreate. The LyricInfo must be supplied through setLyricInfo before the
 * view is created. A feedback button opens a dialog whose confirm action shows a toast and logs a
 * click event.
 */
package com.lorrenia.quasato.general.recorder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.quasato.audio2.MediaTypes;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.recorder.lyric.LyricInfo;
import com.lorrenia.quasato.general.recorder.ui.lyric.PreviewChorusLyricView;
import com.lorrenia.quasato.user.UserManager;

import java.util.HashMap;
import java.util.Map;

public final class LyricSelectFragment extends BaseFragment3 implements LogPageProvider {
    public static final String TAG = LyricSelectFragment.class.getSimpleName();
    @BindView(R.id.song_name_tv)
    TextView songNameTv;
    @BindView(R.id.song_artist_tv)
    TextView songArtistTv;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.pink_part_tv)
    TextView pinkPartTv;
    @BindView(R.id.blue_part_tv)
    TextView bluePartTv;
    @BindView(R.id.lyric_view)
    PreviewChorusLyricView lyricView;
    /**
     * Set only through setLyricInfo and not stored in the arguments; read once in onViewCreated.
     */
    private LyricInfo lyricInfo;
    /**
     * Part number from the arguments: 1 shows only the pink label and 2 only the blue one, used
     * when the media type is not a collab invite.
     */
    private int player;
    private String mediaType;
    private String songId;
    private OnFragmentInteractionListener listener;

    public static LyricSelectFragment newInstance(String type, String songId, int player) {
        LyricSelectFragment fragment = new LyricSelectFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("song_id", songId);
        args.putInt("player", player);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Page name of the host activity when it provides one, otherwise null; passed as the parent
     * page of the feedback log event.
     */
    public String getParentPageName() {
        Context context = getContext();
        if (context instanceof LogPageProvider){
            return  ((LogPageProvider) context).getPageName();
        }
        return null;
    }

    public void setLyricInfo(LyricInfo info) {
        this.lyricInfo = info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mediaType = getArguments().getString("type");
            songId = getArguments().getString("song_id");
            // Without arguments the fields stay null and 0, so both part labels are hidden.
            player = getArguments().getInt("player");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lyric_select, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no lyric set, the views keep their layout contents.
        if (lyricInfo!=null) {
            songNameTv.setText(lyricInfo.songName);
            songArtistTv.setText(lyricInfo.artistName);
            lyricView.setLyric(lyricInfo);
        }
        if (mediaType == null){
            pinkPartTv.setVisibility(View.GONE);
            bluePartTv.setVisibility(View.GONE);
        } else {
            // A collab invite shows both labels regardless of player.
            if (MediaTypes.isCollabInvite(mediaType)) {
                pinkPartTv.setVisibility(View.VISIBLE);
                bluePartTv.setVisibility(View.VISIBLE);
            } else {
                // Any player other than 1 or 2 leaves both labels as the layout declares them.
                switch (player){
                    case 1:
                        pinkPartTv.setVisibility(View.VISIBLE);
                        bluePartTv.setVisibility(View.GONE);
                        break;
                    case 2:
                        pinkPartTv.setVisibility(View.GONE);
                        bluePartTv.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without the listener fails at once with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so clicks after detach reach no host; each click handler checks for null.
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.btn_feedback)
    public void clickFeedback(View v) {
        Context context = getContext();
        if (context != null) {
            AlertDialog.Builder adb = new AlertDialog.Builder(context);
            adb.setMessage(R.string.record_dialog_feedback_message);
            adb.setNegativeButton(R.string.cancle, null);
            // Only the confirm button logs; the negative button just dismisses the dialog.
            adb.setPositiveButton(R.string.recording_lyric_feedback, (dialogInterface, i) -> {
                ToastUtilsKt.showToastResId(R.string.record_dialog_feedback_tip);

                // The event carries media type, song id and the current user id; the first two are
                // null if the arguments were missing.
                Map<String, Object> map = new HashMap<>();
                map.put("media_type", mediaType);
                map.put("song_id", songId);
                map.put("user_id", UserManager.INSTANCE.getCurrentUserId());
                EventLogger.getInstance().logClick(getPageName(), "lyric_feedback", getParentPageName(), map);

            });
            adb.show();

        }
    }

    @OnClick(R.id.back_img)
    public void clickBack(View v) {
        if (listener != null) {
            listener.onBackClicked();
        }
    }

    @OnClick(R.id.pink_part_tv)
    public void clickPinK(View v) {
        if (listener != null) {
            // Pink maps to part 1 and blue to part 2, matching the player values used in
            // onViewCreated.
            listener.onPartSelected(1);
        }
    }

    @OnClick(R.id.blue_part_tv)
    public void clickBlue(View v) {
        if (listener != null) {
            listener.onPartSelected(2);
        }
    }

    @Override
    public String getPageName() {
        return "collab_lyric";
    }

    public interface OnFragmentInteractionListener {
        void onPartSelected(int role);
        void onBackClicked();
    }
}
