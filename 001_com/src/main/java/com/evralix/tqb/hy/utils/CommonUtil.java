/*
 * Holds a shared Random and builds a one-second attention animation for any view.
 */
package com.evralix.tqb.hy.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import java.util.Random;

public class CommonUtil {

    public static final Random random = new Random();

    /**
     * "Tada": the view grows a little and wiggles, then settles; shakeFactor scales the wiggle.
     * The caller starts (and may repeat) the animator.
     */
    public static ObjectAnimator tada(View view, float shakeFactor) {
        // Scale keyframes, as fractions of the second: down to 0.9 over the first tenth, held, up
        // to 1.1 by 0.3, held until 0.9, then back to 1 at the end. X and Y use the same values,
        // so the view keeps its shape.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.1f, .9f), Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f), Keyframe.ofFloat(.9f, 1.1f), Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.1f, .9f), Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f), Keyframe.ofFloat(.9f, 1.1f), Keyframe.ofFloat(1f, 1f));
        // Rotation swings between -angle and +angle every tenth of the run and ends at 0; a
        // shakeFactor of 2 gives 6 degrees.
        float angle = 3f * shakeFactor;
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(.1f, -angle), Keyframe.ofFloat(.2f, -angle),
                Keyframe.ofFloat(.3f, angle), Keyframe.ofFloat(.4f, -angle), Keyframe.ofFloat(.5f, angle),
                Keyframe.ofFloat(.6f, -angle), Keyframe.ofFloat(.7f, angle), Keyframe.ofFloat(.8f, -angle),
                Keyframe.ofFloat(.9f, angle), Keyframe.ofFloat(1f, 0f));
        return ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotate).setDuration(1000);
    }
}
