/*
 * Builds a low-priority notification (priority -1) after making sure the extras name a channel,
 * defaulting to the OTHER channel.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

public final class AppboyNotificationBuilder extends BaseNotificationBuilder
{
	@Override
	public final Notification buildNotification(PushPayload payload, Context context, Bundle extras,
			Bundle originalExtras)
	{
		// An existing channel id is kept, and null extras skip the default.
		if (extras != null && !extras.containsKey("ab_nc")) {
			extras.putString("ab_nc", NotificationChannels.OTHER.channelId);
		}
		return createBuilder(payload, context, extras, originalExtras).setPriority(-1).build();
	}
}
