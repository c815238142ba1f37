/*
 * Mirrors one after-sale detail answer field for field and has no logic of its own. Every value,
 * including amounts and timestamps, stays as the server sent it.
 */
package com.garnolin.lexunuser.ui.after_sales;

import com.garnolin.lexunuser.ui.service.ReturnGoodsBean;

import java.util.List;

/**
 * One after-sale request as serviceDetail answers it. A return lists its goods in
 * return_order_goods and has no change_order_goods; an exchange lists them in change_order_goods.
 * photo is the request's photo paths, comma separated.
 */
public class ReturnDetailGoodsBean {
    /**
     * Both lists use the same element type, so code reading the lines can treat returned and
     * exchanged goods alike.
     */
    private List<ReturnOrderGoodsBean> return_order_goods;
    private List<ReturnOrderGoodsBean> change_order_goods;
    private String photo;
    private String remark;
    /**
     * The refund amount is kept as text, so it must be parsed before any arithmetic.
     */
    private String return_money;
    private String return_order_sn;
    /**
     * Both timestamps are kept as text, exactly as sent.
     */
    private String created_at;
    private String updated_at;
    /**
     * review_status and status are two separate integer codes whose values this class never
     * interprets.
     */
    private int review_status;
    private int status;

    public List<ReturnOrderGoodsBean> getReturn_order_goods() {
        return return_order_goods;
    }

    public List<ReturnOrderGoodsBean> getChange_order_goods() {
        return change_order_goods;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRemark() {
        return remark;
    }

    public String getReturn_money() {
        return return_money;
    }

    public String getReturn_order_sn() {
        return return_order_sn;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getReview_status() {
        return review_status;
    }

    public int getStatus() {
        return status;
    }

    /** One line of the request: the same fields as a line of the request list. */
    public static class ReturnOrderGoodsBean extends ReturnGoodsBean.OrderGoodsBean {
    }
}
