/*
 * Lists the establishment types loaded by DBManager under a synthetic "All Types" entry and, on a
 * tap, opens Cities for the chosen type. state_id and state_name come from the launching intent
 * and stay "" when absent. Both are forwarded unchanged, with the tapped entry's id as the string
 * extra est_id.
 */
package com.lantaren.app.walmartstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lantaren.app.walmartstore.model.Establishment;
import com.lantaren.app.walmartstore.model.PoiType;
import com.lantaren.app.walmartstore.utils.DBManager;

import java.util.ArrayList;

public class Chain extends Activity {
	ListView list = null;
	ChainAdapter adapter = null;
	ArrayList<Establishment> establishments = new ArrayList<Establishment>();
	String state_id = "";
	String state_name = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chains);
		list = (ListView) findViewById(R.id.list);
		list.setDivider(getResources().getDrawable(R.drawable.divider));
		list.setDividerHeight(1);
		list.setCacheColorHint(0);
		if (getIntent().getStringExtra("state_id") != null){
			state_id = getIntent().getStringExtra("state_id");
			Log.d("received state_id ", "state id " + state_id);
		}
		if (getIntent().getStringExtra("state_name") != null){
			state_name = getIntent().getStringExtra("state_name");
			Log.d("received state_name ", "state name " + state_name);
		}
		// The placeholder has id -111, so tapping it sends est_id "-111" to Cities. Its star image
		// goes in image30, the field ChainAdapter's rows may draw from.
		Establishment fake = new Establishment();
		PoiType fakePoi  = new PoiType();
		fakePoi.setImage30("highlightedstar.png");
		fake.setPoiType(fakePoi);
		fake.setId(-111);
		fake.setName("All Types");
		establishments  = DBManager.getEstablishments();
		// placeholder entry standing for all establishment types
		establishments.add(0, fake);
		adapter = new ChainAdapter(this, R.layout.chain_row, establishments);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is looked up by position in the adapter, so position 0 is always the
				// placeholder.
				Establishment est = (Establishment) (list.getAdapter().getItem(position));
				Log.d("est id ", "" + est.getId());
				Intent cities = new Intent(Chain.this, Cities.class);
				cities.putExtra("state_id", "" + state_id);
				cities.putExtra("est_id", "" + est.getId());
				cities.putExtra("state_name", state_name);
				startActivity(cities);
			}
		});
	}
}
