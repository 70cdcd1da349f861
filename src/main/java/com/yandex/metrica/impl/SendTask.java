/*
 * Delivers one report to the metrics service through the owner's connector, retrying while the
 * service is unavailable. Construction subscribes a listener that sets connected on each
 * ServiceConnectionEvent, and sendWithRetries removes that subscription in its finally block.
 * After each miss, the task binds the connector and waits on the owner's lock, which
 * onServiceConnected notifies.
 */
package com.yandex.metrica.impl;

import android.os.RemoteException;

import com.yandex.metrica.IMetricaService;
import com.yandex.metrica.impl.location.BusEvent;
import com.yandex.metrica.impl.location.BusEventListener;
import com.yandex.metrica.impl.location.BusSubscription;
import com.yandex.metrica.impl.location.EventDispatcher;

import java.util.concurrent.Callable;

class SendTask implements Callable<Void> {
    /**
     * Written by the bus listener and read at the top of each retry pass.
     */
    boolean connected;

    final ReportsSender owner;
    final ReportToSend task;

    SendTask(ReportsSender owner, ReportToSend report) {
        this.owner = owner;
        this.task = report;
        EventDispatcher.getInstance().subscribe(this, ServiceConnectionEvent.class, BusSubscription.builder(
                new BusEventListener() {
                    @Override
                    public void onEvent(BusEvent event) {
                        markConnected();
                    }

                    public void markConnected() {
                        connected = true;
                    }
                }
        ).build());
    }

    public Void sendWithRetries() {
        int tries = 0;
        try {
            // at most three attempts, stops early once the connection event arrived
            while (true) {
                // A connection event that arrives during the wait below still gets one more try.
                boolean triedConnected = connected;
                IMetricaService service = owner.dispatcher.getService();
                if (service != null && sendTo(service, task)) {
                    break;
                }
                else if (!waitForConnection() || triedConnected || ++tries >= 3) {
                    break;
                }
            }
            return null;
        }
        catch (Throwable e) {
            return null;
        }
        finally {
            EventDispatcher.getInstance().unsubscribe(this);
        }
    }

    /**
     * Binds the connector, then, if it is still not connected, sleeps up to 500 ms on the owner's
     * lock. It returns true on every path here. If interrupted, it wakes the other waiters and
     * shuts down the sender's executor.
     */
    boolean waitForConnection() {
        owner.dispatcher.bind();
        synchronized (owner.lock) {
            if (!owner.dispatcher.isConnected()) {
                try {
                    owner.lock.wait(500, 0);
                }
                catch (InterruptedException e) {
                    owner.lock.notifyAll();
                    owner.executor.shutdownNow();
                }
            }
            return true;
        }
    }

    private boolean sendTo(IMetricaService service, ReportToSend report) {
        boolean result = false;
        try {
            // getReport applies the transform at send time. A RemoteException leaves result false,
            // so the caller goes on to wait and retry.
            owner.provider.send(service, report.getReport(), report.environment);
            result = true;
        }
        catch (RemoteException e) {}
        return result;
    }
    
    @Override
    public Void call() throws Exception {
        return this.sendWithRetries();
    }
}
