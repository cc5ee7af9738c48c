package com.dalrario.tsixsix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannotix.wificam.customer.ICatchWificamPlayback;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.lannotix.wificam.customer.exception.IchNoSuchPathException;
import com.lannotix.wificam.customer.type.ICatchFile;
import com.lannotix.wificam.customer.type.ICatchFrameBuffer;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.sdk.tool.BitmapDecode;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Rows of camera files: the camera's thumbnail, the file's name and size, and (in select mode) the
 * selection mark imagechoose. Row i is files.get(i); a null list shows no rows. The name array is
 * not used: the names come from the files.
 */
public class CameraFilesListViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ICatchFile> fileList;
    private ThumbnailLoader thumbnailLoader;
    private boolean isShowDelete = false;

    public CameraFilesListViewAdapter(Context context, int resource, String[] fileNames, ListView listView,
                                      List<ICatchFile> fileList, ICatchWificamPlayback playback, int width) {
        this.inflater = LayoutInflater.from(context);
        this.fileList = fileList;
        // A row's thumbnail is about a quarter of the screen's short side.
        this.thumbnailLoader = new ThumbnailLoader(listView, playback, width / 4);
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
            convertView = inflater.inflate(R.layout.cx_camera_file_list_item, parent, false);
        }
        ICatchFile file = fileList.get(position);
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(file.getFileName());
        ((TextView) convertView.findViewById(R.id.txt_size)).setText(formatSize(file.getFileSize()));
        ImageView choose = (ImageView) convertView.findViewById(R.id.imagechoose);
        choose.setImageResource(R.mipmap.cx_image_unconfirm);
        choose.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
        thumbnailLoader.load(file, (ImageView) convertView.findViewById(R.id.img_thumb));
        return convertView;
    }

    /**
     * Bytes as MB with two decimals, e.g. 3,670,016 gives "3.50 MB".
     */
    static String formatSize(long bytes) {
        // Whole kilobytes first, then MB: 1,536,500 bytes is 1500 KB, shown as "1.46 MB".
        // Locale.US keeps the decimal point a dot.
        return String.format(Locale.US, "%.2f MB", bytes / 1024 / 1024.0);
    }

    /**
     * Fetches thumbnails from the camera on one worker thread and sets each on the view still
     * tagged with its file, since list rows are reused while a fetch runs. Up to 8 MB of decoded
     * thumbnails are kept.
     */
    static class ThumbnailLoader {
        private AbsListView listView;
        private ICatchWificamPlayback playback;
        private int size;
        /**
         * One worker for every adapter, since each refresh makes a new adapter.
         */
        private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "thumbnails");
                // A daemon thread, so pending fetches do not keep the process alive.
                thread.setDaemon(true);
                return thread;
            }
        });
        /**
         * Results are posted to the main thread, where views may be changed.
         */
        private Handler handler = new Handler(Looper.getMainLooper());
        private BitmapDecode bitmapDecode = new BitmapDecode();
        /**
         * Counted in bytes: a 270x270 thumbnail at 4 bytes a pixel counts 291,600, so about 28
         * fit.
         */
        private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };

        ThumbnailLoader(AbsListView listView, ICatchWificamPlayback playback, int size) {
            this.listView = listView;
            this.playback = playback;
            // At least 1, so the decoder is never asked for a zero-sized bitmap.
            this.size = Math.max(1, size);
        }

        void load(final ICatchFile file, ImageView imageView) {
            final String key = file.getFilePath();
            // Tagged first, so a fetch still running for this view's earlier file no longer
            // matches it.
            imageView.setTag(key);
            Bitmap bitmap = cache.get(key);
            // A null bitmap clears the picture a reused row showed for its earlier file.
            imageView.setImageBitmap(bitmap);
            if (bitmap != null) {
                return;
            }
            // A file not yet cached is queued again each time its row is drawn.
            executor.submit(new Runnable() {
                public void run() {
                    final Bitmap thumbnail;
                    try {
                        // Runs on the worker, since the thumbnail comes from the camera.
                        ICatchFrameBuffer buffer = playback.getThumbnail(file);
                        // With no data the row stays blank and nothing is cached, so the next draw
                        // tries again.
                        if (buffer == null || buffer.getFrameSize() == 0) {
                            return;
                        }
                        thumbnail = bitmapDecode.decodeSampledBitmapFromByteArray(buffer.getBuffer(), 0,
                                buffer.getFrameSize(), size, size);
                    } catch (IchInvalidSessionException e) {
                        e.printStackTrace();
                        return;
                    } catch (IchNoSuchPathException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (thumbnail == null) {
                        return;
                    }
                    // Cached even if the row has scrolled away, so the next draw finds it at once.
                    cache.put(key, thumbnail);
                    handler.post(new Runnable() {
                        public void run() {
                            // Only the view still tagged with this file takes the picture; if none
                            // shows it, nothing is set.
                            ImageView view = (ImageView) listView.findViewWithTag(key);
                            if (view != null) {
                                view.setImageBitmap(thumbnail);
                            }
                        }
                    });
                }
            });
        }
    }
}
