/*
 * Exercises the camera-file screens, CameraFilesNewActivity, CameraFilesActivity and
 * CameraPhotoViewActivity, against a MyCamera whose files are in a temporary card folder named by
 * the wificam.storage property. setUp writes two photos and a short video to the card, makes the
 * camera current and sets the phone's reported free space. Each test then taps through a screen
 * and checks its labels, the files on the card and in the download folder, or toasts. A shadow
 * SurfaceView hands out a bitmap-backed holder so that video playback has something to draw on.
 * Work done on other threads is awaited with waitFor, which keeps running the main looper so their
 * posted results reach the screens.
 */
package com.dalrario.tsixsix.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.wificam.customer.type.ICatchFileType;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** The camera-file screens against the stand-in camera, as a user drives them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraFilesTest.ShadowSurface.class)
public class CameraFilesTest {
    /**
     * Gives each test a fresh card folder, removed after the test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File card;
    private File downloads;

    /** The phone gives a shown SurfaceView a surface to draw on; here a bitmap. */
    @Implements(SurfaceView.class)
    public static class ShadowSurface extends ShadowSurfaceView {
        /**
         * lockCanvas returns a canvas over one 320x240 bitmap kept for this holder's whole life,
         * so drawing code always has a target.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Bitmap surface = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);

            @Override
            public Canvas lockCanvas() {
                return new Canvas(surface);
            }
        };

        /**
         * Every SurfaceView in these tests returns this holder, and surfaceCreated below casts it
         * back to FakeSurfaceHolder.
         */
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    @Before
    public void setUp() throws Exception {
        card = temp.newFolder("card");
        // The property is set before the camera is created. The tests rely on the camera reading
        // and deleting files in card: downloads are compared against card bytes, and deletions are
        // checked there.
        System.setProperty("wificam.storage", card.getPath());
        // Sizes of 1048576 and 524288 bytes make the list show 1.00 MB for the first photo and
        // 1.50 MB for both (1572864 bytes is 1.5 MiB).
        Files.write(new File(card, "CAM_0001.JPG").toPath(), jpeg(1048576));
        Files.write(new File(card, "CAM_0002.JPG").toPath(), jpeg(524288));
        Files.write(new File(card, "CAM_0003.MP4").toPath(), video());
        MyCamera camera = new MyCamera();
        // The session is prepared before the camera is made current and initialised.
        // aFailedListingShowsAnEmptyListAndClosesTheViewer destroys this session to make listings
        // fail.
        camera.getSDKsession().prepareSession();
        GlobalInfo.getInstance().setCurrentCamera(camera);
        camera.initContext(RuntimeEnvironment.getApplication());
        camera.initCamera();
        // A mounted external store lets downloads be written. viewerStopsPollingAFailedDownload
        // unmounts it to make a download fail.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        downloads = new File(Environment.getExternalStorageDirectory(), GlobalInfo.DOWNLOAD_PATH);
        // 1000 MB free by default, so the downloads here fit.
        // refusesADownloadLargerThanTheFreeSpace lowers this to 1 MB.
        freeSpaceMb(1000);
    }

    @After
    public void tearDown() {
        System.clearProperty("wificam.storage");
    }

    private static void freeSpaceMb(int mb) {
        // ShadowStatFs uses 4096-byte blocks, so mb * 256 free blocks is mb MiB. For example,
        // freeSpaceMb(1) gives 256 blocks, or 1 MiB, which is less than the 1.5 MiB of the two
        // photos.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, mb * 256, mb * 256);
    }

    /** A 640x480 photo, padded to the given size. */
    private static byte[] jpeg(int size) {
        byte[] jpeg = frame(640, 480, 0xFFFF0000);
        // copyOf pads with zero bytes up to size and never cuts the JPEG, because the length is at
        // least the encoded length.
        return java.util.Arrays.copyOf(jpeg, Math.max(size, jpeg.length));
    }

    private static byte[] frame(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A 3 s video in the stand-in camera's container: 30 frames of 64x48, 100 ms each. */
    private static byte[] video() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Header, then width, height and per-frame duration in ms, then each frame as a
        // length-prefixed JPEG.
        out.writeBytes("WCAMVID1");
        out.writeInt(64);
        out.writeInt(48);
        out.writeInt(100);
        for (int i = 0; i < 30; i++) {
            // Each frame gets a different blue level, i * 8, running from 0 to 232, so consecutive
            // frames differ.
            byte[] frame = frame(64, 48, 0xFF000000 | i * 8);
            out.writeInt(frame.length);
            out.write(frame);
        }
        return bytes.toByteArray();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while camera calls and downloads finish on their threads. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 500 polls 10 ms apart, about 5 s, idling the main looper each time. The final
        // assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.call());
    }

    private static String text(Activity activity, View root, int id) {
        // A null root searches the whole activity, and a row or page view limits the search to
        // that view.
        return ((TextView) (root == null ? activity.findViewById(id) : root.findViewById(id))).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static CameraFilesNewActivity startFiles() {
        CameraFilesNewActivity activity = Robolectric.buildActivity(CameraFilesNewActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Page i of the tab host. */
    private static View page(CameraFilesNewActivity activity, int i) {
        // FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<position>, so
        // this finds page i only after the pager has created it.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
    }

    private static void tap(View page, int id, int position) {
        AbsListView list = (AbsListView) page.findViewById(id);
        // The position is passed as the row id too. getChildAt counts visible rows, which here are
        // all rows.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    /** Enters select mode and marks both photos of the first tab; returns that page. */
    private static View selectBothPhotos(CameraFilesNewActivity activity) {
        View photos = page(activity, 0);
        click(activity, R.id.select);
        tap(photos, R.id.listView1, 0);
        tap(photos, R.id.listView1, 1);
        return photos;
    }

    private static void confirm() {
        // In these confirm dialogs the negative button is the one that goes ahead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
    }

    private byte[] onCard(String name) throws Exception {
        return Files.readAllBytes(new File(card, name).toPath());
    }

    private byte[] downloaded(String name) throws Exception {
        return Files.readAllBytes(new File(downloads, name).toPath());
    }

    private static Intent viewer(ICatchFileType type, int position) {
        return new Intent(RuntimeEnvironment.getApplication(), CameraPhotoViewActivity.class)
                .putExtra("type", type).putExtra("curfilePosition", position);
    }

    private static CameraPhotoViewActivity startViewer(ICatchFileType type, int position) {
        CameraPhotoViewActivity activity = Robolectric.buildActivity(CameraPhotoViewActivity.class, viewer(type, position)).setup().get();
        idle();
        return activity;
    }

    @Test
    public void listsPhotosAndVideosInTabsWithCounts() {
        CameraFilesNewActivity activity = startFiles();

        // Tab titles carry the count of files of their type: two photos and one video.
        assertEquals("Photos (2)", text(activity, null, R.id.tab0));
        assertEquals("Videos (1)", text(activity, null, R.id.tab1));
        View photos = page(activity, 0);
        assertEquals(2, ((AbsListView) photos.findViewById(R.id.listView1)).getCount());
        View row = ((AbsListView) photos.findViewById(R.id.listView1)).getChildAt(0);
        assertEquals("CAM_0001.JPG", text(activity, row, R.id.txt_name));
        // 1048576 bytes is shown as 1.00 MB.
        assertEquals("1.00 MB", text(activity, row, R.id.txt_size));
        assertEquals(1, ((AbsListView) page(activity, 1).findViewById(R.id.listView1)).getCount());
    }

    @Test
    public void switchesListAndGridAndSelectsInTheGrid() {
        CameraFilesNewActivity activity = startFiles();
        View photos = page(activity, 0);

        // swit swaps the list for the grid on the photo page, and select and tap then work on the
        // grid.
        click(activity, R.id.swit);
        assertEquals(View.GONE, photos.findViewById(R.id.listView1).getVisibility());
        assertEquals(View.VISIBLE, photos.findViewById(R.id.gridView1).getVisibility());
        assertEquals(2, ((AbsListView) photos.findViewById(R.id.gridView1)).getCount());
        click(activity, R.id.select);
        tap(photos, R.id.gridView1, 1);
        assertEquals("1 file(s)", text(activity, photos, R.id.filenum0));

        click(activity, R.id.swit);
        assertEquals(View.VISIBLE, photos.findViewById(R.id.listView1).getVisibility());
        assertEquals(View.GONE, photos.findViewById(R.id.gridView1).getVisibility());
        // Switching back to the list leaves nothing marked, so download is not clickable.
        assertFalse(activity.getDownload().isClickable());
    }

    @Test
    public void selectsFilesAndShowsCountAndSize() {
        CameraFilesNewActivity activity = startFiles();
        View photos = selectBothPhotos(activity);

        assertEquals(View.VISIBLE, photos.findViewById(R.id.bottom_menu).getVisibility());
        assertEquals("2 file(s)", text(activity, photos, R.id.filenum0));
        // 1048576 + 524288 bytes together show as 1.50 MB.
        assertEquals("1.50 MB", text(activity, photos, R.id.filesize0));
        assertTrue(activity.getDownload().isClickable());
        assertTrue(activity.getDeleteFileBtn().isClickable());
    }

    @Test
    public void downloadsSelectedFilesToThePhone() throws Exception {
        CameraFilesNewActivity activity = startFiles();
        View photos = selectBothPhotos(activity);

        // contents starts the download, and it runs only after the dialog is confirmed.
        click(activity, R.id.contents);
        confirm();

        // The toast with the download path marks the end of the download. Both copies must then
        // match the card byte for byte.
        waitFor(() -> ("Saved to " + GlobalInfo.DOWNLOAD_PATH).equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(onCard("CAM_0001.JPG"), downloaded("CAM_0001.JPG"));
        assertArrayEquals(onCard("CAM_0002.JPG"), downloaded("CAM_0002.JPG"));
    }

    @Test
    public void refusesADownloadLargerThanTheFreeSpace() {
        // Set before the screen starts, so the 1.5 MiB selection exceeds the 1 MiB free.
        freeSpaceMb(1);
        CameraFilesNewActivity activity = startFiles();
        View photos = selectBothPhotos(activity);

        click(activity, R.id.contents);

        assertEquals("Not enough free space on the phone", ShadowToast.getTextOfLatestToast());
        // The download is refused before any confirm dialog opens and before the download folder
        // is created.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(downloads.exists());
    }

    @Test
    public void deletesSelectedFilesFromTheCamera() throws Exception {
        CameraFilesNewActivity activity = startFiles();
        View photos = page(activity, 0);
        click(activity, R.id.select);
        tap(photos, R.id.listView1, 0);

        // Pressing select again with a row marked asks to delete it.
        click(activity, R.id.select);
        confirm();

        // The tab title dropping to one photo is the sign that the deletion has finished.
        waitFor(() -> "Photos (1)".equals(text(activity, null, R.id.tab0)));
        assertFalse(new File(card, "CAM_0001.JPG").exists());
        View row = ((AbsListView) photos.findViewById(R.id.listView1)).getChildAt(0);
        assertEquals("CAM_0002.JPG", text(activity, row, R.id.txt_name));
        // After the deletion, the list leaves select mode and the bottom menu is hidden.
        assertEquals(View.GONE, photos.findViewById(R.id.bottom_menu).getVisibility());
    }

    @Test
    public void tapOpensTheViewerAtTheFile() {
        CameraFilesNewActivity activity = startFiles();

        // Outside select mode, a tap opens the viewer with the file type and the tapped position
        // as extras.
        tap(page(activity, 0), R.id.listView1, 1);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraPhotoViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ICatchFileType.ICH_TYPE_IMAGE, next.getSerializableExtra("type"));
        assertEquals(1, next.getIntExtra("curfilePosition", -1));
    }

    @Test
    public void aDeleteInTheViewerIsListedOnReturn() throws Exception {
        // The controller is kept so the list can be paused, stopped and restarted around the
        // viewer, the way it would be behind another screen.
        ActivityController<CameraFilesNewActivity> files = Robolectric.buildActivity(CameraFilesNewActivity.class).setup();
        idle();
        tap(page(files.get(), 0), R.id.listView1, 1);
        files.pause().stop();
        Intent next = shadowOf(files.get()).getNextStartedActivity();
        CameraPhotoViewActivity viewer = Robolectric.buildActivity(CameraPhotoViewActivity.class, next).setup().get();
        click(viewer, R.id.r04);
        confirm();
        waitFor(() -> ShadowToast.showedToast("File deleted"));
        viewer.onBackPressed();

        // Restarting the list has to pick up the deletion made in the viewer: one photo in both
        // the title and the rows.
        files.restart().start().resume();
        idle();
        assertEquals("Photos (1)", text(files.get(), null, R.id.tab0));
        assertEquals(1, ((AbsListView) page(files.get(), 0).findViewById(R.id.listView1)).getCount());
    }

    @Test
    public void olderListSelectsDownloadsAndDeletes() throws Exception {
        // The older screen shows all three files in one list.
        CameraFilesActivity activity = Robolectric.buildActivity(CameraFilesActivity.class).setup().get();
        idle();
        assertEquals("3", text(activity, null, R.id.count));
        View root = activity.getWindow().getDecorView();
        click(activity, R.id.select);
        tap(root, R.id.listView1, 0);
        // Row 2 is the video, so both a photo and the video are downloaded.
        tap(root, R.id.listView1, 2);
        assertEquals("2 file(s)", text(activity, null, R.id.filenum0));

        click(activity, R.id.contents);
        confirm();
        // Waits until the video's copy reaches its full length on the card, then compares the
        // photo's copy.
        waitFor(() -> new File(downloads, "CAM_0003.MP4").length() == onCard("CAM_0003.MP4").length);
        assertArrayEquals(onCard("CAM_0001.JPG"), downloaded("CAM_0001.JPG"));

        click(activity, R.id.select);
        confirm();
        waitFor(() -> "1".equals(text(activity, null, R.id.count)));
        // Only the unmarked photo is left on the card.
        assertArrayEquals(new String[]{"CAM_0002.JPG"}, card.list());
    }

    @Test
    public void aFailedListingShowsAnEmptyListAndClosesTheViewer() {
        // Without a session, listing fails. The list is then empty, and the viewer has nothing to
        // show.
        GlobalInfo.getInstance().getCurrentCamera().getSDKsession().destroySession();

        CameraFilesActivity files = Robolectric.buildActivity(CameraFilesActivity.class).setup().get();
        assertEquals(0, ((AbsListView) files.findViewById(R.id.listView1)).getCount());
        // An activity that finishes in onCreate goes straight on to onDestroy.
        ActivityController<CameraPhotoViewActivity> viewer = Robolectric.buildActivity(CameraPhotoViewActivity.class, viewer(ICatchFileType.ICH_TYPE_IMAGE, 0)).create();
        assertTrue(viewer.get().isFinishing());
        // The finished activity is destroyed here to complete its life cycle.
        viewer.destroy();
    }

    @Test
    public void aClosedViewerIsLetGo() throws Exception {
        ActivityController<CameraPhotoViewActivity> viewer = Robolectric.buildActivity(CameraPhotoViewActivity.class, viewer(ICatchFileType.ICH_TYPE_IMAGE, 0)).setup();
        // A weak reference lets the test see whether anything still holds the viewer after back
        // and destroy.
        WeakReference<CameraPhotoViewActivity> closed = new WeakReference<>(viewer.get());
        click(viewer.get(), R.id.back0);
        viewer.pause().stop().destroy();
        viewer = null;

        // Up to 50 garbage collections 10 ms apart. The reference must clear, meaning no thread,
        // handler or listener keeps the closed viewer.
        for (int i = 0; i < 50 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(closed.get());
    }

    @Test
    public void viewerPagesNextAndPrevious() {
        CameraPhotoViewActivity activity = startViewer(ICatchFileType.ICH_TYPE_IMAGE, 0);
        // The counter is position/total over the two photos, and imageView02 is hidden on the
        // first photo.
        assertEquals("1/2", text(activity, null, R.id.num1));
        assertEquals(View.GONE, activity.findViewById(R.id.imageView02).getVisibility());

        // r03 moves to the next photo and r01 back to the previous one, updating both the counter
        // and the file name.
        click(activity, R.id.r03);
        assertEquals("2/2", text(activity, null, R.id.num1));
        assertEquals("CAM_0002.JPG", text(activity, null, R.id.filename));

        click(activity, R.id.r01);
        assertEquals("1/2", text(activity, null, R.id.num1));
        assertEquals("CAM_0001.JPG", text(activity, null, R.id.filename));
    }

    @Test
    public void viewerDownloadsTheShownFile() throws Exception {
        CameraPhotoViewActivity activity = startViewer(ICatchFileType.ICH_TYPE_IMAGE, 1);

        // r05 downloads the photo now shown, here CAM_0002.JPG at position 1.
        click(activity, R.id.r05);

        waitFor(() -> "Saved to /DCIM/Bear Grylls Action Camera/".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(onCard("CAM_0002.JPG"), downloaded("CAM_0002.JPG"));
    }

    @Test
    public void viewerStopsPollingAFailedDownload() throws Exception {
        CameraPhotoViewActivity activity = startViewer(ICatchFileType.ICH_TYPE_IMAGE, 0);
        // Unmounted after the viewer has started, so the listing still works and only the download
        // fails.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);

        click(activity, R.id.r05);
        waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        // Lets any handler messages already posted run before the check.
        Thread.sleep(100);
        idle();

        Thread.sleep(600);
        // 600 ms after the failure, no progress message is queued, so the progress polling stopped
        // with the failure.
        assertFalse(activity.photoHandler.hasMessages(5)); // the progress notice
    }

    @Test
    public void viewerCancelsADownload() throws Exception {
        // Large enough that the copy is still running when cancel is pressed.
        try (RandomAccessFile big = new RandomAccessFile(new File(card, "CAM_0004.JPG"), "rw")) {
            big.write(onCard("CAM_0002.JPG"));
            // The file starts with real photo bytes and is extended to 256 MiB, enough that the
            // copy is still running when cancel is pressed.
            big.setLength(256L << 20);
        }
        // Position 2 is the third photo, CAM_0004.JPG.
        CameraPhotoViewActivity activity = startViewer(ICatchFileType.ICH_TYPE_IMAGE, 2);
        File target = new File(downloads, "CAM_0004.JPG");

        click(activity, R.id.r05);
        // Waits up to about 5 s for the download to begin writing before cancelling.
        for (int i = 0; i < 5000 && target.length() == 0; i++) {
            Thread.sleep(1);
        }
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.r4).performClick();
        idle();

        assertTrue(ShadowToast.showedToast("Download cancelled"));
        Thread.sleep(300);
        // After the cancel, the partly written file is removed.
        assertFalse(target.exists());
    }

    @Test
    public void viewerDeletesTheShownFile() throws Exception {
        CameraPhotoViewActivity activity = startViewer(ICatchFileType.ICH_TYPE_IMAGE, 0);

        click(activity, R.id.r04);
        confirm();

        waitFor(() -> ShadowToast.showedToast("File deleted"));
        assertFalse(new File(card, "CAM_0001.JPG").exists());
        // After the delete, the viewer shows the remaining photo and the counter drops to 1/1.
        assertEquals("1/1", text(activity, null, R.id.num1));
        assertEquals("CAM_0002.JPG", text(activity, null, R.id.filename));
    }

    @Test
    public void viewerPlaysPausesAndResumesAVideo() throws Exception {
        CameraPhotoViewActivity activity = startViewer(ICatchFileType.ICH_TYPE_VIDEO, 0);
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar1);

        // r02 starts, pauses and resumes playback in turn.
        click(activity, R.id.r02);
        // Robolectric does not create surfaces by itself, so the test fires surfaceCreated once
        // the player view is shown.
        surfaceCreated(activity.findViewById(R.id.videoPb_view));
        // The seek bar's maximum is the length in hundredths of a second: 30 frames of 100 ms make
        // 3 s, which is 300.
        assertEquals(300, seekBar.getMax());
        waitFor(() -> seekBar.getProgress() > 0);

        click(activity, R.id.r02);
        // Gives the pause time to take effect, then checks that progress stays the same over
        // another 300 ms.
        Thread.sleep(200);
        idle();
        int paused = seekBar.getProgress();
        Thread.sleep(300);
        idle();
        assertEquals(paused, seekBar.getProgress());

        click(activity, R.id.r02);
        // After resume, progress moves on past the paused value.
        waitFor(() -> seekBar.getProgress() > paused);
        click(activity, R.id.back0);
        // back0 closes the player and hides its layout.
        assertEquals(View.GONE, activity.findViewById(R.id.playvideo).getVisibility());
    }

    /** The phone creates a surface for a shown SurfaceView. */
    private static void surfaceCreated(View view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) ((SurfaceView) view).getHolder();
        // Calls surfaceCreated on every callback the view registered, as the phone does when the
        // surface appears.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }
}
