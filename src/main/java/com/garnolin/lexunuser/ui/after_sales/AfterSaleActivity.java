/*
 * Lists the user's after-sale records in a vertical RecyclerView and opens a detail screen for a
 * tapped record. initView builds the adapter over the list field. initData then fetches the
 * records with the stored token through serviceList, and on success the same list is emptied,
 * refilled and handed back to the adapter. The back button closes the screen.
 */
package com.garnolin.lexunuser.ui.after_sales;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.service.ReturnGoodsBean;
import com.garnolin.lexunuser.util.BottomSpaces;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleActivity extends BaseActivity  implements View.OnClickListener{
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.dictionaryBack)
    ImageView back;
    @BindView(R.id.dictionaryTitle)
    TextView title;
    ReturnAdapter returnAdapter;
    /**
     * Created in initView and passed to the adapter. Positions from the item callbacks index into
     * this list, so it must match what the adapter shows.
     */
    List<ReturnGoodsBean> list;

    @Override
    protected void initView() {
        back.setOnClickListener(this);
        title.setText("售后");
        list=new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        returnAdapter = new ReturnAdapter(list, this);
        recyclerView.setAdapter(returnAdapter);
        recyclerView.addItemDecoration(new BottomSpaces(20));
        returnAdapter.setOnItemClick(new ReturnAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the record's order type and id as the "type" and "id" extras.
                // AfterSaleDetailActivity reads them to choose its title and to fetch the record.
                Intent intent=new Intent(AfterSaleActivity.this,AfterSaleDetailActivity.class);
                intent.putExtra("type",list.get(position).getOrder_type());
                intent.putExtra("id",list.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onReceipt(int position) {
                // Forwards the tapped record's id, looked up by position in the shared list.
                receiptData(list.get(position).getId());
            }
        });


    }
    private void receiptData(int id) {
    }
    @Override
    protected void initData() {
        getListData();
    }

    private void getListData() {
        showLoading("加载中");
        NetBuild.service().serviceList(getToken()).enqueue(new BaseCallBack<List<ReturnGoodsBean>>() {
            @Override
            public void success(BaseRes<List<ReturnGoodsBean>> res) {
                // Clears the list before adding, so a repeated load replaces the records instead
                // of appending to them.
                list.clear();
                list.addAll(res.result);
                returnAdapter.setData(list);
                hideLoading();
            }

            @Override
            public void fail(String message) {
                hideLoading();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_after_sale;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dictionaryBack:
                finish();
                break;
        }
    }
}
