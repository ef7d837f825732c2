/*
 * A size-bounded map kept in access order, so iteration starts at the least recently used entry.
 * put adds the item's size, subtracts any replaced item's size, then trimToSize evicts from the
 * eldest end until the total fits, calling onItemEvicted for each removed entry.
 */
package app.cache.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {
  public final LinkedHashMap<T, Y> cache = new LinkedHashMap<>(100, 0.75f, true);
  public int maxSize;
  public int currentSize = 0;

  public LruCache(int size) {
    this.maxSize = size;
  }

  public int getSize(Y item) {
    return 1;
  }
  public void onItemEvicted(T key, Y item) {
    // optional override
  }

  public Y put(T key, Y item) {
    long itemSize = getSize(item);
    // An item whose size reaches maxSize is never stored; it is reported as evicted at once and
    // null is returned.
    if (itemSize >= maxSize) {
      onItemEvicted(key, item);
      return null;
    }

    final Y result = cache.put(key, item);
    if (item != null) {
      currentSize += getSize(item);
    }

    if (result != null) {
      currentSize -= getSize(result);
    }
    trimToSize(maxSize);

    return result;
  }
  public void trimToSize(int size) {
    Map.Entry<T, Y> last;
    Iterator<Map.Entry<T, Y>> cacheIterator;

    while (currentSize > size) {
      // A fresh iterator on each pass always starts at the current eldest entry.
      cacheIterator = cache.entrySet().iterator();
      last = cacheIterator.next();
      final Y toRemove = last.getValue();
      currentSize -= getSize(toRemove);
      final T key = last.getKey();
      cacheIterator.remove();
      onItemEvicted(key, toRemove);
    }
  }
}
