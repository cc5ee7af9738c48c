/*
 * Lists one camera file type from the camera's playback client in a ListView or a GridView, and
 * lets the user view, select, download or delete those files. Outside select mode a tap opens
 * CameraPhotoViewActivity; inside it, markView toggles files into SelFileList and the listeners
 * refresh the counters and the host activity's download and delete buttons. Download checks free
 * space and hands the selection to PbDownloadManager; delete runs DeleteThread on a single-thread
 * executor, which posts message 5 so processHandler leaves select mode and relists. Setup order is
 * newInstance arguments, onCreate, binding in onCreateView, then onViewCreated, which makes the
 * first listing.
 */
package com.dalrario.tsixsix.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannotix.sbcapp.SdkApi.FileOperation;
import com.lannotix.wificam.customer.ICatchWificamPlayback;
import com.lannotix.wificam.customer.exception.IchCameraModeException;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.lannotix.wificam.customer.exception.IchNoSuchPathException;
import com.lannotix.wificam.customer.exception.IchSocketException;
import com.lannotix.wificam.customer.type.ICatchFile;
import com.lannotix.wificam.customer.type.ICatchFileType;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.activity.BaseFilesNewActivity;
import com.dalrario.tsixsix.activity.CameraPhotoViewActivity;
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

/**
 * viewflag and iS_Select_Mode come from BaseSubFilesFragment; overriding their setters makes a
 * mode or view change also update the views, the adapters and the host activity.
 */
public class SubCameraFilesFragment extends BaseSubFilesFragment {
    @BindView(R.id.listView1)
    ListView mListView;
    @BindView(R.id.gridView1)
    GridView mGridView;
    @BindView(R.id.bottom_menu)
    LinearLayout NumSizeView;
    @BindView(R.id.filenum0)
    TextView selfilenum;
    @BindView(R.id.filesize0)
    TextView selfilesize;
    /**
     * Both adapters are replaced by a new instance each time their view is relisted, so state held
     * in an adapter does not outlive a refresh.
     */
    private CameraFilesListViewAdapter mListAdapter;
    private CameraFilesGridViewAdapter mGridViewAdapter;
    /**
     * Only loadNewData adds to this list, appending the names from each listing without clearing
     * earlier ones.
     */
    private ArrayList<String> arrFileNames;
    /**
     * Screen pixels read in onCreate; the list adapter gets the shorter side, the grid adapter
     * gets both, and onConfigurationChanged uses them for column counts.
     */
    private int width, height;
    private FileOperation fileOperation = FileOperation.getInstance();
    /**
     * Latest camera listing; item positions in both click listeners and in markView index into it.
     * A failed listing leaves the previous value, which is null before the first success.
     */
    private List<ICatchFile> fileList;
    private ICatchWificamPlayback photoClient;
    Resources res;
    /**
     * Created anew for each confirmed delete and dismissed when message 5 arrives.
     */
    private ProgressDialog deleteProgressDialog;
    /**
     * Delete completion arrives here from the executor thread through sendOkMsg, so the view work
     * in handleMessage runs on this handler's looper rather than on the worker.
     */
    Handler processHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // DeleteThread posts 5 after it has walked the whole selection; leaving select
                // mode clears SelFileList, then relisting the shown view drops the deleted files.
                case 5:
                    deleteProgressDialog.dismiss();
                    ExitSelectMode();
                    if (viewflag==1)
                        RefushListView();
                    else
                        RefushGridView();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
    /**
     * Reused for every download: cleared and refilled from the selection when the user confirms,
     * then given to PbDownloadManager.
     */
    private LinkedList<ICatchFile> downloadTaskList = new LinkedList<ICatchFile>();
    /**
     * Current selection, toggled by markView and cleared whenever select mode ends; DeleteThread
     * reads it on the executor thread.
     */
    private List<ICatchFile> SelFileList = new ArrayList<ICatchFile>();
    /**
     * Page position from the arguments, sent along with each file count to the host activity's
     * notifyFileNum.
     */
    int index;
    /**
     * Single thread, so delete batches run one at a time in submission order; created in onCreate
     * and shut down in onDestroy.
     */
    ExecutorService executor;
    /**
     * File type from the arguments; it picks what listFiles returns and is passed to the viewer.
     */
    ICatchFileType type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is not declared in this class, so it comes from a superclass.
        rootView = inflater.inflate(R.layout.fragment_file_list, container, false);
        // Fills the @BindView fields; they stay null until this runs, so anything that touches
        // them must come after onCreateView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }
    /**
     * With a selection both labels turn white, with none both use setting_overlay; the two
     * conditions are written the opposite way round but give the same colour for a given flag.
     */
    private void changedColorForFileSizeView(boolean hasSelection){
        selfilenum.setTextColor(res.getColor(hasSelection ? R.color.white : R.color.setting_overlay));
        selfilesize.setTextColor(res.getColor(!hasSelection ? R.color.setting_overlay : R.color.white));
    }
    @Override
    public void DownloadFiles() {
        // Sums the selected sizes in bytes, then converts to whole MB by integer division, e.g.
        // three files of 1572864 bytes give 4718592 bytes, which is 4.5 MB, cut to 4.
        long totalFileSize=0;
        int ii;
        for(ii=0;ii<SelFileList.size();ii++)
            totalFileSize=totalFileSize+SelFileList.get(ii).getFileSize();
        totalFileSize=totalFileSize/1024/1024;
        // The download goes on only when the reported free size is above the total; an equal value
        // already shows the card-full toast.
        if((SystemCheckTools.getSDFreeSize())<=totalFileSize)
        {
            Toast.makeText(getContext(),R.string.dialog_card_full,
                    Toast.LENGTH_LONG).show();
        }
        else
        {
            String sNumberFormat=getResources().getString(R.string.cx_download_files);
            // The format string receives the number of selected files.
            CharSequence what = String.format(sNumberFormat,SelFileList.size());
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),
                    AlertDialog.THEME_HOLO_LIGHT);
            builder.setCancelable(false);
            builder.setMessage(what);
            // The positive button cancels and the negative button starts the download, so each
            // role sits on the opposite kind of button.
            builder.setPositiveButton(res.getString(R.string.gallery_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.setNegativeButton(
                    res.getString(R.string.gallery_download),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Clearing first keeps an earlier batch out of this one; the manager
                            // receives this same list object.
                            downloadTaskList.clear();
                            int ii;
                            for(ii=0;ii<SelFileList.size();ii++)
                                downloadTaskList.addLast(SelFileList.get(ii));
                            PbDownloadManager pbDownloadManager=new PbDownloadManager(getContext(),downloadTaskList);
                            pbDownloadManager.show(getContext());
                        }
                    });

            builder.create().show();
        }
    }

    @Override
    public void DeleteFiles() {
        String sNumberFormat=getResources().getString(R.string.cx_confirm_delete_files);
        // Same confirm pattern as DownloadFiles: the positive button cancels, the negative one
        // deletes.
        CharSequence what = String.format(sNumberFormat,SelFileList.size());
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),
                AlertDialog.THEME_HOLO_LIGHT);
        builder.setCancelable(false);
        builder.setMessage(what);
        builder.setPositiveButton(res.getString(R.string.gallery_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton(
                res.getString(R.string.gallery_delete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A non-cancelable spinner covers the screen until message 5 dismisses it.
                        deleteProgressDialog = new ProgressDialog(getContext(),
                                AlertDialog.THEME_HOLO_LIGHT);
                        deleteProgressDialog.setCancelable(false);
                        deleteProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        deleteProgressDialog.setTitle(res.getString(R.string.dialog_deleting));
                        deleteProgressDialog.show();
                        // The deletes run off the UI thread; with a single-thread executor, a
                        // second confirm waits until the first batch ends.
                        executor.submit(new DeleteThread(), null);
                    }
                });

        builder.create().show();
    }
    /**
     * Deletes each selected file in list order, checks no outcome of deleteFile, and posts 5 once
     * the loop ends.
     */
    class DeleteThread implements Runnable {

        public void run() {
            for (ICatchFile f : SelFileList) {
                fileOperation.deleteFile(f);
            }
            sendOkMsg(5,0,0,null);
        }
    }
    /**
     * obtainMessage takes a pooled Message bound to processHandler and sendToTarget queues it
     * there, so the calling thread never touches views.
     */
    private void sendOkMsg(int what, int arg1, int arg2, Object obj) {
        processHandler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
    }
    /**
     * Ends select mode from inside the fragment: hides the shown adapter's markers, empties
     * SelFileList, resets the counters, hides the bottom bar and tells the host activity. Unlike
     * setiS_Select_Mode(false), it does not set the bin image itself.
     */
    public void ExitSelectMode()
    {
        iS_Select_Mode=false;
        if (viewflag==1) {
            // Only the adapter of the view now shown is reset, chosen by viewflag.
            mListAdapter.setIsShowDelete(false);
            mListAdapter.notifyDataSetChanged();
        }else{
            mGridViewAdapter.setIsShowDelete(false);
            mGridViewAdapter.notifyDataSetChanged();
        }
        this.SelFileList.clear();
        selfilenum.setText("0 file(s)");
        selfilesize.setText("0 MB");
        NumSizeView.setVisibility(View.GONE);

        // When the host is not a BaseFilesNewActivity, nothing is notified.
        if (getActivity() instanceof BaseFilesNewActivity){
            BaseFilesNewActivity tCameraFilesNewActivity=(BaseFilesNewActivity)getActivity();
            tCameraFilesNewActivity.notifyExitSelectMode();
        }


    }

    @Override
    public Boolean getiS_Select_Mode() {
        return iS_Select_Mode;
    }

    @Override
    public void setiS_Select_Mode(Boolean iS_Select_Mode) {
        // The UI work runs only on a change of mode; the field is stored in every case below.
        if ( iS_Select_Mode != this.iS_Select_Mode) {
            // Entering select mode with nothing picked yet: download and delete become unclickable
            // with their inactive images, the shown adapter draws markers and the bottom bar with
            // the counters appears.
            if (iS_Select_Mode){
                ((BaseFilesNewActivity)getActivity()).getDownload_image().setImageResource(R.mipmap.cx_download);
                ((BaseFilesNewActivity)getActivity()).getDownload().setClickable(false);
                ((BaseFilesNewActivity)getActivity()).getDeleteFileBtn().setClickable(false);
                ((BaseFilesNewActivity)getActivity()).getSel_del_image().setImageResource(R.mipmap.cx_bin_d);
                if (viewflag==1)
                    mListAdapter.setIsShowDelete(true);
                else
                    mGridViewAdapter.setIsShowDelete(true);
                NumSizeView.setVisibility(View.VISIBLE);

            }else{
                ((BaseFilesNewActivity)getActivity()).getSel_del_image().setImageResource(R.mipmap.cx_pb_check);
                if (viewflag==1) {
                    mListAdapter.setIsShowDelete(false);
                    mListAdapter.notifyDataSetChanged();
                }else{
                    mGridViewAdapter.setIsShowDelete(false);
                    mGridViewAdapter.notifyDataSetChanged();
                }
                this.SelFileList.clear();
                selfilenum.setText("0 file(s)");
                selfilesize.setText("0 MB");
                NumSizeView.setVisibility(View.GONE);
            }

        }

        this.iS_Select_Mode = iS_Select_Mode;
    }

    @Override
    public int getViewflag() {
        return viewflag;
    }

    /**
     * Switching list and grid rebuilds the new view from the camera; select mode is left first,
     * so the selection and its counters are cleared with the view they belong to.
     */
    @Override
    public void setViewflag(int viewflag) {
        if(this.viewflag !=viewflag){
            // ExitSelectMode sets the flag to false, so the branch below runs on every real
            // switch.
            if (iS_Select_Mode)
                ExitSelectMode();
            if (!iS_Select_Mode){

                // A value of 2 selects the grid; any other value falls to the list.
                if (viewflag == 2){
                    mListView.setVisibility(View.GONE);
                    mGridView.setVisibility(View.VISIBLE);

                    iS_Select_Mode=false;
                    RefushGridView();
                }else{
                    mGridView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    RefushListView();
                }
            }


            // The counters are reset here even when select mode was already off.
            selfilenum.setText("0 file(s)");
            selfilesize.setText("0 MB");
            NumSizeView.setVisibility(View.GONE);
        }

        // Stored after the refresh; RefushListView and RefushGridView do not read viewflag, so the
        // order does not change what they list.
        this.viewflag = viewflag;

    }

    /**
     * Asks the camera for all files of type on the calling thread, builds a fresh list adapter
     * over the result and reports the count. A listing failure is only printed, and the adapter is
     * then built over the previous fileList.
     */
    private void RefushListView() {
        try {
            fileList = photoClient.listFiles(type);
        } catch (IchSocketException e) {
            e.printStackTrace();
        } catch (IchCameraModeException e) {
            e.printStackTrace();
        } catch (IchNoSuchPathException e) {
            e.printStackTrace();
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }
        mListAdapter = null;
        mListAdapter = new CameraFilesListViewAdapter(getContext(), 0,
                null, mListView, fileList, photoClient, Math.min(width, height));
        mListView.setAdapter(mListAdapter);
        // The count is reported only when the host is a BaseFilesNewActivity and a listing exists.
        if (getActivity() instanceof BaseFilesNewActivity){
            if (fileList != null){
                BaseFilesNewActivity tBaseFilesNewActivity=(BaseFilesNewActivity)getActivity();
                tBaseFilesNewActivity.notifyFileNum(index,fileList.size());
            }
        }


    }

    @Override
    public void RefushFiles() {
        if (viewflag==1)
            RefushListView();
        else
            RefushGridView();
    }

    /**
     * Toggles file i in SelFileList and swaps its tick image; the image id depends on whether the
     * list row layout or the grid cell layout is shown. Membership goes through List.contains,
     * which relies on ICatchFile.equals.
     */
    private void markView(View v, int i) {
        ImageView image;
        if(viewflag==1)
            image = (ImageView) v.findViewById(R.id.imagechoose);
        else
            image = (ImageView) v.findViewById(R.id.imageView1);
        if (SelFileList.contains(fileList.get(i))) {
            SelFileList.remove(fileList.get(i));
            image.setImageResource(R.mipmap.cx_image_unconfirm);
        } else {
            SelFileList.add(fileList.get(i));
            image.setImageResource(R.mipmap.cx_image_confirm);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In select mode a tap toggles the file and rebuilds every selection display from
                // SelFileList; the counter shows the size after the toggle.
                if (iS_Select_Mode) {

                    markView(view, position);
                    // The total is recomputed from the whole selection on each tap rather than
                    // adjusted by the tapped file.
                    long Filesize = 0;
                    selfilenum.setText(SelFileList.size() + " file(s)");
                    if (SelFileList.size() != 0) {
                        for (int i = 0; i < SelFileList.size(); i++)
                            Filesize = Filesize
                                    + (SelFileList.get(i)).getFileSize();
                        // cut the MB value to two decimals
                        int len = ((Filesize / 1024 / 1024.0) + "")
                                .lastIndexOf(".") + 3;
                        // Filesize / 1024 is long division, so bytes below a whole KB drop before
                        // the / 1024.0. Example: 3500000 bytes gives 3417, then 3.3369140625; the
                        // dot is at index 1, so len is 4 and the cut string reads 3.33, truncated,
                        // not rounded. The appended 00 pads short values: 1572864 bytes gives 1.5,
                        // padded to 1.500, cut to 1.50.
                        String size = ((Filesize / 1024 / 1024.0) + "00")
                                .substring(0, len);
                        selfilesize.setText(size + " MB");
                    } else {
                        selfilesize.setText("0 MB");
                    }
                    // Download is made clickable only while at least one file is selected.
                    if (SelFileList.size() != 0) {
                        ((BaseFilesNewActivity) getActivity()).getDownload()
                                .setClickable(true);
                        ((BaseFilesNewActivity) getActivity())
                                .getDownload_image().setImageResource(R.mipmap.cx_download_h);
                    } else {
                        ((BaseFilesNewActivity) getActivity()).getDownload()
                                .setClickable(false);
                        ((BaseFilesNewActivity) getActivity())
                                .getDownload_image().setImageResource(R.mipmap.cx_download);
                    }
                    // Delete and the label colours follow the same rule as download.
                    if (SelFileList.size() > 0) {

                        ((BaseFilesNewActivity) getActivity())
                                .getDeleteFileBtn().setClickable(true);
                        ((BaseFilesNewActivity) getActivity())
                                .getSel_del_image().setImageResource(R.mipmap.cx_bin);
                        changedColorForFileSizeView(true);
                    } else {

                        ((BaseFilesNewActivity) getActivity())
                                .getDeleteFileBtn().setClickable(false);
                        ((BaseFilesNewActivity) getActivity())
                                .getSel_del_image().setImageResource(R.mipmap.cx_bin_d);
                        changedColorForFileSizeView(false);
                    }
                } else {
                    // Outside select mode the tap opens CameraPhotoViewActivity with the file type
                    // and the tapped position.
                    Intent intent2 = new Intent();
                    intent2.putExtra("type", type);
                    intent2.putExtra("curfilePosition", position);
                    intent2.setClass(getContext(), CameraPhotoViewActivity.class);
                    startActivity(intent2);
                }
            }
        });
        // Both listeners are set before the first listing; the list starts shown and the grid
        // hidden, matching viewflag 1.
        mListView.setVisibility(View.VISIBLE);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (iS_Select_Mode) {

                    // Same handling as the list listener; markView picks the grid cell's image id
                    // because viewflag is 2 while the grid is shown.
                    markView(view, position);
                    long Filesize = 0;
                    selfilenum.setText(SelFileList.size() + " file(s)");
                    if (SelFileList.size() != 0) {
                        for (int i = 0; i < SelFileList.size(); i++)
                            Filesize = Filesize
                                    + (SelFileList.get(i)).getFileSize();
                        // cut the MB value to two decimals
                        int len = ((Filesize / 1024 / 1024.0) + "")
                                .lastIndexOf(".") + 3;
                        String size = ((Filesize / 1024 / 1024.0) + "00")
                                .substring(0, len);
                        selfilesize.setText(size + " MB");
                    } else {
                        selfilesize.setText("0 MB");
                    }

                    if (SelFileList.size() != 0) {
                        ((BaseFilesNewActivity) getActivity()).getDownload()
                                .setClickable(true);
                        ((BaseFilesNewActivity) getActivity())
                                .getDownload_image().setImageResource(R.mipmap.cx_download_h);
                    } else {
                        ((BaseFilesNewActivity) getActivity()).getDownload()
                                .setClickable(false);
                        ((BaseFilesNewActivity) getActivity())
                                .getDownload_image().setImageResource(R.mipmap.cx_download);
                    }
                    if (SelFileList.size() > 0) {

                        ((BaseFilesNewActivity) getActivity())
                                .getDeleteFileBtn().setClickable(true);
                        ((BaseFilesNewActivity) getActivity())
                                .getSel_del_image().setImageResource(R.mipmap.cx_bin);
                        changedColorForFileSizeView(true);
                    } else {

                        ((BaseFilesNewActivity) getActivity())
                                .getDeleteFileBtn().setClickable(false);
                        ((BaseFilesNewActivity) getActivity())
                                .getSel_del_image().setImageResource(R.mipmap.cx_bin_d);
                        changedColorForFileSizeView(false);
                    }
                } else {
                    Intent intent2 = new Intent();
                    intent2.putExtra("curfilePosition", position);
                    intent2.putExtra("type", type);
                    // setClass only uses the Context for its package name, so the app context here
                    // reaches the same activity as getContext does in the list listener.
                    intent2.setClass(GlobalInfo.getInstance().getCurrentApp(),
                            CameraPhotoViewActivity.class);
                    startActivity(intent2);

                }
            }

        });

        mGridView.setVisibility(View.GONE);

        // First listing, made once the views are bound and both listeners are set.
        RefushListView();

    }

    /**
     * Same steps as RefushListView, but the grid adapter receives both the width and the height.
     */
    private void RefushGridView() {
        try {
            fileList = photoClient.listFiles(type);
        } catch (IchSocketException e) {
            e.printStackTrace();
        } catch (IchCameraModeException e) {
            e.printStackTrace();
        } catch (IchNoSuchPathException e) {
            e.printStackTrace();
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }
        mGridViewAdapter = null;
        mGridViewAdapter = new CameraFilesGridViewAdapter(getContext(), 0,
                null, mGridView, fileList, photoClient, width, height);
        mGridView.setAdapter(mGridViewAdapter);
        if (getActivity() instanceof BaseFilesNewActivity){
            if (fileList != null){
                BaseFilesNewActivity tBaseFilesNewActivity=(BaseFilesNewActivity)getActivity();
                tBaseFilesNewActivity.notifyFileNum(index,fileList.size());
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape column count is the long side divided by a quarter of the short side, e.g.
        // 1080x1920 gives 1920 / 270 = 7; max and min keep this independent of the orientation in
        // which width and height were read. Other orientations leave the count as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mGridView.setNumColumns(Math.max(height, width)
                    / (Math.min(height, width) / 4));
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mGridView.setNumColumns(4);
        }

    }


    /**
     * Relists the camera files, appends their names to arrFileNames and reports the count, without
     * touching either adapter.
     */
    public void loadNewData() {
        try {
            fileList = photoClient.listFiles(type);
            for (ICatchFile file : fileList) {
                arrFileNames.add(file.getFileName());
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
        if (getActivity() instanceof BaseFilesNewActivity){
            if (fileList != null){
                BaseFilesNewActivity tBaseFilesNewActivity=(BaseFilesNewActivity)getActivity();
                tBaseFilesNewActivity.notifyFileNum(index,fileList.size());
            }
        }

    }



    /**
     * A visibility change triggers no work in this fragment.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }
    /**
     * The type is stored by enum name and restored in onCreate with valueOf, so the arguments
     * carry only a string and an int.
     */
    public static SubCameraFilesFragment newInstance(ICatchFileType type,int index)
    {
        SubCameraFilesFragment fragment=new SubCameraFilesFragment();

        Bundle bundle=new Bundle();
        bundle.putString("fileType", type.name());
        bundle.putInt("position",index);
        fragment.setArguments(bundle);
        return fragment;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Reads the arguments, then fixes for this fragment's life the playback client of the camera
     * current at creation, the screen size and the executor.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type=ICatchFileType.valueOf(getArguments().getString("fileType"));
            index=getArguments().getInt("position");

        }
        photoClient = GlobalInfo.getInstance().getCurrentCamera().getplaybackClient();
        arrFileNames = new ArrayList<String>();
        DisplayMetrics dm = new DisplayMetrics();
        // Screen metrics come from the window manager of GlobalInfo's current app, not from the
        // host activity.
        GlobalInfo.getInstance().getCurrentApp().getWindowManager().getDefaultDisplay().getMetrics(dm);
        res = getResources();
        width = dm.widthPixels;
        height = dm.heightPixels;
        executor = Executors.newSingleThreadExecutor();

    }

    /**
     * shutdown lets an already submitted delete run to its end but accepts no new tasks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }

}
