/*
 * Lets the user rate the order whose id comes in the "id" extra. `initView` sets up `token`, `id`,
 * the lists, adapters and listeners. `initData` uses those fields and starts two concurrent
 * requests: one for comment tags, with the first tag preselected, and one for the order's goods
 * and salesperson. Tag clicks keep `choseList` in step with each tag's check flag. The rating bar
 * sets `starNum`. `sendData` checks the text and tag choice, posts tag names, stars and text, then
 * opens the order list and finishes.
 */
package com.garnolin.lexunuser.ui.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.library.flowlayout.FlowLayoutManager;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.general.CommentTabAdapter;
import com.garnolin.lexunuser.ui.general.CommentTagBean;
import com.garnolin.lexunuser.ui.goods.GoodsAdapter;
import com.garnolin.lexunuser.util.OnCheckItemClickListener;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.garnolin.lexunuser.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class OrderEvaluateActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.goodsRecycle)
    RecyclerView recyclerView;

    @BindView(R.id.tagRecycle)
    RecyclerView tagRecycle;

    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.rating)
    MaterialRatingBar rating;
    @BindView(R.id.person)
    TextView person;
    @BindView(R.id.ratingRemark)
    TextView ratingRemark;
    @BindView(R.id.remark)
    EditText remark;
    private String token;
    private OrderDetailBean orderBean;
    private CommentTabAdapter commentTabAdapter;
    private List<OrderDetailBean.OrderGoodsBean> orderGoodsBeans;
    private GoodsAdapter goodsAdapter;
    /**
     * The order to rate; -1 when the extra is missing.
     */
    private int id;
    private List<CommentTagBean> tagBeanList;
    /**
     * Selected tags. Only this set, not the check flags, decides which tag names are sent.
     */
    private Set<CommentTagBean> choseList;
    /**
     * Starts at 1, so a submit without touching the rating sends 1 star.
     */
    private int starNum=1;

    @Override
    protected void initData() {
        // On success `tagBeanList` is replaced by the server list, and later tag clicks index into
        // that list. Preselecting the first tag in both `choseList` and its flag means a user who
        // picks nothing still passes the at-least-one-tag check.
        NetBuild.service().commentTagList(token).enqueue(new BaseCallBack<List<CommentTagBean>>() {
            @Override
            public void success(BaseRes<List<CommentTagBean>> res) {
                tagBeanList.clear();
                tagBeanList = res.result;
                if (tagBeanList!=null && !tagBeanList.isEmpty()) {
                    choseList.add(tagBeanList.get(0));
                    tagBeanList.get(0).setCheck(true);
                }
                commentTabAdapter.setList(tagBeanList);
            }

            @Override
            public void fail(String message) {

            }
        });
        // The loading dialog covers only the detail request, not the tag request above.
        showLoading("加载中");
        NetBuild.service().getOrderDetail(token, id).enqueue(new BaseCallBack<OrderDetailBean>() {
            @Override
            public void success(BaseRes<OrderDetailBean> res) {
                orderBean = res.result;
                orderGoodsBeans.clear();
                // Refills the list instance passed to `GoodsAdapter` in `initView`.
                orderGoodsBeans.addAll(orderBean.getOrder_goods());
                goodsAdapter.setData(orderGoodsBeans);
                person.setText("销售人员"+orderBean.getOut_staff());
                hideLoading();
            }

            @Override
            public void fail(String message) {
                hideLoading();
            }
        });
    }

    public void sendData(){
        // Trimmed first, so text made only of spaces counts as empty.
        String content =remark.getText().toString().trim();
        if (TextUtils.isEmpty(content)){
            ToastUtil.shortToast(this,"输入评价短语");
            return;
        }
        if (choseList.isEmpty()){
            ToastUtil.shortToast(this,"请至少选择一个标签");
            return;
        }
        List<String> list =new ArrayList<>();
        // Names follow the `HashSet`'s iteration order, which need not match the order the tags
        // were picked.
        for (CommentTagBean bean:choseList) list.add(bean.getName());

        showLoading("加载中");
        NetBuild.service().submitOrderComment(token,id,list,starNum,content).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                hideLoading();
                ToastUtil.shortToast(OrderEvaluateActivity.this,"评价成功");
                // Opens the order list and closes this screen, so Back does not return to a rated
                // order.
                startActivity(MyOrderActivity.class);
                finish();
            }

            @Override
            public void fail(String message) {
                hideLoading();
                ToastUtil.shortToast(OrderEvaluateActivity.this,"评价失败"+message);
            }
        });

    }


    @Override
    protected void initView() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("评价");
        token = SharedPreferenceUtil.getContent(this, "token", "").toString();
        // -1 is used when the extra is absent.
        id = getIntent().getIntExtra("id", -1);
        tagBeanList=new ArrayList<>();
        choseList =new HashSet<>();
        commentTabAdapter=new CommentTabAdapter(this,tagBeanList);
        commentTabAdapter.setOnCheckItemClickListener(new OnCheckItemClickListener() {
            @Override
            public void onAddClick(int position) {
                // The add and remove paths update `choseList` and the check flag together, then
                // `setList` redraws the tags.
                choseList.add(tagBeanList.get(position));
                tagBeanList.get(position).setCheck(true);
                commentTabAdapter.setList(tagBeanList);
            }

            @Override
            public void onCloseClick(int position) {
                choseList.remove(tagBeanList.get(position));
                tagBeanList.get(position).setCheck(false);
                commentTabAdapter.setList(tagBeanList);
            }
        });
        FlowLayoutManager manager=new FlowLayoutManager();
        tagRecycle.setLayoutManager(manager);

        tagRecycle.setAdapter(commentTabAdapter);

        submit.setOnClickListener(this);

        orderGoodsBeans = new ArrayList<>();
        goodsAdapter = new GoodsAdapter(orderGoodsBeans, OrderEvaluateActivity.this, 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OrderEvaluateActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(goodsAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);

        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates, e.g. 3.5 becomes 3; 0 matches no case, leaving starNum and
                // the remark text unchanged.
                switch ((int)rating){
                    case 1:
                        ratingRemark.setText("“非常差”");
                        starNum=1;
                        break;
                    case 2:
                        ratingRemark.setText("“比较差”");
                        starNum=2;
                        break;
                    case 3:
                        ratingRemark.setText("“一般”");
                        starNum=3;
                        break;
                    case 4:
                        ratingRemark.setText("“比较好”");
                        starNum=4;
                        break;
                    case 5:
                        ratingRemark.setText("“非常好”");
                        starNum=5;
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only `submit` is registered with this listener.
        switch (v.getId()) {
            case R.id.submit:
                sendData();
                break;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_order_evaluate;
    }

}
