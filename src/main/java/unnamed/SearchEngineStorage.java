/*
 * Data file named "usersearchengines" whose blocks are SearchEngineData.
 */
package unnamed;

final class SearchEngineStorage extends DataFile {

    SearchEngineStorage() {
        super("usersearchengines");
    }

    @Override
    final DataBlock create() {
        return new SearchEngineData();
    }
}
