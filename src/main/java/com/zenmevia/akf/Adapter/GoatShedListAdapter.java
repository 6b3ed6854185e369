/*
 * Shows a fixed array of shed group names as cards, one per array element. Only the first card
 * reacts to a click, by opening HHGoatShedActivity; the other cards show their name and do nothing
 * when tapped.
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

import com.zenmevia.akf.Activity.HHGoatShedActivity;
import com.zenmevia.akf.R;

public class GoatShedListAdapter extends RecyclerView.Adapter<GoatShedListAdapter.MyViewHolder> {

    Context context;
    /**
     * Indexed directly by position, so getItemCount is its length and each row shows the element
     * at its own index.
     */
    String[] GroupShedName;

    public GoatShedListAdapter(Context activity,String[] GroupShedName) {
        this.context = activity;
        this.GroupShedName = GroupShedName;
        // Stable IDs are the positions, as returned by getItemId.
        setHasStableIds(true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.goatshedlist_adapter,parent,false);
        return new MyViewHolder(v);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvname;
        CardView card_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvname = itemView.findViewById(R.id.tvname);
            card_view = itemView.findViewById(R.id.card_view);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

       holder.tvname.setText(GroupShedName[position]);
       holder.card_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


               if(position==0){
                   Intent intent = new Intent(context, HHGoatShedActivity.class);
                   context.startActivity(intent);
               }
            }
        });
    }

    @Override
    public int getItemCount() {
        return GroupShedName.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so no holder is reused across
        // positions; onCreateViewHolder inflates the same layout whatever the viewType.
        return position;
    }
}
