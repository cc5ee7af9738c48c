package com.dalrario.tsixsix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.dalrario.tsixsix.R;
import com.dalrario.tsixsix.base.BaseActivity;
import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;
import com.dalrario.tsixsix.storage.LocalStorage;
import java.util.List;

/**
 * A settings screen with four collapsible sections and dialogs that read a camera setting, show
 * the choices, and write the user's pick back to the camera.
 */
public class SettingActivity extends BaseActivity{
    private ImageView imgGeneral,imgPhoto,imgVideo,imgEffect;
    private RelativeLayout rlayoutTitleGeneral,rlayoutTitlePhoto,rlayoutTitleVideo,rlayoutTitleEffect;
    private LinearLayout llayoutGeneralMenu,llayoutPhotoMenu,llayoutVideoMenu,llayoutEffectMenu;
    private boolean isGenOpen = false;
    private boolean isVidOpen = false;
    private boolean isPhoOpen = false;
    private boolean isEffOpen = false;
    private MyCamera currCamera;

    private TextView txtPhotoReso,txtVideoReso,txtTimeStamp,txtUpSide;

    /**
     * Holds the custom dialog that updateAlertDialogUI and showCustomAlertDialog work with.
     */
    private AlertDialog dialog;

    /**
     * True only while the selected or current video size is the 4K entry.
     */
    private boolean is4KRecord = false;

    /**
     * While true, the NTSC dialog refuses the 4K option.
     */
    private boolean isTimelapseLooping = false;


    /**
     * These views must be bound before setMenuViewsVisibility, which attaches listeners to the
     * title layouts.
     */
    private void initMenuViews(){
        rlayoutTitleGeneral = (RelativeLayout) findViewById(R.id.rlayout_general);
        llayoutGeneralMenu = (LinearLayout) findViewById(R.id.ll_general_setting);
        imgGeneral = (ImageView) findViewById(R.id.img_general_menu);

        rlayoutTitleVideo = (RelativeLayout) findViewById(R.id.rlayout_video);
        llayoutVideoMenu = (LinearLayout) findViewById(R.id.ll_video_setting);
        imgVideo = (ImageView) findViewById(R.id.img_video_menu);

        rlayoutTitlePhoto = (RelativeLayout) findViewById(R.id.rlayout_photo);
        llayoutPhotoMenu = (LinearLayout) findViewById(R.id.ll_photo_setting);
        imgPhoto = (ImageView) findViewById(R.id.img_photo_menu);

        rlayoutTitleEffect = (RelativeLayout) findViewById(R.id.rlayout_effects);
        llayoutEffectMenu = (LinearLayout) findViewById(R.id.ll_effect_setting);
        imgEffect = (ImageView) findViewById(R.id.img_effect_menu);
    }

    private void setMenuViewsVisibility(){
        // Both animations translate from 0 to 0, so they add a 200 ms pause without any visible
        // movement.
        TranslateAnimation animationHidden = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animationHidden.setDuration(200);
        final TranslateAnimation animationShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animationShow.setDuration(200);
        // Each section header toggles its own open flag; the arrow shows menu_down while the
        // section is open and menu_up while it is closed.
        rlayoutTitleGeneral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is the only record of state, so the initial visibility in the layout
                // must match its false start value.
                if(isGenOpen){
                    llayoutGeneralMenu.setAnimation(animationHidden);
                    llayoutGeneralMenu.setVisibility(View.GONE);
                    imgGeneral.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isGenOpen = false;
                }else {
                    llayoutGeneralMenu.setAnimation(animationShow);
                    llayoutGeneralMenu.setVisibility(View.VISIBLE);
                    imgGeneral.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isGenOpen = true;
                }
            }
        });

        rlayoutTitleVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isVidOpen){
                    llayoutVideoMenu.setAnimation(animationHidden);
                    llayoutVideoMenu.setVisibility(View.GONE);
                    imgVideo.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isVidOpen = false;
                }else {
                    llayoutVideoMenu.setAnimation(animationShow);
                    llayoutVideoMenu.setVisibility(View.VISIBLE);
                    imgVideo.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isVidOpen = true;
                }
            }
        });

        rlayoutTitlePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPhoOpen){
                    llayoutPhotoMenu.setAnimation(animationHidden);
                    llayoutPhotoMenu.setVisibility(View.GONE);
                    imgPhoto.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isPhoOpen = false;
                }else {
                    llayoutPhotoMenu.setAnimation(animationShow);
                    llayoutPhotoMenu.setVisibility(View.VISIBLE);
                    imgPhoto.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isPhoOpen = true;
                }
            }
        });

        rlayoutTitleEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEffOpen){
                    llayoutEffectMenu.setAnimation(animationHidden);
                    llayoutEffectMenu.setVisibility(View.GONE);
                    imgEffect.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isEffOpen = false;
                }else {
                    llayoutEffectMenu.setAnimation(animationShow);
                    llayoutEffectMenu.setVisibility(View.VISIBLE);
                    imgEffect.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isEffOpen = true;
                }
            }
        });

    }


    private void showImageSizeOptionDialog(){
        String[] imageSizeUIString = currCamera.getImageSize().getValueArrayString();
        // The returned list is not used; only the image size strings drive this dialog.
        currCamera.getVideoSize().getValueList();
        if (imageSizeUIString != null) {
            int length = imageSizeUIString.length;
            int curIdx = 0;
            for (int i = 0; i < length; i++) {
                // When several entries match, the last one wins; when none match, the dialog
                // preselects the first entry.
                if (imageSizeUIString[i].equals(currCamera.getImageSize().getCurrentUiStringInSetting())) {
                    curIdx = i;
                }

                // The label shown for this size is rewritten in place after the current-index
                // check above, so matching against the camera's own string still sees the original
                // text.
                if (imageSizeUIString[i].equals("9M(3600x2400)")){
                    imageSizeUIString[i] = "8M(3600x2400)";
                }
            }

            AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view,
                                        int position,
                                        long id) {
                    updateAlertDialogUI(position);
                    // The position maps straight to the camera's value order, which holds only
                    // because the relabeling above changes text and never reorders or drops
                    // entries.
                    if (currCamera.getImageSize().setValueByPosition(position)) {
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                        String cruImageSize = currCamera.getImageSize().getCurrentUiStringInSetting();
                        // The same relabeling is applied to the summary text, so the list and the
                        // summary stay consistent for this size.
                        if(cruImageSize.equalsIgnoreCase("9M(3600x2400)")){
                            cruImageSize = "8M(3600x2400)";
                        }
                        txtPhotoReso.setText(cruImageSize);
                    } else {
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            showCustomAlertDialog(getString(R.string.cx_set_photo_reso), imageSizeUIString, curIdx, alertListener, true);

        }
    }

    private void showVideoSizeOptionDialog(){
        // A null UI array means no dialog is shown at all.
        String[] videoSizeUIString = currCamera.getVideoSize().getValueArrayString();
        final List<String> videoSizeValueString = currCamera.getVideoSize().getValueList();

        if (videoSizeUIString != null) {
            int length = videoSizeUIString.length;
            int curIdx = 0;
            for (int i = 0; i < length; i++) {
                if (videoSizeUIString[i].equals(currCamera.getVideoSize().getCurrentUiStringInSetting())) {
                    curIdx = i;
                }
            }
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface,
                                    int position) {
                    // The position indexes the raw value list, so the value list and the UI string
                    // array must stay in the same order and length.
                    String value = videoSizeValueString.get(position);
                    dialogInterface.dismiss();

                    // These two sizes are not applied directly; the user must confirm a second
                    // dialog first, and only its positive button writes the value to the camera.
                    if(value.equals("2704x1524 15")||value.equals("3840x2160 10")){
                        //show dialog contains two options:"cancel" and "ok"
                        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                        builder.setMessage(R.string.not_support_preview);

                        builder.setNegativeButton(R.string.setting_no,  new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                        builder.setPositiveButton(R.string.setting_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The result of setValue is not checked here, so the label is
                                // refreshed from whatever the camera reports afterwards rather
                                // than from the choice.
                                currCamera.getVideoSize().setValue(value);
                                txtVideoReso.setText(currCamera.getVideoSize().getCurrentUiStringInSetting());
                            }
                        });

                        builder.create().show();

                    }else {

                        if (currCamera.getVideoSize().setValue(value)) {
                            txtVideoReso.setText(currCamera.getVideoSize().getCurrentUiStringInSetting());
                            Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            };
            showOptionDialog("Set Video Resolution", videoSizeUIString, curIdx, listener, true);
        }
    }

    public void Show_Video_NTSC_Dialog(){

        // The camera reports sizes as "WIDTHxHEIGHT FPS", for example "1280x720 120", and the code
        // compares these exact strings.
        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize(); //Current video size

        String[] NTSC_FBL = null;
        int FBLIndex0 = 0;

        // LocalStorage.isCamera_4K2K picks both the label list and the index mapping; the listener
        // checks it again on click, so it must not change while the dialog is open.
        if(LocalStorage.isCamera_4K2K){ //4K camera

            NTSC_FBL = new String[]{"4K 25fps","1080P 60fps","1080P 30fps","720P 120fps","720P 60fps","480P 240fps"};
            // Reset here so that the flag reflects the current camera size whenever this dialog is
            // opened.
            is4KRecord = false;
            if(CurrentFBL.equals("3840x2160 25")) {
                FBLIndex0 = 0;
                is4KRecord = true;
            }else if (CurrentFBL.equals("1920x1080 60")){
                FBLIndex0 = 1;
            }else if (CurrentFBL.equals("1920x1080 30")){
                FBLIndex0 = 2;
            }else if (CurrentFBL.equals("1280x720 120")){
                FBLIndex0 = 3;
            }else if (CurrentFBL.equals("1280x720 60")){
                FBLIndex0 = 4;
            }else if (CurrentFBL.equals("848x480 240")){
                // A size not listed here leaves FBLIndex0 at 0, so the first entry is preselected.
                FBLIndex0 = 5;
            }
        }else {  //Others camera
            NTSC_FBL = new String[]{"1080P 60fps","1080P 30fps","720P 120fps","720P 60fps","480P 240fps"};
            if (CurrentFBL.equals("1920x1080 60")){
                FBLIndex0 = 0;
            }else if (CurrentFBL.equals("1920x1080 30")){
                FBLIndex0 = 1;
            }else if (CurrentFBL.equals("1280x720 120")){
                FBLIndex0 = 2;
            }else if (CurrentFBL.equals("1280x720 60")){
                FBLIndex0 = 3;
            }else if (CurrentFBL.equals("848x480 240")){
                FBLIndex0 = 4;
            }
        }

        final String[] labels = NTSC_FBL;
        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long id) {
                updateAlertDialogUI(position);
                String FBLValue = "";

                // Cleared before the switch so that any choice other than position 0 leaves the 4K
                // flag false, even if the set call fails.
                is4KRecord = false;

                if(LocalStorage.isCamera_4K2K){
                    // Positions must match the order of NTSC_FBL for a 4K camera, for example
                    // position 3 is "720P 120fps" and sends "1280x720 120".
                    switch (position) {
                        case 0:
                            // While timelapse looping is on, picking 4K returns early: nothing is
                            // sent to the camera and is4KRecord stays false from the line above.
                            if(!isTimelapseLooping) {
                                FBLValue = "3840x2160 25";
                            }else{
                                //4K is not available while timelapse looping
                                Toast.makeText(SettingActivity.this, R.string.cx_setting_toast_4k_not_support, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Reached only when 4K was actually chosen; it is set before the
                            // camera call, so it stays true even when that call fails.
                            is4KRecord = true;                  //4K recording selected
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
                        // A position outside the list leaves FBLValue empty, and the empty string
                        // is still passed to setVideoSize.
                        default:
                            break;
                    }
                }else {
                    // Without 4K the list is one entry shorter, so every index shifts down by one:
                    // position 0 is "1080P 60fps".
                    switch (position) {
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
                        default:
                            break;
                    }
                }

                if (CameraProperties.getInstance().setVideoSize(FBLValue)) {
                    Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    // The label comes from the same array the dialog showed, so it reads like
                    // "1080P 30fps" rather than the camera's "1920x1080 30" string.
                    txtVideoReso.setText(labels[position]);
                } else{
                    Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
            }
        };
        showCustomAlertDialog(getString(R.string.cx_set_video_reso), NTSC_FBL, FBLIndex0, alertListener, true);
    }

    public void Show_Video_PAL_Dialog(){

        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize(); //Current video size
        String[] PAL_FBL = null;

        int FBLIndex = 0;

        // The PAL lists use 50/25/100/200 fps in place of the NTSC 60/30/120/240; "4K 25fps"
        // appears in both.
        if(LocalStorage.isCamera_4K2K){//4K camera
            PAL_FBL = new String[]{"4K 25fps","1080P 50fps","1080P 25fps","720P 50fps","720P 100fps","480P 200fps"};
            is4KRecord = false;
            if(CurrentFBL.equals("3840x2160 25")) {
                FBLIndex = 0;
                is4KRecord = true;
            }else if (CurrentFBL.equals("1920x1080 50")){
                FBLIndex = 1;
            }else if (CurrentFBL.equals("1920x1080 25")){
                FBLIndex = 2;
            }else if (CurrentFBL.equals("1280x720 50")){
                // In this list the 720P 50fps entry comes before 720P 100fps, unlike the NTSC
                // order, and the listener below follows the same order.
                FBLIndex = 3;
            }else if (CurrentFBL.equals("1280x720 100")){
                FBLIndex = 4;
            }else if (CurrentFBL.equals("848x480 200")){
                FBLIndex = 5;
            }
        }else {
            PAL_FBL = new String[]{"1080P 50fps","1080P 25fps","720P 50fps","720P 100fps","480P 200fps"};
            if (CurrentFBL.equals("1920x1080 50")){
                FBLIndex = 0;
            }else if (CurrentFBL.equals("1920x1080 25")){
                FBLIndex = 1;
            }else if (CurrentFBL.equals("1280x720 50")){
                FBLIndex = 2;
            }else if (CurrentFBL.equals("1280x720 100")){
                FBLIndex = 3;
            }else if (CurrentFBL.equals("848x480 200")){
                FBLIndex = 4;
            }
        }

        final String[] labels = PAL_FBL;
        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long id) {
                updateAlertDialogUI(position);
                String FBLValue = "";

                // The positions must match PAL_FBL; unlike the NTSC dialog this listener never
                // clears or sets is4KRecord and never checks timelapse looping.
                if(LocalStorage.isCamera_4K2K){
                    if (position == 0) {
                        FBLValue = "3840x2160 25";
                    } else if (position == 1) {
                        FBLValue = "1920x1080 50";
                    } else if (position == 2) {
                        FBLValue = "1920x1080 25";
                    } else if (position == 3) {
                        FBLValue = "1280x720 50";
                    }else if (position == 4){
                        FBLValue = "1280x720 100";
                    } else if (position == 5) {
                        FBLValue = "848x480 200";
                    }
                }else {
                    if (position == 0) {
                        FBLValue = "1920x1080 50";
                    } else if (position == 1) {
                        FBLValue = "1920x1080 25";
                    } else if (position == 2) {
                        FBLValue = "1280x720 50";
                    } else if (position == 3) {
                        FBLValue = "1280x720 100";
                    } else if (position == 4) {
                        FBLValue = "848x480 200";
                    }
                }
                if (CameraProperties.getInstance().setVideoSize(FBLValue)) {
                    Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    // labels is the final copy of PAL_FBL, kept so the anonymous listener can read
                    // the array.
                    txtVideoReso.setText(labels[position]);
                } else {
                    Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
            }
        };
        showCustomAlertDialog(getString(R.string.cx_set_video_reso), PAL_FBL, FBLIndex, alertListener, true);
    }

    private void showUpsideDialog() {
        // The UI strings come from getValueList, and a selection is applied by position in that
        // same order.
        String[] upsideUIString = currCamera.getUpside().getValueList();
        if (upsideUIString != null) {
            int length = upsideUIString.length;
            int curIdx = 0;
            for (int i = 0; i < length; i++) {
                if (upsideUIString[i].equals(
                        currCamera.getUpside().getCurrentUiStringInSetting())) {
                    curIdx = i;
                }
            }
            AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(
                        AdapterView<?> parent, View view, int position, long id) {
                    updateAlertDialogUI(position);
                    // On failure the summary text is left unchanged and only a toast is shown.
                    if (currCamera.getUpside().setValueByPosition(position)) {
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                        txtUpSide.setText(currCamera.getUpside().getCurrentUiStringInSetting());
                    } else {
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            showCustomAlertDialog(getString(R.string.upside), upsideUIString, curIdx, alertListener, true);

        }
    }

    private void showDateStampOptionDialog() {
        // The list and current value come from GlobalInfo's current camera while the listener
        // writes through currCamera, so both must refer to the same camera.
        final String[] dateStampUIString = GlobalInfo.getInstance().getCurrentCamera().getDateStamp()
                .getValueList();
        if (dateStampUIString != null) {
            int length = dateStampUIString.length;
            int curIdx = 0;
            for (int i = 0; i < length; i++) {
                if (dateStampUIString[i].equals(GlobalInfo.getInstance().getCurrentCamera().getDateStamp()
                        .getCurrentUiStringInSetting())) {
                    curIdx = i;
                }
            }
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int position) {
                    // The selected index is applied by position, and the dialog is dismissed
                    // whether or not the set call succeeds.
                    if (currCamera.getDateStamp()
                            .setValueByPosition(position)) {
                        txtTimeStamp.setText(currCamera.getDateStamp().getCurrentUiStringInSetting());
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed),
                                Toast.LENGTH_SHORT).show();
                    }
                    dialogInterface.dismiss();
                }
            };
            showOptionDialog("Timestamp", dateStampUIString, curIdx, listener, true);
        }
    }

    private void showDateStampOptionDialog0() {

        final String[] StampItem = new String[]{getString(R.string.setting_off),getString(R.string.setting_on)};
        int Stampindex = 0;
        // The reading maps 2 to Off and both 1 and 3 to On; any other value leaves Off
        // preselected.
        int value = CameraProperties.getInstance().getCurrentPropertyValue(0xd607);
        if(value == 2) {
            Stampindex = 0;
        } else if (value == 1){
            Stampindex = 1;
        } else if (value == 3){
            Stampindex = 1;
        }

        AdapterView.OnItemClickListener alertListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long id) {
                updateAlertDialogUI(position);
                int stValue = 1;

                // Off writes 2 and On writes 1, so a camera that reported 3 is switched to 1 once
                // the user picks On.
                if (position == 0) {
                    stValue = 2;
                } else if (position == 1) {
                    stValue = 1;
                }

                if (CameraProperties.getInstance().setDateStamp(stValue)) {
                    Toast.makeText(SettingActivity.this, getString(R.string.toast_set_success), Toast.LENGTH_SHORT).show();
                    // The summary shows the chosen menu label, not the value read back from the
                    // camera.
                    txtTimeStamp.setText(StampItem[position]);
                } else{
                    Toast.makeText(SettingActivity.this, getString(R.string.toast_set_failed), Toast.LENGTH_SHORT).show();
                }
            }
        };
        showCustomAlertDialog(getString(R.string.cx_effect_timestamp), StampItem, Stampindex, alertListener, true);
    }
}
