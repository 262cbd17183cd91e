/*
 * Checks MainActivity under Robolectric against a local GIF service serving the listings in
 * stubs/gifs. It covers the trending list at start, drawer categories, search, opening a GIF in
 * DetailsActivity, the about screen, the share and rate menu items, and the dialogs for no network
 * and an unusable ffmpeg. Lists arrive through background tasks, so listAfter runs an action and
 * then lets Await run the main looper until a new grid with an adapter appears.
 */
package com.JalraVan.GifWhatssapFunny.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.JalraVan.GifWhatssapFunny.AnalyticsApplication;
import com.JalraVan.GifWhatssapFunny.Await;
import com.JalraVan.GifWhatssapFunny.R;
import com.JalraVan.GifWhatssapFunny.ulti.Gifs;

import gifservice.GifService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Start of the store's web page address; the app's package id is appended to it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * Built but not yet set up, so a test can change the environment, such as the network, before
     * onCreate runs.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    @BeforeClass
    public static void startGifService() throws Exception {
        // Started once, before any test, from the listings in stubs/gifs.
        GifService.start(new File("stubs/gifs"));
    }

    /** Runs the action, then waits for the list it brings and gives the titles listed. */
    private static List<String> listAfter(MainActivity activity, Runnable action) throws InterruptedException {
        // Requiring a grid other than this one keeps the wait from stopping on the list already
        // shown.
        GridView before = activity.findViewById(R.id.gv_gallery);
        action.run();
        Await.until(() -> {
            GridView grid = activity.findViewById(R.id.gv_gallery);
            return grid != null && grid != before && grid.getAdapter() != null;
        });
        GridView grid = activity.findViewById(R.id.gv_gallery);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            titles.add(((Gifs) grid.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    private static void selectInDrawer(MainActivity activity, int id) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // Flag 0 runs the item's selection as a tap on it would.
        navigationView.getMenu().performIdentifierAction(id, 0);
    }

    /** Runs the drawer's slide to its end, as the draw passes of its frames do on a device. */
    private static void settle(DrawerLayout drawer) {
        // Ten 100 ms steps advance one second of looper time, calling computeScroll after each to
        // move the drawer as a frame would.
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(drawer.getContext().getMainLooper()).idleFor(Duration.ofMillis(100));
            drawer.computeScroll();
        }
    }

    private static String title(MainActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void startListsTrendingWithPreviews() throws Exception {
        List<String> titles = listAfter(controller.get(), controller::setup);
        MainActivity activity = controller.get();

        assertEquals("Trending", title(activity));
        // The trending listing served holds 13 GIFs.
        assertEquals(13, titles.size());
        assertTrue(titles.contains("Cat and dog"));
        GridView grid = activity.findViewById(R.id.gv_gallery);
        // Waits for the first cell's preview, loaded by AsyncGetImage, to be set.
        Await.until(() -> grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(0)).getDrawable() != null);
        // The first analytics hit must name the screen MainActivityGIFs.
        assertEquals("MainActivityGIFs",
                ((AnalyticsApplication) activity.getApplication()).getDefaultTracker().hits.get(0).get("screenName"));
        // With network and ffmpeg available, no alert may show.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void drawerCategoryListsItsSearchAndCloses() throws Exception {
        MainActivity activity = controller.setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // false opens the drawer at once, without animation, so the test starts with it fully
        // open.
        drawer.openDrawer(GravityCompat.START, false);

        List<String> titles = listAfter(activity, () -> selectInDrawer(activity, R.id.nav_art_design));

        assertEquals(Collections.singletonList("Art and design"), titles);
        assertEquals("Art & Design", title(activity));
        // Closing is animated, so the slide is run to its end before checking.
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void searchListsTheTrimmedQuery() throws Exception {
        MainActivity activity = controller.setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();

        // Leading, trailing and doubled spaces are dropped, so " cat  dog " searches and titles as
        // "cat dog".
        assertEquals(Collections.singletonList("Cat and dog"), listAfter(activity, () -> searchView.setQuery(" cat  dog ", true)));
        assertEquals("cat dog", title(activity));
        // A query with no results still brings a new, empty grid.
        assertEquals(Collections.emptyList(), listAfter(activity, () -> searchView.setQuery("zebra", true)));

        searchView.setQuery("café & bar", true);
        shadowOf(activity.getMainLooper()).idle();
        String url = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getArguments().getString("bundleUrl");
        // The query is form-encoded in UTF-8: é becomes %C3%A9, each space becomes +, and &
        // becomes %26, and the query comes before the api_key parameter.
        assertTrue(url, url.contains("?q=caf%C3%A9+%26+bar&api_key="));
    }

    @Test
    public void tappingGifShowsItInDetails() throws Exception {
        MainActivity activity = controller.get();
        listAfter(activity, controller::setup);
        GridView grid = activity.findViewById(R.id.gv_gallery);
        // Position 1 of the trending list is the GIF titled Art and design.
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        Intent detail = shadowOf(activity).getNextStartedActivity();
        // Building DetailsActivity from the started intent carries the bundleGifItem extra over.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, detail).setup().get();

        assertEquals("Art and design", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        Await.until(() -> ((ImageView) details.findViewById(R.id.iv_gif)).getDrawable() != null);
    }

    @Test
    public void aboutShowsTheAboutScreen() {
        MainActivity activity = controller.setup().get();
        selectInDrawer(activity, R.id.nav_about);
        shadowOf(activity.getMainLooper()).idle();

        // The about screen's view is the first child of content_frame, a TextView holding the
        // about string.
        TextView about = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.content_frame)).getChildAt(0);
        assertEquals(activity.getString(R.string.about), about.getText().toString());
        assertEquals("About", title(activity));
    }

    @Test
    public void shareOffersTheStoreLink() {
        MainActivity activity = controller.setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps a plain-text ACTION_SEND whose text is the store page link for this
        // app.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(STORE + "com.JalraVan.GifWhatssapFunny", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheMarketOrElseTheStorePage() {
        MainActivity activity = controller.setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        // With nothing else set up, the first tap starts the market: link.
        assertEquals(Uri.parse("market://details?id=com.JalraVan.GifWhatssapFunny"),
                shadowOf(activity).getNextStartedActivity().getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + "com.JalraVan.GifWhatssapFunny"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        // Once activities are checked, starting an intent that nothing resolves throws
        // ActivityNotFoundException; only the web intent is registered, so the market start fails
        // and the second tap must fall back to the web store page.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void videoEditorOpensItsStorePage() {
        MainActivity activity = controller.setup().get();
        selectInDrawer(activity, R.id.nav_video_editor);

        // The video editor item opens another app's market page and still sets its own title.
        assertEquals(Uri.parse("market://details?id=org.videoMaker.videoEffect2017"),
                shadowOf(activity).getNextStartedActivity().getData());
        assertEquals("Video editor", title(activity));
    }

    @Test
    public void resumeWithoutNetworkAsksToConnect() {
        ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed before setup, so the check already meets it on the first resume.
        shadowOf(cm).setActiveNetworkInfo(null);
        controller.setup();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Please connect internet to see GIFs !", shadowOf(alert).getMessage().toString());
    }

    @Test
    public void backClosesTheOpenDrawerFirst() {
        MainActivity activity = controller.setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);

        // The first back only closes the open drawer and leaves the activity running; the second
        // one finishes it.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unusableFfmpegShowsDialogThatClosesTheApp() {
        // Points ffmpeg at a path with no binary; the finally block clears it so later tests in
        // this JVM find ffmpeg again.
        System.setProperty("ffmpeg.binary", "/nonexistent/ffmpeg");
        try {
            MainActivity activity = controller.setup().get();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.device_not_supported), shadowOf(dialog).getTitle().toString());

            // Tapping the dialog's positive button must finish the activity.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(activity.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        } finally {
            System.clearProperty("ffmpeg.binary");
        }
    }
}
