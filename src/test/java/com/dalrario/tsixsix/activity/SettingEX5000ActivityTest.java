/*
 * Drives the EX5000 settings activity under Robolectric against a MyCamera whose card is a
 * temporary folder, then checks the values written to CameraProperties and the text each row
 * shows. setUp builds, registers and initialises the camera before any test opens the screen, so
 * the rows can be filled from camera values as the activity is created. tearDown clears the
 * storage property and the two static mode strings so later tests start without them. Each test
 * sets properties, calls open, taps rows through pick and reads back through get and text. The
 * firmware test also runs a local FirmwareServer and polls for the completion toast.
 */
package com.dalrario.tsixsix.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalrario.tsixsix.FirmwareServer;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The EX5000 settings screen on a stand-in Normal camera: only the rows that work differently from
 * the V50 screen (SettingV50ActivityTest covers the rows the two share).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingEX5000ActivityTest {

	/**
	 * A new folder for each test, so a file left on the card by one test is never seen by the
	 * next.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	private MyCamera camera;
	/**
	 * Set only by open, so every test must call open before pick or text.
	 */
	private SettingEX5000Activity screen;

	@Before
	public void setUp() throws Exception {
		// Set before the camera is built so that its card is the temporary folder.
		System.setProperty("wificam.storage", temp.newFolder("card").getPath());
		camera = new MyCamera();
		camera.getSDKsession().prepareSession();
		// The camera is made current before initContext and initCamera run, the same order the V50
		// and camera layer tests use.
		GlobalInfo.getInstance().setCurrentCamera(camera);
		camera.initContext(RuntimeEnvironment.getApplication());
		camera.initCamera();
		set(55071, 0xC0); // a Normal (EX5000) camera
	}

	@After
	public void tearDown() {
		System.clearProperty("wificam.storage");
		// The mode strings are static and set by some tests, so they are cleared here.
		PlayVideoActivity.CurrentVideoMode = null;
		PlayVideoActivity.CurrentPhotoMode = null;
	}

	private void open() {
		// setup runs create, start and resume, so the rows already hold the camera's values when
		// open returns.
		screen = Robolectric.buildActivity(SettingEX5000Activity.class).setup().get();
	}

	private static void idle() {
		// Runs the tasks already posted to the main looper, so updates a click posts are done
		// before the next assertion reads a row.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a row, then picks a row of the option dialog it opens. */
	private void pick(int rowId, int item) {
		screen.findViewById(rowId).performClick();
		idle();
		// Works on the most recent alert dialog, so the row tap must have opened one; the item
		// index counts from 0 in the dialog's list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	private String text(int id) {
		// Throws ClassCastException if the id does not name a TextView.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static int get(int code) {
		return CameraProperties.getInstance().getCurrentPropertyValue(code);
	}

	private static void set(int code, int value) {
		// Fails at once when the camera refuses a value, so a setup that did not take cannot let a
		// test pass by accident.
		assertTrue(CameraProperties.getInstance().setPropertyValue(code, value));
	}

	@Test
	public void opensWithTheCameraValuesAndNoBurstRow() {
		set(54801, 5);
		open();

		assertEquals("5 s", text(R.id.textView_video_timelapse));
		// The burst row is hidden on this camera type, while the V50 tests expect it to be
		// visible.
		assertEquals(View.GONE, screen.findViewById(R.id.r_tv_photo_burst).getVisibility());
	}

	@Test
	public void videoTimeLapseAndLoopingTurnEachOtherOff() {
		set(55077, 60);
		open();

		// Item 3 writes 5 to 54801 and zeroes the looping value 55077, which was 60 when the
		// screen opened.
		pick(R.id.r_tv_video_timelapse, 3); // 5 SEC
		assertEquals(5, get(54801));
		assertEquals(0, get(55077));
		assertEquals("Off", text(R.id.textView_video_looping));

		// Looping reverses it: 55077 becomes 300, time-lapse drops to 0 and the duration code
		// 54802 to 65535, which the duration row shows as Off.
		pick(R.id.r_tv_video_looping, 2); // 5 Min
		assertEquals(300, get(55077));
		assertEquals(0, get(54801));
		assertEquals(65535, get(54802));
		assertEquals("5 Min", text(R.id.textView_video_looping));
		assertEquals("Off", text(R.id.textView_video_timelapse));
		assertEquals("Off", text(R.id.textView_video_timelapse_duration));

		// Picking a duration zeroes looping again, so whichever side is set last clears the other.
		pick(R.id.r_tv_video_timelapse_duration, 2); // 10 min
		assertEquals(10, get(54802));
		assertEquals(0, get(55077));
		assertEquals("10 min", text(R.id.textView_video_timelapse_duration));
	}

	@Test
	public void photoTimeLapseIntervalWritesTheStillInterval() {
		open();
		// The row is looked up in the camera's own list instead of being fixed, so the test still
		// holds if the list order changes.
		int row = Arrays.asList(camera.getTimeLapseStillInterval().getValueStringList()).indexOf("10 s");

		pick(R.id.r_tv_photo_timelapse, row);

		// The photo interval goes to 0x501B, and 0xD611 reads 0 after the pick.
		assertEquals(10, get(0x501B));
		assertEquals(0, get(0xD611));
		assertEquals("10 s", text(R.id.textView_photo_timelapse));
	}

	@Test
	public void selfTimerChoiceRereadsTheWholeScreen() {
		open();
		set(55076, 1); // changed on the camera while the screen is open

		// A self-timer pick refreshes every row from the camera, which is how the EIS row picks up
		// the value set after open.
		pick(R.id.r_tv_photo_delay, 1);

		assertEquals(camera.getCaptureDelay().getValueList()[1], text(R.id.textView_photo_delay));
		assertEquals("On", text(R.id.txt_value_eis));
	}

	@Test
	public void autoStopRowShowsAndWritesTheAutoStopSetting() {
		set(55041, 100); // ISO 100
		set(55043, 2); // auto stop 5 min
		open();
		// Auto stop value 2 shows the 5-minute label.
		assertEquals(screen.getString(R.string.setting_time_lapse_interval_5M), text(R.id.textView_video_autostop));

		// Row 2 is written as value 3, and ISO 55041 keeps 100, so auto stop has its own code.
		pick(R.id.r_tv_video_autostop, 2); // 10min
		assertEquals(3, get(55043));
		assertEquals(100, get(55041));

		set(55043, 1);
		pick(R.id.r_tv_photo_delay, 1); // rereads the whole screen
		assertEquals(screen.getString(R.string.setting_time_lapse_interval_1M), text(R.id.textView_video_autostop));
	}

	@Test
	public void recordAndPhotoModeRowsFollowTheCurrentModes() {
		// new String gives an equal but distinct object, so the screen has to match the mode by
		// content and not by identity.
		PlayVideoActivity.CurrentVideoMode = new String(RuntimeEnvironment.getApplication().getString(R.string.video_mode_looping));
		PlayVideoActivity.CurrentPhotoMode = new String(RuntimeEnvironment.getApplication().getString(R.string.photo_mode_burst));
		open();
		String[] videoModes = screen.getResources().getStringArray(R.array.video_mode);
		String[] photoModes = screen.getResources().getStringArray(R.array.photo_mode);
		// Looping maps to index 1 of video_mode and burst to index 2 of photo_mode.
		assertEquals(videoModes[1], text(R.id.textView01));
		assertEquals(photoModes[2], text(R.id.textView09));

		// The statics change while the screen is open, and only the reread below brings them onto
		// the rows.
		PlayVideoActivity.CurrentVideoMode = new String(screen.getString(R.string.video_mode_time_lapse));
		PlayVideoActivity.CurrentPhotoMode = new String(screen.getString(R.string.photo_mode_self_timer));
		pick(R.id.r_tv_photo_delay, 1); // rereads the whole screen
		assertEquals(videoModes[3], text(R.id.textView01));
		assertEquals(photoModes[3], text(R.id.textView09));
	}

	@Test
	public void newerFirmwareComesFromThisScreensHost() throws Exception {
		// 64 KiB of the byte 5, so the saved file can be compared byte for byte.
		byte[] firmware = new byte[64 * 1024];
		Arrays.fill(firmware, (byte) 5);
		try (FirmwareServer server = new FirmwareServer()
				.serve("/T66/T66Version.txt", "{\"cameraName\":\"T66\",\"cameraVersion\":\"106\"}".getBytes())
				.serve("/T66/SPHOST.BRN", firmware)) {
			open();
			// The firmware row opens a confirm dialog, and its positive button starts the
			// download.
			screen.findViewById(R.id.rlayout_update_fw).performClick();
			idle();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Polls up to 200 times, 50 ms apart (about 10 s), letting the worker post its result
			// to the main looper; a timeout does not fail here, the file assertion below does.
			for (int i = 0; i < 200 && !"Firmware downloaded".equals(ShadowToast.getTextOfLatestToast()); i++) {
				Thread.sleep(50);
				idle();
			}
		}
		// The server is already closed by now, so the whole file must have been saved while the
		// loop above was waiting.
		assertArrayEquals(firmware, Files.readAllBytes(new File(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD).toPath()));
	}
}
