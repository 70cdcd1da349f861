/*
 * Lists the notification channel groups; each constant pairs a group id with a title string
 * resource, fixed in the constructor.
 */
package unnamed;

enum ChannelGroup
{
    DOWNLOADS("downloads");

    public final String groupId;
    public final int nameResId;

    ChannelGroup(String groupId)
    {
        this.groupId = groupId;
        this.nameResId = R.string.notifications_channel_group_downloads_title;
    }
}
