/*
 * Receives the reply to a key event as an untyped value.
 */
package unnamed;

interface KeyEventReply {
   void handleKeyEventResult(Object reply);
}
