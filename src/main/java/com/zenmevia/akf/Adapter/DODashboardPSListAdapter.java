/*
 * Lists row maps in RecyclerView cards as a numbered list, each showing a position number with the
 * name in the chosen language and three stored text values fetched through
 * Validate.RetriveSharepreferenceString under keys built from the row's PSCode. onCreateViewHolder
 * inflates dodashboard_ps_list_adapter and refreshes the LanguageID field from
 * AKFSharedPreference, which onBindViewHolder then reads for every row. Item ids and view types
 * equal the position.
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

public class DODashboardPSListAdapter extends RecyclerView.Adapter<DODashboardPSListAdapter.MyViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> data;
    private boolean isSelected;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    DataProvider dataprovider;
    /**
     * Set from LanguageID each time a holder is created; values other than 1 and 2 leave the name
     * view unset.
     */
    int iLanguage = 0;
    Validate validate;

    public DODashboardPSListAdapter(Context context, ArrayList<HashMap<String, String>> data) {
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
        iLanguage = sharedPreferences.getInt("LanguageID", 0);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        if (iLanguage == 1) {
            // The label is one-based, so position 2 with Name "Asha" shows " 3. Asha".
            holder.tvset_goat_id.setText(" "+ (position + 1) +". "+data.get(position).get("Name"));
        } else if (iLanguage == 2) {
            holder.tvset_goat_id.setText(" "+ (position + 1) +". "+data.get(position).get("Name_Lang"));
        }

        // Keys are the prefix plus PSCode, e.g. PSCode 7 gives ProjectContriPS7; String.valueOf
        // turns a null result into the text "null".
        holder.tvset_stock.setText(String.valueOf(Validate.RetriveSharepreferenceString("ProjectContriPS"+data.get(position).get("PSCode"))));
        holder.tvset_unit.setText(String.valueOf(Validate.RetriveSharepreferenceString("CommunityContriPS"+data.get(position).get("PSCode"))));
        holder.tvset_expirydate.setText(String.valueOf(Validate.RetriveSharepreferenceString("TotalEarningsPS"+data.get(position).get("PSCode"))));
    }

    @Override
    public long getItemId(int position) {
        // Stable ids equal positions, so an id follows a slot in the list, not the row's content.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means holders are only reused for the row at the same
        // position.
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
