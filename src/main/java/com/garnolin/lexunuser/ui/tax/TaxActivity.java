/*
 * Shows the user's saved invoice entries in a vertical list and lets the user add, edit, delete,
 * set a default, or pick one. initView wires the click handlers and creates taxBeanList, which it
 * shares with the adapter; initView must run before initData, which uses that list and adapter.
 * initData fetches the entries and refills the list in place. It runs on every onResume and after
 * a successful delete or default change, so returning from the edit screen reloads the list. The
 * "type" extra decides what tapping an entry does: with 1 it opens the edit screen in mode 3, and
 * otherwise it returns the entry to the caller with result code 10022.
 */
package com.garnolin.lexunuser.ui.tax;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TaxActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.add_title)
    TextView title;
    @BindView(R.id.tax_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.tax_add)
    Button submit;

    /**
     * Same instance the adapter holds, so positions reported by the adapter index straight into
     * it.
     */
    List<TaxBean> taxBeanList;
    TaxAdapter taxAdapter;

    /**
     * Read from the launching intent; -1 when the extra is absent, which falls into the
     * pick-and-return branch of onItemClick.
     */
    private int type = -1;


    @Override
    public int setLayoutId() {
        return R.layout.activity_tax;
    }

    @Override
    protected void initData() {
        NetBuild.service().listTax(getToken()).enqueue(new BaseCallBack<List<TaxBean>>() {
            @Override
            public void success(BaseRes<List<TaxBean>> res) {
                // Clearing before adding keeps entries from doubling, since this callback runs
                // again on each resume and after each change.
                taxBeanList.clear();
                taxBeanList.addAll(res.result);
                // setData receives the same list object, so its effect here is the full redraw
                // from notifyDataSetChanged.
                taxAdapter.setData(taxBeanList);
            }

            // On failure nothing is shown and the previously loaded entries stay on screen.
            @Override
            public void fail(String message) {

            }
        });
    }

    @Override
    protected void initView() {
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
        title.setText("发票管理");
        type = getIntent().getIntExtra("type", -1);
        taxBeanList = new ArrayList<>();
        taxAdapter = new TaxAdapter(this, taxBeanList);
        taxAdapter.setOnItem(new TaxAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (type == 1) {
                    Intent intent = new Intent(TaxActivity.this, BillEditActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("tax", taxBeanList.get(position));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(TaxActivity.this, BillEditActivity.class);
                    intent.putExtra("tax", taxBeanList.get(position));
                    // Only the extras of this intent reach the caller through onActivityResult;
                    // the caller must have started this screen for a result and must check code
                    // 10022.
                    setResult(10022, intent);
                    finish();
                }
            }

            @Override
            public void onEditClick(int position) {
                Intent intent = new Intent(TaxActivity.this, BillEditActivity.class);
                intent.putExtra("tax", taxBeanList.get(position));
                // Opens the edit screen in mode 2 with the existing entry; the add button uses
                // mode 1 and the type-1 tap uses mode 3.
                intent.putExtra("type", 2);
                startActivity(intent);
            }

            @Override
            public void onDefaultClick(boolean checked, int position) {
                // The checked flag is ignored: any user toggle, on or off, sends the set-default
                // request for that entry's id, and the reload afterwards redraws every box from
                // the server's is_default values.
                setDefault(taxBeanList.get(position).getId() + "");
            }

            @Override
            public void onDeleteClick(int position) {
                new AlertDialog.Builder(TaxActivity.this)
                        .setIcon(R.mipmap.ic_launcher)                              //设置标题的图片
                        .setMessage("是否删除发票信息?")                            //设置对话框的内容
                        //设置对话框的按钮
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position is read when the user confirms, and the numeric id
                                // is turned into the string deleteTax expects.
                                deleteTax(taxBeanList.get(position).getId() + "");
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(taxAdapter);
    }

    /**
     * Deletes by id without a loading indicator; success reloads the list, and failure appends the
     * server message to the fixed toast text.
     */
    public void deleteTax(String id) {
        NetBuild.service().deleteTax(getToken(), id).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                ToastUtil.shortToast(TaxActivity.this, "删除成功");
                initData();
            }

            @Override
            public void fail(String message) {
                ToastUtil.shortToast(TaxActivity.this, "删除失败" + message);
            }
        });
    }

    public void setDefault(String id) {
        // Shown before the request and hidden in both callbacks, so a failed request does not
        // leave it visible.
        showLoading("加载中");
        NetBuild.service().defaultTax(getToken(), id).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                ToastUtil.shortToast(TaxActivity.this, "设置默认成功");
                // initData only starts another asynchronous request, so the indicator is hidden
                // before the refreshed list arrives.
                initData();
                hideLoading();
            }

            @Override
            public void fail(String message) {
                hideLoading();
                ToastUtil.shortToast(TaxActivity.this, "设置默认失败" + message);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This class has no onActivityResult, so this reload is what picks up entries added or
        // edited on the edit screen once this screen is visible again.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tax_add:
                Intent intent = new Intent(TaxActivity.this, BillEditActivity.class);
                intent.putExtra("type", 1);
                // Opens the edit screen in mode 1 to add a new entry, with request code 10021.
                startActivityForResult(intent, 10021);
                break;
        }
    }
}
