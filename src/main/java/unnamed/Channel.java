/*
 * Describes a feed channel whose identity rests only on its id, so two channels with the same id
 * but different titles or visibility are equal and hash alike.
 */
package unnamed;

public final class Channel {
    public final String id;
    public final String title;
    public final boolean visible;

    public Channel(String id, String title, boolean visible) {
        this.id = id;
        this.title = title;
        this.visible = visible;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof Channel && this.id.equals(((Channel) obj).id);
    }

    @Override
    public final int hashCode() {
        return this.id.hashCode();
    }

    /**
     * Prefix test on the id, so "city_paris" is a city channel and "city" is not.
     */
    public final boolean isCity() {
        return this.id.startsWith("city_");
    }

    /**
     * Exact match only, so an id such as "videos" is not a video channel.
     */
    public final boolean isVideo() {
        return this.id.equals("video");
    }
}
