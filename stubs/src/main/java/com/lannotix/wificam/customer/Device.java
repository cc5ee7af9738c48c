// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer;

import android.graphics.Bitmap;

import com.lannotix.wificam.customer.exception.IchBufferTooSmallException;
import com.lannotix.wificam.customer.exception.IchDevicePropException;
import com.lannotix.wificam.customer.exception.IchInvalidArgumentException;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.lannotix.wificam.customer.exception.IchNoSuchPathException;
import com.lannotix.wificam.customer.exception.IchStreamNotRunningException;
import com.lannotix.wificam.customer.type.ICatchEvent;
import com.lannotix.wificam.customer.type.ICatchFile;
import com.lannotix.wificam.customer.type.ICatchFileType;
import com.lannotix.wificam.customer.type.ICatchFrameBuffer;
import com.lannotix.wificam.customer.type.ICatchPreviewMode;
import com.lannotix.wificam.customer.type.ICatchStreamParam;
import com.lannotix.wificam.customer.type.ICatchVideoFormat;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The camera itself, kept in this process: no sockets, no addresses. The SDK clients all talk to
 * {@link #get()}.
 *
 * <p>Storage card: the folder named by the system property {@value #STORAGE_PROPERTY} (default
 * {@code <java.io.tmpdir>/wificam-storage}, created when missing). A folder named by the property
 * is used as it is: when it is not there, the camera has no card. Naming another folder gives a
 * fresh camera (default properties, no listeners). Photos are {@code .jpg/.jpeg}, videos
 * {@code .mp4/.mov/.avi}; other files are not listed. New files are {@code CAM_<n>.JPG} and
 * {@code CAM_<n>.MP4}, n one above the highest number on the card, written as {@code <name>.part}
 * and renamed when complete.
 *
 * <p>Video files this camera writes are its own small container (not real MP4): the 8 ASCII bytes
 * {@code WCAMVID1}, then big-endian ints width, height and milliseconds per frame, then for each
 * frame an int length and that many bytes of JPEG. Recording samples the picture 10 times a
 * second, 320 pixels wide; a video time-lapse samples it once per interval and plays at 10 frames
 * a second.
 *
 * <p>Events (raised on the camera's event thread to the listeners added for that id):
 * 33 photo(s) written (intValue1 = count); 34 recording stopped and its video written (also on
 * auto-stop); 35 card full after a capture or recording;
 * 67 stored-video playback at its end; 69 playback caching progress; 70 playback caching state;
 * 74 the link to a session lost (ICatchWificamSession.linkLost); 97 firmware update done and 98
 * powering off to finish it, after a firmware file was sent (updateFW).
 */
final class Device {
    static final String STORAGE_PROPERTY = "wificam.storage";
    static final String PRODUCT_NAME = "WDV8000";
    static final String FW_VERSION = "T66_V1.0.105";
    static final int CODEC_MJPG = 134;

    static final int EVENT_CAPTURE_COMPLETE = 33, EVENT_VIDEO_OFF = 34, EVENT_SDCARD_FULL = 35;
    static final int EVENT_PLAYBACK_END = 67, EVENT_CACHE_PROGRESS = 69, EVENT_CACHE_STATE = 70;
    static final int EVENT_CONNECTION_LOST = 74;
    static final int EVENT_FW_UPDATE_COMPLETED = 97, EVENT_FW_UPDATE_POWEROFF = 98;

    private static final int IMAGE_SIZE = 0x5003, DATE_TIME = 0x5011, VIDEO_SIZE = 0xD605, SSID = 0xD83C, PASSWORD = 0xD83D;
    private static final int CAPTURE_DELAY = 0x5012, ZOOM = 0x5016, BURST = 0x5018, PHOTO_LAPSE_INTERVAL = 0x501B;
    private static final int VIDEO_LAPSE_INTERVAL = 0xD611, AUTO_STOP = 0xD703, PHOTO_MODE = 0xD708, VIDEO_MODE = 0xD716;
    private static final int FACTORY_RESET = 0xD71B, SD_FREE_PERCENT = 0xD728;
    private static final int[] AUTO_STOP_SECONDS = {0, 60, 300, 600, 1800};

    private static final byte[] MAGIC = "WCAMVID1".getBytes(StandardCharsets.US_ASCII);
    private static final int RECORD_FRAME_MS = 100, RECORD_WIDTH = 320, PREVIEW_FRAME_MS = 66, PHOTO_WIDTH = 640;
    private static final Pattern NUMBERED = Pattern.compile("CAM_(\\d+)\\..*");

    /** code -> default, then the values the property takes (none: read-only). */
    private static final Map<Integer, List<Integer>> INTS = new TreeMap<>();
    /** code -> default, then the values the property takes (none: free text, checked in setString). */
    private static final Map<Integer, List<String>> STRINGS = new TreeMap<>();

    static {
        i(0x5001, 100);                                   // battery level %, read-only
        i(0x5005, 1, range(1, 5));                        // white balance, 1 = auto
        i(CAPTURE_DELAY, 0, 0, 2000, 3000, 5000, 10000, 15000);   // ms
        i(ZOOM, 10, range(10, 40));                       // zoom ratio in tenths
        i(BURST, 3, 1, 3, 5, 10);                         // photos per burst
        i(0x501A, 65535, 0, 5, 10, 15, 20, 30, 60, 65535);        // photo time-lapse duration
        i(PHOTO_LAPSE_INTERVAL, 1, -2, 0, 1, 2, 3, 5, 10, 30, 60); // photo time-lapse interval s, -2 = 0.5 s
        i(0xD605, 1, 1, 2);                               // TV out NTSC / PAL
        i(0xD606, 1, 0, 1, 2);                            // light frequency 50 / 60 Hz / auto
        i(0xD607, 2, 1, 2, 3);                            // date stamp, 2 = off
        i(VIDEO_LAPSE_INTERVAL, 0, -2, 0, 1, 2, 3, 5, 10, 30, 60); // video time-lapse interval s, 0 = off
        i(0xD612, 65535, 0, 5, 10, 15, 20, 30, 60, 65535);        // video time-lapse duration
        i(0xD614, 0, 0, 1);                               // upside down off / on
        i(0xD615, 0, 0, 1);                               // slow motion off / on
        i(0xD701, 0, 0, 100, 200, 400, 800, 1600, 3200, 6400);  // ISO, 0 = auto
        i(0xD702, 0, range(0, 4));                        // looping index
        i(AUTO_STOP, 0, range(0, 4));                     // 0/60/300/600/1800 s
        i(0xD704, 1, range(1, 4));                        // video FOV
        i(0xD705, 1, range(1, 4));                        // photo FOV
        i(0xD706, 1, range(0, 3));                        // video quality
        i(0xD707, 1, 0, 1, 2);                            // DIS
        i(PHOTO_MODE, 1, range(1, 4));                    // single / time-lapse / burst / self-timer
        i(0xD70B, 12, 5, 8, 12);                          // still quality
        i(0xD70C, 1, range(1, 11));                       // filter
        i(0xD70D, 1, range(1, 3));                        // AE meter
        i(0xD70E, 0, -200, -100, -2, -1, 0, 1, 2, 100, 200);      // EV
        i(0xD710, 50, 0, 25, 50, 75, 100);                // mic %
        i(0xD711, 50, 0, 25, 50, 75, 100);                // speaker %
        i(0xD712, 50, 0, 25, 50, 75, 100);                // LCD brightness %
        i(0xD713, 2, 1, 2);                               // beep
        i(0xD714, 1, 1, 2);                               // LED
        i(0xD715, 1, range(1, 4));                        // quick REC / shutter sound
        i(VIDEO_MODE, 1, range(1, 4));                    // video / looping / auto-stop / time-lapse
        i(0xD717, 1, range(1, 4));                        // auto LCD off
        i(0xD718, 1, range(1, 4));                        // auto power off
        i(0xD719, 1, range(1, 4));                        // screen lock
        i(0xD71A, 1, 1, 2);                               // TV out NTSC / PAL
        i(FACTORY_RESET, 0, 1, 2);                        // writing resets every property
        i(0xD71C, 1, range(1, 6));                        // photo scene
        i(0xD71D, 1, range(1, 8));                        // video scene
        i(0xD71E, 0, 0, 1);                               // app disconnecting
        i(0xD71F, 0xC0, range(0, 255));                   // camera type
        i(0xD720, 0, 0, 60, 180, 300);                    // auto LCD off s
        i(0xD721, 1, range(1, 4));                        // auto power off
        i(0xD724, 0, 0, 1);                               // EIS
        i(0xD725, 0, 0, 3, 4, 60, 300);                   // looping length
        i(0xD726, 0, 0, 2, 4, 6, 10, 15);                 // fast motion
        i(0xD727, 0, 0, 1);                               // wind noise reduction
        i(SD_FREE_PERCENT, 0);                            // free card space %, read-only
        i(0xD7AD, 0, 0, 1);                               // after firmware transfer
        i(0xD7F0, 0, 0, 1);                               // capture delay mode
        s(IMAGE_SIZE, "4000x3000", "4000x3000", "3600x2400", "3264x2448", "2592x1944", "1920x1080");
        s(VIDEO_SIZE, "1920x1080 60", "3840x2160 25", "3840x2160 10", "2704x1524 30", "2704x1524 15",
                "1920x1080 60", "1920x1080 50", "1920x1080 30", "1920x1080 25", "1280x720 120", "1280x720 100",
                "1280x720 60", "1280x720 50", "1280x720 30", "848x480 240", "848x480 200");
        s(DATE_TIME, null);                               // "yyyyMMddTHHmmss.0", by default the time now
        s(SSID, PRODUCT_NAME + "_0001");                  // 1-14 characters
        s(PASSWORD, "1234567890");                        // 8-10 characters
    }

    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "wificam-events");
        t.setDaemon(true);
        return t;
    });
    private static Device current;

    final File dir;
    private final long born = System.nanoTime();
    private final Map<Integer, Integer> ints = new HashMap<>();
    private final Map<Integer, String> strings = new HashMap<>();
    private final Map<Integer, Set<ICatchWificamListener>> listeners = new HashMap<>();
    private boolean videoMode, previewOn, capturing;
    private int previewW, previewH, previewQuality;
    private long previewStart, nextPreviewAt;
    private Recorder recorder;
    private volatile boolean downloadCancelled;

    private Device(File dir) {
        this.dir = dir;
    }

    static synchronized Device get() {
        String path = System.getProperty(STORAGE_PROPERTY);
        File dir = path != null ? new File(path) : new File(System.getProperty("java.io.tmpdir"), "wificam-storage");
        if (path == null) {
            dir.mkdirs();
        }
        if (current == null || !current.dir.equals(dir)) {
            if (current != null) {
                current.halt();
                current.stopPreview();
            }
            current = new Device(dir);
        }
        return current;
    }

    static void check(ICatchWificamSession session) throws IchInvalidSessionException {
        if (!session.open) {
            throw new IchInvalidSessionException("session not prepared");
        }
    }

    // ---- properties

    private static void i(int code, int def, int... values) {
        List<Integer> entry = new ArrayList<>();
        entry.add(def);
        for (int v : values) {
            entry.add(v);
        }
        INTS.put(code, entry);
    }

    private static void s(int code, String def, String... values) {
        List<String> entry = new ArrayList<>();
        entry.add(def);
        entry.addAll(Arrays.asList(values));
        STRINGS.put(code, entry);
    }

    private static int[] range(int from, int to) {
        int[] r = new int[to - from + 1];
        for (int k = 0; k < r.length; k++) {
            r[k] = from + k;
        }
        return r;
    }

    private static <T> List<T> entry(Map<Integer, List<T>> table, int code) throws IchDevicePropException {
        List<T> entry = table.get(code);
        if (entry == null) {
            throw new IchDevicePropException("no property " + code);
        }
        return entry;
    }

    static List<Integer> supportedProperties() {
        List<Integer> codes = new ArrayList<>(INTS.keySet());
        codes.addAll(STRINGS.keySet());
        return codes;
    }

    synchronized int intValue(int code) throws IchDevicePropException {
        int def = entry(INTS, code).get(0);
        if (code == SD_FREE_PERCENT) {
            return hasCard() ? (int) (dir.getUsableSpace() * 100 / Math.max(1, dir.getTotalSpace())) : 0;
        }
        return ints.containsKey(code) ? ints.get(code) : def;
    }

    synchronized boolean setInt(int code, int value) throws IchDevicePropException {
        List<Integer> entry = entry(INTS, code);
        if (!entry.subList(1, entry.size()).contains(value)) {
            return false;
        }
        if (code == FACTORY_RESET) {
            ints.clear();
            strings.clear();
        } else {
            ints.put(code, value);
        }
        return true;
    }

    synchronized List<Integer> intChoices(int code) throws IchDevicePropException {
        List<Integer> entry = entry(INTS, code);
        return new ArrayList<>(entry.subList(1, entry.size()));
    }

    synchronized String stringValue(int code) throws IchDevicePropException {
        String def = entry(STRINGS, code).get(0);
        if (strings.containsKey(code)) {
            return strings.get(code);
        }
        return code == DATE_TIME ? new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).format(new Date()) + ".0" : def;
    }

    synchronized boolean setString(int code, String value) throws IchDevicePropException {
        List<String> entry = entry(STRINGS, code);
        boolean ok = value != null && (code == SSID ? value.length() >= 1 && value.length() <= 14
                : code == PASSWORD ? value.length() >= 8 && value.length() <= 10
                : code == DATE_TIME ? isDate(value)
                : entry.subList(1, entry.size()).contains(value));
        if (ok) {
            strings.put(code, value);
        }
        return ok;
    }

    synchronized List<String> stringChoices(int code) throws IchDevicePropException {
        List<String> entry = entry(STRINGS, code);
        return new ArrayList<>(entry.subList(1, entry.size()));
    }

    private static boolean isDate(String value) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US);
        f.setLenient(false);
        try {
            return value.matches("\\d{8}T\\d{6}\\.\\d") && f.parse(value.substring(0, 15)) != null;
        } catch (ParseException e) {
            return false;
        }
    }

    /** Current value of a property this class knows it has. */
    private synchronized int value(int code) {
        return ints.containsKey(code) ? ints.get(code) : INTS.get(code).get(0);
    }

    /** {width, height, frames a second} of the current image (30) or video size, e.g. "1920x1080 60". */
    private synchronized int[] size(int code) {
        String[] p = (strings.containsKey(code) ? strings.get(code) : STRINGS.get(code).get(0)).split("[x ]");
        return new int[] {Integer.parseInt(p[0]), Integer.parseInt(p[1]), p.length > 2 ? Integer.parseInt(p[2]) : 30};
    }

    private int heightFor(int width, int sizeCode) {
        int[] s = size(sizeCode);
        return Math.max(2, width * s[1] / s[0] / 2 * 2);
    }

    synchronized boolean zoom(int step) {
        int z = value(ZOOM) + step;
        if (z < 10 || z > 40) {
            return false;
        }
        ints.put(ZOOM, z);
        return true;
    }

    // ---- events

    synchronized boolean addListener(int id, ICatchWificamListener listener) {
        if (!listeners.containsKey(id)) {
            listeners.put(id, new CopyOnWriteArraySet<ICatchWificamListener>());
        }
        return listener != null && listeners.get(id).add(listener);
    }

    synchronized boolean delListener(int id, ICatchWificamListener listener) {
        return listeners.containsKey(id) && listeners.get(id).remove(listener);
    }

    synchronized void raise(int id, int intValue1, double doubleValue1) {
        final Set<ICatchWificamListener> set = listeners.get(id);
        final ICatchEvent event = new ICatchEvent(intValue1, doubleValue1);
        if (set != null) {
            EVENTS.execute(() -> {
                for (ICatchWificamListener l : set) {
                    l.eventNotify(event);
                }
            });
        }
    }

    // ---- the picture and the preview stream

    /** What the sensor sees now, as a JPEG: a colour field with a bar sweeping across, zoomed in. */
    byte[] picture(int w, int h, int quality) {
        long t = (System.nanoTime() - born) / 1000000L / PREVIEW_FRAME_MS;
        double zoom = value(ZOOM) / 10.0;
        int bar = (int) (t * 4 % w);
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            double sy = h / 2 + (y - h / 2) / zoom;
            for (int x = 0; x < w; x++) {
                double sx = w / 2 + (x - w / 2) / zoom;
                px[y * w + x] = Math.abs(sx - bar) < 3 ? 0xFFFFFFFF
                        : 0xFF000000 | (int) (sx * 255 / w) << 16 | (int) (sy * 255 / h) << 8 | (int) (t * 3 % 256);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    synchronized boolean startPreview(ICatchStreamParam param, ICatchPreviewMode mode) {
        videoMode = mode == ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE;
        boolean own = param == null || param.getWidth() <= 0 || param.getHeight() <= 0;
        previewW = own ? PHOTO_WIDTH : param.getWidth();
        previewH = own ? heightFor(PHOTO_WIDTH, VIDEO_SIZE) : param.getHeight();
        previewQuality = param == null ? 80 : param.getQuality();
        previewStart = nextPreviewAt = System.nanoTime();
        previewOn = true;
        return true;
    }

    synchronized boolean stopPreview() {
        previewOn = false;
        return true;
    }

    synchronized boolean videoMode() {
        return videoMode;
    }

    synchronized ICatchVideoFormat previewFormat() {
        return new ICatchVideoFormat(CODEC_MJPG, previewOn ? previewW : PHOTO_WIDTH,
                previewOn ? previewH : heightFor(PHOTO_WIDTH, VIDEO_SIZE));
    }

    String streamingInfo() {
        int h = heightFor(PHOTO_WIDTH, VIDEO_SIZE);
        return "MJPG?W=" + PHOTO_WIDTH + "&H=" + h + "&BR=" + PHOTO_WIDTH * h * (1000 / PREVIEW_FRAME_MS) + "&";
    }

    boolean nextPreviewFrame(ICatchFrameBuffer buffer)
            throws IchStreamNotRunningException, IchInvalidArgumentException, IchBufferTooSmallException {
        long wait, start;
        int w, h, q;
        synchronized (this) {
            if (!previewOn) {
                throw new IchStreamNotRunningException("preview not started");
            }
            long now = System.nanoTime();
            wait = nextPreviewAt - now;
            nextPreviewAt = Math.max(nextPreviewAt, now) + PREVIEW_FRAME_MS * 1000000L;
            w = previewW;
            h = previewH;
            q = previewQuality;
            start = previewStart;
        }
        if (buffer == null || buffer.getBuffer() == null) {
            throw new IchInvalidArgumentException("no buffer");
        }
        sleepNanos(wait);
        byte[] jpeg = picture(w, h, q);
        synchronized (this) {
            if (!previewOn || start != previewStart) {
                throw new IchStreamNotRunningException("preview stopped");
            }
        }
        if (buffer.getBuffer().length < jpeg.length) {
            throw new IchBufferTooSmallException("frame is " + jpeg.length + " bytes");
        }
        System.arraycopy(jpeg, 0, buffer.getBuffer(), 0, jpeg.length);
        buffer.setFrameSize(jpeg.length);
        buffer.setPresentationTime((System.nanoTime() - start) / 1e9);
        return true;
    }

    static void sleepNanos(long nanos) {
        if (nanos > 0) {
            try {
                Thread.sleep(nanos / 1000000L, (int) (nanos % 1000000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    // ---- storage card

    boolean hasCard() {
        return dir.isDirectory();
    }

    int freeImages() {
        int[] s = size(IMAGE_SIZE);
        return hasCard() ? (int) Math.min(Integer.MAX_VALUE, dir.getUsableSpace() / Math.max(1, (long) s[0] * s[1] * 3 / 20)) : 0;
    }

    int remainSeconds() {
        int[] s = size(VIDEO_SIZE);
        return hasCard() ? (int) Math.min(Integer.MAX_VALUE, dir.getUsableSpace() / Math.max(1, (long) s[0] * s[1] * s[2] / 80)) : 0;
    }

    static ICatchFileType typeOf(String name) {
        String n = name.toLowerCase(Locale.US);
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return ICatchFileType.ICH_TYPE_IMAGE;
        }
        return n.endsWith(".mp4") || n.endsWith(".mov") || n.endsWith(".avi") ? ICatchFileType.ICH_TYPE_VIDEO : null;
    }

    synchronized List<ICatchFile> list(ICatchFileType type) {
        List<ICatchFile> out = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return out;
        }
        Arrays.sort(files);
        for (File f : files) {
            ICatchFileType t = typeOf(f.getName());
            if (!f.isFile() || t == null || (type != ICatchFileType.ICH_TYPE_ALL && type != t)) {
                continue;
            }
            out.add(new ICatchFile(t, f.getPath(), f.length()));
        }
        return out;
    }

    private File fileOf(ICatchFile file) {
        return new File(dir, file.getFileName());
    }

    boolean delete(ICatchFile file) {
        return file != null && typeOf(file.getFileName()) != null && fileOf(file).delete();
    }

    boolean cancelDownload() {
        downloadCancelled = true;
        return true;
    }

    boolean download(ICatchFile file, String localPath) {
        File src = fileOf(file), dst = new File(localPath);
        if (!src.isFile()) {
            return false;
        }
        downloadCancelled = false;
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        boolean ok = true;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] b = new byte[64 * 1024];
            for (int n; ok && (n = in.read(b)) > 0; ok = !downloadCancelled) {
                out.write(b, 0, n);
            }
        } catch (IOException e) {
            ok = false;
        }
        if (!ok) {
            dst.delete();
        }
        return ok;
    }

    /** A photo's own bytes, or a video's first frame (empty for a video not in this camera's format). */
    ICatchFrameBuffer image(ICatchFile file) throws IchNoSuchPathException {
        byte[] data;
        try {
            data = Files.readAllBytes(fileOf(file).toPath());
        } catch (IOException e) {
            throw new IchNoSuchPathException(file.getFileName());
        }
        if (typeOf(file.getFileName()) == ICatchFileType.ICH_TYPE_VIDEO) {
            Video v = readVideo(data);
            data = v == null ? new byte[0] : v.frames.get(0);
        }
        ICatchFrameBuffer buffer = new ICatchFrameBuffer();
        buffer.setBuffer(data);
        buffer.setFrameSize(data.length);
        return buffer;
    }

    synchronized boolean format() {
        if (!hasCard() || recorder != null) {
            return false;
        }
        return clear(dir);
    }

    /** Takes a firmware file onto the card under its own name; the camera then updates and powers off. */
    boolean updateFW(File file) {
        if (!hasCard() || !file.isFile()) {
            return false;
        }
        try {
            Files.copy(file.toPath(), new File(dir, file.getName()).toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return false;
        }
        raise(EVENT_FW_UPDATE_COMPLETED, 0, 0);
        raise(EVENT_FW_UPDATE_POWEROFF, 0, 0);
        return true;
    }

    private static boolean clear(File folder) {
        boolean ok = true;
        File[] files = folder.listFiles();
        for (File f : files == null ? new File[0] : files) {
            ok &= (!f.isDirectory() || clear(f)) && f.delete();
        }
        return ok;
    }

    /** Creates the next free {@code CAM_<n>.<ext>.part} file and returns it. */
    private synchronized File reserve(String ext) throws IOException {
        int max = 0;
        String[] names = dir.list();
        for (String n : names == null ? new String[0] : names) {
            Matcher m = NUMBERED.matcher(n);
            max = m.matches() ? Math.max(max, Integer.parseInt(m.group(1))) : max;
        }
        File part = new File(dir, String.format(Locale.US, "CAM_%04d.%s.part", max + 1, ext));
        if (!part.createNewFile()) {
            throw new IOException("cannot create " + part);
        }
        return part;
    }

    private static void publish(File part) throws IOException {
        String name = part.getName();
        if (!part.renameTo(new File(part.getParentFile(), name.substring(0, name.length() - ".part".length())))) {
            throw new IOException("cannot rename " + part);
        }
    }

    private void writePhoto() throws IOException {
        byte[] jpeg = picture(PHOTO_WIDTH, heightFor(PHOTO_WIDTH, IMAGE_SIZE), 90);
        File part = reserve("JPG");
        Files.write(part.toPath(), jpeg);
        publish(part);
    }

    private void reportIfFull() {
        if (freeImages() < 1 || remainSeconds() < 1) {
            raise(EVENT_SDCARD_FULL, 0, 0);
        }
    }

    // ---- actions

    synchronized boolean capture() {
        if (capturing || freeImages() < 1) {
            return false;
        }
        capturing = true;
        final long delayMs = value(CAPTURE_DELAY);
        final int count = value(PHOTO_MODE) == 3 ? value(BURST) : 1;
        Thread t = new Thread(() -> {
            int written = 0;
            try {
                sleepNanos(delayMs * 1000000L);
                for (; written < count; written++) {
                    writePhoto();
                }
            } catch (IOException e) {
                // the event tells how many were written
            }
            synchronized (Device.this) {
                capturing = false;
            }
            raise(EVENT_CAPTURE_COMPLETE, written, 0);
            reportIfFull();
        }, "wificam-capture");
        t.setDaemon(true);
        t.start();
        return true;
    }

    synchronized boolean startRecorder(int kind) {
        if (recorder != null || !hasCard() || (kind == Recorder.MOVIE && remainSeconds() < 1)) {
            return false;
        }
        int interval = value(kind == Recorder.PHOTO_LAPSE ? PHOTO_LAPSE_INTERVAL : VIDEO_LAPSE_INTERVAL);
        long periodMs = kind == Recorder.MOVIE ? RECORD_FRAME_MS : interval == -2 ? 500 : interval * 1000L;
        if (periodMs <= 0) {
            return false;
        }
        boolean autoStop = kind == Recorder.MOVIE && value(VIDEO_MODE) == 3;
        recorder = new Recorder(kind, periodMs, autoStop ? AUTO_STOP_SECONDS[value(AUTO_STOP)] * 1000L : 0);
        recorder.start();
        return true;
    }

    /** Stops a movie recording, or (lapse) a time-lapse; returns once its files are written. */
    boolean stopRecorder(boolean lapse) {
        synchronized (this) {
            if (recorder == null || (recorder.kind != Recorder.MOVIE) != lapse) {
                return false;
            }
        }
        halt();
        return true;
    }

    private void halt() {
        Recorder r;
        synchronized (this) {
            r = recorder;
        }
        if (r != null) {
            r.stop.countDown();
            try {
                r.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Records a movie or a video time-lapse (a frame every periodMs), or takes time-lapse photos. */
    final class Recorder extends Thread {
        static final int MOVIE = 1, VIDEO_LAPSE = 2, PHOTO_LAPSE = 3;
        final int kind;
        final CountDownLatch stop = new CountDownLatch(1);
        private final long periodMs, autoStopMs;
        private final long started = System.nanoTime();

        Recorder(int kind, long periodMs, long autoStopMs) {
            super("wificam-recorder");
            setDaemon(true);
            this.kind = kind;
            this.periodMs = periodMs;
            this.autoStopMs = autoStopMs;
        }

        @Override
        public void run() {
            File part = null;
            try {
                DataOutputStream out = null;
                if (kind != PHOTO_LAPSE) {
                    part = reserve("MP4");
                    out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(part)));
                    out.write(MAGIC);
                    out.writeInt(RECORD_WIDTH);
                    out.writeInt(heightFor(RECORD_WIDTH, VIDEO_SIZE));
                    out.writeInt(RECORD_FRAME_MS);
                }
                try {
                    for (long n = 0; autoStopMs == 0 || n * periodMs < autoStopMs; n++) {
                        if (out == null) {
                            writePhoto();
                            raise(EVENT_CAPTURE_COMPLETE, 1, 0);
                        } else {
                            byte[] jpeg = picture(RECORD_WIDTH, heightFor(RECORD_WIDTH, VIDEO_SIZE), 80);
                            out.writeInt(jpeg.length);
                            out.write(jpeg);
                        }
                        long due = (n + 1) * periodMs - (System.nanoTime() - started) / 1000000L;
                        if (stop.await(Math.max(0, due), TimeUnit.MILLISECONDS)) {
                            break;
                        }
                    }
                } finally {
                    if (out != null) {
                        out.close();
                        publish(part);
                    }
                }
            } catch (IOException | InterruptedException e) {
                // a video that could not be finished stays as <name>.part, which is not listed
            }
            synchronized (Device.this) {
                recorder = null;
            }
            if (part != null) {
                raise(EVENT_VIDEO_OFF, 0, 0);
            }
            reportIfFull();
        }
    }

    // ---- the video container

    static final class Video {
        int w, h, frameMs;
        final List<byte[]> frames = new ArrayList<>();
    }

    /** The video in a file of this camera's container format, or null. */
    static Video readVideo(byte[] data) {
        if (data.length < MAGIC.length + 12 || !Arrays.equals(Arrays.copyOf(data, MAGIC.length), MAGIC)) {
            return null;
        }
        Video v = new Video();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, MAGIC.length, data.length))) {
            v.w = in.readInt();
            v.h = in.readInt();
            v.frameMs = in.readInt();
            for (int length; in.available() >= 4 && (length = in.readInt()) >= 0 && length <= in.available(); ) {
                byte[] frame = new byte[length];
                in.readFully(frame);
                v.frames.add(frame);
            }
        } catch (IOException e) {
            // keep the frames read so far
        }
        return v.w > 0 && v.h > 0 && v.frameMs > 0 && !v.frames.isEmpty() ? v : null;
    }
}
