/*
 * Builds a future, hands its completer to the resolver and returns the future; if the resolver
 * throws, the future fails unless it was already settled.
 */
package unnamed;

final class FutureAdapters {
   static ListenableResult getFuture(CompleterResolver resolver) {
      ListenableResult future = new ListenableResult();
      FutureCompleter completer = new FutureCompleter(future);
      try {
         resolver.run(completer);
      } catch (Exception e) {
         completer.setException(e);
      }
      return future;
   }
}
