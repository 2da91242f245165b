/*
 * Main menu with four image buttons that open the study, test, simulation and setup screens. On
 * creation it also seeds the "test_pref" shared preferences with defaults on the first run,
 * guarded by the isFirstPref flag.
 */
package com.priretec.raonccnalite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

public class MainActivity extends Activity implements View.OnClickListener 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		ImageButton btnLectual = (ImageButton)findViewById(R.id.button1);
		btnLectual.setOnClickListener(this);
		ImageButton btnTest = (ImageButton)findViewById(R.id.button2);
		btnTest.setOnClickListener(this);
		ImageButton btnSimul = (ImageButton)findViewById(R.id.button3);
		btnSimul.setOnClickListener(this);
		ImageButton btnSetting = (ImageButton)findViewById(R.id.button4);
		btnSetting.setOnClickListener(this);
		
		// Runs on every creation but writes only when isFirstPref is missing or true.
		initPreferences();
	}
	
	@Override
	public void onClick(View v) 
	{
		// One listener serves all four buttons; the view id picks the target screen.
		int id = v.getId();
        
        Intent itSelect = null;
        
        if( id == R.id.button1 ) 
        {
        	itSelect = new Intent(MainActivity.this, BrowserLectual.class); 
        }
        else if( id == R.id.button2) 
		{
        	itSelect = new Intent(MainActivity.this, BrowserCCNATest.class); 
        }
        else if( id == R.id.button3) 
		{
        	itSelect = new Intent(MainActivity.this, BrowserSimul.class); 
        }
        else if( id == R.id.button4) 
		{
        	itSelect = new Intent(MainActivity.this, BrowserSetting.class); 
        }
        
        startActivity(itSelect);
	}
	
	private void initPreferences()
	{
		SharedPreferences spTestSetting = getSharedPreferences("test_pref", Activity.MODE_PRIVATE);  
        
        // Default true makes a missing key count as the first run.
        if(spTestSetting.getBoolean("isFirstPref", true))
        {
        	System.out.println("isFirstPref");
        	/* Pref 초기화 */
        	String stypes = "1,2,3";
        	
        	// Writes isFirstPref false so later launches skip this block. The question count and
        	// type list are stored as strings, "50" and the comma-separated "1,2,3", while the
        	// test time is the int 0.
        	SharedPreferences.Editor editor = spTestSetting.edit();
            editor.putBoolean("isFirstPref", false);
            editor.putInt("iTestTime", 0);
        	editor.putString("iNumOfQuestion", "50");
        	editor.putString("arrayQuestionType", stypes);
            // commit writes synchronously and returns once the values are saved.
            editor.commit();
        }
        else
        {
        	System.out.println("Not isFirstPref");
        }
	}
	 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.activity_main, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
}
