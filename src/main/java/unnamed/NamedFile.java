package unnamed;

import java.io.File;

/**
 * A file with a name.
 */
public final class NamedFile {

	/**
	 * Both fields are fixed at construction and neither is checked for null.
	 */
	public final String name;
	public final File file;

	public NamedFile(String name, File file) {
		this.name = name;
		this.file = file;
	}

}
