/*
 * Turns the JSON text of a GIF listing into Gifs objects on a background thread and passes the
 * list to response on the main thread.
 */
package com.JalraVan.GifWhatssapFunny.controller.async;

import android.os.AsyncTask;
import android.util.Log;

import com.JalraVan.GifWhatssapFunny.ulti.Gifs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the GIF service's answer, {"data":[{"id", "title", "images":{"fixed_width":{"url"},
 * "original":{"url"}}}, ...]}, and hands the GIFs to response. Nothing is handed on when the
 * answer is not that JSON.
 */
public class AsyncParserJSON extends AsyncTask<String, Void, ArrayList<Gifs>> {

    public AsyncParserJSONResponse response;

    @Override
    protected ArrayList<Gifs> doInBackground(String... params) {
        try {
            JSONArray data = new JSONObject(params[0]).getJSONArray("data");
            ArrayList<Gifs> gifs = new ArrayList<>();
            // Each item's preview comes from images.fixed_width.url and its full image from
            // images.original.url; one item lacking any of these throws and drops the whole list.
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                JSONObject images = item.getJSONObject("images");
                gifs.add(new Gifs(item.getString("id"), item.getString("title"),
                        images.getJSONObject("fixed_width").getString("url"),
                        images.getJSONObject("original").getString("url")));
            }
            // An empty data array gives an empty list, which is handed on like any other.
            return gifs;
        } catch (JSONException e) {
            Log.e("AsyncParserJSON", "Not a GIF list", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Gifs> gifs) {
        // response must be set before execution; null here means parsing failed.
        if (gifs != null) {
            response.onSuccessParserJSON(gifs);
        }
    }
}
