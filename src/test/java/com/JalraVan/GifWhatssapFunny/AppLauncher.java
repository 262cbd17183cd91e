package com.JalraVan.GifWhatssapFunny;

import android.widget.GridView;

import com.JalraVan.GifWhatssapFunny.ulti.Gifs;
import com.JalraVan.GifWhatssapFunny.view.activity.MainActivity;

import gifservice.GifService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Starts the app under Robolectric against the GIF service stand-in and prints what MainActivity
 * shows: its title and the titles of the GIFs listed. Not a test; run it with
 * mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        GifService.start(new File("stubs/gifs"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gv_gallery);
        Await.until(() -> grid.getAdapter() != null);
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            System.out.println("GIF: " + ((Gifs) grid.getAdapter().getItem(i)).getTitle());
        }
    }
}
