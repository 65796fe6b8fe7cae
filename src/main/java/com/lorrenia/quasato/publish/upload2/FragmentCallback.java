/*
 * Events cover a failed split, fetching upload URLs (an upload id and a map of URLs, or an error
 * code and message), per-part success or failure keyed by part key, overall progress, and the
 * results for all parts with a start time. Completion delivers the final upload URL or an error.
 */
package com.lorrenia.quasato.publish.upload2;

import java.util.Map;

/**
 * Listener for fragmented upload events. Every callback receives the local record id as its first
 * argument.
 */
public interface FragmentCallback {
	public void onProgress(long recordId,int percent);
	public void onAllPartsUploaded(long recordId,long startTime);
	public void onFileSplitFailed(long recordId,String message);
	public void onPartsFailed(long recordId,String errors,long startTime);
	public void onUploadUrlsFailed(long recordId,String errorCode,String errorMessage);
	public void onUploadUrls(long recordId,String uploadId, Map<String, String> urls);
	
	public void onPartUploaded(long recordId,String partKey);
	public void onPartFailed(long recordId,String partKey, String error);
	
	public void onUploadCompleted(long recordId,String uploadUrl);
	
	public void onCompleteFailed(long recordId,String error);
	
}
