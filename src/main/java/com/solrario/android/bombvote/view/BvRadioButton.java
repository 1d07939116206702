/*
 * Implements a two-option toggle that shows a left text, a divider image and a right text, and
 * animates the emphasis between them. Tapping the unselected side runs a 300 ms animator set that
 * scales both texts, shifts the right text, and rotates and slides the divider. The final colors,
 * sizes and isLeft are applied only when that animation ends. Every tap notifies the listener,
 * with true for left and false for right, even when that side is already selected. setCheck
 * changes only the flag, reset restores the left look without animation, and setLeft always
 * animates.
 */
package com.solrario.android.bombvote.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.util.DisplayUtil;
import com.solrario.android.bombvote.util.LogUtil;

public class BvRadioButton extends RelativeLayout {

    Context mContext;

    @Bind(R.id.left_text)
    TextView leftTextView;

    @Bind(R.id.cut_line)
    ImageView cutLine;

    @Bind(R.id.right_text)
    TextView rightTextView;
    /**
     * Color of the selected side, read from attribute index 2 with light_black as the default. It
     * stays 0 when the view is built without attributes, as the one-argument constructor does.
     */
    int bigColor;
    /**
     * Color of the unselected side, read from attribute index 3 with dark_yellow as the default.
     * Like bigColor, it stays 0 without attributes.
     */
    int smallColor;
    /**
     * During an animation this still holds the old side until onAnimationEnd runs. A second tap
     * within those 300 ms therefore starts the same animation again.
     */
    private boolean isLeft = true;
    private onBvRadioCheckListener mListener;

    public void setOnBvRadioCheckListener(onBvRadioCheckListener listener) {
        mListener = listener;
    }

    public BvRadioButton(Context context) {
        // Passing null attrs skips the attribute block, so the texts, colors and divider image
        // come only from the inflated layout.
        this(context, null);
    }


    public BvRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // initView has to run first because it fills in the view fields that the attribute block
        // writes to.
        initView(context);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BvRadioButton);
            // Attributes are read by position: 0 is the left text, 1 the right text, 2 the
            // selected color, 3 the unselected color and 4 the divider drawable. This order must
            // match the R.styleable.BvRadioButton declaration.
            String leftText = ta.getString(0);
            leftTextView.setText(leftText);

            String rightText = ta.getString(1);
            rightTextView.setText(rightText);

            bigColor = ta.getColor(2,
                    ContextCompat.getColor(context, R.color.light_black));
            leftTextView.setTextColor(bigColor);

            smallColor = ta.getColor(3,
                    ContextCompat.getColor(context, R.color.dark_yellow));
            rightTextView.setTextColor(smallColor);

            int cutLineLeft = ta.getResourceId(4,
                    R.drawable.ic_cutline);
            cutLine.setImageResource(cutLineLeft);

            ta.recycle();
        }

    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_radio_button, this);
        // inflate with a root attaches the layout and returns that root, so binding runs against
        // this view itself.
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.left_text)
    public void clickLeft() {
        // The animation runs only when switching sides; a repeat tap on the selected side just
        // notifies the listener.
        if (!isLeft) {
            startLeftAnim();
        }
        if (mListener != null) {
            mListener.onChecked(true);
        }
    }

    @OnClick(R.id.right_text)
    public void clickRight() {
        if (isLeft) {
            startRightAnim();
        }
        if (mListener != null) {
            mListener.onChecked(false);
        }
    }

    /**
     * Only the flag changes and the listener is told. No colors, sizes or transforms change, so
     * the visuals can differ from isLeft until the next tap or reset.
     */
    public void setCheck(boolean isLeft) {
        this.isLeft = isLeft;
        if (mListener != null) {
            mListener.onChecked(isLeft);
        }
    }

    /**
     * Colors and the 16/12 text sizes are applied at once. Scale, translation and rotation left by
     * an earlier animation are not touched.
     */
    public void reset() {
        isLeft = true;
        if (mListener != null) {
            mListener.onChecked(true);
        }
        leftTextView.setTextColor(bigColor);
        leftTextView.setTextSize(16);
        rightTextView.setTextColor(smallColor);
        rightTextView.setTextSize(12);
    }

    public boolean isLeft() {
        return isLeft;
    }

    /**
     * Animates to the left-selected state. The left text scales 1→1.1, the right text scales
     * 1→0.91 while sliding 0→3dp, and the divider rotates -60°→0° while sliding 0→4dp. The start
     * values are fixed rather than read from the views, so after a right animation the divider
     * jumps from 120° to -60° first.
     */
    private void startLeftAnim() {
        AnimatorSet set = new AnimatorSet();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                LogUtil.d("left anim start");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // setTextSize(float) uses sp units. These final values are set only when the
                // animation ends; onAnimationCancel does nothing.
                leftTextView.setTextColor(bigColor);
                leftTextView.setTextSize(16);
                rightTextView.setTextColor(smallColor);
                rightTextView.setTextSize(12);
                isLeft = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        ObjectAnimator leftTextAnimator = scaleAnimator(leftTextView, 1f, 1.1f);
        ObjectAnimator rightTextAnimator = scaleAnimator(rightTextView, 1f, 0.91f);
        ObjectAnimator rightTextTranlate = ObjectAnimator.ofFloat(rightTextView, "translationX",
                0f, DisplayUtil.dp2px(mContext, 3));
        ObjectAnimator cutLineAnimator = rotateAnimator(cutLine, -60f, 0f, 0f,
                DisplayUtil.dp2px(mContext, 4f));
        set.playTogether(leftTextAnimator, rightTextTranlate, rightTextAnimator,
                cutLineAnimator);
        set.setDuration(300);
        set.start();
    }

    /**
     * Mirrors startLeftAnim. The left text scales 1→0.91, the right text scales 1→1.1 while
     * sliding 0→-4dp, and the divider rotates 0°→120° while sliding 0→-4dp.
     */
    private void startRightAnim() {
        AnimatorSet set = new AnimatorSet();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                LogUtil.d("right anim start");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                leftTextView.setTextColor(smallColor);
                leftTextView.setTextSize(12);
                rightTextView.setTextColor(bigColor);
                rightTextView.setTextSize(16);
                isLeft = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        ObjectAnimator leftTextAnimator = scaleAnimator(leftTextView, 1f, 0.91f);
        ObjectAnimator rightTextAnimator = scaleAnimator(rightTextView, 1f, 1.1f);
        ObjectAnimator rightTextTranlate = ObjectAnimator.ofFloat(rightTextView, "translationX",
                0f, DisplayUtil.dp2px(mContext, -4));
        ObjectAnimator cutLineAnimator = rotateAnimator(cutLine, 0f, 120f, 0f,
                DisplayUtil.dp2px(mContext, -4f));
        set.playTogether(leftTextAnimator, rightTextTranlate, rightTextAnimator,
                cutLineAnimator);
        set.setDuration(300);
        set.start();
    }

    /**
     * Drives scaleX and scaleY over the same range so the view scales uniformly. The enclosing
     * set's setDuration overrides this animator's duration.
     */
    private ObjectAnimator scaleAnimator(View view, float from, float to) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", from, to);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", from, to);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);
        return animator;
    }

    /**
     * Combines rotation from→to and translationX start→off in one animator. Callers pass off
     * already converted to pixels by dp2px.
     */
    private ObjectAnimator rotateAnimator(View view, float from, float to, float start, float off) {
        PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat("rotation", from, to);
        PropertyValuesHolder pvhT = PropertyValuesHolder.ofFloat("translationX",
                start, off);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhR, pvhT);
        return animator;
    }

    /**
     * The flag is set before animating, and onAnimationEnd sets it again to the same value. Unlike
     * the click handlers, this does not notify the listener.
     */
    public void setLeft(boolean left) {
        isLeft = left;
        if (left) {
            startLeftAnim();
        } else {
            startRightAnim();
        }
    }

    /**
     * isChecked is true when the left side is chosen and false for the right side.
     */
    public interface onBvRadioCheckListener {
        void onChecked(boolean isChecked);
    }
}
