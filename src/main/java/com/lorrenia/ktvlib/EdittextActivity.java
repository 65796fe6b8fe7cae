/*
 * Shows a single text editing fragment configured from intent extras and returns the edited text
 * as the activity result. onContentChanged builds the fragment with a title, initial content, hint
 * and maximum length, then onResult either cancels or finishes with the content under the "result"
 * extra.
 */
package com.lorrenia.ktvlib;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.lorrenia.framework.base.BackPressFragment;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.base.FragmentRegistry;
import com.lorrenia.quasato.general.fragment.EditTextFragment;

public final class EdittextActivity extends BaseActivity2
        implements FragmentRegistry, EditTextFragment.Callback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edittext);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Missing string extras become empty strings so the fragment never receives null.
        String title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        if (title == null) {
            title = "";
        }
        String content = getIntent().getStringExtra("edit_content");
        if (content == null) {
            content = "";
        }
        String hint = getIntent().getStringExtra("edit_hittext");
        if (hint == null) {
            hint = "";
        }
        int maxLength = getIntent().getIntExtra("edit_maximum", 0);
        fragment = EditTextFragment.Companion.newInstance(title, content, hint, maxLength);
        fragment.setCallback(this);
        FragmentTransaction fmTrans = getSupportFragmentManager().beginTransaction();
        fmTrans.replace(R.id.stb_edittext, fragment);
        // The commit is allowed after state saving, so the fragment may be lost if the state was
        // already saved.
        fmTrans.commitAllowingStateLoss();
    }

    private EditTextFragment fragment;

    /**
     * Registrations are ignored; this activity keeps no list of fragments.
     */
    @Override
    public void registerFragment(BackPressFragment fragment) {

    }

    @Override
    public void onResult(EditTextFragment fragment, int action) {
        // Action 0 cancels and action 1 confirms; any other action leaves the activity open.
        switch (action) {
            case 0:
                setResult(0);
                finish();
                break;
            case 1:
                // a maximum of 0 means no length limit
                if (fragment.getMaxLength() != 0 && fragment.getContent().length() > fragment.getMaxLength()) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("result", fragment.getContent());
                // -1 is the platform value of RESULT_OK, and the 0 set above is RESULT_CANCELED.
                setResult(-1, data);
                finish();
                break;
        }
    }
}
