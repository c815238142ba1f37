/*
 * Adapter for RepairDetailBean.MemberBean rows using the recycle_repair_party layout; convert is
 * empty, so each row shows the layout as inflated without item data.
 */
package com.garnolin.lexunuser.ui.repair;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garnolin.lexunuser.R;

public class PartsAdapter extends BaseQuickAdapter<RepairDetailBean.MemberBean, BaseViewHolder> {

    public PartsAdapter() {
        super(R.layout.recycle_repair_party);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairDetailBean.MemberBean item) {

    }
}
