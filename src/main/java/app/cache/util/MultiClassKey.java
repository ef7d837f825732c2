/*
 * A map key made of two classes that is equal to another only when both classes match in the same
 * order; the public fields and no-argument constructor let an instance be filled after
 * construction.
 */
package app.cache.util;

public class MultiClassKey {
  public Class<?> first;
  public Class<?> second;

  public MultiClassKey(Class<?> first, Class<?> second) {
    this.first = first;
    this.second = second;
  }

  public MultiClassKey() { }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || MultiClassKey.class != o.getClass()) return false;

    MultiClassKey that = (MultiClassKey) o;

    return first.equals(that.first)
            && second.equals(that.second);
  }

  @Override
  public int hashCode() {
    // Both fields must be set before hashing, since either being null throws here.
    int result = first.hashCode();
    result = 31 * result + second.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "MultiClassKey{" +
            "first=" + first +
            ", second=" + second +
            '}';
  }
}
