package com.jalroza.huoban.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalroza.huoban.host.Host;

/**
 * Rows of the shown lists, whatever the small test screen lets them draw: each list on the top screen is
 * laid out tall enough for all its rows, and the row that shows a text is tapped as a person would.
 */
final class Rows {

    private Rows() {
    }

    /** Taps the list row that shows {@code text}. */
    static void tap(Host host, String text) {
        View row = find(host.top().getWindow().getDecorView(), text);
        if (row == null) throw new AssertionError("no list row shows \"" + text + "\" on " + host.describeTop());
        row.performClick();
        host.settle();
    }

    static boolean shows(Host host, String text) {
        return find(host.top().getWindow().getDecorView(), text) != null;
    }

    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (holds(rv.getChildAt(i), text)) return rv.getChildAt(i);
            }
            return null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean holds(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (holds(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
