/*
 * Builds the quiz screen for one question set, scores the attempt and stores it locally. onCreate
 * reads the language, set and header values from the "AKFSharedPreference" store, fills the
 * header, then initViews queries the set's questions in sequence order and adds one vertical block
 * per question to linearQues. On save, CheckValidation must pass before radiocheck walks the same
 * blocks in the same order, collecting each answer into AnswerforUpload and writing the score to
 * the preference store. The click handler then serialises those answers into a tbl_ps_quiz row and
 * shows the score against the maximum. Every method that reads the blocks depends on their fixed
 * child positions.
 */
package com.zenmevia.akf.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Quiz1Activity extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    DataProvider dataProvider;
    Validate validate;
    LinearLayout linearQues,linear;
    TextView tv_pashusakhi_name,tvset_pashusakhi_name,tv_husband_name,
            tvset_husband_name,tv_ps_code,tvset_ps_code,tv_village,
            textNo,tv_quizheading,tvquizname,textAsterisk,textMandatory,textAnswer;
    TextView tvset_village,textQuestion;
    TextView textQuestionID;
    Button btnsave,btnclose;
    /**
     * Rows from the question query in initViews, in SeqNo order; CheckValidation indexes it by the
     * same position as the question blocks in linearQues.
     */
    ArrayList<HashMap<String, String>> question = null;
    /**
     * iCorrectAnswer adds up CorrectAnswerNo over all questions in initViews and becomes the
     * maximum score for the set.
     */
    int LanguageID = 0,SetID=0,iCorrectAnswer=0;
    String SetDescription="",SetName="";

    /**
     * One map per question holding FormID, QuestionID and AnswerID, appended by radiocheck and
     * serialised to JSON when saving.
     */
    ArrayList<HashMap<String, String>> AnswerforUpload = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz1);
        setTitle(R.string.project_name);


        // Language, set, location codes and user id all come from this store, so the screen relies
        // on earlier screens having written them; missing keys fall back to 0 or an empty string.
        sharedPreferences = this.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        linearQues = findViewById(R.id.linearQues);
        tvset_village = findViewById(R.id.tvset_village);
        tv_pashusakhi_name = findViewById(R.id.tv_pashusakhi_name);
        tvset_pashusakhi_name = findViewById(R.id.tvset_pashusakhi_name);
        tv_husband_name = findViewById(R.id.tv_husband_name);
        tvset_husband_name = findViewById(R.id.tvset_husband_name);
        tv_ps_code = findViewById(R.id.tv_ps_code);
        tvset_ps_code = findViewById(R.id.tvset_ps_code);
        tv_village = findViewById(R.id.tv_village);
        tv_quizheading = findViewById(R.id.tv_quizheading);
        tvquizname = findViewById(R.id.tvquizname);
        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);


        LanguageID = sharedPreferences.getInt("LanguageID", 0);
        SetID = sharedPreferences.getInt("SetID", 0);
        SetDescription = sharedPreferences.getString("SetDescription","");
        SetName = sharedPreferences.getString("SetName","");

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: validation first, then radiocheck, which fills AnswerforUpload
                // and the stored score that the row and the alert below both read.
                int ivalidate = CheckValidation();
                if (ivalidate == 0) {
                    radiocheck();
                    try {

                        JSONObject URData = new JSONObject();
                        Gson gson = new Gson();

                        // Gson turns the list of maps into a JSON array of objects; parsing it
                        // into a JSONArray nests it under "RegQuestion" as an array rather than as
                        // a quoted string.
                        String QuizData1 = gson.toJson(AnswerforUpload);
                        URData.put("RegQuestion", new JSONArray(QuizData1));
                        String qryData = URData.toString();
                        ContentValues initialValues = new ContentValues();
                        String psCode = sharedPreferences.getString("PSCode", "");
                        String DOCode = sharedPreferences.getString("DOCode", "");
                        String StateCode = sharedPreferences.getString("StateCode", "");
                        String DistrictCode = sharedPreferences.getString("DistrictCode", "");
                        String BlockCode = sharedPreferences.getString("BlockCode", "");
                        String VillageCode = sharedPreferences.getString("VillageCode", "");
                        int UserID = sharedPreferences.getInt("UserID", 0);
                        // Both date columns take the same day value from Validate.Daybetween, and
                        // the year and month of the current date are stored in separate columns.
                        long createdon = Validate.Daybetween(Validate.getCurrentdate());
                        long quizdate = Validate.Daybetween(Validate.getCurrentdate());
                        int quizyear = Validate.ReturnYear(Validate.getCurrentdate());
                        int quizmonth = Validate.ReturnMonth(Validate.getCurrentdate());

                        initialValues.put("SetID", SetID);
                        initialValues.put("PSCode", psCode);
                        initialValues.put("DOCode", DOCode);
                        initialValues.put("StateCode", StateCode);
                        initialValues.put("DistrictCode", DistrictCode);
                        initialValues.put("BlockCode", BlockCode);
                        initialValues.put("VillageCode", VillageCode);
                        initialValues.put("CreatedBy", UserID);
                        initialValues.put("CreatedOn", createdon);
                        initialValues.put("QuizDate", quizdate);
                        initialValues.put("QuizYear", quizyear);
                        initialValues.put("QuizMonth", quizmonth);
                        initialValues.put("Data", qryData);
                        // IsEdited 1 with IsUploaded 0 marks the row as local and not yet sent.
                        initialValues.put("IsEdited", 1);
                        initialValues.put("IsUploaded", 0);
                        // TotalNumbers is the maximum stored by initViews for this set; RadioTotal
                        // is the score radiocheck has just stored.
                        initialValues.put("TotalNumbers", (Validate.RetriveSharepreferenceInt("TotalNumbers"+SetID)));
                        initialValues.put("RadioTotal", (Validate.RetriveSharepreferenceInt("Total_score_amount")));
                        initialValues.put("QGUID",  Validate.random());
                        dataProvider.Save(initialValues, "tbl_ps_quiz", null, null, 0);


                    } catch (Exception e) {
                        System.out.print(e);
                    }

                    Intent myIntent = new Intent(Quiz1Activity.this, QuizRVActivity.class);
                    // The message appends score and maximum, e.g. a score of 7 out of 10 reads as
                    // the total_score text followed by "7/10"; the intent for QuizRVActivity is
                    // handed to the alert helper.
                    Validate.CustomAlertSaveIntent(Quiz1Activity.this, getString(R.string.total_score) + Validate.RetriveSharepreferenceInt("Total_score_amount")+"/"+Validate.RetriveSharepreferenceInt("TotalNumbers"+SetID),myIntent);
                    // Copies the stored "RadioTotal" value under a key specific to this set.
                    Validate.SaveSharepreferenceInt("RadioTotalD"+SetID,Validate.RetriveSharepreferenceInt("RadioTotal"));
                }
            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing returns to QuizRVActivity without saving anything.
                Intent myIntent = new Intent(Quiz1Activity.this, QuizRVActivity.class);
                finish();
                startActivity(myIntent);
            }
        });
        SetHeader();
        initViews();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items use item id 1, so onOptionsItemSelected tells them apart by their order, 1
        // for the dashboard and 2 for location.
        menu.add(0, 1, 1, R.string.dashboard)
                .setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location)
                .setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int order = item.getOrder();

        switch (order) {
            case 1:
                Intent intent = new Intent(this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                Intent intentLocation = new Intent(this, LocationActivity.class);
                finish();
                startActivity(intentLocation);
                break;
        }
        return true;
    }
    /**
     * Builds one block per question and records the set's maximum score; it runs once from
     * onCreate, after the field values have been read from preferences.
     */
    public void initViews() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Joins each question to its set entry on FormID, QuestionNo and QuestionID, keeping only
        // the current SetID and LanguageID; both ids are concatenated straight into the SQL.
        question = dataProvider.getDynamicVal("SELECT mst_quiz_question.*,mst_quiz_question_set.SetQNo FROM mst_quiz_question LEFT JOIN mst_quiz_question_set ON mst_quiz_question.FormID = mst_quiz_question_set.FormID and mst_quiz_question.QuestionNo = mst_quiz_question_set.QuestionNo and mst_quiz_question.QuestionID = mst_quiz_question_set.QuestionID where mst_quiz_question_set.SetID=" +SetID +" and mst_quiz_question.LanguageID="+ LanguageID + " order by mst_quiz_question_set.SeqNo");

        if (question != null && question.size() > 0) {
            for (int i = 0; i < question.size(); i++) {

                iCorrectAnswer = iCorrectAnswer + Validate.returnIntegerValue(question.get(i).get("CorrectAnswerNo"));
                // The block takes the QuestionID as its view id; the same LayoutParams object is
                // shared by every block.
                linear = new LinearLayout(this);
                params.setMargins(10, 10, 0, 0);
                linear.setLayoutParams(params);
                linear.setOrientation(LinearLayout.VERTICAL);
                linear.setId(Validate.returnIntegerValue(question.get(i).get("QuestionID")));
                linearQues.addView(linear);

                // Child 0 of the block: a row with the set's question number, a red asterisk and
                // the question text.
                TableRow rowAnswermain = new TableRow(this);
                TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                rowAnswermain.setLayoutParams(tableRowParams);
                linear.addView(rowAnswermain);

                textNo = new TextView(this);
                textNo.setBackgroundResource(R.drawable.circletextview);
                textNo.setTextAppearance(this, R.style.NewSimpleText);
                textNo.setGravity(Gravity.CENTER);
                textNo.setText(question.get(i).get("SetQNo"));
                textNo.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                rowAnswermain.addView(textNo);

                textAsterisk = new TextView(this);
                textAsterisk.setTextAppearance(this, R.style.NewSimpleText);
                textAsterisk.setGravity(Gravity.START);
                textAsterisk.setText("*");
                textAsterisk.setTextColor(getResources().getColor(R.color.Red));
                rowAnswermain.addView(textAsterisk);

                textQuestion = new TextView(this);
                textQuestion.setTextAppearance(this, R.style.NewSimpleText);
                textQuestion.setGravity(Gravity.START);
                textQuestion.setPadding(5, 0, 0, 5);
                textQuestion.setText(question.get(i).get("QuestionDescription"));
                textQuestion.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                rowAnswermain.addView(textQuestion);

                // Child 1 is a hidden mandatory flag; CheckValidation treats the value 1 as
                // required.
                textMandatory = new TextView(this);
                textMandatory.setText(question.get(i).get("IsMandatory"));
                textMandatory.setVisibility(View.GONE);
                linear.addView(textMandatory);

                // Child 2 is a hidden answer holder starting at "0", which CheckValidation reads
                // as unanswered; it is passed to the fill helpers below together with the answer
                // rows.
                textAnswer = new TextView(this);
                textAnswer.setVisibility(View.GONE);
                textAnswer.setText(String.valueOf("0"));
                linear.addView(textAnswer);

                // Child 3 is a hidden QuestionID that radiocheck and setAnswer read back.
                textQuestionID = new TextView(this);
                textQuestionID.setText(question.get(i).get("QuestionID"));
                textQuestionID.setVisibility(View.GONE);
                linear.addView(textQuestionID);

                // An answer widget is added as child 4 only when QuestionTypeID is non-empty;
                // otherwise the block ends with the hidden fields.
                if (question.get(i).get("QuestionTypeID") != null && question.get(i).get("QuestionTypeID").length() > 0) {
                    RadioGroup rg = new RadioGroup(this);
                    LinearLayout fillRBLL = new LinearLayout(this);
                    // Distinct answer rows for this question, matched on LanguageID, QuestionID
                    // and FormID.
                    ArrayList<HashMap<String, String>> getAnswer = dataProvider.getDynamicVal("Select distinct mst_quiz_answer.* from mst_quiz_answer left join mst_quiz_question_set ON mst_quiz_answer.FormID = mst_quiz_question_set.FormID and mst_quiz_answer.QuestionID = mst_quiz_question_set.QuestionID Where mst_quiz_answer.LanguageID = " + LanguageID + " and mst_quiz_answer.QuestionID=" + question.get(i).get("QuestionID") + " and mst_quiz_answer.FormID='" + question.get(i).get("FormID") + "'");
                    // Reloads the same question list into a local that hides the field; index i
                    // therefore reads the same row, and this local list is what fillradioQuiz
                    // receives.
                    ArrayList<HashMap<String, String>> question = dataProvider.getDynamicVal("SELECT mst_quiz_question.*,mst_quiz_question_set.SetQNo FROM mst_quiz_question LEFT JOIN mst_quiz_question_set ON mst_quiz_question.FormID = mst_quiz_question_set.FormID and mst_quiz_question.QuestionNo = mst_quiz_question_set.QuestionNo and mst_quiz_question.QuestionID = mst_quiz_question_set.QuestionID where mst_quiz_question_set.SetID=" +SetID +" and mst_quiz_question.LanguageID="+ LanguageID + " order by mst_quiz_question_set.SeqNo");


                    int Qtype = Validate.returnIntegerValue(question.get(i).get("QuestionTypeID"));

                    // Type 2 shows checkboxes in a vertical layout indented by _20sdp; every other
                    // type gets a RadioGroup indented by _5sdp.
                    if (Qtype == 2) {
                        Validate.FillCheckBoxquiz("",fillRBLL, getAnswer,textAnswer,this);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params1.setMargins((int) getResources().getDimension(R.dimen._20sdp), (int) getResources().getDimension(R.dimen._5sdp), 10, 0);
                        fillRBLL.setOrientation(LinearLayout.VERTICAL);
                        fillRBLL.setLayoutParams(params1);
                        linear.addView(fillRBLL);
                    } else {
                        Validate.fillradioQuiz(rg, 0, getAnswer, question, textAnswer,this);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params1.setMargins((int) getResources().getDimension(R.dimen._5sdp), (int) getResources().getDimension(R.dimen._5sdp), 10, 0);
                        rg.setLayoutParams(params1);
                        linear.addView(rg);

                    }
                }
            }

        }

        // Stored per set so that the save handler and the score alert can show the maximum.
        Validate.SaveSharepreferenceInt("TotalNumbers"+SetID,iCorrectAnswer);
    }
    /**
     * Collects one answer entry per block and computes the score, which it stores under
     * "Total_score_amount" instead of returning it.
     */
    public void radiocheck() {

        int childCount;
        childCount = linearQues.getChildCount();

        // Repeats the set query with only FormID in the same SeqNo order, so row i supplies the
        // FormID for block i.
        ArrayList<HashMap<String, String>> question = dataProvider.getDynamicVal("SELECT mst_quiz_question.FormID FROM mst_quiz_question LEFT JOIN mst_quiz_question_set ON mst_quiz_question.FormID = mst_quiz_question_set.FormID and mst_quiz_question.QuestionNo = mst_quiz_question_set.QuestionNo and mst_quiz_question.QuestionID = mst_quiz_question_set.QuestionID where mst_quiz_question_set.SetID=" +SetID +" and mst_quiz_question.LanguageID="+ LanguageID + " order by mst_quiz_question_set.SeqNo");



        int iScore = 0;

            for (int i = 0; i < childCount; i++) {
                LinearLayout ll = (LinearLayout) linearQues.getChildAt(i);
                // Reads the fixed child positions 1, 2 and 3 that initViews created.
                textMandatory = (TextView) ll.getChildAt(1);
                textAnswer = (TextView) ll.getChildAt(2);
                textQuestionID = (TextView) ll.getChildAt(3);
                String QuestionID = textQuestionID.getText().toString();
                String QAnswerID = textAnswer.getText().toString();
                HashMap<String, String> objanswerupload = new HashMap<>();
                objanswerupload.put("FormID", question.get(i).get("FormID"));
                objanswerupload.put("QuestionID", QuestionID);
                objanswerupload.put("AnswerID", QAnswerID);
                AnswerforUpload.add(objanswerupload);


                // Looks up the correct answer and its points for this question; only the first
                // returned row is used.
                String ScoreQry = "SELECT CorrectAnswer,CorrectAnswerNo FROM mst_quiz_question where LanguageID=" + LanguageID + " and FormID='" + question.get(i).get("FormID") + "' and QuestionID=" + QuestionID ;
                ArrayList<HashMap<String, String>> ScoreQuiz1 = dataProvider.getDynamicVal(ScoreQry);

                // Counts matching digits starting from 1, so points come only on the second and
                // fourth matches.
                int iAnswer1 = 1;
                // Only a multi-digit CorrectAnswer, one with several correct options, takes part
                // in digit matching.
                if (ScoreQuiz1.get(0).get("CorrectAnswer").toString().length() > 1) {
                    int digits[] = returnDigits(Validate.returnIntegerValue(ScoreQuiz1.get(0).get("CorrectAnswer")));

                    // the 2nd and 4th matching digit of a multi-digit answer each add 2 points
                    for (int iNo = 0; iNo < digits.length; iNo++) {
                        // Digits come from least significant first. For CorrectAnswer "1234" the
                        // digits are {4,3,2,1}; if all four are found, 2 + 2 = 4 points. For "123"
                        // the digits are {3,2,1}; if three match, 2 points.
                        int digit = digits[iNo];
                        // Each digit is checked against the selected answer QAnswerID.
                        if (QAnswerID.contains(Integer.toString(digit))) {

                            if (iAnswer1 == 2 || iAnswer1 == 4)
                                iScore = iScore + 2;
                            iAnswer1 = iAnswer1 + 1;
                        }
                    }

                }

                // A full match adds CorrectAnswerNo as well. For CorrectAnswer "24" with "24"
                // chosen, digits {4,2} both match for 2 points, then the equal integers add
                // CorrectAnswerNo; a single-digit answer scores only through this check.
                if (Validate.returnIntegerValue(QAnswerID) == Validate.returnIntegerValue(ScoreQuiz1.get(0).get("CorrectAnswer"))) {
                    iScore = iScore + Validate.returnIntegerValue(ScoreQuiz1.get(0).get("CorrectAnswerNo"));
                }
            }
            // The save handler and its alert read this value back.
            Validate.SaveSharepreferenceInt("Total_score_amount",iScore);
    }

    /**
     * Splits n into its digits, least significant first, one entry per digit. For example, 123
     * gives {3,2,1}. A value of zero or below gives zeros.
     */
    public int[] returnDigits(int n) {
        // The array length is the number of characters in n, so a negative n keeps a slot for the
        // minus sign.
        int[] digits = new int[String.valueOf(n).length()];
        int i = 0;

        while(n>0) {
            digits[i] = n%10;
            n= n/10;
            i++;
        }

        return digits;
    }
    /**
     * Returns 1 at the first mandatory question that is still unanswered and shows its
     * description. Later unanswered questions are reported only on the next save.
     */
    public int CheckValidation() {
        int childCount;
        childCount = linearQues.getChildCount();

        int iValidate = 0;
        for (int i = 0; i < childCount; i++) {
            LinearLayout ll = (LinearLayout) linearQues.getChildAt(i);
            textMandatory = (TextView) ll.getChildAt(1);
            textAnswer = (TextView) ll.getChildAt(2);
            int iMandatory = Validate.returnIntegerValue(textMandatory.getText().toString());
            int iAnswer = Validate.returnIntegerValue(textAnswer.getText().toString());
            if (iAnswer == 0 && iMandatory == 1) {
                iValidate = 1;
                // Takes the description from the field list by block position, which holds because
                // initViews adds blocks in list order.
                Validate.CustomAlertSave(Quiz1Activity.this, getResources().getString(R.string.plsSelect) + " " + question.get(i).get("QuestionDescription"));
                break;
            }
        }
        return iValidate;
    }
    @Override
    public void onBackPressed() {
        // The base call already closes the screen; the lines after it open QuizRVActivity instead
        // of returning to the previous screen.
        super.onBackPressed();

        Intent myIntent = new Intent(this, QuizRVActivity.class);
        finish();
        startActivity(myIntent);

    }
    /**
     * Fills the header from stored names and a village lookup; names stay blank for any LanguageID
     * other than 1 or 2.
     */
    private void SetHeader() {
        String sHusbandName = "";
        String sPSName = "";
        String psCode = sharedPreferences.getString("PSCode", "");
        String VillageCode = sharedPreferences.getString("VillageCode", "");
        String query = "";
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            query = "Select VillageName from mst_village where VillageCode='" + VillageCode + "'";
            sHusbandName = sharedPreferences.getString("PSHName", "").trim();
            sPSName = sharedPreferences.getString("PSName", "").trim();
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            // The second language uses villagenamelang and falls back to villagename when it is
            // empty.
            query = "Select case when villagenamelang is '' then villagename else villagenamelang end as villagenamelang from mst_village where VillageCode='" + VillageCode + "'";
            String sHusbandNameLang = sharedPreferences.getString("PSHNameLang", "").trim();
            String sPSNameLang = sharedPreferences.getString("PSNameLang", "").trim();
            // Each localised name falls back to the plain stored name when it is blank after
            // trimming.
            if (sHusbandNameLang.length() > 0) {
                sHusbandName = sharedPreferences.getString("PSHNameLang", "").trim();
            } else {
                sHusbandName = sharedPreferences.getString("PSHName", "").trim();
            }

            if (sPSNameLang.length() > 0) {
                sPSName = sharedPreferences.getString("PSNameLang", "").trim();
            } else {
                sPSName = sharedPreferences.getString("PSName", "").trim();
            }
        }
        String sVillage = Validate.ReturnName(this, query).trim();
        tvset_pashusakhi_name.setText(sPSName);
        tvset_husband_name.setText(sHusbandName);
        tvset_ps_code.setText(psCode);
        tvset_village.setText(sVillage);
        tv_quizheading.setText(SetDescription);
        tvquizname.setText(getString(R.string.quiz) + " " + SetName);
    }

    /**
     * Builds the same per-block entries as radiocheck but keyed by SetID instead of FormID, with
     * no scoring.
     */
    public void setAnswer() {
        int childCount;
        childCount = linearQues.getChildCount();

        for (int i = 0; i < childCount; i++) {
            LinearLayout ll = (LinearLayout) linearQues.getChildAt(i);
            textAnswer = (TextView) ll.getChildAt(2);
            textQuestionID = (TextView) ll.getChildAt(3);
            String QAnswerID = textAnswer.getText().toString();
            String QuestionID = textQuestionID.getText().toString();
            HashMap<String, String> objanswerupload = new HashMap<>();
            objanswerupload.put("SetID", String.valueOf(SetID));
            objanswerupload.put("QuestionID", QuestionID);
            objanswerupload.put("AnswerID", QAnswerID);
            AnswerforUpload.add(objanswerupload);

        }
    }
}
