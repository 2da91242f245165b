/*
 * Robolectric tests of the simulation screens. They drive ImgViewTouch with hand-built one- and
 * two-finger MotionEvents and read its matrix back. They also follow the config button to
 * BrowserShowConfig, either directly or through the BrowserShowDevices list, checking the intent
 * extras and that a 320 px wide picture is loaded.
 */
package com.priretec.raonccnalite.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.priretec.raonccnalite.BrowserSimul;
import com.priretec.raonccnalite.ImgViewTouch;
import com.priretec.raonccnalite.MenuTest;
import com.priretec.raonccnalite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 11 and 12: the simulation picture, its devices and their configuration pictures. */
@RunWith(RobolectricTestRunner.class)
public class SimulationTest {

    /** A touch event of one or two fingers at the given x, y pairs. */
    static MotionEvent touch(int action, float... xy) {
        // xy holds an x, y pair per finger, so its length halved is the pointer count.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 and 1 match the indices that ImgViewTouch reads with getX(0) and
            // getX(1).
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The pointer count passed here sets how many indices the event offers to getX(i) and
        // getY(i).
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static int width(ImageView view) {
        // The bitmap width shows that the expected picture was loaded, not just some drawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    /** The intent opens the config screen of the given simulation and device, and its picture shows. */
    static void assertConfigShows(Intent it, String simulation, String device) {
        assertEquals(BrowserShowConfig.class.getName(), it.getComponent().getClassName());
        assertEquals(simulation, it.getStringExtra("itSelect_Simul"));
        assertEquals(device, it.getStringExtra("itSelect_device"));
        BrowserShowConfig config = Robolectric.buildActivity(BrowserShowConfig.class, it).setup().get();
        // Building the config activity from the intent checks that the extras lead to a real
        // picture.
        assertEquals(320, width((ImageView) config.findViewById(R.id.ivShowConfig)));
    }

    @Test
    public void firstSimulationShowsItsPictureThatMovesAndZoomsAndOpensItsConfig() {
        BrowserSimul menu = Robolectric.setupActivity(BrowserSimul.class);
        BrowserShowSimul simul = Robolectric.buildActivity(BrowserShowSimul.class,
                MenuTest.click(menu, R.id.listSimulationSelect, 1)).setup().get();
        ImgViewTouch picture = simul.findViewById(R.id.ivSimulImage);
        assertEquals(320, width(picture));

        float[] v = new float[9];
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 30));
        picture.getImageMatrix().getValues(v);
        // Down at (10,10) and a move to (40,30) leave a translation of (30,20).
        assertEquals(30f, v[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, v[Matrix.MTRANS_Y], 0.01f);

        // Two fingers twice as far apart double the scale.
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The pointer index 1 goes into the action's index bits. The fingers are 40 px apart,
        // above the 10 px threshold, so zoom starts.
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 140, 100));
        // The fingers are now 80 px apart, twice the starting 40, so the scale is 2; the earlier
        // translation does not change the scale entry.
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 100, 160, 100));
        picture.getImageMatrix().getValues(v);
        assertEquals(2f, v[Matrix.MSCALE_X], 0.01f);

        simul.findViewById(R.id.btnShowConfig).performClick();
        assertConfigShows(shadowOf(simul).getNextStartedActivity(), "rip", "config");
    }

    @Test
    public void simulationWithSeveralDevicesListsThemAndOpensTheChosenConfig() {
        // Simulation 3 is opened directly by its extra instead of through the menu.
        BrowserShowSimul simul = Robolectric.buildActivity(BrowserShowSimul.class,
                new Intent().putExtra("itSelect_simulation", 3)).setup().get();
        assertEquals(320, width((ImageView) simul.findViewById(R.id.ivSimulImage)));
        simul.findViewById(R.id.btnShowConfig).performClick();
        Intent it = shadowOf(simul).getNextStartedActivity();
        assertEquals(BrowserShowDevices.class.getName(), it.getComponent().getClassName());

        BrowserShowDevices devices = Robolectric.buildActivity(BrowserShowDevices.class, it).setup().get();
        ListView list = devices.findViewById(R.id.listDeviceSelect);
        // Two devices plus the header row.
        assertEquals(2 + 1, list.getCount());
        // A real row view is passed so the click reaches the list's handler as if the second
        // device were tapped.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertConfigShows(shadowOf(devices).getNextStartedActivity(), "vlan", "Switching");
    }
}
