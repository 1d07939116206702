/*
 * Shows badges in a grid, with a radio group that switches between the full badge list and the
 * current user's badges. Both lists are read from BadgeDAO once in onCreate. codeSet collects the
 * codes of the user's own badges for the adapter and the detail dialog. isAll records which list
 * the grid shows, so a tapped item is looked up in that same list and opens alone in a
 * ShowBadgeDialog.
 */
package com.solrario.android.bombvote.controller.square;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.entity.Badge;
import com.solrario.android.bombvote.controller.square.adapter.BadgeAdapter;
import com.solrario.android.bombvote.db.BadgeDAO;
import com.solrario.android.bombvote.view.dialog.ShowBadgeDialog;
import com.solrario.android.common.Application;
import com.solrario.android.services.BadgesUpdateService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.annotation.view.FindViewById;

public class BadgeHallActivity extends BaseActivity {

    private GridView badgeGv;

    private BadgeAdapter bAdapter;

    private List<Badge> allbadgeList;
    private List<Badge> mybadgeList;
    /**
     * Codes of badges the current user owns. It is filled only by getDataFromDb and shared with
     * BadgeAdapter and every ShowBadgeDialog.
     */
    private Set codeSet;

    @FindViewById(id = R.id.badge_option)
    private RadioGroup badgeRg;

    private BadgesUpdateService badgeService;

    private ShowBadgeDialog sbDlg;

    private boolean isAll=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_hall);
        badgeGv = (GridView) findViewById(R.id.badge_gridview);
        allbadgeList = new ArrayList<>();
        mybadgeList = new ArrayList<>();
        codeSet = new HashSet();
        // Must run before the adapter is built: getDataFromDb may replace allbadgeList with the
        // DAO's list, and the adapter keeps the reference it is handed here.
        getDataFromDb();
        bAdapter = new BadgeAdapter(mActivity,allbadgeList,codeSet);
        badgeGv.setAdapter(bAdapter);
        setListener();
        // Listeners are attached first, so checking the first button runs onCheckedChanged and
        // shows the full list.
        RadioButton rB = (RadioButton)badgeRg.getChildAt(0);
        rB.setChecked(true);

    }

    private void setListener() {
        badgeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Badge badge = new Badge();
                if(isAll)
                {
                    isAll=true;
                    // The item id is cast to int and used as an index into whichever list isAll
                    // names.
                    badge=allbadgeList.get((int) id);
                }else
                {
                    isAll=false;
                    badge=mybadgeList.get((int) id);
                }
                List<Badge> bList = new ArrayList<>();
                bList.add(badge);
                sbDlg = new ShowBadgeDialog(mActivity,bList,codeSet, Application.getUser_2().getUserid());
                sbDlg.show();
            }
        });
        badgeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getChildAt(0).getId() == checkedId) {
                    isAll=true;
                    bAdapter.setBadgeList(allbadgeList);
                    bAdapter.notifyDataSetChanged();
                } else {
                    isAll=false;
                    bAdapter.setBadgeList(mybadgeList);
                    bAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getDataFromDb(){
        // On a null result allbadgeList stays the empty list from onCreate. Likewise, the user's
        // list and codeSet stay empty when the DAO returns no badges. The user id must parse as an
        // int, or parseInt throws.
        if(BadgeDAO.getAllBadge()!=null){
            allbadgeList=BadgeDAO.getAllBadge();
        }
        if(BadgeDAO.getBadgesByUserId(Integer.parseInt(Application.getUser_2().getUserid())).size()!=0){
            mybadgeList=BadgeDAO.getBadgesByUserId(Integer.parseInt(Application.getUser_2().getUserid()));
            for(int i=0;i<mybadgeList.size();i++){
                codeSet.add(mybadgeList.get(i).getCode());
            }
        }
    }
}
