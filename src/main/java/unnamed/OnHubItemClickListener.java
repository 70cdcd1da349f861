/*
 * Receives the hub whose row in HubItemAdapter was tapped; ContentHubFragment implements it.
 */
package unnamed;

interface OnHubItemClickListener {

    void onItemClick(ContentHubItem item);
}
