package unnamed;

final class FutureAdapters {
   /** Runs the resolver with the new future's completer; a throw fails the future. */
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
