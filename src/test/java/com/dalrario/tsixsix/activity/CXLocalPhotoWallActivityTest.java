/*
 * Drives CXLocalPhotoWallActivity under Robolectric over a folder in external storage that holds
 * two JPEG photos and one MP4. It checks the file count, marking rows and the resulting count and
 * size labels, the share intent, confirmed deletion, and the select button's state after marks are
 * undone. The idle, tap and text helpers, and the media bytes, come from LocalAlbumTest.
 */
package com.dalrario.tsixsix.activity;

import static com.dalrario.tsixsix.activity.LocalAlbumTest.idle;
import static com.dalrario.tsixsix.activity.LocalAlbumTest.tap;
import static com.dalrario.tsixsix.activity.LocalAlbumTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.dalrario.tsixsix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * The older album screen, one mixed list of its own folder, when it is started.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CXLocalPhotoWallActivityTest {
    /**
     * Recreated in setUp before each test, so every test starts with the same three files.
     */
    private File folder;
    private CXLocalPhotoWallActivity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        // The activity lists this folder: the tests expect all three files written here to be
        // counted.
        folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Example Outdoor Cam");
        folder.mkdirs();
        Files.write(new File(folder, "CAM_0001.JPG").toPath(), LocalAlbumTest.jpeg(0xFFFF0000, 100));
        Files.write(new File(folder, "CAM_0002.JPG").toPath(), LocalAlbumTest.jpeg(0xFF00FF00, 100));
        Files.write(new File(folder, "CAM_0003.MP4").toPath(), LocalAlbumTest.video(3));
        // Built only after the files are written, so the listing made at start-up sees them.
        activity = Robolectric.buildActivity(CXLocalPhotoWallActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
        idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void listsSelectsAndSharesOneFile() {
        // All three files, photos and the video together, are counted in one list.
        assertEquals("3", text(root, R.id.count));
        click(R.id.select);
        // In select mode a tap marks a row instead of opening it. Row 0 is CAM_0001.JPG, as the
        // share check below shows.
        tap(root, R.id.listView1, 0);
        assertEquals("1 file(s)", text(root, R.id.filenum0));
        assertEquals("0.09 MB", text(root, R.id.filesize0));
        assertTrue(activity.findViewById(R.id.contents).isClickable());
        click(R.id.contents);
        // The started intent carries the send intent inside EXTRA_INTENT, as a chooser does, so
        // the send intent is read from there.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(new File(folder, "CAM_0001.JPG")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deletesTheSelectedFiles() {
        click(R.id.select);
        tap(root, R.id.listView1, 0);
        // Rows 0 and 2 are marked, and the file check below shows they are CAM_0001.JPG and
        // CAM_0003.MP4.
        tap(root, R.id.listView1, 2);
        // Pressing select again while rows are marked opens a confirm dialog. In that dialog the
        // negative button is the one that deletes.
        click(R.id.select);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(new File(folder, "CAM_0001.JPG").exists());
        assertFalse(new File(folder, "CAM_0003.MP4").exists());
        // Only CAM_0002.JPG is left, both in the count label and as list rows.
        assertEquals("1", text(root, R.id.count));
        assertEquals(1, ((android.widget.ListView) activity.findViewById(R.id.listView1)).getCount());
    }

    @Test
    public void selectWorksAgainAfterEveryMarkWasUndone() {
        click(R.id.select);
        tap(root, R.id.listView1, 1);
        // The second tap on the same row removes its mark, which leaves no row marked.
        tap(root, R.id.listView1, 1);
        assertFalse(activity.findViewById(R.id.select).isClickable());
        click(R.id.back);
        // Back leaves select mode and makes select clickable again, and the activity does not
        // finish.
        assertTrue(activity.findViewById(R.id.select).isClickable());
        assertFalse(activity.isFinishing());
    }
}
