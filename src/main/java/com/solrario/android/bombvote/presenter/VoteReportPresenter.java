/*
 * Sends a report about a target through CommonModel and closes the bound report activity on either
 * outcome. On success it shows a confirmation message, and on failure it shows the error message.
 * toBind must run before report, because both callbacks use the stored activity.
 */
package com.solrario.android.bombvote.presenter;

import com.google.gson.JsonElement;
import com.solrario.android.bombvote.domain.model.CommonModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;
import com.solrario.android.bombvote.presenter.base.PresenterRecycle;
import com.solrario.android.bombvote.ui.common.VoteReportActivity;
import com.solrario.android.bombvote.util.PrintUtils;

import javax.inject.Inject;

public class VoteReportPresenter extends BasePresenter implements PresenterRecycle<VoteReportActivity> {
    @Inject
    CommonModel mCommonModel;
    private VoteReportActivity mActivity;

    public VoteReportPresenter(){
        // Injection happens in the constructor, so mCommonModel is set as soon as the presenter
        // exists.
        initPresenterComponent().inject(this);
    }

    public void report(int targetId, String note,int type){
        // targetId, note and type pass to the model unchanged, and the shared schedulers from
        // BasePresenter are applied before subscribing.
        mCommonModel.report(targetId, note,type).compose(this.<JsonElement>applySchedulers())
                .subscribe(this::reportSuccess,this::onError);
    }

    /**
     * The response body is ignored, so any successful emission counts as a finished report.
     */
    final void reportSuccess(JsonElement jsonElement){
        mActivity.finish();
        PrintUtils.showSuggestWithActivityFinish("举报成功");
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        stopSubscription();
    }

    @Override
    public void onError(Throwable e) {
        PrintUtils.showErrorWithActivityFinish(e.getMessage());
        mActivity.finish();
    }

    @Override
    public void toBind(VoteReportActivity voteReportActivity) {
        this.mActivity = voteReportActivity;
    }
}
