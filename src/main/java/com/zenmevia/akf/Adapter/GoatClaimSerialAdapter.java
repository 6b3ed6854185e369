/*
 * Lists goats as cards showing each goat's tag number. A tap saves the goat's InsuranceGoatGUID,
 * GoatClaimGUID, GRCode and MemberGUID, plus an IsCardClicked flag, to the shared preference file.
 * It then asks the hosting InsuranceTrackerActivity to show the claim dialog and highlight the
 * tapped position. The context passed in must be that activity, because the click handler casts
 * it.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.InsuranceTrackerActivity;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GoatClaimSerialAdapter extends RecyclerView.Adapter<GoatClaimSerialAdapter.MyViewHolder> {
    ArrayList<HashMap<String, String>> data;
    Context context;
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public GoatClaimSerialAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
        // Ids are the positions returned by getItemId, so they stay stable only while the list
        // order does not change.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_goat_claim_serial_adapter, parent, false);
        dataprovider=new DataProvider(context);
        // The preference file is opened here and used by every card's click handler.
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.tvset_goat_id.setText(data.get(position).get("TagNumber"));

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor=sharedPreferences.edit();

                editor.putString("InsuranceGoatGUID",data.get(position).get("InsuranceGoatGUID"));

                // A non-empty GoatClaimGUID is saved as it is; an empty one is saved as the empty
                // string.
                if(data.get(position).get("GoatClaimGUID").length() > 0){
                    editor.putString("GoatClaimGUID",data.get(position).get("GoatClaimGUID"));

                }else {
                    editor.putString("GoatClaimGUID","");
                }

                editor.putString("GRCode",data.get(position).get("GRCode"));
                editor.putString("MemberGUID",data.get(position).get("MemberGUID"));
                // IsCardClicked is set to 1 on every tap, and nothing in this adapter resets it.
                editor.putInt("IsCardClicked",1);
                // Values are committed synchronously before the activity's dialog is shown. The
                // raw MemberGUID and GoatClaimGUID are also passed to it directly.
                editor.commit();
                ((InsuranceTrackerActivity)context).showDatadialogclaim(data.get(position).get("MemberGUID"),data.get(position).get("GoatClaimGUID"));
                ((InsuranceTrackerActivity)context).setbackground(position);
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between rows.
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvset_goat_id, tvset_total,tvset_price;
        CardView card_view;


        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tvset_goat_id = itemView.findViewById(R.id.tvset_goat_id);

        }
    }
}
