/*
 * Crash-path variant of SendTask: it prepares the connector for a crash before the normal send
 * loop. Instead of waiting, it starts the service with the report packed into the intent extras.
 * It then returns false, so the loop stops after that first miss.
 */
package com.yandex.metrica.impl;

import android.content.Context;
import android.content.Intent;

class ServiceStartTask extends SendTask {

    final ReportsSender owner2;
    
    ServiceStartTask(ReportsSender owner, ReportToSend report) {
        super(owner, report);
        this.owner2 = owner;
    }
    
    @Override
    public Void sendWithRetries() {
        owner2.dispatcher.prepareForCrash();
        return super.sendWithRetries();
    }
    
    @Override
    boolean waitForConnection() {
        ReportToSend report = task;
        Context context = owner2.provider.getContext();
        Intent intent = MetricaServiceUtils.getServiceIntent(context);
        // Reads the report field directly, so no transform is applied to this copy.
        intent.putExtras(report.report.toBundle(report.environment.getConfiguration()));
        try {
            context.startService(intent);
        }
        catch (Exception e) {}
        return false;
    }
}
