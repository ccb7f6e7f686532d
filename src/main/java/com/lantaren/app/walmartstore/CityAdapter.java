/*
 * Binds City rows: name, a location-count label, and an alphabetical section header shown when a
 * row's first letter differs from the row before it.
 */
package com.lantaren.app.walmartstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantaren.app.walmartstore.model.City;

import java.util.ArrayList;

public class CityAdapter extends ArrayAdapter<City> {
	private ArrayList<City> items;
	Context ctx;
	public CityAdapter(Context context, int textViewResourceId, ArrayList<City> items) {
		super(context, textViewResourceId, items);
		ctx = context;
		this.items = items;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Rows are recycled, so every view property set below may still hold values from another
		// city.
		if (v == null) {
			v = LayoutInflater.from(ctx).inflate(R.layout.city_row, null);
		}
		City o = items.get(position);
		if (o != null) {
			TextView title = (TextView) v.findViewById(R.id.title);
			TextView nr_locations = (TextView) v.findViewById(R.id.nr_locations);

			LinearLayout header = (LinearLayout) v.findViewById(R.id.header);
			TextView header_letter = (TextView) v.findViewById(R.id.header_letter);
			title.setText(o.getName());
			// Totals of 0 or less leave the label untouched, e.g. 3 gives "3 locations" and 1
			// gives "1 location".
			if (o.getTotalLocations() == 1) {
				nr_locations.setText("1 location");
			} else if (o.getTotalLocations() > 1) {
				nr_locations.setText(o.getTotalLocations() + " locations");
			}
			// The first row always starts a section.
			if (position == 0) {
				header.setVisibility(View.VISIBLE);
				header_letter.setText(o.getName().substring(0, 1).toUpperCase());
			}
			if (position > 0) {
				City prev = items.get(position - 1);
				// The comparison uses the raw first character while the header shows it
				// uppercased, so "apex" after "Austin" gets its own "A" header. Names must be
				// non-empty for substring(0, 1).
				if (!o.getName().substring(0, 1).equals(prev.getName().substring(0, 1))) {
					header.setVisibility(View.VISIBLE);
					header_letter.setText(o.getName().substring(0, 1).toUpperCase());
				} else
					header.setVisibility(View.GONE);
			}
		}
		return v;
	}
}
