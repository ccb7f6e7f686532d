/*
 * Lists the keyword data from DBManager for choosing amenities. Done saves the list's current
 * selection flags and finishes. Clear deselects every entry, saves at once and refreshes the list.
 * Filter.onResume reads the saved selection back to build its amenities summary.
 */
package com.lantaren.app.walmartstore;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lantaren.app.walmartstore.data.KeywordsData;
import com.lantaren.app.walmartstore.utils.DBManager;

import java.util.ArrayList;

public class KeywordFilter extends BaseActivity {

    ListView list = null;
    KeywordFilterAdapter adapter = null;
    ArrayList<KeywordsData> keywordsData = new ArrayList<KeywordsData>();

    @Override
    public int getLayoutXML() {
        // Supplies the layout for BaseActivity; the views found in onCreate must exist in it.
        return R.layout.keyword_filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        keywordsData  = DBManager.getKeywordsData();
        adapter = new KeywordFilterAdapter(this, R.layout.keyword_filter_row, keywordsData);
        list = (ListView)findViewById(R.id.list);
        list.setAdapter(adapter);

        Button btnDone = (Button)findViewById(R.id.done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the whole list, including any selections changed through the adapter rows.
                DBManager.updateKeywordsData(keywordsData);
                finish();
            }
        });

        Button clear = (Button)findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i=0; i<keywordsData.size(); i++) {
                    keywordsData.get(i).selected = false;
                }

                // Unlike Filter's Clear, this saves immediately, so leaving without Done keeps the
                // cleared state.
                DBManager.updateKeywordsData(keywordsData);
                adapter.notifyDataSetChanged();
            }
        });

    }
}
