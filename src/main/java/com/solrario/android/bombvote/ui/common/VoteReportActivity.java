/*
 * Screen for reporting an item under one of four fixed reasons. onCreate reads the item id and
 * type from the launching intent, then creates the presenter and binds it to the activity. Each
 * reason button calls the presenter's report with that id, the button's reason text and the type,
 * and onDestroy releases the presenter.
 */
package com.solrario.android.bombvote.ui.common;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.presenter.VoteReportPresenter;
import com.solrario.android.bombvote.ui.BaseFragmentActivity;

public class VoteReportActivity extends BaseFragmentActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);

        // Both extras fall back to 0 when absent, and the id is read from the "reprt" key, so
        // callers must use that exact key.
        type = getIntent().getIntExtra("type",0);
        id = getIntent().getIntExtra("reprt", 0);
        mPresenter = new VoteReportPresenter();
        mPresenter.toBind(this);

    }




    @OnClick({R.id.sex,R.id.violence,R.id.politics,R.id.advertisement})
    public void clickBtn(View view){
        switch (view.getId()){
            case R.id.sex:
                mPresenter.report(id, "色情内容", type);
                break;
            case R.id.violence:
                mPresenter.report(id, "暴力内容", type);
                break;
            case R.id.politics:
                mPresenter.report(id, "严重政治性内容", type);
                break;
            case R.id.advertisement:
                mPresenter.report(id, "恶意广告骚扰", type);
                break;

        }

    }




    private VoteReportPresenter mPresenter;

    private int type;
    private int id;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

}
