/*
 * Common base for the app's bottom sheets; it adds nothing to BottomSheetDialogFragment.
 */
package sheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment()
