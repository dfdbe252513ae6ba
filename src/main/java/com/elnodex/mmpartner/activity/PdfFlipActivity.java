/*
 * Opens a PDF with MuPDFCore from the path in the launching intent and shows it in a
 * MuPDFReaderView inside the container layout. Around the reader it places a top menu bar, a
 * horizontal page strip, and a grid of all pages or of bookmarked pages. Page moves from the
 * reader and page choices come back through the listener methods, which move the reader, close the
 * grid and redraw the bookmark marker. In landscape the displayed index goes through
 * getPortraitIndex before each bookmark lookup or change. A search task jumps the reader to each
 * match, and a settings dialog sets the window brightness.
 */
package com.elnodex.mmpartner.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.artifex.mupdf.viewer.MuPDFCore;
import com.artifex.mupdf.viewer.PageAdapter;
import com.artifex.mupdf.viewer.SearchTask;
import com.artifex.mupdf.viewer.SearchTaskResult;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.pdf.AnimationAdder;
import com.elnodex.mmpartner.pdf.BookmarkManager;
import com.elnodex.mmpartner.pdf.CurlPageChangeListener;
import com.elnodex.mmpartner.pdf.IOnPageChangeListener;
import com.elnodex.mmpartner.pdf.MuPDFReaderView;
import com.elnodex.mmpartner.pdf.SimpleAdapter;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class PdfFlipActivity extends Activity implements View.OnClickListener, IOnPageChangeListener, CurlPageChangeListener {
	/**
	 * Static; onCreate sets it to the most recently created instance of this activity.
	 */
	private static Context context;
	BookmarkManager bookmarkManager;
	private static final String TAG = "PdfFlipActivity";
	private MuPDFCore core;
	private static final String FILE_PATH = "filepath";
	private static final String PASSWORD = "password";
	private static final String SAMPLE_FILE = "sample.pdf";
	private static final String SEARCH_TEXT = "text";

	/**
	 * Size of page 0, read once the document has opened.
	 */
	PointF bookSize = new PointF();

	/**
	 * Last brightness picked in the dialog, from 0 to 1; it positions the seekbar when the dialog
	 * opens again.
	 */
	float lastBrightness = 0;
	Activity activity;
	PageAdapter muPDFPageAdapter;
	private String url;

	/**
	 * When true, onDestroy deletes the file at url.
	 */
	boolean isOnline = false;
	private Boolean isBookmark = false;

	private String fileName;
	private String cName;

	private RelativeLayout container, menu_bar, menu_bar_r, mainLayout;

	private ImageView btn_setting, btn_grid_page, btn_all_bookmark, btn_bookmark, btn_home, btn_close, imageView_bookmark;

	private RecyclerView recycler_grid, recycler_list;

	private TextView textview_titile, textview_titile_r;

	private MuPDFReaderView mDocView;

	private SearchTask mSearchTask;

	float divider = 4.5f;

	/**
	 * When false, reader indices use landscape numbering and are converted with getPortraitIndex
	 * and getLandscapeIndex.
	 */
	public boolean portrait = true;

	/**
	 * Returns the Base64 of the input's UTF-8 bytes; Base64.DEFAULT wraps lines and ends the
	 * output with a newline, which the caller strips, and a null input throws at getBytes.
	 */
	private static String encodeWithBase64(String input) {
		String result = null;
		byte[] output = null;
		try {
			output = input.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		result = Base64.encodeToString(output, Base64.DEFAULT);
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdf);
		context = this;
		activity = this;

		Bundle mBundle = getIntent().getExtras();
		if (!mBundle.equals("")) {

			// URL is a path that is percent-decoded before opening; isOnline stays false when the
			// extra is absent.
			url = mBundle.getString("URL");
			fileName = mBundle.getString("fileName");
			cName = mBundle.getString("cName");
			Log.i(TAG, "URL : " + url);

			if (mBundle.containsKey("isOnline")) {
				isOnline = mBundle.getBoolean("isOnline");
			}
		}

		// "" + fileName turns a null name into the string "null", so the manager always gets a
		// non-null key.
		bookmarkManager = new BookmarkManager(context, "" + fileName);

		// A failed open returns null here, so core stays null and the reader setup below is
		// skipped.
		core = openFile(Uri.decode(url));

		// The document password is the Base64 form of the file name
		String mString = "" + fileName;
		String passString = encodeWithBase64(mString);

		if (core != null && core.needsPassword()) {
			// Removes the newlines Base64.DEFAULT inserts, so the password is one unbroken string.
			String pass = passString.replace("\n", "");
			core.authenticatePassword(pass);
		}
		// A document with zero pages is treated as not opened.
		if (core != null && core.countPages() == 0) {
			core = null;
		}
		if (core == null || core.countPages() == 0 || core.countPages() == -1) {
			Log.e(TAG, "Document Not Opening");
		}

		if (core != null) {
			Object mSavedState = getLastNonConfigurationInstance();
			if (mSavedState != null) {
				int page = ((Integer) getLastNonConfigurationInstance()).intValue();

			}

			bookSize = core.getPageSize(0);

			// Must run before the reader is built, because onMoveToChild and the code below use
			// the container, grid and right menu bar that it looks up.
			initial();

			// On each move to a page, redraws the bookmark marker for that page and closes the
			// grid and right menu bar if they are open.
			mDocView = new MuPDFReaderView(this) {

				@Override
				protected void onMoveToChild(int i) {
					if (core == null)
						return;
					super.onMoveToChild(i);

					if (portrait) {
						imageView_bookmark.setVisibility(!bookmarkManager.isBookmark(mDocView.getDisplayedViewIndex()) ? View.GONE : View.VISIBLE);
					} else {
						imageView_bookmark.setVisibility(!bookmarkManager.isBookmark(getPortraitIndex(mDocView.getDisplayedViewIndex())) ? View.GONE : View.VISIBLE);
					}

					if (recycler_grid.getVisibility() == View.VISIBLE) {
						recycler_grid.setVisibility(View.GONE);
						menu_bar_r.setVisibility(View.GONE);

					}
				}
			};

			mDocView.setPageChangeListener(this);

			muPDFPageAdapter = new PageAdapter(this, core);
			mDocView.setAdapter(muPDFPageAdapter);

			imageView_bookmark = (ImageView) findViewById(R.id.imageView_bookmark);
			// The marker is shown only when the first displayed page is already bookmarked.
			imageView_bookmark.setVisibility(!bookmarkManager.isBookmark(mDocView.getDisplayedViewIndex()) ? View.GONE : View.VISIBLE);

			container.addView(mDocView);

		}

		// Each match is stored as the current SearchTaskResult, which search reads to continue
		// from that page; the reader then jumps to the match page and rebuilds its children.
		mSearchTask = new SearchTask(this, core) {
			@Override
			protected void onTextFound(SearchTaskResult result) {
				SearchTaskResult.set(result);
				// Ask the ReaderView to move to the resulting page
				mDocView.setDisplayedViewIndex(result.pageNumber);
				mDocView.resetupChildren();

			}
		};

	}

	/**
	 * Looks up the menu bars, titles, buttons and both recycler views, makes this activity their
	 * click listener, fills the page strip and grid, then slides in the menu bar and strip.
	 */
	private void initial() {
		container = (RelativeLayout) findViewById(R.id.container1);
		menu_bar = (RelativeLayout) findViewById(R.id.RelativeLayout_menu);
		menu_bar_r = (RelativeLayout) findViewById(R.id.RelativeLayout_menu_r);

		btn_setting = (ImageView) findViewById(R.id.btn_setting);
		btn_grid_page = (ImageView) findViewById(R.id.btn_gird_page);
		btn_all_bookmark = (ImageView) findViewById(R.id.btn_gird_bookmark);
		btn_bookmark = (ImageView) findViewById(R.id.btn_bookmark);
		btn_home = (ImageView) findViewById(R.id.btn_home);

		textview_titile = (TextView) findViewById(R.id.textview_titile);
		textview_titile_r = (TextView) findViewById(R.id.textview_titile_r);

		btn_close = (ImageView) findViewById(R.id.btn_close);

		recycler_grid = (RecyclerView) findViewById(R.id.recycler_grid);
		recycler_list = (RecyclerView) findViewById(R.id.recycler_list);

		btn_close.setOnClickListener(this);
		menu_bar.setOnClickListener(this);
		btn_setting.setOnClickListener(this);
		btn_grid_page.setOnClickListener(this);
		btn_all_bookmark.setOnClickListener(this);
		btn_bookmark.setOnClickListener(this);
		btn_home.setOnClickListener(this);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		recycler_list.setLayoutManager(layoutManager);
		recycler_list.setAdapter(new SimpleAdapter(core, this, R.layout.view_item_so_simple));
		textview_titile.setText(cName);
		setRecyclerGrid();
		showMenuBar();
		showRecycle();

	}

	private void setRecyclerGrid() {
		// Large and extra-large screens get four grid columns; all others get two.
		if (isTablet(this)) {
			recycler_grid.setLayoutManager(new GridLayoutManager(this, 4));

		} else {
			recycler_grid.setLayoutManager(new GridLayoutManager(this, 2));
		}
		recycler_grid.setAdapter(new SimpleAdapter(core, this, R.layout.view_item_so_simple_grid));
	}

	/**
	 * Visibility is set before the animation starts; the hide methods likewise set GONE first and
	 * then play the slide-out.
	 */
	private void showMenuBar() {
		menu_bar.setVisibility(View.VISIBLE);
		Animation move_show_menu = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_show_menu);
		menu_bar.startAnimation(move_show_menu);
	}

	private void hideMenuBar() {
		menu_bar.setVisibility(View.GONE);
		Animation move_close_menu = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_close_menu);
		menu_bar.startAnimation(move_close_menu);
	}

	private void showRecycle() {
		recycler_list.setVisibility(View.VISIBLE);
		Animation move_show_recycle = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_show_recycle);
		recycler_list.startAnimation(move_show_recycle);
	}

	private void hideRecycle() {
		recycler_list.setVisibility(View.GONE);
		Animation move_close_recycle = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_close_recycle);
		recycler_list.startAnimation(move_close_recycle);
	}

	@Override
	public void onClick(View v) {
		// Close returns from the grid to the menu bar and page strip; the two grid buttons fill
		// the grid with every page or only bookmarked pages and hide the bar and strip.
		switch (v.getId()) {
		case R.id.btn_close:
			Log.i(TAG, "btn_close ");
			showMenuBar();
			menu_bar_r.setVisibility(View.GONE);
			recycler_grid.setVisibility(View.GONE);
			showRecycle();
			break;
		case R.id.btn_setting:
			CustomDialog dialogs = new CustomDialog(this);
			dialogs.show();
			break;
		case R.id.btn_gird_page:
			textview_titile_r.setText("รายการสารบัญ");
			recycler_grid.setVisibility(View.VISIBLE);
			recycler_grid.setAdapter(new SimpleAdapter(core, this, R.layout.view_item_so_simple_grid));
			hideRecycle();
			hideMenuBar();
			menu_bar_r.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_gird_bookmark:
			textview_titile_r.setText("รายการบุ๊คมาร์ค");
			recycler_grid.setVisibility(View.VISIBLE);
			recycler_grid.setAdapter(new SimpleAdapter(core, this, R.layout.view_item_so_simple_grid, bookmarkManager.getBookmarks()));
			hideRecycle();
			hideMenuBar();
			menu_bar_r.setVisibility(View.VISIBLE);
			break;
		// Toggles the bookmark and the marker for the displayed page; in landscape the index goes
		// through getPortraitIndex before it is added or deleted.
		case R.id.btn_bookmark:
			if (bookmarkManager != null) {
				if (bookmarkManager.isBookmark(mDocView.getDisplayedViewIndex())) {
					isBookmark = false;
					imageView_bookmark.setVisibility(View.GONE);
					if (portrait) {
						bookmarkManager.deleteBookmark(mDocView.getDisplayedViewIndex());
					} else {
						bookmarkManager.deleteBookmark(getPortraitIndex(mDocView.getDisplayedViewIndex()));
					}
				} else {
					isBookmark = true;
					imageView_bookmark.setVisibility(View.VISIBLE);
					if (portrait) {
						bookmarkManager.addBookmark(mDocView.getDisplayedViewIndex());
					} else {
						bookmarkManager.addBookmark(getPortraitIndex(mDocView.getDisplayedViewIndex()));
					}
				}

			}
			break;
		case R.id.btn_home:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Settings dialog whose seekbar changes this window's brightness while it is dragged.
	 */
	class CustomDialog extends Dialog {
		public CustomDialog(Context context) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.pdf_dialog_setting);
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			SeekBar seekbar = (SeekBar) findViewById(R.id.pdfviewer_audio_seekbar);
			WindowManager.LayoutParams brightness = activity.getWindow().getAttributes();

			// Starts at the last chosen level, or at 0 the first time.
			seekbar.setProgress((int) (lastBrightness * 100));
			seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					WindowManager.LayoutParams brightness = activity.getWindow().getAttributes();
					// Progress from 0 to 100 maps to 0 to 1, so 40 becomes 0.4, and the value is
					// kept in lastBrightness.
					brightness.screenBrightness = progress / (float) 100;
					lastBrightness = brightness.screenBrightness;
					activity.getWindow().setAttributes(brightness);
				}
			});
		}

	}

	@Override
	public void onItemClick(int position) {
	}

	/**
	 * Landscape index to portrait page: 0 stays 0 and other positive values double, so 3 becomes
	 * 6; negative values pass through.
	 */
	private int getPortraitIndex(int index) {
		int new_page = 0;
		new_page = index;
		if (index > 0) {
			new_page = index * 2;
		}
		return new_page;
	}

	/**
	 * Portrait page to landscape index: 0 stays 0, odd pages round up and then halve, so 5 becomes
	 * 3, even pages halve, so 4 becomes 2, and negative values pass through.
	 */
	private int getLandscapeIndex(int index) {
		int new_page = 0;
		new_page = index;
		if (index > 0) {
			if (index % 2 != 0) {
				index = index + 1;
				new_page = index / 2;
			} else {
				new_page = index / 2;
			}
		}
		return new_page;
	}

	/**
	 * Toggles the chrome: if the menu bar is visible, slides it and the strip out and hides the
	 * marker; otherwise slides them in and shows the marker if the current page is bookmarked.
	 */
	@Override
	public void onMenuCall() {
		if (menu_bar.getVisibility() == View.VISIBLE) {
			AnimationAdder.moveOutBot(recycler_list);
			AnimationAdder.moveOutTop(menu_bar);
			imageView_bookmark.setVisibility(View.GONE);
		} else {
			AnimationAdder.moveInBot(recycler_list);
			AnimationAdder.moveInTop(menu_bar);
			if (portrait) {
				imageView_bookmark.setVisibility(!bookmarkManager.isBookmark(mDocView.getDisplayedViewIndex()) ? View.GONE : View.VISIBLE);
			} else {
				imageView_bookmark.setVisibility(!bookmarkManager.isBookmark(getPortraitIndex(mDocView.getDisplayedViewIndex())) ? View.GONE : View.VISIBLE);
			}
		}
	}

	/**
	 * Scrolls the page strip to the page, then posts the marker update with runOnUiThread.
	 */
	@Override
	public void onBookmarkCheck(int page) {
		recycler_list.scrollToPosition(page);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (portrait) {
					imageView_bookmark.setVisibility(bookmarkManager.isBookmark(mDocView.getDisplayedViewIndex()) ? View.VISIBLE : View.GONE);
				} else {
					imageView_bookmark.setVisibility(
							bookmarkManager.isBookmark(getPortraitIndex(mDocView.getDisplayedViewIndex())) ? View.VISIBLE : View.GONE);
				}

			}
		});
	}

	/**
	 * Continues from the last match: passes its page, or -1 when there is none, with the displayed
	 * page and the direction.
	 */
	public void search(int direction, String search) {
		int displayPage = mDocView.getDisplayedViewIndex();
		SearchTaskResult r = SearchTaskResult.get();
		int searchPage = r != null ? r.pageNumber : -1;
		mSearchTask.go(search, direction, displayPage, searchPage);
	}

	/**
	 * Both open helpers also store the new core in the field; on an exception they log the message
	 * and return null, leaving the field unchanged.
	 */
	private MuPDFCore openBuffer(byte buffer[]) {
		System.out.println("Trying to open byte buffer");
		try {
			core = new MuPDFCore(buffer, null);
			return core;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			return null;
		}
	}

	private MuPDFCore openFile(String path) {
		try {
			core = new MuPDFCore(path);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			return null;
		}
		return core;
	}

	@Override
	public void onDestroy() {
		// Deletes the file only when the activity is really ending, not when it is being recreated
		// for a configuration change, so rotating keeps the file.
		if (isOnline && !isChangingConfigurations()) {
			File mFile = new File(url);
			mFile.delete();
		}

		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops any running search once the activity is paused.
		if (mSearchTask != null)
			mSearchTask.stop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Passes the displayed page to the next instance across a configuration change; onCreate reads
	 * it with getLastNonConfigurationInstance.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		return mDocView != null ? mDocView.getDisplayedViewIndex() : null;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Moves to portrait page i; in landscape the page is mapped with getLandscapeIndex, so 5
	 * becomes 3. It then hides the marker and closes an open grid.
	 */
	@Override
	public void changeTo(int i) {
		int newI = i;
		if (!portrait) {
			newI = getLandscapeIndex(i);
		}

		mDocView.setDisplayedViewIndex(newI);
		imageView_bookmark.setVisibility(View.GONE);

		if (recycler_grid.getVisibility() == View.VISIBLE) {
			recycler_grid.setVisibility(View.GONE);
			menu_bar_r.setVisibility(View.GONE);

		}
	}

	/**
	 * True for the large and extra-large screen size classes, since the masked size bits are
	 * compared with >= against the large value.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

}
