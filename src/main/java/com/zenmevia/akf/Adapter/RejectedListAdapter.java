/*
 * Shows a list of named activities with their counts, one card per array index, and hides each
 * card whose count is zero or less. Names and counts arrive as parallel arrays through the
 * constructor. getItemCount follows the count array, so the name array must be at least as long.
 * Each position gets its own view type and an id equal to its index.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.Fragment.WGRGMemberFragment;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RejectedListAdapter extends RecyclerView.Adapter<RejectedListAdapter.MyViewHolder> {
    Context context;
    DataProvider dataProvider;
    int[] iActivityCount;
    String[] sActivityName;
    ArrayList<HashMap<String, String>> MemberData;
    WGRGMemberFragment fragment;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Keeps both arrays as given. Stable ids are switched on here, before any observer is
     * registered, so the position-based ids from getItemId are used.
     */
    public RejectedListAdapter(Context context, String[] sActivityName,
                               int[] iActivityCount) {
        this.context = context;
        this.sActivityName = sActivityName;
        this.iActivityCount = iActivityCount;
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_rv_adapter, parent, false);
        // Each new holder recreates the data provider and reopens the preference file, replacing
        // the values the fields held before.
        dataProvider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // A count of 0 or below collapses the card with GONE, so it takes no space in the list.
        // For example, counts {3, 0, 1} show two cards.
        if (iActivityCount[position] > 0) {
            holder.card_view.setVisibility(View.VISIBLE);
        } else {
            holder.card_view.setVisibility(View.GONE);
        }
        holder.tvset_name.setText(sActivityName[position]);
        // Concatenating with an empty string turns the int into its decimal text. Passing the int
        // to setText directly would treat it as a string resource id instead.
        holder.tvset_count.setText(iActivityCount[position] + "");
    }

    @Override
    public int getItemCount() {
        return iActivityCount.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        Button btn_close;
        TextView tvset_name, tvset_count;
        TableRow tblrv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvset_name = itemView.findViewById(R.id.tvset_name);
            tvset_count = itemView.findViewById(R.id.tvset_count);
            card_view = itemView.findViewById(R.id.card_view);
            btn_close = itemView.findViewById(R.id.btn_close);
            tblrv = itemView.findViewById(R.id.tblrv);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is reused only for
        // the same index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
