package com.lorrenia.quasato.detail.element

/**
 * A click on one of UserElement's views (avatar, name, follow button): returning true consumes
 * the click, so the element's own action does not run.
 */
interface OnFollowClickListener<T> {
    fun onFollowClick(view: T): Boolean
}
