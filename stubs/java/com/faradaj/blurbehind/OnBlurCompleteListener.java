// Stand-in for OnBlurCompleteListener (com.faradaj.blurbehind), written from the project's callers: told once BlurBehind has captured the screen.
package com.faradaj.blurbehind;

public interface OnBlurCompleteListener {

    void onBlurComplete();
}
