/*
 * Animates a view's height from targetHeight down to zero and then hides the view, reversing
 * ExpandAnimation.
 */
package com.teltalix.williamhill;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseAnimation extends Animation {
    final View view;
    final int targetHeight;

    CollapseAnimation(View v, int targetHeight) {
        this.view = v;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // On the last frame the view is set to GONE rather than left at height 0, so it no longer
        // takes layout space. For example, targetHeight 200 at interpolatedTime 0.25 gives a
        // height of 200 - 50 = 150.
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            view.getLayoutParams().height = targetHeight - (int) (targetHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
