/*
 * Robolectric tests of the settings activity, one per kind of row: option lists, single-choice
 * dialogs, date and time pickers, Wi-Fi text fields, format, language, version information, zoom
 * and firmware update. setUp opens the activity on a prepared camera session and a temporary card
 * folder; tearDown clears the wificam.storage property and the static current video and photo
 * modes that modeRowsFollowTheCurrentModesByText sets. Work that finishes on background threads,
 * such as formatting, the zoom and the firmware check, is awaited with waitFor, which sleeps and
 * idles the main looper until its condition holds or about 10 s pass. The firmware tests run a
 * local FirmwareServer that serves the version file and image.
 */
package com.dalrario.tsixsix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.wificam.customer.ICatchWificamSession;
import com.dalrario.tsixsix.FirmwareServer;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.storage.LocalStorage;
import com.dalrario.tsixsix.utils.PreferenceUtil;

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
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** SettingActivity's rows on the stand-in camera, one test per kind of row. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	private File card;
	private SettingActivity activity;

	@Before
	public void setUp() throws Exception {
		card = temp.newFolder("card");
		System.setProperty("wificam.storage", card.getPath());
		MyCamera camera = new MyCamera();
		camera.getSDKsession().prepareSession();
		camera.initContext(RuntimeEnvironment.getApplication());
		camera.initCamera();
		GlobalInfo.getInstance().setCurrentCamera(camera);
		activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		System.clearProperty("wificam.storage");
		// These statics outlive the activity; clearing them keeps a mode set in one test from
		// changing the rows of the next.
		PlayVideoActivity.CurrentVideoMode = null;
		PlayVideoActivity.CurrentPhotoMode = null;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Picks a row of the open option list (AlertAdapter), which closes a second later. */
	private void pick(int position) {
		Dialog list = ShadowDialog.getLatestDialog();
		ListView listView = (ListView) list.findViewById(R.id.alert_list);
		// Passing a null view is enough here: the list's listener gets the position and id.
		listView.performItemClick(null, position, position);
		// The list closes a second after the pick, so the clock is moved one second before
		// checking that it closed.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertFalse(list.isShowing());
	}

	/** Waits for a worker thread's messages to reach the main thread. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 200 passes of 50 ms (about 10 s); on timeout it returns quietly and the caller's
		// assertions report the failure.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	@Test
	public void opensShowingTheCamerasValues() {
		// Values are set and a second activity is built because the rows read the camera only when
		// the screen opens; with 1 here the row shows Off, and 1280x720 120 shows as 720P 120fps.
		CameraProperties.getInstance().setPropertyValue(0xD713, 1);
		CameraProperties.getInstance().setVideoSize("1280x720 120");
		activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

		assertEquals("Off", text(R.id.textView24));
		assertEquals("720P 120fps", text(R.id.textView02));
		// Opening the screen also stores the camera's firmware version in LocalStorage.
		assertEquals("T66_V1.0.105", new LocalStorage(activity).getFWVersion());
	}

	@Test
	public void modeRowsFollowTheCurrentModesByText() {
		// Equal text, but not the String objects the screen's own getString returns.
		PlayVideoActivity.CurrentVideoMode = new String(activity.getString(R.string.video_mode_time_lapse));
		PlayVideoActivity.CurrentPhotoMode = new String(activity.getString(R.string.photo_mode_self_timer));
		activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

		assertEquals("Time-lapse video", text(R.id.textView01));
		assertEquals("Self-timer", text(R.id.textView09));
		// Each of these current modes also makes its extra row visible.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.r_tv_video_timelapse).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.r_tv_photo_delay).getVisibility());
	}

	@Test
	public void zoomGivesUpWhileTheCameraIsGone() throws Exception {
		ICatchWificamSession session = GlobalInfo.getInstance().getCurrentCamera().getSDKsession().getSDKSession();
		// Destroying the session leaves the zoom with no camera until the thread below prepares it
		// again.
		session.destroySession();
		// The camera comes back once the tap returns, or after 5 s; a tap still zooming then
		// zooms on it.
		CountDownLatch tapped = new CountDownLatch(1);
		Thread back = new Thread(() -> {
			try {
				tapped.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				return;
			}
			session.prepareSession();
		});
		back.start();
		click(R.id.r14);
		// Picking the second zoom item starts the zoom while the session is gone; the latch then
		// lets the thread restore it.
		pick(1);
		tapped.countDown();
		// join waits until the session has been prepared again before the ratio is read.
		back.join();

		assertEquals(10, CameraProperties.getInstance().getCurrentZoomRatio());
	}

	@Test
	public void listRowWritesThePropertyAndShowsTheChoice() {
		click(R.id.r21);
		// The fourth item writes 400 to the property, shows it in the row and confirms with the
		// saved toast.
		pick(3);

		assertEquals(400, CameraProperties.getInstance().getCurrentPropertyValue(0xD701));
		assertEquals("400", text(R.id.textView21));
		assertEquals("Setting saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void singleChoiceRowWritesTheProperty() {
		click(R.id.r32);
		// This row uses a standard single-choice AlertDialog, so its own ListView is clicked;
		// position 2 stores 3 and shows 10 min.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
		idle();

		assertEquals(3, CameraProperties.getInstance().getCurrentPropertyValue(0xD718));
		assertEquals("10 min", text(R.id.textView32));
	}

	@Test
	public void dateAndTimeAreSentToTheCamera() throws Exception {
		click(R.id.r30);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 1 appears as 02 in the camera string; the
		// time dialog opens only after the date is confirmed.
		date.updateDate(2024, 1, 9);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(7, 5);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		// The camera receives date and time as one string: date digits, T, hours, minutes and
		// seconds, then .0.
		assertEquals("20240209T070500.0",
				GlobalInfo.getInstance().getCurrentCamera().getCameraPropertyClint().getCurrentStringPropertyValue(0x5011));
	}

	@Test
	public void wifiNameAndPasswordAreSet() {
		click(R.id.r34);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText1)).setText("home");
		((EditText) dialog.findViewById(R.id.editText2)).setText("secret99");
		dialog.findViewById(R.id.rlayout_btn_ok).performClick();
		idle();

		// The typed name is stored behind a fixed prefix.
		assertEquals("WDV8000_home", CameraProperties.getInstance().getCameraSsid());
		assertEquals("Setting saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void formatEmptiesTheCard() throws Exception {
		new File(card, "CAM_0001.JPG").createNewFile();
		click(R.id.r29);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The format result is reported by a toast posted from a worker thread, so this polls for
		// it.
		waitFor(() -> "SD card formatted".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(0, card.list().length);
		assertEquals("SD card formatted", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void languageIsKeptAndTheScreenRestarts() {
		click(R.id.r_language);
		// The fourth language item stores de; the activity then finishes and starts
		// SettingActivity again.
		pick(3);

		assertEquals("de", PreferenceUtil.getString("language", "en"));
		assertTrue(activity.isFinishing());
		assertEquals(SettingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void versionInfoShowsAppFirmwareAndProduct() {
		click(R.id.r35);
		Dialog info = ShadowDialog.getLatestDialog();

		assertEquals("App version: Ver 1.0", ((TextView) info.findViewById(R.id.textViewa)).getText().toString());
		assertEquals("Firmware version: T66_V1.0.105", ((TextView) info.findViewById(R.id.textViewb)).getText().toString());
		assertEquals("Product: WDV8000", ((TextView) info.findViewById(R.id.textViewc)).getText().toString());
	}

	/**
	 * The update row asks for confirmation first; the positive button starts the version check.
	 */
	private void confirmUpdate() {
		click(R.id.rlayout_update_fw);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void newerFirmwareIsDownloadedWithProgress() throws Exception {
		// 300 KB of zeros; only the length of the downloaded file is compared.
		byte[] firmware = new byte[300 * 1024];
		// With V1.05 reported up to date in the next test, V1.06 counts as newer and the image is
		// downloaded; try-with-resources stops the server even if the wait fails.
		try (FirmwareServer server = new FirmwareServer()
				.serve("/T66/T66Version.txt", "{\"cameraName\":\"T66\",\"cameraVersion\":\"V1.06\"}".getBytes(StandardCharsets.UTF_8))
				.serve("/T66/SPHOST.BRN", firmware)) {
			confirmUpdate();
			waitFor(() -> "Firmware downloaded".equals(ShadowToast.getTextOfLatestToast()));
		}

		// The image is written to the path held in GlobalInfo, and its length must match what was
		// served.
		assertEquals(firmware.length, new File(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD).length());
		Dialog progress = ShadowDialog.getLatestDialog();
		// Only the start of the progress text is fixed; the part after the parenthesis varies.
		assertEquals("100% (", ((TextView) progress.findViewById(R.id.dialog_txt_speed)).getText().toString().substring(0, 6));
		assertEquals("Firmware downloaded", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void currentFirmwareIsReportedUpToDate() throws Exception {
		// The served version equals the camera's and no image is served; only the up-to-date toast
		// is expected.
		try (FirmwareServer server = new FirmwareServer()
				.serve("/T66/T66Version.txt", "{\"cameraName\":\"T66\",\"cameraVersion\":\"V1.05\"}".getBytes(StandardCharsets.UTF_8))) {
			confirmUpdate();
			waitFor(() -> "The camera firmware is up to date".equals(ShadowToast.getTextOfLatestToast()));
		}

		assertEquals("The camera firmware is up to date", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noFirmwareHostShowsTheNetworkDialog() throws Exception {
		String noNetwork = activity.getString(R.string.cx_general_dis_network_state);
		// No FirmwareServer runs here, so the version check reaches no host and the no-network
		// dialog appears.
		confirmUpdate();
		// String.valueOf keeps the check from failing on a dialog with no message while dialogs
		// are still changing.
		waitFor(() -> noNetwork.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(noNetwork, shadowOf(dialog).getMessage().toString());
	}
}
