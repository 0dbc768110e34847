package com.pribenix.carmaster;

import com.pribenix.carmaster.common.base.BaseApplication;
import com.pribenix.carmaster.utils.ACacheUtils;
import com.velnedor.amap.LocationManager;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app as each test starts it (robolectric.properties): a new process, so the app's singletons
 * that hold the last process's cache folder or location fix start empty.
 */
public class TestApp extends BaseApplication {
    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(ACacheUtils.class, "acheUtils", null);
        ReflectionHelpers.setStaticField(LocationManager.class, "mInstance", null);
        super.onCreate();
    }
}
