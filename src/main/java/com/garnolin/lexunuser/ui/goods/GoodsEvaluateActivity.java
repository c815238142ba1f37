/*
 * Shows the reviews of one goods item. initView reads the item id from the intent extra "id" (-1
 * when absent), wires the back button and attaches an adapter over an empty list. initData then
 * shows a loading indicator and requests the comments for that id. It relies on the list and
 * adapter that initView created. On success the returned reviews are copied into the list and the
 * adapter redraws. On failure only the indicator is hidden, so the list stays as it was.
 */
package com.garnolin.lexunuser.ui.goods;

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

import java.util.ArrayList;
import java.util.List;

public class GoodsEvaluateActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;

    GoodsEvaluateAdapter adapter;
    private int id;
    private List<GoodsEvaluateBean.ListBean> list;

    @Override
    public int setLayoutId() {
        return R.layout.activity_goods_evaluate;
    }

    @Override
    protected void initView() {
        title.setText("商品评价");
        back.setOnClickListener(this);
        list = new ArrayList<>();
        id = getIntent().getIntExtra("id", -1);
        adapter = new GoodsEvaluateAdapter(this, list);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showLoading("加载中");
        NetBuild.service().goodsComment(id).enqueue(new BaseCallBack<GoodsEvaluateBean>() {
            @Override
            public void success(BaseRes<GoodsEvaluateBean> res) {
                // The list is cleared and refilled in place, and it is the same object the adapter
                // already holds, so setList here only triggers a full redraw.
                list.clear();
                list.addAll(res.result.getList());
                adapter.setList(list);
                hideLoading();
            }

            @Override
            public void fail(String message) {
                hideLoading();
            }
        });


    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled; it closes the screen.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
