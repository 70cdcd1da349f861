/*
 * Holds one Mode4 value, fixed when the holder is constructed.
 */
package unnamed;

public class ConfigHolder {

    public final Mode4 config;

    public ConfigHolder(Mode4 config) {
        this.config = config;
    }

}
