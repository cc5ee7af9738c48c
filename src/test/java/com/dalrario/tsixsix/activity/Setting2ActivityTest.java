/*
 * Exercises a settings screen through Robolectric: each test taps a row, answers the dialog it
 * opens and checks both the value stored in CameraProperties and the text the row shows. setUp
 * prepares and registers a camera session, points wificam.storage at a temporary card folder and
 * opens the activity, so every test starts from the camera's initial values. pick idles the main
 * looper after choosing an item, which lets the row's label update before the asserts, and
 * waitForToast waits for formatting that reports back from another thread.
 */
package com.dalrario.tsixsix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Setting2Activity (V33 cameras) on the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class Setting2ActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * Temporary card folder; the format tests fill it or delete it.
     */
    private File card;
    private MyCamera camera;
    private Setting2Activity activity;

    @Before
    public void setUp() throws Exception {
        card = temp.newFolder("card");
        // Set before the camera is built so that formatting acts on this folder.
        System.setProperty("wificam.storage", card.getPath());
        camera = new MyCamera();
        camera.getSDKsession().prepareSession();
        GlobalInfo.getInstance().setCurrentCamera(camera);
        camera.initContext(RuntimeEnvironment.getApplication());
        camera.initCamera();
        activity = Robolectric.buildActivity(Setting2Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("wificam.storage");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row and picks the item at position in the dialog it opens. */
    private void pick(int row, int position) {
        activity.findViewById(row).performClick();
        // Items are chosen by position, so a position follows the order of the choices in the
        // row's dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForToast(String text) throws Exception {
        // Polls up to 500 times, 20 ms apart (about 10 s), because the toast is posted from
        // another thread; on timeout it returns quietly and the caller's assertion fails.
        for (int i = 0; i < 500 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void rowsShowAndChangeTheCameraSettings() {
        CameraProperties properties = CameraProperties.getInstance();
        // The first labels show the values read from the camera when the screen opened.
        assertEquals("60HZ", text(R.id.txt_power_freq_num));
        assertEquals("1080P 60fps", text(R.id.txt_video_resolution_num));
        assertEquals("OFF", text(R.id.txt_photo_delay_num));

        // The third white-balance item stores 3 and shows the shade label.
        pick(R.id.rl_white_balance, 2);
        assertEquals(3, properties.getCurrentWhiteBalance());
        assertEquals(activity.getString(R.string.wb_v_shade), text(R.id.txt_white_balance_num));

        // Position 0 is 50HZ and stores 0.
        pick(R.id.rl_power_freq, 0);
        assertEquals(0, properties.getCurrentPropertyValue(0xD606));
        assertEquals("50HZ", text(R.id.txt_power_freq_num));

        // The position is looked up in the camera's own size list instead of being fixed; the
        // label adds fps to the stored frame rate.
        pick(R.id.rl_video_resolution, camera.getVideoSize().getValueList().indexOf("1280x720 60"));
        assertEquals("1280x720 60", properties.getCurrentVideoSize());
        assertEquals("1280x720 60fps", text(R.id.txt_video_resolution_num));

        // The camera's 9M entry is shown as 8M.
        pick(R.id.rl_photo_pixels, camera.getImageSize().getValueList().indexOf("3600x2400"));
        assertEquals("3600x2400", properties.getCurrentImageSize());
        assertEquals("8M(3600x2400)", text(R.id.txt_photo_pixels_num));

        // The delay is in milliseconds: the second row "2 S" writes 2000.
        pick(R.id.rl_photo_delay, 1);
        assertEquals(2000, properties.getCurrentCaptureDelay());
        assertEquals("2 S", text(R.id.txt_photo_delay_num));
    }

    @Test
    public void sizeWithoutPreviewIsSetOnlyAfterConfirm() {
        // Choosing this size opens a confirmation dialog instead of writing it; the camera keeps
        // 1920x1080 60 until the positive button is pressed.
        pick(R.id.rl_video_resolution, camera.getVideoSize().getValueList().indexOf("2704x1524 15"));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1920x1080 60", CameraProperties.getInstance().getCurrentVideoSize());

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2704x1524 15", CameraProperties.getInstance().getCurrentVideoSize());
        assertEquals("2704x1524 15fps", text(R.id.txt_video_resolution_num));
    }

    @Test
    public void formatEmptiesTheCard() throws Exception {
        // A file on the card makes the emptying observable.
        Files.write(new File(card, "CAM_0001.JPG").toPath(), new byte[] {1, 2, 3});
        activity.findViewById(R.id.rl_format_sd).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Formatting finishes off the main thread, so this waits for its toast before checking the
        // folder.
        waitForToast(activity.getString(R.string.setting_formatted));
        assertEquals(activity.getString(R.string.setting_formatted), ShadowToast.getTextOfLatestToast());
        assertEquals(0, card.list().length);
    }

    @Test
    public void formatWithoutCardOnlyWarns() {
        // With the card folder gone, the format row only shows the no-card dialog.
        assertTrue(card.delete());
        activity.findViewById(R.id.rl_format_sd).performClick();

        assertEquals(activity.getString(R.string.dialog_no_sd),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void versionInfoShowsAppFirmwareAndProduct() {
        activity.findViewById(R.id.rl_version_info).performClick();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();

        // Each line of the version dialog is checked together with its label prefix.
        assertEquals("App Version: Ver 1.0", ((TextView) info.findViewById(R.id.textViewa)).getText().toString());
        assertEquals("FW : T66_V1.0.105", ((TextView) info.findViewById(R.id.textViewb)).getText().toString());
        assertEquals("Product Name: WDV8000", ((TextView) info.findViewById(R.id.textViewc)).getText().toString());
    }
}
