/*
 * Shows the photos and videos found under one DCIM folder as a list or a grid, and has a select
 * mode for deleting several files or sharing one. Both views share fileList, SelFileList, viewflag
 * and iS_Select_Mode. An item click either toggles that file's mark and updates the count, size
 * and button states, or opens PhotoViewActivity at that position. Switching views, deleting and
 * onRestart all rescan the folder and build a fresh adapter, so marks do not outlive those steps.
 * ExitSelectMode puts every selection control back to its idle state.
 */
package com.dalrario.tsixsix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.adapter.CX_LocalPhotoAdapter;
import com.dalrario.tsixsix.adapter.CX_LocalPhotoListAdapter;
import com.dalrario.tsixsix.sdk.tool.FileTools;
import com.dalrario.tsixsix.utils.CX_FileTool;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CXLocalPhotoWallActivity extends AppCompatActivity
{

    RelativeLayout back;
    RelativeLayout selec;
    RelativeLayout ViewSwitch;
    RelativeLayout shareButton;

    LinearLayout NumSizeView;
    TextView photonum;

    ImageView imgDelete;
    ImageView share;
    ImageView switcimage;
    ImageView sel_del_image;

    /**
     * Also picks which child view id markView looks up in a tapped row, and which adapter gets
     * show or hide calls for the marks.
     */
    private int viewflag = 1;// 1:listview 2:gridview
    /**
     * While true, item clicks toggle marks instead of opening the viewer, and the back button
     * leaves the mode instead of finishing.
     */
    private Boolean iS_Select_Mode = false;
    /**
     * Paths of the marked files, in the order they were marked. markView checks contains before
     * adding, so each path appears at most once. share sends the first entry.
     */
    private List<String> SelFileList =  new ArrayList<String>();

    private CX_LocalPhotoListAdapter mListAdapter;
    private CX_LocalPhotoAdapter mGridViewAdapter;

    /**
     * Latest scan result. Click positions index straight into it, so it must be the same array the
     * visible adapter was built from; each rescan replaces it.
     */
    private String[] fileList;

    private int width;// 屏幕的宽度
    TextView selfilenum;
    TextView selfilesize;

    GridView mGridView;
    ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cx_local_photo_wall_activity);
        // Binds the toolbar views that the item listeners below use. The switch listener set up
        // inside initview reads mGridView and mListView only when clicked, by which time they are
        // bound.
        initview();
        mGridView = (GridView)findViewById(R.id.gridView1);

        // Grid taps. In select mode the tap toggles a mark and refreshes the footer; otherwise it
        // opens the viewer.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id)
            {
                if(iS_Select_Mode)
                {
                    CXLocalPhotoWallActivity.this.markView(view, position);
                    selfilenum.setText(SelFileList.size()+" file(s)");

                    // The footer size is the sum of all marked files, recomputed from scratch on
                    // each tap rather than adjusted by the toggled file.
                    if(SelFileList.size()!=0)
                    {
                        long totalSize = 0;
                        for(int i=0;i<SelFileList.size();i++)
                        {
                            totalSize+=CX_FileTool.getSize(SelFileList.get(i));
                        }

                        // The byte total is first divided by 1024 with whole numbers, so leftover
                        // bytes are dropped before the MB fraction. For example, 3670016 bytes
                        // gives 3584, then 3.5.
                        // The plain form keeps Double's exponent (below 0.001) out of the text.
                        String mbText=BigDecimal.valueOf(totalSize/1024L/1024.0).toPlainString();
                        // Points just past the second decimal digit. For example, "3.5" gives 1 +
                        // 3 = 4, so the padded "3.500" is cut to "3.50". "12.3456" gives 2 + 3 =
                        // 5, which yields "12.34", truncated rather than rounded.
                        int index=mbText.lastIndexOf(".")+3;
                        // padded so that values with fewer than two decimals can still be cut
                        String size=(mbText+"00").substring(0 , index);
                        selfilesize.setText(size+" MB");
                    }
                    else
                    {
                        selfilesize.setText("0 MB");
                    }


                    // Sharing sends a single stream, so the share button is enabled only when
                    // exactly one file is marked.
                    if(SelFileList.size()==1)
                    {
                        shareButton.setClickable(true);
                        share.setImageResource(R.mipmap.cx_share);
                    }
                    else
                    {
                        shareButton.setClickable(false);
                        share.setImageResource(R.mipmap.cx_share_d);
                    }
                    // The select button doubles as the delete trigger in select mode, so it is
                    // clickable only while something is marked.
                    if(SelFileList.size()>0)
                    {
                        selec.setClickable(true);
                        imgDelete.setBackgroundResource(R.mipmap.cx_bin);

                    }
                    else
                    {
                        selec.setClickable(false);
                        imgDelete.setBackgroundResource(R.mipmap.cx_bin_d);
                    }

                }
                else
                {
                    // The viewer gets the whole path array plus the tapped index, so it can page
                    // through the same list this screen shows.
                    Intent intent2 = new Intent();
                    intent2.putExtra("curfilePath", fileList);
                    intent2.putExtra("curfilePosition", position);
                    intent2.setClass(CXLocalPhotoWallActivity.this,PhotoViewActivity.class);
                    startActivity(intent2);
                }
            }
        });
        mListView = (ListView)findViewById(R.id.listView1);
        // The list is shown first, which matches the initial viewflag of 1.
        mGridView.setVisibility(View.GONE);
        // Same behaviour as the grid listener, for the list layout.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (iS_Select_Mode)
                {
                    markView(view, position);
                    selfilenum.setText(SelFileList.size() + " file(s)");
                    if (SelFileList.size() != 0)
                    {
                        long totalSize = 0;
                        for (int i = 0; i < SelFileList.size(); i++)
                        {
                            totalSize += CX_FileTool.getSize(SelFileList.get(i));
                        }

                        // Same two-decimal truncation as the grid listener: the bytes are divided
                        // down to whole KB, then to MB.
                        String mbText = BigDecimal.valueOf(totalSize / 1024L / 1024.0).toPlainString();
                        int index = mbText.lastIndexOf(".") + 3;
                        String size = (mbText + "00").substring(0, index);
                        selfilesize.setText(size + " MB");
                    }
                    else
                    {
                        selfilesize.setText("0 MB");
                    }

                    if (SelFileList.size() == 1)
                    {
                        shareButton.setClickable(true);
                        share.setImageResource(R.mipmap.cx_share);
                    }
                    else
                    {
                        shareButton.setClickable(false);
                        share.setImageResource(R.mipmap.cx_share_d);
                    }

                    if (SelFileList.size() > 0)
                    {
                        selec.setClickable(true);
                        imgDelete.setBackgroundResource(R.mipmap.cx_bin);
                    }
                    else
                    {
                        selec.setClickable(false);
                        imgDelete.setBackgroundResource(R.mipmap.cx_bin_d);
                    }
                }
                else
                {
                    Intent intent2 = new Intent();
                    intent2.putExtra("curfilePath", fileList);
                    intent2.putExtra("curfilePosition", position);
                    intent2.setClass(CXLocalPhotoWallActivity.this,PhotoViewActivity.class);
                    startActivity(intent2);
                }
            }
        });
        // Fills the list view, because viewflag starts at 1.
        initListView();
    }

    /**
     * Toggles the file at position i in SelFileList and swaps the check icon inside the tapped row
     * view. The icon's view id differs between the list row and the grid cell, which is why
     * viewflag is checked. Because i indexes fileList, the array must still match the adapter that
     * produced the row.
     */
    private void markView(View v, int i)
    {
        ImageView image ;

        if(viewflag==1)
        {
            image = (ImageView)v.findViewById(R.id.imagechoose);
        }
        else {
            image = (ImageView)v.findViewById(R.id.imageView1);
        }
        if (SelFileList.contains(fileList[i]))
        {
            SelFileList.remove(fileList[i]);
            image.setImageResource(R.mipmap.cx_image_unconfirm);
        }
        else
        {
            SelFileList.add(fileList[i]);
            image.setImageResource(R.mipmap.cx_image_confirm);
        }
    }

    public void initview()
    {
        photonum = (TextView) findViewById(R.id.count);
        shareButton=(RelativeLayout)findViewById(R.id.contents);
        // Only reachable while clickable, which the item listeners allow only when exactly one
        // file is marked.
        shareButton .setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                share();
            }
        });
        // Starts disabled, because nothing is marked before select mode begins.
        shareButton.setClickable(false);
        NumSizeView=(LinearLayout)findViewById(R.id.bottom_menu);
        selfilenum=(TextView)findViewById(R.id.filenum0);
        selfilesize=(TextView)findViewById(R.id.filesize0);
        NumSizeView.setVisibility(View.GONE);
        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // In select mode, back only clears the selection and stays on this screen.
                if(iS_Select_Mode)
                {
                    ExitSelectMode();
                }
                else
                {
                    finish();
                }
            }
        });
        selec = (RelativeLayout) findViewById(R.id.select);
        // First tap enters select mode. Later taps, once at least one file is marked, ask to
        // delete the marked files.
        selec.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                // With an empty folder, select mode is never entered.
                if(fileList.length>0)
                {
                    if (iS_Select_Mode == false)
                    {
                        // Entering select mode swaps the toolbar: the share icon appears greyed
                        // out, the file count hides, the bin icon replaces the check icon, and the
                        // footer appears.
                        iS_Select_Mode = true;
                        shareButton.setClickable(false);
                        share.setVisibility(View.VISIBLE);
                        share.setImageResource(R.mipmap.cx_share_d);
                        photonum.setVisibility(View.INVISIBLE);
                        if(viewflag==1)
                        {
                            // Only the adapter for the visible layout is told to show marks, since
                            // the other one may not exist yet.
                            mListAdapter.setIsShowDelete(true);
                        }
                        else
                        {
                            mGridViewAdapter.setIsShowDelete(true);
                        }
                        imgDelete.setBackgroundResource(R.mipmap.cx_bin_d);
                        sel_del_image.setVisibility(View.GONE);
                        imgDelete.setVisibility(View.VISIBLE);
                        NumSizeView.setVisibility(View.VISIBLE);
                    }
                    else if (SelFileList.size() > 0)
                    {
                        DeletePhoto();
                    }
                }
            }
        });
        switcimage = (ImageView) findViewById(R.id.sw);
        sel_del_image = (ImageView) findViewById(R.id.sel);
        imgDelete = (ImageView) findViewById(R.id.img_delete);
        share = (ImageView) findViewById(R.id.share0);
        ViewSwitch = (RelativeLayout) findViewById(R.id.swit);
        // Toggles between list and grid. Each switch rescans and builds a new adapter for the
        // layout being shown.
        ViewSwitch.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Outside select mode, the switch only swaps layouts.
                if (iS_Select_Mode == false)
                {
                    if (viewflag == 1)
                    {
                        viewflag = 2;
                        switcimage.setImageResource(R.mipmap.cx_gridview);
                        mListView.setVisibility(View.GONE);
                        mGridView.setVisibility(View.VISIBLE);
                        iS_Select_Mode = false;
                        initGridView();
                    }
                    else
                    {
                        viewflag = 1;
                        switcimage.setImageResource(R.mipmap.cx_listview);
                        mGridView.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        initListView();
                    }
                }
                else
                {
                    shareButton.setClickable(false);
                    share.setVisibility(View.INVISIBLE);
                    photonum.setVisibility(View.VISIBLE);
                    sel_del_image.setBackgroundResource(R.mipmap.cx_pb_check);
                    sel_del_image.setVisibility(View.VISIBLE);
                    imgDelete.setVisibility(View.GONE);
                    iS_Select_Mode = false;
                    selec.setClickable(true);
                    if (viewflag == 1)
                    {
                        viewflag = 2;
                        switcimage.setImageResource(R.mipmap.cx_gridview);
                        // Hides marks on the list adapter being left. The grid adapter is rebuilt
                        // by initGridView.
                        mListAdapter.setIsShowDelete(false);
                        SelFileList.clear();
                        mListView.setVisibility(View.GONE);
                        mGridView.setVisibility(View.VISIBLE);
                        initGridView();
                    }
                    else
                    {
                        viewflag = 1;
                        switcimage.setImageResource(R.mipmap.cx_listview);
                        mGridView.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        mGridViewAdapter.setIsShowDelete(false);
                        SelFileList.clear();
                        initListView();
                    }
                }
                // The footer is reset after both kinds of switch, because no file is marked
                // afterwards.
                selfilenum.setText("0 file(s)");
                selfilesize.setText("0 MB");
                NumSizeView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks for confirmation before anything is removed. The actual deletion runs in the dialog's
     * delete button.
     */
    private void DeletePhoto()
    {
        showDeleteEnsureDialog(getResources().getString(R.string.cx_delete_file));
    }

    private void showDeleteEnsureDialog(String title)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(CXLocalPhotoWallActivity.this);
        // The dialog cannot be dismissed by back or an outside tap, so the user must choose delete
        // or cancel.
        builder.setCancelable(false);
        builder.setTitle(title);
        // The delete action sits on the negative button and cancel on the positive one.
        builder.setNegativeButton(R.string.gallery_delete,new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // Paths whose file no longer exists are skipped. The rescan afterwards shows
                // whatever is still on disk.
                for (int k = 0; k < SelFileList.size(); k++)
                {
                    String photoPath = SelFileList.get(k);
                    File file = new File(photoPath);
                    if (file.exists())
                    {
                        file.delete();
                    }
                }
                // Clears the selection and hides the marks before the rescan, so the new adapter
                // and SelFileList both start empty.
                ExitSelectMode();
                if (viewflag == 1)
                {
                    RefushListView();
                }
                else
                {
                    RefushGridView();
                }
            }
        });
        builder.setPositiveButton(R.string.gallery_cancel,new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Reads the screen width for the adapter's sizing and rescans the folder. The adapter is
     * created only when files exist; with none, no adapter is set here.
     */
    private void initGridView()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        fileList = FileTools.getVideoAndPhotoUrls("/DCIM/Example Outdoor Cam/");
        // The count label is set before the null check, so a null scan result would fail here
        // first.
        photonum.setText("" + fileList.length);
        if(null != fileList && fileList.length > 0)
        {
            mGridViewAdapter = new CX_LocalPhotoAdapter(this, fileList, mGridView, width);
            mGridView.setAdapter(mGridViewAdapter);
        }
    }

    private void initListView()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        fileList = FileTools.getVideoAndPhotoUrls("/DCIM/Example Outdoor Cam/");
        photonum.setText("" + fileList.length);
        if ((fileList != null) && (fileList.length > 0))
        {
            mListAdapter = new CX_LocalPhotoListAdapter(this,fileList, mListView, width);
            mListView.setAdapter(mListAdapter);
        }
    }

    /**
     * Rescans and always builds a new list adapter, even for an empty folder. It reuses the width
     * stored by the last init call, so it assumes initListView or initGridView has already run.
     */
    private void RefushListView()
    {
        fileList = FileTools.getVideoAndPhotoUrls("/DCIM/Example Outdoor Cam/");
        photonum.setText("" + fileList.length);
        mListAdapter=null;
        mListAdapter = new CX_LocalPhotoListAdapter(this ,fileList, mListView, width);
        mListView.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();
        mListAdapter.notifyDataSetInvalidated();
        mListView.invalidate();
    }

    /**
     * Grid counterpart of RefushListView, with the same reliance on an already stored width.
     */
    private void RefushGridView()
    {
        fileList = FileTools.getVideoAndPhotoUrls("/DCIM/Example Outdoor Cam/");
        photonum.setText("" + fileList.length);
        mGridViewAdapter=null;
        mGridViewAdapter = new CX_LocalPhotoAdapter(this, fileList,mGridView, width);
        mGridView.setAdapter(mGridViewAdapter);
        mGridViewAdapter.notifyDataSetChanged();
        mGridViewAdapter.notifyDataSetInvalidated();
        mGridView.invalidate();
    }

    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Coming back from the viewer or the share chooser rescans, so files changed outside this
     * screen are reflected. The new adapter shows no marks, so select mode is left first.
     */
    protected void onRestart()
    {
        super.onRestart();
        if(iS_Select_Mode)
        {
            ExitSelectMode();
        }

        if(viewflag==1)
        {
            RefushListView();
        }
        else
        {
            RefushGridView();
        }
    }

    public void share()
    {
        Uri imageUri = Uri.fromFile(new File(SelFileList.get(0)));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType(FileTools.isVideo(SelFileList.get(0)) ? "video/*" : "image/*");
        startActivity(Intent.createChooser(shareIntent, "Share to"));
    }

    /**
     * Leaves select mode, hides the marks in the visible adapter, empties SelFileList, and puts
     * the toolbar and footer back to their idle state. Called from back handling, after deletion
     * and on restart.
     */
    public void ExitSelectMode()
    {
        iS_Select_Mode = false;
        selec.setClickable(true);
        shareButton.setClickable(false);
        share.setVisibility(View.INVISIBLE);
        photonum.setVisibility(View.VISIBLE);
        if (viewflag == 1)
        {
            // Hides marks on the visible layout's adapter, which exists because select mode can
            // only be entered with files listed.
            mListAdapter.setIsShowDelete(false);
            mListAdapter.notifyDataSetChanged();
        }
        else
        {
            mGridViewAdapter.setIsShowDelete(false);
            mGridViewAdapter.notifyDataSetChanged();
        }
        SelFileList.clear();
        sel_del_image.setBackgroundResource(R.mipmap.cx_pb_check);
        sel_del_image.setVisibility(View.VISIBLE);
        imgDelete.setVisibility(View.GONE);
        selfilenum.setText("0 file(s)");
        selfilesize.setText("0 MB");
        NumSizeView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed()
    {
        // Mirrors the toolbar back button: in select mode it clears the selection instead of
        // closing the screen.
        if(iS_Select_Mode)
        {
            ExitSelectMode();
        }
        else
        {
            super.onBackPressed();
        }
    }
}
