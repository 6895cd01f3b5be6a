/*
 * Base for the app's dialog fragments: dismissal tolerates already-saved instance state, showing
 * is skipped once added or while the activity is finishing or destroyed, and releaseResources runs
 * after each view teardown.
 */
package app.dialog

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

open class BaseDialogFragment : DialogFragment() {

    /**
     * Assigned in onAttach; reading it before attach throws.
     */
    lateinit var appContext: Context

    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    fun dismissSafely() = dismiss()

    fun dismissDialog() = dismiss()

    open fun showSafely(manager: FragmentManager, tag: String?) {
        if (!isAdded && activity?.isFinishing != true && activity?.isDestroyed != true) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context
    }

    open fun releaseResources() {}

    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources()
    }
}
