/*
 * Bundles a report with its environment, a crash flag and an optional transform. ReportsSender
 * reads the crash flag to pick the task type. The setters return this so calls can chain.
 */
package com.yandex.metrica.impl;

public class ReportToSend {
    Report report;

    ReportEnvironment environment;
    
    private boolean crash = false;
    private ReportTransform action;

    ReportToSend(Report report, ReportEnvironment customEnvironment) {
        this.report = report;
        this.environment = customEnvironment;
    }

    ReportToSend setAction(ReportTransform action) {
        this.action = action;
        return this;
    }
    
    ReportToSend setCrash(boolean isCrash) {
        this.crash = isCrash;
        return this;
    }
    
    ReportEnvironment getEnvironment() {
        return environment;
    }
    
    Report getReport() {
        // With no action set, the stored report is returned as given; otherwise each call passes
        // it through action.transform again.
        return action != null ? action.transform(report) : report; 
    }

    boolean isCrash() {
        return crash;
    }
    
    @Override
    public String toString() {
        return "ReportToSend{" +
                "mReport=" + report +
                ", mEnvironment=" + environment +
                ", mCrash=" + crash +
                ", mAction=" + action +
                '}';
    }
    
}
