/*
 * Adapter for a single-choice list: each item in items becomes a CheckedTextView row, and only the
 * row at the index given to setCurAlertListIndex is shown as checked.
 */
package com.dalrario.tsixsix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.dalrario.tsixsix.R;

/*
 * 设置选项列表适配器
 */
public class AlertAdapter extends BaseAdapter {

	private Context context;
	private CharSequence[] items;
	/**
	 * The row shown as chosen; -1 (or any index outside the list) marks no row.
	 */
	private int curAlertListIndex = -1;

	public AlertAdapter(Context context, CharSequence[] items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Only stores the index and does not redraw; rows already shown keep their check until the
	 * list asks for their views again.
	 */
	public void setCurAlertListIndex(int index) {
		curAlertListIndex = index;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row is rebound in full, so setChecked also clears a check left over from the
		// row's previous position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_item, parent, false);
		}
		CheckedTextView label = (CheckedTextView) convertView.findViewById(R.id.alert_item_label);
		label.setText(items[position]);
		label.setChecked(position == curAlertListIndex);
		return convertView;
	}
}
