/*
 * Animated on/off toggle drawn as a rounded track with a round knob and a soft shadow under the
 * knob. onMeasure fixes the height from the width, and onSizeChanged derives every track and knob
 * dimension and both knob positions from the view size. A tap on a settled switch moves it to an
 * intermediate state (OFF2 or ON2), where the knob stretches, and then calls the listener;
 * toggleSwitch then finishes at ON or OFF. Two counters, sAnim for the track colour and bAnim for
 * the knob, fall from 1 to 0 over successive onDraw calls, and each frame invalidates again until
 * both reach 0. Only the opened flag is saved and restored across instance state.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class SlideSwitch extends View {

    private final Paint paint = new Paint();

    private final Path sPath = new Path();
    private final Path bPath = new Path();
    private final RectF bRectF = new RectF();

    private float shadowHeight;

    private RadialGradient shadowGradient;

    private final AccelerateInterpolator aInterpolator = new AccelerateInterpolator(2f);
    /**
     * Animation progress counters: 1 means just started, 0 means settled; sAnim drives the track
     * fill and bAnim the knob's movement and stretch.
     */
    private float sAnim;
    private float bAnim;

    private float sTop;
    private float sBottom;
    private float sLeft;
    private float sRight;

    private float sWidth;
    private float sHeight;
    private float sCenterX;
    private float sCenterY;
    private float sScale;

    /**
     * 左部到最左部的距离
     */
    private float bLeft;

    /**
     * 右部到最左部的距离
     */
    private float bRight;
    private float bTop;
    private float bBottom;
    private float bWidth;

    private float bStrokeWidth;
    private float bRadius;
    private float bOffset;

    /**
     * Left x of the knob in each state; the OFF and OFF2 positions are both 0, while ON2 lies
     * bOffset to the left of ON so that the stretched knob still ends at the right edge.
     */
    private float bOnLeftX;
    private float bOn2LeftX;

    private float bOffLeftX;
    private float bOff2LeftX;

    private int mWidth;
    private int mHeight;

    /**
     * The values are ordered OFF, OFF2, ON2, ON so that state minus lastState tells calcBTranslate
     * how far and in which direction the knob travelled.
     */
    public static final int STATE_SWITCH_OFF = 1;
    public static final int STATE_SWITCH_OFF2 = 2;
    public static final int STATE_SWITCH_ON = 4;
    public static final int STATE_SWITCH_ON2 = 3;

    private int state = STATE_SWITCH_OFF;
    private int lastState = state;

    /**
     * Changes only when the switch settles at ON or OFF, or when toggleSwitch(boolean) or a
     * restore sets it directly.
     */
    private boolean isOpened = false;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored: a 200 px wide switch is always 130 px tall.
        int h = (int) (w * 0.65f);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        sTop = 0;
        sLeft = 0;
        sRight = mWidth;
        // The track takes the top 91% of the height and the rest is left for the knob's shadow; at
        // 130 px high that is 118.3 px of track and 11.7 px of shadow.
        sBottom = mHeight * 0.91f;
        sWidth = sRight - sLeft;
        sHeight = sBottom - sTop;
        sCenterX = (sRight + sLeft) / 2f;
        sCenterY = (sBottom + sTop) / 2f;

        shadowHeight = mHeight - sBottom;

        bTop = 0;
        bLeft = 0;
        bRight = bBottom = sBottom;
        bWidth = bRight - bLeft;

        // Knob sizes as a share of half the track height; for a 118.3 px track that is 59.15,
        // giving a radius of about 56.2, a stretch of about 11.2 and a stroke of about 5.9.
        float bHeight = (sBottom - sTop) / 2f;
        bRadius = bHeight * 0.95f;
        bOffset = bRadius * 0.2f;
        bStrokeWidth = (bHeight - bRadius) * 2;

        // The knob is a square of the track height, so on a 200 px track the ON left x is 200
        // minus 118.3, which is 81.7, and ON2 is about 70.5.
        bOnLeftX = sWidth - bWidth;
        bOn2LeftX = bOnLeftX - bOffset;
        bOffLeftX = 0;
        bOff2LeftX = 0;

        // Scale of the white inner track that leaves a border one stroke wide; with the numbers
        // above it is about 0.95.
        sScale = 1 - bStrokeWidth / sHeight;

        // Builds a stadium outline: a left half circle from 90 to 270 degrees in a square of the
        // track height, then a right half circle in a square flush with the right edge, and close
        // joins them with straight lines.
        RectF rectF = new RectF(sLeft, sTop, sBottom, sBottom);
        sPath.reset();
        sPath.arcTo(rectF, 90, 180);
        rectF.left = sRight - sBottom;
        rectF.right = sRight;

        sPath.arcTo(rectF, 270, 180);
        sPath.close();

        bRectF.left = bLeft;
        bRectF.right = bRight;
        bRectF.top = bTop + bStrokeWidth / 2f;
        bRectF.bottom = bBottom - bStrokeWidth / 2f;

        // Black at the knob centre fading to transparent at the knob radius, drawn under the knob
        // as its shadow.
        shadowGradient = new RadialGradient(bWidth / 2, bWidth / 2, bWidth / 2, 0xFF000000, 0,
                                            Shader.TileMode.CLAMP);
    }

    /**
     * Rebuilds the knob outline with its right half circle shifted right by bOffset times
     * offsetFactor, so 0 gives a circle and 1 gives the fully stretched pill; it overwrites
     * bRectF's left and right each time, while top and bottom stay as onSizeChanged set them.
     */
    private void calcBPath(float offsetFactor) {
        bPath.reset();
        bRectF.left = bLeft + bStrokeWidth / 2f;
        bRectF.right = bRight - bStrokeWidth / 2f;
        bPath.arcTo(bRectF, 90, 180);
        bRectF.left = bLeft + bOffset * offsetFactor + bStrokeWidth / 2f;
        bRectF.right = bRight + bOffset * offsetFactor - bStrokeWidth / 2f;
        bPath.arcTo(bRectF, 270, 180);
        bPath.close();
    }

    /**
     * Returns the knob's x for the current frame by interpolating between the positions of
     * lastState and state; anim runs from 1 down to 0, so each formula starts at the old position
     * and ends at the new one.
     */
    private float calcBTranslate(float anim) {
        // Example: OFF2 (2) to ON (4) gives 2, so the knob slides from bOff2LeftX toward bOnLeftX
        // as anim falls; a difference of 0 returns 0.
        int wich = state - lastState;
        float translateX = 0;
        switch (wich) {
            case 1:
                if (state == STATE_SWITCH_OFF2) {
                    translateX = bOff2LeftX - (bOff2LeftX - bOffLeftX) * anim;
                } else if (state == STATE_SWITCH_ON) {
                    translateX = bOnLeftX - (bOnLeftX - bOn2LeftX) * anim;
                }
                break;
            case -1:
                if (state == STATE_SWITCH_ON2) {
                    translateX = bOn2LeftX + (bOnLeftX - bOn2LeftX) * anim;
                } else if (state == STATE_SWITCH_OFF) {
                    translateX = bOffLeftX + (bOff2LeftX - bOffLeftX) * anim;
                }
                break;
            case 2:
                if (state == STATE_SWITCH_ON) {
                    translateX = bOnLeftX - (bOnLeftX - bOff2LeftX) * anim;
                } else if (state == STATE_SWITCH_ON) {
                    translateX = bOn2LeftX - (bOn2LeftX - bOffLeftX) * anim;
                }
                break;
            case -2:
                if (state == STATE_SWITCH_OFF) {
                    translateX = bOffLeftX + (bOn2LeftX - bOffLeftX) * anim;
                } else if (state == STATE_SWITCH_OFF2) {
                    translateX = bOff2LeftX + (bOnLeftX - bOff2LeftX) * anim;
                }
                break;
            case 3:
                // A jump straight from OFF to ON, as setOpened does, gives 3 and moves the whole
                // distance; with a settled anim of 0 this is just bOnLeftX.
                translateX = bOnLeftX - (bOnLeftX - bOffLeftX) * anim;
                break;
            case -3:
                translateX = bOffLeftX + (bOnLeftX - bOffLeftX) * anim;
                break;
            default:
                break;
        }

        return translateX - bOffLeftX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        boolean isOn = false;
        if (state == STATE_SWITCH_ON || state == STATE_SWITCH_ON2) {
            isOn = true;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isOn ? 0xFFFFDB00 : 0xFFE3E3E3);
        canvas.drawPath(sPath, paint);

        // Each frame lowers both counters by 0.1, clamped at 0, so an animation lasts about ten
        // frames.
        sAnim = sAnim - 0.10f > 0 ? sAnim - 0.10f : 0;
        bAnim = bAnim - 0.10f > 0 ? bAnim - 0.10f : 0;

        // The interpolator with factor 2 raises the counter to the fourth power, so 0.9 becomes
        // about 0.66 and 0.5 becomes about 0.06, which makes the motion start fast and ease into
        // its final position.
        float sa = aInterpolator.getInterpolation(sAnim);
        float ba = aInterpolator.getInterpolation(bAnim);

        // When on, the white inner track shrinks from sScale toward 0 as sa falls, exposing the
        // yellow fill; when off, it grows back from 0 to sScale.
        float scale = sScale * (isOn ? sa : (1 - sa));
        float scaleCenter = bOnLeftX + bRadius;
        // Shifts the scaling pivot toward the knob's ON centre, so the white area disappears into,
        // or grows out of, the knob's ON position rather than the track centre.
        float deltaX = (scaleCenter - sCenterX) * (isOn ? 1 - sa : sa);

        canvas.save();
        canvas.scale(scale, scale, sCenterX + deltaX, sCenterY);
        paint.setColor(0xFFFFFFFF);
        canvas.drawPath(sPath, paint);
        canvas.restore();

        canvas.save();
        float translateX = calcBTranslate(ba);
        canvas.translate(translateX, shadowHeight);
        boolean isAnim2 = state == STATE_SWITCH_ON2 || state == STATE_SWITCH_OFF2;
        // In the intermediate states the stretch factor is inverted so the knob grows from a
        // circle to the full stretch while bAnim falls; in the settled states it shrinks back.
        if (isAnim2) {
            ba = 1 - ba;
        }
        calcBPath(ba);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF333333);
        paint.setShader(shadowGradient);
        canvas.drawPath(bPath, paint);

        paint.setShader(null);
        // The shadow is drawn shadowHeight lower than the knob, then the canvas moves back up so
        // the white knob covers all of it except the bottom.
        canvas.translate(0, -shadowHeight);

        float smallScale = 0.98f;
        canvas.scale(smallScale, smallScale, bWidth / 2, bWidth / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        canvas.drawPath(bPath, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(bStrokeWidth * 0.5f);
        paint.setColor(isOn ? 0xFFFFDB00 : 0xFFBFBFBF);
        canvas.drawPath(bPath, paint);
        canvas.restore();

        // Resetting the paint clears the style, stroke and colour left by this frame, so the next
        // frame starts from defaults before setting anti-aliasing again.
        paint.reset();

        // This is the animation loop: drawing keeps requesting a new frame until both counters
        // reach 0.
        if (sAnim > 0 || bAnim > 0) {
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are handled only when the switch is settled at ON or OFF and at least one
        // counter has reached 0; in the intermediate states the switch ignores taps.
        if ((state == STATE_SWITCH_ON || state == STATE_SWITCH_OFF) && sAnim * bAnim == 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true on ACTION_DOWN is what makes the view receive the matching
                    // ACTION_UP.
                    return true;
                case MotionEvent.ACTION_UP:
                    lastState = state;
                    if (state == STATE_SWITCH_OFF) {
                        refreshState(STATE_SWITCH_OFF2);
                    } else if (state == STATE_SWITCH_ON) {
                        refreshState(STATE_SWITCH_ON2);
                    }
                    // Starts the knob-stretch animation for the intermediate state; the track
                    // colour stays unchanged until toggleSwitch sets sAnim.
                    bAnim = 1;
                    invalidate();
                    // Called after the state has already changed, so toggleToOn means an off
                    // switch was tapped. With the default listener the toggle completes at once; a
                    // replacement keeps the switch in OFF2 or ON2 until it calls toggleSwitch or
                    // setOpened.
                    if (state == STATE_SWITCH_OFF2) {
                        listener.toggleToOn(this);
                    } else if (state == STATE_SWITCH_ON2) {
                        listener.toggleToOff(this);
                    }
                    break;
                default:
                    break;

            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Records the previous state for calcBTranslate and updates isOpened only on arrival at ON or
     * OFF, never in an intermediate state.
     */
    private void refreshState(int anotherState) {
        if (!isOpened && anotherState == STATE_SWITCH_ON) {
            isOpened = true;
        } else if (isOpened && anotherState == STATE_SWITCH_OFF) {
            isOpened = false;
        }
        lastState = state;
        state = anotherState;
        postInvalidate();
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean isOpened) {
        // Sets the state without resetting the counters, so a settled switch redraws straight at
        // its final position with no animation.
        refreshState(isOpened ? STATE_SWITCH_ON : STATE_SWITCH_OFF);
    }

    /**
     * toggle switch on or off
     */
    public void toggleSwitch(boolean isOpened) {
        // Setting isOpened here first means the flag already holds the new value before the
        // animation runs.
        this.isOpened = isOpened;
        toggleSwitch(isOpened ? STATE_SWITCH_ON : STATE_SWITCH_OFF);
    }

    /**
     * @param anotherState state to change
     */
    private synchronized void toggleSwitch(int anotherState) {
        // Accepts only ON and OFF. sAnim restarts only when lastState is on the other side, so a
        // tap that is cancelled back to its starting side animates the knob but leaves the track
        // colour alone.
        if (anotherState == STATE_SWITCH_ON || anotherState == STATE_SWITCH_OFF) {
            if ((anotherState == STATE_SWITCH_ON && (lastState == STATE_SWITCH_OFF || lastState
                    == STATE_SWITCH_OFF2))
                    || (anotherState == STATE_SWITCH_OFF && (lastState == STATE_SWITCH_ON || lastState
                    == STATE_SWITCH_ON2))) {
                sAnim = 1;
            }
            bAnim = 1;
            refreshState(anotherState);
        }
    }

    /**
     * The default listener completes every tap immediately, so the switch works without a listener
     * being set.
     */
    private OnStateChangedListener listener = new OnStateChangedListener() {
        @Override
        public void toggleToOn(View view) {
            toggleSwitch(STATE_SWITCH_ON);
        }

        @Override
        public void toggleToOff(View view) {
            toggleSwitch(STATE_SWITCH_OFF);
        }
    };

    /**
     * A null listener is rejected, because onTouchEvent calls it without a null check.
     */
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("empty listener");
        }
        this.listener = listener;
    }

    public static interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.isOpened = this.isOpened;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only the state is restored here; lastState keeps its old value and no redraw is
        // requested from this method.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        this.isOpened = ss.isOpened;
        this.state = this.isOpened ? STATE_SWITCH_ON : STATE_SWITCH_OFF;
    }

    /**
     * Parcels only the opened flag, written as 1 or 0 after the parent state.
     */
    static final class SavedState extends BaseSavedState {
        private boolean isOpened;

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Must read in the same order writeToParcel writes: the parent state first, then the
            // flag.
            this.isOpened = 1 == in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.isOpened ? 1 : 0);
        }
    }
}
