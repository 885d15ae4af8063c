/*
 * Location access states; the blocked variants mean the app-op was not allowed.
 */
package app.location.permission

enum class LocationPermissionStatus {
  GRANTED, DENIED, GRANTED_BUT_BLOCKED, DENIED_AND_BLOCKED
}
