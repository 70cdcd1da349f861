/*
 * Does nothing for every ChangeListener callback, so subclasses override only the events they
 * need. onUpdated and onPositionChanged are final, so those two always stay no-ops.
 */
package unnamed;

import java.util.Collection;

public class EmptyListener implements ChangeListener {
    @Override
    public final void onUpdated(RoomData nodeData, Position position) {
    }

    @Override
    public void onAdded(RoomData nodeData, Position position) {
    }

    @Override
    public void onRemoved(RoomData nodeData, Position position) {
    }

    @Override
    public final void onPositionChanged(Position position) {
    }

    @Override
    public void onMoved(RoomData nodeData, Position position, Position position2) {
    }

    @Override
    public void onAllAdded(Collection<RoomData> collection, Position position) {
    }

    @Override
    public void onAllMoved(Collection<RoomData> collection, Position position, Position position2) {
    }

    @Override
    public void onChanged() {
    }
}
