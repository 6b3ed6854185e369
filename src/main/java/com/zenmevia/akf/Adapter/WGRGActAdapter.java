/*
 * Shows a fixed array of labels as cards, one card per entry, and only the first card opens
 * another screen, WGRGActListActivity.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.WGRGActListActivity;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

public class WGRGActAdapter extends RecyclerView.Adapter<WGRGActAdapter.MyViewHolder> {
    String[] MemberName;
    Context context;
    DataProvider dataprovider;

    /**
     * The array is stored as given, and getItemCount reads its length on each call.
     */
    public WGRGActAdapter(Context context, String[] MemberName) {
        this.context = context;
        this.MemberName= MemberName;

        setHasStableIds(true);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wgrgact_adapter1, parent, false);
        dataprovider = new DataProvider(context);

        return new WGRGActAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        holder.tvmembername.setText(MemberName[position]);

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time stays correct because each row has its own
                // view type, so a holder is only ever bound at that one position. A tap on any row
                // other than 0 does nothing.
                if (position == 0) {
                    Intent intent = new Intent(context, WGRGActListActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return MemberName.length;
    }

    /**
     * Stable ids equal the position in the array.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView never reuses one
     * row's holder for a different row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView tvmembername;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tvmembername = itemView.findViewById(R.id.tvmembername);
        }
    }
}
