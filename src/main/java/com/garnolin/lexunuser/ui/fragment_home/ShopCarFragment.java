/*
 * Shows the signed-in user's shopping cart, lets the user select items, change quantities or
 * delete entries, and sends the selected items to checkout. The cart comes from shopCarList and
 * lives in carBeans. The selection is kept twice, as each entry's check flag and as the choseBeans
 * set, and each change goes through setBottomData, which totals the set, and through
 * carAdapter.setData. Quantity changes and deletes both call editShopCarNum, a delete sending
 * quantity 0, and the local list changes only after the server succeeds. Submitting sends the
 * selected ids to goSettle and opens ConfirmOrderActivity with the returned order id; coming back
 * reloads the cart.
 */
package com.garnolin.lexunuser.ui.fragment_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import com.garnolin.lexunuser.ui.fragment_home.car.CarAdapter;
import com.garnolin.lexunuser.ui.fragment_home.car.CarBean;
import com.garnolin.lexunuser.ui.order.ConfirmOrderActivity;
import com.garnolin.lexunuser.ui.order.OrderBean;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.garnolin.lexunuser.util.SwipeItemLayout;
import com.garnolin.lexunuser.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 购物车
 */
public class ShopCarFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The only instance, created on first newInstance() call and reused afterwards until it is
     * destroyed with its activity.
     */
    private static ShopCarFragment shopCarFragment;
    @BindView(R.id.car_recycle)
    RecyclerView recyclerView;
    CarAdapter carAdapter;
    @BindView(R.id.all_check)
    CheckBox all;
    @BindView(R.id.goods_num)
    TextView number;
    @BindView(R.id.goods_money)
    TextView money;
    @BindView(R.id.car_submit)
    Button submit;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.relative)
    RelativeLayout relative;

    /**
     * Refilled in place by getChangeData and handed to the adapter; choseBeans holds the selected
     * entries from it and is rebuilt after each reload.
     */
    List<CarBean> carBeans;
    Set<CarBean> choseBeans;
    /**
     * False while an item click is setting the select-all box, so the box's listener can tell that
     * apart from the user's own toggle; the listener sets it back to true each time it runs.
     */
    boolean isLocalCheck=true;

    public static ShopCarFragment newInstance() {
        if (shopCarFragment == null) {
            shopCarFragment = new ShopCarFragment();
        }
        return shopCarFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopcar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getChangeData's callback uses relative, carBeans and carAdapter, so initView must have
        // created them before the response arrives.
        getChangeData();
    }

    @Override
    public void initView() {

        submit.setOnClickListener(this);

        back.setVisibility(View.GONE);
        title.setText("购物车");

        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        carBeans = new ArrayList<>();
        choseBeans = new HashSet<>();

        carAdapter = new CarAdapter(requireActivity(), carBeans, new CarAdapter.OnItemClickListener() {
            @Override
            public void onAddClick(int position, int number) {
                //加1
                setChangeNumber(position, number);
            }

            @Override
            public void onCloseClick(int position, int number) {
                //减1
                setChangeNumber(position, number);
            }

            @Override
            public void onClick(boolean checked, int position) {
                // Example: with three items all selected, unchecking the second removes it, sizes
                // 2 and 3 differ, and all.setChecked(false) fires the box listener with
                // isLocalCheck false, so the first and third stay selected. The box listener fires
                // only when its state actually changes, so isLocalCheck can stay false until the
                // next toggle.
                if(checked){
                    isLocalCheck=false;
                    choseBeans.add(carBeans.get(position));
                    carBeans.get(position).setCheck(true);
                    if (choseBeans.size()==carBeans.size()){
                        all.setChecked(true);
                    }else {
                        all.setChecked(false);
                    }
                }else {
                    isLocalCheck=false;
                    choseBeans.remove(carBeans.get(position));
                    if (choseBeans.size()!=carBeans.size()){
                        all.setChecked(false);
                    }
                    carBeans.get(position).setCheck(false);
                }
                setBottomData();
                carAdapter.setData(carBeans);
            }

            @Override
            public void onAllClick(boolean isAll) {

            }

            @Override
            public void onDeleteClick(int position, int id) {
                // The id argument is not used; deleteCar finds the entry by position.
                deleteCar(position);
            }
        });

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(carAdapter);

        all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //全选和全不选
                if (isChecked) {
                    // Selecting all marks every entry and adds all of them to the set; entries
                    // already in the set stay there once.
                    for (CarBean carBean : carBeans) {
                        carBean.setCheck(true);
                    }
                    choseBeans.addAll(carBeans);
                    isLocalCheck = true;
                } else {
                    //由单项取消触发时保留其余已选商品
                    if (isLocalCheck) {
                        for (CarBean carBean : carBeans) {
                            carBean.setCheck(false);
                        }
                        choseBeans.clear();
                    }
                    isLocalCheck = true;
                }
                setBottomData();
                carAdapter.setData(carBeans);
            }
        });
    }

    /**
     * The request and the success callback both use the tapped position. On success the entry
     * leaves the selection first and the list second, so the set removal can still look it up. Any
     * exception in that removal is swallowed, and the totals and loading indicator are updated
     * anyway.
     */
    public void deleteCar(int position) {
        showLoading("加载中");
        NetBuild.service().editShopCarNum(getToken(), carBeans.get(position).getId() + "", "0").
                enqueue(new BaseCallBack<List<CarBean>>() {
                    @Override
                    public void success(BaseRes<List<CarBean>> res) {
                        try {
                            choseBeans.remove(carBeans.get(position));
                            carBeans.remove(position);
                            carAdapter.setData(carBeans);
                        } catch (Exception e) {
                        }
                        setBottomData();
                        hideLoading();
                    }

                    @Override
                    public void fail(String error) {
                        hideLoading();
                    }
                });
    }

    /**
     * Lets go of this instance, so a new activity gets a fresh one and the old views and activity
     * are not kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        shopCarFragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With isLocalCheck true, unchecking a checked box here clears every selection; if the box
        // was already unchecked, its listener does not run and item selections stay.
        all.setChecked(false);
    }

    /**
     * Counts and sums only the entries in choseBeans: each adds num and price times num, then each
     * of its virtual parts adds part num times part price. Example: an entry priced 12.5 with num
     * 2 and one part priced 3 with num 2 gives 共2件 and ¥ 31.00. A price that does not parse stops
     * the summing and keeps the totals reached so far.
     */
    private void setBottomData() {
        Double sell = 0.00;
        int num = 0;

        try {
            for (CarBean carBean : choseBeans) {
                num += carBean.getNum();
                sell += Double.valueOf(carBean.getPrice()) *carBean.getNum();
            }

            for (CarBean carBean : choseBeans) {
                ///散件
                for (OrderBean.ListBean.OrderGoodsBean.OrderGoodsVirtualBean bean : carBean.getMember_carts_virtual()) {
                    sell += (bean.getNum() * Double.valueOf(bean.getPrice()));
                }
            }
        } catch (Exception e) {
        }
        // The pattern keeps at least one integer digit and exactly two decimals, so zero shows as
        // 0.00.
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        number.setText("共" + num + "件，合计：");
        money.setText("¥ " + decimalFormat.format(sell));
    }

    /**
     * Used for both plus and minus with the quantity passed by the adapter callback; the local
     * entry changes only after the server accepts it.
     */
    public void setChangeNumber(int position, int number) {
        showLoading("加载中");
        NetBuild.service().editShopCarNum(getToken(), carBeans.get(position).getId() + "", number + "").
                enqueue(new BaseCallBack<List<CarBean>>() {
                    @Override
                    public void success(BaseRes<List<CarBean>> res) {
                        // Re-marks each entry whose id matches a selected one; entries are matched
                        // by id, not by object.
                        for (CarBean carBean : carBeans){
                            for (CarBean car :choseBeans){
                                if (carBean.getId()==car.getId()){
                                    carBean.setCheck(true);
                                }
                            }
                        }
                        carBeans.get(position).setNum(number);
                        ///散件
                        for (OrderBean.ListBean.OrderGoodsBean.OrderGoodsVirtualBean bean : carBeans.get(position).getMember_carts_virtual()) {
                            bean.setNum(number);
                        }
                        carAdapter.setData(carBeans);
                        setBottomData();
                        hideLoading();
                    }

                    @Override
                    public void fail(String error) {
                        hideLoading();
                    }
                });
    }

    public void getChangeData() {
        // Nothing is loaded without a stored token. An empty result hides the bottom bar and
        // empties the list and the selection.
        if(SharedPreferenceUtil.getContent(requireContext(),"token","").toString().equals("")){
            return;
        }
        // getToken() supplies the request token, while the guard above reads the stored token
        // directly.
        NetBuild.service().shopCarList(getToken()).enqueue(new BaseCallBack<List<CarBean>>() {
            @Override
            public void success(BaseRes<List<CarBean>> res) {
                if (res.result == null || res.result.isEmpty()) {
                    relative.setVisibility(View.GONE);
                    carBeans.clear();
                    choseBeans.clear();
                    carAdapter.setData(carBeans);
                    return;
                }
                relative.setVisibility(View.VISIBLE);
                carBeans.clear();
                carBeans.addAll(res.result);

                //已选商品换成新数据，遍历结束后再修改集合
                // The selection is rebuilt from the fresh entries, so items gone from the server
                // leave it.
                List<CarBean> fresh = new ArrayList<>();
                for(CarBean carBean : carBeans){
                    for (CarBean car : choseBeans){
                        if(carBean.getId()==car.getId()){
                            fresh.add(carBean);
                            carBean.setCheck(true);
                        }
                    }
                }
                // The set is cleared and refilled only after the loops, because changing it while
                // iterating over it would throw ConcurrentModificationException.
                choseBeans.clear();
                choseBeans.addAll(fresh);

                carAdapter.setData(carBeans);
                setBottomData();
            }

            @Override
            public void fail(String error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Checkout needs at least one selected entry; the ids follow the set's iteration order,
        // not the list order.
        if (v.getId() == R.id.car_submit) {
            if (choseBeans.isEmpty()) {
                ToastUtil.shortToast(requireContext(), "请选择商品");
                return;
            }
            List<Integer> ids = new ArrayList<>();
            for (CarBean carBean : choseBeans) {
                ids.add(carBean.getId());
            }
            goSettle(ids);
        }
    }

    private void goSettle(List<Integer> ids) {
        showLoading("加载中");
        // ids.toArray() gives an Object array of the ids. The result is turned into a string as
        // the order id, so a null result becomes the text null.
        NetBuild.service().goSettle(getToken(), ids.toArray()).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                if (res == null) {
                    return;
                }
                //跳转到结算页面
                Intent intent = new Intent(requireActivity(), ConfirmOrderActivity.class);
                intent.putExtra("orderId", res.result + "");
                // Request code 10012 is not checked in onActivityResult, which reloads after any
                // returning activity.
                startActivityForResult(intent,10012);
                hideLoading();
            }

            @Override
            public void fail(String error) {
                hideLoading();
                ToastUtil.shortToast(requireContext(), error + "");
            }
        });
    }


    @Override
    public void loadData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, the cart is reloaded and select-all is unchecked. A
        // pager restoring the tab can show it before its views exist; initData loads it then.
        if (isVisibleToUser && all != null) {
            getChangeData();
            all.setChecked(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the cart and unchecks select-all for any request and result code, including a
        // cancelled checkout.
        super.onActivityResult(requestCode, resultCode, data);
        getChangeData();
        all.setChecked(false);
    }
}
