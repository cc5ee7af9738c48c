package com.dalrario.tsixsix.activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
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

/**
 * Settings screen for the connected camera. It has four collapsible sections (general, video,
 * photo, effects) and option dialogs that write each choice to the camera, then show the new value
 * in the matching row.
 */
public class SettingV50Activity extends BaseActivity {

    private MyCamera currCamera;

    private RelativeLayout rlayoutTitleGeneral;
    private RelativeLayout rlayoutTitleVideo;
    private RelativeLayout rlayoutTitlePhoto;
    private RelativeLayout rlayoutTitleEffect;
    private LinearLayout llayoutGeneralMenu;
    private LinearLayout llayoutVideoMenu;
    private LinearLayout llayoutPhotoMenu;
    private LinearLayout llayoutEffectMenu;
    private ImageView imgGeneral;
    private ImageView imgVideo;
    private ImageView imgPhoto;
    private ImageView imgEffect;
    /**
     * Open flags for the four sections. They start false, so the first tap on a title takes the
     * expand branch.
     */
    private boolean isGenOpen = false;
    private boolean isVidOpen = false;
    private boolean isPhoOpen = false;
    private boolean isEffOpen = false;

    private TextView txtPhotoReso;
    private TextView txtVideoReso;
    private TextView txtVideoEIS;
    private TextView txtSlowMotion;
    private RelativeLayout rlayoutSlowMotion;

    /**
     * Set only when the 4K2K label list is in use and 4K at 25 fps is the current or newly chosen
     * size.
     */
    private boolean is4KRecord = false;
    /**
     * When set, the NTSC dialog refuses the 4K entry and leaves the dialog open.
     */
    private boolean isTimelapseLooping = false;

    /**
     * Must run before setMenuViewsVisibility, which attaches listeners to these views and would
     * hit null fields otherwise.
     */
    private void initMenuViews() {
        rlayoutTitleGeneral = (RelativeLayout) this.findViewById(R.id.rlayout_general);
        llayoutGeneralMenu = (LinearLayout) this.findViewById(R.id.ll_general_setting);
        imgGeneral = (ImageView) this.findViewById(R.id.img_general_menu);
        rlayoutTitleVideo = (RelativeLayout) this.findViewById(R.id.rlayout_video);
        llayoutVideoMenu = (LinearLayout) this.findViewById(R.id.ll_video_setting);
        imgVideo = (ImageView) this.findViewById(R.id.img_video_menu);
        rlayoutTitlePhoto = (RelativeLayout) this.findViewById(R.id.rlayout_photo);
        llayoutPhotoMenu = (LinearLayout) this.findViewById(R.id.ll_photo_setting);
        imgPhoto = (ImageView) this.findViewById(R.id.img_photo_menu);
        rlayoutTitleEffect = (RelativeLayout) this.findViewById(R.id.rlayout_effects);
        llayoutEffectMenu = (LinearLayout) this.findViewById(R.id.ll_effect_setting);
        imgEffect = (ImageView) this.findViewById(R.id.img_effect_menu);
    }

    /**
     * Both animations move from offset 0 to offset 0. They only give the visibility change a 200
     * ms duration. All four sections share these two instances.
     */
    private void setMenuViewsVisibility() {
        final TranslateAnimation hiddenAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        hiddenAnimation.setDuration(200);
        final TranslateAnimation showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        showAnimation.setDuration(200);
        rlayoutTitleGeneral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Collapsed sections show the up arrow and expanded ones the down arrow. The flag
                // is flipped last so the next tap takes the other branch.
                if (isGenOpen) {
                    llayoutGeneralMenu.setAnimation(hiddenAnimation);
                    llayoutGeneralMenu.setVisibility(View.GONE);
                    imgGeneral.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isGenOpen = false;
                } else {
                    llayoutGeneralMenu.setAnimation(showAnimation);
                    llayoutGeneralMenu.setVisibility(View.VISIBLE);
                    imgGeneral.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isGenOpen = true;
                }
            }
        });
        rlayoutTitleVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isVidOpen) {
                    llayoutVideoMenu.setAnimation(hiddenAnimation);
                    llayoutVideoMenu.setVisibility(View.GONE);
                    imgVideo.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isVidOpen = false;
                } else {
                    llayoutVideoMenu.setAnimation(showAnimation);
                    llayoutVideoMenu.setVisibility(View.VISIBLE);
                    imgVideo.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isVidOpen = true;
                }
            }
        });
        rlayoutTitlePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isPhoOpen) {
                    llayoutPhotoMenu.setAnimation(hiddenAnimation);
                    llayoutPhotoMenu.setVisibility(View.GONE);
                    imgPhoto.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isPhoOpen = false;
                } else {
                    llayoutPhotoMenu.setAnimation(showAnimation);
                    llayoutPhotoMenu.setVisibility(View.VISIBLE);
                    imgPhoto.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isPhoOpen = true;
                }
            }
        });
        rlayoutTitleEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isEffOpen) {
                    llayoutEffectMenu.setAnimation(hiddenAnimation);
                    llayoutEffectMenu.setVisibility(View.GONE);
                    imgEffect.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isEffOpen = false;
                } else {
                    llayoutEffectMenu.setAnimation(showAnimation);
                    llayoutEffectMenu.setVisibility(View.VISIBLE);
                    imgEffect.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isEffOpen = true;
                }
            }
        });
    }

    /**
     * Lists the camera's photo sizes with the current one checked. A null list from the camera
     * means no dialog is shown.
     */
    private void showImageSizeOptionDialog() {
        String[] imageSizeUIString = currCamera.getImageSize().getValueArrayString();
        currCamera.getVideoSize().getValueList();

        if (imageSizeUIString == null) {
            return;
        }
        int length = imageSizeUIString.length;
        int curIdx = 0;
        for (int ii = 0; ii < length; ii++) {
            // Compared before the 9M label is renamed below, so the raw camera string still
            // matches. If several entries match, the last one becomes the checked index.
            if (imageSizeUIString[ii].equals(currCamera.getImageSize().getCurrentUiStringInSetting())) {
                curIdx = ii;
            }
            // Show 9M as 8M
            if (imageSizeUIString[ii].equals("9M(3600x2400)")) {
                imageSizeUIString[ii] = "8M(3600x2400)";
            }
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Setting by position, not by label, so the 9M to 8M rename only changes what is
                // displayed.
                if (currCamera.getImageSize().setValueByPosition(arg1)) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    String cruImageSize = currCamera.getImageSize().getCurrentUiStringInSetting();
                    // Show 9M as 8M
                    if (cruImageSize.equalsIgnoreCase("9M(3600x2400)")) {
                        cruImageSize = "8M(3600x2400)";
                    }
                    txtPhotoReso.setText(cruImageSize);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        for (int i = 0; i < imageSizeUIString.length; i++) {
            Log.e("SettingV50Activity", "---imageSizeUIString-----" + imageSizeUIString[i]);
        }
        showOptionDialog(getString(R.string.cx_set_photo_reso), imageSizeUIString, curIdx, listener, true);
    }

    /**
     * The label array and the two lookup chains must stay in the same order. A label's index is
     * both the checked row on open and the case that picks the size string to send. Example: in
     * the 4K2K list, "720P 120fps" is index 3 both ways and sends "1280x720 120".
     */
    public void Show_Video_NTSC_Dialog() {
        int FBLIndex0 = 0;
        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize();
        final String[] NTSC_FBL;
        // The 4K2K list has one extra leading 4K entry, so every other index is shifted up by one
        // against the plain list.
        if (LocalStorage.isCamera_4K2K) {
            NTSC_FBL = new String[] { "4K 25fps", "1080P 60fps", "1080P 30fps", "720P 120fps", "720P 60fps", "480P 240fps" };
            is4KRecord = false;
            // A current size matching no entry leaves index 0 checked.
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
            NTSC_FBL = new String[] { "1080P 60fps", "1080P 30fps", "720P 120fps", "720P 60fps", "480P 240fps" };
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

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                String FBLValue = "";
                // Cleared first so any choice other than 4K leaves it false, even when the write
                // to the camera then fails.
                is4KRecord = false;
                if (LocalStorage.isCamera_4K2K) {
                    switch (arg1) {
                        case 0:
                            // Returns before the dialog is dismissed and before anything is sent,
                            // so the dialog stays open for another pick.
                            if (isTimelapseLooping) {
                                Toast.makeText(SettingV50Activity.this, R.string.cx_setting_toast_4k_not_support, Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                FBLValue = "3840x2160 25";
                                is4KRecord = true;
                                break;
                            }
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
                    switch (arg1) {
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

                // An index outside the cases leaves FBLValue empty, and that empty string is what
                // gets passed here.
                if (CameraProperties.getInstance().setVideoSize(FBLValue)) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    // The label is read from the same array the dialog showed, so the row text
                    // matches the picked entry.
                    txtVideoReso.setText(NTSC_FBL[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(getString(R.string.cx_set_video_reso), NTSC_FBL, FBLIndex0, listener, true);
    }

    /**
     * PAL counterpart of the NTSC dialog, using 25/50/100/200 fps modes. Here the 720P 50fps label
     * comes before 720P 100fps. The labels and both lookup chains must keep that order.
     */
    public void Show_Video_PAL_Dialog() {
        int FBLIndex = 0;
        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize();
        final String[] PAL_FBL;
        if (LocalStorage.isCamera_4K2K) {
            PAL_FBL = new String[] { "4K 25fps", "1080P 50fps", "1080P 25fps", "720P 50fps", "720P 100fps", "480P 200fps" };
            is4KRecord = false;
            // A current size matching no entry leaves index 0 checked.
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
            PAL_FBL = new String[] { "1080P 50fps", "1080P 25fps", "720P 50fps", "720P 100fps", "480P 200fps" };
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
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                String FBLValue = "";
                if (LocalStorage.isCamera_4K2K) {
                    if (arg1 == 0) {
                        FBLValue = "3840x2160 25";
                    } else if (arg1 == 1) {
                        FBLValue = "1920x1080 50";
                    } else if (arg1 == 2) {
                        FBLValue = "1920x1080 25";
                    } else if (arg1 == 3) {
                        FBLValue = "1280x720 50";
                    } else if (arg1 == 4) {
                        FBLValue = "1280x720 100";
                    } else if (arg1 == 5) {
                        FBLValue = "848x480 200";
                    }
                } else {
                    if (arg1 == 0) {
                        FBLValue = "1920x1080 50";
                    } else if (arg1 == 1) {
                        FBLValue = "1920x1080 25";
                    } else if (arg1 == 2) {
                        FBLValue = "1280x720 50";
                    } else if (arg1 == 3) {
                        FBLValue = "1280x720 100";
                    } else if (arg1 == 4) {
                        FBLValue = "848x480 200";
                    }
                }
                // An index outside the chain leaves FBLValue empty, and that empty string is what
                // gets sent.
                if (CameraProperties.getInstance().setVideoSize(FBLValue)) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtVideoReso.setText(PAL_FBL[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(getString(R.string.cx_set_video_reso), PAL_FBL, FBLIndex, listener, true);
    }

    /**
     * Builds the video size list from the camera's own values instead of fixed tables. The UI
     * string array and the value list are paired by index.
     */
    private void showVideoSizeOptionDialog()
    {
        CharSequence title = getString(R.string.stream_set_res_vid);
        final String[] videoSizeUIString = currCamera.getVideoSize().getValueArrayString();
        final List<String> videoSizeValueString = currCamera.getVideoSize().getValueList();
        // Only the UI array is checked for null. The value list is read later by the chosen index.
        if (videoSizeUIString == null) {
            return;
        }
        int length = videoSizeUIString.length;
        int curIdx = 0;
        for (int i = 0; i < length; i++) {
            if (videoSizeUIString[i].equals(currCamera.getVideoSize().getCurrentUiStringInSetting())) {
                curIdx = i;
            }
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Sends the raw camera value at the same position as the tapped label, not the
                // label itself.
                String value = videoSizeValueString.get(arg1);
                boolean isSetSuccess = currCamera.getVideoSize().setValue(value);
                if (isSetSuccess) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    String uiVideoSizeString = videoSizeUIString[arg1];
                    txtVideoReso.setText(uiVideoSizeString);
                    /**
                     * For slow motion.
                     */
                    if (uiVideoSizeString.contains("1280x720")) {
                        rlayoutSlowMotion.setVisibility(View.VISIBLE);
                    } else {
                        rlayoutSlowMotion.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(title, videoSizeUIString, curIdx, listener, true);
    }

    private void showVideoEISDialog() {
        // Off is index 0 and on is index 1. The tapped index is written as the property value, so
        // this order must match the camera's encoding.
        final String[] eisUIString = new String[] { getString(R.string.setting_off), getString(R.string.setting_on) };
        // 55076: camera property id of video EIS
        int value = CameraProperties.getInstance().getCurrentPropertyValue(55076);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (CameraProperties.getInstance().setPropertyValue(55076, arg1)) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtVideoEIS.setText(eisUIString[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources().getString(R.string.cx_video_eis), eisUIString, value, listener, true);
    }

    /**
     * Same pattern as the photo size dialog: a null list means no dialog, and the last matching
     * entry is checked.
     */
    private void showVideoSlowMotionDialog() {
        final String[] slowmotionUIString = currCamera.getSlowMotion().getValueList();
        if (slowmotionUIString == null) {
            return;
        }
        int length = slowmotionUIString.length;
        int curIdx = 0;
        for (int i = 0; i < length; i++) {
            if (slowmotionUIString[i].equals(currCamera.getSlowMotion().getCurrentUiStringInSetting())) {
                curIdx = i;
            }
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Set by position, so the list order must match the camera's own ordering.
                if (currCamera.getSlowMotion().setValueByPosition(arg1)) {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    txtSlowMotion.setText(slowmotionUIString[arg1]);
                } else {
                    Toast.makeText(SettingV50Activity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources().getString(R.string.setting_slow_motion), slowmotionUIString, curIdx, listener, true);
    }

}
