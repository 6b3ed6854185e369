/*
 * Lists PS records as cards showing name, husband's name and PS code. A tap stores the chosen
 * record in the shared preferences file and moves to LocationActivity. onCreateViewHolder creates
 * the DataProvider, preferences and Validate objects each time it inflates a row, and
 * onBindViewHolder and the click handler rely on them being set. On a tap, a fixed set of integer
 * flags is reset to 0 and PSTrackers is set to 1, after the record's fields are committed.
 */
package com.zenmevia.akf.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.LocationActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PashuSakhiRVAdapter extends RecyclerView.Adapter<PashuSakhiRVAdapter.MyViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> data;
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    Validate validate;
    int iLanguageID;
    SharedPreferences.Editor editor;

    public PashuSakhiRVAdapter(Context ctx, ArrayList<HashMap<String, String>> data) {
        context = ctx;
        this.data=data;
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pashusakhi_rv_adapter, parent, false);
        dataprovider = new DataProvider(context);
        // AKFSharedPreference is the same preferences file the quiz adapters use, so keys written
        // here are visible to them and other screens.
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The holder is marked non-recyclable, so each bound row keeps its own views instead of
        // being rebound for another position.
        holder.setIsRecyclable(false);
        // The language is read on every bind. A value of 1 shows the Name and HName columns and 2
        // shows the _Lang columns. Any other value, including the default 0, leaves the two name
        // views unset.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        if (iLanguageID == 1) {
            holder.tvset_pashusakhi_name.setText(data.get(position).get("Name"));
            holder.tvset_husband_name.setText(data.get(position).get("HName"));
        }
        else if (iLanguageID == 2) {
            holder.tvset_pashusakhi_name.setText(data.get(position).get("Name_Lang"));
            holder.tvset_husband_name.setText(data.get(position).get("HName_Lang"));
        }
        holder.tvset_ps_code.setText(data.get(position).get("PSCode"));
        // The listener captures the bind-time position, so a tap saves the record at that index of
        // data.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                // Both the plain and the _Lang names are stored, whatever the current language.
                editor.putString("PSName", data.get(position).get("Name"));
                editor.putString("PSHName", data.get(position).get("HName"));
                editor.putString("PSNameLang", data.get(position).get("Name_Lang"));
                editor.putString("PSHNameLang", data.get(position).get("HName_Lang"));
                editor.putString("PSCode", data.get(position).get("PSCode"));
                editor.putString("DOJ",data.get(position).get("DOJ"));
                // Total_HH_Surveyed_PS comes as a string and is converted to an int by
                // Validate.returnIntegerValue before it is stored.
                editor.putInt("Total_HH_Surveyed_PS", Validate.returnIntegerValue(data.get(position).get("Total_HH_Surveyed_PS")));

                // commit writes synchronously, so the record is on disk before the flags below are
                // saved and the next activity starts.
                editor.commit();
                // Each flag here is reset to 0 for the newly chosen record; only PSTrackers is set
                // to 1.
                validate.SaveSharepreferenceInt("DOFlagSynch", 0);
                validate.SaveSharepreferenceInt("DOFlagWT", 0);
                validate.SaveSharepreferenceInt("DOFlagGM", 0);
                validate.SaveSharepreferenceInt("DOFlagIP", 0);
                validate.SaveSharepreferenceInt("DOFlagSI", 0);
                validate.SaveSharepreferenceInt("DOFlagWGRG", 0);
                validate.SaveSharepreferenceInt("DOFlagGoatShed", 0);
                validate.SaveSharepreferenceInt("DOFlagAzolla", 0);
                validate.SaveSharepreferenceInt("DOFlagKGLG", 0);
                validate.SaveSharepreferenceInt("CurrentPass",0);
                validate.SaveSharepreferenceInt("MaxPasscount",0);
                validate.SaveSharepreferenceInt("DOLocation",0);
                validate.SaveSharepreferenceInt("PSTrackers",1);

                // The context is cast to Activity, so the adapter must be built with an Activity
                // context. The current screen is finished before LocationActivity starts.
                Intent l = new Intent(context, LocationActivity.class);
                ((Activity) context).finish();
                context.startActivity(l);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Labels (tv_*) and value views (tvset_*) are both looked up, but binding writes only the
     * name, husband name and code values; the village views keep what the layout gives them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvset_pashusakhi_name, tvset_husband_name, tvset_village, tvset_ps_code;
        TextView tv_pashusakhi_name, tv_husband_name, tv_ps_code, tv_village;
        CardView card_view;

        public MyViewHolder(View v) {
            super(v);
            card_view = v.findViewById(R.id.card_view);
            tv_pashusakhi_name = v.findViewById(R.id.tv_pashusakhi_name);
            tvset_pashusakhi_name = v.findViewById(R.id.tvset_pashusakhi_name);
            tv_husband_name = v.findViewById(R.id.tv_husband_name);
            tvset_husband_name = v.findViewById(R.id.tvset_husband_name);
            tv_ps_code = v.findViewById(R.id.tv_ps_code);
            tvset_ps_code = v.findViewById(R.id.tvset_ps_code);
            tv_village = v.findViewById(R.id.tv_village);
            tvset_village = v.findViewById(R.id.tvset_village);
        }
    }
}
