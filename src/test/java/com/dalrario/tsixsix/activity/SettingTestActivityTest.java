/*
 * Checks SettingTestActivity's firmware check after start and its update button, using Robolectric
 * and a local FirmwareServer that serves the version file and the firmware. startAndCheck builds
 * the activity and advances the main looper's clock past the screen's 2 s pause. It then polls
 * with real sleeps until an alert dialog appears or the time runs out, because the answer comes
 * from another thread. The download tests confirm the offer or tap the button, then inspect the
 * saved file or the requests queued on DownloadManager.
 */
package com.dalrario.tsixsix.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.dalrario.tsixsix.FirmwareServer;
import com.dalrario.tsixsix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** SettingTestActivity: the firmware check on start and the update button. */
@RunWith(RobolectricTestRunner.class)
public class SettingTestActivityTest {

    /** Starts the screen and runs its check: the 2 s pause, then the worker's answer for up to ms. */
    private static SettingTestActivity startAndCheck(long ms) throws Exception {
        SettingTestActivity activity = Robolectric.buildActivity(SettingTestActivity.class).setup().get();
        // idleFor moves the looper's clock forward, so the delayed check runs without the test
        // waiting 2 s of real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Stops as soon as any alert dialog exists; on timeout it returns anyway and the caller's
        // assertions decide the result.
        for (long end = System.currentTimeMillis() + ms;
             ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end; ) {
            // The sleep gives the worker thread time to answer, and the idle then runs whatever it
            // posted to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void newerServerVersionOffersTheDownload() throws Exception {
        byte[] version = "{\"cameraName\":\"T96S\",\"cameraVersion\":\"T96S_V1.0.2\"}".getBytes(StandardCharsets.UTF_8);
        // The server only has to answer the version request; it is closed once startAndCheck
        // returns.
        try (FirmwareServer server = new FirmwareServer().serve("/updates/T96SVersion.txt", version)) {
            startAndCheck(10000);
        }

        // The exact toast and dialog texts are asserted, so changing those strings breaks this
        // test.
        assertEquals("当前有可用网络！", ShadowToast.getTextOfLatestToast());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(offer);
        assertEquals("是否下载固件？", shadowOf(offer).getMessage().toString());
    }

    @Test
    public void confirmingTheOfferDownloadsTheFirmware() throws Exception {
        byte[] version = "{\"cameraName\":\"T96S\",\"cameraVersion\":\"T96S_V1.0.2\"}".getBytes(StandardCharsets.UTF_8);
        // 200 KiB of the byte 9, so the saved file can be checked byte for byte.
        byte[] firmware = new byte[200 * 1024];
        Arrays.fill(firmware, (byte) 9);
        try (FirmwareServer server = new FirmwareServer().serve("/updates/T96SVersion.txt", version)
                .serve("/updates/SPHOST.BRN", firmware)) {
            startAndCheck(10000);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits up to 10 s for the latest dialog to close, which the test takes as the
            // download finishing.
            for (long end = System.currentTimeMillis() + 10000;
                 ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The path must match the folder and name the activity writes the firmware to.
        File saved = new File(Environment.getExternalStorageDirectory(), "SportCamResoure/SPHOST.BRN");
        assertArrayEquals(firmware, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void unreachableServerOffersNothing() throws Exception {
        // Only 1 s of polling: with no server the check gets no version and the test expects no
        // dialog.
        startAndCheck(1000);

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void updateButtonQueuesTheFirmwareDownload() {
        // The activity is built before SDK_INT is changed, so only the click runs at the lowered
        // level.
        SettingTestActivity activity = Robolectric.buildActivity(SettingTestActivity.class).setup().get();
        // This targetSdk-22 app has legacy storage on a device; Robolectric's DownloadManager
        // allows a non-standard public folder only below SDK 29.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // The finally block sets SDK_INT back to 35, so a failing click cannot leave later tests
        // at 28.
        try {
            activity.findViewById(R.id.btn_update_fw).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }

        // Reads the queued requests through Robolectric's shadow of the system DownloadManager.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request: one tap queues a single download.
        assertEquals(1, downloads.getRequestCount());
        assertEquals(SettingTestActivity.UPDATEFW_FILE_FW, shadowOf(downloads.getRequest(0)).getUri().toString());
        assertTrue(shadowOf(downloads.getRequest(0)).getDestination().getPath().endsWith("/SportCamResoure/SPHOST.BRN"));
        // The toast text after queuing is asserted exactly as the activity shows it.
        assertEquals("98006", ShadowToast.getTextOfLatestToast());
    }
}
