/*
 * Shows a two-pane repair goods picker: subcategories in a vertical list on the left, and goods in
 * a three-column grid on the right. On each resume while visible, it fetches the top-level list
 * and keeps the children of the entry whose id equals type. It then selects the first child and
 * loads that child's goods. Tapping a left row moves the check there and reloads the grid. Tapping
 * a goods cell opens RepairAssessActivity with that item's id. Both adapters hold this fragment's
 * own list instances, which are cleared and refilled in place.
 */
package com.garnolin.lexunuser.ui.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseFragment;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.old_phone.OldGoodsItemBean;
import com.garnolin.lexunuser.ui.old_phone.OldGoodsListBean;
import com.garnolin.lexunuser.util.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RepairGoodsListFragment extends BaseFragment {
    @BindView(R.id.left_recycle)
    RecyclerView leftRecycle;
    @BindView(R.id.right_recycle)
    RecyclerView rightRecycle;
    @BindView(R.id.minePhone)
    RelativeLayout minePhone;
    RepairLeftAdapter leftAdapter;
    RepairRightAdapter rightAdapter;
    private List<OldGoodsItemBean> goodsListBeans;
    /**
     * Shared with leftAdapter, which reads each element's check flag; getDefault clears and
     * refills this same instance.
     */
    private List<OldGoodsListBean.ChildrenBeanX> childrenBeanXES;
    int type;

    /**
     * The fragment manager's constructor when it restores the fragment; type comes back from the
     * arguments.
     */
    public RepairGoodsListFragment() {
    }

    /**
     * Stores type in the arguments as well as the field, so the value comes back when the fragment
     * manager rebuilds the fragment with the empty constructor.
     */
    public RepairGoodsListFragment(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    /**
     * Loads the goods for subcategory id, passing key as the request's third argument; the left
     * selection is left as it is.
     */
    public void setKey(int id, String key) {
        getRight(id, key);
    }

    @Override

    public void loadData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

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
        minePhone.setVisibility(View.GONE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 3);
        rightRecycle.setLayoutManager(gridLayoutManager);
        rightAdapter = new RepairRightAdapter(requireActivity(), goodsListBeans);
        // Adds the spacing only when the grid has none, so running initView again on the same
        // RecyclerView does not stack a second 10-unit gap.
        if (rightRecycle.getItemDecorationCount() == 0) {
            rightRecycle.addItemDecoration(new SpacesItemDecoration(10));
        }
        rightAdapter.setOnChildClick(new RepairRightAdapter.OnChildItemClick() {
            @Override
            public void onChildClick(int index, OldGoodsItemBean item) {
                Intent intent = new Intent(requireActivity(), RepairAssessActivity.class);
                intent.putExtra("id", goodsListBeans.get(index).getId());
                startActivity(intent);
            }
        });
        rightRecycle.setAdapter(rightAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        leftAdapter = new RepairLeftAdapter(childrenBeanXES, requireActivity());
        leftAdapter.setOnItemClick(new RepairLeftAdapter.OnItemClickListener() {
            @Override
            public void onAddClick(int position) {
                // Compares by identity, so exactly the tapped element ends up checked. For a tap
                // on position 2 of five rows, row 2 is set true and the other four false, and one
                // goods request goes out for row 2's id with an empty key.
                for (OldGoodsListBean.ChildrenBeanX childrenBeanX : childrenBeanXES) {
                    if (childrenBeanXES.get(position) == childrenBeanX) {
                        childrenBeanX.setCheck(true);
                        getRight(childrenBeanXES.get(position).getId(), "");
                    } else {
                        childrenBeanX.setCheck(false);
                    }
                }
                leftAdapter.setData(childrenBeanXES);
            }

            @Override
            public void onCloseClick(int position) {
                //取消选择不需要，也用不到
            }
        });
        leftRecycle.setAdapter(leftAdapter);
        leftRecycle.setLayoutManager(linearLayoutManager);
    }

    private void getDefault() {
        showLoading("加载中");
        NetBuild.service().goodsTopList().enqueue(new BaseCallBack<List<OldGoodsListBean>>() {
            @Override
            public void success(BaseRes<List<OldGoodsListBean>> response) {
                hideLoading();
                childrenBeanXES.clear();
                for (OldGoodsListBean bean : response.result) {
                    // Only entries whose id equals type contribute. If none matches, the left list
                    // stays empty, nothing is selected and the grid keeps its previous goods.
                    if (bean.getId() == type) {
                        childrenBeanXES.addAll(bean.getChildren());
                    }
                }
                leftAdapter.setData(childrenBeanXES);
                if (childrenBeanXES != null && !childrenBeanXES.isEmpty()) {
                    childrenBeanXES.get(0).setCheck(true);
                    getRight(childrenBeanXES.get(0).getId(), "");
                }
            }

            @Override
            public void fail(String msg) {
                hideLoading();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible needs the fragment added, its view attached and not hidden, so a resume
        // without a shown view sends no request.
        if (isVisible()) {
            getDefault();
        }
    }

    /**
     * Replaces the grid's contents with the response; on failure the previous goods stay.
     */
    public void getRight(int id, String key) {
        NetBuild.service().goodsChildList(id, 1, key).enqueue(new BaseCallBack<List<OldGoodsItemBean>>() {
            @Override
            public void success(BaseRes<List<OldGoodsItemBean>> response) {
                goodsListBeans.clear();
                goodsListBeans.addAll(response.result);
                rightAdapter.setData(goodsListBeans);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
}
