package unnamed;

import java.util.Collections;
import java.util.Map;

final class EmptyMaps {
   static final Map<Object, Object> INSTANCE = Collections.emptyMap();
}
