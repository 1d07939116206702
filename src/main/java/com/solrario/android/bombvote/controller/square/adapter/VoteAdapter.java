/*
 * RecyclerView adapter for a vote list whose rows are string maps. getItemViewType maps each row
 * to one of four types from two facts: whether its "img" value is non-empty, and whether its
 * "vote_way" is "2". getItemCount treats a null list as empty.
 */
package com.solrario.android.bombvote.controller.square.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.view.dialog.FreezeVoteDialog;
import com.solrario.android.bombvote.view.dialog.MoreDialog;
import com.solrario.android.bombvote.view.dialog.ShareDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投票列表的适配器
 */
public class VoteAdapter extends RecyclerView.Adapter {
    private List<Map<String, String>> dataList; //数据源
    private BaseActivity mActivity;

    private ShareDialog shareDlg;
    private FreezeVoteDialog freezeVoteDlg;
    private MoreDialog moreDlg;
    private Map<String, String> shareMap = new HashMap<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null dataList yields 0, so RecyclerView asks for no positions and getItemViewType is
        // never reached.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Map<String, String> map = dataList.get(position);
        // Builds a two-character key: the first character is "1" when "img" is non-empty and "0"
        // when it is null or empty; the second is "1" only when vote_way equals "2".
        String img = TextUtils.isEmpty(map.get("img")) ? "0" : "1";
        String voteWay = "2".equals(map.get("vote_way")) ? "1" : "0";
        String viewType = img + voteWay;
        int type = -1;
        // For example, a non-empty img with vote_way "2" gives "11" and type 3, while an empty img
        // with vote_way "1" gives "00" and type 0. All four keys are listed, so -1 is never
        // returned.
        switch (viewType) {
            case "00":
                type = 0;//诚意单选
                break;
            case "10":
                type = 1;//图片单选
                break;
            case "01":
                type = 2;//诚意多选
                break;
            case "11":
                type = 3;//图片多选
                break;
        }
        return type;
    }
}
