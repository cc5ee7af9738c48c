/*
 * Supplies the pages of a two-page local files screen, where page 0 lists images and any other
 * position lists videos.
 */
package com.dalrario.tsixsix.activity;

import com.lannotix.wificam.customer.type.ICatchFileType;
import com.dalrario.tsixsix.fragment.SubLocalFilesFragment;

public class CXLocalPhotoWallNewActivity extends BaseFilesNewActivity<SubLocalFilesFragment> {
    @Override
    public SubLocalFilesFragment newFragment(int position) {
        return SubLocalFilesFragment.newInstance(position == 0 ? ICatchFileType.ICH_TYPE_IMAGE : ICatchFileType.ICH_TYPE_VIDEO, position);
    }
}
