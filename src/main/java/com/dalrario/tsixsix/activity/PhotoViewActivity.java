package com.dalrario.tsixsix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lannotix.sbcapp.SdkApi.VideoPlayback;
import com.lannotix.wificam.customer.ICatchWificamListener;
import com.lannotix.wificam.customer.ICatchWificamSession;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.lannotix.wificam.customer.type.ICatchEvent;
import com.lannotix.wificam.customer.type.ICatchFile;
import com.lannotix.wificam.customer.type.ICatchFileType;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.adapter.CX_LocalPhotoAdapter;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.sdk.tool.FileTools;
import com.dalrario.tsixsix.sdk.widget.LocalVideoPbMjpg;
import com.dalrario.tsixsix.utils.CX_FileTool;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * Viewer of the local album: shows the file at "curfilePosition" of the "curfilePath" array and
 * pages through the others. A video is played on the phone through the SDK's local session
 * (GlobalInfo.localPlaySDKSession) into LocalVideoPbMjpg, with play/pause and a seek bar.
 */
public class PhotoViewActivity extends AppCompatActivity {
    ViewPager pager;
    TextView tv, filenameView;
    RelativeLayout play, back;
    ImageView PlayView;
    SeekBar seekBar;
    private LocalVideoPbMjpg videoPbView;
    /**
     * Absolute paths, in the order the album shows them.
     */
    private String[] fileList;
    /**
     * Only the start index; the page on screen is always read from the pager.
     */
    int curfileposition;
    private VideoPlayback videoPlayback = VideoPlayback.getInstance();
    private VideoHandler handler = new VideoHandler();
    private VideoIsEndListener videoIsEndListener = new VideoIsEndListener();
    /**
     * Playback modes: IDLE means the pager is shown and nothing is playing. PLAY and PAUSE mean a
     * video is open and the pager is hidden.
     */
    private final int VIDEO_PLAY = 0x11;
    private final int VIDEO_IDLE = 0x22;
    private final int VIDEO_PAUSE = 0x33;
    private int videoMode = VIDEO_IDLE;
    private static final int UPDATE_VIDEOPB_BAR = GlobalInfo.MESSAGE_UPDATE_VIDEOPB_BAR;
    /**
     * Must differ from UPDATE_VIDEOPB_BAR, since one handler switches on both.
     */
    private static final int EVENT_VIDEO_PLAY_COMPLETED = 0x111;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cx_local_photo_view);

        Intent intent = getIntent();
        // Both extras must describe a real file: the counter, the adapter and showFileInfo read
        // the array and index it by this position.
        fileList = intent.getStringArrayExtra("curfilePath");
        curfileposition = intent.getIntExtra("curfilePosition", 0);
        ViewInit();

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter());
        // Set before the listener is attached, so no page event fires for it and the first file's
        // info is shown directly below.
        pager.setCurrentItem(curfileposition);
        showFileInfo(curfileposition);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showFileInfo(position);
            }
        });
    }

    public void ViewInit() {
        tv = (TextView) findViewById(R.id.num1);
        filenameView = (TextView) findViewById(R.id.filename);
        PlayView = (ImageView) findViewById(R.id.imageView02);
        seekBar = (SeekBar) findViewById(R.id.seekBar1);
        videoPbView = (LocalVideoPbMjpg) findViewById(R.id.videoPb_view);
        videoPbView.addVideoPbUpdateBarLitener(new LocalVideoPbMjpg.LocalMjpgVideoPbUpdateBarLitener() {
            @Override
            public void updateBar(double pts) {
                // Progress stops while paused or idle. Posted through the handler so the seek bar
                // changes on the main thread; e.g. pts 12.345 s becomes progress 1234.
                if (videoMode == VIDEO_PLAY) {
                    // The seek bar works in hundredths of a second, like the duration.
                    handler.obtainMessage(UPDATE_VIDEOPB_BAR, (int) (pts * 100), 0).sendToTarget();
                }
            }
        });
        back = (RelativeLayout) findViewById(R.id.back0);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        play = (RelativeLayout) findViewById(R.id.r02);
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // IDLE starts the video, PLAY pauses, PAUSE resumes.
                if (videoMode == VIDEO_IDLE) {
                    PlayVideo();
                } else if (videoMode == VIDEO_PLAY) {
                    // On failure the mode stays PLAY, so a second press tries again.
                    if (videoPlayback.pausePlayback()) {
                        videoMode = VIDEO_PAUSE;
                        PlayView.setImageResource(R.mipmap.cx_video_play);
                    } else {
                        Toast.makeText(getApplication(), getString(R.string.cx_pause_video_failed), Toast.LENGTH_SHORT).show();
                    }
                } else if (videoMode == VIDEO_PAUSE) {
                    if (videoPlayback.resumePlayback()) {
                        videoMode = VIDEO_PLAY;
                        PlayView.setImageResource(R.mipmap.cx_video_pause);
                    } else {
                        Toast.makeText(getApplication(), getString(R.string.cx_play_video_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Counter "n/total" and name of the file on the page; the play control only for a video.
     */
    private void showFileInfo(int position) {
        // Shown 1-based: position 2 of 5 files reads "3/5".
        tv.setText((position + 1) + "/" + fileList.length);
        filenameView.setText(new File(fileList[position]).getName());
        play.setVisibility(FileTools.isVideo(fileList[position]) ? View.VISIBLE : View.GONE);
    }

    public void PlayVideo() {
        // The page on screen, not the start position, since the user may have paged.
        String path = fileList[pager.getCurrentItem()];
        boolean ret = false;
        try {
            // The local session is opened once and kept for later videos.
            if (GlobalInfo.localPlaySDKSession == null) {
                ICatchWificamSession session = new ICatchWificamSession();
                // The session and both clients are static in GlobalInfo and shared by every later
                // playback.
                session.prepareSession();
                GlobalInfo.localPlaySDKSession = session;
                GlobalInfo.localControlClint = session.getControlClient();
                GlobalInfo.localVideoPlaybackClint = session.getVideoPlaybackClient();
            }
            // SDK event 67: playback completed
            GlobalInfo.localControlClint.addEventListener(67, videoIsEndListener);
            // Registered before play so a completion is not missed. An exception leaves ret false
            // and takes the failure path below.
            ret = GlobalInfo.localVideoPlaybackClint.play(new ICatchFile(ICatchFileType.ICH_TYPE_VIDEO, path, CX_FileTool.getSize(path)));
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }
        if (!ret) {
            // The listener is removed again so a failed attempt leaves none behind for the next
            // try.
            GlobalInfo.localControlClint.delEventListener(67, videoIsEndListener);
            Toast.makeText(this, getString(R.string.cx_play_video_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        // The surface stays shown from the first video on, under the pager: the widget can draw
        // again on the surface it already has.
        videoPbView.setVisibility(View.VISIBLE);
        pager.setVisibility(View.GONE);
        // start() points VideoPlayback at the local client, so the duration, pause, resume and
        // stop below act on this video.
        videoPbView.start(GlobalInfo.localVideoPlaybackClint);
        seekBar.setMax(videoPlayback.getVideoDuration());
        seekBar.setProgress(0);
        seekBar.setVisibility(View.VISIBLE);
        PlayView.setImageResource(R.mipmap.cx_video_pause);
        videoMode = VIDEO_PLAY;
    }

    public void StopVideoPlay() {
        // The listener goes first, so this video raises no more completion events; a message
        // already queued is ignored once the mode is IDLE.
        GlobalInfo.localControlClint.delEventListener(67, videoIsEndListener);
        seekBar.setVisibility(View.GONE);
        PlayView.setImageResource(R.mipmap.cx_video_play);
        pager.setVisibility(View.VISIBLE);
        videoPlayback.stopPlaybackStream();
        videoPbView.stop();
        // Set last, so the play button only starts a new video once the stream and widget have
        // stopped.
        videoMode = VIDEO_IDLE;
    }

    private class VideoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_VIDEOPB_BAR:
                    seekBar.setProgress(msg.arg1);
                    break;
                case EVENT_VIDEO_PLAY_COMPLETED:
                    // A completion can arrive after Back or onPause has already stopped the video.
                    if (videoMode != VIDEO_IDLE) {
                        StopVideoPlay();
                    }
                    break;
            }
        }
    }

    /**
     * Raised on the SDK's event thread; handled on the main thread.
     */
    private class VideoIsEndListener implements ICatchWificamListener {
        @Override
        public void eventNotify(ICatchEvent event) {
            // Only a message is sent here; views are touched only on the main thread.
            handler.obtainMessage(EVENT_VIDEO_PLAY_COMPLETED).sendToTarget();
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return fileList.length;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // A PhotoView, so each page can be zoomed.
            PhotoView imageView = new PhotoView(PhotoViewActivity.this);
            // Decoded down toward the screen size, so a large photo does not load at full size.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            CX_LocalPhotoAdapter.showThumbnail(imageView, fileList[position], Math.min(dm.widthPixels, dm.heightPixels));
            view.addView(imageView, 0);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the views themselves, so view and key are the same object.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Leaving the screen stops a video, before its surface goes away.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Only when a video is open; an idle viewer has nothing to stop.
        if (videoMode != VIDEO_IDLE) {
            StopVideoPlay();
        }
    }

    /**
     * Back stops a playing video first; once idle it closes the viewer.
     */
    @Override
    public void onBackPressed() {
        if (videoMode != VIDEO_IDLE) {
            StopVideoPlay();
        } else {
            super.onBackPressed();
        }
    }
}
