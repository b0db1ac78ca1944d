/*
 * Three outcomes for a permission lookup: granted, denied, or not found.
 */
package say.whatever.sunflower.runtimepermissions;

enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND
}
