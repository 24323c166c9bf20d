/*
 * The two detection speed settings, normal and unrestricted.
 */
package unnamed;

enum DetectionSpeed {
   NORMAL,
   UNRESTRICTED
}
