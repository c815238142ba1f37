/*
 * Groups the store's receiving accounts into two lists by kind. Both element types carry the same
 * id, name and number.
 */
package com.garnolin.lexunuser.ui.arrears;

import java.util.List;

/**
 * The store's receiving accounts for repayments: bank cards, and WeChat or Alipay accounts.
 */
public class AccountBean {
    private List<BankAccountBean> bank_account;
    private List<WxAliAccountBean> wx_ali_account;

    public List<BankAccountBean> getBank_account() {
        return bank_account;
    }

    public List<WxAliAccountBean> getWx_ali_account() {
        return wx_ali_account;
    }

    /**
     * num is kept as text, so long account numbers and leading zeros survive unchanged.
     */
    public static class BankAccountBean {
        private int id;
        private String name;
        private String num;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }
    }

    /** A WeChat or Alipay account: the same id, name and number as a bank account. */
    public static class WxAliAccountBean extends BankAccountBean {
    }
}
