/*
 * Screen for choosing which establishment types to show. It restores checked states from the
 * comma-separated "filter_ids" preference. Clear unchecks everything in memory only. Done writes
 * the checked ids back and finishes with Const.RESULT_FILTER_PLAYPLACES. The amenities row opens
 * KeywordFilter, and onResume refreshes the amenities summary from DBManager's selected keywords.
 */
package com.lantaren.app.walmartstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantaren.app.walmartstore.data.KeywordsData;
import com.lantaren.app.walmartstore.model.Const;
import com.lantaren.app.walmartstore.model.Establishment;
import com.lantaren.app.walmartstore.utils.DBManager;
import com.lantaren.app.walmartstore.utils.Prefferences;

import java.util.ArrayList;

public class Filter extends Activity {
	ListView list = null;
	FilterAdapter adapter = null;
	ArrayList<Establishment> establishments = new ArrayList<Establishment>();
	Button done = null;
	Button clear = null;
	TextView txtAmenities;
	TextView txtAmenityOnOff;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.filter);
		list = (ListView) findViewById(R.id.list);
		establishments  = DBManager.getEstablishments();
		adapter = new FilterAdapter(this, R.layout.filter_row, establishments);
		list.setAdapter(adapter);
		String ids = Prefferences.get(this, "filter_ids");
		Log.d("ids retrieved ", " ret " + ids);
		// Saved ids end with a comma, e.g. "3,7,". split drops the trailing empty piece and yields
		// ["3","7"]. An empty string yields [""], which matches no id.
		String[] id = ids.split(",");
		for (Establishment es : establishments){
			Log.d("compare ", "" + es.getId());
			if (contains(id, "" + es.getId())) {
				Log.d("set cheched ", "checked ");
				es.setChecked(true);
			}
		}
		clear = (Button) findViewById(R.id.clear);
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				for (Establishment establishment: establishments){
					establishment.setChecked(false);
				}
				// Redraws the visible rows so their checkboxes reflect the cleared flags; nothing
				// is saved until Done.
				list.invalidateViews();
			}
		});
		done = (Button) findViewById(R.id.done);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String ids = "";
				for (Establishment es : establishments){
					if (es.isChecked())
						ids += es.getId() + ",";
				}
				Log.d("## ids saved " , ids + " ids");
				Prefferences.put(Filter.this, "filter_ids", ids);
				setResult(Const.RESULT_FILTER_PLAYPLACES, null);
				finish();
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			}
		});

		RelativeLayout llAmenitiesContainer = (RelativeLayout) findViewById(R.id.llAmenitiesContainer);
		llAmenitiesContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Filter.this, KeywordFilter.class);
				// CLEAR_TOP reuses an existing KeywordFilter in the task rather than stacking a
				// second one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		txtAmenities = (TextView)findViewById(R.id.txtAmenities);
		txtAmenityOnOff = (TextView)findViewById(R.id.txtAmenityOnOff);
	}

	/**
	 * Linear exact-string search; the loop stops at the first match.
	 */
	boolean contains(String[] arr, String id) {
		boolean found = false;
		for (String i : arr) {
			if (i.equals(id)) {
				found = true;
				break;
			}
		}
		return found;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ArrayList<KeywordsData> keywords = DBManager.getSelectedKeywordsData();
		// Selected keyword names are joined with ", ", e.g. "Wifi, Parking", and the switch label
		// reads ON; otherwise the default text and OFF are shown.
		if (keywords.size() > 0) {
			txtAmenityOnOff.setText("ON");
			String s = "";
			for (int i = 0; i < keywords.size(); i++) {
				if (i != 0)
					s += ", ";
				s += keywords.get(i).displayName;
			}
			txtAmenities.setText(s);
		} else {
			txtAmenities.setText(getString(R.string.filter_am));
			txtAmenityOnOff.setText("OFF");
		}
	}
}
