/*
 * Shows the photos or videos in one folder on the device as a list or a grid, opens a tapped file
 * in a viewer, and offers a select mode for deleting files or sharing one. onCreate reads the file
 * type and page index from the arguments and loads the path array. onViewCreated builds the list
 * adapter and wires the same tap logic to both views. In select mode, taps toggle paths in
 * SelFileList and update the count, the size and the host's share and delete controls. Deletion
 * and view swaps reload fileList and rebuild the visible adapter, so tap positions keep indexing
 * the current array. Several methods cast the host to BaseFilesNewActivity.
 */
package com.dalrario.tsixsix.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannotix.wificam.customer.type.ICatchFileType;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.activity.BaseFilesNewActivity;
import com.dalrario.tsixsix.activity.PhotoViewActivity;
import com.dalrario.tsixsix.adapter.CX_LocalPhotoAdapter;
import com.dalrario.tsixsix.adapter.CX_LocalPhotoListAdapter;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.sdk.tool.FileTools;
import com.dalrario.tsixsix.utils.CX_FileTool;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SubLocalFilesFragment extends BaseSubFilesFragment {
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
     * Absolute paths of the selected files, in the order they were tapped; markView adds and
     * removes entries by equality with fileList entries.
     */
    private List<String> SelFileList = new ArrayList<>();
    private CX_LocalPhotoListAdapter mListAdapter;
    private CX_LocalPhotoAdapter mGridViewAdapter;
    private ArrayList<String> arrFileNames;
    /**
     * Screen size in pixels, captured once in onCreate; used for the adapters and the landscape
     * column count.
     */
    private int width, height;
    private String[] fileList;
    Resources res;
    ICatchFileType type;
    /**
     * Position of this page, passed to the host with the file count in loadNewData.
     */
    int index;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_file_list, container, false);

        // Fills the @BindView fields from the inflated layout, so none of them may be used before
        // this call.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void DownloadFiles() {
        // Only the first selected path is shared; the tap handlers make the share control
        // clickable only when exactly one file is selected.
        Uri imageUri = Uri.fromFile(new File(SelFileList.get(0)));
        android.content.Intent shareIntent = new android.content.Intent();
        shareIntent.setAction(android.content.Intent.ACTION_SEND);
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
        // The page's file type names the kind of file shared, so the chooser offers the apps for it.
        shareIntent.setType(type == ICatchFileType.ICH_TYPE_IMAGE ? "image/*" : "video/*");
        startActivity(android.content.Intent.createChooser(shareIntent, "Share to"));
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    public Boolean getiS_Select_Mode() {
        return iS_Select_Mode;
    }

    @Override
    public void setiS_Select_Mode(Boolean iS_Select_Mode) {
        // The UI changes only when the mode actually flips and there are files; otherwise just the
        // flag is stored at the end.
        if (this.iS_Select_Mode != iS_Select_Mode)
            if (fileList.length > 0) {
                if (iS_Select_Mode) {
                    ((BaseFilesNewActivity) getActivity()).getDownload().setClickable(false);
                    ((BaseFilesNewActivity) getActivity()).getDownload_image().setImageResource(R.mipmap.cx_share_d);
                    if (viewflag == 1) {
                        mListAdapter.setIsShowDelete(true);
                    } else {
                        mGridViewAdapter.setIsShowDelete(true);
                    }
                    ((BaseFilesNewActivity) getActivity()).getSel_del_image().setImageResource(R.mipmap.cx_bin_d);
                    NumSizeView.setVisibility(View.VISIBLE);
                } else {
                    ((BaseFilesNewActivity) getActivity()).getSel_del_image().setImageResource(R.mipmap.cx_pb_check);
                    if (viewflag == 1) {
                        mListAdapter.setIsShowDelete(false);
                        mListAdapter.notifyDataSetChanged();
                    } else {
                        mGridViewAdapter.setIsShowDelete(false);
                        mGridViewAdapter.notifyDataSetChanged();
                    }
                    // Leaving drops the selection and resets the bottom counters, matching
                    // ExitSelectMode but reached through the setter.
                    SelFileList.clear();
                    selfilenum.setText("0 file(s)");
                    selfilesize.setText("0 MB");

                    NumSizeView.setVisibility(View.GONE);
                }
            }
        this.iS_Select_Mode = iS_Select_Mode;
    }

    @Override
    public void DeleteFiles() {
        showDeleteEnsureDialog(getResources().getString(R.string.cx_delete_file));
    }

    private void showDeleteEnsureDialog(String title) {
        android.app.AlertDialog.Builder builder;
        builder = new android.app.AlertDialog.Builder(getContext());
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setTitle(title);
        // The negative button carries the delete label and does the deletion; the positive button
        // carries the cancel label.
        builder.setNegativeButton(R.string.gallery_delete, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Deletion must run before ExitSelectMode, which clears SelFileList. A path
                // already gone is skipped, and a failed delete is ignored.
                for (int k = 0; k < SelFileList.size(); k++) {
                    String photoPath = SelFileList.get(k);
                    File file = new File(photoPath);

                    if (file.exists())file.delete();

                }
                ExitSelectMode();
                // The refresh reloads the folder, so deleted files drop out and the host gets the
                // new count.
                if(viewflag==1){
                     RefushListView();
                }
                else
                    RefushGridView();

            }
        });
        builder.setPositiveButton(R.string.gallery_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void RefushListView() {
        loadNewData();
        // A new adapter is built on the freshly loaded array instead of notifying the old one,
        // which still holds the previous array.
        mListAdapter = null;
        mListAdapter = new CX_LocalPhotoListAdapter(getContext(), fileList, mListView, width);
        mListView.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();
        mListAdapter.notifyDataSetInvalidated();
        mListView.invalidate();
    }

    private void RefushGridView() {
        loadNewData();
        mGridViewAdapter = null;
        mGridViewAdapter = new CX_LocalPhotoAdapter(getContext(), fileList, mGridView, width);
        mGridView.setAdapter(mGridViewAdapter);
    }

    /**
     * Sets the flag directly rather than through setiS_Select_Mode, so it resets the adapters,
     * selection and counters even when the folder is empty. Afterwards it tells the host.
     */
    public void ExitSelectMode() {
        iS_Select_Mode = false;
        if(viewflag==1)
        {
        // viewflag 1 means the list is showing; any other value means the grid.
        mListAdapter.setIsShowDelete(false);
        mListAdapter.notifyDataSetChanged();
        }
        else {
            mGridViewAdapter.setIsShowDelete(false);
            mGridViewAdapter.notifyDataSetChanged();
        }
        SelFileList.clear();
        selfilenum.setText("0 file(s)");
        selfilesize.setText("0 MB");
        NumSizeView.setVisibility(View.GONE);
        if(getActivity() instanceof BaseFilesNewActivity){
            BaseFilesNewActivity activity=(BaseFilesNewActivity)getActivity();
            activity.notifyExitSelectMode();
        }

    }

    @Override
    public int getViewflag() {
        return viewflag;
    }

    @Override
    public void setViewflag(int viewflag) {
        // The list and grid swap only outside select mode; in select mode nothing changes, so the
        // flag keeps naming the view that shows. The selection counters are reset on every swap.
        if (iS_Select_Mode) {
            return;
        }
        if (this.viewflag != viewflag) {
            if (!iS_Select_Mode) {
                if (viewflag == 2) {
                    mListView.setVisibility(View.GONE);
                    mGridView.setVisibility(View.VISIBLE);
                    iS_Select_Mode = false;
                    RefushGridView();
                } else {

                    mGridView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    RefushListView();
                }
            }
            selfilenum.setText("0 file(s)");
            selfilesize.setText("0 MB");
            NumSizeView.setVisibility(View.GONE);
        }
        this.viewflag = viewflag;
    }

    /**
     * Share starts disabled because nothing is selected yet.
     */
    public void initview() {

        ((BaseFilesNewActivity) getActivity()).getDownload().setClickable(false);
        ((BaseFilesNewActivity) getActivity()).getDownload_image().setImageResource(R.mipmap.cx_share_d);
    }

    private void markView(View v, int i) {
        ImageView image;
       // List rows and grid cells keep their check mark in views with different ids.
       if(viewflag==1)
           image = (ImageView) v.findViewById(R.id.imagechoose);
       else
         image = (ImageView) v.findViewById(R.id.imageView1);

        // i indexes fileList, so it must match the array the current adapter was built from.
        // Tapping a selected file unselects it.
        if (SelFileList.contains(fileList[i])) {
            SelFileList.remove(fileList[i]);
            image.setImageResource(R.mipmap.cx_image_unconfirm);
        } else {
            SelFileList.add(fileList[i]);
            image.setImageResource(R.mipmap.cx_image_confirm);

        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initview();
        // The grid and list handlers are identical apart from the view they serve.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (iS_Select_Mode) {
                    markView(view, position);
                    selfilenum.setText(SelFileList.size() + " file(s)");
                    // Sizes are summed again from disk on every tap rather than kept as a running
                    // total.
                    if (SelFileList.size() != 0) {
                        long totalSize = 0;
                        for (int i = 0; i < SelFileList.size(); i++) {

                            totalSize += CX_FileTool.getSize(SelFileList.get(i));

                        }
                        // Keep two decimals; the padding guards against short values, and the plain
                        // form against the exponent Double gives below 0.001
                        int len = BigDecimal.valueOf(totalSize / 1024 / 1024.0).toPlainString().lastIndexOf(".") + 3;
                        // The substring truncates rather than rounds, so 3.4567 MB shows as
                        // "3.45".
                        String size = (BigDecimal.valueOf(totalSize / 1024 / 1024.0).toPlainString() + "00").substring(0, len);
                        selfilesize.setText(size + " MB");
                    } else selfilesize.setText("0 MB");
                    // Share needs exactly one file, while delete below needs one or more.
                    if (SelFileList.size() == 1) {
                        ((BaseFilesNewActivity) getActivity()).getDownload().setClickable(true);
                        ((BaseFilesNewActivity) getActivity()).getDownload_image().setImageResource(R.mipmap.cx_share);
                    } else {
                        ((BaseFilesNewActivity) getActivity()).getDownload().setClickable(false);
                        ((BaseFilesNewActivity) getActivity()).getDownload_image().setImageResource(R.mipmap.cx_share_d);
                    }
                    if (SelFileList.size() > 0) {
                        changedColorForFileSizeView(true);
                        ((BaseFilesNewActivity) getActivity()).getDeleteFileBtn().setClickable(true);
                        ((BaseFilesNewActivity) getActivity()).getSel_del_image().setImageResource(R.mipmap.cx_bin);
                    } else {
                        changedColorForFileSizeView(false);
                        ((BaseFilesNewActivity) getActivity()).getDeleteFileBtn().setClickable(false);
                        ((BaseFilesNewActivity) getActivity()).getSel_del_image().setImageResource(R.mipmap.cx_bin_d);
                    }
                } else {
                    Intent intent = new Intent();
                    // The viewer gets the whole path array plus the tapped position, so it can
                    // page through the folder.
                    intent.putExtra("curfilePath", fileList);
                    intent.putExtra("curfilePosition", position);
                    intent.setClass(getContext(), PhotoViewActivity.class);
                    startActivity(intent);
                }
            }
        });

            // The grid starts hidden and only the list gets an adapter here, so the list is the
            // first view shown.
            mGridView.setVisibility(View.GONE);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (iS_Select_Mode) {

                        markView(view, position);

                        selfilenum.setText(SelFileList.size() + " file(s)");
                        if (SelFileList.size() != 0) {
                            long totalSize = 0;
                            for (int i = 0; i < SelFileList.size(); i++) {

                                totalSize += CX_FileTool.getSize(SelFileList.get(i));

                            }
                            // Worked example: totalSize of 3,670,016 bytes gives 3584 after the
                            // integer division and 3.5 as a double, so the string is "3.5". The
                            // dot sits at index 1, len is 4, and "3.500" is cut to "3.50". Bytes
                            // below a whole KB are dropped by the first division.
                            int len = BigDecimal.valueOf(totalSize / 1024 / 1024.0).toPlainString().lastIndexOf(".") + 3;
                            String size = (BigDecimal.valueOf(totalSize / 1024 / 1024.0).toPlainString() + "00").substring(0, len);
                            selfilesize.setText(size + " MB");
                        } else selfilesize.setText("0 MB");
                        if (SelFileList.size() == 1) {
                            ((BaseFilesNewActivity) getActivity()).getDownload().setClickable(true);
                            ((BaseFilesNewActivity) getActivity()).getDownload_image().setImageResource(R.mipmap.cx_share);
                        } else {
                            ((BaseFilesNewActivity) getActivity()).getDownload().setClickable(false);
                            ((BaseFilesNewActivity) getActivity()).getDownload_image().setImageResource(R.mipmap.cx_share_d);
                        }
                        if (SelFileList.size() > 0) {
                            changedColorForFileSizeView(true);
                            ((BaseFilesNewActivity) getActivity()).getDeleteFileBtn().setClickable(true);
                            ((BaseFilesNewActivity) getActivity()).getSel_del_image().setImageResource(R.mipmap.cx_bin);
                        } else {
                            changedColorForFileSizeView(false);
                            ((BaseFilesNewActivity) getActivity()).getDeleteFileBtn().setClickable(false);
                            ((BaseFilesNewActivity) getActivity()).getSel_del_image().setImageResource(R.mipmap.cx_bin_d);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("curfilePath", fileList);
                        intent.putExtra("curfilePosition", position);

                        intent.setClass(getContext(), PhotoViewActivity.class);
                        startActivity(intent);
                    }
                }
            });
            initListView();
    }
    private void initListView() {
        loadNewData();
        // The list adapter is created only when the folder has files; otherwise mListView keeps no
        // adapter.
        if (fileList!=null && fileList.length>0){
            mListAdapter = new CX_LocalPhotoListAdapter(getContext(), fileList, mListView, width);
            mListView.setAdapter(mListAdapter);
        }
    }

    /**
     * White marks a non-empty selection; the overlay color shows the counters as inactive.
     */
    private void changedColorForFileSizeView(boolean hasSelection) {
        selfilenum.setTextColor(res.getColor(hasSelection ? R.color.white : R.color.setting_overlay));
        selfilesize.setTextColor(res.getColor(hasSelection ? R.color.white : R.color.setting_overlay));
    }
    public void loadNewData(){
        // The image type loads photos; any other type loads videos, both from the same folder
        // under DCIM.
        if(type==ICatchFileType.ICH_TYPE_IMAGE){
            fileList = FileTools.getVideoAndPhotoUrlsFilterPhoto("/DCIM/Bear Grylls Action Camera/");
        }else{
            fileList = FileTools.getVideoAndPhotoUrlsFilterVideo("/DCIM/Bear Grylls Action Camera/");
        }

        if(getActivity() instanceof BaseFilesNewActivity){
            BaseFilesNewActivity activity=(BaseFilesNewActivity)getActivity();
            // The host gets this page's index and the new count on every reload, including
            // deletions and view swaps.
            activity.notifyFileNum(index,fileList.length);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The columns are the long side divided by a quarter of the short side. For a
            // 1920×1080 screen that is 1920 / 270 = 7 columns. Portrait uses the 4 columns the
            // quarter is based on.
            mGridView.setNumColumns(Math.max(height, width) / (Math.min(height, width) / 4));
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mGridView.setNumColumns(4);
        }
    }

    public static SubLocalFilesFragment newInstance(ICatchFileType type,int index) {
        SubLocalFilesFragment fragment = new SubLocalFilesFragment();
        Bundle bundle = new Bundle();
        // The type is stored as its enum name, and onCreate turns it back with valueOf. Arguments
        // survive recreation of the fragment.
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays null, so loadNewData falls to the video branch, and index
        // stays 0.
        if (getArguments() != null) {
            type = ICatchFileType.valueOf(getArguments().getString("fileType"));
            index = getArguments().getInt("position");
        }
        arrFileNames = new ArrayList<>();
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics come from the app's current activity window, not from this fragment's own host.
        GlobalInfo.getInstance().getCurrentApp().getWindowManager().getDefaultDisplay().getMetrics(dm);
        res = getResources();
        width = dm.widthPixels;
        height = dm.heightPixels;
        // Loading here gives fileList a value before the view exists, which setiS_Select_Mode
        // relies on when it reads its length.
        loadNewData();
    }
}
