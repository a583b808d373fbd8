/*
 * Reacts to one animation's start and end, using settings copied from an AnimationBuilder. At the
 * start it makes the show view visible. At the end it hides the hide view and, if chainAfter was
 * called, starts the chained animation on its view.
 */
package com.teltalix.williamhill.util;

import android.view.View;
import android.view.animation.Animation;

public class ViewAnimationListener implements Animation.AnimationListener{

	private View showView, hideView;
	private View chainView;
	private Animation chainAnimation;
	private boolean chained = false;
	
	ViewAnimationListener(AnimationBuilder ab){
		showView = ab.showView;
		hideView = ab.hideView;
		chainView = ab.chainView;
		chainAnimation = ab.chainAnimation;
		chained = ab.chained;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		if (hideView != null){
			// INVISIBLE keeps the view's layout space, unlike GONE.
			hideView.setVisibility(View.INVISIBLE);
		}
		if (chained){
			chainView.startAnimation(chainAnimation);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (showView != null){
			showView.setVisibility(View.VISIBLE);
		}
	}
	
}
