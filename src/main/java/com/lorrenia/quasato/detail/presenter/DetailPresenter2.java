/*
 * Declares a final presenter that adds nothing to DetailBasePresenter's inherited behavior.
 */
package com.lorrenia.quasato.detail.presenter;

import com.lorrenia.quasato.detail.contract.DetailBasePresenter;

public final class DetailPresenter2 extends DetailBasePresenter {
}
