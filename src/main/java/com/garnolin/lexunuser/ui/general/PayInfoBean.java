/*
 * Carries one saved payout account: the holder's name, the account number in num, the type code
 * and is_default, which marks the default entry.
 */
package com.garnolin.lexunuser.ui.general;

/**
 * A payout account of the member: type 1 Alipay, 2 WeChat.
 */
public class PayInfoBean {
    private String name;
    private String num;
    private int type;
    private int is_default;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public int getType() {
        return type;
    }

    public int getIs_default() {
        return is_default;
    }
}
