/*
 * Shows a form for creating, editing or only viewing one shipping address, and submits it to the
 * address service. initView loads the province, city and district tree from the bundled
 * china_city_data.json asset. It then reads an optional "address" and a "type" extra from the
 * Intent and fills the form; with no address the screen is in create mode. The three region ids
 * are written by initView and by the picker callback, and read by sendEditAddress, so whichever
 * ran last decides what is sent. On success the screen sets result code 10011 and finishes.
 */
package com.garnolin.lexunuser.ui.address;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kyleduo.switchbutton.SwitchButton;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.net.BaseCallBack;
import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.base.ui.BaseActivity;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.garnolin.lexunuser.util.ToastUtil;
import com.garnolin.lexunuser.util.city.CityBean;
import com.garnolin.lexunuser.util.city.DistrictBean;
import com.garnolin.lexunuser.util.city.JDCityConfig;
import com.garnolin.lexunuser.util.city.JDCityPicker;
import com.garnolin.lexunuser.util.city.OnCityItemClickListener;
import com.garnolin.lexunuser.util.city.ProvinceBean;
import com.garnolin.lexunuser.util.city.utils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.address_region)
    TextView region;
    @BindView(R.id.address_consignee)
    EditText consignee;
    @BindView(R.id.address_phone)
    EditText phone;
    @BindView(R.id.address_detail)
    EditText detail;
    @BindView(R.id.address_switch)
    SwitchButton switchButton;
    @BindView(R.id.address_edit)
    Button submit;
    @BindView(R.id.dictionaryBack)
    ImageView back;
    @BindView(R.id.dictionaryTitle)
    TextView title;
    @BindView(R.id.relative)
    RelativeLayout relative;
    /**
     * Decided once in initView: true only when no "address" extra arrived. It picks createAddress
     * over editAddress on submit and chooses the title.
     */
    private boolean isNew = false;
    private AddressBean addressBean;
    /**
     * Holds the "type" Intent extra, or -1 when it is absent. The value 3 turns the screen into a
     * read-only view with no submit button.
     */
    private int isDetail=-1;
    /**
     * Region ids sent on submit. They keep these starting values unless initView finds the edited
     * address in the city data, or the picker reports a choice.
     */
    private int provinceId = 28;
    private int cityId = 984;
    private int districtId = 3943;
    /**
     * Mirrors the switch as 1/0. The listener fires only on a change, so this stays 1 until the
     * switch changes: by the user, or set from the address being edited.
     */
    private int isDefault = 1;

    @Override
    protected void initView() {
        back.setOnClickListener(this);
        region.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Parsed as a list of provinces, each holding cities, each holding districts. The loops
        // below walk this tree to turn stored ids back into names.
        String json = utils.getJson(this, "china_city_data.json");
        Type type = new TypeToken<ArrayList<ProvinceBean>>() {
        }.getType();
        ArrayList<ProvinceBean> provinceBeanList = new ArrayList<>();
        provinceBeanList = new Gson().fromJson(json, type);
        addressBean = (AddressBean) getIntent().getSerializableExtra("address");
        isDetail=getIntent().getIntExtra("type",-1);
        // Registered before the form is filled, so the setChecked call below also goes through
        // this listener. Loading an address whose default flag is 0 therefore switches the toggle
        // off and sets isDefault to 0.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDefault = 1;
                } else {
                    isDefault = 0;
                }
            }
        });
        if (addressBean != null) {
            isNew = false;
            phone.setText(addressBean.getPhone());
            consignee.setText(addressBean.getName());
            detail.setText(addressBean.getAddress());
            switchButton.setChecked(addressBean.getIs_default() == 1);
            // Looks up the stored province, city and area ids in the tree. Only a full three-level
            // match sets the region text and the ids. If any id is missing from the data, the text
            // stays empty and the ids keep their starting values, which are then what gets
            // submitted.
            for (ProvinceBean provinceBean : provinceBeanList) {
                if (provinceBean.getId() == addressBean.getProvince_id()) {
                    for (CityBean cityBean : provinceBean.getCityList()) {
                        if (cityBean.getId() == addressBean.getCity_id()) {
                            for (DistrictBean districtBean : cityBean.getCityList()) {
                                if (districtBean.getId() == addressBean.getArea_id()) {
                                    region.setText(provinceBean.getName() + cityBean.getName() + districtBean.getName());
                                    provinceId = provinceBean.getId();
                                    cityId = cityBean.getId();
                                    districtId = districtBean.getId();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            isNew = true;
        }
        // Gives a creation title when no address was passed and an editing title otherwise;
        // read-only mode below may still replace it.
        if (isNew) {
            title.setText("新建收货地址");
        } else {
            title.setText("编辑收货地址");
        }
        // With type 3 the fields and the region picker are disabled and the submit button and the
        // relative container are hidden. Any other value enables them all.
        if(isDetail==3){
            title.setText("地址详情");
            consignee.setEnabled(false);
            phone.setEnabled(false);
            detail.setEnabled(false);
            submit.setVisibility(View.GONE);
            relative.setVisibility(View.GONE);
            region.setEnabled(false);
        }else{
            consignee.setEnabled(true);
            phone.setEnabled(true);
            detail.setEnabled(true);
            submit.setVisibility(View.VISIBLE);
            relative.setVisibility(View.VISIBLE);
            region.setEnabled(true);
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Builds a new province-city-district picker on each call. A selection overwrites the region
     * text and all three ids; cancelling leaves them as they were.
     */
    public void choseAddress() {
        JDCityPicker cityPicker = new JDCityPicker();
        JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
        cityPicker.init(this);
        cityPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                region.setText(province.getName() + city.getName() + district.getName());
                provinceId = province.getId();
                cityId = city.getId();
                districtId = district.getId();
            }

            @Override
            public void onCancel() {

            }
        });
        cityPicker.showCityPicker();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_edit_address;
    }

    /**
     * Routes clicks by view id. Submit passes isNew, so the request kind follows from whether an
     * address was loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_region:
                choseAddress();
                break;
            case R.id.address_edit:
                sendEditAddress(isNew);
                break;
            case R.id.dictionaryBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the form, then reads the stored token, using an empty string if none is saved. It
     * calls createAddress when isAdd is true and editAddress otherwise. Both requests run
     * asynchronously through enqueue, and the loading indicator stays up until a callback runs.
     */
    private void sendEditAddress(boolean isAdd) {
        // Blocks the request when any region id is -1 or the consignee name is empty. Phone and
        // detail text are sent as typed.
        if (provinceId == -1 || cityId == -1 || districtId == -1 || consignee.getText().toString().equals("")) {
            ToastUtil.shortToast(this, "请选择地区");
        } else {
            String token = SharedPreferenceUtil.getContent(this, "token", "").toString();
            showLoading("加载中");
            if (isAdd) {
                NetBuild.service().createAddress(token, provinceId, cityId, districtId, detail.getText().toString()
                        , consignee.getText().toString(), phone.getText().toString(), isDefault).enqueue(new BaseCallBack<String>() {
                    @Override
                    public void success(BaseRes<String> res) {
                        ToastUtil.shortToast(EditAddressActivity.this, "创建成功");
                        // On success the screen reports result code 10011 to its caller and
                        // closes. A failure only hides the loading indicator and keeps the form
                        // open.
                        setResult(10011);
                        finish();
                        hideLoading();
                    }

                    @Override
                    public void fail(String message) {
                        hideLoading();
                    }
                });
            } else {
                // isAdd is false only when isNew is false, and that requires addressBean to be
                // non-null, so getId is reached only with an address loaded. The id is sent as a
                // string.
                NetBuild.service().editAddress(token, addressBean.getId() + "", provinceId, cityId, districtId, detail.getText().toString()
                        , consignee.getText().toString(), phone.getText().toString(), isDefault).enqueue(new BaseCallBack<String>() {
                    @Override
                    public void success(BaseRes<String> res) {
                        ToastUtil.shortToast(EditAddressActivity.this, "修改成功");
                        setResult(10011);
                        finish();
                        hideLoading();
                    }

                    @Override
                    public void fail(String message) {
                        hideLoading();
                    }
                });
            }
        }
    }
}
