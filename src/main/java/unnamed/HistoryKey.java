/*
 * Value key that wraps a CodeName so it can index hash maps. Two keys are equal when the other
 * object is also a HistoryKey and both wrapped names are null or compare equal. The hash is the
 * name's own hash, or 0 when the name is null.
 */
package unnamed;

public final class HistoryKey
{
    public final CodeName key;

    public HistoryKey(CodeName codeName)
    {
        key = codeName;
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean flag = true;
        if(obj != null && obj.getClass() == getClass()) {
            HistoryKey value = ((HistoryKey) obj);
            boolean flag1;
            if(key == null && value.key == null)
                flag1 = flag;
            else
            if(key != null && key.equals(value.key))
                flag1 = flag;
            else
                flag1 = false;
            if(!flag1)
                flag = false;
        } else
        {
            flag = false;
        }
        return flag;
    }

    @Override
    public final int hashCode()
    {
        int i;
        if(key == null)
            i = 0;
        else
        if(key != null)
            i = key.hashCode();
        else
            i = 0;
        return i;
    }
}
