/*
 * Trend card whose container id starts as the decimal string of its own hashCode(); index is
 * public and mutable, so getContainerId() returns whatever value it holds later.
 */
package com.lorrenia.quasato.trend.bean;

public final class IndexedTrendCard extends TrendMusicContainer {

	public String index;

	public IndexedTrendCard() {
		this.index = String.valueOf(this.hashCode());
	}

	@Override
	public String getContainerId() {
		return index;
	}
}
