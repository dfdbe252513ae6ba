package com.elnodex.mmpartner.pdf;

/**
 * Told by SimpleAdapter which page was tapped in the page strip or grid.
 */
public interface IOnPageChangeListener {
	/**
	 * position is the row in the list; changeTo gets the book's page index.
	 */
	public void onItemClick(int position);
	public void changeTo(int page);
}
