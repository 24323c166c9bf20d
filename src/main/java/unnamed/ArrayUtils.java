/*
 * Copies an array's non-null elements, in order, into a new list; empty input gives an empty list.
 */
package unnamed;

import java.util.ArrayList;

final class ArrayUtils {
   static <T> ArrayList<T> filterNotNull(T[] array) {
      ArrayList<T> list = new ArrayList<>();
      for (T item : array) {
         if (item != null) {
            list.add(item);
         }
      }
      return list;
   }
}
