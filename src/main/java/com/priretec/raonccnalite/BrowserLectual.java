/*
 * Shows the study menu from the arraylectualmode array under a non-selectable "Study" header. Only
 * the first entry opens BrowserImage, passing its zero-based index. Every other row shows a short
 * toast about the full version instead of opening a screen.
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

import com.priretec.raonccnalite.image.BrowserImage;

public class BrowserLectual extends Activity
{
	String[] 		arLectualMode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
       
		setContentView(R.layout.activity_lectual_select);
    
		// Row labels; the header shifts each label to list position index+1.
		arLectualMode 	= getResources().getStringArray(R.array.arraylectualmode);
		ListView lvLectualSelect = (ListView)findViewById(R.id.listLectualSelect);
    	
        TextView header = new TextView(BrowserLectual.this);
        header.setText("Study");
        header.setTextSize(30);
        header.setBackgroundColor(Color.YELLOW);
        header.setTextColor(Color.WHITE);
        header.setGravity(Gravity.CENTER);
        
        // The header takes position 0 and is not selectable, so clicks start at position 1.
        lvLectualSelect.addHeaderView(header, null, false);
        ArrayAdapter<String> listLectualSelectAdapter 	= new ArrayAdapter<String>(BrowserLectual.this, android.R.layout.simple_list_item_1, arLectualMode);
        lvLectualSelect.setAdapter(listLectualSelectAdapter);
        lvLectualSelect.setOnItemClickListener(itemClickListener);
        
        lvLectualSelect.setTextFilterEnabled(true);
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) 
		{
			// With the header unselectable, position < 2 matches only position 1, and position-1
			// turns it back into an array index, so "itSelect_lectual" is 0. Tapping the third
			// entry gives position 3 and the toast.
			if(position < 2)
			{
				Intent itSelect = new Intent(BrowserLectual.this, BrowserImage.class);
				itSelect.putExtra("itSelect_lectual", position-1);
				startActivity(itSelect);
			}
			else
			{
				Toast.makeText(BrowserLectual.this.getBaseContext(), "FULL VERSION 구입 후 사용 가능 합니다.", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
