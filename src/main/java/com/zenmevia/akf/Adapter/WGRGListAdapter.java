/*
 * Fills the rows of a list of WGRG groups built on FooterLoaderAdapter, with its mData holding one
 * HashMap per group. Each row shows the name chosen by language, the formation date, the monthly
 * meeting date and the initial member count. Tapping a card saves the group's WGRGGUID and village
 * code and opens WGRGTabActivity. The delete icon first counts the goat rearers linked to the
 * group and offers deletion only when there are none, then refills the host WGRGListActivity. The
 * preferences handle, DataProvider and Validate are created in getYourItemViewHolder, so a holder
 * must exist before any bind or click.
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.Activity.WGRGListActivity;
import com.zenmevia.akf.Activity.WGRGTabActivity;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class WGRGListAdapter extends FooterLoaderAdapter<HashMap<String, String>> {
    Context context;
    String[] WGRGGroupName;
    SharedPreferences sharedPreferences;
    DataProvider dataProvider;
    SharedPreferences.Editor editor;
    Validate validate;
    int iLanguage = 0;


    /**
     * Inflates one group row. The helpers assigned here are shared by every later bind and click
     * in this adapter.
     */
    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wgrglist_adapter, parent, false);
        dataProvider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new MyViewHolder(itemView);

    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only holders built by getYourItemViewHolder are filled; a holder of any other type
        // passed in is left untouched.
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myHolder = (MyViewHolder) holder;
            // LanguageID 1 shows WGRGName and 2 shows WGRGNameLang; any other value, including the
            // default 0, leaves the name field as it was.
            iLanguage = sharedPreferences.getInt("LanguageID", 0);
            if (iLanguage == 1) {
                myHolder.tvset_name.setText(mData.get(position).get("WGRGName"));

            } else if (iLanguage == 2) {
                myHolder.tvset_name.setText(mData.get(position).get("WGRGNameLang"));

            }
                // Formationdate goes through Validate.returnIntegerValue and then
                // Validate.convertDate before display; the meeting date and member count are shown
                // as stored.
                myHolder.tvset_creationdate.setText(Validate.convertDate(Validate.returnIntegerValue(mData.get(position).get("Formationdate"))));
                myHolder.tvset_meetingdate.setText(mData.get(position).get("MonthlyMeetingDate"));
                myHolder.tvset_number_of_members.setText(mData.get(position).get("InitialNumMembers"));
            myHolder.card_view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    editor = sharedPreferences.edit();
                    editor.putString("WGRGGUID", mData.get(position).get("WGRGGUID"));
                    // The village code is saved under the key VillageCodeTemp, not VillageCode.
                    editor.putString("VillageCodeTemp", mData.get(position).get("VillageCode"));
                    editor.commit();
                    Intent intenet = new Intent(context, WGRGTabActivity.class);
                    context.startActivity(intenet);


                }
            });
            myHolder.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A group can only be deleted while no goat rearer is linked to it
                    String Validsqlpara = "Select Count(*) from mst_goatrearer"
                            + " where WGRGGUID='" + mData.get(position).get("WGRGGUID") + "'";
                    // getMaxRecord returns the single count from the query; a result of 0 means no
                    // goat rearer still refers to this group.
                    int validation = dataProvider.getMaxRecord(Validsqlpara);
                    if (validation == 0) {
                        String sqlPara="Delete from mst_wgrg"
                                + " where WGRGGUID='" + mData.get(position).get("WGRGGUID")+"'";
                        // The confirmation dialog gets the delete SQL together with the village
                        // code, an empty string and 2. The same three values then go to
                        // fillRecyclerdata, which needs the context to be a WGRGListActivity for
                        // the cast.
                        Validate.CustomAlertDeleteParaTwo(context,sqlPara,context.getResources().getString(R.string.deleterecord),mData.get(position).get("VillageCode"),"",2);
                        ((WGRGListActivity) (context)).fillRecyclerdata(mData.get(position).get("VillageCode"), "", 2);
                    } else {
                        // With one or more linked goat rearers, only a message is shown and
                        // nothing is deleted.
                        Validate.CustomAlertContext(context, context.getResources().getString(R.string.delete_existing_goat_record));
                    }
                }
            });

        }

    }


    @Override
    public long getYourItemId(int position) {
        // Row ids are positions, so an id belongs to a slot in the list rather than to a
        // particular group.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvset_name, tvset_meetingdate,
                tvset_creationdate, tvset_number_of_members;
        CardView card_view;
        ImageView btndelete;

        public MyViewHolder(View view) {
            super(view);
            tvset_name = view.findViewById(R.id.tvset_name);
            tvset_meetingdate = view.findViewById(R.id.tvset_meetingdate);
            tvset_creationdate = view.findViewById(R.id.tvset_creationdate);
            tvset_number_of_members = view.findViewById(R.id.tvset_number_of_members);
            card_view = view.findViewById(R.id.card_view);
            btndelete = view.findViewById(R.id.btndelete);

        }
    }


    /**
     * The context must be the hosting WGRGListActivity, because the delete path casts it; it is
     * also used for preferences, the database helper, dialogs and starting activities.
     */
    public WGRGListAdapter(@NonNull Context context) {
        super(context);
        this.context = context;
        setHasStableIds(true);
    }

}
