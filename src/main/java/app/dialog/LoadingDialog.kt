/*
 * Shows a loading layout that the user cannot dismiss at first; after it has stayed resumed for 10
 * seconds it becomes cancelable.
 */
package app.dialog

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.cyrivel.lmps.driver.R

/*
 * 加载页面
 */
class LoadingDialog : BaseDialogFragment() {

    override fun releaseResources() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_loading, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Clears the pending unlock so it cannot fire while paused, which means each resume
        // restarts the full 10 seconds.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed(object : Runnable {
            override fun run() {
                isCancelable = true
            }
        }, 10000)
    }

    private val handler = Handler()
}
