// Small replacement for the NoHttp library (com.yanzhenjie.nohttp), which no registry serves.
// Only the members this app calls are provided.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.StorageReadWriteError;
import com.yanzhenjie.nohttp.error.StorageSpaceNotEnoughError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Downloads one URL (HTTP GET over HttpURLConnection) into fileFolder/fileName. Data goes to
 * fileName + ".nohttp" first, which a later request with isRange resumes, and is renamed on success.
 */
public class DownloadRequest {
    private static final String TEMP_SUFFIX = ".nohttp";

    private final String url;
    private final String fileFolder;
    private final String fileName;
    private final boolean isRange;
    private final boolean isDeleteOld;
    private volatile boolean started;
    private volatile boolean finished;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    public DownloadRequest(String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }

    /** Stops the download (or keeps it from starting); the listener then gets onCancel. */
    public void cancel() {
        canceled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            try {
                c.disconnect();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /** Runs on a DownloadQueue worker thread. */
    void execute(final int what, final DownloadListener listener, final Handler main) {
        started = true;
        try {
            final String path = download(what, listener, main);
            finished = true;
            Logger.d("Download finished: " + path);
            post(main, listener, () -> listener.onFinish(what, path));
        } catch (Exception e) {
            finished = true;
            if (canceled) {
                post(main, listener, () -> listener.onCancel(what));
            } else {
                final Exception error = classify(e);
                Logger.e(error);
                post(main, listener, () -> listener.onDownloadError(what, error));
            }
        } finally {
            connection = null;
        }
    }

    private String download(final int what, final DownloadListener listener, Handler main) throws Exception {
        checkCanceled();
        if (url == null || url.isEmpty()) throw new URLError("The url is empty.");
        URL u;
        URI uri;
        try {
            u = new URL(url);
            uri = u.toURI();
        } catch (MalformedURLException | URISyntaxException e) {
            throw new URLError("Bad url: " + url, e);
        }
        if (!"http".equalsIgnoreCase(u.getProtocol()) && !"https".equalsIgnoreCase(u.getProtocol())) {
            throw new URLError("Not an http(s) url: " + url);
        }
        if (fileFolder == null || fileName == null || fileName.isEmpty()) {
            throw new StorageReadWriteError("No target folder or file name.");
        }
        File folder = new File(fileFolder);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new StorageReadWriteError("Cannot create folder " + folder);
        }
        File target = new File(folder, fileName);
        if (target.exists()) {
            if (!isDeleteOld) return target.getAbsolutePath();
            if (!target.delete()) throw new StorageReadWriteError("Cannot delete old " + target);
        }
        File temp = new File(folder, fileName + TEMP_SUFFIX);
        if (!isRange && temp.exists() && !temp.delete()) {
            throw new StorageReadWriteError("Cannot delete " + temp);
        }

        NoHttp.Config config = NoHttp.getInitializeConfig();
        HttpURLConnection conn;
        int code;
        long rangeSize;
        while (true) {
            rangeSize = temp.isFile() ? temp.length() : 0;
            conn = open(u, uri, config, rangeSize);
            code = conn.getResponseCode();
            if (config.getCookieStore() != null) config.getCookieStore().put(uri, conn.getHeaderFields());
            if (code != 416 || rangeSize == 0) break;
            // The partial file does not fit what the server has now: start again from zero.
            conn.disconnect();
            if (!temp.delete()) throw new StorageReadWriteError("Cannot delete " + temp);
        }
        try {
            if (code >= 400) throw new ServerError("Server answered " + code + " for " + url);
            // These headers are always empty in this stub, whereas NoHttp hands onStart the
            // response's actual headers.
            final Headers headers = new Headers();
            final boolean isResume = code == 206 && rangeSize > 0;
            if (!isResume) rangeSize = 0;
            long contentLength = parseLong(conn.getHeaderField("Content-Length"));
            long allCount = contentLength >= 0 ? rangeSize + contentLength : 0;
            String contentRange = conn.getHeaderField("Content-Range");
            if (isResume && contentRange != null && contentRange.lastIndexOf('/') >= 0) {
                long total = parseLong(contentRange.substring(contentRange.lastIndexOf('/') + 1));
                if (total > 0) allCount = total;
            }
            long free = folder.getUsableSpace();
            if (allCount > 0 && free > 0 && free < allCount - rangeSize) {
                throw new StorageSpaceNotEnoughError("Need " + (allCount - rangeSize) + " bytes, " + free + " free.");
            }
            final long startSize = rangeSize;
            final long total = allCount;
            post(main, listener, () -> listener.onStart(what, isResume, startSize, headers, total));

            OutputStream out;
            try {
                out = new FileOutputStream(temp, isResume);
            } catch (IOException e) {
                throw storageError(e);
            }
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[8192];
                long count = rangeSize;
                long speed = 0;
                long speedBytes = count;
                long speedTime = System.nanoTime();
                long lastPost = 0;
                int lastProgress = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    checkCanceled();
                    try {
                        out.write(buffer, 0, n);
                    } catch (IOException e) {
                        throw storageError(e);
                    }
                    count += n;
                    long now = System.nanoTime();
                    if (now - speedTime >= 500000000L) {
                        speed = (count - speedBytes) * 1000000000L / (now - speedTime);
                        speedBytes = count;
                        speedTime = now;
                    }
                    int progress = total > 0 ? (int) Math.min(100, count * 100 / total) : 0;
                    if (progress != lastProgress || now - lastPost >= 1000000000L) {
                        final int p = progress;
                        final long c = count;
                        final long s = speed;
                        post(main, listener, () -> listener.onProgress(what, p, c, s));
                        lastProgress = progress;
                        lastPost = now;
                    }
                }
                checkCanceled();
                try {
                    out.close();
                } catch (IOException e) {
                    throw storageError(e);
                }
                if (total > 0 && count < total) {
                    throw new NetworkError("Connection ended after " + count + " of " + total + " bytes.");
                }
            } finally {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (!temp.renameTo(target)) throw new StorageReadWriteError("Cannot rename " + temp + " to " + target);
            return target.getAbsolutePath();
        } finally {
            conn.disconnect();
        }
    }

    private HttpURLConnection open(URL u, URI uri, NoHttp.Config config, long rangeSize) throws IOException {
        HttpURLConnection c = (HttpURLConnection) u.openConnection();
        connection = c;
        checkCanceled();
        c.setConnectTimeout(config.getConnectTimeout());
        c.setReadTimeout(config.getReadTimeout());
        c.setInstanceFollowRedirects(true);
        c.setRequestProperty("Accept-Encoding", "identity"); // keep Content-Length and Range byte-exact
        if (rangeSize > 0) c.setRequestProperty("Range", "bytes=" + rangeSize + "-");
        DBCookieStore cookies = config.getCookieStore();
        if (cookies != null) {
            Map<String, List<String>> emptyHeaders = Collections.emptyMap();
            for (Map.Entry<String, List<String>> e : cookies.get(uri, emptyHeaders).entrySet()) {
                if (!e.getValue().isEmpty()) c.setRequestProperty(e.getKey(), join(e.getValue()));
            }
        }
        return c;
    }

    private void checkCanceled() throws IOException {
        if (canceled) throw new IOException("Canceled.");
    }

    private static Exception storageError(IOException e) {
        String m = String.valueOf(e.getMessage());
        if (m.contains("ENOSPC") || m.contains("No space")) return new StorageSpaceNotEnoughError(m, e);
        return new StorageReadWriteError(m, e);
    }

    /** Maps I/O failures to the NoHttp error classes; everything else is reported as is. */
    private static Exception classify(Exception e) {
        if (e instanceof UnknownHostException) return new UnKnownHostError(String.valueOf(e.getMessage()), e);
        if (e instanceof SocketTimeoutException) return new TimeoutError(String.valueOf(e.getMessage()), e);
        if (e instanceof MalformedURLException) return new URLError(String.valueOf(e.getMessage()), e);
        if (e instanceof IOException) return new NetworkError(String.valueOf(e.getMessage()), e);
        return e;
    }

    private static void post(Handler main, DownloadListener listener, Runnable r) {
        if (listener != null) main.post(r);
    }

    private static long parseLong(String s) {
        try {
            return s == null ? -1 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String join(List<String> values) {
        StringBuilder sb = new StringBuilder();
        for (String v : values) sb.append(sb.length() == 0 ? "" : "; ").append(v);
        return sb.toString();
    }
}
