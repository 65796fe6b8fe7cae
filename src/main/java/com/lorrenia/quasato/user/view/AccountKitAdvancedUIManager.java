/*
 * Customizes the Account Kit login screens. It picks a button type for each login step, adds a
 * footer fragment on the phone and email input steps, and returns one fixed text position for
 * every state. Its configuration is rebuilt from a Parcel through CREATOR and the private Parcel
 * constructor, which must read fields in the same order that writeToParcel writes them. The public
 * constructor fixes the base theme to user_account_kit_facebook.
 */
package com.lorrenia.quasato.user.view;

import android.app.Fragment;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.accountkit.ui.BaseUIManager;
import com.facebook.accountkit.ui.ButtonType;
import com.facebook.accountkit.ui.LoginFlowState;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.accountkit.ui.TextPosition;
import com.lorrenia.quasato.user.R;

public class AccountKitAdvancedUIManager extends BaseUIManager {
    private final ButtonType confirmButton;
    private final ButtonType entryButton;
    private final TextPosition textPosition;
    private LoginType loginType;
    private boolean notOldVerify;

    public AccountKitAdvancedUIManager(ButtonType confirmButton, ButtonType entryButton, TextPosition textPosition, LoginType loginType, boolean notOldVerify) {
        super(R.style.user_account_kit_facebook);
        this.confirmButton = confirmButton;
        this.entryButton = entryButton;
        this.textPosition = textPosition;
        this.loginType = loginType;
        this.notOldVerify = notOldVerify;
    }

    @Override
    public ButtonType getButtonType(LoginFlowState loginFlowState) {
        // The entry steps get entryButton and the code and verified steps get confirmButton; every
        // other state yields null.
        switch(loginFlowState) {
            case PHONE_NUMBER_INPUT:
            case EMAIL_INPUT:
                return this.entryButton;
            case CODE_INPUT:
            case CONFIRM_ACCOUNT_VERIFIED:
                return this.confirmButton;
            default:
                return null;
        }
    }

    @Override
    public Fragment getFooterFragment(LoginFlowState state) {
        // Every footer uses a height of 120, which is passed straight to
        // AccountKitFooterFragment.newInstance.
        return this.createFooterFragment(state, 120);
    }

    private Fragment createFooterFragment(LoginFlowState state, int height) {
        Object fragment = null;
        boolean tempVisible = true;

        switch(state) {
            case PHONE_NUMBER_INPUT:
                // The phone step shows a switch-to-email text; the last argument differs by step
                // (100501 here, 100502 for email), and this class passes it through without
                // reading it.
                fragment = AccountKitFooterFragment.Companion.newInstance(height, R.string.user_text_confirm_switch_email, tempVisible, 100501);
                break;
            case EMAIL_INPUT:
                // On the email step, notOldVerify chooses the switch-to-phone footer; otherwise a
                // verify notice is shown with the third flag false and -1 as the last argument. No
                // break is needed because this is the last case, and every other state returns
                // null.
                fragment = this.notOldVerify? AccountKitFooterFragment.Companion.newInstance(height, R.string.user_text_confirm_switch_phone, tempVisible, 100502): AccountKitFooterFragment.Companion.newInstance(height, R.string.user_email_verify_notice, false, -1);
        }

        return (Fragment)fragment;
    }

    @Override
    public TextPosition getTextPosition(LoginFlowState loginFlowState) {
        return this.textPosition;
    }

    /**
     * Write order must match the read order in the Parcel constructor: base state, loginType
     * ordinal, then the confirmButton, entryButton and textPosition names, then notOldVerify.
     * loginType must be non-null here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The reader indexes LoginType.values() with this ordinal, so the restored value depends
        // on the enum's declaration order.
        dest.writeInt(this.loginType.ordinal());
        // Enum values are written by name and may be null; the reader turns a null string back
        // into null and calls valueOf otherwise, which throws for an unknown name.
        dest.writeString(this.confirmButton != null?this.confirmButton.name():null);
        dest.writeString(this.entryButton != null?this.entryButton.name():null);
        dest.writeString(this.textPosition != null ? this.textPosition.name() : null);
        dest.writeInt(this.notOldVerify ? 1 : 0);
    }

    /**
     * notOldVerify is read back from the parcel after the enum names.
     */
    private AccountKitAdvancedUIManager(Parcel in) {
        super(in);
        this.loginType = LoginType.values()[in.readInt()];
        String confirmButtonStr = in.readString();
        ButtonType confirmButton = confirmButtonStr == null ?null:ButtonType.valueOf(confirmButtonStr);
        String entryButtonStr = in.readString();
        ButtonType entryButton = entryButtonStr == null?null:ButtonType.valueOf(entryButtonStr);
        String textPositionStr = in.readString();
        TextPosition textPosition = textPositionStr == null?null:TextPosition.valueOf(textPositionStr);
        this.confirmButton = confirmButton;
        this.entryButton = entryButton;
        this.textPosition = textPosition;
        this.notOldVerify = in.readInt() != 0;
    }

    public static final Parcelable.Creator<AccountKitAdvancedUIManager> CREATOR = new Parcelable.Creator<AccountKitAdvancedUIManager>() {
        @Override
        public AccountKitAdvancedUIManager createFromParcel(Parcel source) {
            return new AccountKitAdvancedUIManager(source);
        }

        @Override
        public AccountKitAdvancedUIManager[] newArray(int size) {
            return new AccountKitAdvancedUIManager[size];
        }
    };
}
