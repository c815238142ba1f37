/*
 * Shows one product's detail page and drives ordering from it. initView reads a product id and a
 * type from the intent: type 1 loads through goodsDetail and goodsComment, and any other value
 * loads through preGoodsDetail. The response fills the banner, spec groups, coupons, services,
 * attribute rows and an HTML description. The current spec choice lives in the check flags inside
 * itemBeans plus choseNumber, and setFirstChose or setChoseId turn those flags into localPrice,
 * localNumber and localMaxNumber by matching them against the price and stock list. The purchase
 * popup reads that shared state to send add-to-cart, buy-now or pre-order requests, while a
 * Handler created by the first popup pushes later price changes into whichever popup was opened
 * last.
 */
package com.garnolin.lexunuser.ui.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.library.flowlayout.FlowLayoutManager;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.fragment_home.car.CarBean;
import com.garnolin.lexunuser.ui.goods.GoodsAttrAdapter;
import com.garnolin.lexunuser.ui.goods.GoodsBannerAdapter;
import com.garnolin.lexunuser.ui.goods.GoodsCustomerAttrBean;
import com.garnolin.lexunuser.ui.goods.GoodsDetailBean;
import com.garnolin.lexunuser.ui.goods.GoodsEvaluateActivity;
import com.garnolin.lexunuser.ui.goods.GoodsEvaluateAdapter;
import com.garnolin.lexunuser.ui.goods.GoodsEvaluateBean;
import com.garnolin.lexunuser.ui.login.StartActivity;
import com.garnolin.lexunuser.ui.msg.ChatActivity;
import com.garnolin.lexunuser.ui.pre.PreGoodsDetailBean;
import com.garnolin.lexunuser.ui.pre.PrePayActivity;
import com.garnolin.lexunuser.util.FigureIndicatorView;
import com.garnolin.lexunuser.util.LeftItemDecoration;
import com.garnolin.lexunuser.util.OnCheckItemClickListener;
import com.garnolin.lexunuser.util.OnItemClickListener;
import com.garnolin.lexunuser.util.OnParentClickListener;
import com.garnolin.lexunuser.util.PopupShadow;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.garnolin.lexunuser.util.ToastUtil;
import com.garnolin.lexunuser.util.TopItemDecoration;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.base.IIndicator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Also acts as the click listener for the page's own views; onClick at the bottom routes those
 * taps, while the buttons inside each popup get their own listener built in showAddPopup.
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.goodsBanner)
    BannerViewPager goodsBanner;
    @BindView(R.id.goodsPrice)
    TextView goodsPrice;
    @BindView(R.id.goodsName)
    TextView goodsName;
    @BindView(R.id.evaluateItem)
    TextView evaluateItem;
    @BindView(R.id.toEvaluate)
    TextView toEvaluate;
    @BindView(R.id.goodsItem)
    TextView goodsItem;
    @BindView(R.id.goodsItemTag)
    RelativeLayout goodsItemTag;
    @BindView(R.id.goodsCouponRecycle)
    RecyclerView goodsCouponRecycle;
    @BindView(R.id.noCoupon)
    TextView noCoupon;
    @BindView(R.id.showCoupon)
    RelativeLayout showCoupon;
    @BindView(R.id.goodsRich)
    WebView goodsRich;
    @BindView(R.id.goodsAddCar)
    Button goodsAddCar;
    @BindView(R.id.goodsBuy)
    Button goodsBuy;
    @BindView(R.id.toSales)
    ImageView toSales;
    @BindView(R.id.toItem)
    ImageView toItem;
    @BindView(R.id.toCoupon)
    ImageView toCoupon;
    @BindView(R.id.toService)
    ImageView toService;
    @BindView(R.id.evaluateRecycle)
    RecyclerView evaluateRecycle;
    @BindView(R.id.preButton)
    Button preButton;
    @BindView(R.id.attrRecycle)
    RecyclerView attrRecycle;
    @BindView(R.id.serviceRecycle)
    RecyclerView serviceRecycle;
    @BindView(R.id.toChat)
    TextView toChat;

    /**
     * Image paths for the banner; cleared and refilled on each detail response, then handed to
     * goodsBanner.refreshData.
     */
    private List<String> bannerList;
    /**
     * Coupons for the horizontal strip on the page; detail responses append to it with addAll and
     * nothing here clears it, so on the other type's path it stays empty.
     */
    private List<GoodsDetailBean.QuanListBean> quanListBeans;
    /**
     * Spec groups, each with selectable items; the check flag on each item is the current
     * selection that setChoseId prices and the popup buttons turn into ids. The same list object
     * goes to AttrAdapter's constructor.
     */
    private List<GoodsDetailBean.StandardSpecDataBean> itemBeans;
    /**
     * Scratch list of selected spec ids as strings, cleared and rebuilt on each cart or buy tap.
     */
    private List<String> carId;
    private GoodsEvaluateAdapter evaluateAdapter;
    private List<GoodsEvaluateBean.ListBean> evaluateList;
    private PopupWindow popupWindow;
    /**
     * Adapter for the extra-service list inside the purchase popup, built over virtualBeans in
     * initView.
     */
    GoodsVirtualAdapter virtualAdapter;
    private AttrAdapter attrAdapter;
    private GoodsAttrAdapter goodsAttrAdapter;
    private ServiceAdapter serviceAdapter;

    private GoodsDetailBean goodsDetailBean;
    @BindView(R.id.couponView)
    View couponView;
    @BindView(R.id.serviceTag)
    RelativeLayout serviceTag;
    @BindView(R.id.serviceView)
    View serviceView;
    @BindView(R.id.commentTag)
    RelativeLayout commentTag;
    @BindView(R.id.commentView)
    View commentView;

    /**
     * Product id from the intent extra "id"; it stays -1 when the extra is absent and is sent
     * as-is to every request.
     */
    private int goodsId = -1;
    /**
     * Page mode from the intent extra "goodsType": 1 uses the detail, comment, cart and buy-now
     * requests, and any other value uses the pre-order requests.
     */
    private int goodsType = 1;

    @Override
    protected void initData() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_goods_detail;
    }

    /**
     * Read once in initView, with an empty string as default; only the two detail requests use it,
     * while the other requests call getToken().
     */
    private String token;


    /**
     * Sends the detail and comment requests back to back under one loading indicator; each success
     * hides it, so it disappears when the first of the two answers.
     */
    private void getGoodsDetail() {
        showLoading("加载中");
        NetBuild.service().goodsDetail(token, goodsId).enqueue(new BaseCallBack<GoodsDetailBean>() {
            @Override
            public void success(BaseRes<GoodsDetailBean> res) {
                hideLoading();
                // Stored before any parsing, so the popup, setFirstChose and setChoseId still see
                // the bean even if a later step in this callback throws.
                goodsDetailBean = res.result;
                // Each of the three try blocks in this callback has an empty catch, so an
                // exception skips only the remaining steps of its own block; the later blocks
                // still run.
                try {
                    itemBeans.clear();
                    itemBeans.addAll(goodsDetailBean.getStandardSpecData());
                    // This call runs before the first price and stock entry is marked checked
                    // further down, so it only finds a checked entry if the server sent one
                    // already; the call after the try repeats it with that mark in place.
                    setFirstChose();
                    attrAdapter.setList(itemBeans);
                    if (goodsDetailBean.getAlbum() instanceof List) {
                        bannerList.clear();
                        bannerList.addAll((Collection<? extends String>) goodsDetailBean.getAlbum());
                    } else if (goodsDetailBean.getAlbum() instanceof String) {
                        // the album may arrive as a serialized array string; strip quotes, slashes and brackets
                        bannerList.clear();
                        // Worked example: the album text ["a.jpg","b.jpg"] splits into ["a.jpg"
                        // and "b.jpg"], and stripping quotes, backslashes and brackets leaves
                        // a.jpg and b.jpg.
                        String[] list = ((String) goodsDetailBean.getAlbum()).split(",");
                        for (String s : list) {
                            String t = s.replace("\"\\", "").replace("\"", "").replace("\\", "").replace("[", "").replace("]", "");
                            bannerList.add(t);
                        }
                    }
                    goodsBanner.refreshData(bannerList);
                    // A null and an empty service list both hide the services row and its divider;
                    // only a non-empty list is handed to serviceAdapter.
                    if (goodsDetailBean.getServiceArr() != null) {
                        if (!goodsDetailBean.getServiceArr().isEmpty()) {
                            serviceAdapter.setNewInstance(goodsDetailBean.getServiceArr());
                            serviceTag.setVisibility(View.VISIBLE);
                            serviceView.setVisibility(View.VISIBLE);
                        } else {
                            serviceTag.setVisibility(View.GONE);
                            serviceView.setVisibility(View.GONE);
                        }
                    } else {
                        serviceTag.setVisibility(View.GONE);
                        serviceView.setVisibility(View.GONE);
                    }

                    // The strip list is appended to, while couponList, which backs the claim
                    // popup, is cleared and replaced, so the two lists can differ after more than
                    // one response.
                    if (goodsDetailBean.getQuanList() != null) {
                        if (!goodsDetailBean.getQuanList().isEmpty()) {
                            quanListBeans.addAll(goodsDetailBean.getQuanList());
                            couponList.clear();
                            couponList.addAll(goodsDetailBean.getQuanList());
                            couponListAdapter.setListBeans(couponList);
                            goodsCouponRecycle.setVisibility(View.VISIBLE);
                            noCoupon.setVisibility(View.GONE);
                        } else {
                            goodsCouponRecycle.setVisibility(View.GONE);
                            noCoupon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        goodsCouponRecycle.setVisibility(View.GONE);
                        noCoupon.setVisibility(View.VISIBLE);
                    }


                    // Runs on every branch above, so the strip adapter is refreshed even when the
                    // coupon section is hidden.
                    couponAdapter.setListBeans(quanListBeans);
                    // The description is loaded as an HTML string in UTF-8 after getNewContent has
                    // stretched its images to the view width.
                    goodsRich.loadDataWithBaseURL(null, getNewContent(goodsDetailBean.getContent()), "text/html", "UTF-8", null);
                    if (goodsDetailBean.getGoods_spec_price_store() != null) {
                        if (!goodsDetailBean.getGoods_spec_price_store().isEmpty()) {
                            // Only the first price and stock entry is marked as the default
                            // choice; other entries keep whatever check value the server sent.
                            goodsDetailBean.getGoods_spec_price_store().get(0).setCheck(true);
                        }

                    }
                } catch (Exception e) {

                }

                // Outside the try, so the default selection is applied even when the block above
                // failed partway.
                setFirstChose();

                try {
                    // Flattens every item of every virtual goods group into one LocalVirtaulBean.
                    // For a group "A" and an item "B" priced 9, the name becomes A, a tab, B, two
                    // tabs, a bar, a tab, then a font tag around ¥9. New entries are appended to
                    // virtualBeans without clearing it first.
                    if (virtualBeans != null) {
                        if (goodsDetailBean.getShowVirtualGoods() != null) {
                            for (GoodsDetailBean.ShowVirtualGoodsBean bean : goodsDetailBean.getShowVirtualGoods()) {
                                for (GoodsDetailBean.ShowVirtualGoodsBean.ItemsBean itemsBean : bean.getItems()) {
                                    LocalVirtaulBean localVirtaulBean = new LocalVirtaulBean();
                                    localVirtaulBean.setId(itemsBean.getId());
                                    localVirtaulBean.setName(bean.getVirtual_goods_title() + "\t" + itemsBean.getItem_name() + "\t\t|\t<font color= '#FF5F34'>¥" + itemsBean.getPrice() + "</font>");
                                    virtualBeans.add(localVirtaulBean);
                                }
                            }
                            virtualAdapter.setList(virtualBeans);

                        }
                    }

                    // Message 3 shows or hides the service tag in the current popup. Before any
                    // popup has opened, handler is still null; the call then throws inside this
                    // try, the catch swallows it, and the popup later sets the tag itself when
                    // built.
                    handler.sendEmptyMessage(3);

                } catch (Exception e) {

                }

                try {
                    List<GoodsCustomerAttrBean> list = new ArrayList<>();
                    // One key and value row per attribute: the key is the category attribute's
                    // name and the value is the attribute name. A null list or a null category
                    // throws, and the attribute list keeps its old contents.
                    for (GoodsDetailBean.XGoodsAttrBean bean : goodsDetailBean.getGoods_attr()) {
                        GoodsCustomerAttrBean customerAttrBean = new GoodsCustomerAttrBean();
                        customerAttrBean.setKey(bean.getCate_attr().getName());
                        customerAttrBean.setValue(bean.getAttr_name());
                        list.add(customerAttrBean);
                    }
                    goodsAttrAdapter.setNewInstance(list);
                } catch (Exception e) {

                }

            }

            @Override
            public void fail(String error) {
                hideLoading();
            }
        });

        // Comment request: the header shows the total number of comments, but only the first two
        // are kept for the preview list. With 5 comments, the header reads 5 and items 0 and 1 are
        // shown.
        NetBuild.service().goodsComment(goodsId).enqueue(new BaseCallBack<GoodsEvaluateBean>() {
            @Override
            public void success(BaseRes<GoodsEvaluateBean> res) {
                evaluateList.clear();
                // With a null list, the header keeps its previous text and the adapter receives
                // the emptied preview list.
                if (res.result.getList() != null) {
                    evaluateItem.setText("评价(" + res.result.getList().size() + ")");
                    if (res.result.getList().size() < 2) {
                        evaluateList.addAll(res.result.getList());
                    } else {
                        for (int i = 0; i < 2; i++) {
                            evaluateList.add(res.result.getList().get(i));
                        }
                    }
                }

                evaluateAdapter.setList(evaluateList);
                hideLoading();

            }

            @Override
            public void fail(String error) {
                hideLoading();
            }
        });

    }

    private PreGoodsDetailBean preGoodsDetailBean;


    /**
     * Loads the other product type in a single request. Because goodsDetailBean is never loaded on
     * this path, setFirstChose falls through to setChoseId, which prices the default selection and
     * records preId.
     */
    private void getPreGoodsDetail() {
        showLoading("加载中");
        NetBuild.service().preGoodsDetail(token, goodsId).enqueue(new BaseCallBack<PreGoodsDetailBean>() {
            @Override
            public void success(BaseRes<PreGoodsDetailBean> res) {
                hideLoading();
                preGoodsDetailBean = res.result;
                try {
                    itemBeans.clear();
                    itemBeans.addAll(preGoodsDetailBean.getStandardSpecData());
                    for (GoodsDetailBean.StandardSpecDataBean itemBean : itemBeans) {
                        // Defaults to the first item of each spec group; a group with no items
                        // stays unselected, and a group with a null item list throws, which skips
                        // the rest of this block.
                        if (!itemBean.getItems().isEmpty()) {
                            itemBean.getItems().get(0).setCheck(true);
                        }

                    }
                    setFirstChose();
                    attrAdapter.setList(itemBeans);
                    // Here the album is read only as a list; the string form handled in the other
                    // callback has no counterpart on this path.
                    bannerList.clear();
                    bannerList.addAll(preGoodsDetailBean.getGoods_base().getAlbum());
                    goodsBanner.refreshData(bannerList);
                    // The coupon strip is hidden on this path, and its adapter receives
                    // quanListBeans, which nothing on this path fills.
                    goodsCouponRecycle.setVisibility(View.GONE);
                    couponAdapter.setListBeans(quanListBeans);
                    goodsRich.loadDataWithBaseURL(null, getNewContent(preGoodsDetailBean.getGoods_base().getContent()), "text/html", "UTF-8", null);
                    List<GoodsCustomerAttrBean> list = new ArrayList<>();
                    for (PreGoodsDetailBean.GoodsBaseBean.GoodsAttrBean bean : preGoodsDetailBean.getGoods_base().getGoods_attr()) {
                        GoodsCustomerAttrBean customerAttrBean = new GoodsCustomerAttrBean();
                        customerAttrBean.setKey(bean.getCate_attr().getName());
                        customerAttrBean.setValue(bean.getAttr_name());
                        list.add(customerAttrBean);
                    }
                    goodsAttrAdapter.setNewInstance(list);
                } catch (Exception e) {

                }

            }

            @Override
            public void fail(String error) {
                hideLoading();
            }
        });
    }


    /**
     * Seeds the selection from the price and stock entry flagged as checked: it copies that
     * entry's price and stock into the shared fields, then checks every spec item whose name
     * occurs in that entry's item_name. If more than one entry is flagged, each is processed in
     * turn, so the last one sets the price and all of their names are collected.
     */
    private void setFirstChose() {
        StringBuilder sb = new StringBuilder();
        List<String> names = new ArrayList<>();
        // Without a price and stock list, only the other product type's bean is used, and it is
        // priced through setChoseId instead.
        if (goodsDetailBean != null && goodsDetailBean.getGoods_spec_price_store() != null && !goodsDetailBean.getGoods_spec_price_store().isEmpty()) {
            for (GoodsDetailBean.GoodsSpecPriceStoreBean storeBean : goodsDetailBean.getGoods_spec_price_store()) {
                if (storeBean.isCheck()) {
                    goodsPrice.setText(storeBean.getMember_price());
                    localPrice = storeBean.getMember_price();
                    // A negative sale_num shows as stock "0", but localMaxNumber still takes the
                    // negative value, so the plus button in the popup can never raise the count.
                    localNumber = storeBean.getSale_num() >= 0 ? (storeBean.getSale_num() + "") : "0";
                    localMaxNumber[0] = storeBean.getSale_num();
                    // handler is null until the first popup is built and again after onDestroy, so
                    // price changes made before then reach only the page's own text views.
                    if (handler != null) {
                        handler.sendEmptyMessage(2);
                    }
                    try {
                        // item_name is read as spec names wrapped in underscores. "_红色_128G_"
                        // loses its first and last character and splits into "红色" and "128G". A
                        // name shorter than two characters, or null, throws; the exception is
                        // printed and no name is added.
                        Collections.addAll(names, storeBean.getItem_name().substring(1, storeBean.getItem_name().length() - 1).split("_"));
                        sb.append(storeBean.getItem_name().replace("_", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            // Names are joined with no separator, so the match below is a plain substring test on
            // the whole string.
            StringBuilder joinedNames = new StringBuilder();
            for (String s : names) {
                joinedNames.append(s);
            }
            StringBuilder sb2 = new StringBuilder();
            if (itemBeans != null && !itemBeans.isEmpty()) {
                for (GoodsDetailBean.StandardSpecDataBean specDataBean : itemBeans) {
                    for (GoodsDetailBean.StandardSpecDataBean.ItemsBean itemsBean : specDataBean.getItems()) {
                        // A spec item is checked when its little_item_name occurs anywhere in the
                        // joined names ("红色128G" in the example above). Items that are already
                        // checked stay checked, since nothing is cleared here.
                        if (joinedNames.toString().contains(itemsBean.getLittle_item_name())) {
                            itemsBean.setCheck(true);
                            sb2.append(itemsBean.getLittle_item_name());
                            sb2.append("\t");
                        }
                    }
                }
                // The title gets the selected item names appended after two tabs, and the spec row
                // shows the same names followed by choseNumber and the unit text.
                goodsName.setText(goodsDetailBean.getTitle() + "\t\t" + sb2);
                goodsItem.setText(sb2.toString() + choseNumber + "件");
            } else if (preGoodsDetailBean != null) {
                for (PreGoodsDetailBean.GoodsBean goodsBean : preGoodsDetailBean.getGoods()) {
                    if (joinedNames.toString().contains(goodsBean.getItem_name())) {
                        goodsPrice.setText(goodsBean.getMoney());
                        localPrice = goodsBean.getMoney();
                        localNumber = goodsBean.getSale_num() >= 0 ? (goodsBean.getSale_num() + "") : "0";

                        localMaxNumber[0] = goodsBean.getSale_num();
                        if (handler != null) {
                            handler.sendEmptyMessage(2);
                        }

                    }
                }
            }
        } else if (preGoodsDetailBean != null) {
            setChoseId();
        }
    }

    /**
     * Prices the current selection. It walks the spec groups in order, gathering the names of
     * checked items for the labels and their ids for the lookup. The ids are sorted ascending and
     * concatenated, then compared with each price entry's item_id after its underscores are
     * removed. Example: checked ids 10 and 3 give "310", and an entry "_3_10_" also becomes "310",
     * so it matches.
     */
    private void setChoseId() {
        StringBuilder sb2 = new StringBuilder();
        List<Integer> checkedIds = new ArrayList<>();
        if (!itemBeans.isEmpty()) {
            for (GoodsDetailBean.StandardSpecDataBean bean : itemBeans) {
                for (GoodsDetailBean.StandardSpecDataBean.ItemsBean itemsBean : bean.getItems()) {
                    if (itemsBean.isCheck()) {
                        sb2.append(itemsBean.getLittle_item_name());
                        sb2.append("\t");
                        checkedIds.add(itemsBean.getLittle_item_id());
                    }
                }
            }
        }

        // Sorting makes the result independent of group order; it relies on the ids inside item_id
        // appearing in ascending order too.
        Collections.sort(checkedIds);
        StringBuilder sb3 = new StringBuilder();
        for (Integer i : checkedIds) {
            sb3.append(i);
        }

        // The standard bean takes precedence; the other type's bean is only consulted when no
        // standard detail was loaded.
        if (goodsDetailBean != null) {
            goodsName.setText(goodsDetailBean.getTitle() + "\t\t" + sb2);
            goodsItem.setText(sb2.toString() + choseNumber + "件");
            if (goodsDetailBean.getGoods_spec_price_store() == null) {
                // A detail without a price/stock list prices nothing, as an empty list does.
                return;
            }
            // Each entry that does not match sets the price to the no-quote text and the cap to 0,
            // then posts a refresh. A later match overwrites both and returns. For entries
            // [non-match, match], the popup briefly gets the no-quote values and then the real
            // price. If nothing matches, the no-quote state remains, while goodsPrice and
            // localNumber keep their previous values.
            for (GoodsDetailBean.GoodsSpecPriceStoreBean bean : goodsDetailBean.getGoods_spec_price_store()) {
                if (bean.getItem_id().replace("_", "").equals(sb3.toString())) {
                    goodsPrice.setText(bean.getMember_price());
                    localPrice = bean.getMember_price();
                    localNumber = bean.getSale_num() >= 0 ? (bean.getSale_num() + "") : "0";

                    localMaxNumber[0] = bean.getSale_num();
                    if (handler != null) {
                        handler.sendEmptyMessage(2);
                    }
                    return;
                } else {
                    // This text is shown in the popup title after the ¥ sign, and the cap of 0
                    // blocks the plus button.
                    localPrice = "暂无报价";
                    localMaxNumber[0] = 0;
                    if (handler != null) {
                        handler.sendEmptyMessage(2);
                    }
                }
            }
        } else if (preGoodsDetailBean != null) {
            goodsName.setText(preGoodsDetailBean.getGoods_name() + "\t\t" + sb2);
            goodsItem.setText(sb2.toString() + choseNumber + "件");
            // The same lookup against the other type's goods list; a match also records that
            // entry's id in preId, which sendPreData sends.
            for (PreGoodsDetailBean.GoodsBean goodsBean : preGoodsDetailBean.getGoods()) {
                if (goodsBean.getItem_id().replace("_", "").equals(sb3.toString())) {
                    goodsPrice.setText(goodsBean.getMoney());
                    preId = goodsBean.getId();
                    localPrice = goodsBean.getMoney();
                    localNumber = goodsBean.getSale_num() >= 0 ? (goodsBean.getSale_num() + "") : "0";


                    localMaxNumber[0] = goodsBean.getSale_num();
                    if (handler != null) {
                        handler.sendEmptyMessage(2);
                    }
                    return;
                } else {
                    localPrice = "暂无报价";
                    localMaxNumber[0] = 0;
                    if (handler != null) {
                        handler.sendEmptyMessage(2);
                    }
                }
            }
        }
    }


    /**
     * Clearing handler makes the null checks in setFirstChose and setChoseId skip posting when a
     * network callback arrives after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Configures the banner once in initView, before any data exists; the images arrive later
     * through refreshData in the detail callbacks. Passing the activity lifecycle lets the banner
     * follow it for auto-play.
     */
    private void setupViewPager() {
        GoodsBannerAdapter bannerAdapter = new GoodsBannerAdapter(this);
        // Auto-advances every 3000 ms with an 800 ms slide animation, horizontally, and uses the
        // figure indicator from setupIndicatorView.
        goodsBanner.setAutoPlay(true)
                .setScrollDuration(800)
                .setLifecycleRegistry(getLifecycle())
                .setIndicatorSliderGap(getResources().getDimensionPixelOffset(R.dimen.dp_4))
                .setIndicatorSliderColor(Color.parseColor("#FF6A39"), Color.parseColor("#FF6A39"))
                .setIndicatorSliderRadius(getResources().getDimensionPixelOffset(R.dimen.dp_5))
                .setIndicatorSliderWidth(getResources().getDimensionPixelOffset(R.dimen.dp_20))
                .setIndicatorHeight(8)
                .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
                .setIndicatorSliderWidth(8, 25)
                .setIndicatorStyle(4)
                .setIndicatorSlideMode(0)
                .setInterval(3000)
                .setIndicatorView(setupIndicatorView())
                .setIndicatorGravity(4)
                .setAdapter(bannerAdapter).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);

                    }
                }).create();
        bannerAdapter.setOnItemClick(new GoodsBannerAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    /**
     * Adapter for the coupon strip on the page, built over quanListBeans.
     */
    private GoodsCouponAdapter couponAdapter;
    /**
     * Adapter for the list inside the coupon popup; tapping an item claims that coupon through
     * getCoupon.
     */
    private GoodsCouponListAdapter couponListAdapter;
    /**
     * Backing list for couponListAdapter, replaced on each detail response that has coupons.
     */
    private List<GoodsDetailBean.QuanListBean> couponList;

    /**
     * Builds a new full-width popup on every call, sized to its content. It is focusable and
     * dismissed by an outside touch, and it reuses couponListAdapter, so it shows the coupons
     * loaded by the latest detail response.
     */
    private void showCouponPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_goods_coupon, null);
        PopupWindow popupWindowCoupon = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowCoupon.setFocusable(true);
        popupWindowCoupon.setOutsideTouchable(true);
        PopupShadow.popOutShadow(this, popupWindowCoupon);
        RecyclerView recyclerView = view.findViewById(R.id.recycle);
        ImageView close = view.findViewById(R.id.close);
        recyclerView.setAdapter(couponListAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowCoupon.dismiss();
            }
        });
        popupWindowCoupon.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Stock cap for the plus button in the popup, written by setFirstChose and setChoseId whenever
     * a price entry is applied or no entry matches.
     */
    final int[] localMaxNumber = {0};
    /**
     * Created by the first showAddPopup and set to null in onDestroy; while it is null, price
     * changes are not pushed into any popup.
     */
    Handler handler;
    /**
     * Price text for the popup title, or the no-quote text when the selection matches no entry.
     */
    private String localPrice;
    /**
     * Stock text for the popup content; negative stock is stored as "0".
     */
    private String localNumber;
    /**
     * Opens the spec and quantity popup. Each call inflates a new view and replaces popupWindow,
     * so the handler's lookups target the newest popup. The height is 70% of the screen: a 2400 px
     * tall screen gives 1680 px.
     */
    private void showAddPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.home_popup, null);

        int height = getResources().getDisplayMetrics().heightPixels;

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * 0.7));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        PopupShadow.popOutShadow(this, popupWindow);
        Button buy = view.findViewById(R.id.popup_buy);
        Button add = view.findViewById(R.id.popup_add);
        // Type 1 offers both buy and add-to-cart; the other type relabels the buy button as a
        // reservation and hides the cart button.
        if (goodsType == 1) {
            buy.setText("立即购买");
            add.setVisibility(View.VISIBLE);
        } else {
            buy.setText("立即预约");
            add.setVisibility(View.GONE);
        }
        ImageView popupImage = view.findViewById(R.id.popup_image);
        ImageView dismiss = view.findViewById(R.id.popup_dismiss);
        Button close = view.findViewById(R.id.item_chlid_close);
        Button addNumber = view.findViewById(R.id.item_chlid_add);
        TextView number = view.findViewById(R.id.item_chlid_num);
        TextView serviceTag = view.findViewById(R.id.serviceTag);
        TextView title = view.findViewById(R.id.popup_title);
        TextView content = view.findViewById(R.id.popup_content);


        // The count carries over from earlier popups because choseNumber is a field that is never
        // reset here.
        number.setText(choseNumber + "");

        RecyclerView recyclerView = view.findViewById(R.id.recycle_popup);
        RecyclerView serviceRecycle = view.findViewById(R.id.virtualRecycle);
        // Uses the standard detail's thumbnail first. A path containing "http" is loaded as-is,
        // and any other path is prefixed with a fixed host.
        if (goodsDetailBean != null && goodsDetailBean.getThumb() != null) {
            if (goodsDetailBean.getThumb().contains("http")) {
                Glide.with(this).load(goodsDetailBean.getThumb()).into(popupImage);
            } else {
                Glide.with(this).load("http://assets.example" + goodsDetailBean.getThumb()).into(popupImage);
            }

        } else if (preGoodsDetailBean != null && preGoodsDetailBean.getGoods_base() != null) {
            if (preGoodsDetailBean.getGoods_base().getThumb() != null) {
                if (preGoodsDetailBean.getGoods_base().getThumb().contains("http")) {
                    Glide.with(this).load(preGoodsDetailBean.getGoods_base().getThumb()).into(popupImage);
                } else {
                    Glide.with(this).load("http://assets.example" + preGoodsDetailBean.getGoods_base().getThumb()).into(popupImage);
                }

            }
        }

        // Four-column grid: rows whose view type is 1 take one column, so four items fit per row,
        // and every other row spans all four.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (attrAdapter.getItemViewType(position) == 1) {
                    return 1;
                } else {
                    return 4;
                }
            }
        });
        serviceRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        serviceRecycle.setAdapter(virtualAdapter);
        serviceRecycle.addItemDecoration(new TopItemDecoration(10));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(attrAdapter);
        // Single choice within a group: every item in the tapped group is unchecked, then the
        // tapped one is checked, the list is redrawn and setChoseId re-prices the new combination.
        attrAdapter.setOnParentClickListener(new OnParentClickListener() {
            @Override
            public void onParentClick(int parentPosition, int position) {
                for (GoodsDetailBean.StandardSpecDataBean.ItemsBean item : itemBeans.get(parentPosition).getItems()) {
                    item.setCheck(false);
                }
                itemBeans.get(parentPosition).getItems().get(position).setCheck(true);
                attrAdapter.setList(itemBeans);
                setChoseId();
            }
        });
        // Toggles the check flag on an extra service; buyNow and addShopCar later send the ids of
        // all checked entries.
        virtualAdapter.setOnItemClickListener(new OnCheckItemClickListener() {
            @Override
            public void onAddClick(int pos) {
                virtualBeans.get(pos).setCheck(true);
                virtualAdapter.setList(virtualBeans);
            }

            @Override
            public void onCloseClick(int pos) {
                virtualBeans.get(pos).setCheck(false);
                virtualAdapter.setList(virtualBeans);
            }
        });

        // The tag above the service list is shown only when at least one service was loaded.
        if (virtualBeans != null && !virtualBeans.isEmpty()) {
            serviceTag.setVisibility(View.VISIBLE);
        } else {
            serviceTag.setVisibility(View.GONE);
        }

        // The handler is built once, in the first popup; messages 2 and 3 update the title, content
        // and tag views of the popup last opened (each opening makes a new one). Later popups set
        // their own views directly in the else branch.
        if (handler == null) {
            // 2: refresh price and stock, 3: refresh the virtual service tag
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 2:
                            ((TextView) popupWindow.getContentView().findViewById(R.id.popup_title)).setText("¥" + localPrice);
                            ((TextView) popupWindow.getContentView().findViewById(R.id.popup_content)).setText("库存:" + localNumber);
                            break;
                        case 3:
                            if (virtualBeans != null && !virtualBeans.isEmpty()) {
                                popupWindow.getContentView().findViewById(R.id.serviceTag).setVisibility(View.VISIBLE);
                            } else {
                                popupWindow.getContentView().findViewById(R.id.serviceTag).setVisibility(View.GONE);
                            }
                            break;

                    }

                }
            };
        } else {
            // A blank Message has what 0, which matches no case, so this call has no visible
            // effect; the next lines set this popup's own views directly.
            handler.handleMessage(new Message());
            title.setText("¥" + localPrice);
            content.setText("库存:" + localNumber);
            if (virtualBeans != null && !virtualBeans.isEmpty()) {
                serviceTag.setVisibility(View.VISIBLE);
            } else {
                serviceTag.setVisibility(View.GONE);
            }
        }

        // One listener serves all five popup buttons and switches on the tapped view's id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.popup_add:
                        // Rebuilds the selected spec ids from the check flags so the request
                        // matches what the popup currently shows.
                        carId.clear();
                        String num = choseNumber + "";
                        StringBuilder sb = new StringBuilder();
                        for (GoodsDetailBean.StandardSpecDataBean specDataBean : itemBeans) {
                            for (GoodsDetailBean.StandardSpecDataBean.ItemsBean itemsBean : specDataBean.getItems()) {
                                if (itemsBean.isCheck()) {
                                    carId.add(itemsBean.getLittle_item_id() + "");
                                }
                            }
                        }
                        // Ids are sorted as numbers, as the price lookup does, and each is followed
                        // by "_". With the leading "_" added below, ids 3 and 10 give "_3_10_".
                        Collections.sort(carId, (a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
                        for (String s : carId) {
                            sb.append(s);
                            sb.append("_");
                        }
                        // choseNumber can reach 0 through the minus button; a zero count shows a
                        // toast and sends nothing.
                        if (num.equals("0")) {
                            ToastUtil.shortToast(GoodsDetailActivity.this, "数量为0,不能购买");
                            return;
                        }
                        addShopCar(goodsId, "_" + sb, Integer.parseInt(num));
                        break;
                    case R.id.popup_buy:
                        // Type 1 builds the same sorted id string as the cart branch and calls
                        // buyNow; other types call sendPreData, which sends choseNumber and preId
                        // instead of spec ids.
                        if (goodsType == 1) {
                            carId.clear();
                            String num2 = choseNumber + "";
                            StringBuilder sb2 = new StringBuilder();
                            for (GoodsDetailBean.StandardSpecDataBean specDataBean : itemBeans) {
                                for (GoodsDetailBean.StandardSpecDataBean.ItemsBean itemsBean : specDataBean.getItems()) {
                                    if (itemsBean.isCheck()) {
                                        carId.add(itemsBean.getLittle_item_id() + "");
                                    }
                                }
                            }
                            Collections.sort(carId, (a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
                            for (String s : carId) {
                                sb2.append(s);
                                sb2.append("_");
                            }
                            if (num2.equals("0")) {
                                ToastUtil.shortToast(GoodsDetailActivity.this, "购买为0,不能购买");
                                return;
                            }
                            buyNow(goodsId, "_" + sb2, Integer.parseInt(num2));
                        } else {
                            sendPreData();
                        }

                        break;
                    case R.id.popup_dismiss:
                        popupWindow.dismiss();
                        break;
                    case R.id.item_chlid_add:
                        // The count rises only while it is below the cap: with stock 5 and a count
                        // of 5, the tap just shows the over-stock toast.
                        if (choseNumber < localMaxNumber[0]) {
                            choseNumber++;
                            number.setText(choseNumber + "");
                            // Re-pricing after the count changes also rewrites the spec row label,
                            // which includes choseNumber.
                            setChoseId();
                        } else {
                            ToastUtil.shortToast(GoodsDetailActivity.this, "超过最大库存");
                        }
                        break;
                    case R.id.item_chlid_close:
                        // The minus button stops at 0 rather than at 1.
                        if (choseNumber > 0) {
                            choseNumber--;
                            number.setText(choseNumber + "");
                            setChoseId();
                        }
                        break;
                }
            }
        };
        add.setOnClickListener(clickListener);
        buy.setOnClickListener(clickListener);
        dismiss.setOnClickListener(clickListener);
        addNumber.setOnClickListener(clickListener);
        close.setOnClickListener(clickListener);
        // Prices the current selection before showing the popup. The resulting message 2 reaches
        // this popup even on the first opening, because the handler was created above and
        // popupWindow already points here.
        setChoseId();
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sends the spec string, the count and the ids of checked extra services. On success it opens
     * ConfirmOrderActivity with the returned string as "orderId". A failure whose message mentions
     * login opens StartActivity with type 1, and any other failure is shown as a toast.
     */
    private void buyNow(int goodsId, String sb, int number) {
        List<String> id = new ArrayList<>();
        for (LocalVirtaulBean localVirtaulBean : virtualBeans) {
            if (localVirtaulBean.isCheck()) {
                id.add(localVirtaulBean.getId() + "");
            }
        }
        showLoading("加载中");
        NetBuild.service().buyNow(getToken(), goodsId, sb, number, id).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                hideLoading();
                Intent intent = new Intent(GoodsDetailActivity.this, ConfirmOrderActivity.class);
                intent.putExtra("orderId", res.result);
                startActivity(intent);
            }

            @Override
            public void fail(String error) {
                hideLoading();
                if (error.contains("登录")) {
                    Intent intent = new Intent(GoodsDetailActivity.this, StartActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    ToastUtil.shortToast(GoodsDetailActivity.this, error);
                }
            }
        });
    }

    /**
     * Extra services built from the detail response and shown in the popup; their check flags
     * decide which ids go with buyNow and addShopCar.
     */
    private List<LocalVirtaulBean> virtualBeans;

    /**
     * Adds the selection to the cart, sending the product id and count as strings along with the
     * checked service ids. Success only shows a toast; failures are handled as in buyNow.
     */
    public void addShopCar(int goodsId, String sb, int num) {
        List<String> id = new ArrayList<>();
        for (LocalVirtaulBean localVirtaulBean : virtualBeans) {
            if (localVirtaulBean.isCheck()) {
                id.add(localVirtaulBean.getId() + "");
            }
        }
        showLoading("加载中");
        NetBuild.service().addShopCar(getToken(), goodsId + "", sb, num + "", id).enqueue(new BaseCallBack<List<CarBean>>() {
            @Override
            public void success(BaseRes<List<CarBean>> res) {
                ToastUtil.shortToast(GoodsDetailActivity.this, "加入购物车成功");
                hideLoading();
            }

            @Override
            public void fail(String error) {
                hideLoading();
                if (error.contains("登录")) {
                    Intent intent = new Intent(GoodsDetailActivity.this, StartActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    ToastUtil.shortToast(GoodsDetailActivity.this, error);
                }
            }
        });
    }

    /**
     * Purchase quantity, starting at 1; it is shared by every popup and bounded by localMaxNumber
     * above and 0 below.
     */
    private int choseNumber = 1;
    /**
     * Id of the other type's goods entry that matched the selection; it stays 0 until setChoseId
     * finds a match.
     */
    private int preId = 0;

    /**
     * Builds the numeric page indicator the banner shows, with radius, text size and a grey
     * background taken from resources.
     */
    private IIndicator setupIndicatorView() {
        FigureIndicatorView indicatorView = new FigureIndicatorView(this);
        indicatorView.setRadius(getResources().getDimensionPixelOffset(R.dimen.dp_18));
        indicatorView.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_13));
        indicatorView.setBackgroundColor(Color.parseColor("#666666"));
        return indicatorView;
    }

    /**
     * Sets up the page. The lists are created before the requests are sent, but the adapters the
     * callbacks use are only created further down, so a response must not be handled until this
     * method has finished.
     */
    @Override
    protected void initView() {
        setupViewPager();
        bannerList = new ArrayList<>();
        quanListBeans = new ArrayList<>();
        itemBeans = new ArrayList<>();
        carId = new ArrayList<>();
        virtualBeans = new ArrayList<>();
        evaluateList = new ArrayList<>();
        couponList = new ArrayList<>();
        // Both extras have defaults: id -1 and type 1.
        goodsId = getIntent().getIntExtra("id", -1);
        goodsType = getIntent().getIntExtra("goodsType", 1);
        token = SharedPreferenceUtil.getContent(this, "token", "").toString();
        // Type 1 shows the cart and buy buttons and the comment, coupon and service sections; any
        // other type shows only the pre-order button and hides those sections.
        if (goodsType == 1) {
            preButton.setVisibility(View.GONE);
            goodsAddCar.setVisibility(View.VISIBLE);
            goodsBuy.setVisibility(View.VISIBLE);
            getGoodsDetail();
            evaluateRecycle.setVisibility(View.VISIBLE);
            goodsCouponRecycle.setVisibility(View.VISIBLE);
            serviceTag.setVisibility(View.VISIBLE);
            serviceView.setVisibility(View.VISIBLE);
            showCoupon.setVisibility(View.VISIBLE);
            couponView.setVisibility(View.VISIBLE);
            commentTag.setVisibility(View.VISIBLE);
            evaluateRecycle.setVisibility(View.VISIBLE);
            commentView.setVisibility(View.VISIBLE);
        } else {
            preButton.setVisibility(View.VISIBLE);
            goodsAddCar.setVisibility(View.GONE);
            goodsBuy.setVisibility(View.GONE);
            getPreGoodsDetail();
            evaluateRecycle.setVisibility(View.GONE);
            goodsCouponRecycle.setVisibility(View.GONE);
            serviceTag.setVisibility(View.GONE);
            serviceView.setVisibility(View.GONE);
            showCoupon.setVisibility(View.GONE);
            couponView.setVisibility(View.GONE);
            commentTag.setVisibility(View.GONE);
            evaluateRecycle.setVisibility(View.GONE);
            commentView.setVisibility(View.GONE);
        }
        back.setOnClickListener(this);
        title.setText("商品详情");
        goodsItemTag.setOnClickListener(this);
        toEvaluate.setOnClickListener(this);
        goodsAddCar.setOnClickListener(this);
        preButton.setOnClickListener(this);
        goodsBuy.setOnClickListener(this);
        noCoupon.setOnClickListener(this);
        showCoupon.setOnClickListener(this);
        toChat.setOnClickListener(this);
        // The comment preview adapter wraps evaluateList, which the comment callback clears and
        // refills.
        evaluateAdapter = new GoodsEvaluateAdapter(this, evaluateList);
        evaluateRecycle.setAdapter(evaluateAdapter);
        LinearLayoutManager manager0 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        evaluateRecycle.setLayoutManager(manager0);

        // These adapters receive the same lists that the callbacks fill, and they are refreshed
        // with setList or setListBeans after each change.
        attrAdapter = new AttrAdapter(this, itemBeans);
        virtualAdapter = new GoodsVirtualAdapter(this, virtualBeans);
        couponAdapter = new GoodsCouponAdapter(this, quanListBeans);

        LinearLayoutManager manager3 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        goodsCouponRecycle.setAdapter(couponAdapter);
        goodsCouponRecycle.addItemDecoration(new LeftItemDecoration(10));
        goodsCouponRecycle.setLayoutManager(manager3);

        // JavaScript is off and the zoom buttons are hidden for the description view.
        WebSettings settings = goodsRich.getSettings();
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(false);
        couponListAdapter = new GoodsCouponListAdapter(couponList, this);
        // Claims the tapped coupon, using its id from couponList, the list shown in the popup.
        couponListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                getCoupon(couponList.get(pos).getId());
            }
        });
        // Returning true stops a tapped link in the description from loading any page.
        goodsRich.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setChoseId();
                }
            });
        }

        // Attribute rows use a vertical list, and service tags use a flow layout that wraps onto
        // new lines.
        goodsAttrAdapter = new GoodsAttrAdapter();
        attrRecycle.setAdapter(goodsAttrAdapter);
        attrRecycle.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        serviceAdapter = new ServiceAdapter();
        serviceRecycle.setLayoutManager(new FlowLayoutManager());
        serviceRecycle.setAdapter(serviceAdapter);
    }

    /**
     * Claims one coupon with the stored token and reports the result in a toast; the failure toast
     * appends the server's error text.
     */
    private void getCoupon(int id) {
        showLoading("加载中");
        NetBuild.service().getCoupon(getToken(), id).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                hideLoading();
                ToastUtil.shortToast(GoodsDetailActivity.this, "领取成功");
            }

            @Override
            public void fail(String error) {
                hideLoading();
                ToastUtil.shortToast(GoodsDetailActivity.this, "领取失败" + error);
            }
        });
    }

    /**
     * Parses the description with jsoup and sets width 100% and height auto on every img tag, so
     * an image with width 640 is scaled to the view width. The whole parsed document is returned,
     * including the html, head and body wrappers jsoup adds.
     */
    public String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    /**
     * Creates the pre-order from the current count and preId; on success it opens PrePayActivity
     * with the returned string as "id", and on failure it only hides the loading indicator.
     */
    private void sendPreData() {
        showLoading("加载中");
        NetBuild.service().createPreOrder(getToken(), goodsId, choseNumber, preId).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                hideLoading();
                Intent intent = new Intent(GoodsDetailActivity.this, PrePayActivity.class);
                intent.putExtra("id", res.result);
                startActivity(intent);
            }

            @Override
            public void fail(String error) {
                hideLoading();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The buy button, the cart button and the spec row all open the same popup; its own
            // buttons then decide between cart and purchase.
            case R.id.goodsBuy:
            case R.id.goodsAddCar:
            case R.id.goodsItemTag:
                showAddPopup();
                break;
            case R.id.noCoupon:
            case R.id.showCoupon:
                // noCoupon is visible exactly when no coupons were loaded, so the popup opens only
                // when the list has entries.
                if (noCoupon.getVisibility() != View.VISIBLE) {
                    showCouponPopup();
                }
                break;
            case R.id.preButton:
                showAddPopup();
                break;
            case R.id.toChat:
                // Without a stored token, the chat tap is ignored.
                if (TextUtils.isEmpty(getToken())) {
                    return;
                }
                startActivity(ChatActivity.class);
                break;
            case R.id.toEvaluate:
                // The full comment page receives the same product id this page loaded.
                Intent intent = new Intent(this, GoodsEvaluateActivity.class);
                intent.putExtra("id", goodsId);
                startActivity(intent);
                break;
        }
    }
}
