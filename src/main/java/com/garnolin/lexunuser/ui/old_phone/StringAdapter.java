/*
 * Binds each String of a BaseQuickAdapter list to the view with id text in the recycle_text
 * layout, and the base class inflates the rows and holds the data.
 */
package com.garnolin.lexunuser.ui.old_phone;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garnolin.lexunuser.R;

public class StringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public StringAdapter() {
        super(R.layout.recycle_text);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R.id.text, item);
    }
}
