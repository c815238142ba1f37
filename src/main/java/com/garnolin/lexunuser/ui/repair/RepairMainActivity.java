/*
 * Entry screen for repairs: it sets the title bar texts and routes every tappable view through one
 * onClick. All six content taps open RepairGoodsListActivity with no extras: the three part
 * images, the submit button, the search row and the right title text. Nothing about which one was
 * tapped is passed on, and back closes the screen.
 */
package com.garnolin.lexunuser.ui.repair;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.base.ui.BaseActivity;

public class RepairMainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.repairScreen)
    ImageView repairScreen;
    @BindView(R.id.repairBattery)
    ImageView repairBattery;
    @BindView(R.id.repairDoor)
    ImageView repairDoor;
    @BindView(R.id.repairSubmit)
    Button repairSubmit;
    @BindView(R.id.searchRela)
    RelativeLayout searchRela;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_right_text)
    TextView rightText;

    @Override
    public int setLayoutId() {
        return R.layout.activity_repair_main;
    }

    @Override
    protected void initView() {
        title.setText("维修");
        rightText.setText("选择机型");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        back.setOnClickListener(this);

        repairScreen.setOnClickListener(this);
        repairBattery.setOnClickListener(this);
        repairDoor.setOnClickListener(this);
        repairSubmit.setOnClickListener(this);
        searchRela.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Each case falls through to the same start, so another view that should open the goods
        // list only needs its id listed here and a listener set in initView.
        switch (v.getId()) {
            case R.id.repairScreen:
            case R.id.repairBattery:
            case R.id.repairDoor:
            case R.id.title_right_text:
            case R.id.repairSubmit:
            case R.id.searchRela:
                Intent intent = new Intent(RepairMainActivity.this, RepairGoodsListActivity.class);
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
