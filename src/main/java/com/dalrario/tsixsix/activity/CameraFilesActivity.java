/*
 * Lists the files on the connected camera as a list or a grid, and lets the user pick several to
 * delete or download. onCreate fetches the listing from the camera's playback client, and initView
 * wires up the controls. viewflag (1 for the list, 2 for the grid) and iS_Select_Mode together
 * decide what each click does. In select mode, tapping an item toggles it in SelFileList, and the
 * bottom bar shows the count and total size of the picked files. Deletion runs on a single-thread
 * executor and reports back through processHandler with message 5, which leaves select mode and
 * re-fetches the listing; downloads are handed to PbDownloadManager.
 */
package com.dalrario.tsixsix.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannotix.sbcapp.SdkApi.FileOperation;
import com.lannotix.wificam.customer.ICatchWificamPlayback;
import com.lannotix.wificam.customer.exception.IchCameraModeException;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.lannotix.wificam.customer.exception.IchNoSuchPathException;
import com.lannotix.wificam.customer.exception.IchSocketException;
import com.lannotix.wificam.customer.type.ICatchFile;
import com.lannotix.wificam.customer.type.ICatchFileType;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.adapter.CameraFilesGridViewAdapter;
import com.dalrario.tsixsix.adapter.CameraFilesListViewAdapter;
import com.dalrario.tsixsix.sdk.function.PbDownloadManager;
import com.dalrario.tsixsix.sdk.function.SystemCheckTools;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraFilesActivity extends AppCompatActivity {
    private CameraFilesListViewAdapter mListAdapter;
    /**
     * Built only by RefushGridView, which runs every time the grid is switched on, so it is set
     * whenever viewflag is 2.
     */
    private CameraFilesGridViewAdapter mGridViewAdapter;
    /**
     * Files ticked in select mode, in the order they were ticked. Its size drives the file count,
     * the summed size, and whether the download and delete buttons are enabled.
     */
    private List<ICatchFile> SelFileList = new ArrayList<ICatchFile>();
    /**
     * Queue handed to PbDownloadManager; it is cleared and refilled from SelFileList each time a
     * download is confirmed.
     */
    private LinkedList<ICatchFile> downloadTaskList = new LinkedList<ICatchFile>();
    private FileOperation fileOperation = FileOperation.getInstance();
    private ICatchWificamPlayback photoClient;
    private int width, height;
    ListView mListView;
    GridView mGridView;
    private ArrayList<String> arrFileNames;
    ImageView switcimage, download_image, sel_del_image;
    RelativeLayout ViewSwitch, back, download, sel_del;
    private Boolean iS_Select_Mode = false;
    /**
     * 1 means the list is shown and 2 the grid. The click handlers and ExitSelectMode branch on it
     * to pick the adapter and the checkbox view id.
     */
    private int viewflag = 1;
    TextView photonum, selfilenum, selfilesize;
    LinearLayout NumSizeView;
    private ProgressDialog deleteProgressDialog;
    /**
     * Current listing from the camera. Adapter positions index into it, so markView's
     * fileList.get(position) relies on it being the list the visible adapter was built from.
     */
    private List<ICatchFile> fileList;
    private ExecutorService executor;
    private Resources res;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cx_camera_files_activity);
        res = getResources();
        GlobalInfo.getInstance().setCurrentApp(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pixel size is captured once here and reused by both refresh methods to size the
        // adapters' items.
        width = dm.widthPixels;
        height = dm.heightPixels;
        // A single worker thread, so delete jobs run one at a time in the order they are
        // submitted.
        executor = Executors.newSingleThreadExecutor(); 
        // Assumes GlobalInfo already holds a camera; its playback client serves every listing on
        // this screen.
        photoClient = GlobalInfo.getInstance().getCurrentCamera().getplaybackClient();
        arrFileNames = new ArrayList<String>();
        try {
            // A failed listing only logs the error, and fileList stays null: the screen then
            // shows an empty list and no count.
            fileList = photoClient.listFiles(ICatchFileType.ICH_TYPE_ALL);
            for (ICatchFile file1 : fileList) {
                arrFileNames.add(file1.getFileName());
            }
        } catch (IchSocketException e) {
            e.printStackTrace();
        } catch (IchCameraModeException e) {
            e.printStackTrace();
        } catch (IchNoSuchPathException e) {
            e.printStackTrace();
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }
        initView();
    }

    public void initView() {
        NumSizeView = (LinearLayout) findViewById(R.id.bottom_menu);
        selfilenum = (TextView) findViewById(R.id.filenum0);
        selfilesize = (TextView) findViewById(R.id.filesize0);
        // The count and size bar stays hidden until select mode is entered.
        NumSizeView.setVisibility(View.GONE);

        photonum = (TextView) findViewById(R.id.count);
        if (fileList != null) {
            photonum.setText("" + fileList.size());
        }

        sel_del_image = (ImageView) findViewById(R.id.sel);
        download_image = (ImageView) findViewById(R.id.share0);
        // The download button appears only in select mode.
        download_image.setVisibility(View.GONE);

        switcimage = (ImageView) findViewById(R.id.sw);
        ViewSwitch = (RelativeLayout) findViewById(R.id.swit);
        // Toggles between list and grid. In select mode it first leaves that mode, so the new view
        // never starts with ticked items. In both cases the newly shown view is re-fetched from
        // the camera and the bottom bar is reset.
        ViewSwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!iS_Select_Mode) {
                    if (viewflag == 1) {
                        viewflag = 2;
                        switcimage.setImageResource(R.mipmap.cx_gridview);
                        mListView.setVisibility(View.GONE);
                        mGridView.setVisibility(View.VISIBLE);
                        iS_Select_Mode = false;
                        RefushGridView();
                    } else {
                        viewflag = 1;
                        switcimage.setImageResource(R.mipmap.cx_listview);
                        mGridView.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        RefushListView();
                    }
                } else {
                    ExitSelectMode();
                    if (viewflag == 1) {
                        viewflag = 2;
                        switcimage.setImageResource(R.mipmap.cx_gridview);
                        mListAdapter.setIsShowDelete(false);
                        SelFileList.clear();
                        mListView.setVisibility(View.GONE);
                        mGridView.setVisibility(View.VISIBLE);
                        RefushGridView();
                    } else {
                        viewflag = 1;
                        switcimage.setImageResource(R.mipmap.cx_listview);
                        mGridView.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        mGridViewAdapter.setIsShowDelete(false);
                        SelFileList.clear();
                        RefushListView();
                    }
                }
                selfilenum.setText("0 file(s)");
                selfilesize.setText("0 MB");
                NumSizeView.setVisibility(View.GONE);
            }
        });
        back = (RelativeLayout) findViewById(R.id.back);
        // Back leaves select mode first and closes the screen only when nothing is being selected;
        // onBackPressed applies the same rule to the system key.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (iS_Select_Mode) {
                    ExitSelectMode();
                } else {
                    finish();
                }
            }
        });
        sel_del = (RelativeLayout) findViewById(R.id.select);
        sel_del.setOnClickListener(new View.OnClickListener() {
            // The first press enters select mode with the delete button disabled until something
            // is ticked. Later presses, once it is enabled, ask to delete the ticked files.
            public void onClick(View v) {
                if (!iS_Select_Mode) {
                    iS_Select_Mode = true;
                    sel_del.setClickable(false);
                    download_image.setVisibility(View.VISIBLE);
                    download_image.setImageResource(R.mipmap.cx_download);
                    download.setClickable(false);
                    photonum.setVisibility(View.INVISIBLE);
                    sel_del_image.setImageResource(R.mipmap.cx_bin_d);
                    NumSizeView.setVisibility(View.VISIBLE);
                    if (viewflag == 1) {
                        mListAdapter.setIsShowDelete(true);
                    } else {
                        mGridViewAdapter.setIsShowDelete(true);
                    }
                } else {
                    DeleteFiles();
                }
            }
        });
        download = (RelativeLayout) findViewById(R.id.contents);
        download.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DownloadFiles();
            }
        });
        // setOnClickListener makes a view clickable again, so this call must follow it to keep
        // download disabled until a file is ticked.
        download.setClickable(false);

        mListView = (ListView) findViewById(R.id.listView1);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // In select mode a tap toggles the file and recomputes the bar; otherwise it opens
                // the viewer at the tapped position.
                if (iS_Select_Mode) {
                    markView(view, position);
                    long Filesize = 0;
                    selfilenum.setText(SelFileList.size() + " file(s)");
                    if (SelFileList.size() != 0) {
                        for (int i = 0; i < SelFileList.size(); i++) {
                            Filesize += SelFileList.get(i).getFileSize();
                        }
                        // Integer division first gives whole kilobytes, then the double division
                        // gives megabytes, and the string is cut two characters after the point.
                        // Example: 5,767,168 bytes gives 5632 KB, then 5.5; in "5.5" the point is
                        // at index 1, so len is 4, and "5.500" is cut to "5.50". The appended "00"
                        // keeps substring in range when the number has fewer than two decimals.
                        int len = (Filesize / 1024 / 1024.0 + "").lastIndexOf(".") + 3;
                        String size = (Filesize / 1024 / 1024.0 + "00").substring(0, len);
                        selfilesize.setText(size + " MB");
                    } else {
                        selfilesize.setText("0 MB");
                    }
                    // Download and delete are enabled only while at least one file is ticked.
                    if (SelFileList.size() != 0) {
                        download.setClickable(true);
                        download_image.setImageResource(R.mipmap.cx_download_h);
                    } else {
                        download.setClickable(false);
                        download_image.setImageResource(R.mipmap.cx_download);
                    }
                    if (SelFileList.size() > 0) {
                        sel_del.setClickable(true);
                        sel_del_image.setImageResource(R.mipmap.cx_bin);
                    } else {
                        sel_del.setClickable(false);
                        sel_del_image.setImageResource(R.mipmap.cx_bin_d);
                    }
                } else {
                    Intent intent2 = new Intent();
                    intent2.putExtra("curfilePosition", position);
                    intent2.setClass(CameraFilesActivity.this, CameraPhotoViewActivity.class);
                    startActivity(intent2);
                }
            }

        });

        // The adapter takes the names as an array, in the same order as fileList.
        String[] FileArr = new String[arrFileNames.size()];
        String[] FileArr1 = arrFileNames.toArray(FileArr);
        Configuration newConfig = getResources().getConfiguration();
        // Passes whichever dimension is the screen's short side: the height in landscape and the
        // width in portrait. For example, it passes 1080 for a 1920x1080 display either way.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mListAdapter = new CameraFilesListViewAdapter(this, 0, FileArr1, mListView,
                    fileList, photoClient, height);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mListAdapter = new CameraFilesListViewAdapter(this, 0, FileArr1, mListView,
                    fileList, photoClient, width);
        }
        mListView.setAdapter(mListAdapter);
        mListView.setVisibility(View.VISIBLE);
        mGridView = (GridView) findViewById(R.id.gridView1);//getting grid view

        // Repeats the list's tap logic for the grid; only the checkbox view id used by markView
        // differs, chosen from viewflag.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (iS_Select_Mode) {
                    markView(view, position);
                    long Filesize = 0;
                    selfilenum.setText(SelFileList.size() + " file(s)");
                    if (SelFileList.size() != 0) {
                        for (int i = 0; i < SelFileList.size(); i++) {
                            Filesize += SelFileList.get(i).getFileSize();
                        }
                        int len = (Filesize / 1024 / 1024.0 + "").lastIndexOf(".") + 3;
                        String size = (Filesize / 1024 / 1024.0 + "00").substring(0, len);
                        selfilesize.setText(size + " MB");
                    } else {
                        selfilesize.setText("0 MB");
                    }
                    if (SelFileList.size() != 0) {
                        download.setClickable(true);
                        download_image.setImageResource(R.mipmap.cx_download_h);
                    } else {
                        download.setClickable(false);
                        download_image.setImageResource(R.mipmap.cx_download);
                    }
                    if (SelFileList.size() > 0) {
                        sel_del.setClickable(true);
                        sel_del_image.setImageResource(R.mipmap.cx_bin);
                    } else {
                        sel_del.setClickable(false);
                        sel_del_image.setImageResource(R.mipmap.cx_bin_d);
                    }
                } else {
                    Intent intent2 = new Intent();
                    intent2.putExtra("curfilePosition", position);
                    intent2.setClass(CameraFilesActivity.this, CameraPhotoViewActivity.class);
                    startActivity(intent2);
                }
            }
        });
        // The list is the starting view, matching viewflag 1. The grid gets its adapter only when
        // it is first switched to.
        mGridView.setVisibility(View.GONE);
    }

    /**
     * Returns every select-mode control to its browsing state. sel_del is made clickable again so
     * the next press re-enters select mode, and the visible view's adapter is told to hide its
     * checkboxes and redraw. Clearing SelFileList here also ends any selection that was kept after
     * a download.
     */
    public void ExitSelectMode() {
        iS_Select_Mode = false;
        download_image.setVisibility(View.INVISIBLE);
        download.setClickable(false);
        photonum.setVisibility(View.VISIBLE);
        sel_del.setClickable(true);
        sel_del_image.setImageResource(R.mipmap.cx_pb_check);
        if (viewflag == 1) {
            mListAdapter.setIsShowDelete(false);
            mListAdapter.notifyDataSetChanged();
        } else {
            mGridViewAdapter.setIsShowDelete(false);
            mGridViewAdapter.notifyDataSetChanged();
        }
        SelFileList.clear();
        selfilenum.setText("0 file(s)");
        selfilesize.setText("0 MB");
        NumSizeView.setVisibility(View.GONE);
    }

    /**
     * Toggles whether the file at position is in SelFileList and swaps the checkbox image to
     * match. The list row and the grid cell keep that image under different ids, hence the
     * viewflag test.
     */
    private void markView(View view, int position) {
        ImageView image;
        if (viewflag == 1) {
            image = (ImageView) view.findViewById(R.id.imagechoose);
        } else {
            image = (ImageView) view.findViewById(R.id.imageView1);
        }
        if (SelFileList.contains(fileList.get(position))) {
            SelFileList.remove(fileList.get(position));
            image.setImageResource(R.mipmap.cx_image_unconfirm);
        } else {
            SelFileList.add(fileList.get(position));
            image.setImageResource(R.mipmap.cx_image_confirm);
        }
    }

    /**
     * The positive button is labelled cancel and only closes the dialog; the negative button,
     * labelled delete, starts deletion. The progress dialog cannot be cancelled, which keeps the
     * user from changing the selection while DeleteThread iterates it. It closes when message 5
     * arrives.
     */
    public void DeleteFiles() {
        String sNumberFormat = getResources().getString(R.string.cx_confirm_delete_files);
        CharSequence what = String.format(sNumberFormat, SelFileList.size());
        AlertDialog.Builder builder = new AlertDialog.Builder(CameraFilesActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setCancelable(false);
        builder.setMessage(what);
        builder.setPositiveButton(res.getString(R.string.gallery_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(res.getString(R.string.gallery_delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteProgressDialog = new ProgressDialog(CameraFilesActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                deleteProgressDialog.setCancelable(false);
                deleteProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                deleteProgressDialog.setTitle(res.getString(R.string.dialog_deleting));
                deleteProgressDialog.show();
                executor.submit(new DeleteThread(), null);

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void DownloadFiles() {
        // Sums the selection in bytes and truncates it to whole megabytes (3,500,000 bytes gives
        // 3). The download is refused when getSDFreeSize() is at or below that number.
        long totalFileSize = 0;
        for (int ii = 0; ii < SelFileList.size(); ii++) {
            totalFileSize += SelFileList.get(ii).getFileSize();
        }
        totalFileSize = totalFileSize / 1024 / 1024;
        if (SystemCheckTools.getSDFreeSize() <= totalFileSize) {
            Toast.makeText(CameraFilesActivity.this, R.string.dialog_card_full, Toast.LENGTH_LONG).show();
        } else {
            String sNumberFormat = getResources().getString(R.string.cx_download_files);
            CharSequence what = String.format(sNumberFormat, SelFileList.size());
            AlertDialog.Builder builder = new AlertDialog.Builder(CameraFilesActivity.this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setCancelable(false);
            builder.setMessage(what);
            builder.setPositiveButton(res.getString(R.string.gallery_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(res.getString(R.string.gallery_download), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The queue is rebuilt from the current selection, so a confirmed download
                    // never repeats an earlier one's files. Select mode stays on afterwards.
                    downloadTaskList.clear();
                    for (int ii = 0; ii < SelFileList.size(); ii++) {
                        downloadTaskList.addLast(SelFileList.get(ii));
                    }
                    PbDownloadManager pbDownloadManager = new PbDownloadManager(CameraFilesActivity.this, downloadTaskList);
                    pbDownloadManager.show(CameraFilesActivity.this);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and may touch views. Message 5 means DeleteThread has finished: the spinner closes, select
     * mode ends, and the visible view is re-fetched so deleted files disappear.
     */
    Handler processHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    deleteProgressDialog.dismiss();
                    ExitSelectMode();
                    if (viewflag == 1) {
                        RefushListView();
                    } else {
                        RefushGridView();
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Posts a message built from the four values to processHandler; this is how the worker thread
     * reaches the UI thread.
     */
    private void sendOkMsg(int msgType, int arg1, int arg2, Object msgObject) {
        processHandler.obtainMessage(msgType, arg1, arg2, msgObject).sendToTarget();
    }

    /***************delete file**************************/
    class DeleteThread implements Runnable {
        public void run() {
            // Runs on the executor thread. SelFileList is cleared only after message 5 is handled,
            // so this loop sees the whole selection and deletes each file in turn.
            for (ICatchFile f : SelFileList) {
                fileOperation.deleteFile(f);
            }
            sendOkMsg(5, 0, 0, null);
        }
    }

    /**********************refresh list or grid view*********************/
    private void RefushListView() {
        // If listing fails, the previous fileList is kept and the count is left as it was.
        try {
            fileList = photoClient.listFiles(ICatchFileType.ICH_TYPE_ALL);
        } catch (IchSocketException e) {
            e.printStackTrace();
        } catch (IchCameraModeException e) {
            e.printStackTrace();
        } catch (IchNoSuchPathException e) {
            e.printStackTrace();
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }
        if (fileList != null) {
            photonum.setText("" + fileList.size());
        }
        // A new adapter is built over the refreshed listing rather than updating the old one in
        // place. Like initView, it is given the short side of the screen.
        mListAdapter = null;
        mListAdapter = new CameraFilesListViewAdapter(this, 0, null, mListView,
                fileList, photoClient, Math.min(width, height));
        mListView.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();
        mListAdapter.notifyDataSetInvalidated();
        mListView.invalidate();
    }

    /**
     * Same steps as RefushListView, but for the grid; the grid adapter receives both screen
     * dimensions instead of just the short side.
     */
    private void RefushGridView() {
        try {
            fileList = photoClient.listFiles(ICatchFileType.ICH_TYPE_ALL);
        } catch (IchSocketException e) {
            e.printStackTrace();
        } catch (IchCameraModeException e) {
            e.printStackTrace();
        } catch (IchNoSuchPathException e) {
            e.printStackTrace();
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }
        if (fileList != null) {
            photonum.setText("" + fileList.size());
        }
        mGridViewAdapter = null;
        mGridViewAdapter = new CameraFilesGridViewAdapter(this, 0, null, mGridView,
                fileList, photoClient, width, height);
        mGridView.setAdapter(mGridViewAdapter);
        mGridViewAdapter.notifyDataSetChanged();
        mGridViewAdapter.notifyDataSetInvalidated();
        mGridView.invalidate();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * shutdown lets a delete that was already submitted run to the end but accepts no new jobs.
     */
    protected void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }

    /**
     * Re-fetches the shown view when the activity comes back from the background, such as
     * returning from the viewer, so the count and items match the camera.
     */
    protected void onRestart() {
        super.onRestart();
        if (viewflag == 1) {
            RefushListView();
        } else {
            RefushGridView();
        }
    }

    public void onBackPressed() {
        if (iS_Select_Mode) {
            ExitSelectMode();
        } else {
            super.onBackPressed();
        }
    }
}
