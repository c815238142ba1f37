/*
 * Shows one return or exchange record: its goods, uploaded photos, order number, times, remark,
 * amount and review state. initView reads the "type" and "id" extras set by AfterSaleActivity,
 * picks the title, and wires a goods list and a three-column photo grid to their lists. initData
 * then fetches the record with serviceDetail and fills every view in the success callback. type
 * decides the title and how states and amounts are shown.
 */
package com.garnolin.lexunuser.ui.after_sales;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.service.ReturnGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.dictionaryBack)
    ImageView back;
    @BindView(R.id.dictionaryTitle)
    TextView title;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.orderSN)
    TextView orderSN;
    @BindView(R.id.orderTime)
    TextView orderTime;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.orderPrice)
    TextView orderPrice;
    @BindView(R.id.orderRemark)
    TextView orderRemark;
    @BindView(R.id.imageRecycle)
    RecyclerView imageRecycle;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.tag1)
    TextView tag1;
    @BindView(R.id.moneyTag)
    LinearLayout moneyTag;
    ReturnGoodsAdapter adapter;
    AfterImageAdapter imageAdapter;
    List<ReturnDetailGoodsBean.ReturnOrderGoodsBean> list;
    private List<String> imageList;
    private int id;
    private int type;

    @Override
    protected void initView() {
        back.setOnClickListener(this);
        imageList = new ArrayList<>();
        list = new ArrayList<>();
        // type 1 means a return for the title and status texts. Any other value, including -1 when
        // the extra is absent, is treated as an exchange.
        type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            title.setText("退货详情");
        } else {
            title.setText("换货详情");
        }
        id = getIntent().getIntExtra("id", -1);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycle.setLayoutManager(manager);
        adapter = new ReturnGoodsAdapter(list, this);
        recycle.setAdapter(adapter);
        imageAdapter = new AfterImageAdapter(imageList, this);
        imageRecycle.setAdapter(imageAdapter);
        // Three columns, so photos wrap into rows of three.
        imageRecycle.setLayoutManager(new GridLayoutManager(this, 3));

    }

    @Override
    protected void initData() {
        showLoading("加载中");
        NetBuild.service().serviceDetail(getToken(), type, id).enqueue(new BaseCallBack<ReturnDetailGoodsBean>() {
            @Override
            public void success(BaseRes<ReturnDetailGoodsBean> res) {
                hideLoading();
                list.clear();
                // The response carries either exchange goods or return goods. The return list is
                // used only when the exchange list is null.
                if(res.result.getChange_order_goods()==null){
                    list.addAll(res.result.getReturn_order_goods());
                    adapter.setData(list);
                }else{
                    list.addAll(res.result.getChange_order_goods());
                    adapter.setData(list);
                }
                // The photo field is a JSON-like array text parsed by hand: it is split on commas,
                // then quotes, backslashes and brackets are stripped from each piece. For example,
                // ["a.jpg","b.jpg"] splits into ["a.jpg" and "b.jpg"], which become a.jpg and
                // b.jpg.
                String photo = res.result.getPhoto();
                String[] photoList = photo.split(",");
                for (String s : photoList) {
                    s = s.replace("\"\\", "").replace("\"", "").replace("\\", "").replace("[","").replace("]","");
                    imageList.add(s);
                }
                imageAdapter.setList(imageList);
                orderRemark.setText(res.result.getRemark());
                orderPrice.setText(res.result.getReturn_money());
                orderSN.setText(res.result.getReturn_order_sn());
                orderTime.setText(res.result.getCreated_at());
                time.setText(res.result.getUpdated_at());
                // orderPrice and money both show return_money; money is then shown or hidden by
                // state.
                ReturnDetailGoodsBean bean = res.result;
                money.setText(bean.getReturn_money());
                // Maps review_status and status to a state text: 0 is pending review; 1 with
                // status 0 is approved and awaiting refund or exchange; 2 is review failed; 1 with
                // status 1 is refund or exchange done. The amount shows only for type 1 in the two
                // approved states. moneyTag changes only in the done state. Any other combination
                // leaves the state text and visibility as laid out.
                if (bean.getReview_status() == 0) {
                    status.setText("待审核");
                    tag1.setVisibility(View.GONE);
                    money.setVisibility(View.GONE);
                } else if (bean.getReview_status() == 1 && bean.getStatus() == 0) {
                    if (type == 1) {
                        status.setText("通过待退款");
                        tag1.setVisibility(View.VISIBLE);
                        money.setVisibility(View.VISIBLE);
                    } else {
                        status.setText("通过待换货");
                        tag1.setVisibility(View.GONE);
                        money.setVisibility(View.GONE);
                    }
                } else if (bean.getReview_status() == 2) {
                    status.setText("审核失败");
                    tag1.setVisibility(View.GONE);
                    money.setVisibility(View.GONE);
                } else if (bean.getReview_status() == 1 && bean.getStatus() == 1) {
                    if (type == 1) {
                        status.setText("退款成功");
                        tag1.setVisibility(View.VISIBLE);
                        money.setVisibility(View.VISIBLE);
                        moneyTag.setVisibility(View.VISIBLE);
                    } else {
                        status.setText("换货成功");
                        tag1.setVisibility(View.GONE);
                        money.setVisibility(View.GONE);
                        moneyTag.setVisibility(View.GONE);
                    }
                }

            }

            // A failure only removes the loading indicator; the views keep their layout contents.
            @Override
            public void fail(String message) {
                hideLoading();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_after_sale_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dictionaryBack:
                finish();
                break;
        }
    }
}
