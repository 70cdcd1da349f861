/*
 * Keeps items in insertion order up to a maximum, dropping the oldest first. A codec converts the
 * items to and from JSON arrays.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class BoundedList<T>
{
    final JsonCodec<T> codec;
    /**
     * Subclasses can change this list directly, and such changes skip the trimming that add and
     * addAll do.
     */
    final List<T> items = new ArrayList<>();
    private final int maxSize;

    BoundedList(int maxSize, JsonCodec<T> codec)
    {
        this.maxSize = maxSize;
        this.codec = codec;
    }

    // Drops the oldest items beyond the maximum size.
    private void trimToMaxSize()
    {
        // Example: with a maximum of 500 and 503 items, indexes 0 to 2 are cleared, which are the
        // three oldest. A maximum of 0 empties the list after every add.
        if (this.items.size() > this.maxSize)
            this.items.subList(0, this.items.size() - this.maxSize).clear();
    }

    final List<T> parseJsonList(String json)
      throws JSONException
    {
        List<T> list = new ArrayList<>();
        // Each array element must be an object, and any failure throws JSONException. The stored
        // items are not touched.
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++)
            list.add(this.codec.fromJson(array.getJSONObject(i)));
        return list;
    }

    boolean remove(T item)
    {
        // Matching uses the item type's equals.
        return this.items.remove(item);
    }

    boolean removeAll(List<T> list)
    {
        return this.items.removeAll(list);
    }

    void add(T item)
    {
        this.items.add(item);
        trimToMaxSize();
    }

    void addAll(List<T> list)
    {
        this.items.addAll(list);
        trimToMaxSize();
    }

    /** Whether it holds its maximum number of items (the next add drops the oldest). */
    final boolean isFull()
    {
        return this.items.size() >= this.maxSize;
    }

    final boolean isEmpty()
    {
        return this.items.isEmpty();
    }

    final JSONArray toJsonArray()
      throws JSONException
    {
        JSONArray array = new JSONArray();
        // Indexes follow list order, so the oldest item is written first and parseJsonList reads
        // the items back in that order.
        for (int i = 0; i < this.items.size(); i++)
            array.put(i, this.codec.toJson(this.items.get(i)));
        return array;
    }
}
