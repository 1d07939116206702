/*
 * Stacks three recycled card views from a CardAdapter and lets vertical drags page through the
 * adapter's items. Children are ordered 0 = next card, 1 = current card, 2 = previous card, which
 * onLayout scrolls up by its own height so it sits out of view; mViews mirrors that order after
 * each reorder. Drags scroll the current card up to advance or pull the previous card down to go
 * back; smoothScroll finishes the move, and its end callback calls changeData, which rotates one
 * child to the other end, updates mIndex, tells the listener and loads new data.
 */
package com.solrario.android.bombvote.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.solrario.android.bombvote.ui.adapter.CardAdapter;

import java.util.ArrayList;
import java.util.List;

public class BVCardLayout extends FrameLayout {

    private CardAdapter myAdapter;
    private AnimatorSet mAnim;
    private CardLayoutListener mListener;

    /**
     * Rebuilt by resetViewContainer after every reorder, so mViews.get(i) is always getChildAt(i).
     */
    private List<View> mViews = new ArrayList<>();

    /**
     * goNext is the direction locked for the current gesture, canChange allows locking it,
     * canTouch blocks input while an animation runs, shouldReplace tells changeData whether to
     * rotate cards, isStayed marks a tall card parked with its bottom showing, and isByVelocity
     * marks a fling that is already animating.
     */
    private boolean goNext = true;
    private boolean canChange = true;
    private boolean canTouch = true;
    private boolean shouldReplace = false;
    /**
     * Adapter position of the current card in child 1.
     */
    private int mIndex = 0;
    private boolean isStayed = false;
    private boolean isByVelocity = false;
    private boolean nextView = false;

    /**
     * Y of the previous event; 0 means no down was recorded, which the intercept check relies on.
     */
    private int lastY;
    private VelocityTracker velocityTracker;

    public BVCardLayout(Context context, CardAdapter adapter) {
        super(context);

        myAdapter = adapter;

        velocityTracker = velocityTracker.obtain();

        addView(myAdapter.createView());
        addView(myAdapter.createView());
        addView(myAdapter.createView());

        resetViewContainer();

        BVCardView cardView1 = (BVCardView) getChildAt(0);
        BVCardView cardView2 = (BVCardView) getChildAt(1);
        BVCardView cardView3 = (BVCardView) getChildAt(2);

        // The second argument matches the slot's place relative to mIndex as goNextData and
        // goPreviewData use it: 1 for the next card, 0 for the current one.
        myAdapter.loadData(cardView1, 1, mIndex);
        myAdapter.loadData(cardView2, 0, mIndex);
        myAdapter.loadData(cardView3, 2, mIndex);

        cardView3.setVisibility(View.GONE);
    }

    private void resetViewContainer() {
        mViews.clear();
        mViews.add(getChildAt(0));
        mViews.add(getChildAt(1));
        mViews.add(getChildAt(2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Card heights may exceed the layout height; ACTION_UP treats the difference as scrollable
        // overflow.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mViews.get(2).setScrollY(mViews.get(2).getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = (int)ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                lastY = 0;
                break;
            case MotionEvent.ACTION_MOVE :
                // Steals the gesture once a single move step exceeds 20 px vertically; lastY != 0
                // skips moves whose down was not seen.
                if (Math.abs(ev.getY() - lastY) > 20 && lastY != 0) {
                    return true;
                }
                lastY = (int)ev.getY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed while an animation runs, so a drag cannot fight the animator.
        if (!canTouch) {
            return true;
        }
        mViews.get(2).setVisibility(View.VISIBLE);

        // The next card is shown only when one exists; at the last item it stays GONE.
        if (mIndex != myAdapter.getSize() - 1) {
            mViews.get(0).setVisibility(View.VISIBLE);
        } else {
            mViews.get(0).setVisibility(View.GONE);
        }

        int action= event.getAction();
        int tempY = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = tempY;
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                // Units of 10 ms, so -50 means faster than 50 px upward per 10 ms, i.e. 5000 px/s.
                velocityTracker.computeCurrentVelocity(10);
                int yVelocity = (int) velocityTracker.getYVelocity();
                velocityTracker.clear();
                int dy = lastY - tempY;
                // Direction is locked on the first nonzero step: a finger moving up gives dy > 0
                // and goNext. smoothScroll sets canChange back to true when it starts an
                // animation.
                if (canChange && dy != 0) {
                    canChange = false;
                    goNext = dy > 0;
                }
                View scrollView = getMoveView();

                // A fast upward fling finishes the move at once; shouldReplace follows goNext so a
                // forward fling rotates cards when the animation ends.
                if (yVelocity < -50 && mIndex != myAdapter.getSize() - 1) {
                    isByVelocity = true;
                    smoothScroll(scrollView, scrollView.getHeight(), 400);
                    shouldReplace = goNext;
                }

                // damped offset used when the card is not held in place
                int tempDy;
                // Forward resistance grows as the card leaves: at half its height scrolled the
                // factor is 1 - 0.5² = 0.75, so a 20 px step moves 15 px.
                if (goNext) {
                    tempDy = (int) (dy * (1 - Math.pow(1.0 * scrollView.getScrollY() / scrollView.getHeight(), 2)));
                    // At the last item a forward drag scrolls nothing.
                    if (mIndex == myAdapter.getSize() - 1) {
                        return true;
                    }
                } else {
                    // The previous card starts at full scroll and follows the finger 1:1, then
                    // slows as it comes down: at half height a 20 px step moves 5 px.
                    tempDy = (int) (dy * Math.pow(1.0 * scrollView.getScrollY() / scrollView.getHeight(), 2));
                    // At the first item there is no previous card, so a backward drag only works
                    // when a parked tall card needs scrolling back.
                    if (mIndex == 0 && !isStayed) {
                        return true;
                    }
                }
                // Fades linearly to 0.9 at full scroll; smoothScroll animates alpha back to 1.
                float alpha = 1 - 1.0f * scrollView.getScrollY() / scrollView.getHeight() / 10;

                // A parked tall card moves by the raw step, so its overflow can be read without
                // damping.
                if (isStayed) {
                    scrollView = mViews.get(1);
                } else {
                    dy = tempDy;
                }
                // Clamped at 0 so a card never scrolls below its resting position.
                if (scrollView.getScrollY() + dy < 0) {
                    scrollView.setScrollY(0);
                    scrollView.setAlpha(1.0f);
                } else {
                    scrollView.scrollBy(0, dy);
                    scrollView.setAlpha(alpha);
                }
                lastY = tempY;
                break;
            case MotionEvent.ACTION_UP:
                lastY = 0;
                shouldReplace = false;

                // The fling already started an animation whose end callback applies the data
                // change.
                if (isByVelocity) {
                    // need nothing
                    break;
                }
                View moveView;
                if (isStayed) {
                    moveView = mViews.get(1);
                } else {
                    moveView = getMoveView();
                }
                // height - getHeight() is how far a card taller than the layout scrolls before its
                // bottom shows; below that the card is parked or returned instead of paged.
                // Example: card 1200, layout 1000, forward scrollY 150 < 200 settles at 200 and
                // sets isStayed.
                if (moveView.getScrollY() < moveView.getHeight() - getHeight()) {
                    if (goNext) {
                        smoothScroll(moveView, moveView.getHeight() - getHeight(), 150);
                        isStayed = true;
                    } else {
                        smoothScroll(moveView, 0, 150);
                        isStayed = false;
                    }
                } else {
                    isStayed = false;
                    // Forward pages once the card has moved more than a quarter of the layout
                    // height; backward, the previous card must come down past 1/8 of its height
                    // (scrollY under 7/8).
                    int distance = goNext ? getHeight() / 4 : moveView.getHeight() * 7 / 8;
                    if (moveView.getScrollY() > distance && (!goNext || mIndex != myAdapter.getSize() - 1)) {
                        // Forward, this rotates cards at the end; backward, the previous card is
                        // hidden again with no change because goNext is false.
                        smoothScroll(moveView, moveView.getHeight(), 500);
                        shouldReplace = goNext;
                    }  else {
                        // At the last item, a card already scrolled to its bottom edge hands off
                        // to the listener instead of paging.
                        if (mIndex == myAdapter.getSize() - 1 && goNext &&
                                moveView.getScrollY() == moveView.getHeight() - getHeight()) {
                            mListener.nextView();
                        } else {
                            smoothScroll(moveView, 0, 500);
                            // Settling at 0 completes a backward move, so shouldReplace is true
                            // only when going back.
                            shouldReplace = !goNext;
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Scrolls the current card back to its top over 150 ms; like every smoothScroll call, it is
     * dropped while another animation runs.
     */
    public void backReset() {
        View view = mViews.get(1);
        smoothScroll(view, 0, 150);
    }

    private View getMoveView() {
        return goNext ? mViews.get(1) : mViews.get(2);
    }

    /**
     * Only one AnimatorSet runs at a time and a request made during one is ignored. Scroll and
     * alpha animate together; the end callback re-enables touch, applies changeData and hides both
     * neighbor cards.
     */
    private void smoothScroll(final View view, int destY, int milliSecond) {
        ObjectAnimator mSmoothAnim = ObjectAnimator.ofInt(view, "scrollY", view.getScrollY(), destY).setDuration(milliSecond);
        mSmoothAnim.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator mAlphaAnim = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1.0f).setDuration(milliSecond);
        if (mAnim == null || !mAnim.isRunning()) {
            mAnim = new AnimatorSet();
            mAnim.play(mSmoothAnim).with(mAlphaAnim);
            mAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    canTouch = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    canTouch = true;
                    isByVelocity = false;
                    changeData();
                    view.setAlpha(1.0f);
                    mViews.get(0).setVisibility(View.GONE);
                    mViews.get(2).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    canTouch = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Re-arms direction locking for the next gesture.
            canChange = true;
            mAnim.start();
        }
    }

    /**
     * Reads shouldReplace and goNext as they stand when the animation ends; the bounds checks stop
     * paging past either end.
     */
    private void changeData() {
        if (shouldReplace) {
            if (goNext) {
                if (mIndex != myAdapter.getSize() - 1) {
                    goNextData();
                }
            } else {
                if (mIndex != 0) {
                    goPreviewData();
                }
            }
        }
    }

    /**
     * Moves the old next card to the top as the new previous slot, scrolled out of view; the old
     * current becomes next and the previous card, already scrolled to 0, becomes current.
     */
    private void goPreviewData() {
        View preView = getChildAt(0);
        preView.setScrollY(preView.getHeight());
        removeViewAt(0);
        addView(preView, 2);
        resetViewContainer();
        mIndex--;
        mListener.refreshIndex(mIndex);

        // Coming back from the last item, this view is the one goNextData hid, so it is shown
        // again.
        if (mIndex == myAdapter.getSize() - 2) {
            preView.setVisibility(View.VISIBLE);
        }

        // Position 0 has no predecessor, so nothing is loaded into the previous slot.
        if (mIndex != 0) {
            BVCardView bvCardView = (BVCardView) getChildAt(2);
            myAdapter.loadData(bvCardView, -1, mIndex);
        }
    }

    /**
     * Moves the previous card to the bottom as the new next card; the old next becomes current and
     * the old current, scrolled fully away, becomes previous.
     */
    private void goNextData() {
        View preView = getChildAt(2);
        preView.setScrollY(0);
        removeViewAt(2);
        addView(preView, 0);
        resetViewContainer();
        mIndex++;
        mListener.refreshIndex(mIndex);

        // At the last item there is no next card, so the recycled view is hidden instead of
        // loaded.
        if (mIndex == myAdapter.getSize() - 1) {
            preView.setVisibility(View.GONE);

        } else {
            BVCardView bvCardView = (BVCardView) getChildAt(0);
            myAdapter.loadData(bvCardView, 1, mIndex);
        }
    }

    /**
     * Must be set before any paging or last-item handoff, since both call mListener without a null
     * check.
     */
    public void setListener(CardLayoutListener listener) {
        mListener = listener;
    }

    public interface CardLayoutListener {
        void refreshIndex(int index);
        void nextView();
    }
}
