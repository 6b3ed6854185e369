/*
 * Adapter for a member list that grows as the user scrolls, using a list that stays owned by the
 * caller. A null entry in that list renders as a spinner row; every other entry renders as a
 * member card. A scroll listener set up in the constructor calls onLoadMoreListener when the last
 * visible row comes within visibleThreshold of the end. It then sets isLoading, which blocks
 * further calls until the caller calls setLoaded. Tapping a card stores the member's fields in
 * AKFSharedPreference and opens TrackerListActivity.
 */
package com.zenmevia.akf.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.OnLoadMoreListener;
import com.zenmevia.akf.Activity.TrackerListActivity;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TrackerMemberListNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    DataProvider dataprovider;
    Context context;
    /**
     * The caller's list reference is kept, so rows the caller adds or removes appear once it
     * notifies the adapter.
     */
    ArrayList<HashMap<String, String>> data;
    RecyclerView recyclerView;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private boolean isLoading;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * How many rows from the end the last visible row may be before more loading is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem = 0, totalItemCount = 0;

    private Activity activity;

    public TrackerMemberListNewAdapter(Context context, ArrayList<HashMap<String, String>> data, RecyclerView recyclerView, Activity activity) {

        this.context = context;
        this.data = data;
        this.recyclerView = recyclerView;
        this.activity = activity;
        // The RecyclerView must already have a LinearLayoutManager, or a subclass, when this
        // constructor runs. Any other manager type fails this cast.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with 20 rows, last visible position 15 gives 20 <= 20 and requests
                // more; position 14 gives 20 <= 19 and does not. isLoading is set even when no
                // listener is registered.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
        setHasStableIds(true);
    }

    /**
     * Can be set after construction. Until then, reaching the threshold only sets isLoading.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A caller shows the spinner row by putting a null entry into the list.
        return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    /**
     * Clears the flag set by the scroll listener so that the next approach to the end can request
     * another page.
     */
    public void setLoaded() {
        isLoading = false;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            // Layouts are inflated from the activity passed in, not from the parent's context.
            View itemLayoutView = LayoutInflater.from(activity).inflate(R.layout.tracker_member_list_adapter, parent, false);
            dataprovider = new DataProvider(context);
            // Only item holders set the preferences field, and the card click reads it.
            sharedPreferences = this.context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
            return new MyViewHolder(itemLayoutView);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View itemLayoutView = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(itemLayoutView);
        }
        // getItemViewType returns only the two types handled above.
        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.tvset_goatrearername.setText(data.get(position).get("Name"));
            myViewHolder.tvset_husbandname.setText(data.get(position).get("HName"));
            myViewHolder.tvset_codeno.setText(data.get(position).get("HouseholdCode"));
            myViewHolder.tvset_gr_code.setText(data.get(position).get("GRCode"));

            // The position captured at bind time chooses which row the click saves.
            myViewHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor = sharedPreferences.edit();
                    editor.putString("Membername", data.get(position).get("Name"));
                    editor.putString("HusbandName", data.get(position).get("HName"));
                    editor.putString("HouseholdCode", data.get(position).get("HouseholdCode"));
                    editor.putString("GRCode", data.get(position).get("GRCode"));
                    editor.putString("MemberGUID", data.get(position).get("MemberGUID"));
                    // commit writes before the activity starts, so TrackerListActivity sees the
                    // new member.
                    editor.commit();

                    Intent intent = new Intent(context, TrackerListActivity.class);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    /**
     * The id is the position; a spinner row and the item that later replaces it at the same index
     * share an id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvset_goatrearername, tvset_husbandname, tvset_codeno, tvset_gr_code;
        CardView card_view;

        public MyViewHolder(View convertView) {
            super(convertView);
            card_view = convertView.findViewById(R.id.card_view);
            tvset_goatrearername = convertView.findViewById(R.id.tvset_goatrearername);
            tvset_husbandname = convertView.findViewById(R.id.tvset_husbandname);
            tvset_codeno = convertView.findViewById(R.id.tvset_codeno);
            tvset_gr_code = convertView.findViewById(R.id.tvset_gr_code);

        }
    }

    /**
     * Wraps item_loading and keeps its progressBar1 view for binding.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }
}
