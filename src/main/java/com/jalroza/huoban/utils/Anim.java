/*
 * Static helpers that run one-off animations on a View: a horizontal slide, an elastic pulse, and
 * a matching pair of scale-and-fade effects for showing and hiding a photo view.
 */
package com.jalroza.huoban.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class Anim {
    public static void translationX(View v, int from, int to, int duration) {
        // from and to are pixel offsets from the view's laid-out position, and duration is in
        // milliseconds.
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(v, "translationX", from, to);
        translateAnim.setDuration(duration);
        translateAnim.start();
    }

    public static void jellyElastanAnim(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleX", 1, 1.3f, 0.8f, 1F);        // view在0.8-1.3倍范围内来回伸缩
        animator.setDuration(500);
        // Only scaleX is animated; copying each frame's value into scaleY makes both axes grow to
        // 1.3, shrink to 0.8 and settle at 1 together.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                view.setScaleY(value);// y方向伸缩的效果
            }
        });
        animator.start();
    }

    /**
     * 打开图片显示界面的动画
     */
    public static void openPhotoShowAnim(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        // 缩放表现
        ScaleAnimation rotateAnim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, view.getWidth() / 2, view.getHeight() / 2);
        rotateAnim.setDuration(200);
        animationSet.addAnimation(rotateAnim);
        // 透明表现
        AlphaAnimation alphaAnim = new AlphaAnimation(0.1f, 1.0f);
        alphaAnim.setDuration(200);
        animationSet.addAnimation(alphaAnim);

        view.startAnimation(animationSet);
    }

    /**
     * 关闭图片显示界面的动画
     */
    public static void closePhotoShowAnim(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        // 缩放表现
        ScaleAnimation rotateAnim = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, view.getWidth() / 2, view.getHeight() / 2);
        rotateAnim.setDuration(200);
        animationSet.addAnimation(rotateAnim);
        // 透明表现
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(200);
        animationSet.addAnimation(alphaAnim);

        // The set does not keep its end state, so after 200 ms the view shows at full size and
        // opacity again unless the caller hides or removes it.
        view.startAnimation(animationSet);
    }
}
