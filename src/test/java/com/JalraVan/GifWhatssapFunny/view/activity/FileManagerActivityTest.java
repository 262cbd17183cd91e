/*
 * Checks FileManagerActivity's browsing under Robolectric. It opens at ROOT_FILE_MANAGER, tapping
 * a folder row enters it, tapping a file returns its path as the pathResultFile extra, the parents
 * row climbs toward /, and the up button cancels. A Pictures folder holding clip.gif is written
 * under the root before each activity is built.
 */
package com.JalraVan.GifWhatssapFunny.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.JalraVan.GifWhatssapFunny.R;
import com.JalraVan.GifWhatssapFunny.ulti.MyConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileManagerActivityTest {

    private final File root = new File(MyConstant.ROOT_FILE_MANAGER);
    private final File folder = new File(root, "Pictures");
    private final File gif = new File(folder, "clip.gif");

    private FileManagerActivity activity;

    @Before
    public void setUp() throws Exception {
        folder.mkdirs();
        // Written before the activity is built, so its first listing can include the folder.
        Files.write(gif.toPath(), new byte[]{'G', 'I', 'F'});
        activity = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
    }

    private String shownPath() {
        return ((TextView) activity.findViewById(R.id.tv_file_manager)).getText().toString();
    }

    /** Taps the row showing this name. */
    private void tap(String name) {
        ListView list = activity.findViewById(R.id.lv_file_manager);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row fresh from the adapter, so rows off screen are found too; rows show
            // bare names, as ListViewFileManagerAdapter sets them.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row).getText().toString().equals(name)) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        // Names the folder shown, so a failure tells where the browser stood.
        throw new AssertionError(name + " is not listed in " + shownPath());
    }

    @Test
    public void folderOpensAndFileIsReturned() {
        assertEquals(root.getPath(), shownPath());
        tap("Pictures");
        assertEquals(folder.getPath(), shownPath());
        tap("clip.gif");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The extra carries the full path, not the name shown in the row.
        assertEquals(gif.getPath(), shadowOf(activity).getResultIntent().getStringExtra("pathResultFile"));
    }

    @Test
    public void parentRowGoesUpToTheFilesystemRoot() {
        View parentRow = activity.findViewById(R.id.ll_parents);
        parentRow.performClick();
        // One click goes up one level, from the root folder to its parent.
        assertEquals(root.getParent(), shownPath());

        // Climbs until the shown path is the filesystem root; each click must go up, or this never
        // ends.
        while (!shownPath().equals(File.separator)) {
            parentRow.performClick();
        }
        // One more click at / must keep / and show the war_root_folder toast.
        parentRow.performClick();
        assertEquals(File.separator, shownPath());
        assertEquals(activity.getString(R.string.war_root_folder), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void folderThatCanNotBeListedKeepsTheCurrentOne() throws Exception {
        // A symbolic link to a missing target shows as a row but can not be listed.
        Files.createSymbolicLink(new File(folder, "gone").toPath(), new File(folder, "missing").toPath());
        tap("Pictures");
        tap("gone");

        assertEquals(folder.getPath(), shownPath());
        assertEquals(activity.getString(R.string.can_not_open_folder), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upButtonCancels() {
        // The home item is the action bar's up button.
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
