/*
 * Binds a list of herbal medicine rows to cards, each showing the medicine name and unit as a
 * label and the row's ID in an edit field. The adapter keeps the list it was given and reads rows
 * by position. The stored language setting is read on each bind and picks which name column is
 * shown. The expense and income fields are looked up in each holder but not filled here.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpenseAndIncomeHerbalMedicineAdapter extends RecyclerView.Adapter<ExpenseAndIncomeHerbalMedicineAdapter.MyViewHolder> {
    ArrayList<HashMap<String, String>> data;
    Context context;
    DataProvider dataprovider;
    Validate validate;
    int iLanguageID = 0;

    public ExpenseAndIncomeHerbalMedicineAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A new DataProvider and Validate replace the previous ones each time a holder is created;
        // binding itself reads the language through the static Validate method.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_expandincome_herbalmedicine_adapter, parent, false);
        dataprovider = new DataProvider(context);
        validate = new Validate(context);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        iLanguageID = Validate.RetriveSharepreferenceInt("LanguageID");
        // Language 1 uses MedicineName and any other value uses MedicineNameLang; for example
        // MedicineName "Neem" with Unit "kg" shows "Neem(kg)".
        if (iLanguageID == 1) {
            holder.tv_expandamountnameHerbal.setText(data.get(position).get("MedicineName") + "(" + data.get(position).get("Unit") + ")");
        } else {
            holder.tv_expandamountnameHerbal.setText(data.get(position).get("MedicineNameLang") + "(" + data.get(position).get("Unit") + ")");

        }
        holder.et_valueOFExpandAmtHerbal.setText(data.get(position).get("ID"));
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it only identifies a row while no rows are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every row its own type, so RecyclerView
        // never reuses one row's holder for another position.
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_expandamountnameHerbal;
        EditText et_expensesHerbal, et_incomeHerbal, et_valueOFExpandAmtHerbal;
        CardView card_viewHerbal;


        public MyViewHolder(View itemView) {
            super(itemView);
            card_viewHerbal = itemView.findViewById(R.id.card_viewHerbal);
            tv_expandamountnameHerbal = itemView.findViewById(R.id.tv_expandamountnameHerbal);
            et_expensesHerbal = itemView.findViewById(R.id.et_expensesHerbal);
            et_incomeHerbal = itemView.findViewById(R.id.et_incomeHerbal);
            et_valueOFExpandAmtHerbal = itemView.findViewById(R.id.et_valueOFExpandAmtHerbal);
        }
    }
}
