/*
 * List adapter that shows recent search words as padded TextViews. removeItem and clearAll change
 * the caller's list in place and refresh the list right away.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrario.android.bombvote.util.DisplayUtil;

import java.util.List;

/**
 * 最近搜索的关键字
 */
public class RecentSearchAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mWords;

    public RecentSearchAdapter(Context context, List<String> words) {
        mContext = context;
        mWords = words;
    }

    public void removeItem(int position) {
        // This edits the list passed to the constructor, because the adapter holds a reference to
        // it. position must be in range, or remove throws.
        mWords.remove(position);
        notifyDataSetChanged();
    }

    public void clearAll() {
        mWords.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mWords.size();
    }

    @Override
    public Object getItem(int position) {
        return mWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes after an earlier item is
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is already a styled TextView, so only its text is set. A new row gets 12
        // dp padding and 15 sp text.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            int padding = DisplayUtil.dp2px(mContext, 12);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        textView.setText(mWords.get(position));
        return textView;
    }
}
