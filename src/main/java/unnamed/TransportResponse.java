package unnamed;

import java.net.URL;

/**
 * Outcome of one upload: the HTTP status code, the redirect taken from the Location header, and
 * the wait the server asked for before the next request.
 */
final class TransportResponse {
   final int code;
   final URL redirect;
   final long nextRequestWaitMillis;

   TransportResponse(int code, URL redirect, long nextRequestWaitMillis) {
      this.code = code;
      this.redirect = redirect;
      this.nextRequestWaitMillis = nextRequestWaitMillis;
   }
}
