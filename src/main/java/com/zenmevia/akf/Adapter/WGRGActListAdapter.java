/*
 * Shows a fixed array of activity names as cards and sends each tap to the household list screen
 * for that activity. The array index decides where a tap goes: positions 1 through 10 each open
 * one screen, while position 0 and any index past 10 open nothing. Holders are never shared
 * between rows, because recycling is off and each position is its own view type.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.BreedImprovementRVActivity;
import com.zenmevia.akf.Activity.HHAzollaRVActivity;
import com.zenmevia.akf.Activity.HHCastrationRVActivity;
import com.zenmevia.akf.Activity.HHDewormingRVActivity;
import com.zenmevia.akf.Activity.HHFeederRVActivity;
import com.zenmevia.akf.Activity.HHGoatShedRVActivity;
import com.zenmevia.akf.Activity.HHKGLGRVActivity;
import com.zenmevia.akf.Activity.HHSaltBricksRVActivity;
import com.zenmevia.akf.Activity.HHVaccinationRVActivity;
import com.zenmevia.akf.Activity.PSDewormingRVActivity;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

public class WGRGActListAdapter extends RecyclerView.Adapter<WGRGActListAdapter.MyViewHolder> {
    String[] ActivityName;
    Context context;
    DataProvider dataprovider;

    public WGRGActListAdapter(Context context, String[] ActivityName) {
        this.context = context;
        // The routing in onBindViewHolder depends on the caller's array order matching the
        // position-to-screen mapping; the labels are only displayed.
        this.ActivityName= ActivityName;

        setHasStableIds(true);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wgrgactlist_adapter, parent, false);
        return new WGRGActListAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Turning off recycling, together with one view type per position, keeps each holder tied
        // to the row it was first bound to.
        holder.setIsRecyclable(false);
        holder.tvActivityname.setText(ActivityName[position]);

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks are separate ifs, and at most one matches a given position. For
                // example, position 8 opens HHVaccinationRVActivity and position 10 opens
                // BreedImprovementRVActivity. A tap at position 0 is ignored.
                if (position == 1) {
                    Intent intent = new Intent(context, HHGoatShedRVActivity.class);
                    context.startActivity(intent);
                }
                if (position == 2) {
                    Intent intent = new Intent(context, HHAzollaRVActivity.class);
                    context.startActivity(intent);
                }
                if (position == 3) {
                    Intent intent = new Intent(context, HHFeederRVActivity.class);
                    context.startActivity(intent);
                }
                if (position == 4) {
                    Intent intent = new Intent(context, HHSaltBricksRVActivity.class);
                    context.startActivity(intent);
                }
                if (position == 5) {
                    Intent intent = new Intent(context, HHDewormingRVActivity.class);
                    context.startActivity(intent);
                }
                if (position == 6) {
                    Intent intent = new Intent(context, PSDewormingRVActivity.class);
                    context.startActivity(intent);
                }
                if (position == 7) {
                    Intent intent = new Intent(context, HHKGLGRVActivity.class);
                    context.startActivity(intent);
                }
                if (position == 8) {
                    Intent intent = new Intent(context, HHVaccinationRVActivity.class);
                    context.startActivity(intent);
                }
                if (position == 9) {
                    Intent intent = new Intent(context, HHCastrationRVActivity.class);
                    context.startActivity(intent);
                }
                if (position == 10) {
                    Intent intent = new Intent(context, BreedImprovementRVActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }


    /**
     * The count is the array length, so entries past index 10 are shown but lead nowhere when
     * tapped.
     */
    @Override
    public int getItemCount() {
        return ActivityName.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, which stops RecyclerView from passing one row's holder
     * to another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView tvActivityname;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tvActivityname = itemView.findViewById(R.id.tvActivityname);
        }
    }
}
