package com.solrario.android.bombvote.controller.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.solrario.android.BaseActivity;

/**
 * 帮助: how the square works, in a line.
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(40, 40, 40, 40);
        text.setText("帮助：按住一个选项直到圆环填满即投出一票，投票后可看到结果和评论。");
        setContentView(text);
    }
}
