/*
 * onCreateView inflates without attaching to the container, binds the views, then calls initView,
 * initData and loadData. All of these run again each time the view is rebuilt, not once per
 * fragment. The Unbinder from bind is kept so onDestroyView can release the views; getToken and
 * the loading dialog need an attached context.
 */
package com.garnolin.lexunuser.base.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garnolin.lexunuser.util.SharedPreferenceUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates the layout, binds the views, then runs initView,
 * initData and loadData; the views are unbound with the fragment's view.
 */
public abstract class BaseFragment extends Fragment {
    private ProgressDialog loading;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData(savedInstanceState);
        // Called on every view creation, so returning from the back stack reloads the data.
        loadData();
        return view;
    }

    /** Clears the bound views, which code still running after the view is gone checks for. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /** The stored login token, read on each call; "" when logged out. */
    public String getToken() {
        // requireContext throws IllegalStateException when the fragment is not attached.
        return SharedPreferenceUtil.getContent(requireContext(), "token", "").toString();
    }

    public void showLoading(String msg) {
        if (loading == null) {
            loading = new ProgressDialog(requireContext());
            loading.setCancelable(false);
        }
        loading.setMessage(msg);
        // Shows on every call; one non-cancelable dialog is reused and only its message changes.
        loading.show();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
