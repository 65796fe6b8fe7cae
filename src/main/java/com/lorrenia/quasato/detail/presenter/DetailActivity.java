/*
 * Declares no members, so all behaviour is inherited from DetailPageBase.
 */
package com.lorrenia.quasato.detail.presenter;

import com.lorrenia.quasato.detail.contract.DetailPageBase;

public final class DetailActivity extends DetailPageBase {
}
