/*
 * Static helpers for a pattern lock screen: they encode a drawn dot sequence as a string of cell
 * indexes, shake an error label with haptic feedback, and resolve color and dimension resources
 * through a Context.
 */
package com.jalroza.huoban.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Property;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;

import com.jalroza.huoban.ui.widget.PatternLockView;

import java.util.List;

public class PatternLockUtils {

    /**
     * A null pattern gives "", the same result as an empty one.
     */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        int patternSize = pattern.size();

        StringBuilder res = new StringBuilder();
        for (int i = 0; i < patternSize; i++) {
            PatternLockView.Dot cell = pattern.get(i);
            // Each dot becomes row * dotCount + column, appended in decimal with no separator: on
            // a 3 by 3 grid, dots (0,0), (1,1), (2,2) give "048". On grids of 4 or more dots per
            // row, indexes of 10 or more append two digits.
            res.append(cell.getRow() * view.getDotCount() + cell.getColumn());
        }
        return res.toString();
    }

    public static void shock(TextView error) {
        Property<View, Float> translationX = View.TRANSLATION_X;

        // Offsets in pixels run 0, -20, 0, 20 at each tenth of the animation and end back at 0, so
        // the label swings five times and settles where it started.
        Keyframe kf0 = Keyframe.ofFloat(0, 0);
        Keyframe kf1 = Keyframe.ofFloat(.1f, -20);
        Keyframe kf2 = Keyframe.ofFloat(.2f, 0);
        Keyframe kf3 = Keyframe.ofFloat(.3f, 20);
        Keyframe kf4 = Keyframe.ofFloat(.4f, 0);
        Keyframe kf5 = Keyframe.ofFloat(.5f, -20);
        Keyframe kf6 = Keyframe.ofFloat(.6f, 0);
        Keyframe kf7 = Keyframe.ofFloat(.7f, 20);
        Keyframe kf8 = Keyframe.ofFloat(.8f, 0);
        Keyframe kf9 = Keyframe.ofFloat(.9f, -20);
        Keyframe kf10 = Keyframe.ofFloat(1, 0);


        PropertyValuesHolder shake = PropertyValuesHolder.ofKeyframe(translationX, kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7, kf8, kf9, kf10);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(error, shake);

        animator.setDuration(500);
        animator.start();
        //support for haptic feedback (Vibro)
        error.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
    }

    public static int getColor(@NonNull Context context, @ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * @param context Context used to get the DisplayMetrics
     * @param id      Dimension resource id
     * @return A float value to represent Dimension in pixels
     */
    public static float getDimensionInPx(@NonNull Context context, @DimenRes int id) {
        final Resources resources = context.getResources();
        // getDimension scales the resource value by the display metrics and returns an unrounded
        // float.
        return resources.getDimension(id);
    }

}
