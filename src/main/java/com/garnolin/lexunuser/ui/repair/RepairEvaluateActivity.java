/*
 * Shows the rating screen for one repair order, where the user picks a star rating, ticks comment
 * tags and types a remark before submitting. initView reads the stored token and the "id" intent
 * extra, builds the tag list and its adapter, and wires the rating bar, back button and submit
 * button. initData relies on those fields and starts two independent requests: one fills the tag
 * list, the other loads the order details shown at the top. Tag taps keep choseList and each tag's
 * check flag in step, and rating changes set starNum. sendData posts the remark, the chosen tag
 * names, the star count and the order number taken from the loaded details.
 */
package com.garnolin.lexunuser.ui.repair;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.library.flowlayout.FlowLayoutManager;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.general.CommentTabAdapter;
import com.garnolin.lexunuser.ui.general.CommentTagBean;
import com.garnolin.lexunuser.util.OnCheckItemClickListener;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.garnolin.lexunuser.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class RepairEvaluateActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.goodsImage)
    ImageView goodsImage;
    @BindView(R.id.goodsName)
    TextView goodsName;
    @BindView(R.id.goodsMark)
    TextView goodsMark;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.person)
    TextView person;
    @BindView(R.id.rating)
    MaterialRatingBar rating;
    @BindView(R.id.ratingRemark)
    TextView ratingRemark;
    @BindView(R.id.tagRecycle)
    RecyclerView tagRecycle;
    @BindView(R.id.remark)
    EditText remark;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Read from shared preferences under "token", or an empty string when absent, and sent with
     * every request.
     */
    private String token;
    /**
     * Taken from the "id" intent extra, or -1 when it is missing, and used both to fetch the order
     * details and to submit the comment.
     */
    private int id;
    /**
     * The adapter shows this list and the tag listener indexes it by adapter position, so both
     * must refer to the same list.
     */
    private List<CommentTagBean> tagBeanList;
    private CommentTabAdapter commentTabAdapter;
    /**
     * Names of the ticked tags in the order they were ticked; these names are what get submitted.
     */
    private List<String> choseList;
    private int starNum = 0;
    /**
     * Stays null until fixOrderDetail succeeds.
     */
    private RepairDetailBean repairDetailBean;

    @Override
    protected void initData() {
        /*标签*/
        showLoading("加载中");
        // Both requests run at once, so their callbacks can arrive in either order.
        NetBuild.service().commentTagList(token).enqueue(new BaseCallBack<List<CommentTagBean>>() {
            @Override
            public void success(BaseRes<List<CommentTagBean>> res) {
                tagBeanList.clear();
                // The server's list replaces the field, and setList on the next line hands that
                // same list to the adapter, so the adapter and the position lookups in the tag
                // listener keep seeing the same objects.
                tagBeanList = res.result;
                commentTabAdapter.setList(tagBeanList);
                hideLoading();
            }

            @Override
            public void fail(String message) {
                hideLoading();
            }
        });
        /*商品信息*/
        showLoading("加载中");
        NetBuild.service().fixOrderDetail(token, id).enqueue(new BaseCallBack<RepairDetailBean>() {
            @Override
            public void success(BaseRes<RepairDetailBean> res) {
                repairDetailBean = res.result;
                goodsName.setText(repairDetailBean.getGoods_title());
                if (repairDetailBean.getThumbArr() != null && !repairDetailBean.getThumbArr().isEmpty()) {
                    // The first thumbnail path is appended to a fixed image prefix; with no
                    // thumbnails the image view is left as the layout set it.
                    Glide.with(RepairEvaluateActivity.this).load("http://images.example" + repairDetailBean.getThumbArr().get(0)).into(goodsImage);
                }
                // Underscores are removed, so "a_b" is shown as "ab".
                goodsMark.setText(repairDetailBean.getItem_name().replace("_", ""));
                person.setText("维修人员" + repairDetailBean.getStaff().getName());
                price.setText(repairDetailBean.getFix_price());
                hideLoading();
            }

            @Override
            public void fail(String message) {
                hideLoading();
            }
        });
    }

    /**
     * Checks the remark, the tag choice and the loaded order before posting. Each early return
     * closes the loading dialog that was just opened.
     */
    public void sendData() {
        showLoading("加载中");
        // Trimmed first, so a remark made only of spaces counts as empty.
        String contentString = remark.getText().toString().trim();
        if (TextUtils.isEmpty(contentString)) {
            hideLoading();
            ToastUtil.shortToast(this, "输入评价短语");
            return;
        }
        if (choseList.isEmpty()) {
            hideLoading();
            ToastUtil.shortToast(this, "请至少选择一个标签");
            return;
        }
        // The order number comes with the order's details, which may have failed to load.
        if (repairDetailBean == null) {
            hideLoading();
            ToastUtil.shortToast(this, "评价失败订单信息未加载");
            return;
        }
        // starNum is still 0 if the rating bar was never touched, and 0 is what gets sent.
        NetBuild.service().submitFixOderComment(token, id, repairDetailBean.getOrder_sn(), choseList, starNum, contentString).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                ToastUtil.shortToast(RepairEvaluateActivity.this, "评价成功");
                hideLoading();
                // The screen closes only after a successful post; on failure it stays open with
                // its input kept so the user can retry.
                finish();
            }

            @Override
            public void fail(String message) {
                hideLoading();
                ToastUtil.shortToast(RepairEvaluateActivity.this, "评价失败" + message);
            }
        });
    }

    @Override
    protected void initView() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.setText("评价");
        token = SharedPreferenceUtil.getContent(this, "token", "").toString();
        id = getIntent().getIntExtra("id", -1);
        tagBeanList = new ArrayList<>();
        choseList = new ArrayList<>();
        commentTabAdapter = new CommentTabAdapter(RepairEvaluateActivity.this, tagBeanList);
        commentTabAdapter.setOnCheckItemClickListener(new OnCheckItemClickListener() {
            @Override
            public void onAddClick(int position) {
                // The tag's name is appended and its flag set, then setList redraws the chips with
                // the new flag.
                choseList.add(tagBeanList.get(position).getName());
                tagBeanList.get(position).setCheck(true);
                commentTabAdapter.setList(tagBeanList);
            }

            @Override
            public void onCloseClick(int position) {
                // List.remove(Object) drops only the first entry equal to this name, so if two
                // tags share a name, one untick removes one entry.
                choseList.remove(tagBeanList.get(position).getName());
                tagBeanList.get(position).setCheck(false);
                commentTabAdapter.setList(tagBeanList);
            }
        });
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        tagRecycle.setLayoutManager(flowLayoutManager);
        tagRecycle.setAdapter(commentTabAdapter);
        // Submit clicks go through onClick below rather than an inline listener.
        submit.setOnClickListener(this);
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated, so 3.5 maps to 3. Values below 1 match no case
                // and leave starNum and the label as they were.
                switch ((int) rating) {
                    case 1:
                        ratingRemark.setText("“非常差”");
                        starNum = 1;
                        break;
                    case 2:
                        ratingRemark.setText("“比较差”");
                        starNum = 2;
                        break;
                    case 3:
                        ratingRemark.setText("“一般”");
                        starNum = 3;
                        break;
                    case 4:
                        ratingRemark.setText("“比较好”");
                        starNum = 4;
                        break;
                    case 5:
                        ratingRemark.setText("“非常好”");
                        starNum = 5;
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the submit id is handled; the back button has its own listener.
        switch (view.getId()) {
            case R.id.submit:
                sendData();
                break;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_repair_evaluate;
    }

}
