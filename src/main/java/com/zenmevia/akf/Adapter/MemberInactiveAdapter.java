/*
 * Lists inactive members as numbered names, on top of FooterLoaderAdapter, which holds the row
 * list mData and calls the getYour and bindYour hooks below. getYourItemViewHolder inflates each
 * row and loads the helpers and the language setting from shared preferences. bindYourViewHolder
 * fills only holders of this class's own MyViewHolder type.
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

import java.util.HashMap;

public class MemberInactiveAdapter extends FooterLoaderAdapter<HashMap<String,String>> {
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    Validate validate;
    SharedPreferences.Editor editor;
    int iLanguage = 0;
    private boolean isSelected;
        Context context;
        public MemberInactiveAdapter(Context context) {
            super(context);
            this.context=context;

            // getYourItemId returns the position, so a row's stable ID is its index in mData.
            setHasStableIds(true);
        }


    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {

        View viewlevel = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_inactive_adapter, parent, false);
        dataprovider=new DataProvider(context);
        validate=new Validate(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        iLanguage = sharedPreferences.getInt("LanguageID",0);
        return new MyViewHolder(viewlevel);
   }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder mholder, final int position) {
        // Any other holder type passed in is left untouched.
        if (mholder instanceof MyViewHolder) {
            final MyViewHolder holder = (MyViewHolder) mholder;

            // Rows are numbered from one: position 0 shows " 1. " followed by the row's Name
            // value, and a row with no Name key shows the text null.
            holder.tvset_goat_id.setText(" " + (position + 1) + ". "+mData.get(position).get("Name"));
        }

    }

    @Override
    public long getYourItemId(int position) {

        return position;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Binding fills only tvset_goat_id; the other three text views are looked up but keep
         * their inflated content.
         */
        TextView tvset_goat_id,tvset_stock,tvset_expirydate,tvset_unit;
        CardView card_view;
            public MyViewHolder(View itemView) {
                super(itemView);
                card_view=itemView.findViewById(R.id.card_view);
                tvset_goat_id = itemView.findViewById(R.id.tvset_goat_id);
                tvset_stock = itemView.findViewById(R.id.tvset_stock);
                tvset_unit = itemView.findViewById(R.id.tvset_unit);
                tvset_expirydate= itemView.findViewById(R.id.tvset_expirydate);

            }
        }

}
