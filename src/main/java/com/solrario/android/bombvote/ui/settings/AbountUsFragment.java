package com.solrario.android.bombvote.ui.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.util.DisplayUtil;
import com.solrario.android.bombvote.view.BackView;

/**
 * 关于我们：应用名和版本
 */
public class AbountUsFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setClickable(true);
        BackView backView = new BackView(getActivity());
        backView.setTitle("关于我们");
        backView.setOnBackClickListener(() -> getActivity().onBackPressed());
        root.addView(backView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView about = new TextView(getActivity());
        about.setGravity(Gravity.CENTER);
        about.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = DisplayUtil.dp2px(getActivity(), 24);
        about.setPadding(padding, padding, padding, padding);
        about.setText(getString(R.string.app_name) + " " + versionName());
        root.addView(about);
        return root;
    }

    private String versionName() {
        try {
            return getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
