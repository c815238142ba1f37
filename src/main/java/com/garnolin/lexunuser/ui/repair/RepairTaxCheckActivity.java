/*
 * Shows the invoice state of a repair order. initView reads the order id from the "id" extra and
 * makes a long press on content copy its text to the clipboard. initData loads the order detail,
 * fills the goods header and then picks what content shows from the order's bill record. A class 1
 * bill shows its download address. For other classes, an is_lssue of 0 shows a review notice, and
 * issued bills show either store details with a photo or the courier name and number. The store
 * details are rendered twice: once directly, and once on a worker thread whose result reaches
 * content through mHandler.
 */
package com.garnolin.lexunuser.ui.repair;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.util.ToastUtil;

import java.io.InputStream;
import java.net.URL;

public class RepairTaxCheckActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.billType)
    TextView billType;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.goodsImage)
    ImageView goodsImage;
    @BindView(R.id.goodsName)
    TextView goodsName;
    @BindView(R.id.goodsMark)
    TextView goodsMark;

    /**
     * Order id from the "id" extra, -1 when absent.
     */
    private int orderId;
    private RepairDetailBean detailBean;

    @Override
    protected void initData() {
        // Loads the order detail; all text below is filled only when this call succeeds, and a
        // failure is ignored.
        NetBuild.service().fixOrderDetail(getToken(), orderId)
                .enqueue(new BaseCallBack<RepairDetailBean>() {
                    @Override
                    public void success(BaseRes<RepairDetailBean> res) {
                        detailBean = res.result;
                        // Same header logic as the request screen: first thumbnail only, one fault
                        // name per line.
                        if (detailBean.getThumbArr() != null && !detailBean.getThumbArr().isEmpty()) {
                            Glide.with(RepairTaxCheckActivity.this).load("http://media.example" + detailBean.getThumbArr().get(0)).into(goodsImage);
                        }
                        goodsName.setText(detailBean.getGoods_title());
                        StringBuffer buffer = new StringBuffer();
                        for (RepairDetailBean.FaultsBean faultsBean : detailBean.getFaults()) {
                            buffer.append(faultsBean.getFault().getName() + "\n");
                        }
                        goodsMark.setText(buffer.toString());
                        // Without a bill record, billType and content keep their layout values.
                        if (detailBean.getOrderBill() != null) {
                            // Class 1 shows dz_thumb as a download address, which the long-press
                            // handler copies for use in a browser.
                            if (detailBean.getOrderBill().getBill_class() == 1) {
                                billType.setText("发票下载地址(浏览器下载)");
                                content.setText(detailBean.getOrderBill().getDz_thumb());
                            } else {
                                // Any other class is checked for issue state: 0 shows the review
                                // notice with empty content.
                                if (detailBean.getOrderBill().getIs_lssue() == 0) {
                                    billType.setText("发票审核中");
                                    content.setText("");
                                } else if (detailBean.getOrderBill().getIs_lssue() == 0) {
                                    billType.setText("发票审核中");
                                    content.setText("");
                                } else {
                                    // For an issued bill, take_type 0 means pickup at a store and
                                    // any other value means courier delivery.
                                    if (detailBean.getOrderBill().getTake_type() == 0) {
                                        billType.setText("去门店");
                                        // The store text is HTML with grey labels, line breaks and
                                        // an img tag whose src is the media prefix plus the store
                                        // thumb path; fromHtml fetches that image through the
                                        // ImageGetter.
                                        String storeHtml = "<font color='#87000000'>门店名称:</font>" + detailBean.getStore().getName() +
                                                "<br><font color='#87000000'>门店电话:</font>" + detailBean.getStore().getPhone() +
                                                "<br><font color='#87000000'>门店地址:</font>" + detailBean.getStore().getAddress() +

                                                "<br><div <font color='#87000000'>门店照片:</font></div>" + "<img src='" + "http://media.example" +
                                                detailBean.getStore().getThumb() + "'></img>";
                                        // Builds the Spanned off the calling thread, so the image
                                        // download in getDrawable does not run there, then hands
                                        // the result to mHandler.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //定义图片获取类
                                                Html.ImageGetter imageGetter = new Html.ImageGetter() {
                                                    @Override
                                                    public Drawable getDrawable(String key) {
                                                        try {
                                                            URL url = new URL(key);
                                                            InputStream inputStream = (InputStream) url.getContent();
                                                            Drawable d = Drawable.createFromStream(inputStream, "src");
                                                            // Setting the bounds to the intrinsic size makes the
                                                            // image draw at its natural size; a drawable without
                                                            // bounds has zero size inside the text.
                                                            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                                                            inputStream.close();
                                                            return d;
                                                        } catch (Exception e) {
                                                            // Any failure, including a null drawable from an
                                                            // undecodable stream reaching setBounds, returns
                                                            // null and leaves that tag to fromHtml's own
                                                            // handling.
                                                            return null;
                                                        }
                                                    }
                                                };
                                                //获取加载了图片的spanned
                                                Spanned spanned = Html.fromHtml(storeHtml, imageGetter, null);
                                                //发送消息
                                                Message message = Message.obtain();
                                                // Only obj is set; the handler callback ignores what
                                                // and reads obj as the text to show.
                                                message.obj = spanned;
                                                if (mHandler != null) {
                                                    mHandler.sendMessage(message);
                                                }
                                            }
                                        }).start();
                                        // Sets the same HTML right away with an identical image
                                        // loader; when the worker's message arrives, the handler
                                        // replaces this text with its own Spanned.
                                        content.setText(Html.fromHtml(storeHtml, new Html.ImageGetter() {
                                            @Override
                                            public Drawable getDrawable(String key) {
                                                try {
                                                    URL url = new URL(key);
                                                    InputStream inputStream = (InputStream) url.getContent();
                                                    Drawable d = Drawable.createFromStream(inputStream, "src");
                                                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                                                    inputStream.close();
                                                    return d;
                                                } catch (Exception e) {
                                                    return null;
                                                }
                                            }
                                        }, null));
                                    } else {
                                        billType.setText("寄快递");
                                        // Courier details carry no image, so fromHtml needs no
                                        // ImageGetter here.
                                        String logisticsHtml = "<font color ='#87000000'> 快递名称:" +
                                                detailBean.getOrderBill().getLogistics_nameX() +
                                                "</font><br><font color = '#000000'> 快递编号:" +
                                                detailBean.getOrderBill().getLogistics_homeX() + "</font>";
                                        content.setText(Html.fromHtml(logisticsHtml));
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

    /**
     * Built during construction with the constructor that takes no Looper, so it delivers on the
     * thread that created the activity; it replaces content with the Spanned from the worker.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //将获取的结果加载到TextView中
            content.setText((CharSequence) msg.obj);
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // here because Handler is not subclassed.
            return false;
        }
    });

    @Override
    protected void initView() {
        orderId = getIntent().getIntExtra("id", -1);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("查看发票");
        // Copies whatever content shows, whether a download address, store details or courier
        // text, to the clipboard as plain text.
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText(null, content.getText()));
                ToastUtil.shortToast(RepairTaxCheckActivity.this, "地址已经复制到剪贴板,请在浏览器中打开");
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_repair_tax_check;
    }
}
