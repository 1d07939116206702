/*
 * Wraps an inflated layout holding a text label and a TickLoadingView into one composite control,
 * passing loading start, success and error calls plus an end-of-animation listener straight to the
 * tick view. The constructor inflates and binds the child views first, then applies the two styled
 * attributes, so every later call depends on that binding.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

public class LoadingButton extends RelativeLayout{

    View rootVIew;
    @Bind(R.id.button_text)
    TextView buttonText;
    @Bind(R.id.tick_loading)
    TickLoadingView tickLoading;

    public LoadingButton(Context context) {
        this(context,null);
    }

    /**
     * Built from code, attrs is null, so neither the label text nor the enabled state is set here.
     */
    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

        if (attrs!=null){
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.LoadingButton);

            // Index 0 supplies the label and index 1 the enabled flag, which defaults to false
            // when absent.
            String text = ta.getString(0);
            buttonText.setText(text);

            boolean isEnable = ta.getBoolean(1, false);
            setTextEnable(isEnable);

            ta.recycle();
        }
    }

    private void initView(Context context) {
        rootVIew = LayoutInflater.from(context).inflate(R.layout.view_loading_button, this);
        ButterKnife.bind(this,rootVIew);
    }

    public void startLoading(){
        tickLoading.startLoading();
    }

    public void finishLoading(){
        tickLoading.successFinish();
    }

    public void stopLoading(){
        tickLoading.errorStop();
    }

    public void setTextEnable(boolean isEnable){
        rootVIew.setEnabled(isEnable);
        buttonText.setEnabled(isEnable);
    }

    public void setTickEnd(TickLoadingView.onAnimEndListener listener){
        tickLoading.setOnAnimEndListener(listener);
    }

    public void setButtonText(String string){
        buttonText.setText(string);
    }
}
