/*
 * Lets the application object hand its hub to ContentHub.get.
 */
package unnamed;

public interface ContentHubProvider {
    ContentHub getContentHub();
}
