/*
 * Saves and restores a bounded list of push notifications in one binary file. The layout is a
 * format int 0 and a count, then for each notification an action code (-1 for none) with the
 * action's data, and a type code with the notification's data. write emits this layout, and read
 * walks it in the same order, handing the stream to each action and notification constructor. read
 * returns an empty list and deletes the file when the data is malformed, and write keeps only the
 * newest entries.
 */
package unnamed;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class NotificationFile {
    private final File file;
    /**
     * Upper bound on stored entries: write drops the oldest entries beyond it, and read ignores
     * any beyond it.
     */
    private final int maxCount;

    public NotificationFile(String fileName, int maxCount) {
        this.file = new File(fileName);
        this.maxCount = maxCount;
    }

    /**
     * The context argument goes to the action constructors, while notifications are built with
     * defaultConfig.context.
     */
    public final List<PushNotificationBase> read(Context context, PushNotificationFactory defaultConfig) {
        PushNotificationBase notif;
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(this.file));
            PushAction action;
            NotificationActionType actionType;
            int actionTypeInt;
            // A format int other than 0 deletes the file and falls through to the empty list at
            // the end.
            if (in.readInt() != 0) {
                this.file.delete();
            } else {
                int count = in.readInt();
                // A negative count makes new ArrayList throw IllegalArgumentException, which
                // deletes the file; a count above maxCount reads only the first maxCount entries.
                if (count > this.maxCount) {
                    count = this.maxCount;
                }
                List<PushNotificationBase> notifications = new ArrayList(count);
                for (int i = 0; i < count; i++) {
                    actionTypeInt = in.readInt();
                    // -1 is what write stores for a notification without an action.
                    if (actionTypeInt == -1) {
                        action = null;
                    } else {
                        actionType = NotificationActionType.fromValue(actionTypeInt);
                        if (actionType == null) {
                            throw new IllegalArgumentException("Invalid notification action type " + actionTypeInt);
                        }
                        // SHOW_UI_DATASAVINGS and INTENT have no case here, so a stored one ends
                        // in the exception below and the file is deleted.
                        switch (actionType) {
                            case SHOW_UI:
                                action = new ShowUiAction(in);
                                break;
                            case OPEN_URL:
                                action = new OpenUrlAction(in);
                                break;
                            case SHOW_NEWS_ARTICLE:
                                action = new ShowArticleRequest(context, in);
                                break;
                            case SHOW_NEWS_CATEGORY:
                                action = new ShowNewsRequest(in);
                                break;
                            case SHOW_NEWS_DIGEST:
                                action = new ShowDigestRequest(in);
                                break;
                            case SHOW_NEWSFEED_ARTICLE:
                                action = new ShowNewsfeedArticleRequest(context, in);
                                break;
                            default:
                                action = null;
                                break;
                        }
                        if (action == null) {
                            throw new IllegalArgumentException("Could not find notification action for type " + actionType.toString());
                        }
                    }
                    // The variable is reused for the notification type code, which follows the
                    // action's data.
                    actionTypeInt = in.readInt();
                    NotificationType2 type = NotificationType2.fromValue(actionTypeInt);
                    if (type == null) {
                        throw new IllegalArgumentException("Invalid notification type " + actionTypeInt);
                    }
                    // DEFAULT notifications need no news helper; the other types take
                    // factory2.helper from the config's newsNotificationFactory.
                    if (type == NotificationType2.DEFAULT) {
                        notif = new TextNotification(defaultConfig.context, in, action);
                    } else {
                        PushNotificationBase factory3 = null;
                        NewsPushHelper factory2 = defaultConfig.newsNotificationFactory;
                        Context context2 = defaultConfig.context;
                        switch (type) {
                            case NEWS_ARTICLE:
                                factory3 = new ArticlePushNotification(context2, in, action, factory2.helper);
                                break;
                            case NEWS_BIG_PIC:
                                factory3 = new BigPicPushNotification(context2, in, action, factory2.helper);
                                break;
                            case NEWS_RICH_MEDIA:
                                factory3 = new RichMediaNewsPush(context2, in, action, factory2.helper);
                                break;
                            case NEWS_TEXT_LIST:
                                factory3 = new TextListNewsPush(context2, in, action, factory2.helper);
                                break;
                            case NEWS_BAR:
                                factory3 = new NewsBarNotification(context2, in, action, factory2.helper);
                                break;
                        }
                        if (factory3 == null) {
                            throw new IllegalArgumentException("Could not find notification for type " + type.toString());
                        }
                        notif = factory3;
                    }
                    notifications.add(notif);
                }
                return notifications;
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e2) {
            // Truncated or unreadable data, including an end of file before all counted entries
            // are read, deletes the file. A missing file is caught earlier, because
            // FileNotFoundException is an IOException, and gives an empty list without a delete.
            this.file.delete();
        } catch (IllegalArgumentException e3) {
            this.file.delete();
        } finally {
            // Closes the input on every path, including the successful return.
            AppUtils.closeQuietly(in);
        }
        // Reached on a missing file, a wrong format int or any caught error.
        return new ArrayList();
    }

    public final boolean write(List<PushNotificationBase> notifications) {
        // Keeps the last maxCount entries: with 12 entries and a maximum of 10, indices 2 to 11
        // are written.
        if (notifications.size() > this.maxCount) {
            notifications = notifications.subList(notifications.size() - this.maxCount, notifications.size());
        }
        DataOutputStream os = null;
        try {
            // FileOutputStream truncates the file, so any earlier contents are replaced.
            os = new DataOutputStream(new FileOutputStream(this.file));
            // 0 is the only format int that read accepts.
            os.writeInt(0);
            os.writeInt(notifications.size());
            for (PushNotificationBase notif : notifications) {
                PushAction action = notif.action;
                if (action == null) {
                    os.writeInt(-1);
                } else {
                    os.writeInt(action.getActionType().value);
                    action.writeToStream(os);
                }
                os.writeInt(notif.getType().value);
                notif.writeTo(os);
            }
            return true;
        } catch (FileNotFoundException e) {
        } catch (IOException e2) {
            // A failed write deletes the partly written file and returns false; a
            // FileNotFoundException returns false without deleting.
            this.file.delete();
        } finally {
            AppUtils.closeQuietly(os);
        }
        return false;
    }
}
