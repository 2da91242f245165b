/*
 * Shows the diagram of a chosen simulation and routes the Show Configuration button onward. The
 * itSelect_simulation extra indexes two parallel tables: sPath gives the asset folder and
 * arDevices the device names. onCreate loads simulation/<folder>/simul.png into the touch image
 * view; onClick opens BrowserShowConfig directly when the row has one device, otherwise
 * BrowserShowDevices to choose one.
 */
package com.priretec.raonccnalite.simulation;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.priretec.raonccnalite.ImgViewTouch;
import com.priretec.raonccnalite.R;

import java.io.InputStream;

public class BrowserShowSimul extends Activity implements View.OnClickListener {
	private AssetManager assetmanager;
	private ImgViewTouch ivSimulationImage;
	private Bitmap bitmap;
	private int int_SimulationMode;
	/**
	 * Asset folder per simulation index; order and length must match arDevices here and the table
	 * in BrowserShowDevices.
	 */
	String[] sPath = { "rip", "eigrp", "ospf", "vlan", "frame_relay",
			"standard_acl", "extended_acl", "static_nat", "dynamic_nat",
			"test_eigrp", "test_acl", "test_vtp" };
	String[][] arDevices = { { "config" }, { "config" }, { "config" },
			{ "Routing", "Switching" }, { "config" }, {"config"},
			{ "config" }, { "config" }, { "config" }, {"Answer","Show Configuration"}, 
			{"Answer","Other Question1","Other Question2"},{"Question1","Question2","Question3"}};
	String sUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_simulation);

		int_SimulationMode = getIntent().getIntExtra("itSelect_simulation", 0);
		assetmanager = getResources().getAssets();

		System.out.println(int_SimulationMode);
		ivSimulationImage = (ImgViewTouch) findViewById(R.id.ivSimulImage);
		Button btnShowConfig = (Button) findViewById(R.id.btnShowConfig);
		btnShowConfig.setOnClickListener(this);

		// Index 2 loads simulation/ospf/simul.png; an index outside 0 to 11 throws before the try
		// block is reached.
		sUrl = "simulation/" + sPath[int_SimulationMode] + "/simul.png";
		try {
			InputStream is = assetmanager.open(sUrl, AssetManager.ACCESS_BUFFER);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			ivSimulationImage.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		Intent itShowConfig;
		// Single-device rows such as index 0 skip the list screen and go straight to
		// simulation/rip/config.png.
		if (arDevices[int_SimulationMode].length == 1) {
			itShowConfig = new Intent(getBaseContext(),
					BrowserShowConfig.class);
			itShowConfig.putExtra("itSelect_device", arDevices[int_SimulationMode][0]);
			itShowConfig.putExtra("itSelect_Simul", sPath[int_SimulationMode]);
		}
		else {
			itShowConfig = new Intent(getBaseContext(),
					BrowserShowDevices.class);
			itShowConfig.putExtra("itSelect_Simul", sPath[int_SimulationMode]);
			// The list screen needs the index to find the same row in its own copy of the device
			// table.
			itShowConfig.putExtra("itSelect_SimulNum", int_SimulationMode);
		}
			startActivity(itShowConfig);
	}
}
