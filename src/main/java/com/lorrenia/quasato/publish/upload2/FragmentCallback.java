package com.lorrenia.quasato.publish.upload2;

import java.util.Map;

/**
 * Listener for fragmented upload events. Every callback receives the total size as its first
 * argument.
 */
public interface FragmentCallback {
	public void onIntProgress(long total,int progress);
	public void onLongProgress(long total,long progress);
	public void onStringEvent(long total,String type);
	public void onStringLongEvent(long total,String type,long value);
	public void onStringPairEvent(long total,String type,String msg);
	public void onMapEvent(long total,String type, Map<String, String> extra);
	
	public void onFailure(long total,String msg);
	public void onFailureDetail(long totalSize,String msg, String detail);
	
	public void onStart(long totalSize,String fragmentFilePath);
	
	public void onFinish(long totalSize,String type);
	
}
