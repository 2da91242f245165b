/*
 * Opens the first study entry through the study menu and checks BrowserImage's gallery and dot
 * navigator together. It renders the navigator with native graphics and reads pixel colours at dot
 * centres. It checks that one fling moves one slide whatever its speed, and that destroying the
 * screen releases the slide's drawable.
 */
package com.priretec.raonccnalite.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import com.priretec.raonccnalite.BrowserLectual;
import com.priretec.raonccnalite.MenuTest;
import com.priretec.raonccnalite.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Job 3: the study slides. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowserImageTest {

    /** The colour of the navigator's dot i, drawn on a bitmap. */
    private static int dot(GalleryNavigator navi, int i) {
        Bitmap bitmap = Bitmap.createBitmap(navi.getWidth(), navi.getHeight(), Bitmap.Config.ARGB_8888);
        navi.draw(new Canvas(bitmap));
        // With 10 slides the dots span 9 × 20 px, so dot i is centred at (width - 180) / 2 + 20i
        // on the middle row. Integer division can land half a pixel from the navigator's float
        // centre, still well inside the 5 px radius.
        return bitmap.getPixel((navi.getWidth() - 9 * 20) / 2 + i * 20, navi.getHeight() / 2);
    }

    private static void settle() {
        // Advancing the main looper two seconds lets the gallery's scrolling settle before the
        // selection is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void firstStudyEntryShowsTenSlidesWhoseDotFollowsTheSelection() {
        BrowserLectual menu = Robolectric.setupActivity(BrowserLectual.class);
        ActivityController<BrowserImage> c = Robolectric.buildActivity(BrowserImage.class,
                MenuTest.click(menu, R.id.listLectualSelect, 1)).setup();
        BrowserImage screen = c.get();
        OneFlingGallery gallery = screen.findViewById(R.id.gallery);
        GalleryNavigator navi = screen.findViewById(R.id.navi);
        assertEquals(10, gallery.getCount());
        assertEquals(R.drawable.net_ess_01, gallery.getItemAtPosition(0));
        // Queued main-thread work runs first, so the dots show the current selection before they
        // are drawn.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLACK, dot(navi, 0));
        assertEquals(Color.LTGRAY, dot(navi, 3));

        gallery.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.LTGRAY, dot(navi, 0));
        assertEquals(Color.BLACK, dot(navi, 3));

        // However fast, a fling moves one slide, the way the finger went.
        gallery.onFling(null, null, -8000, 0);
        settle();
        // A negative x velocity is a leftward fling, moving from slide 3 to slide 4.
        assertEquals(4, gallery.getSelectedItemPosition());
        gallery.onFling(null, null, 8000, 0);
        settle();
        gallery.onFling(null, null, 8000, 0);
        settle();
        // Two rightward flings go back two slides, from 4 to 2.
        assertEquals(2, gallery.getSelectedItemPosition());

        ImageView slide = (ImageView) gallery.getSelectedView();
        // The slide view is captured before destroy, since it cannot be looked up afterwards.
        c.pause().stop().destroy();
        assertNull(slide.getDrawable());
    }
}
