package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the paged lists. Rows come from mData; while showLoading(true) is set, one extra footer
 * row with a progress bar follows them. Subclasses supply the row holder, its binding and its id.
 */
public abstract class FooterLoaderAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEWTYPE_ITEM = 1;
    private static final int VIEWTYPE_LOADER = 2;
    // Items use their position as id, so the footer takes an id no position can have.
    private static final long LOADER_ID = Long.MAX_VALUE;

    protected List<T> mData = new ArrayList<>();
    private boolean showLoader;
    private Context mContext;

    public FooterLoaderAdapter(Context context) {
        mContext = context;
    }

    // The list is replaced, not appended to: callers pass their whole list each time.
    public void setItems(ArrayList<T> items) {
        mData = items;
    }

    // Callers call notifyDataSetChanged themselves afterwards.
    public void showLoading(boolean status) {
        showLoader = status;
    }

    @Override
    public int getItemCount() {
        if (showLoader) {
            return mData.size() + 1;
        }
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the one row after the last item, present only while loading.
        if (showLoader && position == mData.size()) {
            return VIEWTYPE_LOADER;
        }
        return VIEWTYPE_ITEM;
    }

    @Override
    public long getItemId(int position) {
        if (getItemViewType(position) == VIEWTYPE_LOADER) {
            return LOADER_ID;
        }
        return getYourItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEWTYPE_LOADER) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_loading, parent, false);
            return new LoaderViewHolder(v);
        }
        return getYourItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoaderViewHolder) {
            LoaderViewHolder loaderViewHolder = (LoaderViewHolder) holder;
            loaderViewHolder.mProgressBar.setVisibility(showLoader ? View.VISIBLE : View.GONE);
            return;
        }
        bindYourViewHolder(holder, position);
    }

    public abstract long getYourItemId(int position);

    public abstract RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent);

    public abstract void bindYourViewHolder(RecyclerView.ViewHolder holder, int position);
}
