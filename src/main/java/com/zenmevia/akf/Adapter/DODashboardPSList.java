/*
 * Binds a list of row maps to RecyclerView cards, each showing the row's name in the chosen
 * language and three integer figures fetched through Validate.RetriveSharepreferenceInt under keys
 * built from the row's PSCode. onCreateViewHolder inflates the dodashboard_ps_list_adapter layout
 * and reloads LanguageID from the AKFSharedPreference file into a field that later binds read.
 * Item ids and view types both equal the adapter position.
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

import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DODashboardPSList extends RecyclerView.Adapter<DODashboardPSList.MyViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> data;
    private boolean isSelected;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    DataProvider dataprovider;
    /**
     * Language code shared by all holders; it is 0 until the first onCreateViewHolder, and only 1
     * and 2 pick a name column.
     */
    int iLanguage = 0;
    Validate validate;

    public DODashboardPSList(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
        setHasStableIds(true);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvset_goat_id, tvset_stock,tvset_unit,tvset_expirydate;
        CardView card_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tvset_goat_id = itemView.findViewById(R.id.tvset_goat_id);
            tvset_stock = itemView.findViewById(R.id.tvset_stock);
            tvset_unit= itemView.findViewById(R.id.tvset_unit);
            tvset_expirydate= itemView.findViewById(R.id.tvset_expirydate);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dodashboard_ps_list_adapter, parent, false);
        dataprovider = new DataProvider(context);
        validate = new Validate(context);

        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        // Read at holder creation, not at bind, so a language change shows only after a new holder
        // is created.
        iLanguage = sharedPreferences.getInt("LanguageID", 0);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Any language value other than 1 or 2 leaves the name view as it was.
        if (iLanguage == 1) {
            holder.tvset_goat_id.setText(data.get(position).get("Name"));
        } else if (iLanguage == 2) {
            holder.tvset_goat_id.setText(data.get(position).get("Name_Lang"));
        }

        // Each key is a fixed prefix joined to the PSCode, so a PSCode of 7 gives
        // ProjectContriPS7, CommunityContriPS7 and TotalEarningsPS7; the three integer results
        // fill the stock, unit and expiry-date views in that order.
        holder.tvset_stock.setText(String.valueOf(Validate.RetriveSharepreferenceInt("ProjectContriPS"+data.get(position).get("PSCode"))));
        holder.tvset_unit.setText(String.valueOf(Validate.RetriveSharepreferenceInt("CommunityContriPS"+data.get(position).get("PSCode"))));
        holder.tvset_expirydate.setText(String.valueOf(Validate.RetriveSharepreferenceInt("TotalEarningsPS"+data.get(position).get("PSCode"))));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
