/*
 * Lists the devices of one simulation and opens the matching configuration image when one is
 * tapped. The launching intent supplies the simulation's asset folder name and its index; the
 * index picks a row of the device table, and each tapped name is passed with the folder name to
 * BrowserShowConfig, which loads simulation/<folder>/<name>.png.
 */
package com.priretec.raonccnalite.simulation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.priretec.raonccnalite.R;

public class BrowserShowDevices extends Activity {
	
	String sSimulationMode;
	int iSimulNum;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_devices);
		
		Intent it = getIntent();
		sSimulationMode = it.getStringExtra("itSelect_Simul");
		// Defaults to 0 when the extra is absent, which selects the first row of the table.
		iSimulNum = it.getIntExtra("itSelect_SimulNum", 0);
		
		// Indexed by the simulation number, so rows must stay in the same order as sPath and
		// arDevices in BrowserShowSimul; each entry is also an asset file name. Index 3 yields
		// Routing and Switching.
		String[][] arDevices = { { "config" }, { "config" }, { "config" },
			{ "Routing", "Switching" }, { "config" }, {"config"},
			{ "config" }, { "config" }, { "config" }, {"Answer","Show Configuration"}, 
			{"Answer","Other Question1","Other Question2"},{"Question1","Question2","Question3"}};

		 ListView list = (ListView) findViewById(R.id.listDeviceSelect);
	       TextView header = new TextView(this);
	       header.setText("Devices");
	       header.setTextSize(30);
	       header.setBackgroundColor(Color.MAGENTA);
	       header.setTextColor(Color.WHITE);
	       header.setGravity(Gravity.CENTER);
	       // Passing false makes the header unselectable, so only device rows react to clicks.
	       list.addHeaderView(header, null, false);
	       
	        ArrayAdapter<String> adapterList = new ArrayAdapter<String>(this,
	        		android.R.layout.simple_list_item_1, arDevices[iSimulNum]);
	        
	        list.setAdapter(adapterList);
	       
	        list.setOnItemClickListener(itemClickListener);
	        
	        list.setTextFilterEnabled(true);
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int pos,
				long id) {
			Intent itSelect = new Intent(getBaseContext(),BrowserShowConfig.class);
			// The row's visible text, not its position, becomes the device name, so list text and
			// asset file names must agree.
			itSelect.putExtra("itSelect_device", ((TextView)view).getText().toString());
			itSelect.putExtra("itSelect_Simul", sSimulationMode);
			startActivity(itSelect);
		}

		
	};

}
