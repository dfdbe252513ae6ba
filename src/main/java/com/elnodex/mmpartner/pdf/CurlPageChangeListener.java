package com.elnodex.mmpartner.pdf;

/**
 * Told by MuPDFReaderView of a tap on the page and of each page it moves to.
 */
public interface CurlPageChangeListener {
	public void onMenuCall();
	/**
	 * page is the index ReaderView moves to, as it numbers its children.
	 */
	public void onBookmarkCheck(int page);
}
