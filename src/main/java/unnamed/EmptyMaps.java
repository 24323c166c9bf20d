/*
 * One shared empty map; Collections.emptyMap rejects any attempt to modify it.
 */
package unnamed;

import java.util.*;

final class EmptyMaps {
   static final Map<Object, Object> INSTANCE = Collections.emptyMap();
}
