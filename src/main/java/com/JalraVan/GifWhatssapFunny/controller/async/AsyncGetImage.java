/*
 * Decodes the image at a URL on a background thread and sets the result on the ImageView it was
 * built with.
 */
package com.JalraVan.GifWhatssapFunny.controller.async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads the image at the given URL (http:// or file://) off the main thread into imageView.
 */
public class AsyncGetImage extends AsyncTask<String, Void, Bitmap> {

    private final ImageView imageView;

    public AsyncGetImage(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try (InputStream in = new URL(params[0]).openStream()) {
            // BitmapFactory gives null for bytes that are no image, and the catch below gives null
            // for read failures.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e("AsyncGetImage", "Can not load " + params[0], e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Runs on the main thread, where views may be touched; a null bitmap is passed on as well.
        imageView.setImageBitmap(bitmap);
    }
}
