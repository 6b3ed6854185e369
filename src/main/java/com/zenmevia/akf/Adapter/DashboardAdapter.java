package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.ActDashboardActivity;
import com.zenmevia.akf.Activity.Global;
import com.zenmevia.akf.Activity.GoatRearerActivity;
import com.zenmevia.akf.Activity.SynchronizationActivity;
import com.zenmevia.akf.Activity.WGRGListActivity;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.MyViewHolder> {

    Context context;
    /**
     * Titles and icons are indexed together; the item count comes from this array, so Icon needs
     * at least as many entries or binding throws ArrayIndexOutOfBoundsException.
     */
    String[] DashboardName;
    int[] Icon;
    DataProvider dataprovider;
    /**
     * Shows a fixed menu of cards built from two parallel arrays, an icon resource and a title per
     * position, and opens a screen when some cards are tapped. onCreateViewHolder loads
     * AKFSharedPreference and casts the application context to Global, so the app's Application
     * class must be Global or holder creation throws. Taps on positions 1 and 2 commit a BackFlag
     * of 1 or 2 before starting ActDashboardActivity or GoatRearerActivity; position 3 opens
     * WGRGListActivity and position 5 SynchronizationActivity without writing any preference;
     * other positions do nothing.
     */
    Global global;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public DashboardAdapter(Context context, String[] dashboardName, int[] icon) {
        this.context = context;
        this.DashboardName = dashboardName;
        this.Icon = icon;
        setHasStableIds(true);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvsno, tvname, tvCum, tvToday, tvInterset;
        CardView card_view;
        LinearLayout layoutCardview;
        ImageView ivdashboard;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tvsno = itemView.findViewById(R.id.tvsno);
            tvname = itemView.findViewById(R.id.tvname);
            ivdashboard = itemView.findViewById(R.id.ivdashboard);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_adapter, parent, false);
        dataprovider = new DataProvider(context);
        global = (Global) context.getApplicationContext();
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The icon is applied as the ImageView background, not its image source.
        holder.ivdashboard.setBackgroundResource(Icon[position]);
        holder.tvname.setText(DashboardName[position]);
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks are separate ifs rather than an else chain, but each tests a
                // different position, so at most one branch runs per tap.
                if (position == 1) {
                    editor = sharedPreferences.edit();
                    editor.putInt("BackFlag", 1);
                    // commit is synchronous, so BackFlag is already stored when the next activity
                    // starts; positions 3 and 5 leave the previous BackFlag value in place.
                    editor.commit();
                    Intent iActdashboard = new Intent(context, ActDashboardActivity.class);
                    context.startActivity(iActdashboard);
                } if (position == 2){
                    editor = sharedPreferences.edit();
                    editor.putInt("BackFlag", 2);
                    editor.commit();
                    Intent iGoatRearer = new Intent(context, GoatRearerActivity.class);
                    context.startActivity(iGoatRearer);
                }if (position == 3){
                    Intent iWGRGList = new Intent(context, WGRGListActivity.class);
                    context.startActivity(iWGRGList);
                }
                if (position == 5) {
                    Intent issyncupward = new Intent(context, SynchronizationActivity.class);
                    context.startActivity(issyncupward);

                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Stable ids equal positions, which stays consistent because the arrays are fixed for the
        // adapter's lifetime.
        return position;
    }

    @Override
    public int getItemCount() {
        return DashboardName.length;
    }
}
