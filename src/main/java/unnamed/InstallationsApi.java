/*
 * A marker interface with no methods, implemented by InstallationsClient.
 */
package unnamed;

interface InstallationsApi {
}
