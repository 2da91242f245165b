/*
 * Robolectric tests that take a short practice exam, end it, and open the stored review from the
 * newest row of the result screen. They check that the review replays every question or only the
 * wrong ones with the answers shown during the exam, and that a drag & drop question opens its
 * picture and its answer picture. The helpers share ExamTest's preferences and its answer, number
 * and shown readers, and each test writes the preferences before it takes an exam.
 */
package com.priretec.raonccnalite.test;

import static com.priretec.raonccnalite.test.ExamTest.answer;
import static com.priretec.raonccnalite.test.ExamTest.number;
import static com.priretec.raonccnalite.test.ExamTest.prefs;
import static com.priretec.raonccnalite.test.ExamTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priretec.raonccnalite.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 8 and 9: reviewing a stored exam and the drag & drop image screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /** Ends the exam and clicks a button of the newest row of the result screen. */
    static BrowserShowHistory review(BrowserTest exam, int button) throws Exception {
        // The result screen is built from the intent that ExamTest.end returns after pressing the
        // end exam button.
        BrowserShowResult result = Robolectric.buildActivity(BrowserShowResult.class,
                ExamTest.end(exam, exam.btnEndExam)).setup().get();
        ListView list = result.findViewById(R.id.lvHistory);
        // Row 0 is taken as the newest exam; getView inflates the row outside any layout pass so
        // its button can be clicked directly.
        list.getAdapter().getView(0, null, list).findViewById(button).performClick();
        // The click only records the intent under Robolectric, so the intent is replayed here to
        // build the history screen.
        Intent it = shadowOf(result).getNextStartedActivity();
        return Robolectric.buildActivity(BrowserShowHistory.class, it).setup().get();
    }

    /**
     * Takes the next recorded start intent off the activity's queue and returns the class it
     * targets, so each call checks a new navigation.
     */
    static String opened(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** A practice test of four questions, the first two answered right and the rest wrong; given keeps the answers by number. */
    static BrowserTest takeExam(Map<Integer, List<Integer>> given) {
        BrowserTest exam = ExamTest.practice();
        for (int q = 1; q <= 4; q++) {
            answer(exam, q <= 2);
            // Answers are keyed by question number, so the review can look them up whatever order
            // it shows the questions in.
            given.put(number(exam), shown(exam));
            exam.btnNextButton.performClick();
        }
        return exam;
    }

    @Test
    public void reviewReplaysAllOrOnlyTheWrongQuestionsWithTheirAnswers() throws Exception {
        // Question types 1 and 2 with four questions make the 1 / 4 to 4 / 4 counter checked
        // below.
        prefs().edit().putString("arrayQuestionType", "1,2").putString("iNumOfQuestion", "4").commit();
        Map<Integer, List<Integer>> given = new HashMap<>();
        BrowserTest exam = takeExam(given);

        BrowserShowHistory all = review(exam, R.id.btnShowHistoryAll);
        TextView tvNumber = all.findViewById(R.id.tvNumQuestion);
        for (int q = 1; q <= 4; q++) {
            assertEquals(q + " / 4", tvNumber.getText().toString());
            assertEquals(given.get(number(all)), shown(all));
            all.btnNextButton.performClick();
        }
        // Pressing next on the last question returns to the result screen.
        assertEquals(BrowserShowResult.class.getName(), opened(all));
        // The index stays on question 4 after that press, so prev lands on 3 / 4.
        all.btnPrevButton.performClick();
        assertEquals("3 / 4", tvNumber.getText().toString());
        all.btnEndExam.performClick();
        assertEquals(BrowserShowResult.class.getName(), opened(all));

        // The second exam writes its answers into the same map, replacing entries with the same
        // number.
        exam = takeExam(given);
        int[] numbers = ExamTest.field(exam, "arrayQuestionNum");
        BrowserShowHistory wrong = review(exam, R.id.btnShowHistoryWrong);
        tvNumber = wrong.findViewById(R.id.tvNumQuestion);
        for (int q = 1; q <= 2; q++) {
            assertEquals(q + " / 2", tvNumber.getText().toString());
            // Only questions 3 and 4 were answered wrong, so review position q maps to numbers[q +
            // 1]: q = 1 gives numbers[2], the third question.
            assertEquals(numbers[q + 1], number(wrong));
            assertEquals(given.get(number(wrong)), shown(wrong));
            wrong.btnNextButton.performClick();
        }
        wrong.onBackPressed();
        assertEquals(BrowserShowResult.class.getName(), opened(wrong));
    }

    @Test
    public void dragAndDropReviewOpensItsPictureAndItsAnswerPicture() throws Exception {
        // Only type 3, the drag & drop questions, so the first question reviewed has a picture.
        prefs().edit().putString("arrayQuestionType", "3").commit();
        BrowserShowHistory history = review(ExamTest.practice(), R.id.btnShowHistoryAll);
        int n = number(history);
        history.btnShowDDImage.performClick();
        Intent picture = shadowOf(history).getNextStartedActivity();
        // The file index is the question number minus 8, so number 9 gives dragdrop/dd_01.png.
        assertEquals("dragdrop/dd_0" + (n - 8) + ".png", picture.getStringExtra("itDragDrop_image"));
        history.btnShowAnswer.performClick();
        Intent answer = shadowOf(history).getNextStartedActivity();
        assertEquals("dragdrop/dd_0" + (n - 8) + "_answer.png", answer.getStringExtra("itDragDrop_image"));

        BrowserShowDragDropImage screen = Robolectric.buildActivity(BrowserShowDragDropImage.class, answer).setup().get();
        ImageView image = screen.findViewById(R.id.ivShowDragDrop);
        assertNotNull(image.getDrawable());
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        // The answer picture must decode to a bitmap 320 pixels wide.
        assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
