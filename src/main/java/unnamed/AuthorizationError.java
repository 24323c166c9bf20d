package unnamed;

final class AuthorizationError {
   final AuthorizationErrorType type;
   final String message;
   final Object details;

   AuthorizationError(AuthorizationErrorType type, String message, Object details) {
      this.type = type;
      this.message = message;
      this.details = details;
   }
}
