/*
 * Lists medicine stock rows built from string maps. Each row shows the name and unit in the
 * language given by the stored LanguageID, the current stock, the converted expiry date and an
 * expiry marker. onCreateViewHolder loads the preferences and the LanguageID that onBindViewHolder
 * later reads. The marker appears only when the expiry value minus today's value from Validate
 * falls strictly between 0 and 11.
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

public class PSDashboardMedicineAdapter extends RecyclerView.Adapter<PSDashboardMedicineAdapter.MyViewHolder> {

    Context context;
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    int iLanguage = 0;
    ArrayList<HashMap<String, String>> data;
    private boolean isSelected;

    public PSDashboardMedicineAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
        setHasStableIds(true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.psdashboard_med_adapter, parent, false);
        dataprovider = new DataProvider(context);
        validate = new Validate(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        iLanguage = sharedPreferences.getInt("LanguageID", 0);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // LanguageID 1 reads MedicineName and Unit, and 2 reads MedicineNameLang and Unit_Lang.
        // Any other value, including the default 0, leaves both views as the layout or a previous
        // bind set them.
        if (iLanguage == 1) {
            holder.tvset_goat_id.setText(data.get(position).get("MedicineName"));

            holder.tvset_unit.setText(data.get(position).get("Unit"));
        } else if (iLanguage == 2) {
            holder.tvset_goat_id.setText(data.get(position).get("MedicineNameLang"));

            holder.tvset_unit.setText(data.get(position).get("Unit_Lang"));
        }

        long d1 = Validate.Daybetween(Validate.getDate());
        // Long.valueOf throws NumberFormatException if ExpiryDate is missing or is not a whole
        // number.
        long d2 = Long.valueOf(data.get(position).get("ExpiryDate"));
        long days = d2 - d1;
        // With today at 100 and ExpiryDate at 105 the gap is 5, so the marker shows; a gap of 11
        // or more, of 0, or a negative gap hides it.
        if (days < 11 && days > 0) {
            holder.expiry_indicator.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so the row layout stays the same whether or not
            // the marker shows.
            holder.expiry_indicator.setVisibility(View.INVISIBLE);
        }

        holder.tvset_stock.setText(data.get(position).get("CurrentStock"));
        holder.tvset_expirydate.setText(Validate.convertDate(Validate.returnIntegerValue(data.get(position).get("ExpiryDate"))));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position. For any other position it creates a new holder, which re-reads LanguageID.
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvset_goat_id, tvset_expirydate;
        TextView tvset_stock, tvset_unit;
        TextView expiry_indicator;
        CardView card_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tvset_goat_id = itemView.findViewById(R.id.tvset_goat_id);
            tvset_stock = itemView.findViewById(R.id.tvset_stock);
            tvset_unit = itemView.findViewById(R.id.tvset_unit);
            tvset_expirydate = itemView.findViewById(R.id.tvset_expirydate);
            expiry_indicator = itemView.findViewById(R.id.expiry_indicator);

        }

    }
}
