/*
 * Shows the setup menu from the arraysettingmode array under a non-selectable "Setup" header and
 * opens one of five settings screens for the tapped row. The header holds list position 0, so the
 * listener's positions 1 to 5 line up with the first five array entries.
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

import com.priretec.raonccnalite.setting.BrowserDevInfo;
import com.priretec.raonccnalite.setting.BrowserNotice;
import com.priretec.raonccnalite.setting.BrowserSetTest;
import com.priretec.raonccnalite.setting.BrowserTestInfo;
import com.priretec.raonccnalite.setting.BrowserVerInfo;

public class BrowserSetting extends Activity 
{
	String[] 		arSettingMode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
       
		setContentView(R.layout.activity_setting_select);
    
		// Row labels; array entry i appears at list position i+1.
		arSettingMode 	= getResources().getStringArray(R.array.arraysettingmode);
		ListView lvSettingSelect = (ListView)findViewById(R.id.listSettingSelect);
    	
        TextView header = new TextView(BrowserSetting.this);
        header.setText("Setup");
        header.setTextSize(30);
        header.setBackgroundColor(Color.CYAN);
        header.setTextColor(Color.WHITE);
        header.setGravity(Gravity.CENTER);
        
        // isSelectable false keeps header taps from reaching itemClickListener.
        lvSettingSelect.addHeaderView(header, null, false);
        ArrayAdapter<String> listSettingSelectAdapter 	= new ArrayAdapter<String>(BrowserSetting.this, android.R.layout.simple_list_item_1, arSettingMode);
        lvSettingSelect.setAdapter(listSettingSelectAdapter);
        lvSettingSelect.setOnItemClickListener(itemClickListener);
        
        lvSettingSelect.setTextFilterEnabled(true);
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) 
		{
			// Starts null and is set by at most one branch below.
			Intent itSelect = null;
			
			// Each position is the array index plus one: 1 opens BrowserNotice, 2 BrowserSetTest,
			// 3 BrowserVerInfo, 4 BrowserDevInfo, 5 BrowserTestInfo.
			if(position == 1)
				itSelect = new Intent(BrowserSetting.this, BrowserNotice.class);
			else if(position == 2)
				itSelect = new Intent(BrowserSetting.this, BrowserSetTest.class);
			else if(position == 3)
				itSelect = new Intent(BrowserSetting.this, BrowserVerInfo.class);
			else if(position == 4)
				itSelect = new Intent(BrowserSetting.this, BrowserDevInfo.class);
			else if(position == 5)
				itSelect = new Intent(BrowserSetting.this, BrowserTestInfo.class);
			
			startActivity(itSelect);
		}
	};
}
