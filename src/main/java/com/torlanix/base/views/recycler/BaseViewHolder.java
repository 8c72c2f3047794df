package com.torlanix.base.views.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that binds the item at its position.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Object object, int position);
}
