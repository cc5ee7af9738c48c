/*
 * Sets SubCameraFilesFragment's five view fields from the inflated layout by id and nulls them
 * again on unbind. The constructor fails if any id is missing or names a view of another type.
 */
package com.dalrario.tsixsix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrario.tsixsix.R;

public class SubCameraFilesFragment_ViewBinding implements Unbinder {
    private SubCameraFilesFragment target;

    @UiThread
    public SubCameraFilesFragment_ViewBinding(SubCameraFilesFragment target, View source) {
        this.target = target;

        // The description string names the field in the failure message.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView1, "field 'mListView'", ListView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView1, "field 'mGridView'", GridView.class);
        target.NumSizeView = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'NumSizeView'", LinearLayout.class);
        target.selfilenum = Utils.findRequiredViewAsType(source, R.id.filenum0, "field 'selfilenum'", TextView.class);
        target.selfilesize = Utils.findRequiredViewAsType(source, R.id.filesize0, "field 'selfilesize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubCameraFilesFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its views once the layout is gone.
        target.mListView = null;
        target.mGridView = null;
        target.NumSizeView = null;
        target.selfilenum = null;
        target.selfilesize = null;
    }
}
