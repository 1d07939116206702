/*
 * Lets the user choose tags. It receives the current tags through the "TAGS" extra and shows them
 * in an editable field, then fetches hot tags and the user's own tags and renders each as a
 * CheckBox. Checking a box adds a "tag," entry to currentTagList, and addCurrentTag rebuilds the
 * field from that list alone, replacing any text passed in or typed by hand. Confirm splits the
 * field text and shows a toast if any tag is longer than 14 characters; otherwise it returns the
 * text as the "TAGS" result and finishes.
 */
package com.solrario.android.bombvote.controller.square.create;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.SquareBo;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.view.LineFeedLayout;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 标签选择
 */
public class AddTabActivity extends BaseActivity {
    @FindViewById(id = R.id.search_hot_tag)
    private LineFeedLayout hotTagLayout;
    @FindViewById(id = R.id.search_my_tag)
    private LineFeedLayout myTagLayout;
    @FindViewById(id = R.id.current_edit)
    private EditText currentTagEt;
    @FindViewById(id = R.id.confirm)
    private View confirm;


    private List<Map<String, String>> hotTagList;
    private List<Map<String, String>> myTagList;
    /**
     * Selected tags in the order they were checked, each ending with a comma (for example
     * "music,"). It is shared by both tag sections and starts empty rather than being seeded from
     * the incoming text.
     */
    private List<String> currentTagList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tab);
        String tagContent = getIntent().getStringExtra("TAGS");
        currentTagEt.setText(tagContent);
        currentTagList = new ArrayList<>();
        // The two requests run independently, and each fills only its own layout, so their results
        // may arrive in either order.
        getHotTags();
        getMyTags();
        confirm.setOnClickListener(clickListener);
    }

    private void getHotTags() {
        SquareBo.queryHotTag(new ResultCallBack() {
            @Override
            public void onSuccess(Result result) {
                if (result.isSuccess()) {
                    // The response data is parsed as a list of string maps, and each tag's text is
                    // read from its "tagdetail" key.
                    hotTagList = JsonUtils.getListMapStr(result.getData());
                    int count = hotTagList.size();
                    for (int i = 0; i < count; i++) {
                        CheckBox checkBox = (CheckBox) mInflater.inflate(R.layout.item_tab, null);
                        String tgdetail = hotTagList.get(i).get("tagdetail");
                        // Labels longer than 5 characters are drawn at 10sp so longer tags still
                        // fit in a chip.
                        if (tgdetail.length() > 5) {
                            checkBox.setTextSize(10.0F);
                        }
                        checkBox.setText(tgdetail);
                        // Both listeners run the same logic against the shared currentTagList, so
                        // a tag appearing in both sections is counted once.
                        checkBox.setOnCheckedChangeListener(hotTagCheckListener);
                        hotTagLayout.addView(checkBox);
                    }
                }
            }
        });
    }

    private void getMyTags() {
        SquareBo.queryMyTag(new ResultCallBack() {
            @Override
            public void onSuccess(Result result) {
                if (result.isSuccess()) {
                    myTagList = JsonUtils.getListMapStr(result.getData());
                    int count = myTagList.size();
                    for (int i = 0; i < count; i++) {
                        CheckBox checkBox = (CheckBox) mInflater.inflate(R.layout.item_tab, null);
                        String tgdetail = myTagList.get(i).get("tagdetail");
                        if (tgdetail.length() > 5) {
                            checkBox.setTextSize(10.0F);
                        }
                        checkBox.setText(tgdetail);
                        checkBox.setOnCheckedChangeListener(myTagCheckListener);
                        myTagLayout.addView(checkBox);
                    }
                }
            }
        });
    }

    private CompoundButton.OnCheckedChangeListener hotTagCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The trailing comma lets entries be concatenated directly in addCurrentTag.
            String currentTag = buttonView.getText().toString() + ",";
            if (isChecked) {
                // If the same text is already selected, for example from the other section, the
                // box is unchecked silently. The listener is detached during setChecked(false) so
                // this method does not run again and remove the entry that belongs to the other
                // box.
                if (existInList(currentTag, currentTagList)) {
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(false);
                    buttonView.setOnCheckedChangeListener(this);
                    return;
                }
                buttonView.setChecked(true);
                currentTagList.add(currentTag);
            } else {
                // remove(Object) drops the first equal entry, which is the only one because
                // duplicates are refused on check.
                currentTagList.remove(currentTag);
            }
            addCurrentTag();
        }
    };
    private CompoundButton.OnCheckedChangeListener myTagCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            String currentTag = buttonView.getText().toString() + ",";
            if (isChecked) {
                if (existInList(currentTag, currentTagList)) {
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(false);
                    buttonView.setOnCheckedChangeListener(this);
                    return;
                }
                buttonView.setChecked(true);
                currentTagList.add(currentTag);
            } else {
                currentTagList.remove(currentTag);
            }
            addCurrentTag();
        }
    };

    /**
     * Concatenates the entries and drops the final comma, so ["a,", "b,"] becomes "a,b" with the
     * cursor placed at the end. An empty list clears the field.
     */
    private void addCurrentTag() {
        StringBuffer tbSb = new StringBuffer();
        for (String tab : currentTagList) {
            tbSb.append(tab);
        }
        if (tbSb.length() > 0) {
            currentTagEt.setText(tbSb.deleteCharAt(tbSb.length() - 1).toString());
            // After deleteCharAt, the buffer length equals the new text's length, which puts the
            // cursor at the end.
            currentTagEt.setSelection(tbSb.length());
        } else {
            currentTagEt.setText("");
        }
    }

    /**
     * Linear scan using equals, so matching is exact and case-sensitive, with comma included.
     */
    private boolean existInList(String tag, List<String> currentTagList) {
        for (int i = 0; i < currentTagList.size(); i++) {
            String current = currentTagList.get(i);
            if (current.equals(tag)) {
                return true;
            }
        }
        return false;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty field leaves "", which splits to a single empty piece, passes the length
            // check and is returned as "".
            String tagContent = "";
            if (!TextUtils.isEmpty(currentTagEt.getText())) {
                tagContent = currentTagEt.getText().toString();
            }
            // Falls back to the full-width comma only when the ASCII split yields one piece. For
            // example, "a，b" gives ["a", "b"], but "a,b，c" gives ["a", "b，c"], and the second
            // piece is checked as one tag.
            String[] list = tagContent.split(",");
            if (list.length == 1) {
                list = tagContent.split("，");
            }
            for (int i = 0; i < list.length; i++) {
                String tag = list[i];
                // Each piece may hold at most 14 characters. A 15-character piece shows the toast
                // and keeps the page open.
                if (tag.length() > 14) {
                    PrintUtils.HintToastMakeText(mActivity, "标签长度请不要超过14位");
                    return;
                }
            }
            Intent intent = new Intent();
            // Returns the raw field text, not the split pieces, so the caller does its own
            // splitting.
            intent.putExtra("TAGS", tagContent);
            setResult(RESULT_OK, intent);
            mActivity.finish();
        }
    };

}
