package com.peldanex.locations;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import stubserver.StubServer;

/**
 * Robolectric's application for tests (picked up by name). It does the host's part before App
 * starts: the server stand-in on this machine with the app's base URL setting pointed at it, and
 * ARouter's route index, which a phone's dex scan would find.
 */
public class TestApp extends App {
    static StubServer server;

    @Override
    public void onCreate() {
        try {
            if (server == null) {
                server = StubServer.start("stubs/server/server.properties");
                System.setProperty("locations.base_url", "http://127.0.0.1:" + server.port());
            }
            // App keeps the first Application in a static field; each test has a new one.
            Field context = App.class.getDeclaredField("context");
            context.setAccessible(true);
            context.set(null, null);
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String index : new String[]{"Root$$arouterapi", "Providers$$arouterapi", "Root$$app", "Providers$$app"}) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + index);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
