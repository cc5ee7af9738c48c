/*
 * Runs MainActivity under Robolectric with the camera SDK keeping its card in a temporary folder
 * named by the wificam.storage property. Before each test, setUp clears the two static
 * LocalStorage camera-kind flags, deletes any firmware file and builds the activity up to resumed.
 * connect() makes Wi-Fi report connected, clicks the connect button and waits for the connected
 * colour. The camera answers on its own threads, so waitFor alternates short sleeps with draining
 * the main looper. Tests then check the button's colour and text, dialogs, toasts, started
 * intents, GlobalInfo state and property values read back over a separate session.
 */
package com.dalrario.tsixsix.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.sbcapp.View.Activity.PreviewActivity;
import com.lannotix.wificam.customer.ICatchWificamSession;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** MainActivity (the launcher) on the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File card;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * If this file exists, a successful connect offers a firmware update, so setUp deletes it so
     * other tests do not get the prompt.
     */
    private final File firmware = new File(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD);

    @Before
    public void setUp() throws Exception {
        card = temp.newFolder("card");
        System.setProperty("wificam.storage", card.getPath());
        // The flags are static and outlive a test, so they are reset here; with both false, live
        // view opens PlayVideoActivity.
        LocalStorage.isCamera_Normal = LocalStorage.isCamera_Normal_V50 = false;
        firmware.delete();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        System.clearProperty("wificam.storage");
    }

    private Button button() {
        // imageView3 is the connect and disconnect button; its background colour marks the state.
        return (Button) activity.findViewById(R.id.imageView3);
    }

    private boolean shows(int colour) {
        // The tests treat lyt_main_bg_color as connected and lyt_green as idle.
        return ((ColorDrawable) button().getBackground()).getColor() == activity.getResources().getColor(colour);
    }

    private static String message() {
        // String.valueOf turns a null message into the text "null", so comparisons with it fail
        // without throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Runs the main looper until done holds, at most 5 s: the camera answers on its own threads. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms give at most 5 s; on a timeout it returns quietly, which leaves the
        // failure to the caller's asserts.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void wifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are state, type, subtype, available and connected; a disconnected link is
        // also marked not connected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    private MyCamera connect() throws InterruptedException {
        wifi(true);
        button().performClick();
        // Returns only once the button shows the connected colour or the 5 s run out.
        waitFor(() -> shows(R.color.lyt_main_bg_color));
        return GlobalInfo.getInstance().getCurrentCamera();
    }

    /** A property as the camera keeps it, read over a session of its own. */
    private static int cameraValue(int code) throws Exception {
        ICatchWificamSession session = new ICatchWificamSession();
        // The session is prepared and then destroyed so it does not keep a connection open next to
        // the app's.
        session.prepareSession();
        int value = session.getPropertyClient().getCurrentPropertyValue(code);
        session.destroySession();
        return value;
    }

    @Test
    public void connectShowsProgressThenConnectedAndDropsFourK() throws Exception {
        ICatchWificamSession before = new ICatchWificamSession();
        before.prepareSession();
        // The camera is left holding a 3840x2160 value before the app connects; after connect the
        // test expects 1920x1080 60 and the 4K-init flag set.
        before.getPropertyClient().setStringPropertyValue(0xD605, "3840x2160 25");
        before.destroySession();
        wifi(true);
        button().performClick();
        // The progress dialog is read right after the click and before any looper idle, so it must
        // appear synchronously.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());

        waitFor(() -> shows(R.color.lyt_main_bg_color));
        assertFalse(progress.isShowing());
        assertTrue(GlobalInfo.isConnect);
        assertEquals(activity.getString(R.string.cx_disconnect_exit), button().getText().toString());
        assertEquals(activity.getResources().getColor(R.color.lyt_main_bg_color),
                ((TextView) activity.findViewById(R.id.textView3)).getCurrentTextColor());
        assertEquals("1920x1080 60", CameraProperties.getInstance().getCurrentVideoSize());
        assertTrue(new LocalStorage(activity).isCamera4KInit());
    }

    @Test
    public void connectWithoutWifiShowsTheTimeoutDialog() throws Exception {
        wifi(false);
        button().performClick();
        // Without Wi-Fi, the connect attempt ends in the timeout dialog and the button stays idle.
        waitFor(() -> message().equals(activity.getString(R.string.dialog_timeout)));
        assertEquals(activity.getString(R.string.dialog_timeout), message());
        assertTrue(shows(R.color.lyt_green));
        assertFalse(GlobalInfo.isConnect);
    }

    /** The user comes back to this screen from another one (the Wi-Fi settings, a settings screen). */
    private void comeBack() throws InterruptedException {
        // Going through restart makes the activity run onRestart, onStart and onResume, as when
        // the user returns to it.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The link is checked on another thread, so draining the looper alone is not enough.
        Thread.sleep(200); // the screen checks the link on a thread of its own
    }

    @Test
    public void playAfterAFailedConnectAndJoiningTheWifiConnectsFirst() throws Exception {
        wifi(false);
        button().performClick();
        waitFor(() -> message().equals(activity.getString(R.string.dialog_timeout)));
        // After the timeout, another click on the button opens the Wi-Fi settings rather than
        // connecting.
        button().performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        wifi(true);
        comeBack();

        // With Wi-Fi now up, live view connects first instead of opening a screen, so the test
        // finds no started activity.
        activity.findViewById(R.id.menu1).performClick();
        waitFor(() -> shows(R.color.lyt_main_bg_color));
        assertTrue(shows(R.color.lyt_main_bg_color));
        assertTrue(GlobalInfo.getInstance().getCurrentCamera().getSDKsession().checkWifiConnection());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void languageChangedWithNoCameraEverConnectedRestartsTheScreen() throws Exception {
        // With no camera set and a changed language preference, coming back finishes the screen
        // and starts a new MainActivity.
        GlobalInfo.getInstance().setCurrentCamera(null);
        PreferenceUtil.commitString("language", "de");
        comeBack();

        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disconnectTellsTheCameraAndEndsTheSession() throws Exception {
        MyCamera camera = connect();
        button().performClick();
        assertTrue(shows(R.color.lyt_green));
        assertEquals(activity.getString(R.string.cx_connect_camera), button().getText().toString());
        assertFalse(GlobalInfo.isConnect);
        assertFalse(camera.getSDKsession().getSDKSession().checkConnection());
        // Disconnecting sets this camera property to 1, as read over a session of its own.
        assertEquals(1, cameraValue(0xD71E));
    }

    @Test
    public void lostLinkRepaintsTheIdleState() throws Exception {
        // Dropping the link from the session side must bring back the idle colour, text and grey
        // status.
        connect().getSDKsession().getSDKSession().linkLost();
        waitFor(() -> shows(R.color.lyt_green));
        assertTrue(shows(R.color.lyt_green));
        assertFalse(GlobalInfo.isConnect);
        assertEquals(activity.getString(R.string.cx_connect_camera), button().getText().toString());
        assertEquals(activity.getResources().getColor(R.color.gray),
                ((TextView) activity.findViewById(R.id.textView3)).getCurrentTextColor());
    }

    @Test
    public void liveViewOpensPlayVideoThenPreviewForNormalCameras() throws Exception {
        connect();
        activity.findViewById(R.id.menu1).performClick();
        assertEquals(PlayVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With the normal-camera flag set, live view opens PreviewActivity instead of
        // PlayVideoActivity.
        LocalStorage.isCamera_Normal = true;
        activity.findViewById(R.id.menu1).performClick();
        assertEquals(PreviewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void liveViewWhileNotConnectedShowsTheTip() {
        // Before any connect, live view only shows a toast and starts nothing.
        activity.findViewById(R.id.menu1).performClick();
        assertEquals(activity.getString(R.string.cx_connect_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void albumOpensTheLocalPhotoWall() {
        activity.findViewById(R.id.menu2).performClick();
        assertEquals(CXLocalPhotoWallNewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webLinkOpensTheVendorSite() {
        activity.findViewById(R.id.imageView1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.vendor.example/", intent.getDataString());
    }

    @Test
    public void firmwareIsSentAfterConnectThenTheAppCloses() throws Exception {
        firmware.getParentFile().mkdirs();
        byte[] bytes = {1, 2, 3, 4};
        // Writes four known bytes so the copy on the card can be compared byte for byte.
        Files.write(firmware.toPath(), bytes);
        connect();
        assertEquals(activity.getString(R.string.setting_updateFW_prompt), message());
        // Confirming the prompt starts the firmware transfer to the camera.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String sent = activity.getString(R.string.cx_toast_trans_fw_finish);
        // The camera's power-off event (98) arrives on its own thread; the finish dialog follows it.
        String powerOff = activity.getString(R.string.setting_updatefw_closeAppInfo);
        // Waits for both the transfer-finished toast and the power-off dialog, since they arrive
        // on different threads.
        waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()) && powerOff.equals(message()));
        // Advancing the clock 1.5 s runs the delayed step that replaces the dialog with the
        // close-app message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals(activity.getString(R.string.cx_setting_updatefw_close_app), message());
        // The firmware ends up on the camera's card as SPHOST.BRN, and the copy on the phone is
        // removed.
        assertArrayEquals(bytes, Files.readAllBytes(new File(card, "SPHOST.BRN").toPath()));
        assertFalse(firmware.exists());
        assertEquals(1, cameraValue(0xD7AD));
        assertEquals(1, cameraValue(0xD71E));
    }

    @Test
    public void firmwareWithoutCardInTheCameraShowsItsDialog() throws Exception {
        // Points the card at a folder that was never created, so the camera has no card; tearDown
        // clears this property as well.
        System.setProperty("wificam.storage", new File(temp.getRoot(), "no-card").getPath());
        firmware.getParentFile().mkdirs();
        Files.write(firmware.toPath(), new byte[] {1});
        connect();
        assertEquals(activity.getString(R.string.dialog_no_sd), message());
    }

    @Test
    public void backKeyEndsTheSessionAndQuits() throws Exception {
        MyCamera camera = connect();
        // The key handler is called directly rather than through the window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(camera.getSDKsession().getSDKSession().checkConnection());
        assertEquals(1, cameraValue(0xD71E));
        assertTrue(activity.isFinishing());
        // ShadowProcess records killProcess, so this confirms the app killed its own process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
