/*
 * Animator listener that holds a collapse controller reference and keeps every default callback of
 * the adapter.
 */
package app.ui;

import android.animation.AnimatorListenerAdapter;

final class FadeAnimatorListener extends AnimatorListenerAdapter {

	private CollapseController owner;
	FadeAnimatorListener(CollapseController owner){
		this.owner = owner;
	}
}
