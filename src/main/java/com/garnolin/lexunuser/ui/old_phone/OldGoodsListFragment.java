/*
 * Shows one top-level category as a page, with its sub-categories in a left list and goods in a
 * right list. Each time the page resumes while visible, it reloads the category tree, picks the
 * first sub-category and fetches its goods. A left tap or setKey fetches goods again through
 * getRight. Both lists are fields filled in place, so the adapters and click handlers read the
 * same objects, and initView must run before any callback.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseFragment;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.util.OnItemClickListener;
import com.garnolin.lexunuser.util.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OldGoodsListFragment extends BaseFragment {
    OldRightAdapter rightAdapter;
    OldLeftAdapter leftAdapter;
    @BindView(R.id.left_recycle)
    RecyclerView leftRecycle;
    @BindView(R.id.right_recycle)
    RecyclerView rightRecycle;
    @BindView(R.id.myPhone)
    TextView myPhone;
    /**
     * Id of the top-level category this page shows, matched against each bean's id in getDefault;
     * initView reads it back from the arguments.
     */
    int type;
    private List<OldGoodsItemBean> goodsListBeans;
    private List<OldGoodsListBean.ChildrenBeanX> childrenBeanXES;

    /** For the pager, which makes the page again when the screen is re-created. */
    public OldGoodsListFragment() {
    }

    public OldGoodsListFragment(int type) {
        this.type = type;
        // Storing type in the arguments lets a page re-made through the empty constructor read it
        // back in initView.
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    /**
     * The activity passes the selected tab's category id and the trimmed search text, and both go
     * to getRight unchanged.
     */
    public void setKey(int id, String key) {
        getRight(id, key);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_old_goods_list;
    }

    @Override
    public void initView() {
        type = requireArguments().getInt("type");
        goodsListBeans = new ArrayList<>();
        childrenBeanXES = new ArrayList<>();
        myPhone.setText(Build.MODEL);
        LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rightRecycle.setLayoutManager(manager);
        rightAdapter = new OldRightAdapter(goodsListBeans, requireActivity());
        rightAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(requireActivity(), OldInfoActivity.class);
                // OldInfoActivity receives the tapped goods item's id under the key "id".
                intent.putExtra("id", goodsListBeans.get(position).getId());
                startActivity(intent);
            }
        });
        rightRecycle.setAdapter(rightAdapter);
        rightRecycle.addItemDecoration(new SpacesItemDecoration(10));

        LinearLayoutManager manager1 = new LinearLayoutManager(requireContext());
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        leftAdapter = new OldLeftAdapter(childrenBeanXES, requireActivity());
        leftAdapter.setOnItemClick(new OldLeftAdapter.OnItemClickListener() {
            @Override
            public void onAddClick(int position) {
                // The key is an empty string here, unlike the search path through setKey.
                getRight(childrenBeanXES.get(position).getId(), "");
                for (OldGoodsListBean.ChildrenBeanX x : childrenBeanXES) {
                    // Compared by reference, so only the tapped entry ends checked; tapping index
                    // 2 of four entries leaves 0, 1 and 3 unchecked.
                    if (childrenBeanXES.get(position) == x) {
                        x.setCheck(true);
                    } else {
                        x.setCheck(false);
                    }
                }
                leftAdapter.setData(childrenBeanXES);
            }

            @Override
            public void onCloseClick(int position) {

            }
        });
        leftRecycle.setAdapter(leftAdapter);
        leftRecycle.setLayoutManager(manager1);
    }

    @Override
    public void initData(Bundle arguments) {

    }

    @Override
    public void loadData() {

    }

    private void getDefault() {
        showLoading("加载中");
        NetBuild.service().goodsTopList().enqueue(new BaseCallBack<List<OldGoodsListBean>>() {
            @Override
            public void success(BaseRes<List<OldGoodsListBean>> res) {
                hideLoading();
                // Clearing first stops repeated resumes from adding the same sub-categories again;
                // if several top-level beans share the id, the children of all of them are
                // appended.
                childrenBeanXES.clear();
                for (OldGoodsListBean bean : res.result) {
                    if (bean.getId() == type) {
                        childrenBeanXES.addAll(bean.getChildren());
                    }
                }
                leftAdapter.setData(childrenBeanXES);

                if (childrenBeanXES != null && !childrenBeanXES.isEmpty()) {
                    // The first sub-category is marked chosen and its goods are loaded with an
                    // empty key.
                    childrenBeanXES.get(0).setCheck(true);
                    getRight(childrenBeanXES.get(0).getId(), "");
                }
            }

            @Override
            public void fail(String message) {
                hideLoading();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when isVisible holds: the fragment is added, not hidden, and its view is
        // attached and visible.
        if (isVisible()) {
            getDefault();
        }

    }

    public void getRight(int id, String key) {
        // Whichever response arrives last fills the list, and a failure leaves the previous goods
        // shown.
        NetBuild.service().goodsChildList(id, 0, key).enqueue(new BaseCallBack<List<OldGoodsItemBean>>() {
            @Override
            public void success(BaseRes<List<OldGoodsItemBean>> res) {
                goodsListBeans.clear();
                // res.result must not be null; the list is refilled in place, so the click
                // handler's index matches what rightAdapter shows.
                goodsListBeans.addAll(res.result);
                rightAdapter.setList(goodsListBeans);
            }

            @Override
            public void fail(String message) {

            }
        });
    }

}
