/*
 * Wraps one greenrobot EventBus 3 and gives it a custom subscriber index in place of greenrobot's
 * own method lookup. On register, greenrobot asks the index about the class and then about each
 * superclass, and findSubscriberInfo turns the matching public one-argument methods into
 * SubscriberMethods. registerPriority is the state shared between register(Object, int) and that
 * scan. Posting and unregistering pass straight through.
 */
package com.u51.android.eventbus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's one event bus: a greenrobot EventBus 3 whose subscriber index finds, in each class,
 * methods marked {@link U51Subscribe} or greenrobot's {@link Subscribe}, and EventBus-2 style
 * methods onEvent, onEventMainThread, onEventBackgroundThread and onEventAsync.
 */
public class EventBus {

    /**
     * Volatile so the double-checked locking in getDefault never hands out a partly built
     * instance.
     */
    private static volatile EventBus defaultInstance;

    /** Priority given to EventBus-2 style methods while {@link #register(Object, int)} runs. */
    private volatile int registerPriority;

    private final org.greenrobot.eventbus.EventBus bus;

    public EventBus() {
        // This index returns a non-null info for every class, so greenrobot never falls back to
        // its own reflective scan or its checks on @Subscribe methods.
        bus = org.greenrobot.eventbus.EventBus.builder().addIndex(new SubscriberInfoIndex() {
            @Override
            public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
                return findSubscriberInfo(subscriberClass);
            }
        }).build();
    }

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

    public static EventBus getInstance() {
        return getDefault();
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    /** Registers with the given priority for the subscriber's EventBus-2 style methods. */
    public synchronized void register(Object subscriber, int priority) {
        registerPriority = priority;
        // greenrobot caches each class's methods statically. Clearing the cache forces a fresh
        // scan that reads the new priority; without it, a class registered before would keep its
        // old priorities.
        org.greenrobot.eventbus.EventBus.clearCaches();
        try {
            bus.register(subscriber);
        } finally {
            // Reset and clear again so later plain registrations of the same class do not reuse
            // the methods cached with this priority.
            registerPriority = 0;
            org.greenrobot.eventbus.EventBus.clearCaches();
        }
    }

    public boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }

    private SubscriberInfo findSubscriberInfo(final Class<?> subscriberClass) {
        final List<SubscriberMethod> methods = new ArrayList<>();
        // getDeclaredMethods sees only this class; inherited subscribers come from greenrobot
        // asking the index for each superclass in turn.
        for (Method method : subscriberClass.getDeclaredMethods()) {
            int modifiers = method.getModifiers();
            // A @Subscribe method that is not public or takes other than one argument is skipped
            // silently, not reported.
            if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || Modifier.isAbstract(modifiers)
                    || method.isBridge() || method.isSynthetic() || method.getParameterTypes().length != 1) {
                continue;
            }
            U51Subscribe u51 = method.getAnnotation(U51Subscribe.class);
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            org.greenrobot.eventbus.ThreadMode mode;
            // Only name-based methods keep the priority set by register(Object, int). Annotations
            // carry their own priority, and an annotation wins over a matching method name.
            int priority = registerPriority;
            boolean sticky = false;
            if (u51 != null) {
                // The mode is mapped by constant name, so each U51Subscribe thread mode needs a
                // same-named greenrobot ThreadMode or valueOf throws during register.
                mode = org.greenrobot.eventbus.ThreadMode.valueOf(u51.threadMode().name());
                priority = u51.priority();
                sticky = u51.sticky();
            } else if (subscribe != null) {
                mode = subscribe.threadMode();
                priority = subscribe.priority();
                sticky = subscribe.sticky();
            } else if (method.getName().equals("onEvent")) {
                mode = org.greenrobot.eventbus.ThreadMode.POSTING;
            } else if (method.getName().equals("onEventMainThread")) {
                mode = org.greenrobot.eventbus.ThreadMode.MAIN;
            } else if (method.getName().equals("onEventBackgroundThread")) {
                mode = org.greenrobot.eventbus.ThreadMode.BACKGROUND;
            } else if (method.getName().equals("onEventAsync")) {
                mode = org.greenrobot.eventbus.ThreadMode.ASYNC;
            } else {
                continue;
            }
            // Anonymous and non-public subscriber classes are invoked too.
            method.setAccessible(true);
            methods.add(new SubscriberMethod(method, method.getParameterTypes()[0], mode, priority, sticky));
        }
        return new SubscriberInfo() {
            @Override
            public Class<?> getSubscriberClass() {
                return subscriberClass;
            }

            @Override
            public SubscriberMethod[] getSubscriberMethods() {
                return methods.toArray(new SubscriberMethod[0]);
            }

            @Override
            public SubscriberInfo getSuperSubscriberInfo() {
                return null;
            }

            @Override
            public boolean shouldCheckSuperclass() {
                return true;
            }
        };
    }
}
