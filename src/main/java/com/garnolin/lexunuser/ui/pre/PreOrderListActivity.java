/*
 * Screen that only inflates activity_pre_order_list; initData and initView are empty, so
 * everything it shows comes from that layout.
 */
package com.garnolin.lexunuser.ui.pre;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.ui.BaseActivity;

public class PreOrderListActivity extends BaseActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_pre_order_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
