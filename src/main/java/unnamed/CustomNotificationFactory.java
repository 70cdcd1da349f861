/*
 * Builds a notification as the base factory does, then sets defaults to -1, turning on every
 * default flag.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

public final class CustomNotificationFactory extends abl {
	@Override
	public final Notification a(zw builder, Context context, Bundle action,
			Bundle extras) {
		Notification notification = super.a(builder, context, action, extras);
		notification.defaults = -1;
		return notification;
	}
}
