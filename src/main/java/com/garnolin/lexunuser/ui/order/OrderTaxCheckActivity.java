/*
 * Shows the invoice for one order, whose id comes from the "id" intent extra. initView sets up the
 * toolbar and the goods list, and initData fetches the order detail and fills the goods list and
 * the invoice area. detailBeans and adapter are created in initView, so it must run before a
 * success callback arrives. The bill decides what appears: bill_class 1 shows a download address
 * that a long press copies; otherwise is_lssue 0 shows a review notice, take_type 0 shows the
 * store details as HTML, and any other take_type shows courier name and number. The store HTML is
 * also rendered on a worker thread that downloads the photo, and the result is posted to mHandler.
 */
package com.garnolin.lexunuser.ui.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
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
import com.garnolin.lexunuser.util.ToastUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class OrderTaxCheckActivity extends BaseActivity {


    /**
     * BindView fields are non-private so the binder class can assign them directly.
     */
    @BindView(R.id.return_img)
    ImageView back;
    @BindView(R.id.goodsRecycle)
    RecyclerView goodsRecycle;
    @BindView(R.id.toolbar_text)
    TextView title;
    /**
     * Set from the intent in initView and sent unchanged in the detail request.
     */
    private int orderId;
    /**
     * The same list instance is handed to the adapter; initData clears and refills it.
     */
    private List<OrderDetailBean.OrderGoodsBean> detailBeans;
    private OrderGoodsTaxAdapter adapter;

    // 定义Handler
    Handler mHandler = new Handler(new Handler.Callback() {
        // Runs on the thread that built the Handler, here the main thread during activity
        // construction. That makes it allowed to set content's text for a message sent from the
        // worker.
        @Override
        public boolean handleMessage(Message msg) {
            // 图片加载完成后更新文本内容
            content.setText((CharSequence)msg.obj);
            // Returning false lets Handler also call its own handleMessage, which does nothing for
            // a plain Handler.
            return false;
        }
    });

    @Override
    protected void initData() {
        // The result arrives through BaseCallBack's success or fail. fail is empty, so on failure
        // the screen keeps what initView set.
        NetBuild.service().getOrderDetail(getToken(),orderId).enqueue(new BaseCallBack<OrderDetailBean>() {
            @Override
            public void success(BaseRes<OrderDetailBean> res) {
                detailBean = res.result;
                // Clear and then addAll on the same list, so the adapter's reference stays valid
                // and a repeated response does not duplicate goods.
                detailBeans.clear();
                detailBeans.addAll(detailBean.getOrder_goods());
                adapter.setList(detailBeans);
                // With no bill object, billType and content are left unchanged.
                if (detailBean.getOrderBill() != null){
                    if (detailBean.getOrderBill().getBill_class()==1){//电子发票
                        billType.setText("发票下载地址(浏览器下载)");
                        content.setText(detailBean.getOrderBill().getDz_thumb());
                        // A long press copies the current text of content, here the address, as
                        // plain text; returning false lets other long-click handling go on.
                        content.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(ClipData.newPlainText(null, content.getText()));
                                ToastUtil.shortToast(OrderTaxCheckActivity.this,"地址已经复制到剪贴板,请在浏览器中打开");
                                return false;
                            }
                        });
                    }else {
                        if (detailBean.getOrderBill().getIs_lssue()==0){//审核中
                            billType.setText("发票审核中");
                            // Emptied so text from an earlier state does not stay visible.
                            content.setText("");
                        }else {
                            if (detailBean.getOrderBill().getTake_type()==0){
                                billType.setText("去门店");
                                // Each label is greyed by a font tag. The store photo is an img
                                // tag whose src is the thumb path joined to the fixed host, and
                                // Html.fromHtml passes that src to the ImageGetter.
                                String html = "<font color='#87000000'>门店名称:</font>"+detailBean.getStore().getName()+"<br>"
                                        +"<font color='#87000000'>门店电话:</font>"+detailBean.getStore().getPhone()+"<br>"
                                        +"<font color='#87000000'>门店地址:</font>"+detailBean.getStore().getAddress()+"<br>"
                                        +"<div <font color='#87000000'>门店照片:</font></div>"+
                                        "<img src='http://cdn.example"+detailBean.getStore().getThumb()+"'></img>";
                                // The worker downloads the photo through the ImageGetter and posts
                                // the finished Spanned to mHandler, whose callback replaces
                                // content's text.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Html.ImageGetter imageGetter = new Html.ImageGetter() {
                                            @Override
                                            public Drawable getDrawable(String source) {
                                                try {
                                                    URL url = new URL(source);
                                                    InputStream is = (InputStream) url.getContent();
                                                    Drawable d = Drawable.createFromStream(is, "src");
                                                    // Bounds are set to the drawable's own size; with
                                                    // the default empty bounds the image would take no
                                                    // space in the text.
                                                    d.setBounds(0, 0, d.getIntrinsicWidth(),
                                                            d.getIntrinsicHeight());
                                                    is.close();
                                                    return d;
                                                } catch (Exception e) {
                                                    // On any failure null is returned, and Html.fromHtml
                                                    // then uses its own placeholder drawable in place of
                                                    // the photo.
                                                    return null;
                                                }
                                            }
                                        };
                                        Spanned spanned = Html.fromHtml(html, imageGetter, null);
                                        Message message = Message.obtain();
                                        // The Spanned travels as the message object; handleMessage
                                        // casts it back to CharSequence.
                                        message.obj = spanned;
                                        if (mHandler != null) {
                                            mHandler.sendMessage(message);
                                        }
                                    }
                                }).start();
                                // Sets the same HTML text here as well; when the worker's message
                                // arrives, its result replaces this text.
                                content.setText(Html.fromHtml(html, new Html.ImageGetter() {
                                    @Override
                                    public Drawable getDrawable(String source) {
                                        try {
                                            URL url = new URL(source);
                                            InputStream is = (InputStream) url.getContent();
                                            Drawable d = Drawable.createFromStream(is, "src");
                                            d.setBounds(0, 0, d.getIntrinsicWidth(),
                                                    d.getIntrinsicHeight());
                                            is.close();
                                            return d;
                                        } catch (Exception e) {
                                            return null;
                                        }
                                    }
                                }, null));
                            }else {
                                billType.setText("寄快递");
                                // Courier name and number are shown on two lines, each wrapped in
                                // its own font colour tag.
                                String logistics = "<font color ='#87000000'> 快递名称:"+detailBean.getOrderBill().getLogistics_nameX()+"</font>"
                                        +"<br><font color = '#000000'> 快递编号:"+detailBean.getOrderBill().getLogistics_homeX()+"</font>";

                                content.setText(Html.fromHtml(logistics));

                            }
                        }
                    }
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
    @Override
    protected void initView() {
        // -1 when the intent has no "id" extra.
        orderId = getIntent().getIntExtra("id",-1);
        // Created before the adapter below, which keeps this same list.
        detailBeans = new ArrayList<>();
        // The back icon only closes this screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("查看发票");
        adapter = new OrderGoodsTaxAdapter(detailBeans,this);
        goodsRecycle.setAdapter(adapter);
        goodsRecycle.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
    }

    @Override
    public int setLayoutId() {
        // This layout must supply every id bound in the class, including billType and content
        // declared below.
        return R.layout.activity_order_tax_check;
    }

    @BindView(R.id.billType)
    TextView billType;
    /**
     * Latest order detail from the server; null until the first success callback.
     */
    private OrderDetailBean detailBean;
    @BindView(R.id.content)
    TextView content;
}
