/*
 * One-method mapping from one string to another.
 */
package unnamed;

public interface StringMapper {
	public String map(String input);
}
