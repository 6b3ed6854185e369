/*
 * Lists entries from data as cards showing a name and code, and on tap stores the chosen entry's
 * DOName, DONameLang and DOCode in AKFSharedPreference before replacing the current screen with
 * PashuSakhiListRVActivity. The language is looked up through
 * Validate.RetriveSharepreferenceInt("LanguageID") at every bind. onCreateViewHolder sets up the
 * shared preferences that the click handler later edits, so the handler depends on at least one
 * holder having been created, which RecyclerView always does before binding.
 */
package com.zenmevia.akf.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.PashuSakhiListRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DORVAdapter extends RecyclerView.Adapter<DORVAdapter.MyViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> data;
    DataProvider dataprovider;
    Validate validate;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public DORVAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_do_name,tvset_do_name,tv_do_code,tvset_do_code;

        CardView card_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tv_do_name = itemView.findViewById(R.id.tv_do_name);
            tvset_do_name= itemView.findViewById(R.id.tvset_do_name);
            tv_do_code= itemView.findViewById(R.id.tv_do_code);
            tvset_do_code = itemView.findViewById(R.id.tvset_do_code);
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.do_rv_adapter, parent, false);
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", context.MODE_PRIVATE);
        validate = new Validate(context);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Language 1 shows DOName and 2 shows DONameLang; any other value leaves the name view
        // unchanged, while the code is always set.
        if(Validate.RetriveSharepreferenceInt("LanguageID")==1) {

            holder.tvset_do_name.setText(data.get(position).get("DOName"));
        } else if(Validate.RetriveSharepreferenceInt("LanguageID")==2){
            holder.tvset_do_name.setText(data.get(position).get("DONameLang"));
        }
        holder.tvset_do_code.setText(data.get(position).get("DOCode"));
        // The listener captures the position given at this bind, so the stored values belong to
        // the row shown when the card was bound.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("DOName", data.get(position).get("DOName"));
                editor.putString("DONameLang", data.get(position).get("DONameLang"));
                editor.putString("DOCode", data.get(position).get("DOCode"));


                // commit writes synchronously, so the three values are saved before the next
                // activity is started.
                editor.commit();
                Intent iCommunity = new Intent(context, PashuSakhiListRVActivity.class);
                ((Activity) context).finish();
                context.startActivity(iCommunity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
