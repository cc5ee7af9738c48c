package com.lannotix.sbcapp.View.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.sbcapp.ExtendComponent.MPreview;
import com.lannotix.sbcapp.Listener.OnDecodeTimeListener;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.activity.CameraFilesNewActivity;
import com.dalrario.tsixsix.activity.SettingEX5000Activity;
import com.dalrario.tsixsix.activity.SettingV50Activity;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** The live view against the stand-in camera (a Normal camera, type 0xC0), as a user drives it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewActivityTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	private File card;
	private ActivityController<PreviewActivity> controller;
	private PreviewActivity activity;

	@Before
	public void setUp() throws Exception {
		card = temp.newFolder("card");
		// Device.get reads this property on every call, and a folder it has not seen gives a fresh
		// device with default properties and no listeners, so each test starts from the defaults.
		System.setProperty("wificam.storage", card.getPath());
		MyCamera camera = new MyCamera();
		camera.getSDKsession().prepareSession();
		GlobalInfo.getInstance().setCurrentCamera(camera);
		camera.initContext(RuntimeEnvironment.getApplication());
		camera.initCamera();
		LocalStorage.isCamera_Normal = true; // as PlayVideoActivity leaves it before opening this screen
	}

	@After
	public void tearDown() {
		// Skips a second destroy when a test has already destroyed the activity itself.
		if (controller != null && !activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		System.clearProperty("wificam.storage");
	}

	private void start() {
		controller = Robolectric.buildActivity(PreviewActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Gives up after 500 rounds of 10 ms, about five seconds plus looper work. The condition is
	 * checked before each sleep, so one already true costs nothing, and the final assert turns a
	 * timeout into a test failure.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
			// Runs what the camera threads posted to the main looper meanwhile, since the test
			// thread would not run it otherwise.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int files(final String ext) {
		// Suffixes are case-sensitive and files still being written end in ".part", so only
		// finished CAM_<n>.JPG or .MP4 files count. A missing card folder yields null, counted as
		// 0.
		String[] names = card.list((dir, name) -> name.endsWith(ext));
		return names == null ? 0 : names.length;
	}

	private int icon(int id) {
		// Compares icons by the resource id their drawable was created from, not by pixels.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void previewShowsFramesBatteryCapacityAndResolution() throws Exception {
		start();
		final AtomicInteger frames = new AtomicInteger();
		((MPreview) activity.findViewById(R.id.m_preview)).setOnDecodeTimeListener(new OnDecodeTimeListener() {
			@Override
			public void decodeTime(long time) {
				frames.incrementAndGet();
			}
		});

		// The stream paces frames 66 ms apart, so three frames take about 200 ms.
		waitFor(() -> frames.get() >= 3);
		// Battery level is a read-only property whose default is 100.
		assertEquals("100%", text(R.id.txt_battery_value));
		assertEquals(R.mipmap.cx_battery_4, icon(R.id.img_battery_level));
		// Default image size. Remaining photos are free bytes / (4000*3000*3/20), e.g.
		// 18,000,000,000 free bytes / 1,800,000 gives 10000.
		assertEquals("4000x3000", text(R.id.txt_cur_reso_info));
		// The card is a folder on this disk, whose free space other processes change while the test reads it.
		assertEquals(CameraProperties.getInstance().getRemainImageNum(), Integer.parseInt(text(R.id.txt_sd_capacity)), 5);
		assertEquals("Photo", text(R.id.txt_timelapse_mode_value));
	}

	@Test
	public void photoWithCaptureDelayCountsDownThenLandsOnTheCard() throws Exception {
		// Set before start. The device sleeps 2000 ms before writing, so the countdown dialog is
		// still up when checked. The default photo mode is single, so exactly one JPG appears.
		CameraProperties.getInstance().setCaptureDelay(2000);
		start();

		click(R.id.rlayout_action);

		AlertDialog countdown = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(countdown.isShowing());
		assertEquals("Capturing...", ((TextView) countdown.findViewById(R.id.textView1)).getText().toString());
		waitFor(() -> files(".JPG") == 1 && !countdown.isShowing());
		assertEquals(R.mipmap.cx_camera_start, icon(R.id.img_action_state));
	}

	@Test
	public void recordingRunsItsTimerAndLeavesAVideo() throws Exception {
		start();
		click(R.id.img_photo_video_state);

		click(R.id.rlayout_action);
		// The recorder samples a frame every 100 ms, while the timer text changes only once a
		// second has passed.
		waitFor(() -> "00:01".equals(text(R.id.txt_rec_time)));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llayout_rec_time).getVisibility());
		Thread.sleep(1100);
		click(R.id.rlayout_action);

		waitFor(() -> files(".MP4") == 1);
		assertEquals(View.GONE, activity.findViewById(R.id.llayout_rec_time).getVisibility());
		assertEquals(R.mipmap.cx_video_record, icon(R.id.img_action_state));
	}

	@Test
	public void switchGoesToVideoAndBack() {
		start();

		click(R.id.img_photo_video_state);
		// Default video size "1920x1080 60". Remaining time is free bytes / (1920*1080*60/80),
		// i.e. 1,555,200 bytes a second, shown as a time, hence the colon check.
		assertEquals("1920x1080 60fps", text(R.id.txt_cur_reso_info));
		assertTrue(text(R.id.txt_sd_capacity).contains(":"));
		assertEquals("Video", text(R.id.txt_timelapse_mode_value));
		assertEquals(R.mipmap.cx_video_d, icon(R.id.img_photo_video_state));

		click(R.id.img_photo_video_state);
		assertEquals("4000x3000", text(R.id.txt_cur_reso_info));
		assertEquals(R.mipmap.cx_photo_d, icon(R.id.img_photo_video_state));
	}

	@Test
	public void photoAndVideoScenesSetTheCameraAndTheIcon() {
		start();

		click(R.id.img_btn_scenes);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.outdoor).performClick();
		// Property 0xD71C is the photo scene (1 to 6) and 0xD71D the video scene (1 to 8). Both
		// default to 1, so 2 proves the choice reached the camera.
		assertEquals(2, CameraProperties.getInstance().getCurrentPropertyValue(0xD71C));
		assertEquals(R.mipmap.cx_outdoor, icon(R.id.img_btn_scenes));

		click(R.id.img_photo_video_state);
		click(R.id.img_btn_scenes);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.water).performClick();
		assertEquals(2, CameraProperties.getInstance().getCurrentPropertyValue(0xD71D));
		assertEquals(R.mipmap.cx_water, icon(R.id.img_btn_scenes));
	}

	@Test
	public void filesAndSettingsOpenTheirScreens() {
		start();

		click(R.id.rlayout_media_file);
		assertEquals(CameraFilesNewActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		click(R.id.rlayout_setting);
		assertEquals(SettingEX5000Activity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsOpenTheV50ScreenForAV50Camera() {
		// Replaces the default camera type 0xC0 with another value the property accepts (0 to
		// 255).
		CameraProperties.getInstance().setPropertyValue(0xD71F, 0x80);
		LocalStorage.isCamera_Normal = false;
		start();

		click(R.id.rlayout_setting);
		assertEquals(SettingV50Activity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void videoTimeLapseWithoutIntervalIsRefusedAndTheRecTimeHides() {
		// Video mode 4 is time-lapse, while the video time-lapse interval keeps its default 0. The
		// device refuses to start a recorder whose period is 0.
		CameraProperties.getInstance().setPropertyValue(0xD716, 4);
		start();
		click(R.id.img_photo_video_state);

		click(R.id.rlayout_action);

		assertEquals("Set a time-lapse interval in the settings first", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.findViewById(R.id.llayout_rec_time).getVisibility());
		assertEquals(R.mipmap.cx_video_record, icon(R.id.img_action_state));
		assertEquals(0, files(".MP4"));
	}

	@Test
	public void backIsRefusedWhileRecordingThenLeavesAndEndsTheSession() throws Exception {
		start();
		click(R.id.img_photo_video_state);
		click(R.id.rlayout_action);

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		assertEquals("Not possible while recording", ShadowToast.getTextOfLatestToast());

		Thread.sleep(2100);
		click(R.id.rlayout_action);
		waitFor(() -> files(".MP4") == 1);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		// Destroyed here so the property read below happens after the session ends. tearDown then
		// sees a destroyed activity and skips its own destroy.
		controller.pause().stop().destroy();
		assertEquals(-1, CameraProperties.getInstance().getCurrentPropertyValue(0xD71C));
	}
}
