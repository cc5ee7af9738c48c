package com.dalrario.tsixsix.sdk.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.VideoPlayback;
import com.lannotix.wificam.customer.type.ICatchVideoFormat;
import com.dalrario.tsixsix.sdk.log.WriteLogToDevice;

/**
 * Plays a video stored on the camera, once VideoPlayback.startPlaybackStream has started it: the
 * camera counterpart of LocalVideoPbMjpg, drawing the current camera's stream the same way.
 */
public class VideoPbMjpg extends LocalVideoPbMjpg {

    public VideoPbMjpg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Waits about 3 s at most (every 33 ms) for the stream to report its frame size, then plays
     * it; false when it never does. The handler is not used: the position goes to the update-bar
     * listener.
     */
    public boolean start(MyCamera camera, Handler handler) {
        // Polled again on each pass, because the size is reported only once the playback stream
        // has frames.
        ICatchVideoFormat format = VideoPlayback.getInstance().getVideoFormat();
        // 90 tries at 33 ms is about 3 s. The loop ends early once both width and height are
        // non-zero.
        for (int i = 0; i < 90 && (format.getVideoW() == 0 || format.getVideoH() == 0); i++) {
            try {
                Thread.sleep(33);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            format = VideoPlayback.getInstance().getVideoFormat();
        }
        // Checked again because the loop may have ended by running out of tries.
        if (format.getVideoW() == 0 || format.getVideoH() == 0) {
            WriteLogToDevice.writeLog("[Error] -- VideoPbMjpg: ", "no frame size");
            return false;
        }
        // The camera's playback client goes to the inherited start.
        start(camera.getvideoPlaybackClient());
        return true;
    }

    /**
     * Receives the presentation time of each video frame drawn, for the seek bar.
     */
    public interface VideoPbUpdateBarLitener extends LocalMjpgVideoPbUpdateBarLitener {
    }
}
