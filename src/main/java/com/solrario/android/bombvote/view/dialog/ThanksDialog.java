package com.solrario.android.bombvote.view.dialog;

/**
 * The older square's thanks dialog: controller.square.MainActivity keeps a field of this type and
 * calls none of its members.
 */
public class ThanksDialog {
}
