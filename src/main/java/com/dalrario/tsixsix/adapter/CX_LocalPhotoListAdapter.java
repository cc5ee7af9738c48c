package com.dalrario.tsixsix.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.utils.CX_FileTool;

import java.io.File;

/**
 * List of the local album: one row per path with thumbnail, file name and size. In select mode
 * each row shows its mark (imagechoose), which the screen toggles on tap.
 */
public class CX_LocalPhotoListAdapter extends BaseAdapter {
    private Context context;
    private String[] filePaths;
    /**
     * Screen width in pixels; thumbnails are decoded to about a quarter of it.
     */
    private int width;
    private boolean isShowDelete = false;

    public CX_LocalPhotoListAdapter(Context context, String[] filePaths, ListView listView, int width) {
        this.context = context;
        this.filePaths = filePaths;
        this.width = width;
    }

    /**
     * Shows or hides the marks. The screens call this alone when entering select mode, so the
     * rows are redrawn here.
     */
    public void setIsShowDelete(boolean isShowDelete) {
        // Redraws every row, so all marks come back unmarked.
        this.isShowDelete = isShowDelete;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filePaths.length;
    }

    @Override
    public Object getItem(int position) {
        return filePaths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows are filled again in full below, so nothing from an earlier file remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cx_local_photo_list_item, parent, false);
        }
        String path = filePaths[position];
        // Decoded for about a quarter of the screen width, e.g. 270 px on a 1080 px screen.
        CX_LocalPhotoAdapter.showThumbnail((ImageView) convertView.findViewById(R.id.img_thumb), path, width / 4);
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(new File(path).getName());
        ((TextView) convertView.findViewById(R.id.txt_size)).setText(Formatter.formatFileSize(context, CX_FileTool.getSize(path)));
        // A redrawn row starts unmarked; the screen keeps the selection itself.
        ImageView mark = (ImageView) convertView.findViewById(R.id.imagechoose);
        mark.setImageResource(R.mipmap.cx_image_unconfirm);
        mark.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
