/*
 * Base fragment that inflates a layout chosen by the subclass and implements LoadingView with
 * toasts and with loading and prompt dialogs kept under fixed tags in the child fragment manager.
 * While the view exists, the fragment is registered on the default EventBus, so a ClearOrdersEvent
 * reaches clearOrders on the main thread. Teardown runs in a set order: unregister, the
 * framework's onDestroyView, then the onViewDestroyed hook.
 */
package app.base.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.contract.LoadingView
import app.dialog.LoadingDialog
import app.dialog.PromptDialog
import app.event.ClearOrdersEvent
import com.cyrivel.lmps.driver.LMApplication
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.Config
import com.cyrivel.lmps.driver.bean.PersonalConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment2 : Fragment(), LoadingView {
    lateinit var application: LMApplication

    fun getApp() = application
    var lastToast: Toast? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The application context must be an LMApplication, or this cast throws
        // ClassCastException.
        application = context.applicationContext as LMApplication
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layoutId = getLayoutId()
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration is paired with the unregister in onDestroyView, so a fragment whose view is
        // rebuilt from the back stack is not registered twice.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
        onViewDestroyed()
    }


    override fun onPause() {
        // The last toast is cancelled so it does not stay on screen after the fragment leaves the
        // foreground.
        lastToast?.cancel()
        super.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ClearOrdersEvent) {
        clearOrders()
    }

    abstract fun getLayoutId(): Int

    /**
     * Called once the fragment's view has been destroyed.
     */
    open fun onViewDestroyed() {

    }


    override fun showToast(text: CharSequence?) {
        if (!TextUtils.isEmpty(text)) {
            // Null or empty text shows nothing. Otherwise the previous toast is cancelled first,
            // so only the latest message is visible.
            if (lastToast != null) {
                lastToast!!.cancel()
            }
            lastToast = Toast.makeText(activity, text, Toast.LENGTH_LONG)
            lastToast?.show()
        }
    }

    override fun showMessageRes(resId: Int) {
        this.showToast(getString(resId))
    }

    override fun showMessage(msg: String?, defaultResId: Int) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg)
        } else {
            showToast(getString(defaultResId))
        }
    }

    override fun showLoadingDialog() {
        val fm = childFragmentManager
        // Looking up the tag first reuses a dialog that is already attached instead of creating a
        // second one.
        var loadingDialog = fm.findFragmentByTag(LOADING_DIALOG_TAG) as? LoadingDialog
        loadingDialog = loadingDialog ?: LoadingDialog()
        loadingDialog.showSafely(childFragmentManager, LOADING_DIALOG_TAG)
    }



    override fun showWarmPrompt(prompt: String?) {
        prompt?: return
        val title = getString(R.string.warm_prompt)
        var promptDialog = childFragmentManager.findFragmentByTag(PROMPT_DIALOG_TAG)
        // A prompt already shown under this tag is removed, so the new text replaces it. The new
        // dialog cannot be closed by back or outside touch.
        if (promptDialog != null && promptDialog is PromptDialog)
            childFragmentManager.beginTransaction().remove(promptDialog).commit()
        promptDialog = PromptDialog.Factory.newInstance(title, prompt)
        promptDialog!!.isCancelable = false
        promptDialog.showSafely(childFragmentManager, PROMPT_DIALOG_TAG)
    }


    override fun dismissLoadingDialog() {
        val fm = childFragmentManager
        val frag = fm.findFragmentByTag(LOADING_DIALOG_TAG)
        // Nothing happens if no LoadingDialog is attached under the tag.
        if (frag != null && frag is LoadingDialog) {
            frag.dismissSafely()
        }
    }


    protected open fun clearOrders() {

    }


    override fun onPersonalConfigLoaded(personalConfig: PersonalConfig, tag: String) {

    }

    override fun onConfigLoaded(config: Config, tag: String) {

    }

    override fun onTextResult(msg: String?) {

    }

    companion object {

        private const val PROMPT_DIALOG_TAG = "base_fragment_tag_prompt_dialog"
        private const val LOADING_DIALOG_TAG = "base_fragment_tag_loading_dialog"
    }

}
