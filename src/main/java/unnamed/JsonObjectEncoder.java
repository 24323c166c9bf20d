/*
 * Serializes a value tree to JSON text by recursion: nulls, numbers and booleans print as they
 * are, strings are quoted, maps become objects and collections become arrays. Any other value is
 * passed to the encoder for its class, or to the fallback, and the returned value is then encoded
 * in turn.
 */
package unnamed;

import java.io.*;
import java.util.*;
import java.util.function.Function;

import org.json.JSONObject;

/** Writes JSON to the writer; the caller flushes it. */
final class JsonObjectEncoder {
   final Writer writer;
   private final Map objectEncoders;
   private final Map valueEncoders;
   private final Function fallbackEncoder;
   private final boolean ignoreNullValues;

   JsonObjectEncoder(Writer writer, Map objectEncoders, Map valueEncoders, Function fallbackEncoder,
         boolean ignoreNullValues) {
      this.writer = writer;
      this.objectEncoders = objectEncoders;
      this.valueEncoders = valueEncoders;
      this.fallbackEncoder = fallbackEncoder;
      this.ignoreNullValues = ignoreNullValues;
   }

   JsonObjectEncoder encode(Object value) throws IOException {
      if (value == null || value instanceof Number || value instanceof Boolean) {
         writer.write(String.valueOf(value));
      } else if (value instanceof String) {
         writer.write(JSONObject.quote((String) value));
      } else if (value instanceof Map) {
         // The separator starts as the opening brace, so the first kept entry writes "{" and later
         // entries write ","; if it never changes, nothing was written and "{}" is emitted
         // instead. For example, {a=1, b=null} with nulls ignored gives {"a":1}.
         String separator = "{";
         for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            if (entry.getValue() != null || !ignoreNullValues) {
               writer.write(separator + JSONObject.quote(String.valueOf(entry.getKey())) + ":");
               encode(entry.getValue());
               separator = ",";
            }
         }
         writer.write(separator.equals("{") ? "{}" : "}");
      } else if (value instanceof Collection) {
         String separator = "[";
         for (Object item : (Collection<?>) value) {
            writer.write(separator);
            encode(item);
            separator = ",";
         }
         writer.write(separator.equals("[") ? "[]" : "]");
      } else {
         // Lookup is by exact class, and an object encoder wins over a value encoder; a subclass
         // finds neither and goes to the fallback.
         Object encoder = objectEncoders.getOrDefault(value.getClass(), valueEncoders.get(value.getClass()));
         encode((encoder == null ? fallbackEncoder : (Function) encoder).apply(value));
      }
      return this;
   }

   void finish() throws IOException {
      writer.write('\n');
   }
}
