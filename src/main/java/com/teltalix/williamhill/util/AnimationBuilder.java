/*
 * Fluent builder that collects which view to show, which to hide and an optional follow-up
 * animation. build copies these values into a new ViewAnimationListener, so later setter calls do
 * not change listeners already built.
 */
package com.teltalix.williamhill.util;

import android.view.View;
import android.view.animation.Animation;

public class AnimationBuilder {
	
	View showView, hideView;
	View chainView;
	Animation chainAnimation;
	boolean chained = false;
	
	public AnimationBuilder() {	}
	
	public ViewAnimationListener build(){
		return new ViewAnimationListener(this);
	}
	
	public AnimationBuilder setShowView(View v){
		showView = v;
		return this;
	}
	
	public AnimationBuilder chainAfter(View v, Animation a){
		chained = true;
		chainAnimation = a;
		chainView = v;
		return this;
	}
	
	public AnimationBuilder setHideView(View v){
		hideView = v;
		return this;
	}

}
