/*
 * Robolectric tests of the home screen and its four menus. The static click and assertOpens
 * helpers are reused by the other test classes to open screens through a menu list. The first test
 * relies on MainActivity writing default settings into the "test_pref" preferences on its first
 * launch only.
 */
package com.priretec.raonccnalite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.priretec.raonccnalite.image.BrowserImage;
import com.priretec.raonccnalite.setting.BrowserDevInfo;
import com.priretec.raonccnalite.setting.BrowserNotice;
import com.priretec.raonccnalite.setting.BrowserSetTest;
import com.priretec.raonccnalite.setting.BrowserTestInfo;
import com.priretec.raonccnalite.setting.BrowserVerInfo;
import com.priretec.raonccnalite.simulation.BrowserShowSimul;
import com.priretec.raonccnalite.test.BrowserRealTest;
import com.priretec.raonccnalite.test.BrowserShowResult;
import com.priretec.raonccnalite.test.BrowserTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** Job 1, the home screen, and jobs 2, 4, 10 and 13, its four menus. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /** Clicks list position pos (0 is the header) and returns the screen it started, or null. */
    public static Intent click(Activity menu, int listId, int pos) {
        // The first list position is the header, so the first entry is position 1.
        ListView list = menu.findViewById(listId);
        list.performItemClick(null, pos, pos);
        // The shadow hands each started intent out once, so every call sees only the activity
        // started since the last one.
        return shadowOf(menu).getNextStartedActivity();
    }

    public static void assertOpens(Activity menu, int listId, int pos, Class<?> screen) {
        // If nothing was started, click returns null and this fails with a NullPointerException.
        assertEquals(screen.getName(), click(menu, listId, pos).getComponent().getClassName());
    }

    @Test
    public void homeSeedsSettingsOnceAndOpensTheFourMenus() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        SharedPreferences pref = home.getSharedPreferences("test_pref", Context.MODE_PRIVATE);
        // The default true could only come back if MainActivity had never written the flag.
        assertFalse(pref.getBoolean("isFirstPref", true));
        assertEquals(0, pref.getInt("iTestTime", -1));
        assertEquals("50", pref.getString("iNumOfQuestion", null));
        assertEquals("1,2,3", pref.getString("arrayQuestionType", null));

        // A second launch keeps what Setup changed.
        pref.edit().putString("iNumOfQuestion", "7").commit();
        // A second launch must leave the value written above alone.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("7", pref.getString("iNumOfQuestion", null));

        int[] buttons = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};
        Class<?>[] menus = {BrowserLectual.class, BrowserCCNATest.class, BrowserSimul.class, BrowserSetting.class};
        // Buttons 1 to 4 pair by index with the four menu classes.
        for (int i = 0; i < 4; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(menus[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        RoboMenu menu = new RoboMenu(home);
        assertTrue(home.onCreateOptionsMenu(menu));
        // The options menu holds two items.
        assertEquals(2, menu.size());
    }

    /**
     * A menu of entries whose first opens screen with index 0 in extra and whose entry at position
     * locked shows the "FULL VERSION" toast and opens nothing.
     */
    static void assertFirstOpensAndRestLocked(Activity menu, int listId, int entries, Class<?> screen, String extra, int locked) {
        // The list counts the header as well as the entries, hence entries + 1.
        assertEquals(entries + 1, ((ListView) menu.findViewById(listId)).getCount());
        Intent it = click(menu, listId, 1);
        assertEquals(screen.getName(), it.getComponent().getClassName());
        assertEquals(0, it.getIntExtra(extra, -1));
        // A locked entry starts no activity, so click returns null.
        assertNull(click(menu, listId, locked));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("FULL VERSION"));
    }

    @Test
    public void studyMenuOpensTheFirstSetAndLocksTheRest() {
        assertFirstOpensAndRestLocked(Robolectric.setupActivity(BrowserLectual.class), R.id.listLectualSelect, 6,
                BrowserImage.class, "itSelect_lectual", 2);
    }

    @Test
    public void testMenuOpensItsThreeScreensAndBackGoesHome() {
        ActivityController<BrowserCCNATest> c = Robolectric.buildActivity(BrowserCCNATest.class).setup();
        BrowserCCNATest menu = c.get();
        assertOpens(menu, R.id.listTestMode, 1, BrowserTest.class);
        assertOpens(menu, R.id.listTestMode, 2, BrowserRealTest.class);
        assertOpens(menu, R.id.listTestMode, 3, BrowserShowResult.class);
        // Back from the test menu starts the home screen again with FLAG_ACTIVITY_CLEAR_TOP set.
        menu.onBackPressed();
        Intent home = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void simulationMenuOpensTheFirstSimulationAndLocksTheRest() {
        // Here the locked entry checked is the twelfth, the last one; in the study menu above it
        // was the second.
        assertFirstOpensAndRestLocked(Robolectric.setupActivity(BrowserSimul.class), R.id.listSimulationSelect, 12,
                BrowserShowSimul.class, "itSelect_simulation", 12);
    }

    @Test
    public void setupMenuOpensItsFiveScreensInOrder() {
        BrowserSetting menu = Robolectric.setupActivity(BrowserSetting.class);
        Class<?>[] screens = {BrowserNotice.class, BrowserSetTest.class, BrowserVerInfo.class, BrowserDevInfo.class, BrowserTestInfo.class};
        for (int i = 0; i < 5; i++) {
            // Entry i + 1 must open screens[i], which fixes both the order and the count of five.
            assertOpens(menu, R.id.listSettingSelect, i + 1, screens[i]);
        }
    }
}
