/*
 * Shows the camera's files of one type in a full-screen pager, with a decoded preview on each
 * page. The user can step through pages, delete the current file on the camera, download it to a
 * fixed DCIM subfolder on the phone, or stream a video. The file list is fetched once in onCreate
 * and shared by the pager adapter, the button handlers and the worker runnables, which all index
 * it by the pager's current page. Delete and download run on single-thread executors and report
 * back through photoHandler, while a timer polls the growing file to drive the progress bar. Video
 * playback is a three-state machine in videoMode: SDK event listeners and the frame view's bar
 * callback post to VideoHandler, which updates the loading circle and seek bar and handles the end
 * of a video.
 */
package com.dalrario.tsixsix.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lannotix.sbcapp.SdkApi.CameraAction;
import com.lannotix.sbcapp.SdkApi.FileOperation;
import com.lannotix.sbcapp.SdkApi.VideoPlayback;
import com.lannotix.sbcapp.Tools.ConvertTools;
import com.lannotix.wificam.customer.ICatchWificamListener;
import com.lannotix.wificam.customer.exception.IchCameraModeException;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.lannotix.wificam.customer.exception.IchNoSuchPathException;
import com.lannotix.wificam.customer.exception.IchSocketException;
import com.lannotix.wificam.customer.type.ICatchEvent;
import com.lannotix.wificam.customer.type.ICatchFile;
import com.lannotix.wificam.customer.type.ICatchFileType;
import com.lannotix.wificam.customer.type.ICatchFrameBuffer;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.sdk.function.MediaRefresh;
import com.dalrario.tsixsix.sdk.global.app.ExitApp;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.sdk.tool.BitmapDecode;
import com.dalrario.tsixsix.sdk.widget.VideoPbMjpg;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import uk.co.senab.photoview.PhotoView;

/**
 * Holds screen state that the main thread, the executor threads and the timer thread all touch:
 * the file list, the pager position, the download fields and videoMode.
 */
public class CameraPhotoViewActivity extends AppCompatActivity {
    ImagePagerAdapter adapter;
    ViewPager pager;
    TextView tv, filenameView;
    RelativeLayout download, delete, up, down, play, back;
    LinearLayout VideoPlayInfo;
    ImageView PlayView, VideoImage;
    TextView video_total_time;
    TextView video_current_time;
    /**
     * Page index taken from the intent in onCreate; it is not updated on page changes, and
     * onResume reads it again.
     */
    int curfileposition;
    ICatchFileType type;
    ICatchFile curFile;
    private BitmapDecode bitmapDecode;
    private List<ICatchFile> fileList;
    private ProgressDialog deleteProgressDialog;
    private CameraAction cameraAction = CameraAction.getInstance();
    private VideoPlayback videoPlayback = VideoPlayback.getInstance();
    private VideoHandler handler = new VideoHandler();
    /**
     * True only from startVideoPb until StopVideoPlay or the end of the video; while it is false,
     * VideoHandler ignores cache state and cache progress events.
     */
    private boolean cacheFlag = false;
    private boolean needUpdateSeekBar = true;
    /**
     * videoMode always holds one of these three. The play button moves IDLE to PLAY and toggles
     * PLAY and PAUSE; StopVideoPlay or the end of the video returns it to IDLE.
     */
    private final int VIDEO_PLAY = 0x11;
    private final int VIDEO_IDLE = 0x22;
    private final int VIDEO_PAUSE = 0x33;
    /**
     * What codes for VideoHandler. They share that handler with
     * GlobalInfo.MESSAGE_UPDATE_VIDEOPB_BAR, so their values must differ from it.
     */
    public static final int DOWNLOAD_VIDEO_PROGRESS_NOTIFY = 0x109;
    public static final int EVENT_CACHE_STATE_CHANGED = 0x107;
    public static final int EVENT_CACHE_PROGRESS_NOTIFY = 0x108;
    public static final int EVENT_VIDEO_PLAY_COMPLETED = 0x111;
    ProgressBar DownloadProgressBar;
    AlertDialog Downloadingdlg;
    /**
     * True while the loading circle is shown for caching; VideoHandler shows cache progress only
     * while it holds.
     */
    private Boolean waitForCaching;
    private SeekBar seekBar;
    private VideoPbMjpg videoPbMjpgView;
    private ProgressBar progressBar;
    private TextView loadPercent;
    private int videoMode = VIDEO_IDLE;
    private ExecutorService executor;
    /**
     * Task last submitted by delete or download. The download done, error and cancel messages
     * cancel it with interrupt.
     */
    private Future<Object> future;
    /**
     * Percent of the running download, computed on the timer thread and sent to the progress bar.
     */
    public long downloadProcess;
    /**
     * Set by DownloadFiles and cleared by the done, error and cancel messages; onBackPressed
     * checks it to cancel a running download.
     */
    public boolean iSDownloading;
    /**
     * Written by DownloadThread before the transfer starts and read by DownloadProcessTask to turn
     * written bytes into a percent.
     */
    public long downloadingFilesize;
    protected Timer downloadProgressTimer;
    public String downloadingFilename;
    private CacheStateChangedListener cacheStateChangedListener;
    private CacheProgressListener cacheProgressListener;
    private VideoIsEndListener videoIsEndListener;
    private FileOperation fileOperation = FileOperation.getInstance();

    /**
     * What codes for photoHandler. They are kept apart from the video codes because they go to a
     * different handler.
     */
    private static final int DOWNLOAD_PHOTO_DONE = 1;
    private static final int DOWNLOAD_PHOTO_ERR = 2;
    private static final int DOWNLOAD_PHOTO_TO_SD_DONE = 3;
    private static final int DELETE_PHOTO_DONE = 4;
    private static final int DOWNLOAD_PHOTO_PROGRESS_NOTIFY = 5;
    private static final int CANCEL_PHOTO_DOWNLOAD_SUCCESS = 6;
    private static final int DELETE_FAILED = 7;


    /**
     * Reads the file type and start position from the intent extras, fetches the list, and builds
     * the pager. ViewInit must run first because the counter and name views are used right after
     * it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cx_camerafile_view);

        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        Object typeObj = data.get("type");
        // A missing "type" extra falls back to ICH_TYPE_ALL, so the list then holds files of every
        // type.
        type = typeObj == null ? ICatchFileType.ICH_TYPE_ALL : (ICatchFileType) typeObj;
        ViewInit();
        waitForCaching = false;
        try {
            // Listing can throw four SDK exceptions. Each one is only logged and leaves fileList
            // null for the check below.
            fileList = GlobalInfo.getInstance().getCurrentCamera().getplaybackClient().listFiles(type);
        } catch (IchSocketException e) {
            e.printStackTrace();
        } catch (IchCameraModeException e) {
            e.printStackTrace();
        } catch (IchNoSuchPathException e) {
            e.printStackTrace();
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }
        // Without a listing there is nothing to show, so the screen closes.
        if (fileList == null) {
            finish();
            return;
        }
        bitmapDecode = new BitmapDecode();
        // Bundle.getInt gives 0 when the extra is absent. The value indexes the freshly fetched
        // list, so it must be below that list's size.
        curfileposition = data.getInt("curfilePosition");
        // The counter is one-based: position 0 of 12 files shows "1/12".
        tv.setText((curfileposition + 1) + "/" + fileList.size());
        String fileName = fileList.get(curfileposition).getFileName();
        filenameView.setText(fileName);

        adapter = new ImagePagerAdapter(fileList);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(curfileposition);
        // On every page change, the counter, the file name and the play overlay are refreshed for
        // the newly shown file.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tv.setText((pager.getCurrentItem() + 1) + "/" + fileList.size());
                String fileName = fileList.get(pager.getCurrentItem())
                        .getFileName();
                filenameView.setText(fileName);
                isShowPlay(pager.getCurrentItem());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });
        ExitApp.getInstance().addActivity(this);
    }

    /**
     * Binds the views and installs the click handlers. Switching pages, deleting and downloading
     * are each refused with a toast unless videoMode is idle.
     */
    public void ViewInit() {
        PlayView = (ImageView) findViewById(R.id.imageView02);
        tv = (TextView) findViewById(R.id.num1);
        filenameView = (TextView) findViewById(R.id.filename);
        VideoImage = (ImageView) findViewById(R.id.imageVideo);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        loadPercent = (TextView) findViewById(R.id.textView3);
        video_total_time = (TextView) findViewById(R.id.textView2);
        video_current_time = (TextView) findViewById(R.id.textView1);
        VideoPlayInfo = (LinearLayout) findViewById(R.id.playvideo);
        // Playback controls start hidden; PlayVideo shows them and the stop paths hide them again.
        VideoPlayInfo.setVisibility(View.GONE);
        seekBar = (SeekBar) findViewById(R.id.seekBar1);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Bar units are hundredths of a second, as set in updateBar, so a progress of 1234
                // passes 12 whole seconds to secondsToHours.
                video_current_time.setText(ConvertTools.secondsToHours(progress / 100));
            }
        });
        videoPbMjpgView = (VideoPbMjpg) findViewById(R.id.videoPb_view);
        videoPbMjpgView.destorySurface();
        videoPbMjpgView.addVideoPbUpdateBarLitener(new VideoPbMjpg.VideoPbUpdateBarLitener() {
            @Override
            public void updateBar(double pts) {
                // The bar moves only in PLAY mode, so frames reported while paused do not shift
                // it.
                if (videoMode == VIDEO_PLAY) {
                    // pts is scaled by 100 to match the bar's max from getVideoDuration; a pts of
                    // 12.345 gives 1234. The value goes through handler, so the seek bar is
                    // changed on the thread that owns handler.
                    int progress = (new Double(pts * 100)).intValue();
                    handler.obtainMessage(GlobalInfo.MESSAGE_UPDATE_VIDEOPB_BAR, progress, 0).sendToTarget();
                }
            }
        });
        videoPbMjpgView.setVisibility(View.GONE);
        back = (RelativeLayout) findViewById(R.id.back0);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a video is active, this first stops it and keeps the screen open; only
                // from idle does it free the bitmap and finish.
                if (videoMode != VIDEO_IDLE) {
                    StopVideoPlay();
                } else {
                    bitmapDecode.recycleBitmap();
                    CameraPhotoViewActivity.this.finish();
                }
            }
        });
        up = (RelativeLayout) findViewById(R.id.r01);
        up.setOnClickListener((new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoMode == VIDEO_IDLE) {
                    // An index below 0 or past the last page is left to ViewPager, which clamps it
                    // to the valid range.
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
                } else {
                    Toast.makeText(getApplication(), getString(R.string.cx_playing_not_switch), Toast.LENGTH_SHORT).show();
                }

            }
        }));
        down = (RelativeLayout) findViewById(R.id.r03);
        down.setOnClickListener((new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoMode == VIDEO_IDLE) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } else {
                    Toast.makeText(getApplication(), getString(R.string.cx_playing_not_switch), Toast.LENGTH_SHORT).show();
                }

            }
        }));
        delete = (RelativeLayout) findViewById(R.id.r04);
        delete.setOnClickListener((new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoMode == VIDEO_IDLE) {
                    showDeleteEnsureDialog();

                } else {
                    Toast.makeText(getApplication(), getString(R.string.cx_playing_not_delete), Toast.LENGTH_SHORT).show();
                }

            }
        }));
        download = (RelativeLayout) findViewById(R.id.r05);
        download.setOnClickListener((new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoMode == VIDEO_IDLE) {
                    DownloadFiles();

                } else {
                    Toast.makeText(getApplication(), getString(R.string.cx_playing_not_download), Toast.LENGTH_SHORT).show();
                }

            }
        }));
        play = (RelativeLayout) findViewById(R.id.r02);
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause and resume change the mode and icon only when the SDK call returns true;
                // otherwise the mode stays as it was and a toast reports the failure.
                if (videoMode == VIDEO_IDLE) {
                    PlayVideo();
                } else if (videoMode == VIDEO_PLAY) {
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
     * Makes the play area clickable and shows the play overlay only for video files; for any other
     * type it hides both.
     */
    public void isShowPlay(int position) {
        if (fileList.get(position).getFileType() == ICatchFileType.ICH_TYPE_VIDEO) {
            play.setClickable(true);
            VideoImage.setVisibility(View.VISIBLE);
            PlayView.setVisibility(View.VISIBLE);
        } else {
            play.setClickable(false);
            VideoImage.setVisibility(View.GONE);
            PlayView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches a preview from the camera on the calling thread: the thumbnail for a video, the
     * quickview image for anything else. It then decodes that preview sampled to the screen's
     * width and height, so large images are scaled down before display.
     */
    public Bitmap loadbitmap(ICatchFile curFile) {
        ICatchFrameBuffer buffer = null;
        if (curFile.getFileType() == ICatchFileType.ICH_TYPE_VIDEO) {
            buffer = fileOperation.getThumbnail(curFile);
        } else {
            buffer = fileOperation.getQuickview(curFile);
        }
        return bitmapDecode.decodeSampledBitmapFromByteArray(buffer.getBuffer(), 0, buffer.getFrameSize(), getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
    }

    public void showDeleteEnsureDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CameraPhotoViewActivity.this);
        // The dialog cannot be dismissed by back or by touching outside it. The negative button
        // deletes the file; the positive button only closes the dialog.
        builder.setCancelable(false);
        builder.setTitle(R.string.image_delete_des);
        builder.setNegativeButton(R.string.gallery_delete,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        // The spinner can be cancelled, but that only hides it. The delete task
                        // keeps running, and DELETE_PHOTO_DONE still dismisses the spinner.
                        deleteProgressDialog = new ProgressDialog(CameraPhotoViewActivity.this);
                        deleteProgressDialog.setCancelable(true);
                        deleteProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        deleteProgressDialog.setTitle(getString(R.string.dialog_deleting));
                        deleteProgressDialog.show();
                        // Each delete gets its own single-thread executor, ended once its task
                        // is done. The future is kept in the shared field that the download path
                        // also uses.
                        executor = Executors.newSingleThreadExecutor();
                        future = executor.submit(new DeleteThread(), null);
                        executor.shutdown();
                    }
                }
        );
        builder.setPositiveButton(R.string.gallery_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                    }
                }
        );
        builder.create().show();
    }

    /**
     * Starts the download of the current page's file. It resets progress, shows the dialog, runs
     * DownloadThread on its own single-thread executor, and starts the polling timer.
     */
    public void DownloadFiles() {
        downloadProcess = 0;
        // The dialog is built before the worker starts, so the done and error messages always find
        // Downloadingdlg and DownloadProgressBar set.
        showProgressDialog();
        iSDownloading = true;
        executor = Executors.newSingleThreadExecutor();
        future = executor.submit(new DownloadThread(), null);
        executor.shutdown();
        downloadProgressTimer = new Timer();
        // Polls progress every 500 ms, starting at once. The timer is cancelled by the done, error
        // and cancel messages.
        downloadProgressTimer.schedule(new DownloadProcessTask(), 0, 500);
    }

    public void showProgressDialog() {
        // The size text keeps only the whole megabytes: 5,767,168 bytes gives 5.5, which is cut at
        // the last dot to "5MB".
        int len = ((fileList.get(pager.getCurrentItem()).getFileSize() / 1024 / 1024.0) + "").lastIndexOf(".");
        String size = ((fileList.get(pager.getCurrentItem()).getFileSize() / 1024 / 1024.0) + "").substring(0, len) + "MB";
        Downloadingdlg = new AlertDialog.Builder(this).create();
        Downloadingdlg.setCanceledOnTouchOutside(false);
        Downloadingdlg.show();
        Window window = Downloadingdlg.getWindow();
        window.setContentView(R.layout.cx_download_progress_dialog);
        window.setDimAmount(0);
        TextView fileNum = (TextView) window
                .findViewById(R.id.textView2);
        fileNum.setText("1 file(S)");
        TextView filesize = (TextView) window
                .findViewById(R.id.textView3);
        filesize.setText(size);
        DownloadProgressBar = (ProgressBar) window
                .findViewById(R.id.progressBar1);
        DownloadProgressBar.setProgress(0);
        RelativeLayout cancel = (RelativeLayout) window
                .findViewById(R.id.r4);
        // The cancel message is sent only when the SDK accepts the cancel; otherwise the dialog
        // stays and the download goes on.
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fileOperation.cancelDownload()) {
                    sendOkMsg(CANCEL_PHOTO_DOWNLOAD_SUCCESS, 0, 0, null);
                }

            }
        });
    }

    /**
     * Lets the worker and timer threads hand results to photoHandler, where the dialogs and views
     * are changed.
     */
    private void sendOkMsg(int what, int arg1, int arg2, Object obj) {
        photoHandler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that builds the
     * activity, the main thread.
     */
    Handler photoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELETE_PHOTO_DONE:
                    Toast.makeText(getApplication(), getString(R.string.cx_del_image_success), Toast.LENGTH_SHORT).show();
                    deleteProgressDialog.dismiss();
                    // Removes the entry for the page still shown. The adapter holds this same list
                    // object, so its count drops as well.
                    fileList.remove(pager.getCurrentItem());
                    if (fileList.size() != 0) {
                        int index = pager.getCurrentItem();
                        adapter.notifyDataSetChanged();
                        // Setting the adapter again rebuilds every page. notifyDataSetChanged
                        // alone keeps existing pages when getItemPosition is not overridden, so
                        // the deleted file's page would stay.
                        pager.setAdapter(adapter);
                        pager.setCurrentItem(index);
                        // The page shown now (the next file, or the new last one); setCurrentItem
                        // reports no page change when it stays at 0, so the labels are set here.
                        tv.setText((pager.getCurrentItem() + 1) + "/" + fileList.size());
                        filenameView.setText(fileList.get(pager.getCurrentItem()).getFileName());
                        isShowPlay(pager.getCurrentItem());
                    } else {
                        // Deleting the last file leaves nothing to show, so the bitmap is freed
                        // and the screen closes.
                        bitmapDecode.recycleBitmap();
                        CameraPhotoViewActivity.this.finish();
                    }
                    break;

                // Shared cleanup for a download that ends: close the dialog, clear iSDownloading,
                // stop the polling timer and interrupt the task.
                case DOWNLOAD_PHOTO_ERR:
                    Downloadingdlg.dismiss();
                    iSDownloading = false;
                    Toast.makeText(getApplication(), getString(R.string.cx_download_fail), Toast.LENGTH_SHORT).show();
                    if (downloadProgressTimer != null) {
                        downloadProgressTimer.cancel();
                    }
                    future.cancel(true);
                    break;
                case DOWNLOAD_PHOTO_TO_SD_DONE:
                    Downloadingdlg.dismiss();
                    iSDownloading = false;
                    // The toast names the same fixed DCIM subfolder that DownloadThread writes
                    // into.
                    Toast.makeText(getApplication(), getString(R.string.cx_download_to) + " /DCIM/Bear Grylls Action Camera/", Toast.LENGTH_SHORT).show();
                    if (downloadProgressTimer != null) {
                        downloadProgressTimer.cancel();
                    }
                    future.cancel(true);
                    break;
                case DOWNLOAD_PHOTO_PROGRESS_NOTIFY:
                    // msg.arg1 is the percent computed by DownloadProcessTask, 0 to 100 for a file
                    // that grows to its listed size.
                    DownloadProgressBar.setProgress(msg.arg1);
                    break;
                // Also reached from onBackPressed. It deletes whatever partial file sits at the
                // download path, built from the current page's name the same way DownloadThread
                // builds it.
                case CANCEL_PHOTO_DOWNLOAD_SUCCESS:
                    Downloadingdlg.dismiss();
                    iSDownloading = false;
                    if (downloadProgressTimer != null) {
                        downloadProgressTimer.cancel();
                    }

                    ICatchFile file = fileList.get(pager.getCurrentItem());
                    String fileName = file.getFileName();
                    String filePath = Environment.getExternalStorageDirectory().toString() + "/DCIM/Bear Grylls Action Camera/" + fileName;
                    File fileCancel = new File(filePath);
                    if (fileCancel.exists()) {
                        fileCancel.delete();
                    }
                    Toast.makeText(getApplication(), getString(R.string.dialog_cancel_downloading_succeeded), Toast.LENGTH_SHORT).show();
                    future.cancel(true);
                    break;
            }
        }
    };

    /**
     * Starts the SDK stream for the current page. Only on success does it size the seek bar, swap
     * the pager for the playback controls, and start frame display; on failure the mode stays
     * idle.
     */
    public void PlayVideo() {
        ICatchFile file = fileList.get(pager.getCurrentItem());
        if (!videoPlayback.startPlaybackStream(file)) {
            Toast.makeText(this, getString(R.string.cx_operation_fail), Toast.LENGTH_SHORT).show();
        } else {
            // The duration is in hundredths of a second, the same unit as the bar: 12345 sets the
            // max to 12345 and shows 123 seconds in total.
            int tempDuration = videoPlayback.getVideoDuration();
            seekBar.setMax(tempDuration);
            video_total_time.setText(ConvertTools.secondsToHours(tempDuration / 100));
            video_current_time.setText("00:00");
            pager.setVisibility(View.GONE);
            VideoPlayInfo.setVisibility(View.VISIBLE);
            PlayView.setImageResource(R.mipmap.cx_video_pause);
            startVideoPb();
            // The mode is set last. Bar updates sent by the frame view before this line are
            // dropped, because updateBar checks for PLAY.
            videoMode = VIDEO_PLAY;
        }
    }

    /**
     * Turns on cache handling and shows the loading circle at 0%, then starts the frame view with
     * the current camera and VideoHandler. A false start only shows a toast; PlayVideo still sets
     * the mode to PLAY afterwards.
     */
    private void startVideoPb() {
        cacheFlag = true;
        showLoadingCircle(true);
        waitForCaching = true;
        videoPbMjpgView.setVisibility(View.GONE);
        videoPbMjpgView.setVisibility(View.VISIBLE);
        if (videoPbMjpgView.start(GlobalInfo.getInstance().getCurrentCamera(), handler) == false) {
            Toast.makeText(this, getResources().getString(R.string.text_init_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Showing the circle always resets its text to "0%", so a new wait never starts from an old
     * percent.
     */
    public void showLoadingCircle(boolean showFlag) {
        if (showFlag) {
            progressBar.setVisibility(View.VISIBLE);
            loadPercent.setVisibility(View.VISIBLE);
            loadPercent.setText("0%");
        } else {
            progressBar.setVisibility(View.GONE);
            loadPercent.setVisibility(View.GONE);
        }
    }

    public void setLoadingProgress(int percentage) {
        loadPercent.setText(percentage + "%");
    }

    /**
     * Undoes PlayVideo. cacheFlag is cleared first, so cache events that arrive meanwhile are
     * ignored. Then the pager comes back, the SDK stream stops before the frame view, and the mode
     * returns to idle.
     */
    public void StopVideoPlay() {
        cacheFlag = false;
        showLoadingCircle(false);
        VideoPlayInfo.setVisibility(View.GONE);
        PlayView.setImageResource(R.mipmap.cx_video_play);
        pager.setVisibility(View.VISIBLE);
        videoPlayback.stopPlaybackStream();
        videoPbMjpgView.stop();
        videoMode = VIDEO_IDLE;
    }

    /**
     * Builds one zoomable page per file in the shared list. The inflated layout itself serves as
     * the page key, which isViewFromObject compares.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        public List<ICatchFile> images;
        private LayoutInflater inflater;

        private ImagePagerAdapter(List<ICatchFile> images) {
            this.images = images;
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view lets ViewPager drop pages that leave its window; they are rebuilt
            // through instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.cx_photo_view_viewpager, view, false);
            PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
            final ProgressBar bar = (ProgressBar) imageLayout.findViewById(R.id.loading);
            // The preview is fetched from the camera and decoded here on the main thread, every
            // time a page is created.
            imageView.setImageBitmap(loadbitmap(images.get(position)));
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved, so restoreState has nothing to restore and the page list always
            // comes from the fresh listing.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the start position from the intent, not the page shown now, to set the play
        // overlay.
        isShowPlay(curfileposition);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are created and registered on each onStart, replacing the ones added before,
        // and removed at onDestroy. Event ids are the SDK's numeric codes for cache state, cache
        // progress and end of playback.
        cacheStateChangedListener = new CacheStateChangedListener();
        cacheProgressListener = new CacheProgressListener();
        videoIsEndListener = new VideoIsEndListener();
        // SDK event ids: 70 caching state changed, 69 caching progress, 67 playback completed
        cameraAction.addEventListener(70, cacheStateChangedListener);
        cameraAction.addEventListener(69, cacheProgressListener);
        cameraAction.addEventListener(67, videoIsEndListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets go of the screen: the listeners and the open-screen list would keep it alive.
        cameraAction.delEventListener(70, cacheStateChangedListener);
        cameraAction.delEventListener(69, cacheProgressListener);
        cameraAction.delEventListener(67, videoIsEndListener);
        ExitApp.getInstance().removeActivity(this);
    }

    /**
     * After a running download is cancelled, back stops an active video and keeps the screen open;
     * from idle it leaves the screen. Unlike the on-screen back button, it does not recycle the
     * bitmap.
     */
    @Override
    public void onBackPressed() {
        // Be sure to cancel the download thread
        if (iSDownloading) {
            if (fileOperation.cancelDownload()) {
                sendOkMsg(CANCEL_PHOTO_DOWNLOAD_SUCCESS, 0, 0, null);
            }
        }
        if (videoMode != VIDEO_IDLE) {
            StopVideoPlay();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs on the Timer's thread every 500 ms and estimates progress from the bytes already
     * written: 2,500,000 of 10,000,000 gives 25. Before DownloadThread sets the name, it reports
     * 0, and a path that does not exist yet has length 0.
     */
    class DownloadProcessTask extends TimerTask {

        @Override
        public void run() {
            File file = null;
            if (downloadingFilename != null) {
                file = new File(downloadingFilename);
            }
            if (file != null) {
                downloadProcess = file.length() * 100 / downloadingFilesize;
            } else {
                downloadProcess = 0;
            }
            sendOkMsg(DOWNLOAD_PHOTO_PROGRESS_NOTIFY, (int) downloadProcess, 0, null);
        }
    }

    /**
     * Runs on the executor thread. It requires mounted external storage, creates the DCIM
     * subfolder if it is missing, records the target name and size for the timer, then downloads
     * through the SDK. Every branch sends exactly one done or error message.
     */
    private class DownloadThread implements Runnable {
        @Override
        public void run() {
            GlobalInfo.getInstance().setDownloadStatus(true);
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory().toString() + "/DCIM/Bear Grylls Action Camera/";
                String fileName = fileList.get(pager.getCurrentItem()).getFileName();
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                downloadingFilename = path + fileName;
                downloadingFilesize = fileList.get(pager.getCurrentItem()).getFileSize();
                File tempFile = new File(downloadingFilename);
                // A file with the same name already on the phone is not downloaded again. It is
                // handed to MediaRefresh.scanFileAsync and, after a one-second sleep, reported as
                // done.
                if (tempFile.exists()) {
                    try {
                        MediaRefresh.scanFileAsync(CameraPhotoViewActivity.this, path + fileName);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    sendOkMsg(DOWNLOAD_PHOTO_TO_SD_DONE, 0, 0, null);
                } else if (!fileOperation.downloadFile(fileList.get(pager.getCurrentItem()), downloadingFilename)) {
                    sendOkMsg(DOWNLOAD_PHOTO_ERR, 0, 0, null);
                    GlobalInfo.getInstance().setDownloadStatus(false);
                } else {
                    MediaRefresh.scanFileAsync(CameraPhotoViewActivity.this, path + fileName);
                    GlobalInfo.getInstance().setDownloadStatus(false);
                    sendOkMsg(DOWNLOAD_PHOTO_TO_SD_DONE, 0, 0, null);
                }
            } else {
                sendOkMsg(DOWNLOAD_PHOTO_ERR, 0, 0, null);
            }
        }
    }

    /**
     * Runs on the executor thread. It deletes the current page's file on the camera and reports
     * the outcome through photoHandler, keeping the entry in curFile.
     */
    private class DeleteThread implements Runnable {
        @Override
        public void run() {
            curFile = fileList.get(pager.getCurrentItem());
            Boolean success = false;
            success = fileOperation.deleteFile(curFile);
            if (!success) {
                sendOkMsg(DELETE_FAILED, 0, 0, null);
            } else {
                sendOkMsg(DELETE_PHOTO_DONE, 0, 0, null);
            }
        }
    }

    /**
     * Called by the SDK for the cache-state event. It passes the event's first int value as arg1,
     * so VideoHandler acts on it on its own thread.
     */
    public class CacheStateChangedListener implements ICatchWificamListener {

        @Override
        public void eventNotify(ICatchEvent event) {
            handler.obtainMessage(EVENT_CACHE_STATE_CHANGED, event.getIntValue1(), 0).sendToTarget();
        }
    }

    public class CacheProgressListener implements ICatchWificamListener {

        @Override
        public void eventNotify(ICatchEvent event) {
            // Scales the event's double value by 100 into arg2, so 0.37 gives 37; arg1 carries the
            // event's int value, which VideoHandler shows.
            int progress = (new Double(event.getDoubleValue1() * 100)).intValue();
            handler.obtainMessage(EVENT_CACHE_PROGRESS_NOTIFY, event.getIntValue1(), progress).sendToTarget();
        }
    }

    public class VideoIsEndListener implements ICatchWificamListener {

        @Override
        public void eventNotify(ICatchEvent event) {
            // Only the message code matters; VideoHandler decides from videoMode whether to reset
            // the player.
            handler.obtainMessage(EVENT_VIDEO_PLAY_COMPLETED, 0, 0).sendToTarget();
        }

    }

    /**
     * Receives playback updates from the frame view and the SDK listeners: seek bar moves, cache
     * state, cache progress, and the end of the video.
     */
    private class VideoHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // seek bar position update
                case GlobalInfo.MESSAGE_UPDATE_VIDEOPB_BAR:
                    seekBar.setProgress(msg.arg1);
                    break;
                case EVENT_CACHE_STATE_CHANGED:
                    if (cacheFlag) {
                        // A value of 1 shows the loading circle and a value of 2 hides it; any
                        // other value changes nothing.
                        if (msg.arg1 == 1) {
                            showLoadingCircle(true);
                            waitForCaching = true;
                        } else if (msg.arg1 == 2) {
                            showLoadingCircle(false);
                            waitForCaching = false;
                        }
                    }
                    break;
                case EVENT_CACHE_PROGRESS_NOTIFY:
                    // Progress is shown only while caching is waited on for an active video, so
                    // late events after a stop are ignored.
                    if (cacheFlag && videoMode != VIDEO_IDLE && waitForCaching) {
                        setLoadingProgress(msg.arg1);
                    }
                    break;
                case EVENT_VIDEO_PLAY_COMPLETED:
                    // Only a playing video is reset; an end event while paused or idle is ignored.
                    // The reset matches StopVideoPlay and also puts the seek bar back to 0.
                    if (videoMode == VIDEO_PLAY) {
                        cacheFlag = false;
                        showLoadingCircle(false);
                        PlayView.setImageResource(R.mipmap.cx_video_play);
                        seekBar.setProgress(0);
                        VideoPlayInfo.setVisibility(View.GONE);
                        pager.setVisibility(View.VISIBLE);
                        videoPlayback.stopPlaybackStream();
                        videoPbMjpgView.stop();
                        videoMode = VIDEO_IDLE;
                    }
                    break;
            }
        }
    }

}
