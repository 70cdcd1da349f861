/*
 * Queues reports onto one background thread, so tasks run one at a time in submission order. Crash
 * reports get a ServiceStartTask and all others a SendTask. The sender registers itself with the
 * provider's connector, and each service connection wakes every task waiting on the shared lock.
 */
package com.yandex.metrica.impl;

import com.yandex.metrica.impl.utils.ThreadUtils2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ReportsSender implements ServiceConnector.Listener {
    final Object lock = new Object();
    final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadUtils2("AppMetrica-ReportsSender"));
    final ReportsHandler provider;
    final ServiceConnector dispatcher;
    
    public ReportsSender(ReportsHandler provider) {
        this.provider = provider;
        dispatcher = provider.getConnector();
        dispatcher.addListener(this);
    }
    
    public Future<Void> sendReport(ReportToSend report) {
        return executor.submit(
                report.isCrash()
                        ? new ServiceStartTask(this, report)
                        : new SendTask(this, report));
    }

    @Override
    public void onServiceConnected() {
        synchronized (lock) {
            // Wakes any SendTask blocked in waitForConnection, which sleeps on this lock for up to
            // 500 ms.
            lock.notifyAll();
        }
    }
}
