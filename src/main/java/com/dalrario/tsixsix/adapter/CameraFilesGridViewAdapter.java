package com.dalrario.tsixsix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lannotix.wificam.customer.ICatchWificamPlayback;
import com.lannotix.wificam.customer.type.ICatchFile;
import com.dalrario.tsixsix.R;

import java.util.List;

/**
 * Cells of camera files: the camera's thumbnail as a square a quarter of the screen's short side
 * (4 columns in portrait), and (in select mode) the selection mark imageView1. Cell i is
 * files.get(i); a null list shows no cells.
 */
public class CameraFilesGridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ICatchFile> fileList;
    private CameraFilesListViewAdapter.ThumbnailLoader thumbnailLoader;
    private int cellSize;
    private boolean isShowDelete = false;

    public CameraFilesGridViewAdapter(Context context, int resource, String[] fileNames, GridView gridView,
                                      List<ICatchFile> fileList, ICatchWificamPlayback playback, int width, int height) {
        this.inflater = LayoutInflater.from(context);
        this.fileList = fileList;
        // The short side keeps cells the same in both orientations: 1080x1920 gives 270 px cells.
        this.cellSize = Math.min(width, height) / 4;
        // Thumbnails are decoded to the cell size, so they are not scaled up from a smaller
        // picture.
        this.thumbnailLoader = new CameraFilesListViewAdapter.ThumbnailLoader(gridView, playback, cellSize);
    }

    /**
     * Shows or hides the selection marks; all of them show unselected.
     */
    public void setIsShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fileList == null ? 0 : fileList.size();
    }

    @Override
    public Object getItem(int position) {
        return fileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cx_camera_file_grid_item, parent, false);
            // Set only on inflation; reused cells keep it, since the cell size is fixed per
            // adapter.
            convertView.findViewById(R.id.img_thumb).getLayoutParams().height = cellSize;
        }
        ImageView check = (ImageView) convertView.findViewById(R.id.imageView1);
        check.setImageResource(R.mipmap.cx_image_unconfirm);
        check.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
        // Last, after the mark is reset; the loader tags the view so a reused cell only gets its
        // own file's thumbnail.
        thumbnailLoader.load(fileList.get(position), (ImageView) convertView.findViewById(R.id.img_thumb));
        return convertView;
    }
}
