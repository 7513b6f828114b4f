/*
 * Builds the surroundings the modules expect: one context, the modules that PLVEPackage makes from
 * it, and a resumed activity set as current. Field initialisers run before the constructor body,
 * so the context exists when the modules are created. The host also serves as the Promise handed
 * to module methods, and emitted events and promise outcomes are recorded as strings in blocking
 * queues. Tests can wait on these queues when another thread produces them.
 */
package com.BradeTia.PLVE;

import android.app.Activity;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * What React Native and JS do around the modules: the context on the app, the modules from
 * PLVEPackage, a resumed host activity, and the events and promise outcomes that reach JS.
 */
class TestHost implements Promise {
    final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    final List<NativeModule> modules = new PLVEPackage().createNativeModules(context);
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /** Each event as "name {map}", and each promise's outcome. */
    final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    final BlockingQueue<String> outcomes = new LinkedBlockingQueue<>();
    /**
     * Set by whichever thread emits an event and read by the test thread, hence volatile.
     */
    volatile Thread eventThread;

    TestHost() {
        context.setJSEventListener((eventName, data) -> {
            eventThread = Thread.currentThread();
            // The data is printed with toString. The map from Arguments prints as, for example,
            // "{imageName=a.png}", so a record reads "onImageDetected {imageName=a.png}".
            events.add(eventName + " " + data);
        });
        // Makes the activity current, so modules that ask for the current activity get this one.
        context.onHostResume(activity);
    }

    <T> T module(Class<T> type) {
        // Returns the first module assignable to the type, so a subclass would also match.
        for (NativeModule module : modules) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        throw new AssertionError(type + " is not in PLVEPackage");
    }

    @Override
    public void resolve(Object value) {
        // The value is recorded with toString, so a JSON string appears exactly as produced.
        outcomes.add("resolve " + value);
    }

    @Override
    public void reject(String code, String message) {
        outcomes.add("reject " + code + " " + message);
    }
}
