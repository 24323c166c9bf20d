/*
 * Handles one named method call and reports through a result channel.
 */
package unnamed;

interface CallHandler {
   void onMethodCall(MethodInvocation call, ResultChannel result);
}
