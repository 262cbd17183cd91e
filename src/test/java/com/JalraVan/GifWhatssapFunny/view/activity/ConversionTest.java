/*
 * Drives MainActivity's two conversions under Robolectric with real media made by the ffmpeg
 * command-line tool. A GIF picked in the file manager becomes a video, and a video picked from the
 * media store becomes a GIF shown in DetailsActivity. Each pick is answered by handing the
 * activity a result, then Await runs the main looper until the conversion's toast appears. The
 * cases with a wrong, missing or unconvertible file check the toast each gives.
 */
package com.JalraVan.GifWhatssapFunny.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.widget.ImageView;
import android.widget.TextView;

import com.JalraVan.GifWhatssapFunny.Await;
import com.JalraVan.GifWhatssapFunny.R;
import com.JalraVan.GifWhatssapFunny.ulti.MyConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ConversionTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a freshly set-up activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Picks the drawer item, then answers the pick it starts with RESULT_OK and this data. */
    private IntentForResult pick(int navId, Intent data) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navId, 0);
        // This is null if the drawer item started no activity for result, and the next line then
        // fails.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        return started;
    }

    private String toastAfterPick(String path) throws InterruptedException {
        // Clears the last toast so the wait below stops only on the one this pick brings.
        ShadowToast.reset();
        pick(R.id.nav_convert_to_video, new Intent().putExtra("pathResultFile", path));
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A small GIF or video by its name's extension, made by ffmpeg from its test pattern. */
    private static File media(String name) throws Exception {
        File file = new File(Files.createTempDirectory("media").toFile(), name);
        // lavfi's testsrc pattern at 64x48, 5 frames per second for 1 second, gives 5 frames;
        // ffmpeg picks the container from the name's extension and must be on the PATH.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-f", "lavfi",
                "-i", "testsrc=size=64x48:rate=5:duration=1", file.getPath()).inheritIO().start();
        // A non-zero exit means the file was not made, so the test stops here.
        assertEquals(0, ffmpeg.waitFor());
        return file;
    }

    @Test
    public void gifPickedInFileManagerBecomesVideo() throws Exception {
        String gif = media("clip.gif").getPath();
        IntentForResult started = pick(R.id.nav_convert_to_video, new Intent().putExtra("pathResultFile", gif));
        assertEquals(FileManagerActivity.class.getName(), started.intent.getComponent().getClassName());
        // Request code 1 marks the file-manager pick, unlike 2 for the video pick below.
        assertEquals(1, started.requestCode);

        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        String prefix = activity.getString(R.string.convert_success) + ": ";
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(prefix));
        String output = ShadowToast.getTextOfLatestToast().substring(prefix.length());
        // The path after the prefix must name a VID_ .mp4 file directly inside APP_PATH.
        assertTrue(output.startsWith(MyConstant.APP_PATH + File.separator + "VID_") && output.endsWith(".mp4"));
        assertTrue(new File(output).length() > 0);
        // The new video must also have been handed to MediaScannerConnection.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(output));
    }

    @Test
    public void pickThatIsNoGifOrMissingOrNotConvertibleGivesItsToast() throws Exception {
        // An existing mp4 gives not_gif, and a .gif path with no file behind it gives
        // file_not_found.
        assertEquals(activity.getString(R.string.not_gif), toastAfterPick(media("clip.mp4").getPath()));
        assertEquals(activity.getString(R.string.file_not_found), toastAfterPick("/nonexistent/clip.gif"));

        File broken = new File(Files.createTempDirectory("media").toFile(), "broken.gif");
        Files.write(broken.toPath(), "no GIF".getBytes());
        File appFolder = new File(MyConstant.APP_PATH);
        // Emptying the app folder first lets the final count show that a failed conversion leaves
        // no output behind, whatever earlier tests wrote there.
        appFolder.mkdirs();
        for (File old : appFolder.listFiles()) {
            old.delete();
        }
        assertEquals(activity.getString(R.string.convert_failure), toastAfterPick(broken.getPath()));
        assertEquals(0, appFolder.list().length);
    }

    @Test
    public void pickedVideoBecomesGifShownInDetails() throws Exception {
        // The video goes into the media store as a camera app would put it there.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "clip.mp4");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        Uri uri = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            Files.copy(media("clip.mp4").toPath(), out);
        }

        IntentForResult started = pick(R.id.nav_convert_to_gif, new Intent().setData(uri));
        Intent videoPick = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, videoPick.getAction());
        assertEquals("video/*", videoPick.getType());
        assertEquals(2, started.requestCode);

        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.convert_success)));
        // After a GIF is made, the activity opens DetailsActivity, whose title is the new file's
        // name.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, detail).setup().get();
        String name = ((TextView) details.findViewById(R.id.tv_title)).getText().toString();
        assertTrue(name.startsWith("IMG_") && name.endsWith(".gif"));
        assertTrue(new File(MyConstant.APP_PATH, name).length() > 0);
        Await.until(() -> ((ImageView) details.findViewById(R.id.iv_gif)).getDrawable() != null);
    }

    @Test
    public void pickedUriWithNoFilePathConvertsNothing() {
        // An http Uri is neither the content scheme nor the file scheme, the case
        // FileControl.getFilePath answers with null.
        pick(R.id.nav_convert_to_gif, new Intent().setData(Uri.parse("http://example.invalid/clip.mp4")));
        // No background work is expected, so one idle of the main looper is enough before checking
        // the toast and that no dialog appeared.
        shadowOf(activity.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.file_not_found), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
