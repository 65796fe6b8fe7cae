/*
 * Lookup tables that turn a MultiVoiceSeatFragment.ConfirmDialogType constant into a switch case
 * number: index by ordinal(), and CLOSE_SEAT_CONFIRM, REMOVE_USER_FROM_SEAT, RECEIVE_INVITE_NOTICE
 * and SHOW_INVITE_USER give 1 to 4. Both arrays are filled with identical values in the static
 * block when the class is first loaded.
 */
package com.lorrenia.ktvlib.fragment;

public final class MultiVoiceSeatFragmentSwitchMap {
    /**
     * Sized by values().length and indexed by ordinal(), so reordering the enum keeps the mapping
     * right; a constant not listed here reads the default 0.
     */
    public static final int[] $SwitchMap$com$lorrenia$ktvlib$fragment$MultiVoiceSeatFragment$DialogType = new int[MultiVoiceSeatFragment.ConfirmDialogType.values().length];
    public static final int[] $SwitchMap$com$lorrenia$ktvlib$fragment$MultiVoiceSeatFragment$DialogType$;

    static {
        $SwitchMap$com$lorrenia$ktvlib$fragment$MultiVoiceSeatFragment$DialogType[MultiVoiceSeatFragment.ConfirmDialogType.CLOSE_SEAT_CONFIRM.ordinal()] = 1;
        $SwitchMap$com$lorrenia$ktvlib$fragment$MultiVoiceSeatFragment$DialogType[MultiVoiceSeatFragment.ConfirmDialogType.REMOVE_USER_FROM_SEAT.ordinal()] = 2;
        $SwitchMap$com$lorrenia$ktvlib$fragment$MultiVoiceSeatFragment$DialogType[MultiVoiceSeatFragment.ConfirmDialogType.RECEIVE_INVITE_NOTICE.ordinal()] = 3;
        $SwitchMap$com$lorrenia$ktvlib$fragment$MultiVoiceSeatFragment$DialogType[MultiVoiceSeatFragment.ConfirmDialogType.SHOW_INVITE_USER.ordinal()] = 4;
        $SwitchMap$com$lorrenia$ktvlib$fragment$MultiVoiceSeatFragment$DialogType$ = new int[MultiVoiceSeatFragment.ConfirmDialogType.values().length];
        $SwitchMap$com$lorrenia$ktvlib$fragment$MultiVoiceSeatFragment$DialogType$[MultiVoiceSeatFragment.ConfirmDialogType.CLOSE_SEAT_CONFIRM.ordinal()] = 1;
        $SwitchMap$com$lorrenia$ktvlib$fragment$MultiVoiceSeatFragment$DialogType$[MultiVoiceSeatFragment.ConfirmDialogType.REMOVE_USER_FROM_SEAT.ordinal()] = 2;
        $SwitchMap$com$lorrenia$ktvlib$fragment$MultiVoiceSeatFragment$DialogType$[MultiVoiceSeatFragment.ConfirmDialogType.RECEIVE_INVITE_NOTICE.ordinal()] = 3;
        $SwitchMap$com$lorrenia$ktvlib$fragment$MultiVoiceSeatFragment$DialogType$[MultiVoiceSeatFragment.ConfirmDialogType.SHOW_INVITE_USER.ordinal()] = 4;
    }
}
