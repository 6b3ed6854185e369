/*
 * Binds a list of string maps to cards that show each row's TagNumber plus two coded fields,
 * SumInsuredAmt and TypeGoat, turned into display text by querying mst_common for the current
 * LanguageID. onCreateViewHolder sets the DataProvider and SharedPreferences fields that
 * onBindViewHolder later reads, so binding relies on creation having run first, which
 * RecyclerView's call order provides. Tapping a card writes the row's GUIDs and GRCode into the
 * AKFSharedPreference file and then calls AddGoatPopUp on the hosting InsuranceTrackerActivity.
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

import com.zenmevia.akf.Activity.InsuranceTrackerActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class InsuranceGoatAdapter extends RecyclerView.Adapter<InsuranceGoatAdapter.MyViewHolder> {
    Context context;
    DataProvider dataprovider;
    /**
     * Rows are read by position on every bind and every click, straight from the list reference
     * passed to the constructor.
     */
    ArrayList<HashMap<String, String>> data;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public InsuranceGoatAdapter(Context context,ArrayList<HashMap<String, String>> data) {
        this.context=context;
        this.data=data;
        // Stable ids are the positions themselves (see getItemId), so a row's id changes whenever
        // rows are inserted or removed ahead of it.
        setHasStableIds(true);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{

        CardView card_view;
        TextView tvset_input_cost,tvset_price,tvset_total;
        public MyViewHolder(View itemView) {
            super(itemView);
            card_view=itemView.findViewById(R.id.card_view);
            tvset_input_cost=itemView.findViewById(R.id.tvset_input_cost);
            tvset_price=itemView.findViewById(R.id.tvset_price);
            tvset_total=itemView.findViewById(R.id.tvset_total);
        }
    }
    @Override
    public InsuranceGoatAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_insurance_goat_insurance_adapter, parent, false);
        // A new DataProvider and preferences handle are assigned each time a holder is created,
        // and onBindViewHolder uses whichever was set last.
        dataprovider = new DataProvider(context);
        sharedPreferences=context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        InsuranceGoatAdapter.MyViewHolder viewHolder = new InsuranceGoatAdapter.MyViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(InsuranceGoatAdapter.MyViewHolder holder, final int position) {

        // LanguageID falls back to 0 when it was never stored, and the lookups below then ask
        // mst_common for language 0.
        int iLanguageID=sharedPreferences.getInt("LanguageID",0);
        // Each query selects Value for one flag, the current language and the row's code, which is
        // passed through Validate.returnIntegerValue before being appended to the WHERE clause.
        String sqlTypeGoat = "select Value from mst_common where Flag=" + 100 + " and LanguageID=" + iLanguageID + " and ID="+ Validate.returnIntegerValue(data.get(position).get("TypeGoat"));
        String sqlSumInsured = "select Value from mst_common where Flag=" + 101 + " and LanguageID=" + iLanguageID + " and ID="+ Validate.returnIntegerValue(data.get(position).get("SumInsuredAmt"));
        String sqlInsurancePro = "select Value from mst_common where Flag=" + 111 + " and LanguageID=" + iLanguageID + " and ID="+ Validate.returnIntegerValue(data.get(position).get("InsurancePro"));


        String sTypeGoat = dataprovider.getRecord(sqlTypeGoat);
        String sSumInsured = dataprovider.getRecord(sqlSumInsured);
        dataprovider.getRecord(sqlInsurancePro);

        // The views show, in order, the tag number, the sum-insured text and the goat-type text,
        // whatever their ids suggest.
        holder.tvset_input_cost.setText(data.get(position).get("TagNumber"));
        holder.tvset_price.setText(sSumInsured);
        holder.tvset_total.setText(sTypeGoat);

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the row at the position captured when this row was bound.
                editor=sharedPreferences.edit();
                editor.putString("InsuranceGoatGUID",data.get(position).get("InsuranceGoatGUID"));
                editor.putString("GRCode",data.get(position).get("GRCode"));
                editor.putString("MemberGUID",data.get(position).get("MemberGUID"));
                // commit() writes synchronously, so the three values are stored before
                // AddGoatPopUp is called; the cast below requires the adapter's context to be an
                // InsuranceTrackerActivity.
                editor.commit();
               ((InsuranceTrackerActivity) context).AddGoatPopUp();
            }
        });

    }
    @Override
    public int getItemCount() {
        return data.size();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Using the position as view type gives every row its own type, so RecyclerView never
        // hands one row's holder to a different position and onCreateViewHolder runs for each new
        // position.
        return position;
    }
}
