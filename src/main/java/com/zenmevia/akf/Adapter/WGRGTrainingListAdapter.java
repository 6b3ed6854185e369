/*
 * Shows one card per group from a list of string maps, with a name that depends on the language,
 * the formation date, the monthly meeting date and the member count. onCreateViewHolder sets up
 * the shared "AKFSharedPreference" preferences and the helper objects, which are held in fields;
 * onBindViewHolder then reads the language from them on every bind. Tapping a card writes that
 * group's WGRGGUID and MonthlyMeetingDate into the preferences and then opens
 * WGRGTrainingRVActivity.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.Activity.WGRGTrainingRVActivity;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

import static com.zenmevia.akf.Activity.Validate.returnIntegerValue;

public class WGRGTrainingListAdapter extends RecyclerView.Adapter<WGRGTrainingListAdapter.MyViewHolder>{

    /**
     * Each map is one row, keyed by column name (WGRGName, WGRGNameLang, WGRGCode, Formationdate,
     * MonthlyMeetingDate, InitialNumMembers, WGRGGUID); the caller's list is kept by reference,
     * not copied.
     */
    ArrayList<HashMap<String, String>> data;
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    DataProvider dataprovider;
    private boolean isSelected;
    int iLanguage=0;
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvset_name,tvset_creationdate,tvset_meetingdate,tvset_number_of_members;
        ImageView btndelete;
        CardView card_view;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvset_name=itemView.findViewById(R.id.tvset_name);

            tvset_meetingdate=itemView.findViewById(R.id.tvset_meetingdate);
            tvset_creationdate = itemView.findViewById(R.id.tvset_creationdate);
            tvset_number_of_members = itemView.findViewById(R.id.tvset_number_of_members);
            card_view = itemView.findViewById(R.id.card_view);
            btndelete=itemView.findViewById(R.id.btndelete);
        }
    }

    public WGRGTrainingListAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
        // Stable ids here come from getItemId, which returns the position, so an id belongs to a
        // slot in the list and not to a group.
        setHasStableIds(true);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wgrgtraininglist_adapter, parent, false);
        dataprovider=new DataProvider(context);
        // The preferences are set up here rather than in the constructor; bind relies on this,
        // which holds because RecyclerView creates a holder before binding it.
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate=new Validate(context);
        this.iLanguage = sharedPreferences.getInt("LanguageID",0);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Holders are never recycled, and getItemViewType gives every position its own type, so
        // each row keeps its own view and listener.
        holder.setIsRecyclable(false);
        // The language is read again on each bind, so a changed LanguageID shows the next time a
        // row is bound.
        iLanguage = sharedPreferences.getInt("LanguageID", 0);


        // LanguageID 1 shows WGRGName and 2 shows WGRGNameLang, for example "Alpha (A1)" for code
        // "A1"; any other value, including the default 0, leaves the layout's own text.
        if(iLanguage==1)
        {
            holder.tvset_name.setText(data.get(position).get("WGRGName")+" ("+data.get(position).get("WGRGCode")+")");
        }
        else if(iLanguage==2)
        {
            holder.tvset_name.setText(data.get(position).get("WGRGNameLang")+" ("+data.get(position).get("WGRGCode")+")");
        }


        // Formationdate is kept as a numeric string; it is turned into an int and then formatted
        // by Validate.convertDate.
        holder.tvset_creationdate.setText(Validate.convertDate(returnIntegerValue(data.get(position).get("Formationdate"))));
        holder.tvset_meetingdate.setText(data.get(position).get("MonthlyMeetingDate"));
        holder.tvset_number_of_members.setText(data.get(position).get("InitialNumMembers"));


        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit() writes the values synchronously, so they are already stored when the
                // next activity starts.
                editor = sharedPreferences.edit();
                editor.putString("WGRGGUID", data.get(position).get("WGRGGUID"));
                editor.putString("MonthlyMeetingDate", data.get(position).get("MonthlyMeetingDate"));
                editor.commit();
                Intent intent = new Intent(context, WGRGTrainingRVActivity.class);
                context.startActivity(intent);
            }
        });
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
        return position;
    }

}
