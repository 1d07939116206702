/*
 * Full-screen dialog that only inflates the loading layout at full window size in the default
 * theme; a touch outside it cancels it.
 */
package com.solrario.android.bombvote.view.dialog;

import android.content.Context;
import android.view.WindowManager;

import com.solrario.android.bombvote.R;

public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.loading_dialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
