package com.lzf.easyfloat.interfaces;

import android.view.View;

/** Stand-in for EasyFloat's callback (the library can't be had here): hands over the float's view. */
public interface OnInvokeView {
    void invoke(View view);
}
