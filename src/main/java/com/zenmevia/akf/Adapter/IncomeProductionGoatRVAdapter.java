/*
 * Lists a member's goat sale entries from a list supplied by the caller, showing each entry's
 * TotalSaleAmtRs. Tapping a card stores the entry's goat, household, group and member keys in
 * shared preferences and asks the host TrackerIncomeProductionActivity to open its add-goat popup.
 * The delete button builds a delete statement for that entry's goat, member and period and hands
 * it to Validate.CustomAlertDelete. The preferences handle and DataProvider are created when a
 * holder is inflated, so the click handlers rely on that having happened.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.TrackerIncomeProductionActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class IncomeProductionGoatRVAdapter extends RecyclerView.Adapter<IncomeProductionGoatRVAdapter.MyViewHolder> {
    Context context;
    SharedPreferences.Editor editor;
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;

    public IncomeProductionGoatRVAdapter(Context c, ArrayList<HashMap<String, String>> data) {
        this.context = c;
        // The caller's list is kept by reference, so the item count and bound rows follow any
        // changes the caller makes to it.
        this.data = data;
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are stable only while the list order does not change.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses a
        // holder from one position for another.
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.incomeproductiongoat_rv_adapter, viewGroup, false);
        dataprovider = new DataProvider(context);
        // The preferences handle is created here, and the card listener below depends on it.
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tvset_input_cost.setText(data.get(position).get("TotalSaleAmtRs"));

        // The listener captures the bind-time position and reads that row's values when tapped.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("WGRGGoatGUID", data.get(position).get("WGRGGoatGUID"));
                editor.putString("HouseholdCode", data.get(position).get("HouseholdCode"));
                editor.putString("GRCode", data.get(position).get("GRCode"));
                editor.putString("MemberGUID", data.get(position).get("MemberGUID"));
                // commit() writes synchronously, so AddGoatPopUp can read these keys right away;
                // the cast requires the host to be TrackerIncomeProductionActivity.
                editor.commit();
                ((TrackerIncomeProductionActivity) context).AddGoatPopUp();
            }
        });
        holder.btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete is narrowed to the goat GUID, the member, and the numeric month and
                // year, with text values quoted by sqlText.
                String sql = "Delete from tbl_wgrggoats where WGRGGoatGUID=" + sqlText(data.get(position).get("WGRGGoatGUID")) + " and MemberGUID=" + sqlText(data.get(position).get("MemberGUID")) + " and Month=" + Validate.returnIntegerValue(data.get(position).get("Month")) + " and Year=" + Validate.returnIntegerValue(data.get(position).get("Year"));
                Validate.CustomAlertDelete(context, sql, context.getResources().getString(R.string.deleterecord));
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView tvset_input_cost;
        TextView tvset_price;
        TextView tvset_total;
        ImageView btndelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tvset_input_cost = itemView.findViewById(R.id.tvset_input_cost);
            tvset_price = itemView.findViewById(R.id.tvset_price);
            tvset_total = itemView.findViewById(R.id.tvset_total);
            btndelete = itemView.findViewById(R.id.btndelete);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private static String sqlText(String value) {
        // A null value becomes the quoted text 'null', and inner single quotes are doubled.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
