/*
 * Holds the progress bar, found by id progressBar1, of a loading row used as a list footer.
 */
package com.zenmevia.akf.Adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.R;

public class LoaderViewHolder extends RecyclerView.ViewHolder {
    ProgressBar mProgressBar;

    public LoaderViewHolder(View itemView) {
        super(itemView);
        mProgressBar = itemView.findViewById(R.id.progressBar1);
    }
}
