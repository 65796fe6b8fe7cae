package com.lorrenia.quasato.detail.contract;

/**
 * The base of SimpleDetailPresenter, which adds nothing to it; nothing else names it or calls a member
 * of it.
 */
public abstract class SimpleDetailBasePresenter {
}
