/*
 * Gives subclasses the LoadingView callbacks: toasts, plus prompt, loading and image dialogs. Each
 * dialog is kept in the fragment manager under a fixed tag, so a later call can find the one
 * already shown. onCreate stores the application and registers with the default EventBus, and
 * onDestroy dismisses the loading dialog and unregisters, so a FinishActivityEvent posted in
 * between closes each registered activity through finishActivity. Setting content by layout id
 * also pads the header below the status bar.
 */
package app.ui.base

import android.os.Bundle
import android.text.TextUtils
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.contract.LoadingView
import app.dialog.LoadingDialog
import app.dialog.PhotoDialog
import app.dialog.PromptDialog
import app.event.FinishActivityEvent
import com.cyrivel.lmps.driver.LMApplication
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.Config
import com.cyrivel.lmps.driver.bean.PersonalConfig
import com.jaeger.library.StatusBarUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseActivity : AppCompatActivity(), LoadingView {
    lateinit var lmApplication: LMApplication
    var toast: Toast? = null

    /**
     * Any prompt already shown under the tag is removed first, so only the newest remains. The
     * cancelable flag defaults to false, so back presses and outside touches do not close the
     * prompt.
     */
    fun showPromptDialog(title: String?, content: String?, cancelable: Boolean = false) {
        val promptDialog: PromptDialog? = supportFragmentManager.findFragmentByTag("base_tag_prompt_dialog") as? PromptDialog
        promptDialog?.apply {
            supportFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
        PromptDialog.factory.createDefault(title, content).apply {
            isCancelable = cancelable
            showSafely(supportFragmentManager, "base_tag_prompt_dialog")
        }
    }

    /**
     * A non-empty message wins; a null or empty message with a resource id shows that resource's
     * string instead.
     */
    override fun showMessage(message: String?, resId: Int) {
        if (!TextUtils.isEmpty(message)) {
            showToast(message)
        } else {
            showToast(getString(resId))
        }
    }

    override fun showMessageRes(resId: Int) {
        showToast(getString(resId))
    }

    /**
     * Reuses the loading dialog already added under the tag, if there is one, instead of creating
     * a second.
     */
    override fun showLoadingDialog() {
        (supportFragmentManager.findFragmentByTag("base_tag_loading_dialog") as? LoadingDialog ?: LoadingDialog()).showSafely(supportFragmentManager, "base_tag_loading_dialog")
    }

    override fun dismissLoadingDialog() {
        (supportFragmentManager.findFragmentByTag("base_tag_loading_dialog") as? LoadingDialog)?.dismissAllowingStateLoss()
    }

    override fun showWarmPrompt(message: String?) {
        message?.apply {
            showPromptDialog(getString(R.string.warm_prompt), this)
        }
    }

    /**
     * Null or empty text is ignored, and the previous toast is cancelled first, so rapid calls
     * replace one another rather than queue.
     */
    override fun showToast(sequence: CharSequence?) {
        if (TextUtils.isEmpty(sequence)) {
            return
        }
        toast?.cancel()
        toast = Toast.makeText(this, sequence, Toast.LENGTH_LONG)
        toast?.show()
    }

    override fun onTextResult(text: String?) {

    }


    override fun onConfigLoaded(config: Config, tag: String) {}

    override fun onPersonalConfigLoaded(personalConfig: PersonalConfig, tag: String) {}

    open fun finishActivity() {
        finish()
    }

    /**
     * The height comes from the system dimension status_bar_height. When it is missing the id is 0
     * and the padding stays 0, and layouts without lyt_head_base are left untouched.
     */
    open fun applyStatusBarPadding() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        val relativeLayout = findViewById<RelativeLayout>(R.id.lyt_head_base)
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        var result = 0
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        relativeLayout?.setPadding(0, result, 0, 0)
    }

    fun showImageDialog(title: String?, url: String?) {
        val fragment: PhotoDialog? = supportFragmentManager.findFragmentByTag("base_tag_image_dialog") as? PhotoDialog
        fragment?.apply {
            supportFragmentManager.beginTransaction().remove(this).commit()
        }
        PhotoDialog().apply {
            arguments = Bundle().apply {
                putString("title", title)
                putString("url", url)
            }
            showSafely(supportFragmentManager, "base_tag_image_dialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lmApplication = application as LMApplication
        EventBus.getDefault().register(this)
    }

    /**
     * Only the layout-id overload is overridden, so status bar padding follows each content set
     * this way.
     */
    override fun setContentView(layoutResID: Int) {
        delegate.setContentView(layoutResID)
        applyStatusBarPadding()
    }

    override fun onDestroy() {
        dismissLoadingDialog()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FinishActivityEvent) {
        finishActivity()
    }


    /**
     * Cancels the current toast so it does not stay on screen after the activity is paused.
     */
    override fun onPause() {
        toast?.cancel()
        super.onPause()
    }
}
