/*
 * Identifies a stream by its owning VideoCapability and a request id; StreamManager uses it as a
 * HashMap key.
 */
package unnamed;

public class StreamKey
{
    final VideoCapability owner;
    public final String requestId;
    
    public StreamKey(VideoCapability owner, String requestId)
    {
        this.owner = owner;
        this.requestId = requestId;
    }
    
    public boolean equals(Object other)
    {
        boolean equal;
        if (other != null)
        {
            Class otherClass = other.getClass();
            Class ownClass = getClass();
            // Keys are equal only with the exact same class, the same owner instance by reference,
            // and equal request ids. A null requestId throws.
            if (otherClass == ownClass)
            {
                VideoCapability otherOwner = ((StreamKey)other).owner;
                VideoCapability ownVideoCapability = this.owner;
                if (otherOwner == ownVideoCapability)
                {
                    String otherRequestId = ((StreamKey)other).requestId;
                    String ownRequestId = this.requestId;
                    equal = otherRequestId.equals(ownRequestId);
                    return equal;
                }
            }
        }
        equal = false;
        return equal;
    }
    
    public int hashCode()
    {
        // Hashes only the request id, which agrees with equals because equal keys have equal ids.
        // Keys that differ only in owner share a hash.
        return this.requestId.hashCode();
    }
}
