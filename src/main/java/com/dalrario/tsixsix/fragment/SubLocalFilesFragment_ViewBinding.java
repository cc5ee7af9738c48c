/*
 * Connects the five view fields of SubLocalFilesFragment to views in its inflated layout, looking
 * each one up by id and checking its type. unbind nulls the same fields again and marks the
 * binding as used up.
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

public class SubLocalFilesFragment_ViewBinding implements Unbinder {
  private SubLocalFilesFragment target;

  @UiThread
  public SubLocalFilesFragment_ViewBinding(SubLocalFilesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or has the wrong view type, so the layout
    // must contain all five.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView1, "field 'mListView'", ListView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView1, "field 'mGridView'", GridView.class);
    target.NumSizeView = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'NumSizeView'", LinearLayout.class);
    target.selfilenum = Utils.findRequiredViewAsType(source, R.id.filenum0, "field 'selfilenum'", TextView.class);
    target.selfilesize = Utils.findRequiredViewAsType(source, R.id.filesize0, "field 'selfilesize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubLocalFilesFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mGridView = null;
    target.NumSizeView = null;
    target.selfilenum = null;
    target.selfilesize = null;
  }
}
