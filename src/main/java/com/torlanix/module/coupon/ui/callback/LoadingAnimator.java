/*
 * Turns a button into a spinner: its label is cleared and a loading view is shown and spun two
 * full turns in a loop. setupAnimator is a shared helper that applies an interpolator and duration
 * to any animator.
 */
package com.torlanix.module.coupon.ui.callback;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;

public final class LoadingAnimator {

    public ObjectAnimator rotateAnimator;
    public AnimatorSet animatorSet;

    LoadingAnimator() {
    }

    final void startLoading(Button buttonView, View loadingView) {
        // Clears the label so only the spinning view shows in the button's place.
        buttonView.setText("");

        loadingView.setVisibility(View.VISIBLE);
        // Rotates to 720 degrees, two turns per cycle; RESTART and INFINITE repeat it until the
        // animator is stopped.
        rotateAnimator = ObjectAnimator.ofFloat(loadingView, View.ROTATION, 720);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setDuration(600);
        rotateAnimator.setInterpolator(new DecelerateInterpolator(1.3f));

        rotateAnimator.start();
    }

    public static void setupAnimator(ObjectAnimator animator, Interpolator interpolator, int duration) {
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
    }
}
