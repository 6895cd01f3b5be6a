/*
 * Shows a new-version notice built from the "info" argument, which newInstance stores. The title
 * includes the version name and the body shows the message. isForceUpdate decides whether the
 * dialog can be closed, and a missing info counts as forced. Confirm sends the download URL to the
 * listener set through setListener. When the update is forced, confirm then shows a NoticeDialog
 * with the same title and message instead of closing this one.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.VersionInfo

class UpgradeDialog : BaseDialogFragment(), View.OnClickListener {
    var versionInfo: VersionInfo? = null
    private var listener: UpgradeListener? = null
    lateinit var confirmButton: Button
    var noticeText: TextView? = null
    var noticeDialog: NoticeDialog? = null
    var dismissible = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(appContext)
        val inflater = LayoutInflater.from(appContext)
        val layout = inflater.inflate(R.layout.dialog_upgrade, null)
        confirmButton = layout.findViewById(R.id.btnNotice) as Button
        confirmButton.setOnClickListener(this)
        val imgDismiss = layout.findViewById<ImageView>(R.id.imgDismiss)
        versionInfo = arguments?.getParcelable<VersionInfo>("info")
        // A missing info or flag defaults to forced. Example: isForceUpdate false gives
        // dismissible true, and null info gives false.
        dismissible=!(versionInfo?.isForceUpdate ?: true)
        // Only here is the close image made visible and wired. Otherwise it keeps the layout's
        // visibility and clicks on it do nothing.
        if (dismissible) {
            imgDismiss.visibility = View.VISIBLE
            imgDismiss.setOnClickListener(this)
        }

        noticeText = layout.findViewById<TextView>(R.id.txtNotice)
        val txtNoticeTitle = layout.findViewById<TextView>(R.id.txtNoticeTitle)
        txtNoticeTitle.text =getString(R.string.new_version_upgrade_s,versionInfo?.versionName)
        noticeText?.text = versionInfo?.message

        builder.setView(layout)
        // Unlike a cached dialog, a new one is built on every call, reassigning confirmButton and
        // noticeText.
        return builder.create()
    }

    fun setListener(listener: UpgradeListener) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnNotice -> {
                if (versionInfo!=null){
                    // The URL is reported only when info exists; with no listener set, the tap
                    // still continues to the branch below.
                    listener?.onUpgrade(versionInfo!!.downloadUrl)
                }

                if (!dismissible) {
                    // The NoticeDialog is created on the first forced confirm and reused after
                    // that, with its title and message refreshed each time.
                    if (noticeDialog == null) {
                        noticeDialog = NoticeDialog(appContext)
                    }
                    noticeDialog?.title = getString(R.string.new_version_upgrade_s, versionInfo?.versionName)
                    noticeDialog?.message = versionInfo?.message
                    noticeDialog!!.show()
                } else {
                    dismissDialog()
                }
            }
            R.id.imgDismiss -> dismissDialog()
        }
    }

    override fun releaseResources() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Stores the info under the "info" key that onCreateDialog reads back.
         */
        fun newInstance(versionInfo: VersionInfo): UpgradeDialog {
            val fragment = UpgradeDialog()
            val bundle = Bundle()
            bundle.putParcelable("info", versionInfo)
            fragment.arguments = bundle
            return fragment
        }
    }

    interface UpgradeListener {
        fun onUpgrade(downloadUrl: String)
    }


}
