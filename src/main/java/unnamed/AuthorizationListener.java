package unnamed;

interface AuthorizationListener {
   void onResult(Object result);
}
