/*
 * Stand-in for the HighLightView guide library's Component (com.guoqi.highlightview, GuideView
 * API): small working replacement written from this app's callers. A view shown on the guide
 * overlay, placed beside the highlighted target: on the side given by getAnchor(), lined up with
 * the target as getFitPosition() says, then moved by the offsets (in dp).
 */
package com.guoqi.highlightview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_BOTTOM = 3;
    int ANCHOR_TOP = 4;
    int ANCHOR_OVER = 5;

    /** Line up with the target's start (left or top) edge. */
    int FIT_START = 16;
    /** Line up with the target's end (right or bottom) edge. */
    int FIT_END = 32;
    /** Centre on the target. */
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /** Horizontal offset in dp. */
    int getXOffset();

    /** Vertical offset in dp. */
    int getYOffset();
}
