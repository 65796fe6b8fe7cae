/*
 * Shows a dialog anchored to the bottom of the screen with six built-in sound effects in a
 * horizontal list, ordered by how often each has been used, and reports the tapped effect to an
 * OnEffectSelectedListener. The constructor inflates the content view once and posts a copy of the
 * "effect" files to the LiveSdk handler. show() creates the dialog on first use, styles its window
 * and binds the views. A tap goes through at once when its file is present; otherwise that one
 * file is copied first. Each selection raises the effect's counter in the "quasato" preferences.
 */
package com.lorrenia.live.module.effect;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.live.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EffectSoundDialog implements DialogInterface.OnDismissListener,
        View.OnClickListener, EffectAdapter.OnEffectClickListener {
    private Context context;
    private RecyclerView recyclerView;
    private EffectAdapter adapter;
    private View closeButton;

    private List<EffectSound> effects;
    private View rootView;
    private SoundFileCopier soundFileCopier;
    private AlertDialog dialog;
    private View tempView;
    private long lastClickTime;
    private OnEffectSelectedListener listener;
    private SharedPreferences prefs;
    /**
     * Each counter is stored under this prefix plus the effect id, e.g. "EFFECT_SOUND_3" for
     * applause.
     */
    private String sortKeyPrefix = "EFFECT_SOUND_";
    private View triangleView;
    private int triangleLeftMargin;

    public EffectSoundDialog(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.audio_effect_dialog, null);
        prefs = this.context.getSharedPreferences("quasato", Context.MODE_PRIVATE);

        // Starts copying at construction so the files can be in place before the first tap. Later
        // calls do nothing while the copier exists.
        copyEffectFiles();
    }


    public void setListener(OnEffectSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * bottomViewHeight is in dp and sizes the spacer view when the triangle is hidden. The dialog
     * object is reused, but views are rebound and the effects reloaded on every call.
     */
    public void show(int bottomViewHeight) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(this);
        }
        // The content is set after show(), so rootView replaces the layout that AlertDialog
        // installs when it is first shown.
        dialog.show();
        dialog.setContentView(rootView);

        Window window = dialog.getWindow();
        applyWindowStyle(window);
        setupViews(window, bottomViewHeight);
    }

    private void applyWindowStyle(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0f);
        window.setWindowAnimations(R.style.party_room_bottom_dialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void setupViews(Window window, int bottomViewHeight) {
        closeButton = window.findViewById(R.id.icon_close);
        recyclerView = (RecyclerView) window.findViewById(R.id.recylerview);
        tempView = window.findViewById(R.id.temp_view);

        triangleView = window.findViewById(R.id.iv_triangle);
        // With a positive margin, the triangle pointer is placed at that offset. Otherwise the
        // pointer is hidden and tempView is given a height of bottomViewHeight, converted from dp
        // to pixels.
        if (triangleLeftMargin > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) triangleView.getLayoutParams();
            params.leftMargin = triangleLeftMargin;
            triangleView.setLayoutParams(params);
            triangleView.setVisibility(View.VISIBLE);
        } else {
            triangleView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) tempView.getLayoutParams();
            rl.height = DensityUtils.dipToPxInt(bottomViewHeight);
            tempView.setLayoutParams(rl);
        }

        // This call only does work after release() has cleared the copier. loadEffects relies on
        // it, because it reads the folder path from the copier.
        copyEffectFiles();

        loadEffects();

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, ResourceUtils.isRtlLayout()));
        adapter = new EffectAdapter(context);
        adapter.setEntities(effects);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        closeButton.setOnClickListener(this);
        // Tapping the spacer dismisses the dialog, the same as the close icon.
        tempView.setOnClickListener(this);
    }


    private void copyEffectFiles() {
        if (soundFileCopier == null) {
            soundFileCopier = new SoundFileCopier(context);

            LiveSdk.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    long starttime = System.currentTimeMillis();
                    soundFileCopier.copyFiles(context, "effect", soundFileCopier.getFolderPath(context));
                    LogUtils2.log("EffectSoundDialog", "copyFilesFassets use time =" + (System.currentTimeMillis() - starttime));
                }
            });
        }
    }

    /**
     * Builds the six effects with ids 1 to 6 in a fixed order. Each path is the copier's folder
     * plus a file name, and each counter is read back with a default of 0.
     */
    private void loadEffects() {
        String folderPath = soundFileCopier.getFolderPath(context);

        effects = new ArrayList<>();
        int id = 1;
        EffectSound effect = new EffectSound(id++, ResourceUtils.getString2(R.string.audio_effect_crow), R.drawable.icon_effect_crow,
                folderPath + "effect_crow.m4a");
        effect.sort = prefs.getInt(sortKeyPrefix + effect.id, 0);
        effects.add(effect);

        effect = new EffectSound(id++, ResourceUtils.getString2(R.string.audio_effect_awkward), R.drawable.icon_effect_awkward,
                folderPath + "effect_awkward.m4a");
        effect.sort = prefs.getInt(sortKeyPrefix + effect.id, 0);
        effects.add(effect);

        effect = new EffectSound(id++, ResourceUtils.getString2(R.string.audio_effect_applause), R.drawable.icon_effect_applause,
                folderPath + "effect_applause.m4a");
        effect.sort = prefs.getInt(sortKeyPrefix + effect.id, 0);
        effects.add(effect);

        effect = new EffectSound(id++, ResourceUtils.getString2(R.string.audio_effect_cheers), R.drawable.icon_effect_cheers,
                folderPath + "effect_cheers.m4a");
        effect.sort = prefs.getInt(sortKeyPrefix + effect.id, 0);
        effects.add(effect);

        effect = new EffectSound(id++, ResourceUtils.getString2(R.string.audio_effect_horror), R.drawable.icon_effect_horror,
                folderPath + "effect_horror.m4a");
        effect.sort = prefs.getInt(sortKeyPrefix + effect.id, 0);
        effects.add(effect);

        effect = new EffectSound(id++, ResourceUtils.getString2(R.string.audio_effect_laugh), R.drawable.icon_effect_laughing,
                folderPath + "effect_laughing.m4a");
        effect.sort = prefs.getInt(sortKeyPrefix + effect.id, 0);
        effects.add(effect);


        // Sorts descending by counter in left-to-right layouts. In RTL it sorts ascending and the
        // layout manager reverses the list, so the most-used effect sits at the reading start
        // either way. Collections.sort is stable, so ties keep the fixed order. Example: crow 0,
        // applause 2, cheers 5 gives cheers, applause, crow.
        Collections.sort(effects, new Comparator<EffectSound>() {
            @Override
            public int compare(EffectSound o1, EffectSound o2) {
                if (ResourceUtils.isRtlLayout()) {
                    return o1.sort - o2.sort;
                } else {
                    return o2.sort - o1.sort;
                }
            }
        });
        LogUtils2.log("EffectSoundDialog", "mList=" + JsonUtils.toJson(effects));
    }

    /**
     * Does nothing before the first show() or after release().
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Clears the listener, copier, effect list and dialog reference. A later show() creates a new
     * dialog and copier and reloads the effects.
     */
    public void release() {
        listener = null;
        soundFileCopier = null;
        effects.clear();
        dialog = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon_close || v.getId() == R.id.temp_view) {
            dismiss();
        }
    }

    @Override
    public void onEffectClick(final EffectSound entity) {

        // Taps within 1000 ms of the last accepted tap are dropped, and only accepted taps move
        // the timestamp. Taps at 0, 600 and 1100 ms trigger effects at 0 and 1100.
        if (System.currentTimeMillis() - lastClickTime < 1000) {// 如果点击很快，则忽略后点击的
            return;
        }
        lastClickTime = System.currentTimeMillis();


        // After release() the copier is null, so taps are ignored.
        if (soundFileCopier != null) {
            LogUtils2.log("EffectSoundDialog", "onItemClick entity=" + JsonUtils.toJson(entity));
            if (soundFileCopier.isFileReady(entity.soundPath)) {
                applyEffect(entity);
            } else {
                // Only the file name is kept, e.g. a path ending in "/effect_crow.m4a" becomes
                // "effect_crow.m4a", which is then used as the source under "effect/".
                String srcName = entity.soundPath;
                if (srcName.contains("/")) {
                    srcName = srcName.substring(entity.soundPath.lastIndexOf("/") + 1);
                }

                // Once that single file is copied, the callback applies the captured tapped
                // effect.
                soundFileCopier.copyFile(context, "effect/" + srcName, entity.soundPath, new SoundFileCopier.DanMuSendCallback() {
                    @Override
                    public void onSoundCopied(String filePath) {
                        LogUtils2.log("EffectSoundDialog", "copyFileFassets entity=" + JsonUtils.toJson(entity));
                        applyEffect(entity);
                    }
                });
            }
        }
    }

    /**
     * With no listener set, nothing happens and the counter is not raised. The raised counter only
     * changes the order on the next show(), since the list is sorted only when it loads.
     */
    private void applyEffect(EffectSound entity) {
        if (listener != null) {
            listener.onEffectSelected(entity);
            entity.sort++;
            prefs.edit().putInt(sortKeyPrefix + entity.id, entity.sort).apply();
            prefs.edit().commit();
        }
    }


    /**
     * Receives the chosen effect. It is called only after that effect's file was found ready or
     * had just been copied.
     */
    public interface OnEffectSelectedListener {
        void onEffectSelected(EffectSound entity);
    }

}
