/*
 * Public listener with one method that takes a value of any type and returns nothing.
 */
package unnamed;

public interface SuccessListener {
   void accept(Object value);
}
