package com.dalrario.tsixsix.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.storage.LocalStorage;
import java.util.List;

public class SettingEX5000Activity extends BaseActivity {



    private RelativeLayout rlayoutTitleGeneral, rlayoutTitleVideo, rlayoutTitlePhoto, rlayoutTitleEffect;
    private ImageView imgGeneral, imgVideo, imgPhoto, imgEffect;
    private LinearLayout llayoutGeneralMenu, llayoutVideoMenu, llayoutPhotoMenu, llayoutEffectMenu;
    private boolean isGenOpen = false;
    private boolean isVidOpen = false;
    private boolean isPhoOpen = false;
    private boolean isEffOpen = false;
    private MyCamera currCamera;

    private TextView txtVideoReso, txtPhotoReso, txtVideoEIS,
            txtSlowMotion, txtFastMotion;



    /**
     * Wires the four section headers as expand/collapse toggles. Each header flips its own flag,
     * shows or hides its menu, and swaps the arrow icon. The four sections are independent, so
     * opening one never closes another.
     */
    private void setMenuViewsVisibility() {
        // Both animations translate from offset 0 to offset 0, so nothing actually moves. Only the
        // 200 ms duration is attached to the menu as it changes visibility.
        Animation shrinkMenuAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        shrinkMenuAnimation.setDuration(200);
        Animation openMenuAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        openMenuAnimation.setDuration(200);

        rlayoutTitleGeneral.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is the only record of whether the menu is shown. It starts false,
                // matching a menu that begins hidden. Changing visibility anywhere else without
                // updating the flag makes the next tap do the opposite of what is expected.
                if (isGenOpen) {
                    llayoutGeneralMenu.setAnimation(shrinkMenuAnimation);
                    llayoutGeneralMenu.setVisibility(View.GONE);
                    imgGeneral.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isGenOpen = false;
                } else {
                    llayoutGeneralMenu.setAnimation(openMenuAnimation);
                    llayoutGeneralMenu.setVisibility(View.VISIBLE);
                    imgGeneral.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isGenOpen = true;
                }
            }
        });

        rlayoutTitleVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVidOpen) {
                    llayoutVideoMenu.setAnimation(shrinkMenuAnimation);
                    llayoutVideoMenu.setVisibility(View.GONE);
                    imgVideo.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isVidOpen = false;
                } else {
                    llayoutVideoMenu.setAnimation(openMenuAnimation);
                    llayoutVideoMenu.setVisibility(View.VISIBLE);
                    imgVideo.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isVidOpen = true;
                }
            }
        });

        rlayoutTitlePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPhoOpen) {
                    llayoutPhotoMenu.setAnimation(shrinkMenuAnimation);
                    llayoutPhotoMenu.setVisibility(View.GONE);
                    imgPhoto.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isPhoOpen = false;
                } else {
                    llayoutPhotoMenu.setAnimation(openMenuAnimation);
                    llayoutPhotoMenu.setVisibility(View.VISIBLE);
                    imgPhoto.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isPhoOpen = true;
                }
            }
        });

        rlayoutTitleEffect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEffOpen) {
                    llayoutEffectMenu.setAnimation(shrinkMenuAnimation);
                    llayoutEffectMenu.setVisibility(View.GONE);
                    imgEffect.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isEffOpen = false;
                } else {
                    llayoutEffectMenu.setAnimation(openMenuAnimation);
                    llayoutEffectMenu.setVisibility(View.VISIBLE);
                    imgEffect.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isEffOpen = true;
                }
            }
        });
    }



    /**
     * Lets the user pick a photo size from the camera's own list, preselecting the current value.
     * It returns without showing anything if the camera gives no list.
     */
    private void showImageSizeOptionDialog() {
        String[] imageSizeUIString = currCamera.getImageSize().getValueArrayString();
        currCamera.getVideoSize().getValueList();
        if (imageSizeUIString == null) {
            return;
        }
        // Stays 0 when the current setting matches no entry, so the first option is preselected.
        int currentValueIndex = 0;
        int count = imageSizeUIString.length;
        for (int i = 0; i < count; i++) {
            String size = imageSizeUIString[i];
            // The comparison runs before the label rewrite below in the same iteration. Because of
            // that, a current value of "9M(3600x2400)" still matches its row.
            if (size.equals(currCamera.getImageSize().getCurrentUiStringInSetting())) {
                currentValueIndex = i;
            }

            // Only the displayed text changes here; the entry keeps its position. The selection is
            // sent back by position at setValueByPosition, so the rename does not affect which
            // value the camera receives.
            if (imageSizeUIString[i].equals("9M(3600x2400)")) {
                imageSizeUIString[i] = "8M(3600x2400)";
            }
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (currCamera.getImageSize().setValueByPosition(which)) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    String cruImageSize = currCamera.getImageSize().getCurrentUiStringInSetting();
                    // Applies the same relabel to the summary text, so it agrees with the dialog
                    // list.
                    if (cruImageSize.equalsIgnoreCase("9M(3600x2400)")) {
                        cruImageSize = "8M(3600x2400)";
                    }
                    txtPhotoReso.setText(cruImageSize);
                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        };
        for (int i = 0; i < imageSizeUIString.length; i++) {
            Log.e("SettingV50Activity", "---imageSizeUIString-----" + imageSizeUIString[i]);
        }
        showOptionDialog(getString(R.string.cx_set_photo_reso), imageSizeUIString, currentValueIndex, listener, true);
    }



    private boolean is4KRecord = false;
    private boolean isTimelapseLooping = false;

    /**
     * The labels, the current-value lookup and the click mapping all rely on the same order. When
     * the camera supports 4K, "4K 25fps" is inserted at index 0 and every other option shifts up
     * by one. For example, "1080P 30fps" is index 2 with 4K and index 1 without. Any edit has to
     * change all three places together.
     */
    public void Show_Video_NTSC_Dialog() {
        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize();
        String[] NTSC_FBL;
        int FBLIndex0 = 0;

        // is4KRecord is recomputed only in the 4K branch. Without 4K it keeps whatever value it
        // had before.
        if (LocalStorage.isCamera_4K2K) {
            NTSC_FBL = new String[]{"4K 25fps", "1080P 60fps", "1080P 30fps", "720P 120fps", "720P 60fps", "480P 240fps"};
            is4KRecord = false;
            if (CurrentFBL.equals("3840x2160 25")) {
                FBLIndex0 = 0;
                is4KRecord = true;
            } else if (CurrentFBL.equals("1920x1080 60")) {
                FBLIndex0 = 1;
            } else if (CurrentFBL.equals("1920x1080 30")) {
                FBLIndex0 = 2;
            } else if (CurrentFBL.equals("1280x720 120")) {
                FBLIndex0 = 3;
            } else if (CurrentFBL.equals("1280x720 60")) {
                FBLIndex0 = 4;
            } else if (CurrentFBL.equals("848x480 240")) {
                FBLIndex0 = 5;
            }
        } else {
            NTSC_FBL = new String[]{"1080P 60fps", "1080P 30fps", "720P 120fps", "720P 60fps", "480P 240fps"};
            if (CurrentFBL.equals("1920x1080 60")) {
                FBLIndex0 = 0;
            } else if (CurrentFBL.equals("1920x1080 30")) {
                FBLIndex0 = 1;
            } else if (CurrentFBL.equals("1280x720 120")) {
                FBLIndex0 = 2;
            } else if (CurrentFBL.equals("1280x720 60")) {
                FBLIndex0 = 3;
            } else if (CurrentFBL.equals("848x480 240")) {
                FBLIndex0 = 4;
            }
        }

        // A final alias, so the listener can map the clicked index back to its label.
        final String[] ss = NTSC_FBL;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String FBLValue = "";
                // The flag is cleared before the switch, so it ends up true only when 4K is
                // actually chosen.
                is4KRecord = false;
                if (LocalStorage.isCamera_4K2K) {
                    switch (which) {
                        case 0:
                            // 4K is refused while time-lapse looping is on. The early return skips
                            // both the camera call and dismiss(), so the dialog stays open for
                            // another choice.
                            if (!isTimelapseLooping) {
                                FBLValue = "3840x2160 25";
                                is4KRecord = true;
                            } else {
                                Toast.makeText(SettingEX5000Activity.this,
                                        R.string.cx_setting_toast_4k_not_support,
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            break;
                        case 1:
                            FBLValue = "1920x1080 60";
                            break;
                        case 2:
                            FBLValue = "1920x1080 30";
                            break;
                        case 3:
                            FBLValue = "1280x720 120";
                            break;
                        case 4:
                            FBLValue = "1280x720 60";
                            break;
                        case 5:
                            FBLValue = "848x480 240";
                            break;
                    }
                } else {
                    switch (which) {
                        case 0:
                            FBLValue = "1920x1080 60";
                            break;
                        case 1:
                            FBLValue = "1920x1080 30";
                            break;
                        case 2:
                            FBLValue = "1280x720 120";
                            break;
                        case 3:
                            FBLValue = "1280x720 60";
                            break;
                        case 4:
                            FBLValue = "848x480 240";
                            break;
                    }
                }
                // FBLValue is still "" if which matches no case above.
                if (CameraProperties.getInstance().setVideoSize(FBLValue)) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    // The summary shows the label at the clicked index, not a value read back from
                    // the camera.
                    txtVideoReso.setText(ss[which]);
                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        };
        showOptionDialog(getString(R.string.cx_set_video_reso), NTSC_FBL, FBLIndex0, listener, true);
    }


    /**
     * The PAL counterpart of the NTSC dialog, using the 50/25/100/200 fps rates. Here too, the 4K
     * entry at index 0 shifts every other index by one, and the label array, the lookup and the
     * click mapping must keep the same order.
     */
    public void Show_Video_PAL_Dialog() {
        int FBLIndex = 0;
        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize();
        String[] PAL_FBL;

        if (LocalStorage.isCamera_4K2K) {
            PAL_FBL = new String[]{"4K 25fps", "1080P 50fps", "1080P 25fps", "720P 50fps", "720P 100fps", "480P 200fps"};
            is4KRecord = false;
            if (CurrentFBL.equals("3840x2160 25")) {
                FBLIndex = 0;
                is4KRecord = true;
            } else if (CurrentFBL.equals("1920x1080 50")) {
                FBLIndex = 1;
            } else if (CurrentFBL.equals("1920x1080 25")) {
                FBLIndex = 2;
            } else if (CurrentFBL.equals("1280x720 50")) {
                FBLIndex = 3;
            } else if (CurrentFBL.equals("1280x720 100")) {
                FBLIndex = 4;
            } else if (CurrentFBL.equals("848x480 200")) {
                FBLIndex = 5;
            }
        } else {
            PAL_FBL = new String[]{"1080P 50fps", "1080P 25fps", "720P 50fps", "720P 100fps", "480P 200fps"};

            if (CurrentFBL.equals("1920x1080 50")) {
                FBLIndex = 0;
            } else if (CurrentFBL.equals("1920x1080 25")) {
                FBLIndex = 1;
            } else if (CurrentFBL.equals("1280x720 50")) {
                FBLIndex = 2;
            } else if (CurrentFBL.equals("1280x720 100")) {
                FBLIndex = 3;
            } else if (CurrentFBL.equals("848x480 200")) {
                FBLIndex = 4;
            }
        }

        final String[] ss = PAL_FBL;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String FBLValue = "";
                if (LocalStorage.isCamera_4K2K) {
                    // This listener leaves is4KRecord and isTimelapseLooping untouched.
                    if (which == 0) {
                        FBLValue = "3840x2160 25";
                    } else if (which == 1) {
                        FBLValue = "1920x1080 50";
                    } else if (which == 2) {
                        FBLValue = "1920x1080 25";
                    } else if (which == 3) {
                        FBLValue = "1280x720 50";
                    } else if (which == 4) {
                        FBLValue = "1280x720 100";
                    } else if (which == 5) {
                        FBLValue = "848x480 200";
                    }
                } else {
                    if (which == 0) {
                        FBLValue = "1920x1080 50";
                    } else if (which == 1) {
                        FBLValue = "1920x1080 25";
                    } else if (which == 2) {
                        FBLValue = "1280x720 50";
                    } else if (which == 3) {
                        FBLValue = "1280x720 100";
                    } else if (which == 4) {
                        FBLValue = "848x480 200";
                    }
                }

                if (CameraProperties.getInstance().setVideoSize(FBLValue)) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtVideoReso.setText(ss[which]);
                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        };

        showOptionDialog(getString(R.string.cx_set_video_reso), PAL_FBL, FBLIndex, listener, true);
    }


    /**
     * The UI labels and the raw values come as two separate collections. The dialog shows the
     * labels but sends the raw value found at the same index, so both must list the options in the
     * same order and with the same length.
     */
    private void showVideoSizeOptionDialog() {
        CharSequence title = getString(R.string.stream_set_res_vid);
        String[] videoSizeUIString = currCamera.getVideoSize().getValueArrayString();
        List<String> videoSizeValueString = currCamera.getVideoSize().getValueList();

        // Only the label array is null-checked. The value list is used unchecked in the listener.
        if (videoSizeUIString == null) {
            return;
        }
        int currentValueIndex = 0;
        int count = videoSizeUIString.length;
        for (int i = 0; i < count; i++) {
            String size = videoSizeUIString[i];
            if (size.equals(currCamera.getVideoSize().getCurrentUiStringInSetting())) {
                currentValueIndex = i;
            }
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The clicked index chooses the raw value from the parallel list, and the label
                // from the array a few lines below.
                String value = videoSizeValueString.get(which);
                boolean isSetSuccess = currCamera.getVideoSize().setValue(value);
                if (isSetSuccess) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    String uiVideoSizeString = videoSizeUIString[which];
                    txtVideoReso.setText(uiVideoSizeString);
                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        };

        showOptionDialog(title, videoSizeUIString, currentValueIndex, listener, true);
    }


    /**
     * The raw property value doubles as the list index in both directions: 0 selects "off" and 1
     * selects "on". The current value is passed unchanged as the preselected item, so it is
     * expected to be 0 or 1.
     */
    private void showVideoEISDialog() {
        // Create strings for UI
        String[] eisUIString = {getString(R.string.setting_off),
                getString(R.string.setting_on)};

        // Get current EIS value
        int value = CameraProperties.getInstance().getCurrentPropertyValue(0xD724);
        // listener
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is sent as the property value, relying on off and on sitting at positions
                // 0 and 1.
                if (CameraProperties.getInstance().setPropertyValue(0xD724, which)) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
                            .show();
                    txtVideoEIS.setText(eisUIString[which]);

                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }

                dialog.dismiss();
            }
        };

        // Show option dialog
        showOptionDialog(getResources().getString(R.string.cx_video_eis), eisUIString, value, listener, true);
    }

    /**
     * Unlike the other lists, this one is read with getValueList() as an array of labels, and the
     * selection is sent back by position.
     */
    private void showVideoSlowMotionDialog() {
        final String[] slowmotionUIString = currCamera.getSlowMotion().getValueList();

        if (slowmotionUIString == null) {
            return;
        }
        int currentValueIndex = 0;
        int count = slowmotionUIString.length;
        for (int i = 0; i < count; i++) {
            String size = slowmotionUIString[i];
            if (size.equals(currCamera.getSlowMotion().getCurrentUiStringInSetting())) {
                currentValueIndex = i;
            }
        }

        // Create listener
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (currCamera.getSlowMotion().setValueByPosition(which)) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
                            .show();
                    txtSlowMotion.setText(slowmotionUIString[which]);
                    // The summary view is refreshed after a successful change to slow motion.
                    refreshResultView();
                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }

                dialog.dismiss();
            }
        };

        // Show option dialog
        showOptionDialog(getResources().getString(R.string.setting_slow_motion), slowmotionUIString, currentValueIndex, listener, true);
    }

    /**
     * The labels list the motion factors in ascending order. The camera stores the factor itself,
     * not its position, so the value is converted in both directions.
     */
    private void showVideoFastMotionDialog() {
        String[] fastMoUIString = {getString(R.string.setting_off),
                "2X", "4X", "6X", "10X", "15X"};


        // Map the camera's fast motion factor to its position in the list
        int value = CameraProperties.getInstance().getCurrentPropertyValue(55078);
        // Converts the factor read from the camera into its list position, for example 6 becomes 3
        // and 15 becomes 5. A factor outside 0, 2, 4, 6, 10 and 15 falls through unchanged and is
        // passed as the preselected index.
        switch (value) {
            case 0:
                value = 0;
                break;
            case 2:
                value = 1;
                break;
            case 4:
                value = 2;
                break;
            case 6:
                value = 3;
                break;
            case 10:
                value = 4;
                break;
            case 15:
                value = 5;
                break;
        }

        // Create listener
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int valueIndex = 0;
                // Converts the clicked position back into the factor, for example 4 becomes 10.
                // Despite its name, valueIndex holds the factor that is sent to the camera, and it
                // stays 0 for any position the switch does not cover.
                switch (which) {
                    case 0:
                        valueIndex = 0;
                        break;
                    case 1:
                        valueIndex = 2;
                        break;
                    case 2:
                        valueIndex = 4;
                        break;
                    case 3:
                        valueIndex = 6;
                        break;
                    case 4:
                        valueIndex = 10;
                        break;
                    case 5:
                        valueIndex = 15;
                        break;
                }
                if (CameraProperties.getInstance().setPropertyValue(55078, valueIndex)) {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT)
                            .show();
                    txtFastMotion.setText(fastMoUIString[which]);
                    // The summary view is refreshed after a successful change, as in the
                    // slow-motion dialog.
                    refreshResultView();
                } else {
                    Toast.makeText(SettingEX5000Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }

                dialog.dismiss();
            }
        };

        // Show option dialog
        showOptionDialog(getResources().getString(R.string.setting_fast_motion), fastMoUIString, value, listener, true);
    }



}
