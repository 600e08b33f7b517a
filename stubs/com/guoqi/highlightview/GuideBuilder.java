/*
 * Stand-in for the HighLightView guide library's GuideBuilder (com.guoqi.highlightview, GuideView
 * API): small working replacement written from this app's callers. Collects the overlay settings
 * and components, then creates the Guide.
 */
package com.guoqi.highlightview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    View targetView;
    int corner;
    int alpha = 255;
    int graphStyle;
    boolean overlayTarget;
    int enterAnimationId = -1;
    int exitAnimationId = -1;
    boolean autoDismiss = true;
    boolean outsideTouchable;
    final List<Component> components = new ArrayList<Component>();

    /** The view to highlight. */
    public GuideBuilder setTargetView(View view) {
        this.targetView = view;
        return this;
    }

    /** Corner radius of the highlighted rectangle, in dp. */
    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    /** Opacity of the dimmed background, 0-255. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    /** 0: rounded rectangle, 1: circle. */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        this.graphStyle = style;
        return this;
    }

    /** true: the target is dimmed like the rest instead of shown through the overlay. */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder setEnterAnimationId(int id) {
        this.enterAnimationId = id;
        return this;
    }

    public GuideBuilder setExitAnimationId(int id) {
        this.exitAnimationId = id;
        return this;
    }

    /** true: a tap on the overlay or a click handed to the guide closes it. */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /** true: touches outside the target go through to the screen below. */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
