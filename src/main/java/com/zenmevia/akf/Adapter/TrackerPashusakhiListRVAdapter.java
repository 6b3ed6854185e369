/*
 * Shows a fixed menu of tracker screens, one card for each entry in the TrackerName array, each
 * with the icon from the matching Icon entry. The card's position alone decides which activity a
 * tap opens: 0 through 5 each map to one screen, and positions 1 and 2 first store a Type value of
 * 1 or 2 in AKFSharedPreference. A tap on any position above 5 does nothing. Both arrays come from
 * the caller and are indexed by the same position.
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

import com.zenmevia.akf.Activity.Global;
import com.zenmevia.akf.Activity.MedicineDemandRVActivity;
import com.zenmevia.akf.Activity.MushahariServiceanalysisRVAct;
import com.zenmevia.akf.Activity.TrackerCommunityListRVActivity;
import com.zenmevia.akf.Activity.TrackerVaccineDewormerMedicineRVActivity;
import com.zenmevia.akf.Activity.TrackerVaccineMedicineRVActivity;
import com.zenmevia.akf.Activity.WGRGTrainingListActivity;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TrackerPashusakhiListRVAdapter extends RecyclerView.Adapter<TrackerPashusakhiListRVAdapter.MyViewHolder> {

    ArrayList<HashMap<String, String>> data;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    DataProvider dataprovider;
    /**
     * Set in onCreateViewHolder by casting the application context, so the app's Application class
     * must be Global.
     */
    Global global;
    Context context;
    String[] TrackerName;
    int[] Icon;

    /**
     * The arrays are kept as passed in, and TrackerName alone sets the item count.
     */
    public TrackerPashusakhiListRVAdapter(Context context, String[] TrackerName, int[] Icon) {
        this.context = context;
        this.TrackerName = TrackerName;
        this.Icon = Icon;
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public TrackerPashusakhiListRVAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_tracker_pashusakhi_list_rvadapter, parent, false);

        dataprovider = new DataProvider(context);
        // The cast throws unless the application object is a Global.
        global = (Global) context.getApplicationContext();

        sharedPreferences = this.context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);

        // create ViewHolder
        TrackerPashusakhiListRVAdapter.MyViewHolder viewHolder = new TrackerPashusakhiListRVAdapter.MyViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TrackerPashusakhiListRVAdapter.MyViewHolder holder, final int position) {

        // Icon must be at least as long as TrackerName; a shorter Icon array throws when binding
        // the later positions.
        holder.tv_tracker_name.setText(TrackerName[position]);
        // Icon entries are drawable resource ids, applied as the image view's background.
        holder.ivdashboard.setBackgroundResource(Icon[position]);

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each position is tested separately; only one can match, so exactly one screen
                // opens for positions 0 to 5.
                if (position == 0) {
                    Intent intent = new Intent(context, TrackerCommunityListRVActivity.class);
                    context.startActivity(intent);
                }
                if (position == 1) {

                    // Type 1 is committed before the vaccine, dewormer and medicine screen starts,
                    // so that screen can read it at once.
                    editor = sharedPreferences.edit();
                    editor.putInt("Type", 1);
                    editor.commit();
                    Intent intent = new Intent(context, TrackerVaccineDewormerMedicineRVActivity.class);
                    context.startActivity(intent);
                }
                if (position == 2) {
                    // Type 2 is committed synchronously before the vaccine and medicine screen
                    // opens.
                    editor = sharedPreferences.edit();
                    editor.putInt("Type", 2);
                    editor.commit();

                    Intent intent = new Intent(context, TrackerVaccineMedicineRVActivity.class);
                    context.startActivity(intent);
                }
                if (position == 3) {
                    Intent intent = new Intent(context, MedicineDemandRVActivity.class);
                    context.startActivity(intent);
                }

                if (position == 4) {
                    Intent intent = new Intent(context, WGRGTrainingListActivity.class);
                    context.startActivity(intent);
                }
                if (position == 5) {
                    Intent intent = new Intent(context, MushahariServiceanalysisRVAct.class);
                    context.startActivity(intent);
                }
            }
        });

    }

    /**
     * The list never changes after construction, so using the position as the id keeps ids stable.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Count comes only from TrackerName, so an empty array shows no cards.
        return TrackerName.length;
    }

    /**
     * Finds the card, name, serial number and icon views once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tracker_name, tvsno;
        ImageView ivdashboard;
        CardView card_view;

        public MyViewHolder(View convertView) {
            super(convertView);
            card_view = convertView.findViewById(R.id.card_view);
            tv_tracker_name = convertView.findViewById(R.id.tv_tracker_name);
            tvsno = convertView.findViewById(R.id.tvsno);
            ivdashboard = convertView.findViewById(R.id.ivdashboard);
        }
    }
}
