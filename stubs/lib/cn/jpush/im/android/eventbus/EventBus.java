/* Stand-in for the JMessage Android SDK's event bus (cn.jpush.im.android.eventbus), which no registry serves: delivers posted events to registered objects' public onEvent(X) (on the posting thread) and onEventMainThread(X) (on the main Looper) methods. */
package cn.jpush.im.android.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    private static final String TAG = "EventBus";
    private static final EventBus DEFAULT = new EventBus();

    private final CopyOnWriteArrayList<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, List<Method>> handlers = new ConcurrentHashMap<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber != null) {
            subscribers.addIfAbsent(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        if (event == null) {
            return;
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Object subscriber : subscribers) {
            for (final Method method : handlersOf(subscriber.getClass())) {
                if (!method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                if (method.getName().equals("onEvent") || onMain) {
                    invoke(subscriber, method, event);
                } else {
                    final Object ev = event;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (subscribers.contains(subscriber)) {
                                invoke(subscriber, method, ev);
                            }
                        }
                    });
                }
            }
        }
    }

    private List<Method> handlersOf(Class<?> type) {
        List<Method> list = handlers.get(type);
        if (list == null) {
            list = new ArrayList<>();
            for (Method m : type.getMethods()) {
                String name = m.getName();
                // Only onEvent and onEventMainThread with one parameter are picked up in this
                // stub; methods for the other greenrobot-style thread modes, such as
                // onEventBackgroundThread or onEventAsync, are never called, unlike greenrobot
                // EventBus, which the SDK's bus follows.
                if ((name.equals("onEvent") || name.equals("onEventMainThread")) && m.getParameterTypes().length == 1) {
                    try {
                        m.setAccessible(true);
                    } catch (RuntimeException ignored) {
                        // public method of a public class: callable anyway
                    }
                    list.add(m);
                }
            }
            handlers.put(type, list);
        }
        return list;
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "subscriber " + subscriber.getClass().getName() + "." + method.getName() + " threw", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call " + method, e);
        }
    }
}
