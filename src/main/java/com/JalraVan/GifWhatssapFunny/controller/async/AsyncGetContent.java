/*
 * Downloads a URL's whole body as UTF-8 text on a background thread and passes it to delegate on
 * the main thread, passing nothing on failure.
 */
package com.JalraVan.GifWhatssapFunny.controller.async;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the body of the given URL off the main thread and hands it to delegate. Nothing is handed
 * on when the request fails.
 */
public class AsyncGetContent extends AsyncTask<String, Void, String> {

    public AsyncGetContentResponse delegate;

    @Override
    protected String doInBackground(String... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until the end of the stream, so a 20000-byte body
                // takes reads of 8192, 8192 and 3616.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // A bad URL, a failed connection or an HTTP error status all end here with null, since
            // getInputStream throws on 4xx and 5xx.
            Log.e("AsyncGetContent", "Can not read " + params[0], e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // delegate must be set before the task ends; an empty body is non-null and is still handed
        // on.
        if (result != null) {
            delegate.onSuccessGetContent(result);
        }
    }
}
