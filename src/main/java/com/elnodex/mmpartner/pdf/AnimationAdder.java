package com.elnodex.mmpartner.pdf;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a bar in or out over its own height, at the top or the bottom of the screen. The
 * visibility changes at once, so callers can test it while the slide still runs.
 */
public class AnimationAdder {
	private static final long DURATION = 300;

	public static void moveInTop(View view) {
		move(view, -1, 0, View.VISIBLE);
	}

	public static void moveOutTop(View view) {
		move(view, 0, -1, View.GONE);
	}

	public static void moveInBot(View view) {
		move(view, 1, 0, View.VISIBLE);
	}

	public static void moveOutBot(View view) {
		move(view, 0, 1, View.GONE);
	}

	private static void move(View view, float fromY, float toY, int visibility) {
		// Offsets are fractions of the view's own height: -1 is one height above its place, 1 one
		// height below, 0 its laid-out place.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(DURATION);
		// Set first; a view with a running animation is still drawn, so the outgoing slide shows
		// though the view is already GONE.
		view.setVisibility(visibility);
		view.startAnimation(animation);
	}
}
