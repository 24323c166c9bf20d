package unnamed;

import java.net.URL;

/**
 * Immutable holder of the target URL, API key and log batch for one upload.
 */
final class TransportRequest {
   final URL url;
   final String apiKey;
   final LogBatch payload;

   TransportRequest(URL url, String apiKey, LogBatch payload) {
      this.url = url;
      this.apiKey = apiKey;
      this.payload = payload;
   }
}
