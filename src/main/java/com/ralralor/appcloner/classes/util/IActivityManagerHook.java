package com.ralralor.appcloner.classes.util;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Puts a proxy in front of the system services that an activity's finish() goes through: the
 * activity manager and, from Android 12 on, the activity client controller. Each call reaches the
 * handler that getInvocationHandler makes for the original service.
 */
public abstract class IActivityManagerHook {

    protected abstract InvocationHandler getInvocationHandler(Object originalActivityManager);

    private Object proxy(Object original, String interfaceName) throws ClassNotFoundException {
        Class<?> type = Class.forName(interfaceName);
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, getInvocationHandler(original));
    }

    public void install() throws Exception {
        Class<?> activityManager = Class.forName("android.app.ActivityManager");
        Field singletonField = activityManager.getDeclaredField("IActivityManagerSingleton");
        singletonField.setAccessible(true);
        Object singleton = singletonField.get(null);
        Class<?> singletonClass = Class.forName("android.util.Singleton");
        Object original = singletonClass.getMethod("get").invoke(singleton);
        Field instance = singletonClass.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(singleton, proxy(original, "android.app.IActivityManager"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Class<?> activityClient = Class.forName("android.app.ActivityClient");
            Method get = activityClient.getDeclaredMethod("getActivityClientController");
            get.setAccessible(true);
            Object controller = get.invoke(null);
            Class<?> controllerType = Class.forName("android.app.IActivityClientController");
            Method set = activityClient.getDeclaredMethod("setActivityClientController", controllerType);
            set.setAccessible(true);
            set.invoke(null, proxy(controller, "android.app.IActivityClientController"));
        }
    }
}
