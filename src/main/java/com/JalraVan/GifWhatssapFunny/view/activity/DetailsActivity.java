package com.JalraVan.GifWhatssapFunny.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.JalraVan.GifWhatssapFunny.R;
import com.JalraVan.GifWhatssapFunny.controller.async.AsyncGetImage;
import com.JalraVan.GifWhatssapFunny.ulti.Gifs;

/**
 * Shows the GIF in the "bundleGifItem" extra: its title and its image from the original URL
 * (http:// from the GIF service, or file:// after a video-to-GIF conversion).
 */
public class DetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        Gifs item = (Gifs) getIntent().getExtras().getSerializable("bundleGifItem");

        ((TextView) findViewById(R.id.tv_title)).setText(item.getTitle());
        new AsyncGetImage((ImageView) findViewById(R.id.iv_gif)).execute(item.getOriginalUrl());
    }
}
