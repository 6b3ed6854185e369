/*
 * Shows a plain numbered list of strings, one card per entry. onCreateViewHolder builds rows and
 * onBindViewHolder fills them from the list given to the constructor. The adapter keeps that list
 * by reference, so changes to it are shown after the next notify call.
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

public class MortalGoatsAdapter extends RecyclerView.Adapter<MortalGoatsAdapter.MyViewHolder> {
    /**
     * The empty list is only a starting value; the constructor replaces it with its argument.
     */
    ArrayList<String> data=new ArrayList<>();
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    Validate validate;
    SharedPreferences.Editor editor;
    int iLanguage = 0;
    private boolean isSelected;
    Context context;
    public MortalGoatsAdapter(Context context, ArrayList<String> data) {

        this.context = context;
        this.data = data;
        setHasStableIds(true);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvset_goat_id;
        CardView card_view;
        public MyViewHolder(View itemView) {
            super(itemView);
            card_view=itemView.findViewById(R.id.card_view);
            tvset_goat_id = itemView.findViewById(R.id.tvset_goat_id);
         }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mortalgoats_adapter, parent, false);
        dataprovider = new DataProvider(context);
        validate=new Validate(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        iLanguage = sharedPreferences.getInt("LanguageID",0);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Numbering starts at one: the string at position 2 is shown as " 3. " followed by the
        // string.
        holder.tvset_goat_id.setText(" " + (position + 1) + ". "+data.get(position));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The stable ID is the position, so an entry's ID changes if entries before it are added
        // or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Each position is its own view type, so holders are not shared between positions.
        return position;

    }


}
