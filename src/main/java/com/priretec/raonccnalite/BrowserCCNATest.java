/*
 * Shows the test menu, a list filled from the arraytestmode string array under a non-selectable
 * "TEST" header, and tapping a row opens one of three test screens. The header takes list position
 * 0, so the click listener maps positions 1 to 3 onto the first three array entries. The back key
 * goes to the main menu instead of just closing this screen.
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

import com.priretec.raonccnalite.test.BrowserRealTest;
import com.priretec.raonccnalite.test.BrowserShowResult;
import com.priretec.raonccnalite.test.BrowserTest;

public class BrowserCCNATest extends Activity 
{
	/**
	 * Row labels loaded in onCreate; entry i shows at list position i+1 because of the header.
	 */
	String[] 		arTestMode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
       
		setContentView(R.layout.activity_test_select);		
    
		arTestMode 	= getResources().getStringArray(R.array.arraytestmode);
		ListView lvTestMode = (ListView)findViewById(R.id.listTestMode);
    	
        TextView header = new TextView(BrowserCCNATest.this);
        header.setText("TEST");
        header.setTextSize(30);
        header.setBackgroundColor(Color.BLACK);
        header.setTextColor(Color.WHITE);
        header.setGravity(Gravity.CENTER);
        
        // Passing false for isSelectable keeps the header from firing item clicks, so position 0
        // never reaches the listener.
        lvTestMode.addHeaderView(header, null, false);
        ArrayAdapter<String> listTestModeAdapter 	= new ArrayAdapter<String>(BrowserCCNATest.this, android.R.layout.simple_list_item_1, arTestMode);
        lvTestMode.setAdapter(listTestModeAdapter);
        lvTestMode.setOnItemClickListener(itemClickListener);
        
        lvTestMode.setTextFilterEnabled(true);
	}

	@Override
	public void onBackPressed() 
	{
		// Replaces the default finish: CLEAR_TOP finishes every activity above an existing
		// MainActivity in the task, and SINGLE_TOP reuses that instance rather than creating a new
		// one.
		Intent itSelect; 
		itSelect = new Intent(BrowserCCNATest.this, MainActivity.class); 
		itSelect.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		itSelect.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(itSelect);
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) 
		{
			Intent itSelect = null;
			
			// Positions count the header, so position 1 is the first array entry: 1 opens
			// BrowserTest, 2 BrowserRealTest, 3 BrowserShowResult.
			if(position == 1)
				itSelect = new Intent(BrowserCCNATest.this, BrowserTest.class);
			else if(position == 2)
				itSelect = new Intent(BrowserCCNATest.this, BrowserRealTest.class);
			else if(position == 3)
				itSelect = new Intent(BrowserCCNATest.this, BrowserShowResult.class);
			
			startActivity(itSelect);
		}
	};
}
