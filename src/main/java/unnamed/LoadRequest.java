package unnamed;

/**
 * Describe a request to bitmap load process.
 */
final class LoadRequest implements CacheKey
{
    /**
     * Target image path
     */
    final String uri;

    final int width;

    final int height;

    final int flags;

    /**
     * Image priority. Requests with higher priority are dispatched first. For images that have transformations provided,
     * priority is determined by {@link ImageTransform#getPriority()}, thus this value will be ignored.
     */
    int priority;

    /**
     * Tag object that takes part in request identity.
     */
    final Object tag;

    /**
     * Transformation object
     */
    ImageTransform transform;

    /**
     * Initialize request object.
     *
     * @param uri    URI of image
     * @param width  Desired width of image
     * @param height Desired height of image
     * @param flags  Flags to control behavior of image loading
     * @param tag    Tag object
     */
    LoadRequest(String uri, int width, int height, int flags, Object tag)
    {
        // Flags are normalized before they take part in equals and hashCode. Requests differing
        // only in 0x200 merge while default flags are off.
        if (!ImageLoader.useDefaultFlags)
        {
            // Clear flag 0x200 unless default flags are enabled
            flags &= ~0x200;
        }

        this.uri = uri;
        this.width = width;
        this.height = height;
        this.flags = flags;
        this.tag = tag;
    }

    public final boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        LoadRequest that = (LoadRequest) o;
        // The tag is compared by identity. Priority and transform are left out, so such requests
        // merge in enqueueRequest. Uri is dereferenced here and in hashCode, so it must not be
        // null.
        return width == that.width && height == that.height && flags == that.flags && tag == that.tag && uri.equals(that.uri);
    }

    public final int hashCode()
    {
        // Leaving the tag out of the hash keeps equal requests hashing alike, because the tag only
        // narrows equality.
        int result = uri.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + flags;
        return result;
    }
}
