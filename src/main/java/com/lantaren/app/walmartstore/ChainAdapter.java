/*
 * Turns a list of Establishment into chain_row views. Each row shows the name, an icon found by
 * resource name from the item's PoiType, and a letter header when its first letter differs from
 * the row above. A header therefore appears once per letter only when the items are sorted by
 * name.
 */
package com.lantaren.app.walmartstore;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantaren.app.walmartstore.model.Establishment;

import java.util.ArrayList;

/**
 * Rows of establishment types, each with its 30px icon and a letter header, as in FilterAdapter
 * but without the checkbox.
 */
public class ChainAdapter extends ArrayAdapter<Establishment> {
	private ArrayList<Establishment> items;
	Context ctx;
	public ChainAdapter(Context context, int textViewResourceId, ArrayList<Establishment> items) {
		super(context, textViewResourceId, items);
		ctx = context;
		this.items = items;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(ctx).inflate(R.layout.chain_row, null);
		}
		// A null item leaves the view as it was inflated or recycled, still showing whatever it
		// held before.
		Establishment o = items.get(position);
		if (o != null) {
			TextView title = (TextView) v.findViewById(R.id.title);
			ImageView image = (ImageView) v.findViewById(R.id.pic);
			LinearLayout header = (LinearLayout) v.findViewById(R.id.header);
			TextView header_letter = (TextView) v.findViewById(R.id.header_letter);
			title.setText(o.getName());
			// The drawable is named as image30 without ".png", with the hyphen mapped as in
			// FilterAdapter.
			image.setImageBitmap(BitmapFactory.decodeResource(ctx.getResources(), ctx.getResources().getIdentifier(ctx.getPackageName() + ":drawable/" + o.getPoiType().getImage30().replace("old-fast_food_icon_30.png", "old_fast_food_icon_30.png").replace(".png", ""), null, null)));
			// Position 0 always gets a header; a name starting with "Bank" after "Bakery" shares
			// the letter B, so its header is hidden. The check is case-sensitive while the shown
			// letter is upper-cased, and an empty name makes substring throw.
			if (position == 0 || !o.getName().substring(0, 1).equals(items.get(position - 1).getName().substring(0, 1))) {
				header.setVisibility(View.VISIBLE);
				header_letter.setText(o.getName().substring(0, 1).toUpperCase());
			} else
				header.setVisibility(View.GONE);
		}
		return v;
	}
}
