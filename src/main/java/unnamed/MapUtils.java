/*
 * Builds an insertion-ordered map from pairs; a repeated key keeps its first position but takes
 * the last value.
 */
package unnamed;

import java.util.*;

final class MapUtils {
   static Map<Object, Object> mapOf(KeyValuePair... pairs) {
      Map<Object, Object> map = new LinkedHashMap<>();
      for (KeyValuePair pair : pairs) {
         map.put(pair.first, pair.second);
      }
      return map;
   }
}
