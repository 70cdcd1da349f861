/*
 * Plain data holder with five string fields and an integer status, each marked with the class's
 * own annotation.
 */
package com.opera.android.hub.internal.yupp_tv;

import unnamed.FactoryMarker;

@FactoryMarker
public class YuppTVAuthResponse {
@FactoryMarker
	public String userId;
@FactoryMarker
	public String partnerId;
@FactoryMarker
	public String token;
@FactoryMarker
	public String expiry;
@FactoryMarker
	public String message;
@FactoryMarker
	public int status;
}
