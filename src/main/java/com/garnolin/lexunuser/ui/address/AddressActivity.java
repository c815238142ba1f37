/*
 * Loads the user's addresses from addressList with the session token into a list shared with
 * AddressAdapter, and handles the adapter's row and edit callbacks. initView must run before
 * initData, because the network callback notifies the adapter that initView creates. Editing and
 * adding wait for a result, and when EditAddressActivity answers they trigger a reload. In picking
 * mode the chosen address goes back to the caller whole, as a Serializable extra.
 */
package com.garnolin.lexunuser.ui.address;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's shipping addresses. Opened with no extras it manages them: the add button and
 * a row's edit button open EditAddressActivity, and a row tap shows the address read-only. Opened
 * with "type" 2 for a result, a row tap hands the address back under "address" and closes.
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.add_title)
    TextView title;
    @BindView(R.id.address_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.address_add)
    Button add;

    /**
     * Stays -1 when no "type" extra is given, and only the value 2 switches the screen into
     * picking mode.
     */
    private int type = -1;
    /**
     * The adapter holds this same list by reference, so it is cleared and refilled in place and
     * never replaced.
     */
    private final List<AddressBean> addressBeans = new ArrayList<>();
    private AddressAdapter adapter;

    @Override
    public int setLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView() {
        back.setOnClickListener(this);
        add.setOnClickListener(this);
        type = getIntent().getIntExtra("type", -1);
        // The title reads as the choose-address heading only in picking mode.
        title.setText(type == 2 ? "选择收货地址" : "收货地址");
        adapter = new AddressAdapter(this, addressBeans);
        adapter.setOnItem(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // In picking mode the caller gets the whole AddressBean back. It can travel in the
                // Intent because it is Serializable.
                if (type == 2) {
                    setResult(RESULT_OK, new Intent().putExtra("address", addressBeans.get(position)));
                    finish();
                } else {
                    Intent intent = new Intent(AddressActivity.this, EditAddressActivity.class);
                    // Type 3 opens the address for viewing only. No result is awaited, so nothing
                    // reloads when that screen closes.
                    intent.putExtra("type", 3);
                    intent.putExtra("address", addressBeans.get(position));
                    startActivity(intent);
                }
            }

            @Override
            public void onEditClick(int position) {
                // Editing passes no type extra and waits for a result, so a saved change can
                // refresh the list.
                Intent intent = new Intent(AddressActivity.this, EditAddressActivity.class);
                intent.putExtra("address", addressBeans.get(position));
                startActivityForResult(intent, 10011);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // A failed load leaves the list as it was.
        NetBuild.service().addressList(getToken()).enqueue(new BaseCallBack<List<AddressBean>>() {
            @Override
            public void success(BaseRes<List<AddressBean>> res) {
                // Clearing first keeps a reload from duplicating rows, and the whole list is then
                // redrawn in one notify.
                addressBeans.clear();
                addressBeans.addAll(res.result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EditAddressActivity answers 10011, with no data, once an address is saved.
        if (resultCode == 10011) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.address_add:
                // Adding waits for a result in the same way as editing, so a newly saved address
                // also triggers a reload.
                startActivityForResult(new Intent(this, EditAddressActivity.class), 10011);
                break;
        }
    }
}
