/*
 * Shows a swipeable gallery of drawable images chosen by an integer mode passed in the launching
 * intent. onCreate maps the mode to a name prefix, and createResourceList collects the numbered
 * drawables for that prefix. The resulting id list feeds both the gallery's adapter and the
 * navigator's size. Selecting a gallery item moves the navigator's position, and onDestroy
 * releases the adapter and the window's views.
 */
package com.priretec.raonccnalite.image;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.priretec.raonccnalite.R;

import java.util.ArrayList;

public class BrowserImage extends Activity {
    /**
     * Mode values match the integer extra read in onCreate, and each selects a drawable name
     * prefix; MODE_ETC and any unknown value both use the etc prefix.
     */
    static final int MODE_ETC = 5;
    static final int MODE_NETWORK_ESSENTIAL = 0;
    static final int MODE_ROUTING = 2;
    static final int MODE_ROUTING_BASIC = 1;
    static final int MODE_SWITCHING = 3;
    static final int MODE_WAN = 4;
    private ImageAdapter mAdapter;
    private int int_LectualMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ArrayList<Integer> mResourceList;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        Intent intent = getIntent();
        // A missing extra gives 0, so the network essential images are shown by default.
        this.int_LectualMode = intent.getIntExtra("itSelect_lectual", 0);
        switch (this.int_LectualMode) {
            case MODE_NETWORK_ESSENTIAL:
                mResourceList = createResourceList("net_ess_%02d");
                break;
            case MODE_ROUTING_BASIC:
                mResourceList = createResourceList("rt_basic_%02d");
                break;
            case MODE_ROUTING:
                mResourceList = createResourceList("rt_%02d");
                break;
            case MODE_SWITCHING:
                mResourceList = createResourceList("sw_%02d");
                break;
            case MODE_WAN:
                mResourceList = createResourceList("wan_%02d");
                break;
            case MODE_ETC:
                mResourceList = createResourceList("etc_%02d");
                break;
            default:
                mResourceList = createResourceList("etc_%02d");
                break;
        }
        this.mAdapter = new ImageAdapter(this, mResourceList);
        final OneFlingGallery gallery = (OneFlingGallery) findViewById(R.id.gallery);
        final GalleryNavigator navi = (GalleryNavigator) findViewById(R.id.navi);
        // The navigator is sized from the same list the adapter gets, so its count matches the
        // number of gallery items.
        navi.setSize(mResourceList.size());
        gallery.setAdapter(this.mAdapter);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // The gallery's selected index is passed straight to the navigator, and invalidate
                // makes it redraw with the new position.
                navi.setPosition(pos);
                navi.invalidate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy, while the adapter and the window's views are still
        // reachable.
        this.mAdapter.recycle();
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        System.gc();
        super.onDestroy();
    }

    /**
     * Builds drawable ids by formatting preFix with 1, 2, 3 and so on, so "rt_%02d" gives rt_01,
     * rt_02 and onward. The first name that resolves to no drawable, where getIdentifier returns
     * 0, ends the list. Numbering must therefore be contiguous from 01, and a missing 01 yields an
     * empty list.
     */
    public ArrayList<Integer> createResourceList(String preFix) {
        ArrayList<Integer> array = new ArrayList<>();
        Resources res = getResources();
        String pkgName = getPackageName();
        int i = 1;
        while (true) {
            int id = res.getIdentifier(String.format(preFix, i), "drawable", pkgName);
            if (id != 0) {
                array.add(id);
                i++;
            } else {
                return array;
            }
        }
    }
}
