// Stand-in for MuPDF's com.artifex.mupdf.viewer.SearchTaskResult (the MuPDF viewer library is not served).
// The last search hit: its text and page.
package com.artifex.mupdf.viewer;

public class SearchTaskResult {
    public final String txt;
    public final int pageNumber;
    private static SearchTaskResult singleton;

    SearchTaskResult(String txt, int pageNumber) {
        this.txt = txt;
        this.pageNumber = pageNumber;
    }

    public static SearchTaskResult get() {
        return singleton;
    }

    public static void set(SearchTaskResult r) {
        singleton = r;
    }
}
