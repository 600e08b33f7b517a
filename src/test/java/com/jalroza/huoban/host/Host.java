package com.jalroza.huoban.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's host under Robolectric: starts the launcher activity the manifest names, keeps the task's
 * activity stack (starting what the app starts, handing results back, closing what the app finishes), and
 * lets a caller act as a person on the device would: tap, type, swipe a pager, press back; it idles the
 * app after each step until the stand-in server's replies are in.
 */
public class Host {

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the MAIN/LAUNCHER activity of the manifest, as the device's home screen would. */
    public Host launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
        ActivityInfo info = found.get(0).activityInfo;
        main.setComponent(new ComponentName(info.packageName, info.name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open(main, -1);
        settle();
        return this;
    }

    /** Company code, user name and password of the stand-in server's seeded administrator. */
    public static final String COMPANY = "HB0001", USER = "admin", PASSWORD = "123456";

    /**
     * From the program's start as a new user: the launcher, the four guide pages and Start, then the
     * seeded user's log-in. Ends on MainActivity.
     */
    public static Host startAndLogIn() {
        return startToLogIn().logIn(COMPANY, USER, PASSWORD);
    }

    /** From the program's start as a new user: the launcher, the four guide pages and Start. Ends on LoginActivity. */
    public static Host startToLogIn() {
        Host host = new Host().launch();
        for (int i = 0; i < 3; i++) host.swipe("vp_viewPager", -1);
        return host.tap("tv_about_start");
    }

    /** Types the company code, user name and password on LoginActivity and taps log in. */
    public Host logIn(String company, String user, String password) {
        type("et_lg_code", company);
        type("et_lg_userName", user);
        type("et_lg_password", password);
        return tap("bt_lg_button");
    }

    /** Starts an activity from outside the app (a notification, the chat SDK, a test's shortcut to a screen no menu of the app opens). */
    public Host open(Intent intent) {
        open(intent, -1);
        settle();
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        Activity top = top();
        if (!type.isInstance(top)) {
            throw new AssertionError("on " + (top == null ? "no screen" : top.getClass().getSimpleName()) + ", expected " + type.getSimpleName());
        }
        return (T) top;
    }

    /** Intents that went to other apps (dialer, browser, settings…). */
    public List<Intent> outsideIntents() {
        return outside;
    }

    // ---- a person's actions ----

    public Host tap(String idName) {
        View v = view(idName);
        if (!v.performClick() && v.getParent() instanceof View) ((View) v.getParent()).performClick();
        settle();
        return this;
    }

    /** Taps child {@code index} of a view (an icon the app adds in code, with neither id nor text). */
    public Host tapChild(String idName, int index) {
        View child = ((ViewGroup) view(idName)).getChildAt(index);
        if (child == null) throw new AssertionError(idName + " has no child " + index + " on " + describeTop());
        child.performClick();
        settle();
        return this;
    }

    /** Taps the visible view whose own text is {@code text} (a tile, a menu item, a dialog button). */
    public Host tapText(String text) {
        View v = find(text, true);
        if (v == null) throw new AssertionError("no view shows \"" + text + "\" on " + describeTop());
        View target = v;
        // up to the first clickable view, but no further than a list's or grid's cell, which the list clicks
        while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AbsListView)) {
            target = (View) target.getParent();
        }
        if (!target.isClickable() && !(target.getParent() instanceof AbsListView)) target = v;
        if (target.getParent() instanceof AbsListView && !target.hasOnClickListeners()) {
            AbsListView list = (AbsListView) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            target.performClick();
        }
        settle();
        return this;
    }

    /** Taps row {@code position} of a RecyclerView or list. */
    public Host tapRow(String idName, int position) {
        View v = view(idName);
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
            if (holder == null) throw new AssertionError("row " + position + " of " + idName + " is not shown");
            holder.itemView.performClick();
        } else {
            AbsListView list = (AbsListView) v;
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
        settle();
        return this;
    }

    public Host type(String idName, String text) {
        View v = view(idName);
        v.requestFocus();
        ((EditText) v).setText(text);
        settle();
        return this;
    }

    /** Swipes a pager one page on (or to {@code page} when given). */
    public Host swipe(String idName, int page) {
        ViewPager pager = (ViewPager) view(idName);
        pager.setCurrentItem(page < 0 ? pager.getCurrentItem() + 1 : page, true);
        settle();
        return this;
    }

    /** Rebuilds the top screen from its saved state, as the system does after a rotation. */
    public Host recreate() {
        stackEntry().controller.recreate();
        settle();
        return this;
    }

    public Host back() {
        Activity top = top();
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        return this;
    }

    // ---- what the screen shows ----

    public View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) throw new AssertionError("no id " + idName);
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no view " + idName + " on " + describeTop());
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** Every text shown on the top windows, in order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : roots()) collect(root, out);
        return out;
    }

    /** The texts of the top-most window only (an open dialog or popup, else the screen). */
    public List<String> windowTexts() {
        List<String> out = new ArrayList<>();
        List<View> roots = roots();
        if (!roots.isEmpty()) collect(roots.get(roots.size() - 1), out);
        return out;
    }

    public boolean shows(String text) {
        return find(text, false) != null;
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public String describeTop() {
        Activity top = top();
        return top == null ? "no screen" : top.getClass().getSimpleName();
    }

    /** Writes a PNG of the top screen. */
    public void screenshot(File file) throws IOException {
        View decor = top().getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFFFFFFF);
        for (View root : roots()) root.draw(canvas);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // ---- the host's own work ----

    /** Runs the app until it is quiet: due messages handled, started screens opened, finished ones closed, replies in. */
    public void settle() {
        long end = System.currentTimeMillis() + 20000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            boolean changed = startPending() | closeFinished();
            long now = System.currentTimeMillis();
            if (changed || Traffic.busy() || requestsRunning() || !shadowOf(Looper.getMainLooper()).isIdle()) quietSince = now;
            if (now - quietSince > 300) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** True while an HTTP call of the app is running on a worker thread (OkHttp's named call threads, RxJava's I/O threads). */
    private static boolean requestsRunning() {
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) root = root.getParent();
        Thread[] threads = new Thread[root.activeCount() + 16];
        int n = root.enumerate(threads, true);
        for (int i = 0; i < n; i++) {
            String name = threads[i].getName();
            if (threads[i].getState() == Thread.State.RUNNABLE
                    && (name.startsWith("OkHttp http") || name.startsWith("RxCachedThreadScheduler"))) {
                return true;
            }
        }
        return false;
    }

    private void open(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            outside.add(intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the app starts " + component.getClassName() + ", which is not there");
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity().getClass() == type) {
                    while (stack.size() > i + 1) destroy(stack.remove(stack.size() - 1));
                    Entry kept = stack.get(i);
                    kept.controller.newIntent(intent).resume();
                    return;
                }
            }
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) destroy(stack.remove(stack.size() - 1));
        }
        Activity below = top();
        if (below != null && !below.isFinishing()) stackEntry().controller.pause();
        intent.setComponent(component);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(new Entry(controller, intent, requestCode));
        controller.setup();
        if (below != null && !below.isFinishing()) {
            for (Entry e : stack) if (e.activity() == below) e.controller.stop();
        }
    }

    private Entry stackEntry() {
        return stack.get(stack.size() - 1);
    }

    private boolean startPending() {
        ShadowActivity.IntentForResult next;
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        org.robolectric.shadows.ShadowApplication shadowApp = shadowOf(app);
        while ((next = shadowApp.getNextStartedActivityForResult()) != null) {
            started.add(next);
            shadowApp.getNextStartedActivity();
        }
        Collections.reverse(started);
        for (ShadowActivity.IntentForResult s : started) open(s.intent, s.requestCode);
        return !started.isEmpty();
    }

    private boolean closeFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.activity().isFinishing() && !e.activity().isDestroyed()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (e.requestCode >= 0 && i > 0) {
                ShadowActivity finished = shadowOf(e.activity());
                shadowOf(stack.get(i - 1).activity()).receiveResult(e.intent, finished.getResultCode(), finished.getResultIntent());
            }
            destroy(e);
            if (wasTop && !stack.isEmpty()) {
                Entry top = stackEntry();
                top.controller.start().resume();
            }
            changed = true;
        }
        return changed;
    }

    private void destroy(Entry e) {
        try {
            if (!e.activity().isDestroyed()) e.controller.pause().stop().destroy();
        } catch (RuntimeException ignored) {
            // the app's own onDestroy may have thrown; the screen is gone either way
        }
    }

    @SuppressWarnings("unchecked")
    private List<View> roots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> all = new ArrayList<>((List<View>) views.get(instance));
            Activity top = top();
            List<View> mine = new ArrayList<>();
            for (View v : all) {
                Activity owner = owner(v);
                boolean below = false;
                for (Entry e : stack) below |= e.activity() != top && v == e.activity().getWindow().getDecorView();
                if (top != null && !below && (owner == top || owner == null || v == top.getWindow().getDecorView())) mine.add(v);
            }
            return mine.isEmpty() ? all : mine;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity owner(View v) {
        android.content.Context c = v.getContext();
        while (c instanceof android.content.ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private View find(String text, boolean exact) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = findIn(roots.get(i), text, exact);
            if (v != null) return v;
        }
        return null;
    }

    private static View findIn(View v, String text, boolean exact) {
        if (!v.isShown()) return null;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (exact ? t.equals(text) : t.contains(text)) return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findIn(g.getChildAt(i), text, exact);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (!t.isEmpty()) out.add(t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
