/*
 * Binds notification records, each a string map, into card rows. The FooterLoaderAdapter base
 * holds the list in mData, and this class fills in its hooks getYourItemViewHolder,
 * bindYourViewHolder and getYourItemId. Creating a holder also sets up the shared DataProvider,
 * preferences and Validate fields that binding then reads, so a holder must exist before any bind.
 * Each row shows the title, the description and the converted created_on value, and picks an icon
 * from notification_type.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class NotificationAdapter extends FooterLoaderAdapter<HashMap<String,String>> {
    Context context;
    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    int iLanguage = 0;

    /**
     * Stable ids are switched on here, and getYourItemId supplies the position as the id.
     */
    public NotificationAdapter(Context context) {
        super(context);
        this.context = context;
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup viewGroup) {
        View cell = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_list_adapter, viewGroup, false);
        // These shared fields are rebuilt each time a holder is created; each new instance
        // replaces the last one, and all holders read whichever is current.
        dataProvider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new MyViewHolder(cell);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            // The language id is re-read on every bind, giving 0 when the key is missing.
            iLanguage = sharedPreferences.getInt("LanguageID", 0);
            // Validate.returnIntegerValue turns notification_type into an int before it is matched
            // against the chain below.
            int nType = Validate.returnIntegerValue(mData.get(position).get("notification_type"));
            holder.tvTitle.setText(mData.get(position).get("title"));
            holder.tvDescription.setText(mData.get(position).get("description"));
            holder.tvDate.setText(Validate.convertDate(Validate.returnIntegerValue(mData.get(position).get("created_on"))));

            // Types 1 through 12 each map to their own drawable; any other value, such as 0 or 13,
            // falls through to the green notification icon.
            if (nType ==1){
                holder.ivNotification.setImageResource(R.drawable.reports);
            }
            else if (nType ==2){
                holder.ivNotification.setImageResource(R.drawable.result);
            }
            else if (nType ==3){
                holder.ivNotification.setImageResource(R.drawable.evalution);
            }
            else if (nType ==4){
                holder.ivNotification.setImageResource(R.drawable.case_studies);
            }
            else if (nType ==5){
                holder.ivNotification.setImageResource(R.drawable.training_documents);
            }
            else if (nType ==6){
                holder.ivNotification.setImageResource(R.drawable.pashusakhi_report);
            }
            else if (nType ==7){
                holder.ivNotification.setImageResource(R.drawable.hyperlink);
            }
            else if (nType ==8){
                holder.ivNotification.setImageResource(R.drawable.deworming_n);
            }
            else if (nType ==9){
                holder.ivNotification.setImageResource(R.drawable.vaccination);
            }
            else if (nType ==10){
                holder.ivNotification.setImageResource(R.drawable.deworming_stock);
            }
            else if (nType ==11){
                holder.ivNotification.setImageResource(R.drawable.vaccination_stock);
            }
            else if (nType ==12){
                holder.ivNotification.setImageResource(R.drawable.medicine_stock);
            }
            else {
                holder.ivNotification.setImageResource(R.drawable.notification_green);
            }


            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }


    @Override
    public long getYourItemId(int position) {
        // Ids match positions, so an item's id changes whenever earlier items are inserted or
        // removed.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDate, tvDescription;
        CardView card_view;
        ImageView ivNotification;
        /**
         * Views are looked up once per holder and kept for reuse across binds.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvDate = itemView.findViewById(R.id.tvDate);
            card_view = itemView.findViewById(R.id.card_view);
            ivNotification = itemView.findViewById(R.id.ivNotification);
        }

    }
}
