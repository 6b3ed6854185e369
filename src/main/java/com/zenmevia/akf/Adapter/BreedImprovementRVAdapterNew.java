/*
 * Shows breed-improvement records as cards in a footer-loading list. Each card carries a practice
 * label looked up from mst_common, a converted service date, a highlight colour and a delete
 * control. getYourItemViewHolder creates the DataProvider, the "AKFSharedPreference" preferences
 * and the Validate helper, and bindYourViewHolder needs them to exist before it runs. Tapping a
 * card passes the record to BreedImprovementActivityNew only through the BIGUID preference, since
 * the intent has no extras. Deleting builds either a flag update or a real delete statement and
 * hands it to Validate.CustomAlertDelete together with a confirmation message.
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

import com.zenmevia.akf.Activity.BreedImprovementActivityNew;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class BreedImprovementRVAdapterNew extends FooterLoaderAdapter<HashMap<String, String>> {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Reread from preferences on every bind, so it defaults to 0 only when no LanguageID has been
     * saved.
     */
    int iLanguageID = 0;
    /**
     * This field and value are overwritten on each bind and keep whatever the most recently bound
     * row produced.
     */
    String sql_matingpractices = "";
    String value = "";
    Validate validate;
    DataProvider dataprovider;
    Context context;

    public BreedImprovementRVAdapterNew(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.breedimprovement_rv_adapter, parent, false);
        // The helpers are recreated each time a holder is created, and every later bind uses the
        // most recent ones.
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new MyViewHolder(view);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            // Reading the language on every bind lets a changed language show up as rows are
            // rebound.
            iLanguageID = sharedPreferences.getInt("LanguageID", 0);

            // Resolves the row's SPracticesformatting code to its label in mst_common list 114 for
            // the current language, comparing ID as quoted text.
            sql_matingpractices = "select Value from mst_common where Flag=114 and LanguageID=" + iLanguageID + " and " +
                    "ID='" + mData.get(position).get("SPracticesformatting") + "'";
            value = dataprovider.getRecord(sql_matingpractices);

         // If either status is 2 the card is light orange, for example Isverified=1 with
         // IsApproved=2. Any other pair sets it white explicitly, because a reused holder would
         // otherwise keep the last row's colour.
         int mverified= Validate.returnIntegerValue(mData.get(position).get("Isverified"));
        int mapproved= Validate.returnIntegerValue(mData.get(position).get("IsApproved"));

        if(mverified ==2||mapproved ==2)
        {
            holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));
        }else
        {
            holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));
        }

            // tvset_activitydate shows the practice label, and tvset_inductioncharge shows the
            // service date, which is stored as an integer and formatted by Validate.convertDate.
            holder.tvset_activitydate.setText(value);
            holder.tvset_inductioncharge.setText(Validate.convertDate(Validate.returnIntegerValue(mData.get(position).get("Whendidutakeservicedate"))));

            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // commit() writes synchronously, so BIGUID is stored before the activity
                    // starts.
                    editor = sharedPreferences.edit();
                    editor.putString("BIGUID", mData.get(position).get("BIGUID"));
                    editor.commit();
                    Intent intent = new Intent(context, BreedImprovementActivityNew.class);
                    context.startActivity(intent);
                }
            });

            // Uploaded rows hide the delete icon with INVISIBLE rather than GONE, so the card
            // layout keeps its space.
            int nIsUploaded = Validate.returnIntegerValue(mData.get(position).get("IsUploaded"));
            if (nIsUploaded == 1) {
                holder.btndelete.setVisibility(View.INVISIBLE);
            } else {
                holder.btndelete.setVisibility(View.VISIBLE);
            }

            holder.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If any copy of this BIGUID is already uploaded, the row is kept and marked
                    // IsDeleted=1 and IsEdited=1. Otherwise it is removed outright. For example, a
                    // count of 1 gives the update and a count of 0 gives the delete.
                    String sqlcount = "Select Count(*) from tbl_breedimprovement where BIGUID='" + mData.get(position).get("BIGUID") + "' and IsUploaded=1";
                    int ncount = dataprovider.getMaxRecord(sqlcount);
                    String sql = "";
                    if (ncount > 0) {
                        sql = "Update tbl_breedimprovement set IsDeleted=1,IsEdited=1 where BIGUID='" + mData.get(position).get("BIGUID") + "'";
                    } else {
                        sql = "Delete from tbl_breedimprovement where BIGUID='" + mData.get(position).get("BIGUID") + "'";
                    }

                    // The statement is not run here. It is passed with the confirmation text to
                    // CustomAlertDelete.
                    Validate.CustomAlertDelete(context, sql, context.getResources().getString(R.string.deleterecord));


                }
            });
        }
    }

    @Override
    public long getYourItemId(int position) {
        // The item id is simply the adapter position.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvset_inductioncharge;
        TextView tvset_activitydate;
        CardView card_view;
        ImageView btndelete;
        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tvset_activitydate = itemView.findViewById(R.id.tvset_activitydate);
            tvset_inductioncharge = itemView.findViewById(R.id.tvset_inductioncharge);
            btndelete = itemView.findViewById(R.id.btndelete);
        }
    }
}
