/*
 * Shows a splash image for a number of seconds taken from the launching intent, then replaces
 * itself with MainActivity. The skip button and the one-second countdown share one Timer, and each
 * path cancels it, finishes this activity and starts MainActivity.
 */
package com.garnolin.lexunuser.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends FragmentActivity {

    ImageView imageView;
    TextView skip;
    private int times;
    private Timer timer;
    List<LoadingBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        }
        setContentView(R.layout.activity_welcome);
        imageView = findViewById(R.id.image);
        skip = findViewById(R.id.skip);
        initView();
    }

    protected void initView() {
        list = new ArrayList<>();
        // The loop below needs a non-null list, so the launching intent must carry a serializable
        // image extra.
        list = (List<LoadingBean>) getIntent().getSerializableExtra("image");
        for (LoadingBean l : list
        ) {
            // A null entry finishes this activity and opens MainActivity in place of showing an
            // image.
            if (l == null) {
                finish();
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            } else {

                // Each non-null entry overwrites times and the image, so with several entries the
                // last one decides both.
                times = l.getSeconds();
                Glide.with(this).load("http://static-assets.example" + l.getImg_url()).into(imageView);
            }
        }


        timer = new Timer();

        try {
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timer.cancel();
                    finish();
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
        }

        // Runs at once and then every 1000 ms on the Timer's thread. With seconds = 3, ticks at 0,
        // 1 and 2 s count times down to 0 and the tick at 3 s opens MainActivity; seconds = 0
        // opens it on the first tick.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                if (times > 0) {
                    times--;
                } else {

                    timer.cancel();
                    finish();
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            }

        }, 0, 1000);

    }


    @Override
    protected void onDestroy() {
        // Leaving with back ends the countdown, which would otherwise still open MainActivity.
        timer.cancel();
        super.onDestroy();
    }
}
