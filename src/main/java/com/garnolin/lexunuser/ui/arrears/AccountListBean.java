/*
 * A mutable row model for the account popup. Unlike AccountBean's types it has setters, so the
 * screen can build rows itself and toggle check as the choice changes.
 */
package com.garnolin.lexunuser.ui.arrears;

/**
 * One receiving account as the account popup lists it, bank (type 0) and WeChat/Alipay (type 1)
 * alike, with whether it is the chosen one.
 */
public class AccountListBean {
    private boolean check;
    private int id;
    private String name;
    private String num;
    /**
     * This field is set-only: it is written when a row is built, and this class has no getter for
     * it.
     */
    private int type;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setType(int type) {
        this.type = type;
    }
}
