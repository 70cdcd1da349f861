/*
 * Groups the TeamDetails of the two sides under a and b.
 */
package com.opera.android.hub.cricketapi_provisioning.net.api.match.full_details;

public class Teams {
    public TeamDetails a;
    public TeamDetails b;
}
