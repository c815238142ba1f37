/*
 * Shows the entry screen for phone evaluation: the device's model name, a grid of brands loaded
 * from the server, and several controls that all open OldGoodsListActivity. initView creates
 * brandBeans and brandAdapter and initData fills them from the searchInfo call, so initView must
 * run first or the callback finds null fields. The back button closes the screen; the other
 * controls share one onClick.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.bean.SearchInfoBean;
import com.garnolin.lexunuser.net.BaseRes;

import java.util.ArrayList;
import java.util.List;

public class OldMainActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.layout_back)
    ImageView back;
    @BindView(R.id.layout_title)
    TextView title;

    @BindView(R.id.title_right_text)
    TextView rightText;

    @BindView(R.id.startAssess)
    Button startAssess;
    @BindView(R.id.searchRela)
    RelativeLayout searchRela;
    @BindView(R.id.myPhone)
    TextView myPhone;


    @BindView(R.id.brandRecycle)
    RecyclerView brandRecycle;
    /**
     * The same list object is given to brandAdapter, then cleared and refilled by the network
     * callback.
     */
    private List<SearchInfoBean.GoodsBrandBean> brandBeans;
    private OldMainBrandAdapter brandAdapter;


    @Override
    protected void initData() {

        // Both callback paths call hideLoading, so the loading indicator closes on success and on
        // failure.
        showLoading("加载中");
        NetBuild.service().searchInfo().enqueue(new BaseCallBack<SearchInfoBean>() {
            @Override
            public void success(BaseRes<SearchInfoBean> response) {
                // Clearing and refilling keeps the list object the adapter already holds; setList
                // then passes that same object back and requests the redraw.
                brandBeans.clear();
                // response.result and its brand list must be non-null here, since addAll throws on
                // a null collection.
                brandBeans.addAll(response.result.getGoodsBrand());

                brandAdapter.setList(brandBeans);
                hideLoading();
            }

            @Override
            public void fail(String msg) {
                // On failure the grid keeps what it showed before, which is nothing on the first
                // load.
                hideLoading();
            }
        });

    }

    @Override
    protected void initView() {

        title.setText("二手机评估");

        back.setOnClickListener(this);


        rightText.setText("选择机型");
        // Build.MODEL is the model name the device reports about itself.
        myPhone.setText(Build.MODEL);

        rightText.setOnClickListener(this);
        // The right-hand title text is made visible and given the same click handler as the other
        // entry controls.
        rightText.setVisibility(View.VISIBLE);

        startAssess.setOnClickListener(this);

        searchRela.setOnClickListener(this);

        brandBeans = new ArrayList<>();
        brandAdapter = new OldMainBrandAdapter(this, brandBeans);

        // A brand tap and the "more" cell open the same list screen; the tapped position is not
        // passed on in the intent.
        brandAdapter.setOnClickListener(new OldMainBrandAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {

                Intent intent = new Intent(OldMainActivity.this, OldGoodsListActivity.class);
                startActivity(intent);
            }

            @Override
            public void onMore() {
                Intent intent = new Intent(OldMainActivity.this, OldGoodsListActivity.class);
                startActivity(intent);
            }
        });


        // Five columns: with ten items, positions 0 to 4 fill the first row and 5 to 9 the second,
        // with the "more" cell at position 9 ending it.
        GridLayoutManager recycleLayoutManager = new GridLayoutManager(this, 5);
        brandRecycle.setAdapter(brandAdapter);
        brandRecycle.setLayoutManager(recycleLayoutManager);

    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_old_main;
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        // Each case id belongs to one view registered with this listener in initView; any other id
        // falls to default and does nothing.
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.startAssess:
            case R.id.searchRela:
            case R.id.title_right_text:
                intent = new Intent(this, OldGoodsListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }
}
