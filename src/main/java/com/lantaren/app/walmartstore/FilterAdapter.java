/*
 * Binds establishment rows for the filter list: name, a type icon found by resource name, and a
 * checkbox that writes straight into the item's checked flag. It also adds letter headers in the
 * same way as the city list.
 */
package com.lantaren.app.walmartstore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantaren.app.walmartstore.model.Establishment;

import java.util.ArrayList;

public class FilterAdapter extends ArrayAdapter<Establishment> {
	private ArrayList<Establishment> items;
	Context ctx;
	public FilterAdapter(Context context, int textViewResourceId, ArrayList<Establishment> items) {
		super(context, textViewResourceId, items);
		ctx = context;
		this.items = items;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(ctx).inflate(R.layout.filter_row, null);
		}
		final Establishment o = items.get(position);
		if (o != null) {
			TextView title = (TextView) v.findViewById(R.id.title);
			ImageView image = (ImageView) v.findViewById(R.id.pic);
			final CheckBox check = (CheckBox) v.findViewById(R.id.check);
			LinearLayout header = (LinearLayout) v.findViewById(R.id.header);
			TextView header_letter = (TextView) v.findViewById(R.id.header_letter);
			title.setText(o.getName());
			try {
				System.out.println(" filter Adapter ::: " + o.getPoiType().getImage30().replace("old-fast_food_icon_30.png", "old_fast_food_icon_30.png"));
				// Android resource names cannot contain hyphens, so the one hyphenated image name
				// is mapped to its underscore form before ".png" is stripped. Lookup failures are
				// caught and leave the icon as recycled.
				Bitmap bm = BitmapFactory.decodeResource(ctx.getResources(), ctx.getResources().getIdentifier(ctx.getPackageName() + ":drawable/" +o.getPoiType().getImage30().replace("old-fast_food_icon_30.png", "old_fast_food_icon_30.png").replace(".png", ""), null, null));
				image.setImageBitmap(bm);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The listener is replaced before setChecked. On a recycled row this stops the update
			// from writing into the establishment the row showed before. setChecked then writes
			// the item's own value back to it.
			check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
					o.setChecked(check.isChecked());
				}
			});
			check.setChecked(o.isChecked());
			// Headers follow the same case-sensitive first-letter rule as CityAdapter.
			if (position == 0) {
				header.setVisibility(View.VISIBLE);
				header_letter.setText(o.getName().substring(0, 1).toUpperCase());
			}
			if (position > 0) {
				Establishment prev = items.get(position - 1);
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
