/*
 * Shows insurance claims as cards giving the claim application date, the claim reason label from
 * mst_common list 102 in the current language, and the tag number. onCreateViewHolder sets up the
 * DataProvider and the "AKFSharedPreference" preferences that binding needs. Tapping a card saves
 * the claim and member keys with GoatInsuranceFlag set to 2, then calls ClaimGoatPopUp on
 * InsuranceTrackerActivity, so the context must be that activity. The list is kept by reference,
 * and the item count follows its current size.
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

public class ClaimGoatAdapter extends RecyclerView.Adapter<ClaimGoatAdapter.MyViewHolder> {
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;
    ArrayList<HashMap<String, String>> data;

    public ClaimGoatAdapter(Context context, ArrayList<HashMap<String, String>> data) {

        this.context = context;
        this.data = data;
        // Stable ids are requested while getItemId returns the position, so ids match row indexes.
        setHasStableIds(true);
    }

    @Override
    public ClaimGoatAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_claim_goat_adapter, parent, false);
        dataprovider = new DataProvider(context);
        // Created per holder and used by every later bind.
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        return new ClaimGoatAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClaimGoatAdapter.MyViewHolder holder, final int position) {

        int  nlanguageID = sharedPreferences.getInt("LanguageID", 0);
        // ClaimReason is converted to an int and compared to ID unquoted in the mst_common query.
        int Id = Validate.returnIntegerValue(data.get(position).get("ClaimReason"));

        String sValueQuery = "select Value from mst_common where Flag=102 and LanguageID=" + nlanguageID + " and ID=" + Id;
        String scommonV = dataprovider.getRecord(sValueQuery);

        // tvset_price shows the claim application date, and tvset_input_cost shows the reason
        // label.
        holder.tvset_price.setText((Validate.convertDate(Validate.returnIntegerValue(data.get(position).get("ClaimApplicationDate")))));

        holder.tvset_input_cost.setText(scommonV);
        holder.tvset_tagnumber.setText(data.get(position).get("TagNumber"));

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("GoatClaimGUID",data.get(position).get("GoatClaimGUID"));
                editor.putString("GRCode",data.get(position).get("GRCode"));
                editor.putString("MemberGUID",data.get(position).get("MemberGUID"));
                // The constant 2 is stored with the claim keys on every tap.
                editor.putInt("GoatInsuranceFlag",2);



                // commit() persists the keys synchronously before the popup opens.
                editor.commit();
                ((InsuranceTrackerActivity)context).ClaimGoatPopUp();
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

        // Returning the position makes each row its own view type, so holders are pooled per
        // position and are never reused between different rows.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder  {

        TextView tvset_tagnumber,tvset_price,tvset_input_cost;
        CardView card_view;

        public MyViewHolder(View view) {
            super(view);

            card_view = view.findViewById(R.id.card_view);
            tvset_input_cost = view.findViewById(R.id.tvset_input_cost);
            tvset_price = view.findViewById(R.id.tvset_price);
            tvset_tagnumber = view.findViewById(R.id.tvset_tagnumber);
        }
    }
}
