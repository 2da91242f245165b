/*
 * Shows the score of the test just finished and up to ten of the most recent saved results. Right
 * answers and total come from intent extras; history is read from the private test_pref
 * preferences, where iNumHistories counts entries stored under sOX_<i> and sHistoryTime_<i>. Back
 * starts BrowserCCNATest.
 */
package com.priretec.raonccnalite.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.priretec.raonccnalite.BrowserCCNATest;
import com.priretec.raonccnalite.HistoryInfo;
import com.priretec.raonccnalite.HistoryListAdapter;
import com.priretec.raonccnalite.R;

import java.util.ArrayList;

public class BrowserShowResult extends Activity{
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_result);
		
		Intent it = getIntent();
		
		int iTotal = it.getIntExtra("it_numQuestion", 0);
		int iResult = it.getIntExtra("it_right", 0);
		TextView tvRight, tvWrong, tvPercentage;
		// Wrong is derived as total minus right rather than passed in.
		int iWrong = iTotal - iResult;
		float fPercentage = 0;
		
		// With a zero total the float division would not give a number, so the percentage is set
		// to 0.
		if(iTotal==0){
			fPercentage = 0;
		}
		else
			fPercentage = (int)(((float)iResult/iTotal)*1000)/(float)10;
		System.out.println("fPercentage : "+fPercentage);
		
		SharedPreferences spTestSetting = getSharedPreferences("test_pref", Context.MODE_PRIVATE);
		tvRight = (TextView)findViewById(R.id.tvRight);
		tvWrong = (TextView)findViewById(R.id.tvWrong);
		tvPercentage = (TextView)findViewById(R.id.tvResult);
		tvRight.setText(String.valueOf(iResult));
		tvWrong.setText(String.valueOf(iWrong));
		tvPercentage.setText(String.valueOf(fPercentage)+"%");
		
		
				ListView lvShowHistory = (ListView)findViewById(R.id.lvHistory);
				ArrayList<HistoryInfo> arr_history = new ArrayList<HistoryInfo>();
				
				int iHistories = spTestSetting.getInt("iNumHistories", 0);
				System.out.println("iHistories : "+iHistories);
				int iNumShowHistory;
				int iNumRight;
				// With 15 histories, indices 14 down to 5 are read, newest first.
				if(iHistories>10)
					iNumShowHistory = iHistories-10;
				else
					iNumShowHistory = 0;
				String sOXstate, sHistoryTime, sOXArray, sHistoryTimeArray;
				boolean bAllRight;
				// The adapter is only set when at least one history exists.
				if(iHistories>0) {
					for (int i = iHistories-1; i >=iNumShowHistory; i--){
						sOXstate = "sOX_"+i;
						sHistoryTime = "sHistoryTime_"+i;
						sOXArray = spTestSetting.getString(sOXstate, "");
						sHistoryTimeArray = spTestSetting.getString(sHistoryTime, null);
						// Each entry is text like "[true, false, true]"; brackets are stripped, it
						// is split on ", " and true values counted, giving "2 / 3" and not all
						// right. Empty entries are skipped, so fewer than ten rows may appear.
						if(!sOXArray.equals("")){
							sOXArray = sOXArray.replace("[", "");
							sOXArray = sOXArray.replace("]", "");
							String[] arrayOX = sOXArray.split(", ");
							iNumRight = 0;
							for (int j = 0; j < arrayOX.length; j++) {
								if(Boolean.parseBoolean(arrayOX[j]))
									iNumRight++;
							}
							if(iNumRight == arrayOX.length)
								bAllRight = true;
							else
								bAllRight = false;
							HistoryInfo hiData = new HistoryInfo(sHistoryTimeArray, iNumRight +" / "+arrayOX.length, bAllRight);
							arr_history.add(hiData);
						}
						else
							iHistories--;
					}
				HistoryListAdapter h_adapter = new HistoryListAdapter(this, R.layout.list_resolve_view, arr_history);
				lvShowHistory.setAdapter(h_adapter);
				}
	}
	

	
	
	
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so this screen is not finished; a new BrowserCCNATest
		// is started on top of it.
		Intent itSelect = new Intent(this, BrowserCCNATest.class);
		startActivity(itSelect);
		return;
	}
}
