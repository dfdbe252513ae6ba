// Stand-in for MuPDF's com.artifex.mupdf.viewer.SearchTask (the MuPDF viewer library is not served).
// Looks for the text page by page in the given direction on a background task and reports the
// first page that holds it.
package com.artifex.mupdf.viewer;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

public abstract class SearchTask {
    private final Context mContext;
    private final MuPDFCore mCore;
    private AsyncTask<Void, Void, SearchTaskResult> mSearchTask;

    public SearchTask(Context context, MuPDFCore core) {
        mContext = context;
        mCore = core;
    }

    protected abstract void onTextFound(SearchTaskResult result);

    public void stop() {
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
            mSearchTask = null;
        }
    }

    public void go(final String text, int direction, int displayPage, int searchPage) {
        stop();

        final int increment = direction;
        // a search goes on from the page after the last hit, or starts on the page shown
        final int startIndex = searchPage == -1 ? displayPage : searchPage + increment;

        // No progress dialog is shown while searching, unlike MuPDF's SearchTask.
        mSearchTask = new AsyncTask<Void, Void, SearchTaskResult>() {
            @Override
            protected SearchTaskResult doInBackground(Void... params) {
                int index = startIndex;
                while (0 <= index && index < mCore.countPages() && !isCancelled()) {
                    if (mCore.searchPage(index, text)) {
                        return new SearchTaskResult(text, index);
                    }
                    index += increment;
                }
                return null;
            }

            @Override
            protected void onPostExecute(SearchTaskResult result) {
                if (result != null) {
                    onTextFound(result);
                } else {
                    Toast.makeText(mContext, "Text not found", Toast.LENGTH_SHORT).show();
                }
            }
        };
        mSearchTask.execute();
    }
}
