/*
 * Shows paged month and year training entries on top of FooterLoaderAdapter, which holds the rows
 * in mData and calls the getYourItemViewHolder and bindYourViewHolder hooks. Creating an item
 * holder sets up the shared preferences that binding later reads. Tapping a card stores its Month,
 * Year and WGRGTGUID, finishes the current activity and opens WGRGTrainingActivity. Delete is
 * hidden for uploaded entries; for the rest it builds a soft-delete statement scoped by the PSCode
 * and WGRGGUID in the preferences and hands it to Validate.CustomAlertDelete.
 */
package com.zenmevia.akf.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.Activity.WGRGTrainingActivity;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

import static com.zenmevia.akf.Activity.Validate.returnIntegerValue;

public class WGRGTrainingRVAdapter extends FooterLoaderAdapter<HashMap<String, String>> {


    ArrayList<HashMap<String, String>> data;
    Context context;
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    int iLanguageID = 0;

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wgrg_training_rv_adapter, parent, false);
        dataprovider = new DataProvider(context);
        // Preferences are set up only when an item holder is created; bindYourViewHolder relies on
        // that having happened first.
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);

        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvset_month, tv_month, tv_year, tvset_year;
        CardView card_view;
        ImageView btndelete;

        public MyViewHolder(View view) {
            super(view);
            btndelete = view.findViewById(R.id.btndelete);
            tv_month = view.findViewById(R.id.tv_month);
            tvset_month = view.findViewById(R.id.tvset_month);
            tv_year = view.findViewById(R.id.tv_year);
            tvset_year = view.findViewById(R.id.tvset_year);
            card_view = view.findViewById(R.id.card_view);
        }
    }

    /**
     * Unlike the other list adapters, no list is passed in; rows are read from the base class's
     * mData.
     */
    public WGRGTrainingRVAdapter(Context context) {
        super(context);
        this.context = context;
        setHasStableIds(true);

    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only this adapter's own item holders are filled; any other holder type from the base
        // adapter is left as it is.
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Because holders are never reused, state set on one row, such as the hidden delete
            // button, cannot carry over to another row.
            myViewHolder.setIsRecyclable(false);

            iLanguageID = sharedPreferences.getInt("LanguageID", 0);

            // Month is stored as a numeric string; for "4", returnIntegerValue gives 4, which is
            // passed to Validate.ReturnMonthName for the label.
            int monthno = returnIntegerValue(mData.get(position).get("Month"));
            myViewHolder.tvset_month.setText(Validate.ReturnMonthName(monthno));
            myViewHolder.tvset_year.setText(String.valueOf(mData.get(position).get("Year")));

            myViewHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor = sharedPreferences.edit();
                    // Month and Year are stored as ints and WGRGTGUID as a string, so any reader
                    // must use the matching getInt and getString calls.
                    editor.putInt("Month", (returnIntegerValue(mData.get(position).get("Month"))));
                    editor.putInt("Year", (returnIntegerValue(mData.get(position).get("Year"))));
                    editor.putString("WGRGTGUID", mData.get(position).get("WGRGTGUID"));
                    editor.commit();
                    // The context is cast to Activity and finished before the new screen starts,
                    // so the list is taken off the back stack.
                    Intent i1 = new Intent(context, WGRGTrainingActivity.class);
                    ((Activity) context).finish();
                    context.startActivity(i1);
                }
            });

            int StrIsUploaded = returnIntegerValue(mData.get(position).get("IsUploaded"));
            // INVISIBLE hides the button but keeps its space in the layout, so uploaded and
            // pending rows line up the same way.
            if (StrIsUploaded == 1) {
                myViewHolder.btndelete.setVisibility(View.INVISIBLE);
            }

            myViewHolder.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int Month = returnIntegerValue(mData.get(position).get("Month"));
                    int Year = returnIntegerValue(mData.get(position).get("Year"));

                    // The update matches every entry for the stored PSCode and WGRGGUID in that
                    // month and year, not only the tapped row's WGRGTGUID.
                    String str = "update tbl_tracker_wgrgtraining set IsDeleted=1 where PSCode='" + sharedPreferences.getString("PSCode", "") + "' and WGRGGUID='"+ sharedPreferences.getString("WGRGGUID","")+"' and Month=" + Month + " and Year=" + Year;
                    Validate.CustomAlertDelete(context, str, context.getResources().getString(R.string.deleterecord));
                }
            });
        }
    }

    @Override
    public long getYourItemId(int position) {
        // Ids follow the position, so they stay the same only as long as the order of rows does.
        return position;
    }
}
