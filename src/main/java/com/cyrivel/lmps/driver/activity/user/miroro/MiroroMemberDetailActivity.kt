/*
 * Shows one member's detail screen and lets the user refresh it, remove the member, recharge the
 * member's gas or ETC cards, or open their order record. The member comes from the launching
 * intent, and each reload calls the presenter's onIdRemoved with that member's id, either on first
 * layout, on pull-to-refresh or on a MemberDetailRefreshEvent. The presenter is built with this
 * activity as its MiroroCallback, and the overridden callbacks stop the refresh spinner, store the
 * card lists and fill the views. The card lists stay null until the first detail arrives, so the
 * recharge buttons do nothing before then.
 */
package com.cyrivel.lmps.driver.activity.user.miroro

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.contract.IdActionCallback
import app.contract.MiroroCallback
import app.dialog.EtcCardDialog
import app.dialog.GasCardDialog
import app.dialog.PromptDialog
import app.event.MemberDetailRefreshEvent
import app.event.MemberEvent
import app.glide.AppRequestManager
import app.miroro.recharge.EtcCardRechargeListener
import app.miroro.recharge.GasCardRechargeListener
import app.presenter.MiroroMemberPresenter
import app.presenter.BasePresenter
import app.ui.adapter.MiroroMemberAdapter
import app.ui.base.PresenterActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.ETCCard
import com.cyrivel.lmps.driver.bean.GasCard
import com.cyrivel.lmps.driver.bean.MiroroMemberDetail
import com.cyrivel.lmps.driver.bean.User
import kotlinx.android.synthetic.main.activity_miroro_member_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows one miroro member, taken from the "member" extra, with their trucks, rating and card
 * recharge actions. Detail is loaded through the presenter using the member id.
 */
class MiroroMemberDetailActivity : PresenterActivity(), MiroroCallback, View.OnClickListener {

    /**
     * Set once in onCreate and read by every click branch and reload, so it must be assigned
     * before any listener can fire.
     */
    private lateinit var member: User

    private lateinit var adapter: MiroroMemberAdapter

    /**
     * Null means detail has not been loaded yet; an empty list means it loaded and the member has
     * no cards of that kind.
     */
    private var gasCards: List<GasCard>? = null
    private var etcCards: List<ETCCard>? = null

    override fun createPresenter(): BasePresenter {
        return MiroroMemberPresenter(lmApplication, this)
    }

    override fun showMemberDetail(memberDetail: MiroroMemberDetail) {
        swipeRefreshLayout.isRefreshing = false

        gasCards = memberDetail.memberGasCard
        etcCards = memberDetail.memberETCCard

        // With no evaluation the bar shows 5 stars, the score text is null and the order count
        // falls back to 0.
        ratingBar.rating = memberDetail.evaluation?.scoreVal ?: 5f
        txtRating.text = memberDetail.evaluation?.scoreStr
        txtOrderTotal.text = getString(R.string.int_sheet, memberDetail.evaluation?.orderTotal ?: 0)
        btnGasCardRecharge.visibility = if (memberDetail.isHaveGasCard) View.VISIBLE else View.GONE
        btnRechargeETCCard.visibility = if (memberDetail.isHaveEtcCard) View.VISIBLE else View.GONE

        // The adapter gets its own mutable copy of the trucks, so later changes to the adapter
        // list leave memberDetail untouched.
        adapter.truckList = memberDetail.truckList.toMutableList()
        adapter.notifyDataSetChanged()
        // Expands every truck group, e.g. three trucks expand groups 0, 1 and 2, so their children
        // are visible without tapping.
        for (i in 0 until memberDetail.truckList.size) {
            expandableListView.expandGroup(i)
        }
    }

    /**
     * Tells other screens through a MemberEvent carrying this member, then closes this screen.
     */
    override fun showMemberError(msg: String?) {
        showMessage(msg, R.string.miroro_member_have_removed)
        EventBus.getDefault().post(MemberEvent(member))
        finish()
    }

    override fun showMemberMessage(msg: String?) {
        showToast(msg)
        swipeRefreshLayout.isRefreshing = false
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.imgBack -> {
                    finish()
                }
                R.id.txtRightMenu -> {
                    // Reuses a removal dialog already held under this tag, so repeated taps do not
                    // stack dialogs; a reused dialog keeps the listener it was given when first
                    // created.
                    var dialog = supportFragmentManager.findFragmentByTag("tag_remove_dialog") as? PromptDialog
                    if (dialog == null) {
                        dialog = PromptDialog.Factory.createDefault(getString(R.string.warm_prompt), getString(R.string.remove_miroro_member_tip))
                        dialog.setListener(object : PromptDialog.PromptListener {
                            // Confirming hands the member id to the presenter through
                            // onIdSelected.
                            override fun onConfirm(dialog: DialogFragment) {
                                (presenter as IdActionCallback).onIdSelected(member.id)
                            }

                            override fun onCancel(dialog: DialogFragment) {
                            }
                        })
                    }
                    dialog.showSafely(supportFragmentManager, "tag_remove_dialog")
                }
                R.id.imgPortrait -> {
                    showImageDialog(member.name, member.portraitUrl)
                }
                R.id.btnGasCardRecharge -> {
                    // A null list ignores the tap; an empty list shows a message instead of the
                    // chooser.
                    if (gasCards != null) {
                        if (gasCards!!.isEmpty()) {
                            showMessageRes(R.string.this_member_have_not_gas_card)
                        } else {
                            var dialog = supportFragmentManager.findFragmentByTag("tag_gas_card_choose_dialog") as? GasCardDialog
                            if (dialog == null) {
                                dialog = GasCardDialog()
                                val args = Bundle()
                                // The dialog receives the member name, or an empty string when the
                                // name is null, plus a copy of the cards as a parcelable list.
                                args.putString("name", member.name ?: "")
                                args.putParcelableArrayList("cards", ArrayList(gasCards!!))
                                dialog.arguments = args
                                dialog.listener = GasCardRechargeListener(this)
                            }
                            dialog.showSafely(supportFragmentManager, "tag_gas_card_choose_dialog")
                        }
                    }
                }
                R.id.btnRechargeETCCard -> {
                    // Same null and empty handling as the gas card branch, using the ETC list and
                    // its own dialog tag.
                    if (etcCards != null) {
                        if (etcCards!!.isEmpty()) {
                            showMessageRes(R.string.this_member_have_not_etc_card)
                        } else {
                            var dialog = supportFragmentManager.findFragmentByTag("tag_etc_card_choose_dialog") as? EtcCardDialog
                            if (dialog == null) {
                                dialog = EtcCardDialog()
                                val args = Bundle()
                                args.putString("name", member.name ?: "")
                                args.putParcelableArrayList("cards", ArrayList(etcCards!!))
                                dialog.arguments = args
                                dialog.listener = EtcCardRechargeListener(this)
                            }
                            dialog.showSafely(supportFragmentManager, "tag_etc_card_choose_dialog")
                        }
                    }
                }
                R.id.btnReadRecord -> {
                    val intent = Intent(this, MemberOrderRecordActivity::class.java)
                    intent.putExtra("member_id", member.id)
                    startActivity(intent)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_miroro_member_detail)

        // Falls back to a new User when the extra is absent, so member is never left
        // uninitialised.
        member = intent.getParcelableExtra("member") ?: User()

        txtTitle.setText(R.string.member_detail)
        imgBack.setOnClickListener(this)
        txtRightMenu.setText(R.string.remove)
        txtRightMenu.setOnClickListener(this)

        (Glide.with(this) as AppRequestManager).load(member.portraitUrl).placeholder(R.drawable.icon_default).signature(ObjectKey(member)).into(imgPortrait)
        imgPortrait.setOnClickListener(this)
        txtName.text = member.name
        txtPhoneNo.text = member.account
        btnGasCardRecharge.setOnClickListener(this)
        btnRechargeETCCard.setOnClickListener(this)

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        // A pull-to-refresh reloads the detail with the same presenter call as the first load.
        swipeRefreshLayout.setOnRefreshListener {
            (presenter as IdActionCallback).onIdRemoved(member.id)
        }

        adapter = MiroroMemberAdapter(this)
        expandableListView.setAdapter(adapter)

        //指示器右对齐
        var width: Int = resources.displayMetrics.widthPixels
        // The bounds are in pixels from the screen width, e.g. on a 1080-pixel-wide screen the
        // indicator sits between 1030 and 1080.
        expandableListView.setIndicatorBoundsRelative(width - 50, width)

        btnReadRecord.setOnClickListener(this)

        // Posted so it runs after the layout pass, which lets the spinner show for the first load.
        swipeRefreshLayout.post {
            swipeRefreshLayout.isRefreshing = true
            (presenter as IdActionCallback).onIdRemoved(member.id)
        }
    }

    /**
     * Delivered on the main thread because it touches the refresh view; it shows the spinner and
     * reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MemberDetailRefreshEvent) {
        swipeRefreshLayout.isRefreshing = true
        (presenter as IdActionCallback).onIdRemoved(member.id)
    }
}
