/*
 * Base Lookup whose getNode returns the current Position when the ids match and otherwise builds a
 * node through NodeFactory. Both update and move end in place.
 */
package unnamed;

abstract class AbstractLookup implements Lookup {
    @Override
    public RoomData getNode(long nodeId) {
        Position current = this.getCurrent();
        if (current.getId() != nodeId) {
            return NodeFactory.create(nodeId, current, true);
        }
        return current;
    }

    @Override
    public Position merge(Position first, Position second) {
        return (Position) this.combine(first, second);
    }

    @Override
    public final void update(RoomData nodeData, Position position) {
        // The index is -2 when the node's index already equals position, otherwise
        // getInsertionIndex, which defaults to 0.
        this.place(nodeData, position, this.getNode(nodeData.getId()).getIndex().equals(position) ^ true ? this.getInsertionIndex(nodeData, position) : -2);
    }

    protected int getInsertionIndex(RoomData nodeData, Position position) {
        return 0;
    }

    @Override
    public final void move(RoomData nodeData, int position) {
        this.place(nodeData, nodeData.getIndex(), position);
    }
}
