/*
 * About screen that shows the installed version name from the package manager. Its back bar goes
 * through the activity's normal back handling.
 */
package com.solrario.android.bombvote.ui.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.view.BackView;

/**
 * 关于我们：应用名和版本
 */
public class AbountUsFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        ((BackView) view.findViewById(R.id.back)).setOnBackClickListener(() -> getActivity().onBackPressed());
        // Looks up the app's own package name. If the lookup throws, the version text keeps
        // whatever the layout gives it and the screen still shows.
        try {
            ((TextView) view.findViewById(R.id.about_version)).setText(getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always there
        }
        return view;
    }
}
