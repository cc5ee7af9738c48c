/*
 * Exercises the camera layer the way MainActivity and the file screens use it. connect builds a
 * MyCamera only when the session prepares and Wi-Fi reports connected, then registers it and
 * initialises it in MainActivity's order. The tests then write and read properties through
 * CameraProperties, capture a photo and receive its completion event as a Handler message, and
 * list, download and delete files on the card. setUp points the card at a temporary folder, clears
 * the current camera and registers a plain activity as the current app. setWifiConnected gives
 * Robolectric's ConnectivityManager the Wi-Fi state that decides whether connect succeeds.
 */
package com.lannotix.sbcapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lannotix.sbcapp.Model.Implement.SDKEvent;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraAction;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.sbcapp.SdkApi.FileOperation;
import com.lannotix.wificam.customer.type.ICatchFile;
import com.lannotix.wificam.customer.type.ICatchFileType;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The camera layer against the stand-in camera, driven as MainActivity and the file screens do. */
@RunWith(RobolectricTestRunner.class)
public class CameraLayerTest {

	/**
	 * A new folder for each test, so files written by one test are not listed by the next.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	private File card;

	@Before
	public void setUp() throws Exception {
		// The stand-in camera's storage card is this folder.
		card = temp.newFolder("card");
		System.setProperty("wificam.storage", card.getPath());
		// Cleared so the failure test can check that no camera became current.
		GlobalInfo.getInstance().setCurrentCamera(null);
		// MainActivity registers itself as the current screen before it connects.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// Registered before any camera connects, as MainActivity does.
		GlobalInfo.getInstance().setCurrentApp(screen);
	}

	@After
	public void tearDown() {
		System.clearProperty("wificam.storage");
	}

	private static void setWifiConnected(boolean connected) {
		ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The detailed and plain states always agree, and the network is marked available in both
		// cases.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		// Stored as the TYPE_WIFI network, the one the connect path's Wi-Fi check is expected to
		// see.
		shadowOf(connectivityManager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
	}

	/** MainActivity.connectCam's steps; true when it reached CONNECT_SUCCESS. */
	private static MyCamera connect() {
		MyCamera camera = new MyCamera();
		// Returns null before anything is registered when either the session cannot be prepared or
		// Wi-Fi is down.
		if (!camera.getSDKsession().prepareSession() || !camera.getSDKsession().checkWifiConnection()) {
			return null;
		}
		// Added and made current before initContext and initCamera, the order
		// MainActivity.connectCam uses.
		GlobalInfo.getInstance().addCamera(camera);
		GlobalInfo.getInstance().setCurrentCamera(camera);
		camera.initContext(RuntimeEnvironment.getApplication());
		camera.initCamera();
		camera.setMyMode(1);
		return camera;
	}

	@Test
	public void connectsAndBecomesTheCurrentCamera() throws Exception {
		setWifiConnected(true);

		MyCamera camera = connect();

		assertSame(camera, GlobalInfo.getInstance().getCurrentCamera());
		// initClint runs after the camera is current, so the static playback client must be that
		// camera's own.
		GlobalInfo.getInstance().initClint();
		assertSame(camera.getplaybackClient(), GlobalInfo.currentphotoPlaybackClint);
		assertEquals("WDV8000", camera.getCameraInfoClint().getCameraProductName());
		assertTrue(CameraProperties.getInstance().isSDCardExist());
		// The white balance rows are the app's labels for the camera's values, 1 (auto) first.
		String[] whiteBalance = camera.getWhiteBalance().getValueList();
		// Row 0 is the label for value 1, and a new camera starts on it.
		assertEquals("Auto", whiteBalance[0]);
		assertEquals(whiteBalance[0], camera.getWhiteBalance().getCurrentUiStringInSetting());
	}

	@Test
	public void connectWithoutWifiTakesTheFailurePath() {
		setWifiConnected(false);

		MyCamera camera = connect();

		// Without Wi-Fi, connect returns null and no camera was made current.
		assertEquals(null, camera);
		assertEquals(null, GlobalInfo.getInstance().getCurrentCamera());
	}

	@Test
	public void propertyReadsBackAndVideoSizeDropsFrom4K() {
		setWifiConnected(true);
		MyCamera camera = connect();
		CameraProperties properties = CameraProperties.getInstance();

		// 2 is accepted and read back; 9 is refused and leaves 2 in place.
		assertTrue(properties.setPropertyValue(0xD716, 2));
		assertEquals(2, properties.getCurrentPropertyValue(0xD716));
		assertFalse(properties.setPropertyValue(0xD716, 9));
		assertEquals(2, properties.getCurrentPropertyValue(0xD716));

		// MainActivity.connectWifiSuccess: a 4K size is dropped to "1920x1080 60".
		assertTrue(properties.setVideoSize("3840x2160 25"));
		// Only a 3840x2160 size is replaced, as in MainActivity.connectWifiSuccess.
		String currentFBL = properties.getCurrentVideoSize();
		if (currentFBL.contains("3840x2160")) {
			assertTrue(properties.setVideoSize("1920x1080 60"));
		}
		assertEquals("1920x1080 60", properties.getCurrentVideoSize());
		// The setting label adds fps to the stored size.
		assertEquals("1920x1080 60fps", camera.getVideoSize().getCurrentUiStringInSetting());
	}

	@Test
	public void photoIsListedAndItsEventArrivesAsMessage() throws Exception {
		setWifiConnected(true);
		MyCamera camera = connect();
		final List<Integer> messages = new ArrayList<>();
		// Records only each message's what, on the main looper, so the test can count deliveries.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		};
		SDKEvent sdkEvent = new SDKEvent(handler);
		sdkEvent.addEventListener(33);
		// Registered twice for event 33, yet one message is expected below, so a repeated add does
		// not double the deliveries.
		sdkEvent.addEventListener(33);
		// Counted before the capture, so the new photo shows up as one more file.
		int before = camera.getplaybackClient().listFiles(ICatchFileType.ICH_TYPE_ALL).size();

		assertTrue(CameraAction.getInstance().capturePhoto());
		// Polls for up to 10 s, running the main looper so the event message is handled.
		long deadline = System.currentTimeMillis() + 10000;
		while (messages.isEmpty() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}

		assertEquals(1, messages.size());
		assertEquals(GlobalInfo.EVENT_CAPTURE_COMPLETED, (int) messages.get(0));
		List<ICatchFile> files = camera.getplaybackClient().listFiles(ICatchFileType.ICH_TYPE_ALL);
		assertEquals(before + 1, files.size());
		// The new photo is expected last in the list.
		ICatchFile photo = files.get(files.size() - 1);
		assertEquals(ICatchFileType.ICH_TYPE_IMAGE, photo.getFileType());
		// The thumbnail of the new photo must have a non-empty frame.
		assertTrue(FileOperation.getInstance().getThumbnail(photo).getFrameSize() > 0);
		// Removed twice to match the two adds above.
		sdkEvent.delEventListener(33);
		sdkEvent.delEventListener(33);
	}

	@Test
	public void deleteAndDownloadChangeCardAndPhone() throws Exception {
		setWifiConnected(true);
		MyCamera camera = connect();
		byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, (byte) 0xFF, (byte) 0xD9};
		Files.write(new File(card, "CAM_0001.JPG").toPath(), bytes);
		Files.write(new File(card, "CAM_0002.JPG").toPath(), bytes);
		List<ICatchFile> files = camera.getplaybackClient().listFiles(ICatchFileType.ICH_TYPE_IMAGE);
		assertEquals(2, files.size());
		// The phone copy goes under external storage in GlobalInfo.DOWNLOAD_PATH, with the camera
		// file's name.
		File phoneFile = new File(Environment.getExternalStorageDirectory() + GlobalInfo.DOWNLOAD_PATH,
				files.get(0).getFileName());

		assertTrue(FileOperation.getInstance().downloadFile(files.get(0), phoneFile.getPath()));
		assertTrue(FileOperation.getInstance().deleteFile(files.get(1)));

		// The download copies the bytes unchanged, and the delete removes the file from the card
		// folder.
		assertArrayEquals(bytes, Files.readAllBytes(phoneFile.toPath()));
		assertFalse(new File(card, "CAM_0002.JPG").exists());
		// Only the first file is left, so the list is read back from the card after the delete.
		List<ICatchFile> left = camera.getplaybackClient().listFiles(ICatchFileType.ICH_TYPE_ALL);
		assertEquals(1, left.size());
		assertEquals("CAM_0001.JPG", left.get(0).getFileName());
	}
}
