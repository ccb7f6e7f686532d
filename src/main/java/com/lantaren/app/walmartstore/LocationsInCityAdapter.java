/*
 * Fills a locations_in_city_row for each ExitPoi with the establishment's name, the imagesearch
 * text, the street address and a second line built from city name, postal code and phone. A view
 * passed back by the list is reused.
 */
package com.lantaren.app.walmartstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lantaren.app.walmartstore.model.ExitPoi;

import java.util.ArrayList;

/**
 * Rows of the locations of one city, shown as NearestLocationsAdapter shows them, without the
 * distance.
 */
public class LocationsInCityAdapter extends ArrayAdapter<ExitPoi> {
	private ArrayList<ExitPoi> items;
	Context ctx;
	public LocationsInCityAdapter(Context context, int textViewResourceId, ArrayList<ExitPoi> items) {
		super(context, textViewResourceId, items);
		ctx = context;
		this.items = items;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(ctx).inflate(R.layout.locations_in_city_row, null);
		}
		// getEstablishment and getCity must not return null, since both are dereferenced below.
		ExitPoi poi = items.get(position);
		((TextView) v.findViewById(R.id.name)).setText(poi.getEstablishment().getName());
		((TextView) v.findViewById(R.id.imagesearch)).setText(poi.getImageSearch());
		((TextView) v.findViewById(R.id.address)).setText(poi.getAddress());
		((TextView) v.findViewById(R.id.address2)).setText(poi.getCity().getName() + " " + poi.getCity().getPostalCode() + " " + poi.getPhone());
		return v;
	}
}
