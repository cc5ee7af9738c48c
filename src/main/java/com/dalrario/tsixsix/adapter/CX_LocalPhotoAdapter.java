package com.dalrario.tsixsix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalrario.tsixsix.R;

/**
 * Grid of the local album: one square thumbnail cell per path, four to a row in portrait. In
 * select mode each cell shows its mark (imageView1), which the screen toggles on tap.
 */
public class CX_LocalPhotoAdapter extends BaseAdapter {
    private Context context;
    private String[] filePaths;
    /**
     * Screen width in pixels; a cell is a quarter of it.
     */
    private int width;
    private boolean isShowDelete = false;

    public CX_LocalPhotoAdapter(Context context, String[] filePaths, GridView gridView, int width) {
        this.context = context;
        this.filePaths = filePaths;
        this.width = width;
    }

    /**
     * Shows or hides the marks. The screens call this alone when entering select mode, so the
     * cells are redrawn here.
     */
    public void setIsShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
        // Redraws every cell, so all marks come back unmarked.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cx_local_photo_grid_item, parent, false);
        }
        ImageView thumb = (ImageView) convertView.findViewById(R.id.img_thumb);
        ImageView mark = (ImageView) convertView.findViewById(R.id.imageView1);
        // On a 1080 px wide screen a cell is 270 px high; the thumbnail is decoded for the same
        // size.
        thumb.getLayoutParams().height = width / 4;
        showThumbnail(thumb, filePaths[position], width / 4);
        // A redrawn cell starts unmarked; the screen keeps the selection itself.
        mark.setImageResource(R.mipmap.cx_image_unconfirm);
        mark.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Puts the file's thumbnail into the view: a photo decoded down to about reqSize pixels, else
     * a frame of the video, else the play icon. PhotoViewActivity shows its pages with it too.
     */
    public static void showThumbnail(ImageView view, String path, int reqSize) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file BitmapFactory cannot read reports no size and is treated as a video.
        if (options.outWidth > 0 && options.outHeight > 0) {
            // Halve while both sides stay at least reqSize, so a 4000x3000 photo in a 270 px cell
            // is decoded at 500x375.
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= reqSize
                    && options.outHeight / (options.inSampleSize * 2) >= reqSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // Second pass decodes the pixels at the chosen sample size.
            bitmap = BitmapFactory.decodeFile(path, options);
        } else {
            // Gives null for a file that is no readable video either; the play icon then stands
            // in.
            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(R.mipmap.cx_video_play);
        }
    }
}
