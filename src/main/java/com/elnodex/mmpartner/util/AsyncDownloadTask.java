package com.elnodex.mmpartner.util;

import android.app.Activity;
import android.os.AsyncTask;

import com.elnodex.mmpartner.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads one file from a URL into filePath, reporting to the listener on the main thread. The
 * listener can be swapped while running, so a screen opened again takes over the progress.
 */
public class AsyncDownloadTask extends AsyncTask<String, Integer, String> {

    private String filePath;
    private String urlDownload;
    /**
     * Headers go on the request in doInBackground, so set them before execute.
     */
    private HashMap<String, String> headers = new HashMap<>();
    private OnDownloadListener listener;
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns.
     */
    private String errorMessage;

    /**
     * The activity is the screen that starts the download; the task reports only through the
     * listener.
     */
    public AsyncDownloadTask(Activity activity, String filePath, String urlDownload) {
        this.filePath = filePath;
        this.urlDownload = urlDownload;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStartConnection();
        }
    }

    /**
     * Returns the saved path, or null when the download failed; a partly written file is deleted
     * so it is never taken for a finished one.
     */
    @Override
    protected String doInBackground(String... params) {
        File file = new File(filePath);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urlDownload).openConnection();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            connection.connect();
            // Any code other than 200, including other 2xx codes, counts as a failure; the message
            // then reads like "404 Not Found".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                errorMessage = connection.getResponseCode() + " " + connection.getResponseMessage();
                connection.disconnect();
                return null;
            }

            // -1 when the server sends no length; the screen then shows 0 %.
            int total = connection.getContentLength();
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long downloaded = 0;
            int count;
            while ((count = input.read(buffer)) != -1) {
                // Checked once per buffer, so a cancel stops the loop before the next chunk is
                // written.
                if (isCancelled()) {
                    break;
                }
                output.write(buffer, 0, count);
                downloaded += count;
                // Example: 8192 of 200000 bytes gives 8192 * 100 / 200000 = 4. Since downloaded is
                // a long, the product cannot overflow for large files.
                publishProgress(total > 0 ? (int) (downloaded * 100 / total) : -1);
            }
            output.close();
            input.close();
            connection.disconnect();

            // On cancel, AsyncTask calls onCancelled instead of onPostExecute, so the listener
            // hears neither onComplete nor onInterupt.
            if (isCancelled()) {
                file.delete();
                return null;
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // getMessage can be null, so onInterupt may get a null message.
            errorMessage = e.getMessage();
            file.delete();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null) {
            listener.onProgressUpdate(values[0]);
        }
    }

    @Override
    protected void onPostExecute(String absPath) {
        // With no listener attached the outcome is dropped; nothing else keeps it.
        if (listener == null) {
            return;
        }
        if (absPath != null) {
            // The name passed is the last segment of the saved path.
            listener.onComplete(new File(absPath).getName(), absPath);
        } else {
            listener.onInterupt(errorMessage);
        }
    }
}
