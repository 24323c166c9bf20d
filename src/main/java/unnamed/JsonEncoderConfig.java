/*
 * Bundles encoders keyed by class, a fallback for classes that have none, and whether null map
 * entries are skipped; JsonObjectEncoder takes the same four settings.
 */
package unnamed;

import java.util.Map;
import java.util.function.Function;

/** Object encoders give a map of fields, value encoders a plain value. */
final class JsonEncoderConfig {
   final Map objectEncoders;
   final Map valueEncoders;
   final Function fallbackEncoder;
   final boolean ignoreNullValues;

   JsonEncoderConfig(Map objectEncoders, Map valueEncoders, Function fallbackEncoder, boolean ignoreNullValues) {
      this.objectEncoders = objectEncoders;
      this.valueEncoders = valueEncoders;
      this.fallbackEncoder = fallbackEncoder;
      this.ignoreNullValues = ignoreNullValues;
   }
}
