/*
 * Handles both buttons of the Facebook login prompt. Either button closes it, and only the
 * positive one acts. That branch enables the flagged push features at once if already logged in,
 * or queues that work on the push manager. It then opens the mobile Facebook site as a foreground
 * navigation and posts a reset event.
 */
package unnamed;

import android.content.DialogInterface;

final class FacebookLoginListener implements DialogInterface.OnClickListener {
    final boolean speedDialEnabled;
    final boolean feedEnabled;

    FacebookLoginListener(boolean speedDialEnabled, boolean feedEnabled) {
        this.speedDialEnabled = speedDialEnabled;
        this.feedEnabled = feedEnabled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            final FacebookPushManager fbManager = AppContext.getFacebookPushManager();
            Runnable onDealWithPushConfiguration = new Runnable() {
                @Override
                public void run() {
                    // Each flag enables one feature only; a false flag leaves that feature as it
                    // was.
                    if (speedDialEnabled) {
                        AppContext.getFacebookPushManager().setEnabled(true);
                    }
                    if (feedEnabled) {
                        AppServices.getFacebookNotificationBar().setEnabled(true);
                    }
                }
            };

            // Not logged in yet: the runnable is left in pendingTasks instead of being run here.
            if (FacebookPushManager.isLoggedIn()) {
                onDealWithPushConfiguration.run();
            } else {
                fbManager.pendingTasks.add(onDealWithPushConfiguration);
            }
            final NavigationRequestBuilder builder =
                    NavigationRequest.forUrl("https://m.facebook.com/?ref=opera_speed_dial");
            builder.source = NavigationSource.UiLink;
            final NavigationRequestBuilder foregroundBuilder = builder.setForeground(true);
            foregroundBuilder.browserMode = BrowserModeChoice.DEFAULT;
            EventBus.post(foregroundBuilder.build());
            EventBus.post(new ResetEvent((byte) 0));
        }
    }
}
