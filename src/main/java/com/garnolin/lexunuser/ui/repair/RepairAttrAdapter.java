/*
 * Shows a list of strings, each set into the text view of one recycle_text row; the line view is
 * looked up but left unchanged.
 */
package com.garnolin.lexunuser.ui.repair;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garnolin.lexunuser.R;

public class RepairAttrAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public RepairAttrAdapter() {
        super(R.layout.recycle_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text, item);
        helper.getView(R.id.line);
    }
}
