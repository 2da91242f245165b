/*
 * Displays one asset image whose path arrives in the itDragDrop_image intent extra. The asset is
 * opened with buffered access and decoded to a bitmap; on any error only the stack trace is
 * printed and the view is left unchanged.
 */
package com.priretec.raonccnalite.test;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.priretec.raonccnalite.R;

import java.io.InputStream;

public class BrowserShowDragDropImage  extends Activity{
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_dragdrop);

        Intent it = getIntent();
        AssetManager assetmanager = getResources().getAssets();

        ImageView ivQuestionImage = (ImageView) findViewById(R.id.ivShowDragDrop);
        // Used as given, so the caller must pass a path relative to the assets root.
        String sUrl = it.getStringExtra("itDragDrop_image");
        try {
			InputStream is = assetmanager.open(sUrl, AssetManager.ACCESS_BUFFER);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			ivQuestionImage.setImageBitmap(bitmap);
		}
        catch (Exception e) {
        	e.printStackTrace();
		}
	}
}
