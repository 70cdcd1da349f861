/*
 * Observable list of strings with no members of its own.
 */
package unnamed;

public final class NameList
        extends SimpleObservableList<String>
{
}
