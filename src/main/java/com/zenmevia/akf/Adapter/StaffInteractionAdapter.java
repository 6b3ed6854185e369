/*
 * Binds staff interaction tracker records into cards showing month, year, track date and activity
 * type, and lets the user open or delete a record. Each record is a map of column names to string
 * values read from mData. getYourItemViewHolder must run before any bind, because it creates the
 * DataProvider, SharedPreferences and Validate objects that binding and the click handlers use. A
 * card tap stores the record's SGUID in shared preferences and moves to the tracker screen. The
 * delete icon builds a soft or hard delete statement and passes it to CustomAlertDelete, which
 * runs it only after the user confirms and then asks the hosting list activity to reload.
 */
package com.zenmevia.akf.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.StaffinteractionTracker;
import com.zenmevia.akf.Activity.TrackerStaffInteractionRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class StaffInteractionAdapter extends FooterLoaderAdapter<HashMap<String, String>>
{
    /*--------------------BASIC VARIABLES AND CONTROL DECLARATION--------------------------------*/
    SharedPreferences sharedPreferences;
    /**
     * Set by the card click handler each time it saves the selected SGUID.
     */
    SharedPreferences.Editor editor;
    ArrayList<HashMap<String, String>> data;
    Context context;
    DataProvider dataprovider;
    /**
     * Read from shared preferences on every bind: 1 selects TypeActivityName and 2 selects
     * TypeActivityNameLang for the activity type label.
     */
    int iLanguageID = 0;
    Validate validate;
    /*--------------------------------------END-----------------------------------------------*/

    public StaffInteractionAdapter(Context context) {
        super(context);
        this.context = context;
        // Item IDs come from getYourItemId, which returns the adapter position.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.staff_interaction_adapter, parent, false);
        // These objects are created here rather than in the constructor, so bindYourViewHolder and
        // the delete dialog rely on at least one holder having been created first.
        dataprovider=new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate=new Validate(context);
        return new MyViewHolder(view);
    }

    @Override
    public void bindYourViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            //Binding all fields from tbl_tracker_staff
            final MyViewHolder myHolder = (MyViewHolder) holder;
            // Holders are not reused, so the delete button visibility and card colour set below
            // start from the layout defaults on every bind instead of carrying over from another
            // record.
            myHolder.setIsRecyclable(false);

            iLanguageID =sharedPreferences.getInt("LanguageID",0);
            iLanguageID = sharedPreferences.getInt("LanguageID", 0);

            String sActivity = mData.get(position).get("Activity");
            String sTheme = mData.get(position).get("Theme");
            String sTypeActivity = mData.get(position).get("TypeActivity");

            int iIsverified = Validate.returnIntegerValue(mData.get(position).get("Isverified"));
            int iIsApproved = Validate.returnIntegerValue(mData.get(position).get("IsApproved"));
            // A value of 2 in either flag shows the delete button and tints the card orange;
            // otherwise the card is white and the button keeps the visibility set in the layout.
            if (iIsverified == 2 || iIsApproved == 2) {
                myHolder.btndelete.setVisibility(View.VISIBLE);
                myHolder.card_view.setCardBackgroundColor(context.getResources().
                        getColor(R.color.lightorange));
            } else {
                myHolder.card_view.setCardBackgroundColor(context.getResources().
                        getColor(R.color.White));
            }


            // Activity type 9 takes its label from the record's free-text TypeActivityOther, and
            // any other type is looked up by ID in mst_activity_type; for a language ID other than
            // 1 or 2 the label is not set.
            if (this.iLanguageID == 1) {
                if(Validate.returnIntegerValue(sTypeActivity)==9)
                {
                    myHolder.tvset_activitytype.setText(mData.get(position).get("TypeActivityOther"));

                }
                else
                {
                    String queryfarm = "Select TypeActivityName from mst_activity_type where mst_activity_type_id=" + Validate.returnIntegerValue(sTypeActivity);
                    String sFarmValue = dataprovider.getRecord(queryfarm);
                    myHolder.tvset_activitytype.setText(sFarmValue);
                }
            } else if (this.iLanguageID == 2) {
                if(Validate.returnIntegerValue(sTypeActivity)==9)
                {
                    myHolder.tvset_activitytype.setText(mData.get(position).get("TypeActivityOther"));

                }
                else
                {
                    // Same lookup as the branch above, but reading the second-language column.
                    String queryfarm = "Select TypeActivityNameLang from mst_activity_type where mst_activity_type_id=" + Validate.returnIntegerValue(sTypeActivity);
                    String sFarmValue = dataprovider.getRecord(queryfarm);
                    myHolder.tvset_activitytype.setText(sFarmValue);
                  }
            }

            int iMonth = Validate.returnIntegerValue(mData.get(position).get("Month"));

            myHolder.tvset_month.setText(Validate.ReturnMonthName(iMonth));
            myHolder.tvset_year.setText(String.valueOf(mData.get(position).get("Year")));
            // TrackDate is stored as an integer and is turned into display text by
            // Validate.convertDate.
            myHolder.tvset_activity.setText(Validate.convertDate(Validate.returnIntegerValue(mData.get(position).get("TrackDate"))));

            // Open the tracker screen for the selected record
            myHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // commit writes synchronously, so SGUID is saved before the tracker screen
                    // starts; the cast needs the context to be an Activity, and the list screen is
                    // finished before the tracker opens.
                    editor = sharedPreferences.edit();
                    editor.putString("SGUID",mData.get(position).get("SGUID"));
                    editor.commit();
                    Intent intent = new Intent(context, StaffinteractionTracker.class);
                    ((Activity) context).finish();
                    context.startActivity(intent);
                }
            });

            // Uploaded records that are verified or approved lose the delete button. This check
            // runs after the check for flag value 2, so a record with Isverified 2, IsApproved 1
            // and IsUploaded 1 first has the button shown and then hidden, while its card stays
            // orange.
            if( Validate.returnIntegerValue(mData.get(position).get("IsUploaded"))==1
                    && (iIsverified ==1 || iIsApproved ==1)){
                myHolder.btndelete.setVisibility(View.INVISIBLE);
            }
            myHolder.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    int iMonth = Validate.returnIntegerValue(mData.get(position).get("Month"));
                    int iYear = Validate.returnIntegerValue(mData.get(position).get("Year"));

                    // Uploaded records are only flagged as deleted, others are removed
                    String sQuery="Select Count(*) from tbl_tracker_staff where SGUID='"+mData.get(position).get("SGUID")+"' and IsUploaded=1 and IsDeleted=0";
                    // Counts the uploaded, not yet deleted rows for this SGUID; for example, a
                    // synced record gives 1 and takes the update path, while 0 leads to the delete
                    // statement.
                    int iMaxcode=dataprovider.getMaxRecord(sQuery);
                    if(iMaxcode>0){
                        sQuery = "Update tbl_tracker_staff set IsDeleted=1,IsEdited=1 where SGUID='" + mData.get(position).get("SGUID") + "'";
                    }
                    else{
                        sQuery = "Delete from tbl_tracker_staff where SGUID='" + mData.get(position).get("SGUID") + "'";
                    }
                    // The statement is only built here and runs only if the user confirms in the
                    // dialog.
                    CustomAlertDelete(sQuery,context.getResources().getString(R.string.deleterecord));
                }
            });
        }
    }

    /*-----------------------------------OPEN DIALOG BOX FOR CONFIRM DELETE--------------------------------*/
    public  void CustomAlertDelete(final String query, String message )
    {
        // Builds a confirmation dialog with no title from the dialog_logout layout and the given
        // message; a tap outside does not close it, so the user must choose yes or no.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_logout, null, false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(view);
        // A transparent window background lets the inflated layout's own shape show in place of
        // the default dialog background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final TextView txtView=dialog.findViewById(R.id.txt_alert_message);
        final Button btnyes = dialog.findViewById(R.id.btn_yes);
        txtView.setText(message);
        final Button btnno = dialog.findViewById(R.id.btn_no);

        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Runs the update or delete statement through Validate and then reloads the list;
                // the cast requires the context to be a TrackerStaffInteractionRVActivity,
                // otherwise it throws ClassCastException.
                validate.DeleteRecord(context,query);
               ((TrackerStaffInteractionRVActivity)context).fillRecyclerdata();
            }
        });

        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public long getYourItemId(int position)
    {
        // Returns the adapter position as the item ID.
        return position;
    }

    //ViewHolder class for linking fields from layout file
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views of one row, looked up once when the holder is created.
         */
        CardView card_view;
        TextView tvset_month, tvset_year,tvset_activity,tvset_activitytype;
        ImageView btndelete;

        public MyViewHolder(View itemView) {
            super(itemView);

            card_view = itemView.findViewById(R.id.card_view);
            tvset_month = itemView.findViewById(R.id.tvset_month);
            tvset_year = itemView.findViewById(R.id.tvset_year);
            tvset_activity = itemView.findViewById(R.id.tvset_activity);
            tvset_activitytype = itemView.findViewById(R.id.tvset_activitytype);
            btndelete=itemView.findViewById(R.id.btndelete);
        }
    }
}
