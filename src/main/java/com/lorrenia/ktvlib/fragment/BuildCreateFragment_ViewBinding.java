/*
 * Binds the create-room screen's views into a BuildCreateFragment and routes their clicks to its
 * handler methods. The constructor looks up each id in the inflated source view and assigns the
 * typed views to the fragment's fields. For every view that gets a listener, it also keeps a
 * private reference so unbind can detach it later. The renew icon and the cover layout both lead
 * to clickSelectPicture, and the language row has a click handler but no field. The constructor
 * must run on an already inflated layout, and unbind undoes the listener wiring.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

public class BuildCreateFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views and clicks; unbind sets it to null and detaches every
     * listener that calls into it.
     */
    private BuildCreateFragment target;

    /**
     * One field per clickable view, held only so unbind can remove the listener set here; plain
     * lookups such as the title and the cover image are not stored.
     */
    private View backView;
    private View rightView;
    private View renewView;
    private View coverView;
    private View nameView;
    private View joinRuleView;
    private View singRuleView;
    private View roomModeView;
    private View languageView;

    public BuildCreateFragment_ViewBinding(final BuildCreateFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time when the id is missing from the layout; the quoted
        // text names the field and the method, so that failure message points at what needed the
        // view.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'mImgBackward' and method 'clickBack'");
        // castView checks that the found view is an ImageView before storing it, so a layout using
        // another widget type for back_iv fails here rather than at first use.
        target.mImgBackward = Utils.castView(view, R.id.back_iv, "field 'mImgBackward'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener forwards each click through doClick and ignores clicks that
        // arrive before it re-enables itself after the current one, so rapid taps do not run
        // clickBack twice.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack(p0);
            }
        });
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'mImgSearch'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'mTxtRight' and method 'clickRight'");
        target.mTxtRight = Utils.castView(view, R.id.right_tv, "field 'mTxtRight'", TextView.class);
        rightView = view;
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRight(p0);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTxtTitle'", TextView.class);
        target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
        // The renew icon and the cover layout below share clickSelectPicture, so a tap on either
        // starts the same picture choice.
        view = Utils.findRequiredView(source, R.id.img_renew, "field 'mImgRenew' and method 'clickSelectPicture'");
        target.mImgRenew = Utils.castView(view, R.id.img_renew, "field 'mImgRenew'", ImageView.class);
        renewView = view;
        renewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSelectPicture(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_cover, "field 'mLytCover' and method 'clickSelectPicture'");
        target.mLytCover = view;
        coverView = view;
        coverView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSelectPicture(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_name, "field 'mLytName' and method 'clickName'");
        target.mLytName = view;
        nameView = view;
        nameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickName(p0);
            }
        });
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lyt_joinrule, "field 'mLytJoinRule' and method 'clickJoinRule'");
        target.mLytJoinRule = view;
        joinRuleView = view;
        joinRuleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickJoinRule(p0);
            }
        });
        target.mTxtJoinRule = Utils.findRequiredViewAsType(source, R.id.txt_joinrule, "field 'mTxtJoinRule'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lyt_singrule, "field 'mLytSingRule' and method 'clickSingRule'");
        target.mLytSingRule = view;
        singRuleView = view;
        singRuleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSingRule(p0);
            }
        });
        target.mTxtSingRule = Utils.findRequiredViewAsType(source, R.id.txt_singrule, "field 'mTxtSingRule'", TextView.class);
        target.mTxtLanguage = Utils.findRequiredViewAsType(source, R.id.txt_lanaguage_text, "field 'mTxtLanguage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lyt_room_mode, "field 'mLytRoomMode' and method 'clickRoomMode'");
        target.mLytRoomMode = view;
        roomModeView = view;
        roomModeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRoomMode(p0);
            }
        });
        target.mTxtRoomModeType = Utils.findRequiredViewAsType(source, R.id.txt_room_mode_type, "field 'mTxtRoomModeType'", TextView.class);
        // The language row is looked up only to attach clickLanguage; its text is bound separately
        // as mTxtLanguage from txt_lanaguage_text.
        view = Utils.findRequiredView(source, R.id.lyt_language, "method 'clickLanguage'");
        languageView = view;
        languageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLanguage(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clears the fragment reference first, then detaches and drops each of the nine stored
        // listener views, so no click can reach the fragment afterwards. It must run at most once,
        // because the stored views are null after the first call.
        target = null;

        backView.setOnClickListener(null);
        backView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        renewView.setOnClickListener(null);
        renewView = null;
        coverView.setOnClickListener(null);
        coverView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        joinRuleView.setOnClickListener(null);
        joinRuleView = null;
        singRuleView.setOnClickListener(null);
        singRuleView = null;
        roomModeView.setOnClickListener(null);
        roomModeView = null;
        languageView.setOnClickListener(null);
        languageView = null;
    }
}
