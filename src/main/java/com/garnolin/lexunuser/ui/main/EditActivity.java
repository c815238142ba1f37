/*
 * A one-field editor whose meaning comes from the "tag" extra: "name" sets a nickname, "extend" a
 * promotion code and "tax" a default invoice name. initView picks the title and hint for the tag.
 * On submit, name and tax return the typed text to the caller with RESULT_OK, under a key equal to
 * the tag. The extend code is first saved on the server by changeExtend and returned only after
 * that succeeds.
 */
package com.garnolin.lexunuser.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.util.ToastUtil;

public class EditActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.edit)
    EditText editText;
    @BindView(R.id.submit)
    Button submit;
    /**
     * Set from the intent in initView; any other value keeps the layout's own title and hint, and
     * submit then neither returns a result nor closes.
     */
    private String tag = "";

    @Override
    protected void initView() {
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
        tag = getIntent().getStringExtra("tag");
        if (tag.equals("name")){
            title.setText("设置昵称");
            editText.setHint("请输入昵称");
        }else if (tag.equals("extend")){
            title.setText("设置推广码");
            editText.setHint("请输入推广码");
        }else if (tag.equals("tax")){
            title.setText("设置默认开票名称");
            editText.setHint("请输入开票姓名");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_edit_adtivity;
    }

    @Override
    public void onClick(View view) {
        // Created on every click, though only the name and tax branches use it.
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                if (tag.equals("name")){
                    // Name and tax are returned untrimmed; only the extend code is trimmed.
                    intent.putExtra("name",editText.getText().toString());
                    setResult(RESULT_OK,intent);
                    finish();
                }else if (tag.equals("extend")){
                    changeExtend(editText.getText().toString().trim());
                }else if (tag.equals("tax")){
                    intent.putExtra("tax",editText.getText().toString());
                    setResult(RESULT_OK,intent);
                    finish();
                }


                break;
        }

    }
    /**
     * Posts the code with the stored token; on failure the screen stays open with the server
     * message so the user can try again.
     */
    private void changeExtend(String code){
        showLoading("加载中");
        NetBuild.service().changeExtend(getToken(),code).enqueue(new BaseCallBack<String>() {
            @Override
            public void success(BaseRes<String> res) {
                hideLoading();
                ToastUtil.shortToast(EditActivity.this,"设置推广码成功");
                Intent intent = new Intent();
                // code is effectively final, which lets the callback return the exact value that
                // was sent.
                intent.putExtra("extend",code);
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void fail(String msg) {
                hideLoading();
                ToastUtil.shortToast(EditActivity.this,msg);
            }
        });

    }
}
