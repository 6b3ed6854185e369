/*
 * Shows a numbered list of strings in card rows, one string per row. onCreateViewHolder also
 * prepares the DataProvider, Validate, preferences and LanguageID, while the displayed text comes
 * only from the list entry and its index.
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

public class PSLessIncomeAdapter extends RecyclerView.Adapter<PSLessIncomeAdapter.MyViewHolder> {

    Context context;
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    int iLanguage = 0;
    ArrayList<String> data = new ArrayList<>();

    private boolean isSelected;

    /**
     * The caller's list is kept by reference, so edits to it appear here after the caller notifies
     * the adapter.
     */
    public PSLessIncomeAdapter(Context context, ArrayList<String> data) {
        this.context = context;
        this.data = data;
        setHasStableIds(true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pslessincome_adapter, parent, false);
        dataprovider = new DataProvider(context);
        validate = new Validate(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        iLanguage = sharedPreferences.getInt("LanguageID", 0);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The number is position + 1, so position 2 holding xyz shows " 3. xyz"; string
        // concatenation turns a null entry into the word null.
        holder.tvset_goat_id.setText(" " + (position + 1) + ". " + data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Each id equals its position and shifts when earlier entries are added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type stops a holder built for one row from being
        // reused for another.
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvset_goat_id;
        CardView card_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tvset_goat_id = itemView.findViewById(R.id.tvset_goat_id);
        }

    }
}
