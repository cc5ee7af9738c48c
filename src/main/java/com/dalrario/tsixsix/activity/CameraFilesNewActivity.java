/*
 * Shows camera files through the base activity's pages: page 0 holds an image fragment and every
 * other page a video fragment, each given its index.
 */
package com.dalrario.tsixsix.activity;

import com.lannotix.wificam.customer.type.ICatchFileType;
import com.dalrario.tsixsix.fragment.SubCameraFilesFragment;

public class CameraFilesNewActivity extends BaseFilesNewActivity<SubCameraFilesFragment> {

    @Override
    public SubCameraFilesFragment newFragment(int position) {
        return SubCameraFilesFragment.newInstance(position == 0 ? ICatchFileType.ICH_TYPE_IMAGE : ICatchFileType.ICH_TYPE_VIDEO, position);
    }
}
