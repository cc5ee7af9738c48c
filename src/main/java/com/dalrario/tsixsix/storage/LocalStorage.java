/*
 * Keeps the app's persistent settings in one private SharedPreferences file and exposes them as
 * typed save/get pairs, one pair per key constant. Each instance method opens the file through the
 * stored Context. Writes go through commit(), so the value is on disk before the method returns.
 * Reads return a fixed default when the key is absent. Two string arrays are stored as single
 * '#'-joined strings and split back on read. saveCurCameraType also raises shared static flags and
 * logs the type through the hex helpers, while the static remove/clear/contains/getAll methods
 * reach the same file from any Context and write through the nested SharedPreferencesCompat.
 */
package com.dalrario.tsixsix.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.dalrario.tsixsix.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/*
 * 本地存储
 */
public class LocalStorage {

    /**
     * Source of every getSharedPreferences call in the instance methods; any Context of the same
     * app opens the same file, because the file is chosen by name.
     */
    Context mContext;
    Configuration mConfiguration;

    /**
     * Single file name shared by the instance accessors and the static helpers, so clear() and
     * remove() act on exactly the values the save methods wrote.
     */
    public final static String LOCAL_STORAGE_FILE_NAME = "com.tatsz.tsix.LOCAL_STORAGE_FILE_NAME";
    public final static String SOCKET_ID_FIRST_CONNECTED = "SOCKET_ID_FIRST_CONNECTED";

    public final static String DV_WIFI_NAME = "DV_WIFI_NAME";
    public final static String DV_WIFI_PASSWORD = "DV_WIFI_PASSWORD";

    // 记录设备是否是摄像头机器
    public static boolean isCamera_Normal = false;
    /**
     * These model flags start false in each new process, because they are static fields with no
     * restore step here; the stored CUR_CAMERA_TYPE survives restarts, but the flags come back
     * only when saveCurCameraType runs again.
     */
    public static boolean isCamera_Normal_V33 = false;
    public static boolean isCamera_Normal_V35 = false;
    public static boolean isCamera_Normal_V50 = false;
    // 记录设备是否是speaker
    public static boolean isCamera_Speaker = false;
    // 记录设备是否有背光调节功能
    public static boolean isCamera_Bl_Adj = false;
    // 记录设备是否是4k2k显示命令
    public static boolean isCamera_4K2K = false;

    // 记录设备是否是4k 2k显示屏的
    public static boolean isCamera_4K_Init = false;
    // 记录设备是否是第一次进入应用
    public final static String APP_FIRST_IN = "APP_FIRST_IN";
    // 记录sd卡的总大小
    public final static String SD_CARD_TOTALSIZE = "SD_CARD_TOTALSIZE";
    // 记录sd卡的剩余大小
    public final static String SD_CARD_REMAINSIZE = "SD_CARD_REMAINSIZE";

    /**
     * Holds a whole array as one string in the form "item#item#", written by
     * saveSnapshotResolution and split by getSnapshotResolution.
     */
    public final static String SNAPSHOT_SUPPORT_RESOLUTION = "SNAPSHOT_SUPPORT_RESOLUTION";
    public final static String CURRENT_SNAPSHOT_RESOLUTION_INDEX = "CURRENT_SNAPSHOT_RESOLUTION_INDEX";

    public final static String CAMERA_WIFI_NAME_1 = "CAMERA_WIFI_NAME_1";
    public final static String CAMERA_WIFI_NAME_2 = "CAMERA_WIFI_NAME_2";
    public final static String CAMERA_WIFI_NAME_3 = "CAMERA_WIFI_NAME_3";

    public final static String CURRENT_COMMAND_ID = "CURRENT_COMMAND_ID";
    public final static String CURRENT_SYSTEM_MODE = "CURRENT_SYSTEM_MODE";
    public final static String CURRENT_BATTERY_LEVEL = "CURRENT_BATTERY_LEVEL";
    public final static String CURRENT_BATTERY_CHARGING = "CURRENT_BATTERY_CHARGING";
    public final static String CURRENT_SCREEN_ROTATE = "CURRENT_SCREEN_ROTATE";
    public final static String WIFI_CHANGE = "WIFI_CHANGE";
    public final static String CURRENT_DV_FW_VERSION = "CURRENT_DV_FW_VERSION";
    public final static String CURRENT_DV_PROTOCOL_VER = "CURRENT_DV_PROTOCOL_VER";
    public final static String CURRENT_SETTING_OPTIONS_TYPE = "CURRENT_SETTING_OPTIONS_TYPE";
    public final static String CURRENT_SETTING_OPTIONS_PARAM = "CURRENT_SETTING_OPTIONS_PARAM";
    public final static String CURRENT_DELETE_FILE_NAME = "CURRENT_DELETE_FILE_NAME";
    public final static String CURRENT_GOOGLE_ACCOUNT = "CURRENT_GOOGLE_ACCOUNT";

    /**
     * Same '#'-joined array format as SNAPSHOT_SUPPORT_RESOLUTION, used by saveListDirA,
     * getListDirA and clearListDirA.
     */
    public final static String LIST_DIR_FILENAME = "LIST_DIR_FILENAME";

    public final static String VIDEO_LOOP_RECORD_ON_OFF = "VIDEO_LOOP_RECORD_ON_OFF";
    public final static String VIDEO_LOOP_RECORD_DURATION = "VIDEO_LOOP_RECORD_DURATION";
    public final static String CURRENT_VIDEO_FISHEYE_MODE = "CURRENT_VIDEO_FISHEYE_MODE";
    public final static String SNAPSHOT_SELF_TIMER = "SNAPSHOT_SELF_TIMER";

    public final static String CAMERA_4K_INIT = "CAMERA_4K_INIT";
    public final static String CUR_CAMERA_TYPE = "CUR_CAMERA_TYPE";

    /**
     * Only the Context matters for storage; the platform caches SharedPreferences by file name, so
     * reopening the file in every accessor returns the same shared object and does not reread the
     * disk each time.
     */
    public LocalStorage(Context context) {
        mContext = context;
        mConfiguration = new Configuration();
    }

    public void saveSocketID(int socket) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread and returns a success flag that is
        // not read here; every other single-value setter follows this same pattern.
        sp.edit().putInt(SOCKET_ID_FIRST_CONNECTED, socket).commit();
    }

    public int getSocketID() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no socket id has been saved yet, so callers cannot tell a stored 0 from
        // an absent value.
        return sp.getInt(SOCKET_ID_FIRST_CONNECTED, 0);
    }

    public void saveCameraWifiName1(String wifiName) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        // Passing null to putString removes the key, so a later getCameraWifiName1 then returns
        // the "" default; the same holds for every String setter in this class.
        sp.edit().putString(CAMERA_WIFI_NAME_1, wifiName).commit();
    }

    public String getCameraWifiName1() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(CAMERA_WIFI_NAME_1, "");
    }

    public void saveCameraWifiName2(String wifiName) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(CAMERA_WIFI_NAME_2, wifiName).commit();
    }

    public String getCameraWifiName2() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(CAMERA_WIFI_NAME_2, "");
    }

    public void saveCameraWifiName3(String wifiName) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(CAMERA_WIFI_NAME_3, wifiName).commit();
    }

    public String getCameraWifiName3() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(CAMERA_WIFI_NAME_3, "");
    }

    public void saveCurCommandId(int commandId) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(CURRENT_COMMAND_ID, commandId).commit();
    }

    public int getCurCommandId() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getInt(CURRENT_COMMAND_ID, 0);
    }

    public void saveCurSystemMode(int mode) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(CURRENT_SYSTEM_MODE, mode).commit();
    }

    public int getCurSystemMode() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        // 10 is returned when no mode has been saved, so callers see 10 rather than 0 on a fresh
        // install.
        return sp.getInt(CURRENT_SYSTEM_MODE, 10);
    }

    public void saveCurBatteryLe(int level) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(CURRENT_BATTERY_LEVEL, level).commit();
    }

    public int getCurBatteryLe() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        // Falls back to 1 when no level has been saved.
        return sp.getInt(CURRENT_BATTERY_LEVEL, 1);
    }

    public void saveCurBatteryCha(String type) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(CURRENT_BATTERY_CHARGING, type).commit();
    }

    public boolean getCurBatteryCha() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        boolean bChar = false;

        String chargingStr = sp.getString(CURRENT_BATTERY_CHARGING, "");
        // True only for the text "adapter" in any letter case; a missing key reads as "" and any
        // other stored text such as "battery" also gives false.
        if (chargingStr.equalsIgnoreCase("adapter")) {
            bChar = true;
        }
        return bChar;
    }

    public void saveCurScreenRotaeState(int state) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(CURRENT_SCREEN_ROTATE, state).commit();
    }

    public boolean getCurScreenRotae() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        // Defaults to 10, which is nonzero, so before any state is saved this method reports true.
        int state = sp.getInt(CURRENT_SCREEN_ROTATE, 10);
        boolean rotate = false;

        // Only an exact 0 maps to false; every other stored value, negative ones included, maps to
        // true.
        if (state == 0x00) {
            rotate = false;
        } else {
            rotate = true;
        }

        return rotate;
    }

    public void saveFWVersion(String fwv) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(CURRENT_DV_FW_VERSION, fwv).commit();
    }

    public String getFWVersion() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(CURRENT_DV_FW_VERSION, "");
    }

    public void saveProtocolVer(String protocol) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(CURRENT_DV_PROTOCOL_VER, protocol).commit();
    }

    public String getProtocolVer() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(CURRENT_DV_PROTOCOL_VER, "");
    }

    public void saveVideoLoopReState(boolean isOn) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(VIDEO_LOOP_RECORD_ON_OFF, isOn).commit();
    }

    public boolean getVideoLoopReState() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(VIDEO_LOOP_RECORD_ON_OFF, false);
    }

    public void saveVideoLoopReDura(short duration) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        // The short is widened to int for storage, so getVideoLoopReDura returns an int holding
        // the same value.
        sp.edit().putInt(VIDEO_LOOP_RECORD_DURATION, duration).commit();
    }

    public int getVideoLoopReDura() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getInt(VIDEO_LOOP_RECORD_DURATION, 0);
    }

    public void saveSnapshotSelfTimer(int duration) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(SNAPSHOT_SELF_TIMER, duration).commit();
    }

    public int getSnapshotSelfTimer() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getInt(SNAPSHOT_SELF_TIMER, 0);
    }


    public void saveSnapshotResolution(String resolution[]) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);

        String joined = "";
        final String regularEx = "#";
        // A null or empty array writes nothing and leaves any earlier list in place instead of
        // clearing it.
        if (resolution != null && resolution.length > 0) {
            for (String item : resolution) {
                // Each item gets a trailing '#', so {"4K","1080P"} is stored as "4K#1080P#"; a
                // null item is appended as the text "null".
                joined += item;
                joined += regularEx;
            }

            SharedPreferences.Editor et = sp.edit();
            et.putString(SNAPSHOT_SUPPORT_RESOLUTION, joined);
            et.commit();
        }
    }

    public String[] getSnapshotResolution() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        String stored = "";
        String[] items = null;
        final String regularEx = "#";

        stored = sp.getString(SNAPSHOT_SUPPORT_RESOLUTION, "");
        // split drops the trailing empty piece, so "4K#1080P#" returns {"4K","1080P"}; with
        // nothing stored, "" splits to a one-element array holding "", never to null or an empty
        // array; an item that itself contained '#' comes back as two items.
        items = stored.split(regularEx);

        return items;
    }

    public void saveCurSnapResoIndex(int index) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(CURRENT_SNAPSHOT_RESOLUTION_INDEX, index).commit();
    }

    public int getCurSnapResoIndex() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getInt(CURRENT_SNAPSHOT_RESOLUTION_INDEX, 0);
    }

    public void saveCurVideoFisheyeMode(int index) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(CURRENT_VIDEO_FISHEYE_MODE, index).commit();
    }

    public int getCurVideoFisheyeMode() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        // 2 is returned when no fisheye mode has been saved.
        return sp.getInt(CURRENT_VIDEO_FISHEYE_MODE, 2);
    }

    public void saveDvWifiName(String wifiName) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(DV_WIFI_NAME, wifiName).commit();
    }

    public String getDvWifiName() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(DV_WIFI_NAME, "");
    }

    public void saveDvWifiPassword(String password) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        // The password is stored as plain text in the private preferences file, under the same
        // file name as every other value here.
        sp.edit().putString(DV_WIFI_PASSWORD, password).commit();
    }

    public String getDvWifiPassword() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(DV_WIFI_PASSWORD, "");
    }

    public void saveCurSettingOpType(String type) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(CURRENT_SETTING_OPTIONS_TYPE, type).commit();
    }

    public String getCurSettingOpType() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(CURRENT_SETTING_OPTIONS_TYPE, "");
    }

    public void saveCurSettingOpParam(String param) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(CURRENT_SETTING_OPTIONS_PARAM, param).commit();
    }

    public String getCurSettingOpParam() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(CURRENT_SETTING_OPTIONS_PARAM, "");
    }

    public void saveCurDelFileUri(String uri) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(CURRENT_DELETE_FILE_NAME, uri).commit();
    }

    public String getCurDelFileUri() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(CURRENT_DELETE_FILE_NAME, "");
    }

    public void saveCurGoogleAccount(String account) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(CURRENT_GOOGLE_ACCOUNT, account).commit();
    }

    public String getCurGoogleAccount() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(CURRENT_GOOGLE_ACCOUNT, "");
    }

    public void saveSDCardTotalSize(int totalSize) {
        // Logged at error level through LogUtil before the write, so each call shows the size even
        // if the write fails.
        LogUtil.e("-----totalSize------" + totalSize);
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(SD_CARD_TOTALSIZE, totalSize).commit();
    }

    public int getSDCardTotalSize() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getInt(SD_CARD_TOTALSIZE, 0);
    }

    public void saveSDCardFreeSize(int remainSize) {
        LogUtil.e("-----remainSize------" + remainSize);
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(SD_CARD_REMAINSIZE, remainSize).commit();
    }

    public void saveAppFirstInIndex(int index) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(APP_FIRST_IN, index).commit();
    }

    public int getAppFirstInIndex() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getInt(APP_FIRST_IN, 0);
    }

    public void saveWifiChangeState(int index) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(WIFI_CHANGE, index).commit();
    }

    public int getWifiChangeState() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getInt(WIFI_CHANGE, 0);
    }

    public void saveCamera4KInitState(boolean state) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(CAMERA_4K_INIT, state).commit();
    }

    public boolean isCamera4KInit() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(CAMERA_4K_INIT, false);
    }

    public void saveCurCameraType(int type) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        // The raw type is persisted first, so getCurCameraType returns it after a restart even
        // though the static flags below do not survive one.
        sp.edit().putInt(CUR_CAMERA_TYPE, type).commit();

        // The top two bits of type (mask 0xC0) give the model: 0x00 V33, 0x40 V35, 0x80 V50 (which
        // also counts as V35) and 0xC0 Normal. The low bits 0x01, 0x02 and 0x04 add the speaker,
        // backlight-adjust and 4K2K capabilities to any model, so each is tested on its own. For
        // example, type 0x85 sets the V50, V35, speaker and 4K2K flags. The isCamera_* flags are
        // static and shared across all instances. This method only ever sets them to true and never
        // resets them, so a later call with a different type adds flags on top of the earlier ones.
        if ((type & 0XC0) == 0X00) {
            isCamera_Normal_V33 = true;
        } else if ((type & 0XC0) == 0X40) {
            isCamera_Normal_V35 = true;
        } else if ((type & 0XC0) == 0X80) {
            isCamera_Normal_V50 = true;
            isCamera_Normal_V35 = true;
            LogUtil.e("-----type----else-80-");
        } else {
            isCamera_Normal = true;
        }
        if ((type & 0X01) == 0X01) {
            isCamera_Speaker = true;
        }
        if ((type & 0X02) == 0X02) {
            isCamera_Bl_Adj = true;
        }
        if ((type & 0X04) == 0X04) {
            isCamera_4K2K = true;
        }

        // The type is logged in hex after a round trip through HexString2Bytes and
        // Bytes2HexString; for 0x85 the hex string is "85", which becomes one byte and is logged
        // as " 0x85".
        String hex = Integer.toHexString(type);
        byte[] bb = HexString2Bytes(hex);
        LogUtil.e("-----type----else-52-" + Bytes2HexString(bb));
    }

    public int getCurCameraType() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no type has been saved; decoded with the rules in saveCurCameraType, 0
        // would select V33 with no extra capabilities, but this getter sets no flags.
        return sp.getInt(CUR_CAMERA_TYPE, 0);
    }


    public static byte[] hexStringToByte(String hex) {
        // Pairs characters from the start, two per byte, so the output is half the string length
        // and a final unpaired character is not read.
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        char[] chars = hex.toCharArray();

        for (int i = 0; i < len; i++) {
            // The high digit is shifted into the upper four bits and ORed with the low digit; "1F"
            // gives 1 << 4 | 15 = 0x1F.
            result[i] = ((byte) (0xFF & (byte) (toByte(chars[(i * 2)]) << 4 | toByte(chars[(i * 2 + 1)]))));
        }
        return result;
    }

    private static byte toByte(char c) {
        // Looks the character up by position in the uppercase digit string, so '0' gives 0 and 'F'
        // gives 15; lowercase letters are not in that string, so String.indexOf returns -1 for
        // them.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static String Bytes2HexString(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF removes sign extension, so byte 0x85 (-123 as a signed byte)
            // becomes 133 and prints as "85" instead of "ffffff85".
            String hex = Integer.toHexString(b[i] & 0xFF);

            if (hex.length() == 1) {
                // Pads single-digit values so each byte always shows two digits, e.g. 0x05 prints
                // as "05".
                hex = '0' + hex;
            }
            // Every byte, including the first, is prefixed with a space and "0x", so the result
            // starts with a space: {0x05, 0x85} gives " 0x05 0x85".
            ret += " 0x";
            ret += hex.toUpperCase();
        }
        return ret;
    }

    public static byte uniteBytes(byte src0, byte src1) {
        // Each input byte is one ASCII hex character and Byte.decode parses it as a hexadecimal
        // number; this accepts lowercase as well as uppercase letters, unlike toByte.
        byte b0 = Byte.decode("0x" + new String(new byte[]{src0}));
        // Moves the first digit into the high nibble; for '8' that is 8 << 4 = 0x80.
        b0 = (byte) (b0 << 4);
        byte b1 = Byte.decode("0x" + new String(new byte[]{src1}));

        // The two nibbles do not overlap, so XOR joins them the same way OR would: 0x80 ^ 0x05 =
        // 0x85.
        return (byte) (b0 ^ b1);
    }

    public static byte[] HexString2Bytes(String src) {
        byte[] ret;

        if ((src == null) || (src.length() == 0)) {
            // A null or empty string yields null rather than an empty array, so callers that index
            // or measure the result must check for null.
            return null;
        }

        // Rounds down for odd lengths; for example, type 5 gives the hex string "5", which
        // produces a zero-length array and an empty log string.
        ret = new byte[src.length() / 2];
        // getBytes uses the platform charset, which maps hex digits to single ASCII bytes, so each
        // digit sits at its own index.
        byte[] digits = src.getBytes();
        for (int i = 0; i < digits.length / 2; i++) {
            ret[i] = uniteBytes(digits[(i * 2)], digits[(i * 2 + 1)]);
        }

        return ret;
    }

    public int getSDCardFreeSize() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getInt(SD_CARD_REMAINSIZE, 0);
    }

    public void saveListDirA(String fileName[]) {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);

        String joined = "";
        final String regularEx = "#";
        // As with snapshot resolutions, a null or empty list leaves the previous list stored;
        // clearListDirA is the way to empty it.
        if (fileName != null && fileName.length > 0) {
            for (String item : fileName) {
                joined += item;
                joined += regularEx;
            }

            SharedPreferences.Editor et = sp.edit();
            et.putString(LIST_DIR_FILENAME, joined);
            et.commit();
        }
    }

    public String[] getListDirA() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        String stored = "";
        String[] items = null;
        final String regularEx = "#";

        stored = sp.getString(LIST_DIR_FILENAME, "");
        // After clearListDirA, or before any save, this returns a one-element array holding ""
        // rather than an empty array.
        items = stored.split(regularEx);

        return items;
    }

    public void clearListDirA() {
        SharedPreferences sp = mContext.getSharedPreferences(
                LOCAL_STORAGE_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor et = sp.edit();
        // Removes only the directory list key; every other value in the file is kept.
        et.remove(LIST_DIR_FILENAME);
        et.commit();
    }

    /**
     * 移除某个key值已经对应的值
     */
    public static void remove(Context context, String key) {
        // Static, so it needs no LocalStorage instance; any Context of the app reaches the same
        // file as the instance methods.
        SharedPreferences sp = context.getSharedPreferences(LOCAL_STORAGE_FILE_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        // Written through SharedPreferencesCompat, so unlike the instance setters this removal may
        // still be pending on disk when the method returns, although in-memory reads already see
        // it.
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOCAL_STORAGE_FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in the file, including the stored Wi-Fi names, password, camera type
        // and directory list; the static isCamera flags are plain fields and are not changed.
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(LOCAL_STORAGE_FILE_NAME,
                Context.MODE_PRIVATE);
        // True even when the stored value is an empty string, which lets callers tell a saved ""
        // from a key that was never written.
        return sp.contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOCAL_STORAGE_FILE_NAME,
                Context.MODE_PRIVATE);
        // Returns the platform's view of every key in the file; callers must treat the map as
        // read-only and must not change it.
        return sp.getAll();
    }

    /**
     * 通过反射使用apply提交，找不到时使用commit
     */
    private static class SharedPreferencesCompat {
        /**
         * Resolved once, when the nested class first loads, so the lookup cost is paid a single
         * time and every later apply call reuses the result.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                // getMethod finds only public methods; a null result from this method tells apply
                // to fall back to commit.
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the call does not block the caller.
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when the method was not found or the reflective call threw one of the caught
            // exceptions; commit() then writes synchronously, so the change is still saved.
            editor.commit();
        }
    }

}
