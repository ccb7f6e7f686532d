/*
 * Activity that lists states from DBManager.getStates in a StateAdapter and opens Chain for the
 * tapped state, passing its id and name as string extras. An est_id extra, when present, is stored
 * and logged but not used further here.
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

import com.lantaren.app.walmartstore.model.State;
import com.lantaren.app.walmartstore.utils.DBManager;

import java.util.ArrayList;

public class States extends Activity {

	ListView list = null;
	StateAdapter adapter = null;
	ArrayList<State> states = new ArrayList<State>();

	String est_id = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chains);

		if(getIntent().getStringExtra("est_id") != null){
			est_id = getIntent().getStringExtra("est_id");
			Log.d("received est id ", "establishment id " + est_id);
		}

		list = (ListView) findViewById(R.id.list);
		list.setDivider(getResources().getDrawable(R.drawable.divider));
		list.setDividerHeight(1);
		// A zero cache color hint keeps the list background transparent while scrolling.
		list.setCacheColorHint(0);

		// Replaces the empty list created at field initialization.
		states = DBManager.getStates(States.this, "-111");
		adapter = new StateAdapter(States.this, R.layout.state_row, states);
		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				State st = (State) list.getAdapter().getItem(i);
				Intent chains = new Intent(States.this, Chain.class);
				// The int id is turned into a String, so Chain must read it with getStringExtra.
				chains.putExtra("state_id", "" + st.getId());
				chains.putExtra("state_name", st.getName());
				startActivity(chains);
			}
		});
	}
}
