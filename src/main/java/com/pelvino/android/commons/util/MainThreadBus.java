package com.pelvino.android.commons.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
* Event bus that allows posting of events to the main thread from any thread.
*/
public class MainThreadBus extends Bus {

    /**
     * Delivers events posted from other threads on the main looper, whichever thread loads this
     * class.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            MainThreadBus.getInstance().post(msg.obj);
        }
    };
    private static volatile MainThreadBus instance = new MainThreadBus();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private MainThreadBus() {
        super(ThreadEnforcer.ANY);
    }

    public static MainThreadBus getInstance() {
        return instance;
    }

    /**
     * Swallows IllegalArgumentException so a repeated call with the same listener does not crash.
     */
    @Override
    public void unregister(Object listener) {
        try {
            super.unregister(listener);
        }
        catch (IllegalArgumentException ex){
            //do nothing...
        }
    }


    /**
     * Posts synchronously when already on the main thread; otherwise the event is queued and
     * delivered later.
     */
    public void post(final Object event) {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            // on main thread
            super.post(event);
        } else {
            // switch to main thread before posting event
            mainHandler.obtainMessage(1, event).sendToTarget();
        }
    }





}
