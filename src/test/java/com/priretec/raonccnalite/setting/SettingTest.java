/*
 * Robolectric tests of the Setup screens opened from the settings menu: notice, test settings,
 * version, developer info and test info. The test-settings checks go through ExamTest's prefs()
 * helper and the "test_pref" preferences, and then build a practice test to see the saved count
 * and kinds take effect. The helpers open a screen by its menu entry, type a question count, and
 * read the three kind checkboxes.
 */
package com.priretec.raonccnalite.setting;

import static com.priretec.raonccnalite.test.ExamTest.field;
import static com.priretec.raonccnalite.test.ExamTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priretec.raonccnalite.BrowserSetting;
import com.priretec.raonccnalite.MenuTest;
import com.priretec.raonccnalite.R;
import com.priretec.raonccnalite.test.BrowserTest;
import com.priretec.raonccnalite.test.ExamTest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14 to 17: the Setup screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    static <T extends Activity> T open(int entry, Class<T> screen) {
        BrowserSetting menu = Robolectric.setupActivity(BrowserSetting.class);
        // Each call builds a fresh settings menu and launches the screen from the intent its entry
        // starts, as a user would.
        return Robolectric.buildActivity(screen, MenuTest.click(menu, R.id.listSettingSelect, entry)).setup().get();
    }

    static String typed(BrowserSetTest screen, String number) {
        EditText field = screen.findViewById(R.id.etNumOfQuestion);
        field.setText(number);
        // The Done action stands in for the keyboard's Done key, which is when the count is
        // checked and saved.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The stored count must equal whatever the field shows after any correction, so the return
        // value is the corrected text.
        assertEquals(field.getText().toString(), prefs().getString("iNumOfQuestion", null));
        return field.getText().toString();
    }

    /**
     * Checked state of kinds 1, 2 and 3, in that order.
     */
    static boolean[] kinds(BrowserSetTest screen) {
        int[] ids = {R.id.cbChooseType1, R.id.cbChooseType2, R.id.cbChooseType3};
        boolean[] checked = new boolean[3];
        for (int i = 0; i < 3; i++) {
            checked[i] = ((CheckBox) screen.findViewById(ids[i])).isChecked();
        }
        return checked;
    }

    @Test
    public void noticeShowsThePageThatShipsWithTheApp() throws Exception {
        BrowserNotice notice = open(1, BrowserNotice.class);
        WebView web = notice.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/notice.html", shadowOf(web).getLastLoadedUrl());
        // The asset must exist and hold bytes, not just be named in the URL.
        assertTrue(notice.getAssets().open("notice.html").available() > 0);
    }

    @Test
    public void testSettingsAreSavedShownAgainAndFollowedByThePracticeTest() throws Exception {
        BrowserSetTest screen = open(2, BrowserSetTest.class);
        assertTrue(((RadioButton) screen.findViewById(R.id.rdTime1)).isChecked());
        ((RadioButton) screen.findViewById(R.id.rdTime2)).performClick();
        // Choosing the second time option stores iTestTime 1.
        assertEquals(1, prefs().getInt("iTestTime", 0));
        assertEquals("3", typed(screen, "3"));
        ((CheckBox) screen.findViewById(R.id.cbChooseType2)).performClick();
        // Unchecking kind 2 leaves "1,3," stored, trailing comma included.
        assertEquals("1,3,", prefs().getString("arrayQuestionType", null));

        screen = open(2, BrowserSetTest.class);
        assertTrue(((RadioButton) screen.findViewById(R.id.rdTime2)).isChecked());
        assertEquals("3", ((EditText) screen.findViewById(R.id.etNumOfQuestion)).getText().toString());
        // A fresh screen must show the saved time option, count and kinds.
        assertTrue(Arrays.equals(new boolean[] {true, false, true}, kinds(screen)));

        BrowserTest exam = ExamTest.practice();
        int[] numbers = field(exam, "arrayQuestionNum");
        assertEquals(3, numbers.length);
        for (int n : numbers) {
            // With kind 2 off, none of the three questions may be numbered 5 to 8.
            assertTrue(n <= 4 || n >= 9);
        }
        Thread timer = field(exam, "thTime");
        // Waits up to 3 seconds for the timer thread, then runs what it posted to the main looper
        // before the clock is read.
        timer.join(3000);
        shadowOf(Looper.getMainLooper()).idle();
        TextView clock = exam.findViewById(R.id.tvTestTimer);
        // With iTestTime 1 the clock shows this fixed text instead of counting.
        assertEquals("XX : XX : XX", clock.getText().toString());
    }

    @Test
    public void aWrongCountIsCorrectedAndTheLastKindStaysChecked() {
        BrowserSetTest screen = open(2, BrowserSetTest.class);
        int toasts = ShadowToast.shownToastCount();
        // An empty count becomes 50, 0 becomes 1, 400 becomes 50, and 360 is kept; the three
        // corrections each show a toast.
        assertEquals("50", typed(screen, ""));
        assertEquals("1", typed(screen, "0"));
        assertEquals("50", typed(screen, "400"));
        assertEquals("360", typed(screen, "360"));
        assertEquals(toasts + 3, ShadowToast.shownToastCount());

        ((CheckBox) screen.findViewById(R.id.cbChooseType1)).performClick();
        ((CheckBox) screen.findViewById(R.id.cbChooseType2)).performClick();
        ((CheckBox) screen.findViewById(R.id.cbChooseType3)).performClick();
        // Kinds 1 and 2 were unchecked, so the click on kind 3, the last one checked, leaves it
        // checked.
        assertTrue(((CheckBox) screen.findViewById(R.id.cbChooseType3)).isChecked());
        assertFalse(((CheckBox) screen.findViewById(R.id.cbChooseType1)).isChecked());
        // Only kind 3 is stored, again with a trailing comma.
        assertEquals("3,", prefs().getString("arrayQuestionType", null));
    }

    @Test
    public void versionDeveloperAndTestInfoShowTheirTexts() {
        BrowserVerInfo version = open(3, BrowserVerInfo.class);
        // The manifest's versionName is expected to be 1.0.
        assertEquals("Version 1.0", ((TextView) version.findViewById(R.id.cTvVersionInfo)).getText().toString());
        BrowserDevInfo dev = open(4, BrowserDevInfo.class);
        ScrollView scroll = dev.findViewById(R.id.scrollView1);
        assertEquals(dev.getString(R.string.dev_info), ((TextView) scroll.getChildAt(0)).getText().toString());
        BrowserTestInfo info = open(5, BrowserTestInfo.class);
        assertEquals(info.getString(R.string.test_info), ((TextView) info.findViewById(R.id.cTextView1)).getText().toString());
    }
}
