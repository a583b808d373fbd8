/*
 * Animates a view's height from zero up to targetHeight, reversing CollapseAnimation.
 */
package com.teltalix.williamhill;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandAnimation extends Animation {
    final View view;
    final int targetHeight;

    ExpandAnimation(View v, int targetHeight) {
        this.view = v;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Heights grow linearly, so targetHeight 200 at 0.5 gives 100. The last frame switches to
        // WRAP_CONTENT, so after the animation the view keeps sizing to its content.
        view.getLayoutParams().height = interpolatedTime == 1
                ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (targetHeight * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
