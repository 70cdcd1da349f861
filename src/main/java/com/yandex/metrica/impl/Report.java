package com.yandex.metrica.impl;

/**
 * A metrics report that {@link ReportToSend} carries to the metrica service and a
 * {@link ReportTransform} rewrites before sending. Its contents come with the code that builds
 * reports, which is not in the tree.
 */
public class Report {
}
