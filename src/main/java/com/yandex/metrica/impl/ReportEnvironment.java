package com.yandex.metrica.impl;

/**
 * The counter environment a {@link ReportToSend} is sent under. Its contents come with the code
 * that sets it up, which is not in the tree.
 */
public class ReportEnvironment {
}
