/*
 * Shows expired medicine entries, one card each: the medicine name is looked up in mst_medicine
 * and the expiry date is formatted from its stored number. The caller's list is used directly for
 * the item count and for binding. onCreateViewHolder sets up the data provider and preferences,
 * and onBindViewHolder then uses them to pick the name column by LanguageID.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MedicineExpiredListAdapter extends RecyclerView.Adapter<MedicineExpiredListAdapter.MyViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> data;
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    int iLanguage = 0;

    public MedicineExpiredListAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
        setHasStableIds(true);
    }

    @Override
    public MedicineExpiredListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_medicine_expired_list_adapter, parent, false);
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        // LanguageID is read again on every bind, so the value taken here is replaced before it is
        // used.
        iLanguage = sharedPreferences.getInt("LanguageID", 0);
        final MedicineExpiredListAdapter.MyViewHolder myViewHolder = new MedicineExpiredListAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MedicineExpiredListAdapter.MyViewHolder holder, final int position) {
        String strQuery = "";
        String strmedicinename = "";
        iLanguage = sharedPreferences.getInt("LanguageID", 0);
        // LanguageID 1 selects MedicineName and 2 selects MedicineNameLang; only active medicines
        // (AKFActive=1) with the row's MedicineID match. Any other language value leaves strQuery
        // empty.
        if (iLanguage == 1) {
            strQuery = "select MedicineName from mst_medicine where ID='" + data.get(position).get("MedicineID") + "' and AKFActive=1";
        } else if (iLanguage == 2) {
            strQuery = "select MedicineNameLang from mst_medicine where ID='" + data.get(position).get("MedicineID") + "' and AKFActive=1";
        }
        strmedicinename = dataprovider.getRecord(strQuery);

        holder.tvset_name.setText(strmedicinename);
        // ExpiryDate must parse as an int; Integer.valueOf throws NumberFormatException for null,
        // empty or non-numeric text.
        holder.tvset_date.setText(Validate.convertDate(Integer.valueOf(data.get(position).get("ExpiryDate"))));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the stable id declared in the constructor.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView tvset_name, tvset_date;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvset_name = itemView.findViewById(R.id.tvset_name);
            tvset_date = itemView.findViewById(R.id.tvset_date);
            card_view = itemView.findViewById(R.id.card_view);
        }
    }
}
