/*
 * Exposes SetupActivity under this class name without adding any behavior.
 */
package com.opera.mini.android;

import unnamed.SetupActivity;

public class Browser
 extends SetupActivity
{
}
