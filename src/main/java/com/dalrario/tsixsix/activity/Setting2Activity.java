/*
 * Shows and changes a connected camera's settings: onCreate fetches the camera from GlobalInfo,
 * fills each row's text with its current white balance, power frequency, video size, photo size
 * and self-timer, and wires each row to a picker. Each picker goes through showOptionDialog, whose
 * listener writes the chosen position or value back to the camera, refreshes the row text on
 * success and toasts the outcome. All pickers share the optionDialog field, so only one can be
 * open at a time. SD formatting runs through FormatSDCard, which reports back through
 * SDFormatHandler; the version row builds a custom dialog from package info and camera info.
 */
package com.dalrario.tsixsix.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.sdk.function.FormatSDCard;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.utils.LogUtil;

import java.util.List;

public class Setting2Activity extends BaseActivity {
    private RelativeLayout rlayoutBack;//返回键
    private RelativeLayout rlayoutWhiteBalance;//白平衡
    private TextView txtWhiteBalance;
    private RelativeLayout rlPowerFreq;//电源频率
    private TextView txtPowerFreq;
    private RelativeLayout rlayoutSDFormat;//格式化SD卡
    private RelativeLayout rlayoutVersionInfo;//版本信息
    private RelativeLayout rlayoutVideoReso;//视频分辨率
    private TextView txtVideoReso;
    private RelativeLayout rlayoutPhotoReso;//照片分辨率
    private TextView txtPhotoReso;
    private RelativeLayout rlayoutDelayPhoto;//延时拍照
    private TextView txtDelayPhoto;
    /**
     * Raw index read once in initData; showPowerFrequencyDialog uses it as the preselected
     * position.
     */
    private int powerFreqIndex;
    private MyCamera currCamera;
    /**
     * The one picker shared by every option dialog; it stays null until the first picker opens,
     * and showOptionDialog checks it to avoid stacking pickers.
     */
    private AlertDialog optionDialog = null;
    /**
     * Created only on MESSAGE_FORMAT_SD_START, which is why the success and failure branches check
     * it for null before dismissing.
     */
    private ProgressDialog dialogSDFormat;
    /**
     * Built during field setup, so the no-argument Handler binds to the Looper of the thread
     * creating the activity (the main thread), and handleMessage may safely touch dialogs and
     * toasts.
     */
    private SDFormatHandler handler = new SDFormatHandler();
    /**
     * Hold the last format confirmation and version dialogs; InfoDlg is read later by the close
     * button's listener.
     */
    private AlertDialog dialog, InfoDlg;
    private int TV_OUT_Property = 55066;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws because the
        // content is already installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting2);
        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initData dereferences this camera right away, so a null here fails inside onCreate.
        currCamera = GlobalInfo.getInstance().getCurrentCamera();
        // initViews must run before initData, since initData writes into the TextViews that
        // initViews looks up.
        initViews();
        initData();
    }

    private void initData() {
        txtWhiteBalance.setText(currCamera.getWhiteBalance().getCurrentUiStringInSetting());
        // The integer read with property code 0xd606 goes to showPowerFreq, which only has texts
        // for 0, 1 and 2; any other value leaves the layout's text.
        powerFreqIndex = CameraProperties.getInstance().getCurrentPropertyValue(0xd606);
        showPowerFreq(powerFreqIndex);
        // This first text comes from formatVideoReso's table, while later changes in the picker
        // show the camera's own UI string instead.
        txtVideoReso.setText(formatVideoReso());//读视频
        String cruImageSize = currCamera.getImageSize().getCurrentUiStringInSetting();
        // The camera's 9M label is shown as 8M here, and the image size picker makes the same swap
        // so the row and the list agree.
        if (cruImageSize.equalsIgnoreCase("9M(3600x2400)")) {
            cruImageSize = "8M(3600x2400)";
        }
        LogUtil.e("-----cruImageSize-----" + cruImageSize);
        txtPhotoReso.setText(cruImageSize);
        int delayValue = CameraProperties.getInstance().getCurrentCaptureDelay();
        // Only a delay of 0 sets a text ("OFF"); other values are just logged and the row keeps
        // whatever the layout holds.
        switch (delayValue) {
            case 0:
                txtDelayPhoto.setText("OFF");
                break;
            default:
                LogUtil.e("-----delayValue-----" + delayValue);
                break;
        }
    }

    /**
     * Looks up each row and its value text, then attaches click listeners; the camera values
     * themselves are read only when a row is clicked.
     */
    private void initViews() {
        rlayoutBack = (RelativeLayout) findViewById(R.id.back);
        rlayoutWhiteBalance = (RelativeLayout) findViewById(R.id.rl_white_balance);
        txtWhiteBalance = (TextView) findViewById(R.id.txt_white_balance_num);
        rlPowerFreq = (RelativeLayout) findViewById(R.id.rl_power_freq);
        txtPowerFreq = (TextView) findViewById(R.id.txt_power_freq_num);
        rlayoutSDFormat = (RelativeLayout) findViewById(R.id.rl_format_sd);
        rlayoutVersionInfo = (RelativeLayout) findViewById(R.id.rl_version_info);
        rlayoutVideoReso = (RelativeLayout) findViewById(R.id.rl_video_resolution);
        txtVideoReso = (TextView) findViewById(R.id.txt_video_resolution_num);
        rlayoutPhotoReso = (RelativeLayout) findViewById(R.id.rl_photo_pixels);
        txtPhotoReso = (TextView) findViewById(R.id.txt_photo_pixels_num);
        rlayoutDelayPhoto = (RelativeLayout) findViewById(R.id.rl_photo_delay);
        txtDelayPhoto = (TextView) findViewById(R.id.txt_photo_delay_num);


        rlayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlayoutWhiteBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWhiteBalanceOptionDialog();
            }
        });
        rlPowerFreq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The power row uses the camera's own option list, not the fixed list in
                // showPowerFrequencyDialog.
                showElectricityFrequencyOptionDialog();
            }
        });
        rlayoutSDFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Formatting is offered only when a card is reported; otherwise the user gets an
                // alert and nothing is formatted.
                if (!CameraProperties.getInstance().isSDCardExist()) {
                    sdCardIsNotReadyAlert();
                    return;
                } else {
                    showFormatConfirmDialog();
                }
            }
        });
        rlayoutVersionInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowAppInfoDialog();
            }
        });
        rlayoutVideoReso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVideoSizeOptionDialog();
            }
        });
        rlayoutPhotoReso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageSizeOptionDialog();
            }
        });
        rlayoutDelayPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The self-timer row opens the fixed three-item picker, not the one built from the
                // camera's list.
                showDelayTimeOptionDialog0();
            }
        });
    }

    /**
     * Fixed four-label white balance picker. The preselection is the camera's white balance value
     * minus one, e.g. value 1 selects "Auto" at position 0 and value 4 selects "6500k"; a value of
     * 0 gives -1, which AlertDialog treats as nothing checked. The chosen position is written
     * through setValueByPosition.
     */
    private void showWhiteBalanceOptionDialog0() {
        final String WBItem[] = {"Auto", "3000k", "5500k", "6500k"};
        final int WBValue = CameraProperties.getInstance().getCurrentWhiteBalance();
        DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (currCamera.getWhiteBalance().setValueByPosition(which)) {
                    Toast.makeText(Setting2Activity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    txtWhiteBalance.setText(currCamera.getWhiteBalance()
                            .getCurrentUiStringInSetting());
                } else {
                    Toast.makeText(Setting2Activity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        };
        int WBIndex = WBValue - 1;
        showOptionDialog("White Balance", WBItem, WBIndex, btnListener, true);
    }

    private void showWhiteBalanceOptionDialog() {
        // A null list means no picker opens at all.
        String[] WhiteBalanceUIString = currCamera.getWhiteBalance().getValueList();

        if (WhiteBalanceUIString != null) {
            final int length = WhiteBalanceUIString.length;

            int curIdx = 0;
            // The loop does not break, so the last label equal to the current one wins, and no
            // match leaves position 0 preselected.
            for (int i = 0; i < length; i++) {
                if (WhiteBalanceUIString[i].equals(currCamera.getWhiteBalance()
                        .getCurrentUiStringInSetting())) {
                    curIdx = i;
                }
            }

            DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The position is passed to the camera unchanged, so the order of getValueList
                    // is what gives each position its meaning.
                    if (currCamera.getWhiteBalance().setValueByPosition(which)) {
                        // The row text is read back from the camera rather than copied from the
                        // picked label.
                        txtWhiteBalance.setText(currCamera
                                .getWhiteBalance().getCurrentUiStringInSetting());
                        Toast.makeText(Setting2Activity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Setting2Activity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            };
            showOptionDialog("White Balance", WhiteBalanceUIString, curIdx,
                    btnListener, true);
        }
    }

    /**
     * Opens a single-choice picker only when none is showing, so a second tap while one is open
     * does nothing. Single-choice items do not close the dialog when clicked, which is why every
     * listener passed here calls dismiss itself. A dismissed picker is replaced by a fresh one on
     * the next call.
     */
    private void showOptionDialog(CharSequence title, CharSequence[] items,
                                  int checkedItem, DialogInterface.OnClickListener listener,
                                  boolean cancelable) {
        if (optionDialog == null || !optionDialog.isShowing()) {
            optionDialog = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setSingleChoiceItems(items, checkedItem, listener).create();
            optionDialog.setCancelable(cancelable);
            optionDialog.show();
        }
    }

    /**
     * Fixed picker that writes the chosen position directly as the value of property code 0xd606,
     * the same code initData reads, and then shows the position through showPowerFreq.
     */
    private void showPowerFrequencyDialog() {
        String powerFreqItem[] = new String[4];
        powerFreqItem[0] = "50HZ";
        powerFreqItem[1] = "60HZ";
        powerFreqItem[2] = "AUTO";
        DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (CameraProperties.getInstance().setPropertyValue(0xd606, which)) {
                    Toast.makeText(Setting2Activity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    showPowerFreq(which);
                } else {
                    Toast.makeText(Setting2Activity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        };
        showOptionDialog("White Balance", powerFreqItem, powerFreqIndex, btnListener, true);
    }

    private void showElectricityFrequencyOptionDialog() {
        CharSequence title = getString(R.string.setting_power_supply);
        // A null list means the picker never opens.
        String[] eleFreUIString = currCamera.getElectricityFrequency().getValueList();
        if (eleFreUIString != null) {
            final int length = eleFreUIString.length;

            int curIdx = 0;
            // As with white balance, the last matching label wins and no match leaves position 0.
            for (int i = 0; i < length; i++) {
                if (eleFreUIString[i].equals(currCamera.getElectricityFrequency()
                        .getCurrentUiStringInSetting())) {
                    curIdx = i;
                }
            }

            DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (currCamera.getElectricityFrequency().setValueByPosition(which)) {
                        Toast.makeText(Setting2Activity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                        // The row text comes from the position through showPowerFreq, not from the
                        // picked label, so it reads correctly only when the camera lists 50HZ,
                        // 60HZ and AUTO at positions 0, 1 and 2.
                        showPowerFreq(which);
                    } else {
                        Toast.makeText(Setting2Activity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            };
            showOptionDialog(title, eleFreUIString, curIdx, btnListener, true);
        }
    }

    /****************** format sd card ***********************************/

    private void sdCardIsNotReadyAlert() {
        // Builds a cancelable alert with a single OK button that only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_no_sd);
        builder.setPositiveButton("OK", new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog sdCardInVaildDialog = builder.create();
        sdCardInVaildDialog.setCancelable(true);
        sdCardInVaildDialog.show();
    }


    /**
     * Confirmation before formatting. The No listener is empty because AlertDialog closes itself
     * after a button click, so No just cancels.
     */
    private void showFormatConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.cx_formatSD);
        builder.setNegativeButton(R.string.setting_no,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.setPositiveButton(R.string.setting_yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // sure to format sdcard
                        dialog.dismiss();
                        // From here FormatSDCard reports through handler, so the spinner and
                        // result toasts are handled in SDFormatHandler.
                        new FormatSDCard(handler).start();
                    }
                });
        dialog = builder.create();
        dialog.show();
    }

    // Receives the progress messages sent by FormatSDCard
    private class SDFormatHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Three message codes are handled and any other code is ignored. Start builds a new
            // spinner each time, and success or failure close it and toast the result.
            switch (msg.what) {
                case GlobalInfo.MESSAGE_FORMAT_SD_START:
                    dialogSDFormat = new ProgressDialog(Setting2Activity.this);
                    dialogSDFormat.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialogSDFormat.setMessage(Setting2Activity.this.getString(R.string.setting_format));
                    // Not cancelable, so Back cannot hide the spinner before a success or failure
                    // message arrives.
                    dialogSDFormat.setCancelable(false);
                    dialogSDFormat.show();
                    break;
                case GlobalInfo.MESSAGE_FORMAT_SUCCESS:
                    if (dialogSDFormat != null) {
                        dialogSDFormat.dismiss();
                    }
                    Toast.makeText(Setting2Activity.this, R.string.setting_formatted, Toast.LENGTH_SHORT).show();
                    break;
                case GlobalInfo.MESSAGE_FORMAT_FAILED:
                    if (dialogSDFormat != null) {
                        dialogSDFormat.dismiss();
                    }
                    Toast.makeText(Setting2Activity.this, R.string.dialog_failed, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 版本信息
     */
    private void ShowAppInfoDialog() {
        // Shown before its window content is replaced, so setContentView below swaps in the custom
        // layout and findViewById on the window can find its views.
        InfoDlg = new AlertDialog.Builder(this).create();
        InfoDlg.show();
        Window window = InfoDlg.getWindow();
        window.setContentView(R.layout.cx_version_info);
        // Dims what lies behind the dialog by 0.7 (from 0 for none to 1 for fully dark).
        window.setDimAmount(0.7f);
        Button close = (Button) window.findViewById(R.id.button1);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InfoDlg.dismiss();
            }
        });
        TextView appVer = (TextView) window.findViewById(R.id.textViewa);
        appVer.setText("App Version: " + getVersion());

        // A failed lookup returns null, which Java string concatenation prints as "FW : null".
        String fwver = getCurCameraFWVersion();
        TextView fw = (TextView) window.findViewById(R.id.textViewb);
        fw.setText("FW : " + fwver);
        String Pname = null;
        try {
            // If the session is invalid, Pname stays null and the text reads "Product Name: null".
            Pname = currCamera.getCameraInfoClint().getCameraProductName();
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }
        TextView name = (TextView) window.findViewById(R.id.textViewc);
        name.setText("Product Name: " + Pname);
    }

    /**
     * Returns "Ver " plus the package versionName; if the lookup throws, it falls back to the bare
     * "1.0.0" string without the prefix.
     */
    private String getVersion() {
        String s = "1.0.0";
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            s = "Ver " + info.versionName;
        } catch (Exception e) {

            e.printStackTrace();
        }

        return s;
    }

    /**
     * Returns null after printing the stack trace when the camera session is invalid, and logs the
     * result either way.
     */
    private String getCurCameraFWVersion() {
        String fwver = null;
        try {
            fwver = currCamera.getCameraInfoClint().getCameraFWVersion();
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }
        LogUtil.e("=----fwver-----" + fwver);
        return fwver;
    }

    private void showVideoSizeOptionDialog() {
        // Two parallel lists: the UI strings fill the picker, and the raw value strings are what
        // get written. A position picked in the first indexes the second, so both must share the
        // same order.
        String[] videoSizeUIString = currCamera.getVideoSize().getValueArrayString();
        final List<String> videoSizeValueString = currCamera.getVideoSize().getValueList();
        if (videoSizeUIString != null) {
            final int length = videoSizeUIString.length;

            int curIdx = 0;
            // The preselection is matched against the UI strings, with the last match winning and
            // position 0 as the default.
            for (int i = 0; i < length; i++) {
                if (videoSizeUIString[i].equals(currCamera.getVideoSize()
                        .getCurrentUiStringInSetting())) {
                    curIdx = i;
                }
            }

            DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    final String value = videoSizeValueString.get(which);
                    // The picker is closed first so that the confirmation alert below, when
                    // needed, replaces it rather than stacking on top.
                    dialog.dismiss();
                    // These sizes cannot be previewed, so ask before applying them
                    if (value.equals("2704x1524 15") || value.equals("3840x2160 10")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Setting2Activity.this);
                        builder.setMessage(R.string.not_support_preview);
                        builder.setNegativeButton(R.string.setting_no,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        builder.setPositiveButton(R.string.setting_yes,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // On this confirmed path the result of setValue is not
                                        // checked and no toast is shown; the row is refreshed from
                                        // the camera either way.
                                        currCamera.getVideoSize().setValue(value);
                                        txtVideoReso.setText(currCamera.getVideoSize()
                                                .getCurrentUiStringInSetting());
                                    }
                                });
                        builder.create().show();
                        // Returns so the immediate set below is skipped; these sizes are applied
                        // only if the user confirms.
                        return;
                    }
                    // This listener does not dismiss the picker here, because it was already
                    // dismissed before the size check.
                    if (currCamera.getVideoSize().setValue(value)) {
                        txtVideoReso.setText(currCamera.getVideoSize()
                                .getCurrentUiStringInSetting());
                        Toast.makeText(Setting2Activity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Setting2Activity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                    }

                }
            };
            showOptionDialog("Set Video Resolution",
                    videoSizeUIString, curIdx, btnListener, true);
        }
    }

    /**
     * Maps 0, 1 and 2 to 50HZ, 60HZ and AUTO; any other value is only logged and leaves the
     * current text unchanged.
     */
    private void showPowerFreq(int type) {
        LogUtil.e("相机类型光源频率  " + type);
        switch (type) {
            case 0:
                txtPowerFreq.setText("50HZ");
                break;
            case 1:
                txtPowerFreq.setText("60HZ");
                break;
            case 2:
                txtPowerFreq.setText("AUTO");
                break;
        }


    }

    /**
     * Exact-match table from the camera's "WxH fps" string to a label, e.g. "1920x1080 60" gives
     * "1080P 60fps". The 720P labels carry two spaces. Any unlisted string returns "", and a null
     * size string fails at the first equals.
     */
    private String formatVideoReso() {
        String FBL_V = "";
        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize();
        LogUtil.e("-----CurrentFBL-------" + CurrentFBL);
        if (CurrentFBL.equals("3840x2160 25")) {
            FBL_V = "4K 25fps";
        } else if (CurrentFBL.equals("1920x1080 60")) {
            FBL_V = "1080P 60fps";
        } else if (CurrentFBL.equals("1920x1080 50")) {
            FBL_V = "1080P 50fps";
        } else if (CurrentFBL.equals("1920x1080 30")) {
            FBL_V = "1080P 30fps";
        } else if (CurrentFBL.equals("1920x1080 25")) {
            FBL_V = "1080P 25fps";
        } else if (CurrentFBL.equals("1280x720 120")) {
            FBL_V = "720P 120fps";
        } else if (CurrentFBL.equals("1280x720 100")) {
            FBL_V = "720P 100fps";
        } else if (CurrentFBL.equals("1280x720 60")) {
            FBL_V = "720P  60fps";
        } else if (CurrentFBL.equals("1280x720 50")) {
            FBL_V = "720P  50fps";
        } else if (CurrentFBL.equals("1280x720 30")) {
            FBL_V = "720P  30fps";
        } else if (CurrentFBL.equals("848x480 240")) {
            FBL_V = "480P 240fps";
        } else if (CurrentFBL.equals("848x480 200")) {
            FBL_V = "480P 200fps";
        }
        return FBL_V;
    }

    //-------------image size-------------
    private void showImageSizeOptionDialog() {
        // Builds the picker from the image size UI strings, shown with the same 9M-to-8M label
        // swap as initData.
        String[] imageSizeUIString = currCamera.getImageSize().getValueArrayString();
        List<String> imageSizeValueString = currCamera.getVideoSize().getValueList();
        if (imageSizeUIString != null) {
            int length = imageSizeUIString.length;

            int curIdx = 0;
            for (int ii = 0; ii < length; ii++) {
                // The current label is compared before the 9M entry is renamed, because the camera
                // still reports "9M(3600x2400)"; renaming first would miss the match and preselect
                // position 0.
                if (imageSizeUIString[ii].equals(currCamera.getImageSize()
                        .getCurrentUiStringInSetting())) {
                    curIdx = ii;
                }
                // Only the displayed label changes; positions are untouched, so the index passed
                // to setValueByPosition still lines up with the camera's list.
                if (imageSizeUIString[ii].equals("9M(3600x2400)")) {
                    imageSizeUIString[ii] = "8M(3600x2400)";
                }
            }
            DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (currCamera.getImageSize().setValueByPosition(which)) {
                        Toast.makeText(Setting2Activity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                        String cruImageSize = currCamera.getImageSize().getCurrentUiStringInSetting();
                        // Repeats initData's swap so the row shows the same 8M label that the
                        // picker listed.
                        if (cruImageSize.equalsIgnoreCase("9M(3600x2400)")) {
                            cruImageSize = "8M(3600x2400)";
                        }
                        txtPhotoReso.setText(cruImageSize);
                    } else {
                        Toast.makeText(Setting2Activity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            };
            // Logs each label as it will appear in the picker.
            for (int i = 0; i < imageSizeUIString.length; i++) {
                LogUtil.e("---imageSizeUIString-----" + imageSizeUIString[i]);
            }
            showOptionDialog("Set Photo Resolution",
                    imageSizeUIString, curIdx, btnListener, true);
        }
    }

    //-------------delay time-----------
    private void showDelayTimeOptionDialog() {

        // Self-timer picker built from the camera's list. Both the preselection and the refreshed
        // row text use the preview UI string.
        String[] delayTimeUIString = currCamera.getCaptureDelay().getValueList();
        if (delayTimeUIString != null) {
            int length = delayTimeUIString.length;
            int curIdx = 0;
            String currentDelay = currCamera.getCaptureDelay().getCurrentUiStringInPreview();
            for (int i = 0; i < length; i++) {
                if (delayTimeUIString[i].equals(currentDelay)) {
                    curIdx = i;
                }
            }
            DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The result of setValueByPosition is ignored, and the row is refreshed from
                    // the camera whether or not the set succeeded.
                    currCamera.getCaptureDelay().setValueByPosition(which);
                    txtDelayPhoto.setText(currCamera.getCaptureDelay()
                            .getCurrentUiStringInPreview());
                    dialog.dismiss();
                }
            };
            showOptionDialog(getResources().getString(R.string.cx_photo_selftimer),
                    delayTimeUIString, curIdx, btnListener, true);
        }

    }

    /**
     * Self-timer picker with a fixed list. Positions 0, 1 and 2 map to the camera values 0, 2000
     * and 10000 (milliseconds), and the same mapping is used in both directions. Any other camera
     * value leaves the preselection at position 0.
     */
    private void showDelayTimeOptionDialog0() {
        final String delayTimeUIString[] = {"OFF", "2 S", "10S"};
        int Value = CameraProperties.getInstance().getCurrentCaptureDelay();
        int curIdx = 0;
        if (Value == 0) {//OFF
            curIdx = 0;
        } else if (Value == 2000) {//2S
            curIdx = 1;
        } else if (Value == 10000) {//10S
            curIdx = 2;
        }
        DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                int value = 0;
                if (which == 0) {
                    value = 0;
                } else if (which == 1) {
                    value = 2000;
                } else if (which == 2) {
                    value = 10000;
                }
                // On success, the row shows the fixed label for the chosen position rather than
                // reading it back from the camera; on failure the row is left as it was.
                if (CameraProperties.getInstance().setCaptureDelay(value)) {
                    Toast.makeText(Setting2Activity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    txtDelayPhoto.setText(delayTimeUIString[which]);
                } else {
                    Toast.makeText(Setting2Activity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        };
        // Uses the same title resource as the camera-list self-timer picker.
        showOptionDialog(getResources().getString(R.string.cx_photo_selftimer),
                delayTimeUIString, curIdx, btnListener, true);

    }
}
