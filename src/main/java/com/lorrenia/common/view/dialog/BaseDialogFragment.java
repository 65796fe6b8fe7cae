package com.lorrenia.common.view.dialog;

/**
 * The app's base dialog under its common name: the framework's {@link
 * com.lorrenia.framework.base.mvp.BaseDialogFragment}, for dialogs without a presenter of their own.
 */
public class BaseDialogFragment extends com.lorrenia.framework.base.mvp.BaseDialogFragment<Object> {
}
