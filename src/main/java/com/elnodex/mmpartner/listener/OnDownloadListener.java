/*
 * Callbacks for a download's connection start, progress, completion with file name and path, and
 * interruption.
 */
package com.elnodex.mmpartner.listener;

public interface OnDownloadListener {
	public void onStartConnection();
	public void onProgressUpdate(int progress);
	public void onComplete(String fileName, String filePath);
	public void onInterupt(String msg);
}
