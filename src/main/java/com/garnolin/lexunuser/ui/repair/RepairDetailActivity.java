/*
 * Only supplies the repair detail layout to BaseActivity; its data and view setup hooks are empty,
 * so the screen loads nothing.
 */
package com.garnolin.lexunuser.ui.repair;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.ui.BaseActivity;

public class RepairDetailActivity extends BaseActivity {

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_repair_detail;
    }
}
