/*
 * Action menu for a comment: a reply-or-delete button, a like button, a report button and a row of
 * saved tags, each reporting the choice to a Listener and then closing the dialog. Views are bound
 * in onCreate, which the base constructor calls; show(boolean) then picks reply or delete mode and
 * rebuilds the tag buttons from the database on every call.
 */
package com.solrario.android.bombvote.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.Tag;
import com.solrario.android.bombvote.view.LineFeedLayout;

import java.util.List;

import org.litepal.crud.DataSupport;

public class HomeDialog extends BaseDialog implements View.OnClickListener {

    /**
     * These bound fields have no initializers; giving one, even null, would overwrite the view
     * that ButterKnife.bind set during the base constructor.
     */
    @Bind(R.id.comment_dialog_answer)
    TextView commentDialogAnswer;
    @Bind(R.id.comment_dialog_follow)
    TextView commentDialogFollow;
    @Bind(R.id.comment_dialog_accusation)
    TextView commentDialogAccusation;
    @Bind(R.id.comment_dialog)
    LinearLayout commentDialog;
    @Bind(R.id.grid_tab)
    LineFeedLayout gridTab;
    @Bind(R.id.line)
    View line;
    private Listener mListener;
    private boolean isDelete;
    private List<Tag> mTabContents;
    View view;

    public HomeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_home, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        // isDelete is still false here because onCreate runs inside the base constructor, so the
        // answer icon shows until show(boolean) runs.
        Drawable drawable = getContext().getResources().getDrawable(isDelete ? R.drawable.comment_dialog_delete_btn : R.drawable.comment_dialog_answer_ic);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        commentDialogAnswer.setCompoundDrawables(null, drawable, null, null);
    }

    public void show(boolean isDelete) {
        super.show();
        this.isDelete = isDelete;
        Drawable drawable = getContext().getResources().getDrawable(isDelete ? R.drawable.comment_dialog_delete_btn : R.drawable.comment_dialog_answer_ic);
        // setCompoundDrawables draws nothing for a drawable without bounds; these use the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        commentDialogAnswer.setCompoundDrawables(null, drawable, null, null);
        commentDialogAnswer.setText(isDelete ? "删除" : "回复");
        mTabContents = DataSupport.findAll(Tag.class);
        if (mTabContents != null) {
            // Clearing first stops repeated shows from stacking duplicates: with three stored
            // tags, each show leaves exactly three tag views.
            gridTab.removeAllViews();
            for (Tag tabContent : mTabContents) {
                TextView tab = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.home_grid_item, null);
                tab.setText(tabContent.getTag());
                gridTab.addView(tab);
                // The dialog itself is each tag's listener, which is how onClick receives tag
                // taps.
                tab.setOnClickListener(this);
            }

        }
    }

    @OnClick({R.id.comment_dialog_answer, R.id.comment_dialog_follow, R.id.comment_dialog_accusation})
    public void clickTab(View view) {

        switch (view.getId()) {
            case R.id.comment_dialog_answer:    // 回复, 删除
                // isDelete tells the listener which label the button had; setListener must have
                // been called before any tap reaches these calls.
                mListener.clickReply(isDelete);
                break;
            case R.id.comment_dialog_follow:    // 赞
                mListener.clickZan();
                break;
            case R.id.comment_dialog_accusation:    // 举报
                mListener.clickReport();
                break;
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        TextView textView = (TextView) v;
        mListener.addTag(textView.getText().toString());
        dismiss();
    }

    public interface Listener {

        void clickReply(boolean isDelete);

        void clickZan();

        void clickReport();

        void addTag(String tag);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }
}
