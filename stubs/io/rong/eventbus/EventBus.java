/*
 * Stand-in for the event bus bundled with the Rong IM SDK (io.rong.eventbus), a small working
 * bus. A registered object receives each posted event in its public one-argument methods whose
 * name starts with "onEvent" and whose parameter type the event is an instance of (annotations
 * are not looked at). The rest of the name says the thread: onEvent runs on the posting thread,
 * onEventMainThread on the main thread, onEventBackgroundThread on a background thread (the
 * posting one when that is not the main thread), onEventAsync on a new worker.
 */
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {
    private static final String TAG = "EventBus";
    private static final String PREFIX = "onEvent";

    private enum ThreadMode { POSTING, MAIN, BACKGROUND, ASYNC }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> eventType;
        final ThreadMode threadMode;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, Class<?> eventType, ThreadMode threadMode) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = eventType;
            this.threadMode = threadMode;
        }
    }

    private static volatile EventBus defaultInstance;

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService asyncExecutor = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    /** Finds the subscriber's onEvent* methods; registering an object twice changes nothing. */
    public synchronized void register(Object subscriber) {
        if (isRegistered(subscriber)) {
            return;
        }
        List<String> seen = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null; c = c.getSuperclass()) {
            String className = c.getName();
            if (className.startsWith("java.") || className.startsWith("javax.") || className.startsWith("android.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                ThreadMode mode = threadMode(method.getName());
                int modifiers = method.getModifiers();
                if (mode == null || !Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers)
                        || method.isBridge() || method.isSynthetic() || method.getParameterTypes().length != 1) {
                    continue;
                }
                Class<?> eventType = method.getParameterTypes()[0];
                // A method overridden in a subclass is taken once, from the subclass.
                String key = method.getName() + "(" + eventType.getName() + ")";
                if (seen.contains(key)) {
                    continue;
                }
                seen.add(key);
                // The method is public, but its class need not be (e.g. a private inner class).
                method.setAccessible(true);
                subscriptions.add(new Subscription(subscriber, method, eventType, mode));
            }
        }
    }

    private static ThreadMode threadMode(String methodName) {
        if (!methodName.startsWith(PREFIX)) {
            return null;
        }
        String suffix = methodName.substring(PREFIX.length());
        if (suffix.isEmpty()) {
            return ThreadMode.POSTING;
        } else if (suffix.equals("MainThread")) {
            return ThreadMode.MAIN;
        } else if (suffix.equals("BackgroundThread")) {
            return ThreadMode.BACKGROUND;
        } else if (suffix.equals("Async")) {
            return ThreadMode.ASYNC;
        }
        return null;
    }

    public synchronized boolean isRegistered(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    /** After this the subscriber gets no event, including ones posted earlier and not yet delivered. */
    public synchronized void unregister(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                s.active = false;
                subscriptions.remove(s);
            }
        }
    }

    /** Delivers event to every registered method that takes it, in the order they were registered. */
    public void post(Object event) {
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Subscription s : subscriptions) {
            if (!s.eventType.isInstance(event)) {
                continue;
            }
            final Object e = event;
            Runnable delivery = new Runnable() {
                @Override
                public void run() {
                    invoke(s, e);
                }
            };
            switch (s.threadMode) {
                case MAIN:
                    if (onMain) {
                        delivery.run();
                    } else {
                        mainHandler.post(delivery);
                    }
                    break;
                case BACKGROUND:
                    if (onMain) {
                        backgroundExecutor.execute(delivery);
                    } else {
                        delivery.run();
                    }
                    break;
                case ASYNC:
                    asyncExecutor.execute(delivery);
                    break;
                default:
                    delivery.run();
                    break;
            }
        }
    }

    /** An exception thrown by a subscriber is logged, and the other subscribers still get the event. */
    private static void invoke(Subscription s, Object event) {
        if (!s.active) {
            return;
        }
        try {
            s.method.invoke(s.subscriber, event);
        } catch (InvocationTargetException ex) {
            Log.e(TAG, "Could not dispatch event: " + event.getClass() + " to " + s.method, ex.getCause());
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException("Unexpected exception", ex);
        }
    }
}
