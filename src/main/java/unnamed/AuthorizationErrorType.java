package unnamed;

enum AuthorizationErrorType {
   AUTHORIZE_FAILURE
}
