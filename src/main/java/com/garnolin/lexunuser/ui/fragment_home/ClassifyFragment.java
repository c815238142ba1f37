/*
 * Shows a two-pane category browser: top-level ClassBean categories on the left and the children
 * of the selected one on the right. initView creates the shared lists, both adapters and the click
 * handlers, and initData then asks homeSearchInfo for the category tree and fills the left pane.
 * Selecting the first category also fills the right pane. The success callback uses list and both
 * adapters, so initView must have run before the response arrives. A tap on a child, on the search
 * button or on the shop area opens GoodsListActivity with a different set of extras.
 */
package com.garnolin.lexunuser.ui.fragment_home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseFragment;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.fragment_home.classify.ClassBean;
import com.garnolin.lexunuser.ui.fragment_home.classify.ClassifyLeftAdapter;
import com.garnolin.lexunuser.ui.fragment_home.classify.ClassifyRightAdapter;
import com.garnolin.lexunuser.ui.order.GoodsListActivity;
import com.garnolin.lexunuser.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.left_recycle)
    RecyclerView leftRecycle;
    @BindView(R.id.right_recycle)
    RecyclerView rightRecycle;
    @BindView(R.id.home_edit)
    TextView editText;
    @BindView(R.id.class_search)
    Button classSearch;
    @BindView(R.id.toShop)
    RelativeLayout toShop;
    List<ClassBean> list;

    List<ClassBean.ChildrenBeanX> childrenBeanXList;
    ClassifyLeftAdapter leftAdapter;
    ClassifyRightAdapter rightAdapter;
    /**
     * One shared instance is kept in a static field, so every newInstance call after the first
     * returns the same fragment object.
     */
    static ClassifyFragment classifyFragment;

    public static ClassifyFragment newInstance() {
        if (classifyFragment == null) {
            classifyFragment = new ClassifyFragment();
        }
        return classifyFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The loading indicator is hidden in both the success and the fail callback, so it is not
        // left showing after an error.
        showLoading("加载中");
        if (isAdded()) {
            NetBuild.service().homeSearchInfo().enqueue(new BaseCallBack<List<ClassBean>>() {
                @Override
                public void success(BaseRes<List<ClassBean>> res) {
                    // The list is cleared before it is refilled, so a repeated load does not add
                    // the categories twice. A null or empty result leaves it empty.
                    list.clear();
                    if (res.result != null && !res.result.isEmpty()) {
                        list.addAll(res.result);
                        // The first category starts out selected. If it has children they fill the
                        // right pane; if not, the right pane keeps whatever it showed before.
                        list.get(0).setCheck(true);
                        leftAdapter.setData(list);
                        if (res.result.get(0).getChildren() != null && !res.result.get(0).getChildren().isEmpty()) {
                            res.result.get(0).setCheck(true);
                            rightAdapter.setData(res.result.get(0).getChildren());
                        }
                    }
                    hideLoading();
                }

                @Override
                public void fail(String msg) {
                    hideLoading();
                }
            });
        }
    }


    @Override
    public void initView() {
        // The views and adapters are set up only while the fragment is attached. Otherwise list
        // and both adapters stay null.
        if (isAdded()) {
            list = new ArrayList<>();
            childrenBeanXList = new ArrayList<>();
            classSearch.setOnClickListener(this);
            LinearLayoutManager leftLayoutManager = new LinearLayoutManager(requireActivity());
            leftLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // The left adapter is built over the same list object that the network callback and
            // the tap handler change later.
            leftAdapter = new ClassifyLeftAdapter(list, requireActivity());
            toShop.setOnClickListener(this);
            leftRecycle.setAdapter(leftAdapter);
            leftRecycle.setLayoutManager(leftLayoutManager);


            // The right pane starts over an empty list, so it shows nothing until a category's
            // children are passed to setData.
            rightAdapter = new ClassifyRightAdapter(childrenBeanXList, requireActivity());
            // The tapped child's id is passed as a String under "cate" together with type 2.
            rightAdapter.setOnItemClick((groupPosition, childPosition, group, child) -> {
                Intent intent = new Intent(requireContext(), GoodsListActivity.class);
                intent.putExtra("cate", child.getId() + "");
                intent.putExtra("type", 2);
                startActivity(intent);
            });
            LinearLayoutManager rightLayoutManager = new LinearLayoutManager(requireContext());
            rightLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rightRecycle.setLayoutManager(rightLayoutManager);
            rightRecycle.setAdapter(rightAdapter);

            leftAdapter.setOnItemClick(new ClassifyLeftAdapter.OnItemClickListener() {
                @Override
                public void onAddClick(int position) {
                    // For example, tapping position 2 shows list.get(2)'s children on the right,
                    // clears every check flag and then marks only item 2 as checked.
                    rightAdapter.setData(list.get(position).getChildren());
                    for (ClassBean bean : list) {
                        bean.setCheck(false);
                    }
                    list.get(position).setCheck(true);
                    leftAdapter.setData(list);
                    // The left list is refreshed a second time 50 ms later, through a Handler on
                    // the thread that handles the tap.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            leftAdapter.notifyDataSetChanged();
                        }
                    }, 50);
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        // Only the search button and the shop area are handled here. Other ids fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.class_search:
                String content = editText.getText().toString().trim();
                // Text that is empty after trimming shows a prompt toast and opens nothing.
                if (content.equals("")) {
                    ToastUtil.shortToast(requireContext(), "请输入要搜索的内容");
                    return;
                }
                Intent intent = new Intent(requireContext(), GoodsListActivity.class);
                // A search passes only the trimmed text under "content", while the shop area below
                // opens the list with no extras at all.
                intent.putExtra("content", content);
                startActivity(intent);
                break;
            case R.id.toShop:
                startActivity(new Intent(requireContext(), GoodsListActivity.class));
                break;
        }
    }
}
