/*
 * Drives the live-view activity through Robolectric against a camera session prepared in setUp,
 * checking that taps on its buttons, popups and dialogs change camera properties, write JPG or MP4
 * files into a temporary card folder and update the on-screen labels. setUp points the
 * wificam.storage system property at that folder, registers the camera with GlobalInfo and resets
 * the static LocalStorage camera-type flags before each test; tearDown exits the camera if the
 * screen is still live and clears the property. The click helpers idle the main looper so that
 * handlers posted by a tap run before the asserts, while waitFor also advances the looper clock
 * for delayed messages and for work finishing on other threads.
 */
package com.dalrario.tsixsix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraAction;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.wificam.customer.type.ICatchPreviewMode;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.sdk.widget.PreviewMjpg;
import com.dalrario.tsixsix.storage.LocalStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/** PlayVideoActivity, the live view of V33/V35 cameras, on the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {
    /**
     * Property codes read from and written to CameraProperties; the tests check these values
     * rather than only the labels.
     */
    private static final int PHOTO_MODE = 55048, VIDEO_MODE = 55062, CAMERA_TYPE = 55071;
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * Temporary folder used as the card: captured files are counted in it and some tests delete it
     * to leave the activity without a card.
     */
    private File card;
    private MyCamera camera;
    private CameraProperties properties;
    private PlayVideoActivity activity;

    @Before
    public void setUp() throws Exception {
        card = temp.newFolder("card");
        // Set before the camera is built so that the photos and videos counted by files() land in
        // this folder, and cleared in tearDown so it does not carry over to other test classes.
        System.setProperty("wificam.storage", card.getPath());
        // MainActivity connected the camera before it opened this screen.
        camera = new MyCamera();
        camera.getSDKsession().prepareSession();
        GlobalInfo.getInstance().setCurrentCamera(camera);
        camera.initContext(RuntimeEnvironment.getApplication());
        camera.initCamera();
        properties = CameraProperties.getInstance();
        // Every test starts from camera type 0x40, which opensTheSettingsScreenOfTheCameraType
        // pairs with SettingActivity; a test wanting another type sets it before open().
        setUpFlagsFor(0x40);
        // The beeps (res/raw) are short sounds: let the shadow MediaPlayer take them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @After
    public void tearDown() {
        // Exits only a still-live screen; tests that already left it (back, link lost) are
        // finishing, so a second ExitCamera is skipped.
        if (activity != null && !activity.isFinishing()) {
            activity.ExitCamera();
        }
        System.clearProperty("wificam.storage");
    }

    private void open() {
        // setup() takes the activity through create, start, resume and visible, so the preview
        // starts as it would on a device.
        activity = Robolectric.buildActivity(PlayVideoActivity.class).setup().get();
    }

    private void openPhoto() {
        open();
        // The screen opens in video mode, so one tap on the switch moves it to photo mode.
        click(R.id.photo_video_switch);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // idle() runs the messages the click posted that are due now; it does not move the looper
        // clock, so delayed work needs waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper (its clock too) until done, for at most 10 s. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // The deadline is wall-clock time because the camera works on its own threads; each pass
        // moves the looper clock 20 ms and sleeps 20 ms, so delayed main-thread messages and
        // background threads both make progress, and a condition still false after 10 s fails at
        // the final assert.
        for (long end = System.currentTimeMillis() + 10000; !done.call() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private int files(String ext) {
        // list() returns null once the folder is deleted, as in
        // photoWithoutACardShowsTheCardDialog, which is counted as no files.
        String[] names = card.list();
        int n = 0;
        for (String name : names == null ? new String[0] : names) {
            // The suffix match is case-sensitive: .JPG and .MP4 names count, lower-case ones do
            // not.
            n += name.endsWith(ext) ? 1 : 0;
        }
        return n;
    }

    /** Picks a row of the mode popup that r_02 opens. */
    private void pickMode(int row) {
        click(R.id.r_02);
        // The row is looked up in the most recent popup window, so it must belong to the popup the
        // r_02 click just opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row)
                .performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean dialogClosed() {
        // Checks only the most recent AlertDialog, so it relies on the action under test having
        // shown one.
        return !ShadowAlertDialog.getLatestAlertDialog().isShowing();
    }

    @Test
    public void opensInVideoPreviewShowingFramesBatteryAndCapacity() throws Exception {
        open();
        final PreviewMjpg preview = (PreviewMjpg) activity.findViewById(R.id.cx_preview_mjpg_h);

        // Frames reach the preview from the stream on another thread, so this polls instead of
        // idling once.
        waitFor(() -> preview.getDrawable() != null);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // The screen opens in video mode: VIDEO_MODE is 1 and the mode label is the plain video
        // string.
        assertEquals(1, properties.getCurrentPropertyValue(VIDEO_MODE));
        assertEquals(activity.getString(R.string.video_mode_video), text(R.id.tv1));
        assertEquals("100%", text(R.id.textView1).trim());
        // V35 cameras show the remaining recording time as a number (a % up to 100).
        assertTrue(text(R.id.textView22).matches(" \\d+%?"));
        assertEquals("1920x1080 60fps / " + activity.getString(R.string.string_super_wide), text(R.id.textView3));
    }

    @Test
    public void readsTheCameraTypeIntoTheFlags() {
        // Set before open() because the activity reads the type into the static flags while
        // starting; 0x80 sets the V50 and V35 flags and leaves the other two false.
        properties.setPropertyValue(CAMERA_TYPE, 0x80);
        open();

        assertTrue(LocalStorage.isCamera_Normal_V50 && LocalStorage.isCamera_Normal_V35);
        assertFalse(LocalStorage.isCamera_Normal || LocalStorage.isCamera_Normal_V33);
        // The type is also persisted, read back here through a new LocalStorage instance.
        assertEquals(0x80, new LocalStorage(activity).getCurCameraType());
    }

    @Test
    public void takesAPhotoAndReturnsToThePreview() throws Exception {
        openPhoto();
        click(R.id.action);

        // The JPG and the closed dialog together mark the end of the capture; curMode 1 is the
        // photo-mode value, as against 2 during a time-lapse and 3 in video.
        waitFor(() -> files(".JPG") == 1 && dialogClosed());
        assertEquals(1, PlayVideoActivity.curMode);
    }

    @Test
    public void selfTimerCountsDownThenShoots() throws Exception {
        openPhoto();
        pickMode(R.id.caputer_timer);
        assertEquals(4, properties.getCurrentPropertyValue(PHOTO_MODE));
        // The delay is in milliseconds: 2000 shows as the count 2 in the dialog the action opens,
        // and nothing is shot until the count ends.
        properties.setCaptureDelay(2000);
        click(R.id.action);
        final TextView count = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textView1);
        assertEquals("2", count.getText().toString());
        assertEquals(0, files(".JPG"));

        // waitFor advances the looper clock, which lets the countdown's delayed messages run and
        // the photo be taken.
        waitFor(() -> files(".JPG") == 1 && dialogClosed());
        assertEquals(1, PlayVideoActivity.curMode);
    }

    @Test
    public void photoTimeLapseStartsAndStops() throws Exception {
        openPhoto();
        pickMode(R.id.caputer_lapse);
        click(R.id.action);

        // curMode 2 marks a time-lapse in progress; the second tap stops it and returns to photo
        // mode 1.
        waitFor(() -> PlayVideoActivity.curMode == 2 && files(".JPG") >= 1);
        click(R.id.action);
        waitFor(() -> PlayVideoActivity.curMode == 1);
    }

    @Test
    public void switchingBackToPhotoTimeLapseLeavesTheLiveViewStopped() throws Exception {
        openPhoto();
        pickMode(R.id.caputer_lapse);
        // Two switches leave photo mode and return, and the time-lapse mode label is restored.
        click(R.id.photo_video_switch);
        click(R.id.photo_video_switch);
        assertEquals(activity.getString(R.string.photo_mode_time_lapse), text(R.id.tv1));

        // Frames the camera streams from now on must not reach the view.
        final PreviewMjpg preview = (PreviewMjpg) activity.findViewById(R.id.cx_preview_mjpg_h);
        Drawable shown = preview.getDrawable();
        // Starts a still-preview stream directly on the client; the sleep gives its thread time to
        // deliver frames and the idle runs anything they post.
        camera.getpreviewStreamClient().start(null, ICatchPreviewMode.ICH_STILL_PREVIEW_MODE, false);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame requires the very drawable object shown before, not just an equal image.
        assertSame(shown, preview.getDrawable());
    }

    @Test
    public void recordsAVideoWhileTheTimerCounts() throws Exception {
        open();
        click(R.id.action);
        // reclayout holds the recording timer: it appears when recording starts and is gone after
        // the stop.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reclayout).getVisibility());

        // textView2 is the mm:ss elapsed timer; reaching 00:01 needs a second of looper time,
        // which waitFor's 20 ms steps supply.
        waitFor(() -> "00:01".equals(text(R.id.textView2)));
        click(R.id.action);
        // The MP4 appears only after the second tap stops recording.
        waitFor(() -> files(".MP4") == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.reclayout).getVisibility());
    }

    @Test
    public void autoStopRecordingCountsDown() throws Exception {
        // With this property at 1 before opening, the auto-stop timer starts at 01:00 and counts
        // down rather than up.
        properties.setPropertyValue(55043, 1);
        open();
        pickMode(R.id.video_auto_stop);
        click(R.id.action);
        assertEquals("01:00", text(R.id.textView2));

        waitFor(() -> "00:59".equals(text(R.id.textView2)));
        click(R.id.action);
        waitFor(() -> files(".MP4") == 1);
    }

    @Test
    public void timeLapseVideoNeedsAnIntervalThenRecords() throws Exception {
        open();
        pickMode(R.id.video_timelapse);
        assertEquals(4, properties.getCurrentPropertyValue(VIDEO_MODE));
        click(R.id.action);
        // With no interval set the action is refused with a toast and curMode stays at the video
        // value 3.
        assertEquals(activity.getString(R.string.timeLapse_not_allow), ShadowToast.getTextOfLatestToast());
        assertEquals(3, PlayVideoActivity.curMode);

        // Once this property is 1 the same tap starts recording.
        properties.setPropertyValue(54801, 1);
        click(R.id.action);
        waitFor(() -> "00:01".equals(text(R.id.textView2)));
        click(R.id.action);
        waitFor(() -> files(".MP4") == 1);
        assertEquals(3, PlayVideoActivity.curMode);
    }

    @Test
    public void switchesBetweenPhotoAndVideo() {
        open();
        click(R.id.photo_video_switch);
        assertEquals(activity.getString(R.string.photo_mode_photo), text(R.id.tv1));
        // The photo label shows the image size with no frame rate.
        assertEquals("4000x3000 / " + activity.getString(R.string.string_super_wide), text(R.id.textView3));
        assertEquals(1, properties.getCurrentPropertyValue(PHOTO_MODE));

        click(R.id.photo_video_switch);
        assertEquals(activity.getString(R.string.video_mode_video), text(R.id.tv1));
        // Switching back returns curMode to 3, the video-mode value.
        assertEquals(3, PlayVideoActivity.curMode);
    }

    @Test
    public void videoModeMenuSetsTheCamerasVideoMode() {
        open();
        pickMode(R.id.video_looping);

        assertEquals(2, properties.getCurrentPropertyValue(VIDEO_MODE));
        assertEquals(activity.getString(R.string.video_mode_looping), text(R.id.tv1));
    }

    @Test
    public void photoModeMenuSetsTheCamerasPhotoMode() {
        openPhoto();
        pickMode(R.id.caputer_brust);

        assertEquals(3, properties.getCurrentPropertyValue(PHOTO_MODE));
        assertEquals(activity.getString(R.string.photo_mode_burst), text(R.id.tv1));
    }

    @Test
    public void scenesAreWrittenToTheCamera() {
        open();
        click(R.id.imageView4);
        // The scene dialog is the latest AlertDialog; video scenes are written to property 55069,
        // photo scenes to 55068.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.water).performClick();
        assertEquals(2, properties.getCurrentPropertyValue(55069));

        click(R.id.photo_video_switch);
        click(R.id.imageView4);
        AlertDialog photoScenes = ShadowAlertDialog.getLatestAlertDialog();
        photoScenes.findViewById(R.id.night).performClick();
        assertEquals(6, properties.getCurrentPropertyValue(55068));
        // Picking a photo scene also closes its dialog.
        assertFalse(photoScenes.isShowing());
    }

    @Test
    public void opensTheSettingsScreenOfTheCameraType() {
        // Each camera type paired by index with the settings screen the r_04 button must start for
        // it.
        int[] types = {0x00, 0x80, 0xC0, 0x40};
        Class<?>[] screens = {Setting2Activity.class, SettingV50Activity.class, SettingEX5000Activity.class,
                SettingActivity.class};
        for (int i = 0; i < types.length; i++) {
            // Flags are reset before each open because the activity only ever sets them; otherwise
            // the previous type's flags would stay true.
            setUpFlagsFor(types[i]);
            open();
            click(R.id.r_04);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Closes this activity before the next iteration replaces the field.
            activity.ExitCamera();
        }
    }

    /** The type flags are static and only ever set: each screen here starts from a fresh process's. */
    private void setUpFlagsFor(int type) {
        LocalStorage.isCamera_Normal = LocalStorage.isCamera_Normal_V33 = false;
        LocalStorage.isCamera_Normal_V35 = LocalStorage.isCamera_Normal_V50 = false;
        // Must run before open(), since the activity reads the type when it starts.
        properties.setPropertyValue(CAMERA_TYPE, type);
    }

    @Test
    public void opensTheCameraFiles() {
        open();
        // Robolectric records the started activity instead of launching it, so only the intent's
        // target class is checked.
        click(R.id.media);

        assertEquals(CameraFilesNewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backLeavesTheScreen() {
        open();
        click(R.id.r_title);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraLostClosesTheSettingsScreenAndThisOne() throws Exception {
        open();
        // A settings screen is opened as well, to check that losing the link closes it too.
        final Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // The link loss is raised on the SDK session and reaches the activity through messages, so
        // waitFor polls until it finishes.
        camera.getSDKsession().getSDKSession().linkLost();
        waitFor(() -> activity.isFinishing());
        assertTrue(settings.isFinishing());
        assertEquals("Connection to camera failed !", ShadowToast.getTextOfLatestToast());
        // Losing the link also clears the connection flag in GlobalInfo.
        assertFalse(GlobalInfo.isConnect);
    }

    @Test
    public void cameraLostWithNoSettingsScreenEverOpenedClosesThisOne() throws Exception {
        // Clears the static handler a SettingActivity from an earlier test may have left, so the
        // link loss finds no settings screen to notify.
        SettingActivity.mHandler = null;
        open();

        camera.getSDKsession().getSDKSession().linkLost();
        waitFor(() -> activity.isFinishing());
        assertEquals("Connection to camera failed !", ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalInfo.isConnect);
    }

    @Test
    public void aPhotoTakenAfterLeavingLeavesThisScreenAlone() throws Exception {
        open();
        click(R.id.r_title);
        // PreviewActivity, opened next, takes a photo.
        CameraAction.getInstance().capturePhoto();

        // After the file appears, the sleep and idle give any event the capture posts a chance to
        // reach this screen; curMode must stay at 3.
        waitFor(() -> files(".JPG") == 1);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, PlayVideoActivity.curMode);
    }

    @Test
    public void photoWithoutACardShowsTheCardDialog() {
        openPhoto();
        // Deleting the folder leaves the activity without a card; the action shows the card dialog
        // and curMode stays at the photo value 1.
        assertTrue(card.delete());
        click(R.id.action);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dialog_card_removed), shadowOf(dialog).getMessage().toString());
        assertEquals(1, PlayVideoActivity.curMode);
    }
}
