/*
 * Shows a GIF list in a grid. onCreateView inflates the grid and starts loading, and
 * onSuccessParserJSON, called with the parsed list, sets the adapter and the click listener. Each
 * cell loads its own preview image, and a tap sends the tapped Gifs to DetailsActivity.
 */
package com.JalraVan.GifWhatssapFunny.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.JalraVan.GifWhatssapFunny.R;
import com.JalraVan.GifWhatssapFunny.controller.async.AsyncGetImage;
import com.JalraVan.GifWhatssapFunny.ulti.Gifs;
import com.JalraVan.GifWhatssapFunny.view.activity.DetailsActivity;

import java.util.ArrayList;

/**
 * A grid of the GIFs at the "bundleUrl" argument, each cell showing its preview image. Tapping a
 * GIF opens DetailsActivity with it.
 */
public class GalleryFragment extends GalleryFragmentBase {

    private GridView gridView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored before startLoading because onSuccessParserJSON writes to this field when the
        // list arrives.
        gridView = (GridView) inflater.inflate(R.layout.fragment_gallery, container, false);
        startLoading();
        return gridView;
    }

    @Override
    public void onSuccessParserJSON(final ArrayList<Gifs> gifsArr) {
        // Layout resource 0 is never inflated, since getView is overridden and builds each cell
        // itself.
        gridView.setAdapter(new ArrayAdapter<Gifs>(gridView.getContext(), 0, gifsArr) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new cell each time, so a preview still loading never lands in a reused one.
                ImageView cell = new ImageView(getContext());
                cell.setAdjustViewBounds(true);
                // Each call starts its own download, so scrolling a cell back into view fetches
                // its preview again.
                new AsyncGetImage(cell).execute(getItem(position).getPreviewUrl());
                return cell;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent detail = new Intent(view.getContext(), DetailsActivity.class);
                Bundle bundle = new Bundle();
                // gifsArr is the same list the adapter shows, so position picks the tapped GIF.
                bundle.putSerializable("bundleGifItem", gifsArr.get(position));
                detail.putExtras(bundle);
                startActivity(detail);
            }
        });
    }
}
