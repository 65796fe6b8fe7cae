/*
 * Wraps a single prompt string; its toString labels it EmptyBean.
 */
package com.lorrenia.ktvlib.bean

data class RoomTipBean(
        val prompt: String
) {

    override fun toString(): String {
        return "EmptyBean(prompt=$prompt)"
    }
}
