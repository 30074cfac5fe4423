/*
 * Animates floating hearts. Each addHeart() call adds a new text view at the bottom centre and
 * runs its own 3-second animator, which moves the heart along a random curve, fades it and then
 * removes it. Calls are independent, so several hearts can rise at once.
 */
package hongbao.app.ing.im.ui.periscope;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

/** Layout where each addHeart() sends a coloured heart up from the bottom on a curved path, fading out. */
public class PeriscopeLayout extends RelativeLayout {

	/**
	 * Each heart takes one of these five colours at random.
	 */
	private static final int[] COLORS = { Color.parseColor("#E8412F"), Color.parseColor("#FF9800"),
			Color.parseColor("#4CAF50"), Color.parseColor("#2196F3"), Color.parseColor("#E91E63") };
	private final Random random = new Random();

	public PeriscopeLayout(Context context) {
		super(context);
	}

	public PeriscopeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeart() {
		final TextView heart = new TextView(getContext());
		heart.setText("\u2665");
		heart.setTextSize(24);
		heart.setTextColor(COLORS[random.nextInt(COLORS.length)]);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(CENTER_HORIZONTAL);
		addView(heart, lp);
		// Size is read once per call, when the heart starts. w limits the sideways swing to a
		// third of the width, and h makes the heart rise 90% of the height. Before layout both are
		// 0, and the heart does not move.
		final float w = getWidth() / 3f, h = getHeight() * 0.9f;
		// These are three random offsets in [-w, w]: c1 and c2 are the curve's control points, and
		// end is its final x. For example, a width of 900 gives w 300.
		final float c1 = (random.nextFloat() * 2 - 1) * w, c2 = (random.nextFloat() * 2 - 1) * w, end = (random.nextFloat() * 2 - 1) * w;
		ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
		anim.setDuration(3000);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				float t = (Float) a.getAnimatedValue(), u = 1 - t;
				// This is a cubic Bézier from x 0 through c1 and c2 to end, and the start term
				// drops out because it is 0. At t 0.5, x = 0.375·c1 + 0.375·c2 + 0.125·end.
				heart.setTranslationX(3 * u * u * t * c1 + 3 * u * t * t * c2 + t * t * t * end);
				// y climbs linearly while alpha falls from 1 to 0, so at t 0.5 the heart is 45% of
				// the height up and half transparent.
				heart.setTranslationY(-t * h);
				heart.setAlpha(u);
			}
		});
		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator a) {
				// Removing the view at the end keeps finished hearts from piling up as children.
				removeView(heart);
			}
		});
		anim.start();
	}
}
