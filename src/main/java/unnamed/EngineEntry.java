/*
 * Mutable record of one saved search engine, whose id is set when SearchEngineStore registers it.
 */
package unnamed;

final class EngineEntry {
    public String name;
    public String url;
    public String suggestUrl;
    public String iconUrl;
    public String keyword;
    public int id;
}
