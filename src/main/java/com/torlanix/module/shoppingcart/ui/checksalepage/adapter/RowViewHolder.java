package com.torlanix.module.shoppingcart.ui.checksalepage.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.module.shoppingcart.R;

/**
 * Holder of the rows that are not product lines: a text, a check box and a list of options.
 */
public final class RowViewHolder extends RecyclerView.ViewHolder {

    public final TextView text;
    public final CheckBox check;
    public final LinearLayout options;

    public RowViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.row_text);
        check = itemView.findViewById(R.id.row_check);
        options = itemView.findViewById(R.id.row_options);
    }

    /** Back to an empty row before it is bound again. */
    public void clear() {
        text.setText(null);
        check.setVisibility(View.GONE);
        check.setOnClickListener(null);
        options.removeAllViews();
        options.setVisibility(View.GONE);
        itemView.setOnClickListener(null);
        itemView.setClickable(false);
    }
}
