/*
 * Binds each KeywordsData to a keyword_filter_row, showing its displayName and mirroring its
 * selected flag in a checkbox. Ticking a box writes straight back into the item, so callers read
 * the choices from the list they passed in, not from the views.
 */
package com.lantaren.app.walmartstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lantaren.app.walmartstore.data.KeywordsData;

import java.util.ArrayList;

/**
 * Rows of amenity keywords, each with a checkbox. The check state lives on the KeywordsData, not
 * on the view.
 */
public class KeywordFilterAdapter extends ArrayAdapter<KeywordsData> {
	private ArrayList<KeywordsData> items;
	Context ctx;
	public KeywordFilterAdapter(Context context, int textViewResourceId, ArrayList<KeywordsData> items) {
		super(context, textViewResourceId, items);
		ctx = context;
		this.items = items;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(ctx).inflate(R.layout.keyword_filter_row, null);
		}
		final KeywordsData o = items.get(position);
		((TextView) v.findViewById(R.id.title)).setText(o.displayName);
		final CheckBox check = (CheckBox) v.findViewById(R.id.check);
		// As in FilterAdapter, this row's listener is attached before setChecked, so a recycled
		// view never writes into the previous row's data.
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Reads the box itself rather than arg1; both already hold the new state when the
				// callback runs.
				o.selected = check.isChecked();
			}
		});
		// If this changes the state it fires the listener just attached, which only writes the
		// same value back into o.
		check.setChecked(o.selected);
		return v;
	}
}
