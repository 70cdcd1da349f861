package unnamed;

/**
 * Identifies a stream by its owning capability and a request id. Used as the StreamManager cache
 * key.
 */
public class StreamKey
{
    final VideoCapability owner;
    public final String requestId;
    
    public StreamKey(VideoCapability paramVideoCapability, String paramString)
    {
        this.owner = paramVideoCapability;
        this.requestId = paramString;
    }
    
    /**
     * Equal only for the exact same class, the same owner instance and equal request ids.
     */
    public boolean equals(Object paramObject)
    {
        boolean bool;
        if (paramObject != null)
        {
            Class localClass = paramObject.getClass();
            Class ownClass = getClass();
            if (localClass == ownClass)
            {
                VideoCapability localVideoCapability = ((StreamKey)paramObject).owner;
                VideoCapability ownVideoCapability = this.owner;
                if (localVideoCapability == ownVideoCapability)
                {
                    String otherRequestId = ((StreamKey)paramObject).requestId;
                    String ownRequestId = this.requestId;
                    bool = otherRequestId.equals(ownRequestId);
                    return bool;
                }
            }
        }
        bool = false;
        return bool;
    }
    
    public int hashCode()
    {
        // Uses requestId alone, which stays consistent with equals. A null requestId throws here.
        return this.requestId.hashCode();
    }
}
