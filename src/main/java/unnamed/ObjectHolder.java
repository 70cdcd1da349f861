/*
 * Subclass of MediaControlsCompat that only passes the given object to its superclass constructor.
 */
package unnamed;

class ObjectHolder extends MediaControlsCompat
{
    public ObjectHolder(Object object)
    {
        super(object);
    }

}
