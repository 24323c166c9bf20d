package unnamed;

final class AuthorizationCallbacks {
   static void deliverResult(AuthorizationListener listener, Object result) {
      listener.onResult(result);
   }
}
