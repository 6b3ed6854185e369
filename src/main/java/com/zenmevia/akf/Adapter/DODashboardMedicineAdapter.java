/*
 * Lists medicines with their stock, unit and expiry date, showing an expiry marker on rows whose
 * ExpiryDate lies 1 to 10 days after today. Each row is a map in data. Name and unit come from the
 * language columns chosen by the LanguageID preference, which is read once when a holder is
 * created.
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

import java.util.ArrayList;
import java.util.HashMap;

public class DODashboardMedicineAdapter extends RecyclerView.Adapter<DODashboardMedicineAdapter.MyViewHolder> {
	
	ArrayList<HashMap<String,String>> data;
	Context context;
	DataProvider dataprovider;
	Validate validate;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	private boolean isSelected = false;
	/**
	 * Read in onCreateViewHolder, so a LanguageID change shows only in holders created after it.
	 */
	int iLanguage = 0;
	
	public DODashboardMedicineAdapter(Context context, ArrayList<HashMap<String, String>> data) {
		
		this.context = context;
		this.data = data;
		setHasStableIds(true);
	}
	
	
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.dodashboard_medicine_adapter, parent, false);
		dataprovider = new DataProvider(context);
		validate = new Validate(context);
		sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
		iLanguage = sharedPreferences.getInt("LanguageID", 0);
		MyViewHolder vh = new MyViewHolder(v);
		return vh;
	}
	
	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		
		// Only values 1 and 2 set the name and unit; any other LanguageID leaves them unset.
		if(iLanguage==1)
		{
			holder.tvset_goat_id.setText(data.get(position).get("MedicineName"));
			holder.tvset_unit.setText(data.get(position).get("Unit"));
		}
		else if(iLanguage==2)
		{
			holder.tvset_goat_id.setText(data.get(position).get("MedicineNameLang"));
			holder.tvset_unit.setText(data.get(position).get("Unit_Lang"));
		}
		
		// Flag medicines expiring within the next 10 days
		long currDate = Validate.Daybetween(Validate.getDate());
		// ExpiryDate must be a numeric string; Long.valueOf throws on null or non-numeric text.
		long ExpDate = Long.valueOf(data.get(position).get("ExpiryDate"));
		long diff = ExpDate-currDate;
		// A difference of 1–10 shows the marker, so 7 shows it while 0, 11 or a negative value
		// hides it. INVISIBLE keeps the marker's space, so the row layout does not shift.
		if (diff < 11 && diff > 0) {
			holder.expiry_indicator.setVisibility(View.VISIBLE);
		}
		else{
			holder.expiry_indicator.setVisibility(View.INVISIBLE);
		}
		holder.tvset_stock.setText(data.get(position).get("CurrentStock"));
		// The same ExpiryDate string is parsed again, this time through returnIntegerValue, and
		// formatted by convertDate for display.
		holder.tvset_expirydate.setText(Validate.convertDate(Validate.returnIntegerValue(data.get(position).get("ExpiryDate"))));
	}
	
	@Override
	public int getItemCount() {
		return data.size();
	}
	
	@Override
	public long getItemId(int position) {
		// The position serves as the id, and getItemViewType also returns it, so every row is its
		// own view type.
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		return position;
	}
	
	public class MyViewHolder extends RecyclerView.ViewHolder {
		CardView card_view;
		TextView tvset_goat_id;
		TextView tvset_stock;
		TextView tvset_unit;
		TextView tvset_expirydate;
		TextView expiry_indicator;
		
		public MyViewHolder(View view) {
			super(view);
			card_view = view.findViewById(R.id.card_view);
			tvset_goat_id = view.findViewById(R.id.tvset_goat_id);
			tvset_stock = view.findViewById(R.id.tvset_stock);
			tvset_unit = view.findViewById(R.id.tvset_unit);
			tvset_expirydate = view.findViewById(R.id.tvset_expirydate);
			expiry_indicator = view.findViewById(R.id.expiry_indicator);
		}
	}
	
}
