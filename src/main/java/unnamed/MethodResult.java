/*
 * The reply sink for a call: a success value, an error, or not implemented.
 */
package unnamed;

interface MethodResult extends ResultChannel {
   void success(Object result);
   void error(String code, String message, Object details);
   void notImplemented();
}
