/*
 * Finds each view that PreviewActivity needs inside the given source view and stores it in the
 * matching field of the activity. Six of those views also get click listeners that forward to the
 * activity's onClick methods, and unbind later clears the same fields and listeners. The
 * constructor must run on the UI thread with a source that holds every listed id. unbind may run
 * only once, because a second call throws. Between construction and unbind, every bound field of
 * the activity is non-null and the six clickable views call back into the activity.
 */
package com.lannotix.sbcapp.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannotix.sbcapp.ExtendComponent.MPreview;
import com.dalrario.tsixsix.R;

/**
 * Binds the views of PreviewActivity by id and wires its six click handlers. Each lookup fails with
 * an exception if the layout lacks the id or has the wrong view type.
 */
public class PreviewActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that is how a repeated unbind is
     * detected.
     */
    private PreviewActivity target;

    /**
     * Each clickable view is also kept here, apart from the activity's field, so that unbind can
     * still reach it to remove its listener after it has nulled the activity's fields.
     */
    private View viewRlayoutBack;
    private View viewRlayoutMediaFile;
    private View viewRlayoutSetting;
    private View viewRlayoutAction;
    private View viewImgBtnScenes;
    private View viewImgPhotoVideoState;

    /**
     * Views with a handler are bound in two steps, findRequiredView then castView, because the
     * plain View is needed to attach the listener. Views without a handler use
     * findRequiredViewAsType in one call. The description string names the field, and the method
     * if there is one, so that a failed lookup reports which binding broke.
     */
    @UiThread
    public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rlayout_back, "field 'mRlayoutBack' and method 'onClickBack'");
        target.mRlayoutBack = Utils.castView(view, R.id.rlayout_back, "field 'mRlayoutBack'", RelativeLayout.class);
        viewRlayoutBack = view;
        // Butterknife's debouncing listener ignores further clicks on any debounced view until the
        // main thread has run the re-enable it posts after the first click. A quick double tap on
        // back therefore reaches onClickBack once, and a tap on another of these buttons in that
        // window is dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The anonymous listener captures target, so this view holds a reference to the
                // activity until unbind clears its listener.
                target.onClickBack();
            }
        });
        target.mTxtSdCapacity = Utils.findRequiredViewAsType(source, R.id.txt_sd_capacity, "field 'mTxtSdCapacity'", TextView.class);
        target.mTxtRecTime = Utils.findRequiredViewAsType(source, R.id.txt_rec_time, "field 'mTxtRecTime'", TextView.class);
        target.mTxtCurResoInfo = Utils.findRequiredViewAsType(source, R.id.txt_cur_reso_info, "field 'mTxtCurResoInfo'", TextView.class);
        target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
        // mPreview must be the app's MPreview type. A layout with any other view under m_preview
        // makes the constructor throw here.
        target.mPreview = Utils.findRequiredViewAsType(source, R.id.m_preview, "field 'mPreview'", MPreview.class);
        // The action button gets the same two-step lookup and debounced listener as back,
        // forwarding to onClickAction.
        view = Utils.findRequiredView(source, R.id.rlayout_action, "field 'mRlayoutAction' and method 'onClickAction'");
        target.mRlayoutAction = Utils.castView(view, R.id.rlayout_action, "field 'mRlayoutAction'", RelativeLayout.class);
        viewRlayoutAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAction();
            }
        });
        // mLine1 is bound as a plain View, so any view type under line_1 is accepted. The same
        // holds for v_line_1 to v_line_5 below.
        target.mLine1 = Utils.findRequiredViewAsType(source, R.id.line_1, "field 'mLine1'", View.class);
        target.mImgBatteryLevel = Utils.findRequiredViewAsType(source, R.id.img_battery_level, "field 'mImgBatteryLevel'", ImageView.class);
        target.mLlayoutBottomMenu = Utils.findRequiredViewAsType(source, R.id.llayout_bottom_menu, "field 'mLlayoutBottomMenu'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rlayout_media_file, "field 'mRlayoutMediaFile' and method 'onClickToMediaFile'");
        target.mRlayoutMediaFile = Utils.castView(view, R.id.rlayout_media_file, "field 'mRlayoutMediaFile'", RelativeLayout.class);
        viewRlayoutMediaFile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickToMediaFile();
            }
        });
        target.mTxtBatteryValue = Utils.findRequiredViewAsType(source, R.id.txt_battery_value, "field 'mTxtBatteryValue'", TextView.class);
        target.mLlayoutTopbar = Utils.findRequiredViewAsType(source, R.id.llayout_topbar, "field 'mLlayoutTopbar'", LinearLayout.class);
        target.mTxtTimelapseModeValue = Utils.findRequiredViewAsType(source, R.id.txt_timelapse_mode_value, "field 'mTxtTimelapseModeValue'", TextView.class);
        target.mRlayoutTimelapseMode = Utils.findRequiredViewAsType(source, R.id.rlayout_timelapse_mode, "field 'mRlayoutTimelapseMode'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rlayout_setting, "field 'mRlayoutSetting' and method 'onClickToSettingAct'");
        target.mRlayoutSetting = Utils.castView(view, R.id.rlayout_setting, "field 'mRlayoutSetting'", RelativeLayout.class);
        viewRlayoutSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickToSettingAct();
            }
        });
        target.mImgSdcard = Utils.findRequiredViewAsType(source, R.id.img_sdcard, "field 'mImgSdcard'", ImageView.class);
        target.mRlayoutPhotoVideoSwitch = Utils.findRequiredViewAsType(source, R.id.rlayout_photo_video_switch, "field 'mRlayoutPhotoVideoSwitch'", RelativeLayout.class);
        target.mLlayoutRecTime = Utils.findRequiredViewAsType(source, R.id.llayout_rec_time, "field 'mLlayoutRecTime'", LinearLayout.class);
        // The photo/video state image is both a field the activity updates and a clickable view
        // that calls onClickPhotoVideoSwitch.
        view = Utils.findRequiredView(source, R.id.img_photo_video_state, "field 'mImgPhotoVideoState' and method 'onClickPhotoVideoSwitch'");
        target.mImgPhotoVideoState = Utils.castView(view, R.id.img_photo_video_state, "field 'mImgPhotoVideoState'", ImageView.class);
        viewImgPhotoVideoState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPhotoVideoSwitch();
            }
        });
        target.mImgActionState = Utils.findRequiredViewAsType(source, R.id.img_action_state, "field 'mImgActionState'", ImageView.class);
        // The scenes button forwards to onClickBtnScenes and is kept in viewImgBtnScenes for
        // unbind.
        view = Utils.findRequiredView(source, R.id.img_btn_scenes, "field 'mImgBtnScenes' and method 'onClickBtnScenes'");
        target.mImgBtnScenes = Utils.castView(view, R.id.img_btn_scenes, "field 'mImgBtnScenes'", ImageView.class);
        viewImgBtnScenes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnScenes();
            }
        });
        target.mVLine1 = Utils.findRequiredViewAsType(source, R.id.v_line_1, "field 'mVLine1'", View.class);
        target.mVLine2 = Utils.findRequiredViewAsType(source, R.id.v_line_2, "field 'mVLine2'", View.class);
        target.mVLine3 = Utils.findRequiredViewAsType(source, R.id.v_line_3, "field 'mVLine3'", View.class);
        target.mVLine4 = Utils.findRequiredViewAsType(source, R.id.v_line_4, "field 'mVLine4'", View.class);
        target.mVLine5 = Utils.findRequiredViewAsType(source, R.id.v_line_5, "field 'mVLine5'", View.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local and the field is cleared before any other work. A second
        // call therefore finds null and throws instead of clearing fields on an activity that is
        // already unbound.
        PreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any activity code that reads one of these fields gets null, so such code
        // must not run after unbind.
        target.mRlayoutBack = null;
        target.mTxtSdCapacity = null;
        target.mTxtRecTime = null;
        target.mTxtCurResoInfo = null;
        target.mPbLoading = null;
        target.mPreview = null;
        target.mRlayoutAction = null;
        target.mLine1 = null;
        target.mImgBatteryLevel = null;
        target.mLlayoutBottomMenu = null;
        target.mRlayoutMediaFile = null;
        target.mTxtBatteryValue = null;
        target.mLlayoutTopbar = null;
        target.mTxtTimelapseModeValue = null;
        target.mRlayoutTimelapseMode = null;
        target.mRlayoutSetting = null;
        target.mImgSdcard = null;
        target.mRlayoutPhotoVideoSwitch = null;
        target.mLlayoutRecTime = null;
        target.mImgPhotoVideoState = null;
        target.mImgActionState = null;
        target.mImgBtnScenes = null;
        target.mVLine1 = null;
        target.mVLine2 = null;
        target.mVLine3 = null;
        target.mVLine4 = null;
        target.mVLine5 = null;

        // Setting each listener to null cuts the link from the view back to the activity through
        // the captured target. The view field is then dropped as well.
        viewRlayoutBack.setOnClickListener(null);
        viewRlayoutBack = null;
        viewRlayoutMediaFile.setOnClickListener(null);
        viewRlayoutMediaFile = null;
        viewRlayoutSetting.setOnClickListener(null);
        viewRlayoutSetting = null;
        viewRlayoutAction.setOnClickListener(null);
        viewRlayoutAction = null;
        viewImgBtnScenes.setOnClickListener(null);
        viewImgBtnScenes = null;
        viewImgPhotoVideoState.setOnClickListener(null);
        viewImgPhotoVideoState = null;
    }
}
