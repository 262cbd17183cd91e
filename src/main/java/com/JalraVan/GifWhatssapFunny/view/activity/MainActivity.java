/*
 * Hosts the app's main screen, which swaps gallery, search and about fragments in one content
 * frame and runs FFmpeg conversions between GIF and video files. Drawer items and toolbar searches
 * build a gallery request address, passed to GalleryFragment under the "bundleUrl" argument. The
 * two conversion items start picker screens; onActivityResult checks the chosen file and calls
 * convert. convert builds an FFmpeg command whose output path is kept in outputConvert, so the
 * result handlers and onSuccessConvert can use that file later. onCreate also loads the FFmpeg
 * binary, loads an interstitial ad and sets up analytics.
 */
package com.JalraVan.GifWhatssapFunny.view.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.JalraVan.GifWhatssapFunny.AnalyticsApplication;
import com.JalraVan.GifWhatssapFunny.R;
import com.JalraVan.GifWhatssapFunny.controller.FileControl;
import com.JalraVan.GifWhatssapFunny.ulti.Gifs;
import com.JalraVan.GifWhatssapFunny.ulti.MyConstant;
import com.JalraVan.GifWhatssapFunny.view.fragment.AboutFragment;
import com.JalraVan.GifWhatssapFunny.view.fragment.GalleryFragment;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * FFmpeg helper from FFmpeg.getInstance. loadFFMpegBinary must load its binary before
     * execFFmpegBinary can run commands.
     */
    private FFmpeg ffmpeg;
    /**
     * Absolute path of the file the current conversion writes. convert sets it before the command
     * starts. The failure handler deletes this file, and onSuccessConvert scans and opens it.
     */
    private String outputConvert;

    /**
     * Analytics tracker taken from AnalyticsApplication in onCreate. onResume uses it to send a
     * screen view each time the screen returns.
     */
    private Tracker mTracker;

    /**
     * Full-screen ad that starts loading in onCreate. Its listener shows it as soon as loading
     * finishes.
     */
    private InterstitialAd interstitial;

    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A single request with default targeting is built here and passed to loadAd below.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);

        // Set the AdListener.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Loading runs asynchronously, so the ad appears the moment it is ready, even if
                // the user is mid-task.
                displayInterstitial();
            }
        });

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Each onCreate opens the trending gallery and sets its title, so the content frame is
        // never empty at start.
        selectItemNav(R.id.nav_trending);

        ffmpeg = FFmpeg.getInstance(this);
        // A load failure, or a device the library does not support, ends in a dialog that closes
        // this activity.
        loadFFMpegBinary();

    }

    public void displayInterstitial() {
        // The isLoaded check makes the call harmless if it runs before loading has finished.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active. Only that case counts as
        // offline; a network that is present but not yet connected passes.
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        mTracker.setScreenName("MainActivityGIFs");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // The check runs on every resume, so each return to the screen while offline shows the
        // alert again.
        if (!isNetworkConnected()) {
            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
            alertDialog.setTitle("Alert Message");
            alertDialog.setMessage("Please connect internet to see GIFs !");
            alertDialog.setIcon(R.mipmap.ic_launcher);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A first back press closes an open drawer. Only a second one, with the drawer shut,
        // leaves the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        final MenuItem menuItem = menu.findItem(R.id.action_search);

        // The action view must be a support SearchView, which the menu resource is expected to
        // declare; the cast and the listener call fail otherwise.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Collapsing first closes the search field and keyboard before the gallery is
                // replaced.
                menuItem.collapseActionView();
                search(s);
                // Returning false leaves the SearchView's default submit handling in place after
                // the search has started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        boolean handled;

        if (id == R.id.action_share) {
            shareApp();
            handled = true;
        } else if (id == R.id.action_rate) {
            // Passes this app's own package id, so the store page opened is this app's.
            rateApp(getPackageName());
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    private void shareApp() {
        String appId = getPackageName();
        // The shared text is a web store link built from the package id, so it opens in any
        // browser.
        String myUrl = "https://play.google.com/store/apps/details?id=" + appId;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, myUrl);
        sendIntent.setType("text/plain");
        // The chooser lets the user pick any app that takes plain text, each time, with no default
        // kept.
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_via) + "..."));
    }

    private void rateApp(String appId) {
        Intent intent;
        try {
            // The market scheme is handled only by an installed store app. Without one,
            // startActivity throws ActivityNotFoundException and the catch falls back to the web
            // page.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
            startActivity(intent);
        }
    }

    private void search(String key) {
        Fragment fragment = new GalleryFragment();

        Bundle argsSearch = new Bundle();
        // One pass turns each pair of spaces into one; the rest is URL-encoded and the remaining
        // spaces become "+". For example, " cat  dog " becomes "cat dog", giving q=cat+dog.
        String keyTrim = key.trim().replaceAll("  ", " ");
        // Uri.encode leaves spaces alone because " " is allowed, and escapes the rest. For
        // example, "cats & dogs" becomes "cats %26 dogs" and then q=cats+%26+dogs.
        String url = "http://api.giphy.com/v1/gifs/search?q=" + Uri.encode(keyTrim, " ").replaceAll(" ", "+") + "&api_key=YOUR_GIPHY_API_KEY";

        // The key matches the one the drawer items use, so GalleryFragment reads search results
        // and category lists the same way.
        argsSearch.putString("bundleUrl", url);

        fragment.setArguments(argsSearch);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace removes whatever fragment was in the frame, so each search shows a fresh
        // gallery.
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();

        if (getSupportActionBar() != null) {
            // The title shows the cleaned-up query, so a search for " cat  dog " is titled "cat
            // dog".
            getSupportActionBar().setTitle(keyTrim);
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Drawer choices go through the same routine onCreate uses, so the titles and fragments
        // match.
        selectItemNav(id);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer closes after every choice, including the conversion items that open another
        // screen.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void selectItemNav(int id) {
        // Stays null for the conversion and video-editor items. Those only start another screen,
        // so the current content is kept and only the title changes.
        Fragment fragment = null;

        // The default title applies to any id with no case, for which no fragment is made either.
        String title = getResources().getString(R.string.app_name);

        switch (id) {

            case R.id.nav_trending: {

                fragment = new GalleryFragment();

                Bundle argsTrend = new Bundle();
                // Trending uses its own endpoint, not a search query, unlike the category cases
                // below.
                argsTrend.putString("bundleUrl", "http://api.giphy.com/v1/gifs/trending?api_key=YOUR_GIPHY_API_KEY");

                fragment.setArguments(argsTrend);

                title = getResources().getString(R.string.nav_trending);

                break;
            }

            case R.id.nav_convert_to_gif: {
                callConvertToGif();
                title = getResources().getString(R.string.nav_convert_to_gif);

                break;
            }
            case R.id.nav_convert_to_video: {
                callConvertToVideo();
                title = getResources().getString(R.string.nav_convert_to_video);

                break;
            }

            case R.id.nav_video_editor: {
                // Opens the store page of a fixed package through rateApp, with the same fallback
                // to the web page.
                rateApp("org.videoMaker.videoEffect2017");
                title = getResources().getString(R.string.nav_video_editor);
                break;
            }

            case R.id.nav_aciton_reactions: {

                fragment = new GalleryFragment();

                // Each category is a fixed search query whose words are already joined with "+",
                // so no encoding is needed.
                String url = "http://api.giphy.com/v1/gifs/search?q=action+reaction" + "&api_key=YOUR_GIPHY_API_KEY";

                Bundle argsAction = new Bundle();
                argsAction.putString("bundleUrl", url);

                fragment.setArguments(argsAction);

                title = getResources().getString(R.string.nav_aciton_reactions);

                break;
            }

            case R.id.nav_animals: {

                fragment = new GalleryFragment();

                String url = "http://api.giphy.com/v1/gifs/search?q=animal" + "&api_key=YOUR_GIPHY_API_KEY";

                Bundle argsAnimals = new Bundle();
                argsAnimals.putString("bundleUrl", url);

                fragment.setArguments(argsAnimals);

                title = getResources().getString(R.string.nav_animals);

                break;
            }

            case R.id.nav_art_design: {

                fragment = new GalleryFragment();

                String url = "http://api.giphy.com/v1/gifs/search?q=art+design" + "&api_key=YOUR_GIPHY_API_KEY";

                Bundle argsArt = new Bundle();
                argsArt.putString("bundleUrl", url);

                fragment.setArguments(argsArt);

                title = getResources().getString(R.string.nav_art_design);

                break;
            }

            case R.id.nav_cartoons_anime: {

                fragment = new GalleryFragment();

                String url = "http://api.giphy.com/v1/gifs/search?q=cartoon+anime" + "&api_key=YOUR_GIPHY_API_KEY";

                Bundle argsAnime = new Bundle();
                argsAnime.putString("bundleUrl", url);

                fragment.setArguments(argsAnime);

                title = getResources().getString(R.string.nav_cartoons_anime);

                break;
            }

            case R.id.nav_funny: {

                fragment = new GalleryFragment();

                String url = "http://api.giphy.com/v1/gifs/search?q=funny" + "&api_key=YOUR_GIPHY_API_KEY";

                Bundle argsFunny = new Bundle();
                argsFunny.putString("bundleUrl", url);

                fragment.setArguments(argsFunny);

                title = getResources().getString(R.string.nav_funny);

                break;
            }

            case R.id.nav_film_tv: {

                fragment = new GalleryFragment();

                String url = "http://api.giphy.com/v1/gifs/search?q=film+tv" + "&api_key=YOUR_GIPHY_API_KEY";

                Bundle argsFilm = new Bundle();
                argsFilm.putString("bundleUrl", url);

                fragment.setArguments(argsFilm);

                title = getResources().getString(R.string.nav_film_tv);

                break;
            }

            case R.id.nav_games: {

                fragment = new GalleryFragment();

                String url = "http://api.giphy.com/v1/gifs/search?q=game" + "&api_key=YOUR_GIPHY_API_KEY";

                Bundle argsGames = new Bundle();
                argsGames.putString("bundleUrl", url);

                fragment.setArguments(argsGames);

                title = getResources().getString(R.string.nav_games);

                break;
            }

            case R.id.nav_islamic: {

                fragment = new GalleryFragment();

                String url = "http://api.giphy.com/v1/gifs/search?q=islamic" + "&api_key=YOUR_GIPHY_API_KEY";

                Bundle argsIslamic = new Bundle();
                argsIslamic.putString("bundleUrl", url);

                fragment.setArguments(argsIslamic);

                title = getResources().getString(R.string.nav_islamic);

                break;
            }

            case R.id.nav_nature: {

                fragment = new GalleryFragment();

                String url = "http://api.giphy.com/v1/gifs/search?q=nature" + "&api_key=YOUR_GIPHY_API_KEY";

                Bundle argsNature = new Bundle();
                argsNature.putString("bundleUrl", url);

                fragment.setArguments(argsNature);

                title = getResources().getString(R.string.nav_nature);

                break;
            }

            case R.id.nav_news_politics: {

                fragment = new GalleryFragment();

                String url = "http://api.giphy.com/v1/gifs/search?q=news+politics" + "&api_key=YOUR_GIPHY_API_KEY";

                Bundle argsNews = new Bundle();
                argsNews.putString("bundleUrl", url);

                fragment.setArguments(argsNews);

                title = getResources().getString(R.string.nav_news_politics);

                break;
            }

            case R.id.nav_science: {

                fragment = new GalleryFragment();

                String url = "http://api.giphy.com/v1/gifs/search?q=science" + "&api_key=YOUR_GIPHY_API_KEY";

                Bundle argsScience = new Bundle();
                argsScience.putString("bundleUrl", url);

                fragment.setArguments(argsScience);

                title = getResources().getString(R.string.nav_science);

                break;
            }

            case R.id.nav_sports: {

                fragment = new GalleryFragment();

                String url = "http://api.giphy.com/v1/gifs/search?q=sport" + "&api_key=YOUR_GIPHY_API_KEY";

                Bundle argsSport = new Bundle();

                argsSport.putString("bundleUrl", url);

                fragment.setArguments(argsSport);

                title = getResources().getString(R.string.nav_sports);

                break;
            }

            case R.id.nav_variety: {

                fragment = new GalleryFragment();

                String url = "http://api.giphy.com/v1/gifs/search?q=variety" + "&api_key=YOUR_GIPHY_API_KEY";

                Bundle argsVariety = new Bundle();
                argsVariety.putString("bundleUrl", url);

                fragment.setArguments(argsVariety);

                title = getResources().getString(R.string.nav_variety);
                break;
            }

            case R.id.nav_about: {

                fragment = new AboutFragment();

                title = getResources().getString(R.string.nav_about);

                break;
            }

        }

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Only items that made a fragment replace the content frame.
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
        }

        if (getSupportActionBar() != null) {
            // getSupportActionBar can be null, for example if no toolbar was set as the action
            // bar, so the title is set only when it exists.
            getSupportActionBar().setTitle(title);
        }

    }

    private void callConvertToGif() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("video/*");

        try {
            // request code 2: pick a video to convert into a GIF
            startActivityForResult(Intent.createChooser(intent, "Choose a browser from..."), 2);
        } catch (Exception e) {
            // Any failure to start the chooser is reported as a missing file browser; no request
            // is then pending.
            Toast.makeText(this, "Please install a file browser first!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    private void callConvertToVideo() {
        // FileManagerActivity is expected to return the chosen path in the "pathResultFile" extra
        // that onActivityResult reads.
        Intent i = new Intent(this, FileManagerActivity.class);
        // request code 1: pick a GIF from the file manager to convert into a video
        startActivityForResult(i, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks return here without doing anything, whatever the request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {

                // The file manager returns a plain path, not a Uri, so it can be checked directly
                // with File.
                String pathFile = data.getStringExtra("pathResultFile");

                File f = new File(pathFile);
                if (f.exists()) {
                    String type = FileControl.getFileType(pathFile);

                    // The type check ignores case, so "GIF" and "gif" both pass. Any other type
                    // only gets a toast.
                    if (type.toLowerCase().equals("gif")) {
                        convert(1, pathFile);

                    } else {
                        Toast.makeText(this, getResources().getString(R.string.not_gif), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == 2) {
                // If the Uri cannot be resolved to a path, new File(null) throws
                // NullPointerException. That lands in this catch, which tells the user that the
                // file was not found.
                try {
                    Uri videoUri = data.getData();

                    // FileControl turns the picker's content Uri into a file path, because FFmpeg
                    // takes a path as input.
                    String pathVideo = FileControl.getFilePath(this, videoUri);

                    File f = new File(pathVideo);

                    if (f.exists()) {

                        // func 2 selects the video-to-GIF branch of convert.
                        convert(2, pathVideo);


                    } else {
                        Toast.makeText(this, getResources().getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // func 1: GIF to video, otherwise video to GIF
    private void convert(int func, String path) {

        // Output goes into MyConstant.APP_PATH, so that directory must exist first. If it does
        // not, nothing runs and only a warning is shown.
        if (FileControl.checkDirectoryIsExist()) {
            String[] command;

            if (func == 1) {

                // File names come from FileControl.createFileNameByTime with a prefix and
                // extension, so GIF-to-video output is an .mp4 starting with VID_.
                outputConvert = MyConstant.APP_PATH + File.separator + FileControl.createFileNameByTime("VID_", ".mp4");
                // -y lets FFmpeg overwrite an existing output file, and "-f gif" forces the input
                // to be read as a GIF. The container and codec follow from the .mp4 extension.
                command = new String[]{"-y", "-f", "gif", "-i", path, outputConvert};
                execFFmpegBinary(command);

            } else {

                outputConvert = MyConstant.APP_PATH + File.separator + FileControl.createFileNameByTime("IMG_", ".gif");
                // Video-to-GIF output is scaled to 320x240 at 5 frames per second, which keeps the
                // GIF small. "-strict experimental" lets FFmpeg use codecs it marks experimental.
                command = new String[]{"-y", "-i", path, "-strict", "experimental", "-s", "320x240", "-r", "5", outputConvert};
                execFFmpegBinary(command);
            }

        } else {
            Toast.makeText(this, R.string.war_directory_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    private void onSuccessConvert() {

        // Scanning adds the new file to the media store so gallery apps can see it. The callback
        // only logs the path and the new row's Uri.
        MediaScannerConnection.scanFile(this, new String[]{outputConvert},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("myLog", "Finished scanning " + path + " New row: " + uri);
                    }
                });

        String fileType = FileControl.getFileType(outputConvert);
        // Only an output whose type FileControl reports as "gif" opens in DetailsActivity. A video
        // result is just scanned and announced by the toast.
        if (fileType.equals("gif")) {

            Intent detail = new Intent(this, DetailsActivity.class);

            Bundle bundle = new Bundle();

            Gifs item = new Gifs(FileControl.getFileName(outputConvert),
                    FileControl.getFileName(outputConvert),
                    "file://" + outputConvert,
                    "file://" + outputConvert);

            // DetailsActivity reads the item from the "bundleGifItem" key, so Gifs must stay
            // Serializable.
            bundle.putSerializable("bundleGifItem", item);

            detail.putExtras(bundle);

            startActivity(detail);
        }

    }

    private void execFFmpegBinary(final String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                // The dialog is created with the handler and lives only for this one command.
                private ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);

                @Override
                public void onFailure(String s) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.convert_failure), Toast.LENGTH_LONG).show();
                    // Removes any partial output so a failed conversion leaves no broken file in
                    // the app directory.
                    FileControl.deleteFile(outputConvert);
                }

                @Override
                public void onSuccess(String s) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.convert_success) + ": " + outputConvert, Toast.LENGTH_LONG).show();
                    onSuccessConvert();
                }

                @Override
                public void onProgress(String s) {
                }

                @Override
                public void onStart() {
                    // The dialog cannot be cancelled, which blocks the screen until onFinish
                    // dismisses it.
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage(getResources().getString(R.string.process) + "...");
                    progressDialog.show();
                }

                @Override
                public void onFinish() {
                    // The library calls onFinish after success or failure, so the dialog is always
                    // closed.
                    progressDialog.dismiss();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // do nothing
        }
    }

    private void loadFFMpegBinary() {
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    // Shares the not-supported dialog with the exception path below, because a
                    // binary that fails to load makes conversion impossible either way.
                    showUnsupportedExceptionDialog();
                }
            });
        } catch (FFmpegNotSupportedException e) {
            showUnsupportedExceptionDialog();
        }
    }

    private void showUnsupportedExceptionDialog() {
        // The dialog cannot be cancelled and its only button finishes the activity, so the user
        // cannot stay on this screen once it appears.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.device_not_supported))
                .setMessage(getString(R.string.device_not_supported_message))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.finish();
                    }
                })
                .create()
                .show();

    }
}
