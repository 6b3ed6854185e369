/*
 * Feeds a RecyclerView with drawer rows, each showing an item's title and an icon chosen by its
 * index. The caller passes two icon arrays parallel to the data list, plus one highlighted index,
 * iPos. The row at iPos gets the second icon set and a fixed brown title, and every other row gets
 * the first icon and its original text colours. delete removes an item and notifies the view.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.NavDrawerItem;
import com.zenmevia.akf.R;

import java.util.Collections;
import java.util.List;

public class NavigationMemberDrawerAdapter extends RecyclerView.Adapter<NavigationMemberDrawerAdapter.MyViewHolder> {

    List<NavDrawerItem> data = Collections.emptyList();
    int [] Icon;
    int [] navgrayIcon;
    int iPos;
    private LayoutInflater inflater;
    private Context context;

    public NavigationMemberDrawerAdapter(Context context, List<NavDrawerItem> data, int [] Icon,int [] navgrayIcon,int iPos){
        this.context=context;
        inflater= LayoutInflater.from(context);
        this.data=data;
        this.Icon=Icon;
        this.navgrayIcon=navgrayIcon;
        this.iPos=iPos;
    }
    public void delete(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.nav_drawer_row,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NavDrawerItem current=data.get(position);
        holder.title.setText(current.getTitle());
        // Icon and navgrayIcon are indexed by adapter position, so both must hold at least as many
        // entries as data, or binding throws ArrayIndexOutOfBoundsException.
        holder.imageView.setBackgroundResource(Icon[position]);


        if(iPos == position){
            holder.title.setTextColor(context.getResources().getColor(R.color.coloBrown));

            holder.imageView.setBackgroundResource(navgrayIcon[position]);
        } else {
            // Restoring the colours captured when the holder was built undoes the brown left on a
            // recycled holder that last showed the highlighted row.
            holder.title.setTextColor(holder.defaultTitleColors);
        }


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        ImageView imageView;
        ColorStateList defaultTitleColors;


        public MyViewHolder(View itemView) {
            super(itemView);
            title= itemView.findViewById(R.id.title);
            // This is read before any setTextColor call, so it holds the layout's own colours for
            // the else branch in onBindViewHolder.
            defaultTitleColors = title.getTextColors();
            imageView= itemView.findViewById(R.id.imageView);

        }
    }
}
