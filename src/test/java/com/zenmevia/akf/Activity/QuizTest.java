/*
 * Robolectric tests of the Pashu Sakhi quiz, run from the home tile through the set list and the
 * attempt list to a new attempt's form. Helpers pick options by position on the form and return
 * the message of the dialog that saving shows. Because the database lives for the whole process,
 * each test first deletes tbl_ps_quiz. Tests that change mst_quiz_question put the values back in
 * a finally block, so later tests again see both right answers as option 1. The tests check
 * mandatory questions, the score text, the saved row, and how answers made of several digits or
 * several ticked boxes are scored.
 */
package com.zenmevia.akf.Activity;

import static com.zenmevia.akf.Activity.ScreenSteps.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /** Picks answer n (1-based) of question q (0-based) on the quiz form. */
    static void answer(LinearLayout questions, int q, int n) {
        // Each question is a LinearLayout whose fifth child, at index 4, holds its options. n - 1
        // turns the 1-based option into a child index.
        LinearLayout question = (LinearLayout) questions.getChildAt(q);
        RadioGroup group = (RadioGroup) question.getChildAt(4);
        ((RadioButton) group.getChildAt(n - 1)).setChecked(true);
    }

    /** The PS home's quiz tile → the first set → a new attempt's form. */
    private static Quiz1Activity newAttempt(DashboardNewActivity home) {
        home.findViewById(R.id.tbl_pashusakhi_quiz).performClick();
        QuizListActivity sets = AppSession.open(QuizListActivity.class, AppSession.next(home));
        // The set list must be laid out before its first card exists as a view to click.
        laidOut(sets.findViewById(R.id.rv_quiz_list)).getChildAt(0).findViewById(R.id.card_view).performClick();
        QuizRVActivity attempts = AppSession.open(QuizRVActivity.class, AppSession.next(sets));
        attempts.findViewById(R.id.btnadd).performClick();
        return AppSession.open(Quiz1Activity.class, AppSession.next(attempts));
    }

    /** Saves the form and reads the message of the dialog it shows. */
    private static String messageOnSave(Quiz1Activity quiz) {
        quiz.findViewById(R.id.btnsave).performClick();
        return ScreenSteps.dialogMessage();
    }

    @Test
    public void pickSetAnswerAndSeeTheScoreAmongPastScores() {
        // The app's database lives as long as the test process (DatabaseHelper's static instance): no attempts yet, as on a new phone.
        AppSession.db().executeSql("delete from tbl_ps_quiz");
        DashboardNewActivity home = AppSession.open(DashboardNewActivity.class, AppSession.loginPs());
        home.findViewById(R.id.tbl_pashusakhi_quiz).performClick();
        QuizListActivity sets = AppSession.open(QuizListActivity.class, AppSession.next(home));
        RecyclerView setList = laidOut(sets.findViewById(R.id.rv_quiz_list));
        // Only one quiz set is seeded, and the first test opens it.
        assertEquals(1, setList.getChildCount());
        assertEquals("Goat health basics", ((TextView) setList.getChildAt(0).findViewById(R.id.tv_heading)).getText().toString());
        setList.getChildAt(0).findViewById(R.id.card_view).performClick();

        QuizRVActivity attempts = AppSession.open(QuizRVActivity.class, AppSession.next(sets));
        // The add button is enabled only while this set has no attempt yet; after saving, it turns
        // disabled.
        assertTrue(attempts.findViewById(R.id.btnadd).isEnabled());
        attempts.findViewById(R.id.btnadd).performClick();
        Quiz1Activity quiz = AppSession.open(Quiz1Activity.class, AppSession.next(attempts));
        LinearLayout questions = quiz.findViewById(R.id.linearQues);
        assertTrue(ScreenSteps.above(quiz, R.id.tvquizname, R.id.linearQues));
        assertEquals(2, questions.getChildCount());

        answer(questions, 0, 1);
        // With question 0 answered and question 1 left open, saving is refused. The message names
        // the unanswered mandatory question.
        assertEquals(quiz.getString(R.string.plsSelect) + " Which vaccine protects goats from PPR?", messageOnSave(quiz));

        answer(questions, 1, 2);
        // Both right answers are option 1. Question 0 gets option 1 (right) and question 1 gets
        // option 2 (wrong), so the score is 1/2.
        assertEquals(quiz.getString(R.string.total_score) + "1/2", messageOnSave(quiz));
        ArrayList<HashMap<String, String>> saved = AppSession.db().getDynamicVal("select SetID, PSCode, RadioTotal, TotalNumbers, IsEdited from tbl_ps_quiz");
        assertEquals(1, saved.size());
        // RadioTotal holds the right answers (1) and TotalNumbers the question count (2).
        // IsEdited=1 flags the row for upload.
        assertEquals("1|PS0101|1|2|1", String.join("|", saved.get(0).get("SetID"), saved.get(0).get("PSCode"),
                saved.get(0).get("RadioTotal"), saved.get(0).get("TotalNumbers"), saved.get(0).get("IsEdited")));

        // OK on the score dialog returns to the attempt list, which now shows the saved 1 out of
        // 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        QuizRVActivity past = AppSession.open(QuizRVActivity.class, AppSession.next(quiz));
        RecyclerView scores = laidOut(past.findViewById(R.id.rv_quiz_list));
        assertEquals("1", ((TextView) scores.getChildAt(0).findViewById(R.id.tvset_result)).getText().toString());
        assertEquals("2", ((TextView) scores.getChildAt(0).findViewById(R.id.tvset_totalno)).getText().toString());
        assertFalse(past.findViewById(R.id.btnadd).isEnabled());
    }

    @Test
    public void answersOfSeveralDigitsScoreOnlyTheDigitsPicked() {
        AppSession.db().executeSql("delete from tbl_ps_quiz");
        DashboardNewActivity home = AppSession.open(DashboardNewActivity.class, AppSession.loginPs());
        // Right answers made of several options, stored as their digits; the first question may be left open.
        AppSession.db().executeSql("update mst_quiz_question set CorrectAnswer='12', IsMandatory=0 where QuestionID=1");
        AppSession.db().executeSql("update mst_quiz_question set CorrectAnswer='12345' where QuestionID=2");
        try {
            Quiz1Activity quiz = newAttempt(home);
            // Question 0 is left open, which IsMandatory=0 allows. Question 1 gets option 2, and
            // "2" alone is not the whole answer "12345", so it scores nothing: 0/2.
            answer(quiz.findViewById(R.id.linearQues), 1, 2);
            assertEquals(quiz.getString(R.string.total_score) + "0/2", messageOnSave(quiz));
        } finally {
            // Both questions are restored to a right answer of 1 and made mandatory again, because
            // the shared database would otherwise carry these values into other tests.
            AppSession.db().executeSql("update mst_quiz_question set CorrectAnswer=1, IsMandatory=1 where QuestionID in (1, 2)");
        }
    }

    @Test
    public void anUntickedOptionIsNoLongerPartOfTheAnswer() {
        AppSession.db().executeSql("delete from tbl_ps_quiz");
        DashboardNewActivity home = AppSession.open(DashboardNewActivity.class, AppSession.loginPs());
        // The second question takes several options (check boxes); its right answer is option 1 alone.
        AppSession.db().executeSql("update mst_quiz_question set QuestionTypeID=2 where QuestionID=2");
        try {
            Quiz1Activity quiz = newAttempt(home);
            LinearLayout questions = quiz.findViewById(R.id.linearQues);
            answer(questions, 0, 1);
            // For a check-box question, the fifth child of the question is a plain LinearLayout of
            // check boxes rather than a RadioGroup.
            LinearLayout options = (LinearLayout) ((LinearLayout) questions.getChildAt(1)).getChildAt(4);
            options.getChildAt(0).performClick();   // PPR vaccine
            options.getChildAt(2).performClick();   // None
            options.getChildAt(2).performClick();   // None unticked
            // Option 3 is ticked and then unticked, so the answer is option 1 alone, which is
            // right. With question 0 also right, the score is 2/2.
            assertEquals(quiz.getString(R.string.total_score) + "2/2", messageOnSave(quiz));
        } finally {
            // The second question goes back to single choice for the other tests.
            AppSession.db().executeSql("update mst_quiz_question set QuestionTypeID=1 where QuestionID=2");
        }
    }
}
