package unnamed;

/** Stand-in for the Appboy SDK's event subscriber (obfuscated name aao): a(event) gets each event of its channel. */
public interface aao<T> {
    void a(T event);
}
