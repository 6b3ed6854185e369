/*
 * Shows one fixed summary card built from a four-string array and opens PSDewormingActivity when
 * the card is tapped. temp supplies the name, village, household and month in that order.
 * getItemCount returns 1, so the array is bound once, at position 0.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.Global;
import com.zenmevia.akf.Activity.PSDewormingActivity;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

public class PSDewormingRVAdapter extends RecyclerView.Adapter<PSDewormingRVAdapter.MyViewHolder> {

    Context context;
    DataProvider dataprovider;
    Global global;
    String temp[];

    /**
     * temp must hold at least four entries; a shorter array throws ArrayIndexOutOfBoundsException
     * on bind.
     */
    public PSDewormingRVAdapter(Context c,String temp[]) {
        context = c;
        this.temp=temp;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.psdeworming_rv_adapter, parent, false);
        dataprovider=new DataProvider(context);
        // The cast requires the application object to be a Global; otherwise it throws
        // ClassCastException.
        global=(Global)context.getApplicationContext();
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The position is ignored, and the single row reads indexes 0 to 3.
        holder.tvname.setText(temp[0]);
        holder.tvvillage.setText(temp[1]);
        holder.tvhousehold.setText(temp[2]);
        holder.tvmonth.setText(temp[3]);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // With a single row, the id is always 0.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvsno;
        CardView card_view;
        TextView tvvillage;
        TextView tvname;
        TextView tvhousehold;
        TextView tvmonth;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view=itemView.findViewById(R.id.card_view);
            tvvillage=itemView.findViewById(R.id.tvvillage);
            tvname=itemView.findViewById(R.id.tvname);
            tvhousehold=itemView.findViewById(R.id.tvhousehold);
            tvmonth=itemView.findViewById(R.id.tvmonth);

            // The listener is set once per holder because its target does not depend on the bound
            // row; it starts the activity through the adapter's context.
            card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PSDewormingActivity.class);
                    context.startActivity(intent);
                }
            });

        }

    }
}
