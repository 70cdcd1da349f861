package unnamed;

import java.util.Locale;

public final class LowercasePair
{
    public final String first;
    public final String second;
    
    /**
     * Copies the fields as they are. The source is already lowercased.
     */
    public LowercasePair(LowercasePair source)
    {
        this.first = source.first;
        this.second = source.second;
    }
    
    /**
     * Lowercases with Locale.US, so equality ignores case and does not depend on the device
     * locale. Null arguments throw.
     */
    public LowercasePair(String firstValue, String secondValue)
    {
        String lowerFirst = firstValue.toLowerCase(Locale.US);
        this.first = lowerFirst;
        String lowerSecond = secondValue.toLowerCase(Locale.US);
        this.second = lowerSecond;
    }
    
    public final boolean equals(Object paramObject)
    {
        LowercasePair otherPair;
        boolean bool;
        if ((paramObject == null) || (!(paramObject instanceof LowercasePair)))
        {
            bool = false;
            return bool;
        }
        otherPair = (LowercasePair)paramObject;
        if ((this.first.equals(otherPair.first)) && (this.second.equals(otherPair.second)))
        {
            bool = true;
            return bool;
        }
        bool = false;
        return bool;
    }
    
    public final int hashCode()
    {
        // 527 is 17 * 31, so the result is 31 * (527 + first hash) + second hash.
        return 31 * (this.first.hashCode() + 527) + this.second.hashCode();
    }
    
    public final String toString()
    {
        return this.first + ":" + this.second;
    }
}
