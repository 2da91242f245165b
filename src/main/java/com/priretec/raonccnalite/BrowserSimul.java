/*
 * Shows the simulation menu from the arraysimulationmode array under a non-selectable "Simulation"
 * header. Only the first entry opens BrowserShowSimul, passing its zero-based index. Other rows
 * show a short toast about the full version instead.
 */
package com.priretec.raonccnalite;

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
import android.widget.Toast;

import com.priretec.raonccnalite.simulation.BrowserShowSimul;

public class BrowserSimul extends Activity
{
	String[] 		arSimulationMode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
       
		setContentView(R.layout.activity_simulation_select);
    
		// Row labels; the header shifts each to list position index+1.
		arSimulationMode 	= getResources().getStringArray(R.array.arraysimulationmode);
		ListView lvSimulationSelect = (ListView)findViewById(R.id.listSimulationSelect);
    	
        TextView header = new TextView(BrowserSimul.this);
        header.setText("Simulation");
        header.setTextSize(30);
        header.setBackgroundColor(Color.MAGENTA);
        header.setTextColor(Color.WHITE);
        header.setGravity(Gravity.CENTER);
        
        // isSelectable false means position 0 never reaches the listener.
        lvSimulationSelect.addHeaderView(header, null, false);
        ArrayAdapter<String> listSimulationSelectAdapter 	= new ArrayAdapter<String>(BrowserSimul.this, android.R.layout.simple_list_item_1, arSimulationMode);
        lvSimulationSelect.setAdapter(listSimulationSelectAdapter);
        lvSimulationSelect.setOnItemClickListener(itemClickListener);
        
        lvSimulationSelect.setTextFilterEnabled(true);
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) 
		{
			// Position 1 is the only match here, so position-1 sends 0 as "itSelect_simulation".
			// Tapping the second entry gives position 2 and the toast.
			if(position < 2)
			{
				Intent itSelect = new Intent(BrowserSimul.this, BrowserShowSimul.class);
				itSelect.putExtra("itSelect_simulation", position-1);
				startActivity(itSelect);
			}
			else
			{
				Toast.makeText(BrowserSimul.this.getBaseContext(), "FULL VERSION 구입 후 사용 가능 합니다.", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
