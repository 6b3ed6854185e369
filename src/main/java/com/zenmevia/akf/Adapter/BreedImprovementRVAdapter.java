/*
 * Lists breed improvement records from the inherited mData, showing each record's activity date
 * and induction charge. Tapping a card stores its BIGUID in preferences and opens
 * BreedImprovementActivity. The delete icon appears only for records not yet uploaded, and it
 * passes a delete statement for that BIGUID to Validate.CustomAlertDelete.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.BreedImprovementActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class BreedImprovementRVAdapter extends FooterLoaderAdapter<HashMap<String, String>> {
    DataProvider dataprovider;
    Validate validate;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;

    public BreedImprovementRVAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.breedimprovement_rv_adapter, parent, false);
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new BreedImprovementRVAdapter.MyViewHolder(v);
    }


    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof MyViewHolder) {
            // Unlike the member lists, this holder stays recyclable, so every text, listener and
            // visibility is set again on each bind.
            final MyViewHolder VHolder = (MyViewHolder) holder;


            // ActivityDate is read as an integer through returnIntegerValue, then formatted by
            // Validate.convertDate.
            VHolder.tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(mData.get(position).get("ActivityDate"))));
            VHolder.tvset_inductioncharge.setText((mData.get(position).get("InductionCharge")));


            VHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // commit writes BIGUID synchronously, so it is stored before
                    // BreedImprovementActivity starts.
                    editor = sharedPreferences.edit();
                    editor.putString("BIGUID", mData.get(position).get("BIGUID"));
                    editor.commit();
                    Intent in = new Intent(context, BreedImprovementActivity.class);
                    context.startActivity(in);
                }
            });
            // uploaded records can no longer be deleted
            if (Validate.returnIntegerValue(mData.get(position).get("IsUploaded")) == 1) {
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the
                // same, and an invisible view does not take taps.
                VHolder.btndelete.setVisibility(View.INVISIBLE);
            } else {
                // Any IsUploaded value other than 1 shows the icon again, which a reused holder
                // needs after it has shown an uploaded row.
                VHolder.btndelete.setVisibility(View.VISIBLE);
            }

            VHolder.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The statement targets this record's BIGUID and goes to CustomAlertDelete
                    // with the deleterecord string resource as its message.
                    String DeleteSQL = "Delete from tbl_breedimprovement where BIGUID='" + mData.get(position).get("BIGUID") + "'";
                    Validate.CustomAlertDelete(context, DeleteSQL, context.getResources().getString(R.string.deleterecord));

                }
            });


        }

    }

    @Override
    public long getYourItemId(int position) {
        // The ID is the row position.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView btndelete;


        TextView tvset_activitydate, tvset_inductioncharge;
        CardView card_view;


        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tvset_activitydate = itemView.findViewById(R.id.tvset_activitydate);
            btndelete = itemView.findViewById(R.id.btndelete);
            tvset_inductioncharge = itemView.findViewById(R.id.tvset_inductioncharge);


        }
    }
}
