/*
 * Shows past quiz results as cards of total, result, month and year, built on FooterLoaderAdapter.
 * That base class holds the rows in mData and calls the two item hooks overridden here to create
 * and bind each result row. Each row is a map of strings, and the month is stored as a number that
 * is turned into a name for display.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class QuizRVAdapter
        extends FooterLoaderAdapter<HashMap<String, String>> {
    Context context;
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;

    public QuizRVAdapter(Context ctx) {
        super(ctx);
        context = ctx;
    }


    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {

        // DataProvider, Validate and the preferences are created each time an item view is made;
        // binding uses only the static Validate helpers.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quiz_rv_adapter, parent, false);
        dataprovider = new DataProvider(context);
        validate = new Validate(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        return new MyViewHolder(v);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only holders of this class are filled; any other holder type the base class passes in is
        // left untouched.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.tvset_totalno.setText(mData.get(position).get("TotalNumbers"));
            // The RadioTotal column is shown as the result.
            myViewHolder.tvset_result.setText(mData.get(position).get("RadioTotal"));
            // QuizMonth is stored as text. It is converted to an int, then to a month name by
            // Validate.ReturnMonthName.
            myViewHolder.tvset_month.setText(Validate.ReturnMonthName(Validate.returnIntegerValue(mData.get(position).get("QuizMonth"))));
            myViewHolder.tvset_year.setText(mData.get(position).get("QuizYear"));

        }

    }

    @Override
    public long getYourItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvtotalno, tvresult, tvmonth, tvyear;
        TextView tvset_totalno, tvset_result, tvset_month, tvset_year;
        CardView card_view;

        public MyViewHolder(View v) {
            super(v);
            card_view = v.findViewById(R.id.card_view);
            tvtotalno = v.findViewById(R.id.tvtotalno);
            tvresult = v.findViewById(R.id.tvresult);
            tvset_totalno = v.findViewById(R.id.tvset_totalno);
            tvset_result = v.findViewById(R.id.tvset_result);
            tvmonth = v.findViewById(R.id.tvmonth);
            tvyear = v.findViewById(R.id.tvyear);
            tvset_month = v.findViewById(R.id.tvset_month);
            tvset_year = v.findViewById(R.id.tvset_year);

        }
    }
}
