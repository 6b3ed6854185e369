/*
 * Shows each quiz set from mstForm as a card with its name, description and an icon. A tap records
 * the chosen set in shared preferences, clears the stored answers for its questions and opens
 * QuizRVActivity. Each bind queries the set's questions in the current language. The click handler
 * keeps that row's own result, so the reset covers the questions of the tapped set.
 */
package com.zenmevia.akf.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.Global;
import com.zenmevia.akf.Activity.QuizListActivity;
import com.zenmevia.akf.Activity.QuizRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class QuizListRVAdapter extends RecyclerView.Adapter<QuizListRVAdapter.MyViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> mstForm = null;
    ArrayList<HashMap<String, String>> question = null;
    int[] Icon;
    DataProvider dataprovider;
    Validate validate;
    Global global;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * images is indexed by list position, so it needs at least one entry for each row of mstForm.
     */
    public QuizListRVAdapter(Context ctx, ArrayList<HashMap<String, String>> mstForm, int[] images) {
        context = ctx;
        this.mstForm = mstForm;
        this.Icon = images;
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_quiz_list_rvadapter, parent, false);
        dataprovider = new DataProvider(context);
        validate=new Validate(context);
        // The application context is cast to Global, so the app's Application class must be
        // Global.
        global=(Global)context.getApplicationContext();
        sharedPreferences=context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        int iLanguageID = validate.RetriveSharepreferenceInt("LanguageID");
        // The language ID and SetID are joined straight into the SQL. SetID first goes through
        // returnIntegerValue, so it always appears as an integer in the text.
        String sql = "Select * from mst_quiz_question Where LanguageID = " + iLanguageID+" and SetID="+validate.returnIntegerValue(mstForm.get(position).get("SetID"));
        // question is a single field overwritten on every bind, so the click handler reads
        // the per-row copy taken here.
        question = dataprovider.getDynamicVal(sql);
        final ArrayList<HashMap<String, String>> rowQuestion = question;

        holder.tv_phase_name.setText(mstForm.get(position).get("SetName"));
        holder.tv_heading.setText(mstForm.get(position).get("SetDescription"));
        // Icons pair with sets by index; for example, the third set gets Icon[2].
        holder.ivdashboard.setBackgroundResource(Icon[position]);

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor=sharedPreferences.edit();
                // The set's ID, name and description are committed before the activity switch, so
                // they are on disk when the next screen starts.
                editor.putInt("SetID",validate.returnIntegerValue(mstForm.get(position).get("SetID")));
                editor.putString("SetName",mstForm.get(position).get("SetName"));
                editor.putString("SetDescription",mstForm.get(position).get("SetDescription"));
                editor.commit();

                // The running total is zeroed, and the stored answer key for each question is set
                // to 0. Each key is QuestionID followed by the question's ID, so question 12
                // resets QuestionID12.
                validate.SaveSharepreferenceInt("RadioTotal",0);
                validate.clearRadioTotalValue();
                if(rowQuestion!=null && rowQuestion.size()>0)
                {
                    for(int i=0;i<rowQuestion.size();i++)
                    {
                        validate.SaveSharepreferenceInt("QuestionID"+rowQuestion.get(i).get("QuestionID"),0);
                    }
                }

                Intent intent=new Intent(context, QuizRVActivity.class);
                ((QuizListActivity)context).finish();
                context.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids stay stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public int getItemCount() {
        return mstForm.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_phase_name, tv_heading;
        ImageView ivdashboard;
        CardView card_view;


        public MyViewHolder(View v) {
            super(v);
            card_view = v.findViewById(R.id.card_view);
            tv_phase_name = v.findViewById(R.id.tv_phase_name);
            tv_heading = v.findViewById(R.id.tv_heading);
            ivdashboard = v.findViewById(R.id.ivdashboard);

        }
    }
}
