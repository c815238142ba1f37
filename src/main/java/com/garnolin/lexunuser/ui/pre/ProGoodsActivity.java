/*
 * Lists the pre-sale goods of the current store and opens GoodsDetailActivity for a tapped item.
 * initView creates the empty list and adapter and sets up the RecyclerView. initData then fetches
 * the goods by store id and refills that same list. The adapter and the click handler share
 * listBeans, so a clicked position points at the displayed row.
 */
package com.garnolin.lexunuser.ui.pre;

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
import com.garnolin.lexunuser.ui.order.GoodsDetailActivity;
import com.garnolin.lexunuser.util.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ProGoodsActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    ProGoodsAdapter adapter;
    /**
     * Created in initView and filled in initData, so initData needs initView to have run first.
     */
    List<PreGoodsListBean> listBeans;


    @Override
    public int setLayoutId() {
        return R.layout.activity_pro_goods;
    }

    @Override
    protected void initData() {

        showLoading("加载中");
        NetBuild.service().preList(getStoreId()).enqueue(new BaseCallBack<List<PreGoodsListBean>>() {
            @Override
            public void success(BaseRes<List<PreGoodsListBean>> res) {
                // Clearing before addAll makes a new response replace the rows instead of adding
                // to them.
                listBeans.clear();
                listBeans.addAll(res.result);
                adapter.setListBeans(listBeans);
                hideLoading();

            }

            @Override
            public void fail(String msg) {
                hideLoading();
            }
        });

    }

    @Override
    protected void initView() {
        back.setOnClickListener(this);
        title.setText("预售专区");

        listBeans = new ArrayList<>();
        adapter = new ProGoodsAdapter(this, listBeans);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ProGoodsActivity.this, GoodsDetailActivity.class);
                intent.putExtra("id", listBeans.get(position).getId());
                // Sends the item's id together with goodsType fixed at 2.
                intent.putExtra("goodsType", 2);
                startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycle.setAdapter(adapter);
        recycle.setLayoutManager(layoutManager);
    }

    /**
     * Only the back button is given this listener, and it closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
