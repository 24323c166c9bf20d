/*
 * Starts work that settles the completer; FutureAdapters ignores the returned value.
 */
package unnamed;

interface CompleterResolver {
   Object run(FutureCompleter completer);
}
