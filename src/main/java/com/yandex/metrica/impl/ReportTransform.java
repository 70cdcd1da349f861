/*
 * Single-method hook that maps one Report to another before it is sent.
 */
package com.yandex.metrica.impl;

public interface ReportTransform {
    public Report transform(Report report);
}
