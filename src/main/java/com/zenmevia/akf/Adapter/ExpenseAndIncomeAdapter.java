/*
 * Shows one card per map in data, using the entry's Value text as the card's label and putting its
 * ID into the et_valueOFExpandAmt edit field. Item ids and view types both equal the position.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpenseAndIncomeAdapter extends RecyclerView.Adapter<ExpenseAndIncomeAdapter.MyViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> data;
    DataProvider dataprovider;
    Validate validate;

    public ExpenseAndIncomeAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_expandamountname;
        EditText et_expenses,et_income,et_valueOFExpandAmt;

        CardView card_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tv_expandamountname = itemView.findViewById(R.id.tv_expandamountname);
            et_expenses = itemView.findViewById(R.id.et_expenses);
            et_income= itemView.findViewById(R.id.et_income);
            et_valueOFExpandAmt=itemView.findViewById(R.id.et_valueOFExpandAmt);
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_expandincome_adapter, parent, false);
        dataprovider = new DataProvider(context);
        validate = new Validate(context);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Both fields come straight from the row map; a missing key yields null, which leaves the
        // view empty rather than throwing.
        holder.tv_expandamountname.setText(data.get(position).get("Value"));
        holder.et_valueOFExpandAmt.setText(data.get(position).get("ID"));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they identify list slots rather than entries.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same row and its
        // edit fields are never handed to a different entry.
        return position;
    }
}
