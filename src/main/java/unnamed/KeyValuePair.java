/*
 * An immutable pair of two untyped values, used to build maps.
 */
package unnamed;

final class KeyValuePair {
   final Object first;
   final Object second;

   KeyValuePair(Object first, Object second) {
      this.first = first;
      this.second = second;
   }
}
