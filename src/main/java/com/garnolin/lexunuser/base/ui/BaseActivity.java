/*
 * The instance initializer registers each screen with ActivityUtil at construction. onCreate then
 * sets the layout, binds the views and calls initView and initData, in that order. Settings
 * getters read SharedPreferenceUtil on every call, and one non-cancelable progress dialog per
 * screen is reused by showLoading and dismissed in onDestroy.
 */
package com.garnolin.lexunuser.base.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garnolin.lexunuser.util.SharedPreferenceUtil;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout, binds the views, then runs initView and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private ProgressDialog loading;

    // Every screen is tracked, for ActivityUtil.exit().
    {
        // Runs at construction, before onCreate, so even a screen whose onCreate fails is
        // registered.
        com.garnolin.lexunuser.util.ActivityUtil.track(this);
    }

    public abstract int setLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede ButterKnife.bind, which looks its views up in the layout set here.
        setContentView(setLayoutId());
        ButterKnife.bind(this);
        // initView runs before initData, so data code can rely on the views being prepared.
        initView();
        initData();
    }

    /** The stored login token, read on each call; "" when logged out. */
    public String getToken() {
        return SharedPreferenceUtil.getContent(this, "token", "").toString();
    }

    public int getStoreId() {
        // The cast requires that the stored value is an Integer.
        return (Integer) SharedPreferenceUtil.getContent(this, "storeId", 0);
    }

    // The store the user picked on the home tab, as it stored it.

    public String getStore() {
        return SharedPreferenceUtil.getContent(this, "store", "").toString();
    }

    public String getStoreAddress() {
        return SharedPreferenceUtil.getContent(this, "storeAddress", "").toString();
    }

    public String getStorePhone() {
        return SharedPreferenceUtil.getContent(this, "storePhone", "").toString();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showLoading(String msg) {
        if (loading == null) {
            loading = new ProgressDialog(this);
            // Back cannot dismiss the dialog, so every showLoading needs a matching hideLoading.
            loading.setCancelable(false);
        }
        loading.setMessage(msg);
        // Showing on a finishing screen can fail because its window is going away, so the message
        // is updated but the dialog is not shown.
        if (!isFinishing()) {
            loading.show();
        }
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so a dialog still showing does not outlive the screen's window.
        hideLoading();
        super.onDestroy();
    }
}
