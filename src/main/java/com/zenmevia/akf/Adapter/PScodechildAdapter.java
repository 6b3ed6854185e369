/*
 * Shows, for each PS code in the list it is given, a card whose count views hold the current stock
 * of each type-3 medicine. getView inflates the row layout when no view can be recycled, then
 * looks up ten card views and twenty count views into the shared arrays. It then builds a SQL
 * query for that row's code and writes each returned CurrentStock into the count view of the same
 * index. The view arrays, the DataProvider and the query result are fields, so each call
 * overwrites what the last call left there.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PScodechildAdapter extends BaseAdapter {

	Context context;
	DataProvider dataProvider;
	ArrayList<HashMap<String, String>> pscodechilds = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> data=new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> data_med=new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> data_medicine;
	TextView tv_Count1, tv_Count2, tv_Count3, tv_Count4,tv_Count5,tv_Count6,tv_Count7,tv_Count8,tv_Count9,tv_Count10,tv_Count11,tv_Count12,tv_Count13,
			tv_Count14,tv_Count15,tv_Count16,tv_Count17,tv_Count18,tv_Count19,tv_Count20;

	/**
	 * The array is filled at construction from the still-null fields, so it holds only nulls until
	 * getView assigns each slot from the inflated layout.
	 */
	TextView  tv[]={tv_Count1, tv_Count2, tv_Count3, tv_Count4,tv_Count5,tv_Count6,tv_Count7,tv_Count8,tv_Count9,tv_Count10,tv_Count11,tv_Count12,tv_Count13,
			tv_Count14,tv_Count15,tv_Count16,tv_Count17,tv_Count18,tv_Count19,tv_Count20};
	CardView card_view1, card_view2, card_view3, card_view4, card_view5, card_view6, card_view7, card_view8, card_view9, card_view10;
	CardView cv[]= {card_view1, card_view2, card_view3, card_view4, card_view5, card_view6, card_view7, card_view8, card_view9, card_view10};

	int count=0;
	String sql="",sql_med="";



	/**
	 * The lists are kept as references, so the row count follows later changes to ps_code; the
	 * data_med parameter shadows the field of that name and is stored in data_medicine instead.
	 */
	public PScodechildAdapter(Context ctx, ArrayList<HashMap<String, String>> ps_code, ArrayList<HashMap<String, String>> data_med) {
		context = ctx;
		pscodechilds = ps_code;
		data_medicine=data_med;
	}

	@Override
	public int getCount() {
		// One row per PS code map in the list.
		return pscodechilds.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; every position returns null here and id 0 below.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A layout and a DataProvider are created only when there is no view to recycle; a
		// recycled view reuses the DataProvider made by an earlier call.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = new View(context);
			convertView = inflater.inflate(R.layout.activity_custommedicine, null);
			dataProvider=new DataProvider(context);
		}

		// These lookups run on every call, recycled or not, so cv and tv always point at the views
		// of the row being bound.
		cv[0] =  card_view1 = convertView.findViewById(R.id.card_view1);
		cv[1] =  card_view2 = convertView.findViewById(R.id.card_view2);
		cv[2] =  card_view3 = convertView.findViewById(R.id.card_view3);
		cv[3] =  card_view4 = convertView.findViewById(R.id.card_view4);
		cv[4] =  card_view5 = convertView.findViewById(R.id.card_view5);
		cv[5] =  card_view6 = convertView.findViewById(R.id.card_view6);
		cv[6] =  card_view7 = convertView.findViewById(R.id.card_view7);
		cv[7] =  card_view8 = convertView.findViewById(R.id.card_view8);
		cv[8] =  card_view9 = convertView.findViewById(R.id.card_view9);
		cv[9] =  card_view10 = convertView.findViewById(R.id.card_view10);

		tv[0] =tv_Count1 = convertView.findViewById(R.id.tv_Count1);
		tv[1] =tv_Count2 = convertView.findViewById(R.id.tv_Count2);
		tv[2] =tv_Count3 = convertView.findViewById(R.id.tv_Count3);
		tv[3] =tv_Count4 = convertView.findViewById(R.id.tv_Count4);
		tv[4] =tv_Count5 = convertView.findViewById(R.id.tv_Count5);
		tv[5] =tv_Count6 = convertView.findViewById(R.id.tv_Count6);
		tv[6] =tv_Count7 = convertView.findViewById(R.id.tv_Count7);
		tv[7] =tv_Count8 = convertView.findViewById(R.id.tv_Count8);
		tv[8] =tv_Count9 = convertView.findViewById(R.id.tv_Count9);
		tv[9] =tv_Count10 = convertView.findViewById(R.id.tv_Count10);
		tv[10] =tv_Count11 = convertView.findViewById(R.id.tv_Count11);
		tv[11] =tv_Count12 = convertView.findViewById(R.id.tv_Count12);
		tv[12] =tv_Count13 = convertView.findViewById(R.id.tv_Count13);
		tv[13] =tv_Count14 = convertView.findViewById(R.id.tv_Count14);
		tv[14] =tv_Count15 = convertView.findViewById(R.id.tv_Count15);
		tv[15] =tv_Count16 = convertView.findViewById(R.id.tv_Count16);
		tv[16] =tv_Count17 = convertView.findViewById(R.id.tv_Count17);
		tv[17] =tv_Count18 = convertView.findViewById(R.id.tv_Count18);
		tv[18] =tv_Count19 = convertView.findViewById(R.id.tv_Count19);
		tv[19] =tv_Count20 = convertView.findViewById(R.id.tv_Count20);


		String psCode = pscodechilds.get(position).get("PSCode");
		if (psCode != null) {
			// double the quotes so the code stays inside the SQL string literal
			psCode = psCode.replace("'", "''");
		}
		// The query lists every type-3 medicine except ID 99 in ID order. The left joins keep
		// medicines with no matching demand row, and the CASE turns their missing stock into 0.
		// Only demand rows for the latest Month in the whole table match. For example, if the
		// newest month is 7, a stock saved only for month 6 shows as 0.
		sql="SELECT case when B.CurrentStock is null then 0 else B.CurrentStock end as CurrentStock,A.MedicineName from mst_medicine A left join tbl_tracker_medicinedemand B on B.MedicineID=A.ID and B.Month in(select max(Month) from tbl_tracker_medicinedemand) and b.PSCode ='"+psCode+"' left join mst_pashusakhi C on B.PSCode=C.PSCode where A.MedicineType=3 and a.ID!=99 order by a.ID";
		data = dataProvider.getDynamicVal(sql);
		// A null or empty result leaves the count views with the text they already had, which on a
		// recycled view is the previous row's stock.
		if (data != null && data.size() > 0) {
			for (int c = 0; c < data.size(); c++) {
				// Result row c goes to count view c, so the query's ID order decides which view
				// shows which medicine's stock.
				tv[c].setText(data.get(c).get("CurrentStock"));
			}
		}

		return convertView;
	}


}
