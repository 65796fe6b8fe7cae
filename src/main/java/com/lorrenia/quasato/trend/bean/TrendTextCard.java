/*
 * Text card holding a CharSequence content, so styled text can be stored, with a hashCode-based id
 * and content starting empty.
 */
package com.lorrenia.quasato.trend.bean;

public final class TrendTextCard {

	public String id;

	public CharSequence content;

	public TrendTextCard() {
		this.id = String.valueOf(this.hashCode());
		this.content = "";
	}

}
