/*
 * Checks and requests location permissions from fragments. checkLocationStatus treats location as
 * granted when either fine or coarse access is granted. On Xiaomi devices from API level 23 it
 * also notes the fine-location app-op and reports a blocked status when the op is not allowed.
 * requestPermission returns true only when the permission is already held. Otherwise it starts the
 * system request, first through a confirmation dialog when a rationale should be shown, and
 * returns false so the caller waits for the permission result.
 */
package app.location.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.app.AppOpsManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import util.showConfirmDialog

object LocationPermissionHelper {

  fun checkLocationStatus(context: Context): LocationPermissionStatus {
    val isLocationPermissionGranted = ContextCompat
        .checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    // on Xiaomi devices the location app-op is checked as well
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.MANUFACTURER.equals("Xiaomi", false)) {
      // If no app-op maps to fine location, GRANTED is returned without looking at the runtime
      // permissions.
      val op = AppOpsManagerCompat.permissionToOp(Manifest.permission.ACCESS_FINE_LOCATION) ?:
               return LocationPermissionStatus.GRANTED
      val mode = AppOpsManagerCompat.noteOp(context, op, Process.myUid(), context.packageName)
      return if (mode == AppOpsManagerCompat.MODE_ALLOWED) {
        if (isLocationPermissionGranted) LocationPermissionStatus.GRANTED else LocationPermissionStatus.DENIED
      } else {
        // Any mode other than allowed counts as blocked. For example, a granted permission with an
        // ignored op gives GRANTED_BUT_BLOCKED.
        if (isLocationPermissionGranted) LocationPermissionStatus.GRANTED_BUT_BLOCKED else LocationPermissionStatus.DENIED_AND_BLOCKED
      }
    } else {
      return if (isLocationPermissionGranted) LocationPermissionStatus.GRANTED else LocationPermissionStatus.DENIED
    }
  }

  fun requestPermission(fragment: Fragment, permission: String, @StringRes rationaleMessageResId: Int, requestCode: Int): Boolean {
    // Both are force-unwrapped, so the fragment must be attached to an activity when this is
    // called.
    val context = fragment.context!!
    val activity = fragment.activity!!

    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
      if (fragment.shouldShowRequestPermissionRationale(permission)) {
        val builder = MaterialDialog.Builder(context)
        // If the user declines the rationale dialog, no request is made, and the method has
        // already returned false.
        showConfirmDialog(builder, rationaleMessageResId) { _, which ->
          if (which == DialogAction.POSITIVE) {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
          }
        }
      } else {
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
      }
      return false
    } else {
      return true
    }
  }

}
