/*
 * Draws each State row with a letter header that groups the list alphabetically. A header shows on
 * the first row and on any row whose first name character differs from the previous item's, so a
 * name-sorted list gets one header per letter.
 */
package com.lantaren.app.walmartstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantaren.app.walmartstore.model.State;

import java.util.ArrayList;

public class StateAdapter extends ArrayAdapter<State> {
	Context ctx;

	public StateAdapter(Context context, int textViewResourceId,
			ArrayList<State> items) {
		super(context, textViewResourceId, items);
		this.ctx = context;
		// getView reads from this reference, not from the ArrayAdapter's own storage.
		this.items = items;
	}

	private ArrayList<State> items;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = LayoutInflater.from(ctx);
			v = vi.inflate(R.layout.state_row, null);
		}

		State o = items.get(position);

		if (o != null) {
			TextView title = (TextView) v.findViewById(R.id.title);
			LinearLayout header = (LinearLayout) v.findViewById(R.id.header);
			TextView header_letter = (TextView) v.findViewById(R.id.header_letter);

			title.setText(o.getName());
			if(position==0){
				header.setVisibility(View.VISIBLE);
				// Names must be non-empty; substring(0, 1) throws on an empty name.
				header_letter.setText(o.getName().substring(0, 1).toUpperCase());
			}

			if (position > 0) {
				State prev = items.get(position - 1);
				if (!o.getName().substring(0, 1).equals(prev.getName().substring(0, 1))) {
					header.setVisibility(View.VISIBLE);
					header_letter.setText(o.getName().substring(0, 1).toUpperCase());
				} else {
					// Hidden explicitly because a recycled view may still show a header from its
					// previous row.
					header.setVisibility(View.GONE);
				}
			}

		}

		return v;
	}
}
