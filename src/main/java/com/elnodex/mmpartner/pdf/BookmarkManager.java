/*
 * Keeps one book's bookmarked page indexes in the private "bookmark" preferences file, under the
 * book's key, as an ascending comma-joined string. Each read parses the stored string afresh, and
 * each change reads the list, edits it and writes the whole string back, so no copy is held
 * between calls.
 */
package com.elnodex.mmpartner.pdf;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Bookmarked pages of one book, kept across openings in a private SharedPreferences file under
 * the book's key as a comma-separated list of page indexes in ascending order.
 */
public class BookmarkManager {
	public static final String PREFERENCES = "bookmark";
	private SharedPreferences sharedpreferences;
	private String book;

	public BookmarkManager(Context context, String book) {
		this.sharedpreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		this.book = book;
	}

	public ArrayList<Integer> getBookmarks() {
		ArrayList<Integer> bookmarks = new ArrayList<>();
		// A missing key gives "", which yields an empty list; splitting "" would give one empty
		// token that parseInt rejects.
		String stored = sharedpreferences.getString(book, "");
		if (!stored.isEmpty()) {
			for (String page : stored.split(",")) {
				bookmarks.add(Integer.parseInt(page));
			}
		}
		return bookmarks;
	}

	public boolean isBookmark(int page) {
		return getBookmarks().contains(page);
	}

	public void addBookmark(int page) {
		ArrayList<Integer> bookmarks = getBookmarks();
		if (!bookmarks.contains(page)) {
			bookmarks.add(page);
			// Sorting keeps the stored order ascending: adding 3 to [1, 5] stores "1,3,5".
			Collections.sort(bookmarks);
			save(bookmarks);
		}
	}

	public void deleteBookmark(int page) {
		ArrayList<Integer> bookmarks = getBookmarks();
		// Integer.valueOf makes remove drop the value, not the element at that index; a page that
		// is not bookmarked leaves the string unchanged.
		bookmarks.remove(Integer.valueOf(page));
		save(bookmarks);
	}

	private void save(ArrayList<Integer> bookmarks) {
		StringBuilder pages = new StringBuilder();
		for (Integer page : bookmarks) {
			if (pages.length() > 0) {
				pages.append(",");
			}
			pages.append(page);
		}
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(book, pages.toString());
		// commit writes before returning, so a following getBookmarks already sees the change.
		editor.commit();
	}
}
