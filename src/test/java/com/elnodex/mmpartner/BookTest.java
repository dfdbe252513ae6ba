/*
 * Drives the book screens against the stub server: the shelf with its category tabs, search and
 * sort, the detail screen's Download and Open buttons, and the reader's page strip, bookmark grid
 * and brightness setting. Every test signs in through signInMember before touching a screen. The
 * static helpers find views inside the shelf's pager pages by their position in the fragment
 * manager. The detail and open helpers chain two screens: a click only records the intent it
 * started, and that intent is then used to build the reader. Several tests copy the handbook PDF
 * to AppUtils.getFilePath(null, id) so the book counts as downloaded.
 */
package com.elnodex.mmpartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.artifex.mupdf.viewer.ReaderView;
import com.elnodex.mmpartner.activity.BookActivity;
import com.elnodex.mmpartner.activity.PdfFlipActivity;
import com.elnodex.mmpartner.activity.description.BookDescriptionActivity;
import com.elnodex.mmpartner.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

public class BookTest extends AppTestCase {

    /**
     * Index the fragment manager's list by position, which these tests treat as the tab order, so
     * 0 is the first tab.
     */
    private static View tab(BookActivity activity, int tab) {
        return activity.getSupportFragmentManager().getFragments().get(tab).getView();
    }

    private static RecyclerView books(BookActivity activity, int tab) {
        return (RecyclerView) tab(activity, tab).findViewById(R.id.recyclerView);
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The reader view is taken as the first child of container1, and its displayed index is
     * zero-based, so the second page reads as 1.
     */
    private static int page(PdfFlipActivity pdf) {
        return ((ReaderView) ((ViewGroup) pdf.findViewById(R.id.container1)).getChildAt(0)).getDisplayedViewIndex();
    }

    private BookDescriptionActivity detail(String id) throws Exception {
        return start(BookDescriptionActivity.class, new Intent(app, BookDescriptionActivity.class).putExtra("id", id));
    }

    /**
     * Under Robolectric the click only records the started intent; start then builds the reader
     * from it, so the click has to come first.
     */
    private PdfFlipActivity open(BookDescriptionActivity detail) throws Exception {
        click(detail.findViewById(R.id.btn_open));
        return start(PdfFlipActivity.class, nextStarted());
    }

    @Test
    public void theRecommendedTabListsOnlyPinnedBooks() throws Exception {
        // The extra category is added before the shelf starts, so the pager has a fourth page,
        // index 3, for the recommended list.
        addRecommendedCategory("knowledge");
        signInMember("user1", "password1");
        BookActivity shelf = start(BookActivity.class, null);
        ((ViewPager) shelf.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Switching pages can send a request for that tab's list, so the looper runs before the
        // items are counted.
        run(1);
        // the pinned book and the shelf's placeholder
        assertEquals(2, books(shelf, 3).getAdapter().getItemCount());
    }

    @Test
    public void memberFindsDownloadsReadsAndBookmarksABook() throws Exception {
        signInMember("user1", "password1");
        // Storage permissions are granted up front so no permission request stops the download or
        // the later file reads.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BookActivity shelf = start(BookActivity.class, null);
        assertEquals(3, ((TabLayout) shelf.findViewById(R.id.tab_promotion)).getTabCount());
        View all = tab(shelf, 0);
        // The first tab lists all four books and the second only two of them; a search for
        // "leaflet" below cuts the first tab to two.
        assertEquals(4, books(shelf, 0).getAdapter().getItemCount());
        assertEquals(2, books(shelf, 1).getAdapter().getItemCount());

        ((TextView) all.findViewById(R.id.txt_search)).setText("leaflet");
        click(all.findViewById(R.id.btn_search));
        assertEquals(2, books(shelf, 0).getAdapter().getItemCount());
        ((TextView) all.findViewById(R.id.txt_search)).setText("");
        // Running the looper after emptying the box lets any reload caused by the text change
        // finish before the sort dialog opens.
        run(1);
        click(all.findViewById(R.id.img_sort));
        // Row 1 of the sort dialog's list is the option that puts book1 at the top once its
        // btn_desc is clicked.
        View oldestFirst = ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)).getChildAt(1);
        click(oldestFirst.findViewById(R.id.btn_desc));
        click(books(shelf, 0).getChildAt(0).findViewById(R.id.imageView_card));
        assertEquals("book1", nextStarted().getStringExtra("id"));

        BookDescriptionActivity detail = detail("book3");
        assertEquals("Thai Basics", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        click(detail.findViewById(R.id.btn_download));
        // The file comes over real HTTP while the thread sleeps in run, so two more seconds pass
        // before the buttons are checked.
        run(2);
        assertTrue(shown(detail, R.id.btn_open) && !shown(detail, R.id.btn_download));
        // The download lands at the same path the other tests copy the PDF to, which is how the
        // detail screen tells a downloaded book.
        assertTrue(new File(AppUtils.getFilePath(null, "book3")).exists());

        PdfFlipActivity pdf = open(detail);
        assertEquals("Thai Basics", ((TextView) pdf.findViewById(R.id.textview_titile)).getText().toString());
        RecyclerView strip = (RecyclerView) pdf.findViewById(R.id.recycler_list);
        // The strip holds one entry per page: two for this book, three for the handbook.
        assertEquals(2, strip.getAdapter().getItemCount());
        click(strip.getChildAt(1));
        assertEquals(1, page(pdf));
        click(pdf.findViewById(R.id.btn_bookmark));
        assertTrue(shown(pdf, R.id.imageView_bookmark));
        click(pdf.findViewById(R.id.btn_gird_bookmark));
        RecyclerView grid = (RecyclerView) pdf.findViewById(R.id.recycler_grid);
        // The grid shows page numbers from one, so the bookmark on index 1 reads "2".
        assertEquals("2", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_page_number)).getText().toString());
        click(pdf.findViewById(R.id.btn_close));
        // The grid is closed first; the second click on the bookmark button then takes the mark
        // off again.
        click(pdf.findViewById(R.id.btn_bookmark));
        assertTrue(!shown(pdf, R.id.imageView_bookmark));

        click(pdf.findViewById(R.id.btn_setting));
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.pdfviewer_audio_seekbar)).setProgress(40);
        // A seekbar progress of 40 is expected to set the window brightness to 0.4, that is
        // progress divided by 100.
        assertEquals(0.4f, pdf.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void downloadedBookOpensFromItsFileAndKeepsItsBookmarks() throws Exception {
        signInMember("user1", "password1");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Copying the file in before the detail screen starts makes it show Open without any
        // download.
        Files.copy(new File("stubs/server/files/books/handbook.pdf").toPath(), new File(AppUtils.getFilePath(null, "book2")).toPath());

        BookDescriptionActivity detail = detail("book2");
        assertTrue(shown(detail, R.id.btn_open) && !shown(detail, R.id.btn_download));
        PdfFlipActivity pdf = open(detail);
        assertEquals(3, ((RecyclerView) pdf.findViewById(R.id.recycler_list)).getAdapter().getItemCount());
        click(((RecyclerView) pdf.findViewById(R.id.recycler_list)).getChildAt(2));
        click(pdf.findViewById(R.id.btn_bookmark));
        // Closing and reopening checks that the reader starts at page 0 while the bookmark on
        // index 2 survives and leads back to it.
        pdf.finish();

        pdf = open(detail);
        assertEquals(0, page(pdf));
        click(pdf.findViewById(R.id.btn_gird_bookmark));
        click(((RecyclerView) pdf.findViewById(R.id.recycler_grid)).getChildAt(0));
        assertEquals(2, page(pdf));

        // book2's file is still on disk, yet the second user is expected to see Download and not
        // Open.
        signInMember("user2", "password2");
        detail = detail("book2");
        assertTrue(shown(detail, R.id.btn_download) && !shown(detail, R.id.btn_open));
    }

    @Test
    public void bookScreenWithoutItsDetailsOpensTheFileAndStopsItsBannerWhenClosed() throws Exception {
        signInMember("user1", "password1");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The banner check runs first, while the server still answers.
        assertBannerStopsWhenClosed(BookDescriptionActivity.class, "book1");
        Files.copy(new File("stubs/server/files/books/handbook.pdf").toPath(), new File(AppUtils.getFilePath(null, "book2")).toPath());
        // the details fail to load: a downloaded book still opens, and Download has nothing to fetch
        server.stop();
        open(detail("book2"));
        click(detail("book3").findViewById(R.id.btn_download));
        assertEquals(app.getString(R.string.alert_no_content), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabKeepsItsCategoryWhenTheScreenIsMadeAgain() throws Exception {
        signInMember("user1", "password1");
        ActivityController<BookActivity> controller = Robolectric.buildActivity(BookActivity.class).setup();
        run(1);
        // recreate destroys and rebuilds the activity and its fragments, as a configuration change
        // does.
        controller.recreate();
        run(2);
        ViewPager pager = controller.get().findViewById(R.id.viewpager);
        // The fragment is asked of the pager's adapter for position 1, so the page is found the
        // way the pager finds it after recreation.
        View rights = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals(2, ((RecyclerView) rights.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void reloadingTheListKeepsOneScrollListener() throws Exception {
        signInMember("user1", "password1");
        BookActivity shelf = start(BookActivity.class, null);
        View all = tab(shelf, 0);
        click(all.findViewById(R.id.btn_search));
        click(all.findViewById(R.id.btn_search));
        // RecyclerView has no getter for its scroll listeners, so the private list is read by
        // reflection; two searches must leave exactly one.
        Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        assertEquals(1, ((List<?>) listeners.get(books(shelf, 0))).size());
    }

    @Test
    public void anOnlineDocumentStaysOpenWhenTheDeviceTurns() throws Exception {
        signInMember("user1", "password1");
        File file = new File(AppUtils.getFilePath(null, "book2"));
        Files.copy(new File("stubs/server/files/books/handbook.pdf").toPath(), file.toPath());
        // The reader is built straight from its extras, with isOnline set, without going through
        // the detail screen.
        ActivityController<PdfFlipActivity> pdf = Robolectric.buildActivity(PdfFlipActivity.class, new Intent(app, PdfFlipActivity.class)
                .putExtra("URL", file.getPath()).putExtra("fileName", "book2").putExtra("isOnline", true)).setup();
        pdf.recreate();
        // The file has to outlive the recreate; only the final destroy below is expected to delete
        // it.
        assertTrue(file.exists());
        assertEquals(3, ((RecyclerView) pdf.get().findViewById(R.id.recycler_list)).getAdapter().getItemCount());
        pdf.pause().stop().destroy();
        assertTrue(!file.exists());
    }
}
