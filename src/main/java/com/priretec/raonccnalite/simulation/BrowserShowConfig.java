/*
 * Shows one PNG from the app's assets, chosen by two string extras from the launching intent: the
 * simulation folder and the device name. The path is built as simulation/<mode>/<device>.png, so
 * both extras must match an asset folder and file name exactly.
 */
package com.priretec.raonccnalite.simulation;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.priretec.raonccnalite.R;

import java.io.InputStream;

public class BrowserShowConfig extends Activity{
	private String sSimulationMode;
	private String sSelectedDevice;
	private AssetManager assetmanager;
	private ImageView ivSimulationImage;
	private Bitmap bitmap;
	private int int_SimulationMode;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_config);
        

        Intent it = getIntent();
        sSimulationMode = it.getStringExtra("itSelect_Simul");
        sSelectedDevice = it.getStringExtra("itSelect_device");
        assetmanager = getResources().getAssets();
        
        System.out.println(sSelectedDevice);
        ivSimulationImage = (ImageView) findViewById(R.id.ivShowConfig);
        // With mode "vlan" and device "Routing" this resolves to simulation/vlan/Routing.png; an
        // absent extra is concatenated as the text "null".
        String sUrl = "simulation/"+sSimulationMode+"/"+sSelectedDevice+".png";
        try {
			// If the asset cannot be opened or decoded, the catch only prints the stack trace and
			// the view is left without this image.
			InputStream is = assetmanager.open(sUrl, AssetManager.ACCESS_BUFFER);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			ivSimulationImage.setImageBitmap(bitmap);
		} 
        catch (Exception e) {
			
			e.printStackTrace();
		}
	}
}
