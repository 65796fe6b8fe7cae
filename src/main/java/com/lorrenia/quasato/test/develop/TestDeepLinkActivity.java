/*
 * Developer screen for trying deep links. The user types a link into an edit field, and the skip
 * button hands it to DeepLinkHandler and then closes the screen; the back image only closes it.
 * Other code opens the screen through Companion.start, which launches it with an explicit intent.
 */
package com.lorrenia.quasato.test.develop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.quasato.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TestDeepLinkActivity extends BaseActivity2 {

    public static final Companion Companion = new Companion(null);

    private EditText deepLinkEdit;
    private Button skipButton;
    private ImageView backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deeplink_test);
        deepLinkEdit = findViewById(R.id.edit_deep);
        skipButton = findViewById(R.id.bt_skip);
        backView = findViewById(R.id.back_iv);

        // findViewById returns null when the layout lacks the id, so each listener is attached
        // only if its view was found.
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    finish();
                }
            });
        }
        if (skipButton != null) {
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Open the typed deep link, then close this screen
                    DeepLinkHandler deepLinkHandler = DeepLinkHandler.INSTANCE;
                    Context context = TestDeepLinkActivity.this;
                    EditText deepLinkEdit = TestDeepLinkActivity.this.deepLinkEdit;

                    // If the edit field is missing, String.valueOf receives null and passes the
                    // text "null" to the handler.
                    deepLinkHandler.openUrl(context, String.valueOf(deepLinkEdit != null ? deepLinkEdit.getText() : null));
                    finish();
                }
            });
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * The intent names only the target class, with no extras or flags.
         */
        public final void start(Context context) {
            Intent intent = new Intent();
            intent.setClass(context, TestDeepLinkActivity.class);
            context.startActivity(intent);
        }
    }

}
