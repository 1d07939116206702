package com.solrario.android.bombvote.controller.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.tools.SUtils;

/**
 * 关于我们: the app's name and version.
 */
public class AboutOurActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(40, 40, 40, 40);
        text.setText("爆炸投 " + SUtils.getVersionName(this));
        setContentView(text);
    }
}
