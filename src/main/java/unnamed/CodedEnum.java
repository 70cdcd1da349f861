/*
 * Lets enum values expose the integer code that the record writers put on the stream.
 */
package unnamed;

public interface CodedEnum {
    int getCode();
}
