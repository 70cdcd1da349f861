/*
 * Receives the match id a tapped match row reports through MatchRowClickListener.
 */
package unnamed;

interface TeamSelectListener {
    void onTeamSelected(String id);
}
