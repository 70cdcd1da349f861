/*
 * Key of two strings, lowercased with the US locale at construction, so equals and hashCode
 * compare text case-insensitively.
 */
package unnamed;

import java.util.Locale;

public final class LowercasePair
{
    public final String first;
    public final String second;
    
    /**
     * Reuses strings that are already lowercased, so no conversion is needed.
     */
    public LowercasePair(LowercasePair source)
    {
        this.first = source.first;
        this.second = source.second;
    }
    
    public LowercasePair(String firstValue, String secondValue)
    {
        // Locale.US keeps lowercasing independent of the device locale. A null argument throws
        // here.
        this.first = firstValue.toLowerCase(Locale.US);
        this.second = secondValue.toLowerCase(Locale.US);
    }
    
    public final boolean equals(Object paramObject)
    {
        LowercasePair otherPair;
        if ((paramObject == null) || (!(paramObject instanceof LowercasePair)))
        {
            return false;
        }
        otherPair = (LowercasePair)paramObject;
        if ((this.first.equals(otherPair.first)) && (this.second.equals(otherPair.second)))
        {
            return true;
        }
        return false;
    }
    
    public final int hashCode()
    {
        // Hashes the first string offset by 527, then mixes in the second. For "a" (97) and "b"
        // (98): 31*(97+527)+98 = 19442.
        return 31 * (this.first.hashCode() + 527) + this.second.hashCode();
    }
    
    public final String toString()
    {
        return this.first + ":" + this.second;
    }
}
