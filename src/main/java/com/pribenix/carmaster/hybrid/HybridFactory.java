package com.pribenix.carmaster.hybrid;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class HybridFactory {

    private static HybridFactory mFactory;

    private Map<String, Method> mHandleMap;

    private static String PRIBENIX_HTTP_URL = "(http://)((m\\.shop\\.example)|(app\\.test\\.shop\\.example)|(app\\.shop\\.example)|(10\\.16\\.41\\.\\d{1,3}))(:\\d+)?(/.*)?";

    private HybridFactory() {
        mHandleMap = new HashMap<>();
    }

    /**
     * Creates the single shared instance on first call, so registrations are global to every
     * WebViewHandler.
     */
    public static HybridFactory getInstance() {
        if (mFactory == null) {
            mFactory = new HybridFactory();
        }
        return mFactory;
    }

    /**
     * Clears earlier registrations first, so the given classes replace the whole table rather than
     * add to it.
     */
    public void registerEntity(Class... clazz) {
        mHandleMap.clear();
        for (Class tempClazz : clazz) {
            addEntity(tempClazz);
        }
    }

    /**
     * Classes without HybridController are ignored. getMethods covers public methods, inherited
     * ones included, and a later method registered under the same key overwrites the earlier one.
     */
    public void addEntity(Class clazz) {
        HybridController hybridController = (HybridController) clazz.getAnnotation(HybridController.class);
        if (hybridController != null) {
            String[] authority = hybridController.authority();
            String scheme = hybridController.scheme();
            for (String tempAuthority : authority) {
                Method[] methodsTemp = clazz.getMethods();
                if (methodsTemp == null) return;
                for (Method tempMethod : methodsTemp) {
                    HybridControllerMethod hybridControllerMethod = tempMethod.getAnnotation(HybridControllerMethod.class);
                    if (hybridControllerMethod != null) {
                        mHandleMap.put(String.format("%s://%s%s", scheme, tempAuthority, hybridControllerMethod.path()), tempMethod);
                    }
                }
            }
        }
    }

    public HandleResult execute(String method, HybridEvent hybridEvent) {
        HandleResult handleResult = HandleResult.NOT_CONSUME;
        if (!TextUtils.isEmpty(method)) {
            Method methodTemp = mHandleMap.get(method);
            if (methodTemp != null) {
                Class clazz = methodTemp.getDeclaringClass();
                try {
                    // Needs a public no-argument constructor, and each call gets a new instance,
                    // so handler fields do not carry over between dispatches.
                    Object o = clazz.newInstance();
                    // With no event the method is invoked with no arguments. A parameter mismatch
                    // throws and yields NOT_CONSUME.
                    handleResult = (HandleResult) (hybridEvent == null ? methodTemp.invoke(o) : methodTemp.invoke(o, hybridEvent));
                } catch (Exception e) {
                    e.printStackTrace();
                    handleResult = HandleResult.NOT_CONSUME;
                    // Returning here skips the http fallback below whenever a handler throws.
                    return handleResult;
                }
            }
            if ((methodTemp == null || handleResult == HandleResult.NOT_CONSUME)
                    && hybridEvent != null
                    && hybridEvent.getEventSource() != null
                    && hybridEvent.getEventExtras() != null
                    && method.matches(PRIBENIX_HTTP_URL)) {
                // Unhandled links to the app's own http pages are loaded in the same WebView
                hybridEvent.getEventSource().loadUrl((String) hybridEvent.getEventExtras()[0]);
                handleResult = HandleResult.COSUMED;
            }
        }
        return handleResult;
    }
}
