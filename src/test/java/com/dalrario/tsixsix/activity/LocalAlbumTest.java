/*
 * Runs the local photo wall and its viewer under Robolectric against three files that setUp writes
 * into an album folder in external storage: two JPEGs and one video in the camera's own container.
 * Each test opens the wall through start(), reaches a tab's page through the fragment tag of the
 * pager, and acts through clicks and list taps, each followed by draining the main looper. It then
 * checks view text, visibility and icons, started intents, dialogs or the files on disk. The
 * wificam.storage property that the video player reads is set before each test and cleared after
 * it.
 */
package com.dalrario.tsixsix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.sbcapp.SdkApi.VideoPlayback;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.sdk.widget.LocalVideoPbMjpg;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;

/**
 * The local album (CXLocalPhotoWallNewActivity with a SubLocalFilesFragment per tab) and its
 * viewer PhotoViewActivity, over files in the phone's download folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalAlbumTest {
    /**
     * A fresh temporary folder per test, so the card folder starts empty every time.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * The folder the wall lists; setUp fills it, and the empty-album test deletes its files before
     * starting the activity.
     */
    private File album;

    @Before
    public void setUp() throws Exception {
        // The local video player is a session of the stand-in camera; its card is not used.
        System.setProperty("wificam.storage", temp.newFolder("card").getPath());
        album = new File(Environment.getExternalStorageDirectory(), "DCIM/Bear Grylls Action Camera");
        // mkdirs creates every missing parent; without it the writes below throw because the
        // folder does not exist.
        album.mkdirs();
        // Tests expect CAM_0001 at position 0 and CAM_0002 at position 1 of the photo list; the
        // 100 KB padding on each feeds the size check.
        Files.write(new File(album, "CAM_0001.JPG").toPath(), jpeg(0xFFFF0000, 100));
        Files.write(new File(album, "CAM_0002.JPG").toPath(), jpeg(0xFF00FF00, 100));
        // 30 frames of 100 ms each make 3000 ms of video, which the player test reads back as a
        // seek bar maximum of 300.
        Files.write(new File(album, "CAM_0003.MP4").toPath(), video(30));
    }

    @After
    public void tearDown() {
        // Without this, a later test in the same JVM would still point at this test's deleted card
        // folder.
        System.clearProperty("wificam.storage");
    }

    /** A JPEG of one colour, padded with trailing bytes to padKb KB. */
    static byte[] jpeg(int color, int padKb) {
        // 64x48 matches the width and height that video() writes into its header.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // The zero bytes only grow the file: 100 KB adds 102400 bytes, and a padKb of 0, as the
        // video frames use, adds nothing.
        out.write(new byte[padKb * 1024], 0, padKb * 1024);
        return out.toByteArray();
    }

    /** A video in the stand-in camera's container: 64x48 frames of 100 ms. */
    static byte[] video(int frames) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The header is the 8-byte magic followed by width, height and frame duration in ms, each
        // as a big-endian int from DataOutputStream.
        out.writeBytes("WCAMVID1");
        out.writeInt(64);
        out.writeInt(48);
        out.writeInt(100);
        for (int i = 0; i < frames; i++) {
            // The colour changes per frame: frame 2 gives 0xFF000000 | 16, and for 30 frames i * 8
            // stays at or below 232, inside the lowest byte.
            byte[] frame = jpeg(0xFF000000 | i * 8, 0);
            // Each frame is written as its length in bytes followed by the JPEG bytes.
            out.writeInt(frame.length);
            out.write(frame);
        }
        return bytes.toByteArray();
    }

    static void idle() {
        // Runs the tasks already posted to the main looper, so updates the screens post after a
        // click are in place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shows(View root, int id, int icon) {
        // getDrawable returns a new Drawable on each call, but drawables from one resource share a
        // ConstantState, so comparing those tells which icon is shown.
        return ((ImageView) root.findViewById(id)).getDrawable().getConstantState()
                == root.getContext().getDrawable(icon).getConstantState();
    }

    static void tap(View root, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) root.findViewById(listId);
        // Goes through the list's item click listener, the same path a real tap on that row takes.
        shadowOf(list).performItemClick(position);
        idle();
    }

    private CXLocalPhotoWallNewActivity start() {
        // setup() takes the activity through create, start, resume and making it visible, so its
        // views and pager pages exist.
        CXLocalPhotoWallNewActivity activity = Robolectric.buildActivity(CXLocalPhotoWallNewActivity.class).setup().get();
        idle();
        return activity;
    }

    private View page(CXLocalPhotoWallNewActivity activity, int position) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>";
        // position 0 is the photos tab and 1 the videos tab.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void listsPhotosAndVideosInTheirTabsWithCounts() {
        CXLocalPhotoWallNewActivity activity = start();
        assertEquals("Photos (2)", text(activity.getWindow().getDecorView(), R.id.tab0));
        assertEquals("Videos (1)", text(activity.getWindow().getDecorView(), R.id.tab1));
        AdapterView<?> photos = (AdapterView<?>) page(activity, 0).findViewById(R.id.listView1);
        // The photo adapter's items are full file paths, not names.
        assertEquals(new File(album, "CAM_0002.JPG").getPath(), photos.getAdapter().getItem(1));
        assertEquals("CAM_0003.MP4", text(((AdapterView<?>) page(activity, 1).findViewById(R.id.listView1)).getChildAt(0), R.id.txt_name));
    }

    @Test
    public void switchesBetweenListAndGrid() {
        CXLocalPhotoWallNewActivity activity = start();
        // The first click on swit changes the list to the grid, and the second changes it back.
        click(activity, R.id.swit);
        View page = page(activity, 0);
        assertEquals(View.GONE, page.findViewById(R.id.listView1).getVisibility());
        assertEquals(2, ((AdapterView<?>) page.findViewById(R.id.gridView1)).getChildCount());
        assertTrue(shows(activity.getWindow().getDecorView(), R.id.sw, R.mipmap.cx_gridview));
        click(activity, R.id.swit);
        assertEquals(View.VISIBLE, page.findViewById(R.id.listView1).getVisibility());
    }

    @Test
    public void selectedFilesShowTheirCountAndSize() {
        CXLocalPhotoWallNewActivity activity = start();
        click(activity, R.id.select);
        View page = page(activity, 0);
        tap(page, R.id.listView1, 0);
        tap(page, R.id.listView1, 1);
        // Both files are selected, so the count covers them both.
        assertEquals("2 file(s)", text(page, R.id.filenum0));
        // 2 x (100 KB + the JPEG) just above 200 KB
        assertEquals("0.19 MB", text(page, R.id.filesize0));
        // Select stays clickable with two files chosen, while the share control needs exactly one,
        // as the next test shows.
        assertTrue(activity.findViewById(R.id.select).isClickable());
    }

    @Test
    public void sharesTheOneSelectedFile() {
        CXLocalPhotoWallNewActivity activity = start();
        click(activity, R.id.select);
        View page = page(activity, 0);
        tap(page, R.id.listView1, 0);
        tap(page, R.id.listView1, 1);
        assertFalse(activity.findViewById(R.id.contents).isClickable());
        // Tapping position 1 again clears its selection and leaves only CAM_0001, which makes
        // share available.
        tap(page, R.id.listView1, 1);
        assertTrue(activity.findViewById(R.id.contents).isClickable());
        assertTrue(shows(activity.getWindow().getDecorView(), R.id.share0, R.mipmap.cx_share));
        click(activity, R.id.contents);
        // Sharing starts a chooser that wraps the ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(new File(album, "CAM_0001.JPG")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deletesTheSelectedFiles() {
        CXLocalPhotoWallNewActivity activity = start();
        click(activity, R.id.select);
        tap(page(activity, 0), R.id.listView1, 1);
        // A second click on select while a file is chosen opens the delete confirmation, and its
        // negative button is the one that deletes.
        click(activity, R.id.select);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(new File(album, "CAM_0002.JPG").exists());
        assertEquals("Photos (1)", text(activity.getWindow().getDecorView(), R.id.tab0));
        assertEquals(1, ((AdapterView<?>) page(activity, 0).findViewById(R.id.listView1)).getCount());
        // After the delete the bottom menu is hidden again, so the wall has left select mode.
        assertEquals(View.GONE, page(activity, 0).findViewById(R.id.bottom_menu).getVisibility());
    }

    @Test
    public void opensAFileInTheViewerAndPagesThroughTheOthers() {
        // This local deliberately hides the album field; it holds the wall activity.
        CXLocalPhotoWallNewActivity album = start();
        tap(page(album, 0), R.id.listView1, 1);
        Intent intent = shadowOf(album).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer is built from the intent the tap started, as the system would launch it.
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        View root = viewer.getWindow().getDecorView();
        // The counter shows a 1-based position over the photos tab only: the second of two photos
        // gives 2/2.
        assertEquals("2/2", text(root, R.id.num1));
        assertEquals("CAM_0002.JPG", text(root, R.id.filename));
        // The play control r02 is hidden while a photo is shown.
        assertEquals(View.GONE, viewer.findViewById(R.id.r02).getVisibility());
        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(0);
        // Draining the looper lets the page-change callback update the counter and file name.
        idle();
        assertEquals("1/2", text(root, R.id.num1));
        assertEquals("CAM_0001.JPG", text(root, R.id.filename));
    }

    @Test
    public void playsPausesAndStopsAVideoInTheViewer() {
        CXLocalPhotoWallNewActivity album = start();
        tap(page(album, 1), R.id.listView1, 0);
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
        // On a video page the first click on r02 starts playback and hides the pager behind the
        // player.
        click(viewer, R.id.r02);
        // The stand-in plays the 3 s video of 64x48 frames.
        assertEquals(64, VideoPlayback.getInstance().getVideoFormat().getVideoW());
        // 3000 ms of video shows as a maximum of 300.
        assertEquals(300, ((android.widget.SeekBar) viewer.findViewById(R.id.seekBar1)).getMax());
        assertEquals(View.GONE, viewer.findViewById(R.id.pager).getVisibility());
        assertTrue(shows(viewer.getWindow().getDecorView(), R.id.imageView02, R.mipmap.cx_video_pause));
        click(viewer, R.id.r02);
        assertTrue(shows(viewer.getWindow().getDecorView(), R.id.imageView02, R.mipmap.cx_video_play));
        // pausePlayback returns false here because the second click has already paused the video.
        assertFalse(VideoPlayback.getInstance().pausePlayback());
        // On the layout pass the stopped widget redraws its last frame, on a surface that gives no
        // canvas here.
        click(viewer, R.id.back0);
        // After back0 the pager is visible again and the player reports a width of 0, so playback
        // has stopped.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.pager).getVisibility());
        assertEquals(0, VideoPlayback.getInstance().getVideoFormat().getVideoW());
        // Back from the player only leaves the video; the viewer itself stays open.
        assertFalse(viewer.isFinishing());
        // Still told of its surface, so a surface that comes back plays the next video.
        LocalVideoPbMjpg video = (LocalVideoPbMjpg) viewer.findViewById(R.id.videoPb_view);
        assertTrue(shadowOf(video).getFakeSurfaceHolder().getCallbacks().contains(video));
    }

    @Test
    public void selectOnAnEmptyAlbumChangesNothing() {
        // The files are deleted before start(), so the wall loads an empty album from the outset.
        for (File file : album.listFiles()) {
            file.delete();
        }
        CXLocalPhotoWallNewActivity activity = start();
        // The first click enters select mode and the second, with nothing chosen, leaves it
        // without asking for a delete.
        click(activity, R.id.select);
        click(activity, R.id.select);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.share0).getVisibility());
        assertEquals(View.GONE, page(activity, 0).findViewById(R.id.bottom_menu).getVisibility());
        assertTrue(shows(activity.getWindow().getDecorView(), R.id.sel, R.mipmap.cx_pb_check));
        // Robolectric clears its latest dialog between tests, so null means no dialog at all was
        // shown here.
        assertEquals(null, ShadowAlertDialog.getLatestDialog());
    }
}
