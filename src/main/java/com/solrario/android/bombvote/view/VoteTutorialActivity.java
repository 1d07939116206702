package com.solrario.android.bombvote.view;

import android.content.DialogInterface;
import android.os.Bundle;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.view.dialog.VoteTutorialDialog;
import com.solrario.android.common.Application;

/**
 * The vote editor's first-visit tutorial: shows the tutorial card, remembers that it was seen, and
 * closes with the card.
 */
public class VoteTutorialActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application.put("is_first_add_vote", "NOT");
        VoteTutorialDialog dialog = new VoteTutorialDialog(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }
}
