package com.dalrario.tsixsix.sdk.function;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannotix.sbcapp.SdkApi.FileOperation;
import com.lannotix.wificam.customer.type.ICatchFile;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;

import java.io.File;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the queued camera files, in order, into the phone's download folder
 * (DCIM/Bear Grylls Action Camera/), with a progress dialog whose cancel button stops the queue. A
 * file already in the folder counts as downloaded and is not fetched again, as in the viewer. The
 * caller has checked the free space.
 */
public class PbDownloadManager {
    private static final int DOWNLOAD_PROGRESS_NOTIFY = 1;
    private static final int DOWNLOAD_FILE_DONE = 2;
    private static final int DOWNLOAD_ALL_DONE = 3;
    private static final int DOWNLOAD_CANCELED = 4;

    private Context context;
    private LinkedList<ICatchFile> downloadTaskList;
    private FileOperation fileOperation = FileOperation.getInstance();
    private AlertDialog downloadingDialog;
    private TextView fileNumView;
    private ProgressBar downloadProgressBar;
    private Timer downloadProgressTimer;
    private ExecutorService executor;
    private long totalFileSize;
    /**
     * Bytes of the files finished so far, and the path of the file coming in now; the timer adds
     * that file's length on disk to show the progress of the whole queue.
     */
    private volatile long doneFileSize;
    private volatile String downloadingFilename;
    private volatile boolean isCanceled = false;

    /**
     * The list is not copied: the download thread removes each file from it as it is handled. The
     * total is summed once, here.
     */
    public PbDownloadManager(Context context, LinkedList<ICatchFile> downloadTaskList) {
        this.context = context;
        this.downloadTaskList = downloadTaskList;
        for (ICatchFile file : downloadTaskList) {
            totalFileSize += file.getFileSize();
        }
    }

    /**
     * Shows the progress dialog and starts downloading.
     */
    public void show(Context ctx) {
        // Size label as in the viewer: whole MB, fractions dropped, e.g. 5,767,168 bytes give "5MB".
        int len = ((totalFileSize / 1024 / 1024.0) + "").lastIndexOf(".");
        String size = ((totalFileSize / 1024 / 1024.0) + "").substring(0, len) + "MB";
        downloadingDialog = new AlertDialog.Builder(ctx).create();
        // Back and outside touches do nothing; the dialog closes only through finish, after the
        // queue ends or is canceled.
        downloadingDialog.setCancelable(false);
        downloadingDialog.setCanceledOnTouchOutside(false);
        downloadingDialog.show();
        Window window = downloadingDialog.getWindow();
        window.setContentView(R.layout.cx_download_progress_dialog);
        window.setDimAmount(0);
        fileNumView = (TextView) window.findViewById(R.id.textView2);
        fileNumView.setText(downloadTaskList.size() + " file(S)");
        TextView filesize = (TextView) window.findViewById(R.id.textView3);
        filesize.setText(size);
        downloadProgressBar = (ProgressBar) window.findViewById(R.id.progressBar1);
        downloadProgressBar.setProgress(0);
        RelativeLayout cancel = (RelativeLayout) window.findViewById(R.id.r4);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The queue stops after the file coming in now, which the camera stops at once.
                isCanceled = true;
                fileOperation.cancelDownload();
            }
        });
        // A single thread, so files come one after another.
        executor = Executors.newSingleThreadExecutor();
        executor.submit(new DownloadThread(), null);
        downloadProgressTimer = new Timer();
        // Runs every 500 ms until finish. handler belongs to the looper of the thread that built
        // this object, which must be the main thread because it updates the views.
        downloadProgressTimer.schedule(new DownloadProcessTask(), 0, 500);
    }

    /**
     * Percent of the queue's bytes on the phone, e.g. 1 MB done and 0.5 MB of the next of 3 MB in
     * all gives 50.
     */
    class DownloadProcessTask extends TimerTask {
        @Override
        public void run() {
            long downloaded = doneFileSize;
            // The path is read once into a local, since the download thread may set it to null
            // between the check and new File.
            String filename = downloadingFilename;
            if (filename != null) {
                downloaded += new File(filename).length();
            }
            // A total of 0 shows 100 instead of dividing by zero; the cap keeps files bigger than
            // announced from passing 100.
            int progress = totalFileSize == 0 ? 100 : (int) Math.min(100, downloaded * 100 / totalFileSize);
            handler.obtainMessage(DOWNLOAD_PROGRESS_NOTIFY, progress, 0).sendToTarget();
        }
    }

    class DownloadThread implements Runnable {
        @Override
        public void run() {
            GlobalInfo.getInstance().setDownloadStatus(true);
            String path = Environment.getExternalStorageDirectory().toString() + GlobalInfo.DOWNLOAD_PATH;
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            int failed = 0;
            String canceledFilename = null;
            while (!isCanceled && !downloadTaskList.isEmpty()) {
                // The head stays in the list while it downloads and is removed afterwards.
                ICatchFile file = downloadTaskList.getFirst();
                String filename = path + file.getFileName();
                if (new File(filename).exists()) {
                    MediaRefresh.scanFileAsync(context, filename);
                } else {
                    downloadingFilename = filename;
                    if (fileOperation.downloadFile(file, filename)) {
                        MediaRefresh.scanFileAsync(context, filename);
                    } else if (isCanceled) {
                        canceledFilename = filename;
                    } else {
                        failed++;
                    }
                    // Cleared before the size is added, so the timer never counts this file twice;
                    // at worst the bar lags one tick.
                    downloadingFilename = null;
                }
                // Counted for skipped, failed and canceled files too, so the bar moves past each
                // one.
                doneFileSize += file.getFileSize();
                downloadTaskList.removeFirst();
                handler.obtainMessage(DOWNLOAD_FILE_DONE, downloadTaskList.size(), 0).sendToTarget();
            }
            GlobalInfo.getInstance().setDownloadStatus(false);
            // canceledFilename stays null when the cancel came while no file was downloading, and
            // then nothing is deleted.
            if (isCanceled) {
                handler.obtainMessage(DOWNLOAD_CANCELED, 0, 0, canceledFilename).sendToTarget();
            } else {
                handler.obtainMessage(DOWNLOAD_ALL_DONE, failed, 0).sendToTarget();
            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_PROGRESS_NOTIFY:
                    downloadProgressBar.setProgress(msg.arg1);
                    break;
                case DOWNLOAD_FILE_DONE:
                    // Files still to come.
                    fileNumView.setText(msg.arg1 + " file(S)");
                    break;
                case DOWNLOAD_ALL_DONE:
                    finish();
                    // One failed file is enough for the failure toast, however many others
                    // arrived.
                    if (msg.arg1 > 0) {
                        Toast.makeText(context, context.getString(R.string.cx_download_fail), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, context.getString(R.string.cx_download_to) + " " + GlobalInfo.DOWNLOAD_PATH, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case DOWNLOAD_CANCELED:
                    finish();
                    // The part of the file that was coming in is not kept.
                    if (msg.obj != null) {
                        File fileCancel = new File((String) msg.obj);
                        if (fileCancel.exists()) {
                            fileCancel.delete();
                        }
                    }
                    Toast.makeText(context, context.getString(R.string.dialog_cancel_downloading_succeeded), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private void finish() {
        downloadProgressTimer.cancel();
        downloadingDialog.dismiss();
        executor.shutdown();
    }
}
