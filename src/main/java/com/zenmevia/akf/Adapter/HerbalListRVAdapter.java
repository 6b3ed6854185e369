/*
 * Lists herbal medicines in a RecyclerView, labelling each row with MedicineName for language 1 or
 * MedicineNameLang for language 2. Tapping a row calls the hosting HerbalMedicineActivity's
 * setbackground for that position, rebinds all rows, and saves the medicine ID, an empty HMGUID
 * and ISClicked 1 in shared preferences. It then calls showDatamedicine, so the context must be a
 * HerbalMedicineActivity.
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

import com.zenmevia.akf.Activity.HerbalMedicineActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HerbalListRVAdapter extends RecyclerView.Adapter<HerbalListRVAdapter.MyViewHolder> {

    Context context;
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Set only when a holder is created, so binds use the language read at the most recent holder
     * creation.
     */
    int iLanguage = 0;
    private boolean isSelected;
    ArrayList<HashMap<String, String>> data;

    public HerbalListRVAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
        // Stable ids are the row positions, as returned by getItemId.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_herbal_list_rvadapter, parent, false);
        // The DataProvider is recreated with every holder, although no shown method uses it.
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        iLanguage = sharedPreferences.getInt("LanguageID", 0);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        if (iLanguage == 1) {
            holder.tvset_goat_id.setText(data.get(position).get("MedicineName"));
        } else if (iLanguage == 2) {
            holder.tvset_goat_id.setText(data.get(position).get("MedicineNameLang"));
        }

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HerbalMedicineActivity) context).setbackground(position);
                // Rebinds every row right after the activity's setbackground call, so each row
                // redraws against the activity's updated state.
                notifyDataSetChanged();
                editor = sharedPreferences.edit();
                editor.putInt("MedicineID", Validate.returnIntegerValue(data.get(position).get("ID")));
                editor.putString("HMGUID", "");
                editor.putInt("ISClicked", 1);
                // The preferences are committed synchronously, so the new MedicineID is stored
                // before showDatamedicine runs.
                editor.commit();
                ((HerbalMedicineActivity) context).showDatamedicine();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    /**
     * Looks up the card and the name label once per row view, so binding does not search the view
     * tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView card_view;
        TextView tvset_goat_id;

        public MyViewHolder(View v) {
            super(v);
            card_view = v.findViewById(R.id.card_view);
            tvset_goat_id = v.findViewById(R.id.tvset_goat_id);
        }
    }
}
