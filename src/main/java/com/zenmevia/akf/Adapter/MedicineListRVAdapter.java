/*
 * Shows a tappable list of medicines, one map of column name to value per row, and reports the
 * tapped medicine to the hosting MedicineDemandMultiRVActivity. onCreateViewHolder inflates each
 * row and loads the shared preferences and the language setting. onBindViewHolder uses that
 * setting to choose which name column to show. A tap highlights the row, saves the chosen ID to
 * shared preferences, refreshes the list and then asks the activity to show that medicine and its
 * initial stock, so the context passed in must be that activity.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.MedicineDemandMultiRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MedicineListRVAdapter extends RecyclerView.Adapter<MedicineListRVAdapter.MyViewHolder> {
    /**
     * One map per row; the keys read here are MedicineName, MedicineNameLang and ID.
     */
    ArrayList<HashMap<String,String>> data;
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    int iLanguage=0;

    /**
     * Adapter position of the last tapped row, -1 until the first tap.
     */
    private int selectedPosition = -1;
    Context context;
    public MedicineListRVAdapter(Context context, ArrayList<HashMap<String,String>> data) {

        this.context = context;
        this.data = data;
        // getItemId returns the position, so a row's stable ID is its index and shifts if rows
        // before it are inserted or removed.
        setHasStableIds(true);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvset_goat_id;
        CardView card_view;
        LinearLayout licard;
        public MyViewHolder(View itemView) {
            super(itemView);
            card_view=itemView.findViewById(R.id.card_view);
            tvset_goat_id = itemView.findViewById(R.id.tvset_goat_id);
            licard=itemView.findViewById(R.id.licard);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_medicine_list_rvadapter, parent, false);
        // Preferences and language are read again each time a holder is made; since every position
        // has its own view type, each row gets its own holder, so this runs as each row first
        // appears.
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        iLanguage = sharedPreferences.getInt("LanguageID",0);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Language 1 shows MedicineName and 2 shows MedicineNameLang; any other value, including
        // the default 0, leaves the text as inflated.
        if(iLanguage==1){
            holder.tvset_goat_id.setText(  data.get(position).get("MedicineName"));
        }
        else if (iLanguage==2)
        {
            holder.tvset_goat_id.setText(  data.get(position).get("MedicineNameLang"));
        }


        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MedicineDemandMultiRVActivity)context).setbackground(data.size()+2);

                // The holder's current position is stored and compared with the position it was
                // bound at; the highlight is applied only when they match.
                selectedPosition=(holder.getAdapterPosition());
                if (position == selectedPosition)
                {

                    holder.licard.setBackgroundColor(context.getResources().getColor(R.color.coloBrown));
                    holder.tvset_goat_id.setTextColor(context.getResources().getColor(R.color.White));
                }

                notifyDataSetChanged();

                // commit writes synchronously, so the ID, an emptied MDGUID and ISClicked=1 are
                // saved before the activity callbacks below run; sharedPreferences is set in
                // onCreateViewHolder, which always runs before a holder can be clicked.
                editor=  sharedPreferences.edit();

                editor.putInt("MedicineID",Validate.returnIntegerValue(data.get(position).get("ID")));
                editor.putString("MDGUID", "");
                editor.putInt("ISClicked", 1);
                editor.commit();

                ((MedicineDemandMultiRVActivity)context).showDatamedicine(Validate.returnIntegerValue(data.get(position).get("ID")));
                ((MedicineDemandMultiRVActivity)context).fillinitialstock();
            }
        });

    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public  boolean isSelected(){
        return isSelected;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Each position is its own view type, so RecyclerView does not hand one row's holder to
        // another position.
        return position;

    }

    private boolean isSelected;
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Each loop pass overwrites the colours, so the last index decides them: brown card with white
     * text when selectedPosition is data.size()-1, white card with brown text otherwise; an empty
     * list leaves the holder unchanged.
     */
    public void SetBG(MyViewHolder holder)
    {
        for (int i=0;i<data.size();i++)
        {
            if (i== selectedPosition) {

                        holder.card_view .setCardBackgroundColor(context.getResources().getColor(R.color.coloBrown));
                        holder.tvset_goat_id.setTextColor(context.getResources().getColor(R.color.White));
            }
            else   {

                holder.card_view .setCardBackgroundColor(context.getResources().getColor(R.color.White));
                holder.tvset_goat_id.setTextColor(context.getResources().getColor(R.color.coloBrown));
            }

        }
    }

}
