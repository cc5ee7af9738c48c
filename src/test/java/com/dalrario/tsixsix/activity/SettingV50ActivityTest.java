/*
 * Drives the V50 settings activity the way a user taps it: rows, dialog items, a seek bar, the
 * date and time pickers and the Wi-Fi form. It then checks CameraProperties, the row text, toasts,
 * stored preferences and the files on the card. setUp builds a MyCamera on a temporary card, marks
 * it as V50 and clears the static video and photo modes; tearDown clears the storage property and
 * GlobalInfo.isConnect. Each helper action is followed by idle, so the updates it posts are done
 * before the next assertion. waitFor polls with real sleeps for work on other threads, such as
 * formatting and the firmware download.
 */
package com.dalrario.tsixsix.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalrario.tsixsix.FirmwareServer;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.storage.LocalStorage;
import com.dalrario.tsixsix.utils.PreferenceUtil;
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
import java.util.function.BooleanSupplier;

/** The V50 settings screen on the stand-in camera, driven as a user taps it. */
@RunWith(RobolectricTestRunner.class)
public class SettingV50ActivityTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	/**
	 * Kept so tests can put files on the card and list it after formatting.
	 */
	private File card;
	private MyCamera camera;

	@Before
	public void setUp() throws Exception {
		// A fresh stand-in camera on its own card, connected as MainActivity connects it.
		card = temp.newFolder("card");
		// Set before the camera is built so its card is the temporary folder.
		System.setProperty("wificam.storage", card.getPath());
		camera = new MyCamera();
		camera.getSDKsession().prepareSession();
		GlobalInfo.getInstance().setCurrentCamera(camera);
		camera.initContext(RuntimeEnvironment.getApplication());
		camera.initCamera();
		set(55071, 0x80); // a V50 camera
		// These statics are set by some tests and read by the screen as it opens, so each test
		// starts with none.
		PlayVideoActivity.CurrentVideoMode = null;
		PlayVideoActivity.CurrentPhotoMode = null;
	}

	@After
	public void tearDown() {
		System.clearProperty("wificam.storage");
		// The firmware check sets this static; later tests start disconnected.
		GlobalInfo.isConnect = false;
	}

	private static SettingV50Activity open() {
		// Each call builds a separate activity, which lets a test open a second screen to see what
		// was saved.
		return Robolectric.buildActivity(SettingV50Activity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done holds (work on other threads posts to it). */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds of 50 ms (about 10 s); the assertion after the loop turns a timeout
		// into a failure.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static void tap(SettingV50Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	/** Picks a row of the open option dialog. */
	private static void choose(int row) {
		// Works on the most recent alert dialog, so the tap before it must have opened an option
		// list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
		idle();
	}

	private static void press(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	private static String text(SettingV50Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static int get(int code) {
		return CameraProperties.getInstance().getCurrentPropertyValue(code);
	}

	private static void set(int code, int value) {
		// Fails at once when the camera refuses a value, so a setup that did not take cannot pass
		// silently.
		assertTrue(CameraProperties.getInstance().setPropertyValue(code, value));
	}

	@Test
	public void opensWithTheCameraValues() {
		set(55076, 1);
		set(55078, 4);
		set(0x5005, 3);
		set(55077, 300);
		set(55072, 180);
		PlayVideoActivity.CurrentVideoMode = new String(RuntimeEnvironment.getApplication().getString(R.string.video_mode_auto_stop));

		SettingV50Activity screen = open();

		// Each row shows its property: white balance 3 reads Shade, fast motion 4 reads 4X, 55077
		// at 300 reads 5 min and 55072 at 180 reads 3 min.
		assertEquals("On", text(screen, R.id.txt_value_eis));
		assertEquals("4X", text(screen, R.id.txt_value_fast_motion));
		assertEquals("Shade", text(screen, R.id.textView20));
		assertEquals("5 min", text(screen, R.id.textView_video_looping));
		assertEquals("3 min", text(screen, R.id.textView31));
		assertEquals("1920x1080 60fps", text(screen, R.id.textView02));
		// Slow motion stays hidden at 1920x1080 60fps; the 720p test shows when it appears.
		assertEquals(View.GONE, screen.findViewById(R.id.rlayout_slow_motion).getVisibility());
		// The auto stop row is shown because CurrentVideoMode was set to the auto stop label
		// before open.
		assertEquals("Auto stop", text(screen, R.id.textView01));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.r_tv_video_autostop).getVisibility());
		// Unlike the EX5000 screen, burst is offered.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.r_tv_photo_burst).getVisibility());
	}

	@Test
	public void fixedListRowWritesItsValue() {
		SettingV50Activity screen = open();

		tap(screen, R.id.rlayout_fast_motion);
		// Row 4 writes 10 and not 4, so this list holds the camera's values and not positions.
		choose(4);

		assertEquals(10, get(55078));
		assertEquals("10X", text(screen, R.id.txt_value_fast_motion));
		assertEquals("Setting saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cameraListRowWritesByPosition() {
		SettingV50Activity screen = open();

		tap(screen, R.id.rlayout_light_freq);
		// Here row 1 writes 1: this list is written by position.
		choose(1);

		assertEquals(1, get(0xD606));
		assertEquals("60 Hz", text(screen, R.id.txt_value_light_freq));
	}

	@Test
	public void autoStopHasItsOwnSettingApartFromIso() {
		set(55041, 400);
		set(55043, 2);
		PlayVideoActivity.CurrentVideoMode = RuntimeEnvironment.getApplication().getString(R.string.video_mode_auto_stop);
		SettingV50Activity screen = open();
		// Value 2 of 55043 reads 5 min.
		assertEquals("5 min", text(screen, R.id.textView_video_autostop));

		tap(screen, R.id.r_tv_video_autostop);
		// Row 2 writes 3 to 55043, while ISO keeps 400 both on the camera and in its row.
		choose(2);

		assertEquals(3, get(55043));
		assertEquals(400, get(55041));
		assertEquals("400", text(screen, R.id.textView21));
	}

	@Test
	public void zoomEndsWhenTheCameraTakesNoStep() {
		SettingV50Activity screen = open();
		// The session is destroyed after the screen opens, so the zoom choice below gets no step
		// from the camera.
		camera.getSDKsession().destroySession(); // the camera went away

		tap(screen, R.id.r14);
		choose(2);

		// When no step is taken, the zoom dialog ends closed instead of staying open.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void videoSizeAt720pOffersSlowMotion() {
		SettingV50Activity screen = open();
		// The row is looked up in the camera's own list, so the test does not depend on where 720p
		// sits.
		int row = Arrays.asList(camera.getVideoSize().getValueArrayString()).indexOf("1280x720 60fps");

		tap(screen, R.id.r02);
		choose(row);

		// The property holds the size without the fps suffix the row adds.
		assertEquals("1280x720 60", CameraProperties.getInstance().getCurrentVideoSize());
		assertEquals("1280x720 60fps", text(screen, R.id.textView02));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rlayout_slow_motion).getVisibility());
	}

	@Test
	public void photoModeShowsItsSubRow() {
		SettingV50Activity screen = open();

		tap(screen, R.id.r09);
		// Row 1 writes 2 to 0xD708 and sets the static photo mode.
		choose(1);

		assertEquals(2, get(0xD708));
		// assertSame: the static must be the string returned by getString itself, not an equal
		// copy.
		assertSame(screen.getString(R.string.photo_mode_time_lapse), PlayVideoActivity.CurrentPhotoMode);
		assertEquals("Time-lapse photo", text(screen, R.id.textView09));
		// The time-lapse sub-row is shown and the self-timer row hidden for this mode.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.r_tv_photo_timelapse).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.r_tv_photo_delay).getVisibility());
	}

	@Test
	public void photoTimeLapseIntervalIsThePhotoOne() {
		SettingV50Activity screen = open();
		int row = Arrays.asList(camera.getTimeLapseStillInterval().getValueStringList()).indexOf("5 s");

		tap(screen, R.id.r_tv_photo_timelapse);
		choose(row);

		// The row is read from the photo interval, so that is the one the dialog writes.
		assertEquals(5, get(0x501B));
		assertEquals(0, get(0xD611));
		// A newly opened screen reads the row from the camera, so this proves the value was stored
		// and not only drawn.
		assertEquals("5 s", text(open(), R.id.textView_photo_timelapse));
	}

	@Test
	public void photoTimeLapseDurationIsThePhotoOne() {
		SettingV50Activity screen = open();
		// Both durations are set, to different values, so the checks below can tell which code
		// each dialog wrote.
		tap(screen, R.id.r_tv_video_timelapse_duration);
		choose(1); // 5 min
		tap(screen, R.id.r_tv_photo_timelapse_duration);
		choose(5); // 30 min

		assertEquals(30, get(0x501A));
		assertEquals(5, get(0xD612));
		// A second screen must show the same two durations, read back from the camera.
		SettingV50Activity reopened = open();
		assertEquals(text(screen, R.id.textView_photo_timelapse_duration), text(reopened, R.id.textView_photo_timelapse_duration));
		assertEquals(text(screen, R.id.textView_video_timelapse_duration), text(reopened, R.id.textView_video_timelapse_duration));
	}

	@Test
	public void controlLevelSnapsToQuarterSteps() {
		SettingV50Activity screen = open();

		tap(screen, R.id.r23);
		Dialog control = ShadowDialog.getLatestDialog();
		SeekBar mic = (SeekBar) control.findViewById(R.id.seekBar1);
		// 62 lies between the quarter steps 50 and 75 and comes out as 50, the value written to
		// 55056 and put back on the bar.
		mic.setProgress(62);
		// setProgress alone does not fire onStopTrackingTouch, so the test calls the listener as a
		// finger release would.
		shadowOf(mic).getOnSeekBarChangeListener().onStopTrackingTouch(mic);

		assertEquals(50, get(55056));
		assertEquals(50, mic.getProgress());
		// The label carries a trailing space after the percent sign.
		assertEquals("50% ", ((TextView) control.findViewById(R.id.textView2)).getText().toString());
	}

	@Test
	public void dateThenTimeSetTheCameraClock() throws Exception {
		SettingV50Activity screen = open();

		tap(screen, R.id.r30);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2024, 0, 5);
		// Confirming the date opens the time picker, so both must be confirmed in order before the
		// clock is written.
		press(DialogInterface.BUTTON_POSITIVE);
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 5);
		press(DialogInterface.BUTTON_POSITIVE);

		// The clock property 0x5011 holds the date, a T, then hours, minutes and seconds and a .0
		// suffix in a single string.
		assertEquals("20240105T090500.0", camera.getCameraPropertyClint().getCurrentStringPropertyValue(0x5011));
	}

	@Test
	public void wifiNameAndPasswordNeedTheirLengths() {
		SettingV50Activity screen = open();
		tap(screen, R.id.r34);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editText1)).setText("cam");
		((EditText) dialog.findViewById(R.id.editText2)).setText("1234567");

		// A 7-character password is refused, so the SSID stays as it was.
		dialog.findViewById(R.id.rlayout_btn_ok).performClick();
		assertEquals("WDV8000_0001", CameraProperties.getInstance().getCameraSsid());

		((EditText) dialog.findViewById(R.id.editText2)).setText("12345678");
		// With 8 characters the name is accepted with the same prefix, and a wifi change state of
		// 1 is saved.
		dialog.findViewById(R.id.rlayout_btn_ok).performClick();
		assertEquals("WDV8000_cam", CameraProperties.getInstance().getCameraSsid());
		assertEquals(1, new LocalStorage(screen).getWifiChangeState());
	}

	@Test
	public void formatEmptiesTheCard() throws Exception {
		// One file on the card, so the format has something to remove.
		Files.write(new File(card, "CAM_1.JPG").toPath(), new byte[] {1, 2, 3});
		SettingV50Activity screen = open();

		tap(screen, R.id.r29);
		// Formatting runs only after the confirm dialog's positive button.
		press(DialogInterface.BUTTON_POSITIVE);

		// The format finishes on another thread, so the test waits for its toast before listing
		// the card.
		waitFor(() -> "SD card formatted".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, card.list().length);
	}

	@Test
	public void defaultsResetTheCameraAndTheModes() {
		set(0xD716, 2);
		set(55076, 1);
		SettingV50Activity screen = open();

		tap(screen, R.id.r33);
		// Defaults apply only once confirmed.
		press(DialogInterface.BUTTON_POSITIVE);

		// 0xD716 is back to 1, the video mode is the plain video label and EIS, set to 1 before
		// open, shows Off.
		assertEquals(1, get(0xD716));
		assertSame(screen.getString(R.string.video_mode_video), PlayVideoActivity.CurrentVideoMode);
		assertEquals("Normal", text(screen, R.id.textView01));
		assertEquals("Off", text(screen, R.id.txt_value_eis));
	}

	@Test
	public void languageSwitchRestartsTheScreen() {
		SettingV50Activity screen = open();
		try {
			tap(screen, R.id.r_language);
			// Row 3 stores the language code de in the preferences.
			choose(3);

			assertEquals("de", PreferenceUtil.getString("language", "en"));
			// The screen finishes and starts a new SettingV50Activity so the new language takes
			// effect.
			assertTrue(screen.isFinishing());
			Intent restart = shadowOf(screen).getNextStartedActivity();
			assertEquals(SettingV50Activity.class.getName(), restart.getComponent().getClassName());
		} finally {
			// switchLanguage("en") in finally, so a failed assertion cannot leave later tests in
			// German.
			screen.switchLanguage("en");
		}
	}

	@Test
	public void versionInfoShowsAppFirmwareAndProduct() {
		SettingV50Activity screen = open();

		tap(screen, R.id.r35);
		Dialog info = ShadowDialog.getLatestDialog();

		// The dialog joins a label with the app version, the camera firmware version and the
		// product name.
		assertEquals("App version: Ver 1.0", ((TextView) info.findViewById(R.id.textViewa)).getText().toString());
		assertEquals("Firmware version: T66_V1.0.105", ((TextView) info.findViewById(R.id.textViewb)).getText().toString());
		assertEquals("Product: WDV8000", ((TextView) info.findViewById(R.id.textViewc)).getText().toString());
	}

	/** Taps the firmware row and confirms the disconnect. */
	private static void checkFirmware() {
		SettingV50Activity screen = open();
		// The firmware row first asks to drop the camera link; press confirms it.
		tap(screen, R.id.rlayout_update_fw);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void newerFirmwareIsDownloadedWithProgress() throws Exception {
		// 300 KiB of the byte 7, large enough for the progress bar to step.
		byte[] firmware = new byte[300 * 1024];
		Arrays.fill(firmware, (byte) 7);
		try (FirmwareServer server = new FirmwareServer()
				.serve("/T66/T66Version.txt", "{\"cameraName\":\"T66\",\"cameraVersion\":\"106\"}".getBytes())
				.serve("/T66/SPHOST.BRN", firmware)) {
			checkFirmware();

			// The download runs on another thread and ends with this toast.
			waitFor(() -> "Firmware downloaded".equals(ShadowToast.getTextOfLatestToast()));
		}
		assertArrayEquals(firmware, Files.readAllBytes(new File(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD).toPath()));
		// The progress bar reads 100 when the download is complete.
		assertEquals(100, ((ProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_progressbar)).getProgress());
		// The camera session was ended before going online.
		assertFalse(camera.getSDKsession().destroySession());
	}

	@Test
	public void sameFirmwareIsUpToDate() throws Exception {
		try (FirmwareServer server = new FirmwareServer()
				.serve("/T66/T66Version.txt", "{\"cameraName\":\"T66\",\"cameraVersion\":\"105\"}".getBytes())) {
			// The server's version equals the camera's, so no download is offered.
			checkFirmware();

			waitFor(() -> "The camera firmware is up to date".equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void firmwareCheckWithoutTheServerAsksToReconnect() throws Exception {
		// No FirmwareServer is started in this test.
		checkFirmware();

		// No server answers: the check ends in the reconnect dialog.
		waitFor(() -> latestMessage().startsWith("No Internet connection."));
	}

	private static String latestMessage() {
		// Returns an empty string when there is no dialog or no message, so startsWith in waitFor
		// never meets a null while polling.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence message = dialog == null ? null : shadowOf(dialog).getMessage();
		return message == null ? "" : message.toString();
	}

	@Test
	public void connectionLostClosesTheScreen() {
		SettingV50Activity screen = open();

		// Message 0 on the static handler makes the screen finish.
		SettingV50Activity.mHandler.sendEmptyMessage(0);
		idle();

		assertTrue(screen.isFinishing());
	}
}
