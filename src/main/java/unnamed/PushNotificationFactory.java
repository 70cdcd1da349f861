/*
 * Turns push data into objects. createNotification reads the notification type, and when asked the
 * action type, from an extras Bundle and builds the matching notification class. fromUri and
 * createAction map an action string to a PushAction subclass. A rejected type or bad payload
 * surfaces as IllegalArgumentException from createNotification, while the action methods return
 * null instead. The news notification classes all receive the helper held by the NewsPushHelper
 * made in the constructor.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public final class PushNotificationFactory {
    final Context context;
    final NewsPushHelper newsNotificationFactory;

    public PushNotificationFactory(Context context) {
        this.context = context;
        this.newsNotificationFactory = new NewsPushHelper(context);
    }

    /**
     * The action an appboy://ACTION?key=value link names: its host is the action string and its
     * query parameters are added to extras as the action's data.
     */
    public static PushAction fromUri(String uri, Bundle extras) {
        Uri parsed = Uri.parse(uri);
        // The caller's extras are copied, so the query parameters added next never change the
        // caller's Bundle; a parameter with the same key as an extra replaces it.
        Bundle data = extras != null ? new Bundle(extras) : new Bundle();
        for (String key : parsed.getQueryParameterNames()) {
            data.putString(key, parsed.getQueryParameter(key));
        }
        // Checking the host first keeps a null out of createAction, whose string switch would
        // throw NullPointerException on it. For example, a link whose host is the SHOW_NEWS action
        // string and whose query is ?a=b yields a ShowNewsRequest whose data holds a=b.
        return parsed.getHost() == null ? null : createAction(parsed.getHost(), data);
    }

    public static PushAction createAction(String actionType, Bundle data) {
        // kind starts at 0, so the SHOW_NEWS string, which leaves it unchanged, selects
        // ShowNewsRequest. The other news strings set 1 to 3, and any unknown string sets -1,
        // which returns null.
        int kind = 0;
        try {
            switch (actionType) {
                case "com.opera.android.action.SHOW_UI":
                    return new ShowUiAction(data);
                case "com.opera.android.action.OPEN_URL":
                    return new OpenUrlAction(data);
                default:
                    switch (actionType) {
                        case "com.opera.android.action.SHOW_NEWS":
                            break;
                        case "com.opera.android.action.SHOW_NEWSFEED_ARTICLE":
                            kind = 2;
                            break;
                        case "com.opera.android.action.SHOW_NEWS_DIGEST":
                            kind = 3;
                            break;
                        case "com.opera.android.action.SHOW_NEWS_ARTICLE":
                            kind = 1;
                            break;
                        default:
                            kind = -1;
                            break;
                    }
                    switch (kind) {
                        case 0:
                            return new ShowNewsRequest(data);
                        case 1:
                            return new ShowArticleRequest(AppContext.getContext(), data);
                        case 2:
                            return new ShowNewsfeedArticleRequest(AppContext.getContext(), data);
                        case 3:
                            return new ShowDigestRequest(data);
                        default:
                            return null;
                    }
            }
        } catch (IllegalArgumentException e) {
            // An action constructor that rejects its data with IllegalArgumentException yields
            // null rather than an exception.
            return null;
        }
    }

    public final PushNotificationBase createNotification(Context context, Bundle extras, boolean actionRequired) throws IllegalArgumentException {
        PushNotificationBase pushNotification;
        boolean newsNotification = false;
        PushAction action = null;
        // The default -1 applies when notification_type is absent; a null result from fromValue is
        // rejected just below.
        NotificationType2 type = NotificationType2.fromValue(extras.getInt("notification_type", -1));
        if (type == null) {
            throw new IllegalArgumentException("Push notification type invalid or missing");
        }
        // When actionRequired is false, as in PushAction.execute, the action stays null. When it
        // is true, a missing or unmapped notification_action_type also leaves it null without
        // error, but a known type with no case below throws.
        if (actionRequired) {
            NotificationActionType actionType = NotificationActionType.fromValue(extras.getInt("notification_action_type", -1));
            if (actionType != null) {
                switch (actionType) {
                    case SHOW_UI:
                        action = new ShowUiAction(extras);
                        break;
                    case OPEN_URL:
                        action = new OpenUrlAction(extras);
                        break;
                    default:
                        switch (actionType) {
                            case SHOW_NEWSFEED_ARTICLE:
                                action = new ShowNewsfeedArticleRequest(context, extras);
                                break;
                            case SHOW_NEWS_ARTICLE:
                                action = new ShowArticleRequest(context, extras);
                                break;
                            case SHOW_NEWS_DIGEST:
                                action = new ShowDigestRequest(extras);
                                break;
                            case SHOW_NEWS_CATEGORY:
                                action = new ShowNewsRequest(extras);
                                break;
                            default:
                                break;
                        }
                        if (action == null) {
                            throw new IllegalArgumentException("Notification action type not supported");
                        }
                        break;
                }
            }
        }
        if (type == NotificationType2.DEFAULT) {
            pushNotification = new TextNotification(context, extras, action);
        } else {
            // Any type other than DEFAULT and these five is rejected.
            if (type == NotificationType2.NEWS_ARTICLE || type == NotificationType2.NEWS_BIG_PIC || type == NotificationType2.NEWS_RICH_MEDIA || type == NotificationType2.NEWS_TEXT_LIST || type == NotificationType2.NEWS_BAR) {
                newsNotification = true;
            }
            if (!newsNotification) {
                throw new IllegalArgumentException("Notification type not supported");
            }
            NewsPushHelper newsNotificationFactory2 = this.newsNotificationFactory;
            switch (type) {
                case NEWS_ARTICLE:
                    pushNotification = new ArticlePushNotification(context, extras, action, newsNotificationFactory2.helper);
                    break;
                case NEWS_BIG_PIC:
                    pushNotification = new BigPicPushNotification(context, extras, action, newsNotificationFactory2.helper);
                    break;
                case NEWS_TEXT_LIST:
                    pushNotification = new TextListNewsPush(context, extras, action, newsNotificationFactory2.helper);
                    break;
                case NEWS_RICH_MEDIA:
                    pushNotification = new RichMediaNewsPush(context, extras, action, newsNotificationFactory2.helper);
                    break;
                case NEWS_BAR:
                    pushNotification = new NewsBarNotification(context, extras, action, newsNotificationFactory2.helper);
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        }
        return pushNotification;
    }
}
