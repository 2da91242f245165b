/*
 * Robolectric tests of the practice test, real test and result screens, plus helpers that
 * SettingTest reuses. The helpers read the exam activities' private state by reflection, answer
 * through the on-screen buttons, drag drop pieces with raw touch events, and end an exam by button
 * or Back while waiting for its countdown thread to stop. The settings and stored histories live
 * in the "test_pref" preferences, reached through prefs(). Tests seed them there before calling
 * practice(), and they are read back after an exam ends.
 */
package com.priretec.raonccnalite.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.priretec.raonccnalite.BrowserCCNATest;
import com.priretec.raonccnalite.MenuTest;
import com.priretec.raonccnalite.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 5, 6 and 7: practice test, real test and result, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    /** The right option of questions 1-4 and the right options of questions 5-8 in lite_version.xml. */
    static final int[] SINGLE = {0, 2, 3, 1, 2};
    /**
     * Row n - 5 holds the 1-based right options of question n; no row contains 5, so checking box
     * 5 always adds a wrong option.
     */
    static final int[][] MULTIPLE = {{2, 4}, {1, 3}, {2, 4}, {1, 2, 3}};

    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The number in lite_version.xml of the question on screen. */
    public static int number(Activity exam) {
        int[] numbers = field(exam, "arrayQuestionNum");
        // iQuestionNum is 1-based, so question 1 on screen reads slot 0 of the order.
        return numbers[(Integer) field(exam, "iQuestionNum") - 1];
    }

    public static int[] userAnswers(Activity exam) {
        int[][] rows = field(exam, "arrayUserAnswers");
        // The answer row of the question currently on screen.
        return rows[(Integer) field(exam, "iQuestionNum") - 1];
    }

    /** Answers the single or multiple question on screen through its buttons, rightly or not. */
    public static void answer(Activity exam, boolean right) {
        int n = number(exam);
        // Questions 1 to 4 use the radio group and 5 to 8 the checkboxes; drop questions 9 and 10
        // are never passed here.
        if (n <= 4) {
            RadioGroup group = field(exam, "rgExample");
            // A wrong answer picks the next option round from the right one: right option 2 gives
            // 2 % 4 + 1 = 3, and right option 4 gives 1.
            group.getChildAt((right ? SINGLE[n] : SINGLE[n] % 4 + 1) - 1).performClick();
        } else {
            CheckBox[] boxes = field(exam, "cbExample");
            for (int option : MULTIPLE[n - 5]) {
                boxes[option - 1].performClick();
            }
            if (!right) {
                // Checking the fifth box adds an option that is never right.
                boxes[4].performClick();
            }
        }
    }

    /** The options checked on screen, 1-based. */
    public static List<Integer> shown(Activity exam) {
        List<Integer> checked = new ArrayList<>();
        if (number(exam) <= 4) {
            RadioGroup group = field(exam, "rgExample");
            // The position of the checked button within the group, plus one.
            checked.add(group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId())) + 1);
        } else {
            CheckBox[] boxes = field(exam, "cbExample");
            for (int i = 0; i < boxes.length; i++) {
                if (boxes[i].isChecked()) checked.add(i + 1);
            }
        }
        return checked;
    }

    public static SharedPreferences prefs() {
        // The same preferences file MainActivity seeds and the exam screens read.
        return RuntimeEnvironment.getApplication().getSharedPreferences("test_pref", Context.MODE_PRIVATE);
    }

    public static BrowserTest practice() {
        BrowserCCNATest menu = Robolectric.setupActivity(BrowserCCNATest.class);
        // Entry 1 of the test menu is the practice test.
        return Robolectric.buildActivity(BrowserTest.class, MenuTest.click(menu, R.id.listTestMode, 1)).setup().get();
    }

    /** Ends the exam with the given button, or with Back where it is null. */
    public static Intent end(Activity exam, View endButton) throws InterruptedException {
        if (endButton == null) {
            exam.onBackPressed();
        } else {
            endButton.performClick();
        }
        // The thread is read only after the exam has ended.
        Thread timer = field(exam, "thTime");
        timer.join(3000);
        // The countdown thread must finish within 3 seconds of the exam ending.
        assertFalse("the countdown stops at End", timer.isAlive());
        return shadowOf(exam).getNextStartedActivity();
    }

    /** Drags the piece at home row of image k to the point (x, y) of the drag & drop area. */
    static void drag(BrowserTest exam, int k, int x, int y) {
        // The press starts 20 px inside piece k's home position, using column 2 of arrayImagePos
        // as its y; each event is followed by an idle so the area's posted work runs in order.
        View area = exam.ll_img;
        long t = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, exam.arrayImagePos[k][2] + 20, 0));
        shadowOf(Looper.getMainLooper()).idle();
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void practiceTestShowsEveryKindKeepsAnswersAndStoresItsScore() throws Exception {
        BrowserTest exam = practice();
        TextView tvNumber = exam.findViewById(R.id.tvNumQuestion);
        assertEquals("1 / 10", tvNumber.getText().toString());
        // With iTestTime 0, as seeded by MainActivity, a countdown thread is running.
        assertTrue("iTestTime 0 counts down", exam.thTime.isAlive());
        Set<Integer> kinds = new HashSet<>();
        Set<Integer> asked = new HashSet<>();
        int right = 0;
        for (int q = 1; q <= 10; q++) {
            int n = number(exam);
            asked.add(n);
            kinds.add(exam.iQuestionType);
            assertEquals(q + " / 10", tvNumber.getText().toString());
            if (n <= 8) {
                // Even-numbered questions are answered rightly and odd ones wrongly, and right
                // counts the even ones for the final score.
                answer(exam, n % 2 == 0);
                right += n % 2 == 0 ? 1 : 0;
                List<Integer> given = shown(exam);
                // From question 2 on, Prev then Next must bring back the same question with the
                // same options checked.
                if (q > 1) {
                    exam.btnPrevButton.performClick();
                    exam.btnNextButton.performClick();
                    assertEquals("Prev and Next keep the answer", given, shown(exam));
                }
                exam.btnShowAnswer.performClick();
                assertEquals(View.VISIBLE, exam.tvExplain.getVisibility());
                assertEquals("Hide Answer", exam.btnShowAnswer.getText().toString());
                assertTrue(exam.tvExplain.getText().length() > 0);
                exam.btnShowAnswer.performClick();
                assertEquals(View.INVISIBLE, exam.tvExplain.getVisibility());
            } else {
                // Drop questions are checked only by how many views their area holds: 10 for
                // question 9 and 15 for question 10.
                assertEquals(n == 9 ? 8 + 2 : 12 + 3, exam.ll_img.getChildCount());
            }
            if (q < 10) exam.btnNextButton.performClick();
        }
        // All three kinds appeared and ten different questions were asked.
        assertEquals(Set.of(1, 2, 3), kinds);
        assertEquals(10, asked.size());

        // Next on the last question ends the exam.
        Intent result = end(exam, exam.btnNextButton);
        assertEquals(BrowserShowResult.class.getName(), result.getComponent().getClassName());
        assertEquals(10, result.getIntExtra("it_numQuestion", 0));
        assertEquals(right, result.getIntExtra("it_right", -1));
        assertEquals(1, prefs().getInt("iNumHistories", 0));
        String ox = prefs().getString("sOX_0", "");
        // The split with limit -1 keeps trailing empty strings, so "true,false,true" splits into 3
        // parts and counts 2.
        assertEquals(right, ox.split("true", -1).length - 1);
    }

    @Test
    public void practiceTestAsksTheKindsAndCountOfSetupCappedAtWhatTheyHold() {
        // Kinds 1 and 3 hold six questions in all, so a request for 50 is cut to 6.
        prefs().edit().putString("arrayQuestionType", "1,3").putString("iNumOfQuestion", "50").commit();
        BrowserTest exam = practice();
        assertEquals("1 / 6", ((TextView) exam.findViewById(R.id.tvNumQuestion)).getText().toString());
        int[] numbers = field(exam, "arrayQuestionNum");
        int[] sorted = numbers.clone();
        Arrays.sort(sorted);
        assertTrue(Arrays.equals(new int[] {1, 2, 3, 4, 9, 10}, sorted));
        // Stops this exam's countdown before the next exam is built.
        exam.thTime.interrupt();

        // "2," with its trailing comma selects kind 2 only, and 3 of its four questions are asked.
        prefs().edit().putString("arrayQuestionType", "2,").putString("iNumOfQuestion", "3").commit();
        exam = practice();
        numbers = field(exam, "arrayQuestionNum");
        assertEquals(3, numbers.length);
        for (int n : numbers) {
            assertTrue(n >= 5 && n <= 8);
        }
        exam.thTime.interrupt();
    }

    @Test
    public void aDropOnATargetIsRecordedAndMovesWithThePiece() throws Exception {
        prefs().edit().putString("arrayQuestionType", "3").commit();
        BrowserTest exam = practice();
        shadowOf(Looper.getMainLooper()).idle();
        // The piece index used is iNumOfDrop.
        int k = exam.iNumOfDrop;
        int[][] pos = exam.arrayImagePos;
        // Dropped 20 px inside target 0's corner, the piece is stored as the answer of slot 0.
        drag(exam, k, pos[0][1] + 20, pos[0][2] + 20);
        assertEquals(k, userAnswers(exam)[0]);
        // The same piece dropped on target 1 leaves target 0.
        drag(exam, k, pos[1][1] + 20, pos[1][2] + 20);
        assertEquals(-1, userAnswers(exam)[0]);
        assertEquals(k, userAnswers(exam)[1]);
        // Dropped on no target, it goes home and holds none.
        drag(exam, k, 5, pos[k][2] + 5);
        assertEquals(-1, userAnswers(exam)[1]);
        // Back ends a practice test too, and still stores one history.
        assertEquals(BrowserShowResult.class.getName(), end(exam, null).getComponent().getClassName());
        assertEquals(1, prefs().getInt("iNumHistories", 0));
    }

    @Test
    public void realTestAsksAllTenTimedAndEndStoresTheExamOnce() throws Exception {
        BrowserCCNATest menu = Robolectric.setupActivity(BrowserCCNATest.class);
        BrowserRealTest exam = Robolectric.buildActivity(BrowserRealTest.class, MenuTest.click(menu, R.id.listTestMode, 2)).setup().get();
        // The real test asks all ten questions once each, in some order.
        int[] sorted = ((int[]) field(exam, "arrayQuestionNum")).clone();
        Arrays.sort(sorted);
        assertTrue(Arrays.equals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, sorted));
        // The real test layout has no Prev button.
        assertEquals(null, exam.findViewById(R.id.btnPrevQuestion));
        // The countdown runs on a real thread, so real time must pass before the clock moves.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        // After about 1.5 s the clock reads between 1:29:50 and 1:30:00.
        assertTrue(exam.tvTestTimer.getText().toString().matches("1 : 29 : 5\\d|1 : 30 : 0"));

        Intent result = end(exam, exam.btnEndExam);
        assertEquals(10, result.getIntExtra("it_numQuestion", 0));
        assertEquals(1, prefs().getInt("iNumHistories", 0));
    }

    /**
     * Shows every question of a real test, gives the answers listed by question number, ends it
     * and returns the mark of each question number.
     */
    static Map<Integer, Boolean> score(Map<Integer, int[]> given) throws Exception {
        BrowserRealTest exam = Robolectric.setupActivity(BrowserRealTest.class);
        // Nine Next clicks from question 1 show all ten questions.
        for (int q = 1; q < 10; q++) {
            exam.btnNextButton.performClick();
        }
        int[] numbers = field(exam, "arrayQuestionNum");
        int[][] rows = field(exam, "arrayUserAnswers");
        for (int i = 0; i < 10; i++) {
            // A question absent from the map gets an empty copy and keeps its row unchanged, so it
            // stays unanswered.
            int[] answer = given.getOrDefault(numbers[i], new int[0]);
            System.arraycopy(answer, 0, rows[i], 0, answer.length);
        }
        end(exam, exam.btnEndExam);
        // arrayOX is in display order, so it is mapped back to question numbers through numbers.
        Boolean[] ox = field(exam, "arrayOX");
        Map<Integer, Boolean> marks = new HashMap<>();
        for (int i = 0; i < 10; i++) {
            marks.put(numbers[i], ox[i]);
        }
        return marks;
    }

    @Test
    public void dragAndDropIsScoredInAnyOrderOrWithinGroupsAndChoicesByPosition() throws Exception {
        // 9 takes its three pieces in any order, 10 each pair within its group, 5 and 6 by position.
        Map<Integer, Boolean> ox = score(Map.of(9, new int[] {7, 3, 5}, 10, new int[] {9, 6, 10, 7, 11, 8},
                5, new int[] {2, 4}, 6, new int[] {1, 3, 5}));
        assertTrue(ox.get(9));
        assertTrue(ox.get(10));
        assertTrue(ox.get(5));
        assertFalse("an extra choice is wrong", ox.get(6));
        assertFalse("no answer is wrong", ox.get(1));

        // Every answer here breaks one rule, so all four are marked wrong.
        ox = score(Map.of(9, new int[] {3, 5, 6}, 10, new int[] {6, 7, 9, 10, 8, 11}, 5, new int[] {4, 2}, 6, new int[] {1}));
        assertFalse("a wrong piece", ox.get(9));
        assertFalse("pieces in another group", ox.get(10));
        assertFalse("choices out of place", ox.get(5));
        assertFalse("a missing choice", ox.get(6));
    }

    @Test
    public void resultShowsTheScoreAndTheTenNewestHistoriesNewestFirst() throws Exception {
        // Eleven unanswered real tests each store a 0 / 10 history.
        for (int i = 0; i < 11; i++) {
            BrowserRealTest exam = Robolectric.setupActivity(BrowserRealTest.class);
            end(exam, exam.btnEndExam);
        }
        // A 3-question practice of kind 2, answered right on its first question only, gives 1 of
        // 3.
        prefs().edit().putString("arrayQuestionType", "2").putString("iNumOfQuestion", "3").commit();
        BrowserTest exam = practice();
        answer(exam, true);
        Intent it = end(exam, exam.btnEndExam);

        BrowserShowResult result = Robolectric.buildActivity(BrowserShowResult.class, it).setup().get();
        assertEquals("1", ((TextView) result.findViewById(R.id.tvRight)).getText().toString());
        assertEquals("2", ((TextView) result.findViewById(R.id.tvWrong)).getText().toString());
        // One right answer in three is 33.3%.
        assertEquals("33.3%", ((TextView) result.findViewById(R.id.tvResult)).getText().toString());
        ListView list = result.findViewById(R.id.lvHistory);
        // Twelve histories are stored but only the ten newest are listed.
        assertEquals(10, list.getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("1 / 3", ((TextView) newest.findViewById(R.id.tvHistory)).getText().toString());
        assertTrue(((TextView) newest.findViewById(R.id.tvExamTime)).getText().toString().matches("\\d{4}\\.\\d\\d\\.\\d\\d \\d\\d:\\d\\d"));
        View oldest = list.getAdapter().getView(9, null, list);
        // Row 9, the oldest shown, is one of the unanswered real tests.
        assertEquals("0 / 10", ((TextView) oldest.findViewById(R.id.tvHistory)).getText().toString());
    }

    @Test
    public void theCountdownStopsWhenItsExamScreenCloses() throws Exception {
        BrowserCCNATest menu = Robolectric.setupActivity(BrowserCCNATest.class);
        for (ActivityController<? extends Activity> c : List.of(
                Robolectric.buildActivity(BrowserTest.class, MenuTest.click(menu, R.id.listTestMode, 1)).setup(),
                Robolectric.buildActivity(BrowserRealTest.class).setup())) {
            // The thread is read before destroy and must end once the screen is gone.
            Thread timer = field(c.get(), "thTime");
            c.pause().stop().destroy();
            timer.join(3000);
            assertFalse("the countdown stops with its screen", timer.isAlive());
        }
    }

    @Test
    public void turningTheDeviceKeepsTheExamOnScreen() throws Exception {
        BrowserCCNATest menu = Robolectric.setupActivity(BrowserCCNATest.class);
        ActivityController<BrowserTest> c = Robolectric.buildActivity(BrowserTest.class,
                MenuTest.click(menu, R.id.listTestMode, 1)).setup();
        BrowserTest exam = c.get();
        int n = number(exam);
        Configuration landscape = new Configuration(exam.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        c.configurationChange(landscape);
        // The same instance after the orientation change shows the activity was not recreated, and
        // the question on screen is kept.
        assertSame(exam, c.get());
        assertEquals(n, number(c.get()));
        end(exam, exam.btnEndExam);
    }
}
