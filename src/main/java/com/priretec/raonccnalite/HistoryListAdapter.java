/*
 * Binds HistoryInfo entries to rows of list_resolve_view, showing date and result with two buttons
 * per row. The adapter is the click listener for every button, and each button's tag carries its
 * row position. onClick opens BrowserShowHistory with that position and a type telling which
 * button was pressed.
 */
package com.priretec.raonccnalite;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.priretec.raonccnalite.test.BrowserShowHistory;

import java.util.ArrayList;

public class HistoryListAdapter extends ArrayAdapter<HistoryInfo> implements View.OnClickListener
{
	/**
	 * The same list passed to ArrayAdapter, so getView reads the entries the adapter counts.
	 */
	private ArrayList<HistoryInfo> items;

	public HistoryListAdapter(Context context, int textViewResourceId,
			ArrayList<HistoryInfo> items)
	{
		super(context, textViewResourceId, items);
		
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		
		// A recycled row is reused as is; only new rows are inflated.
		if (v == null) 
		{
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
			v = vi.inflate(R.layout.list_resolve_view, null);
		}
		
		HistoryInfo p = items.get(position);

		if (p != null)
		{
			final TextView tvHistoryTime = (TextView) v.findViewById(R.id.tvExamTime);
			tvHistoryTime.setText(p.getDate());
			
			final TextView tvHistoryResult = (TextView) v.findViewById(R.id.tvHistory);
			tvHistoryResult.setText(p.getResult());

			Button btnHistoryAll = (Button) v.findViewById(R.id.btnShowHistoryAll);
			Button btnHistoryWrong = (Button) v.findViewById(R.id.btnShowHistoryWrong);
			btnHistoryAll.setOnClickListener(this);
			btnHistoryWrong.setOnClickListener(this);
			
			// Tags identify the row, since one listener serves every button.
			btnHistoryAll.setTag(position);
			btnHistoryWrong.setTag(position);
			
			// Must follow setOnClickListener, which makes a view clickable again; that call also
			// re-enables the button on a recycled row for entries not all right.
			if(p.getAllRight()) btnHistoryWrong.setClickable(false);
		}
		
		return v;
	}
	
	@Override
	public void onClick(View v) 
	{
		int id = v.getId();
		
		// Unboxes the Integer stored by setTag.
		int position = (Integer)v.getTag();
		
		Intent itSelect = new Intent(getContext(), BrowserShowHistory.class);
		
		// itShow_type is 0 for the all-answers button and 1 for the wrong-answers button.
		if( id == R.id.btnShowHistoryAll ) 
        {
			itSelect.putExtra("itShow_type", 0);
        }
		else if( id == R.id.btnShowHistoryWrong) 
		{
			itSelect.putExtra("itShow_type", 1);
        }
		
		itSelect.putExtra("itSelect_position", position);
		getContext().startActivity(itSelect);
	}
}
