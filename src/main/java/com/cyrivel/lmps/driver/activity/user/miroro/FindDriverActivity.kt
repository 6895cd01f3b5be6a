/*
 * Looks up a driver by mobile number and offers an invite for the driver found. The search button
 * checks the typed number and passes it to the presenter through onOrderMessage. The presenter
 * answers through showUserTrucks, which stores the user and fills the result panel and truck list,
 * or through showTruckError, which closes the screen. The portrait and invite buttons act on the
 * stored currentUser, so both do nothing until a lookup has succeeded.
 */
package com.cyrivel.lmps.driver.activity.user.miroro

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.contract.DriverListCallback
import app.contract.OrderTextCallback
import app.glide.AppRequestManager
import app.presenter.DriverInvitePresenter
import app.presenter.MessageView
import app.ui.adapter.TruckListAdapter
import app.ui.base.PresenterActivity
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.Truck
import com.cyrivel.lmps.driver.bean.User
import kotlinx.android.synthetic.main.activity_find_driver.*
import java.util.regex.Pattern

/**
 * 司机查询页面
 */

class FindDriverActivity : PresenterActivity(), DriverListCallback, View.OnClickListener {

    private var truckAdapter = TruckListAdapter()
    /**
     * Set only by showUserTrucks and null until the first successful lookup; the portrait and
     * invite clicks check it before using it.
     */
    private var currentUser: User? = null

    override fun showTruckError(msg: String) {
        // Shows the message together with a string resource and then closes the screen, so an
        // error ends the search instead of leaving it open for another try.
        showMessage(msg, R.string.invite_driver_success)
        finish()
    }

    override fun showUserTrucks(user: User, trucks: List<Truck>) {
        currentUser = user
        // The result panel is made visible only here, so it stays hidden until a lookup returns a
        // user.
        lytResult.visibility = View.VISIBLE
        (Glide.with(this) as AppRequestManager)
                .loadPath(user.portraitUrl)
                .placeholder(R.drawable.icon_default)
                .into(imgPortrait)
        txtName.text = user.name
        txtPhoneNo.text = user.account
        // Replaces the whole truck list with the new lookup's trucks and then redraws every row.
        truckAdapter.trucks = trucks
        truckAdapter.notifyDataSetChanged()
    }

    override fun createPresenter(): MessageView {
        return DriverInvitePresenter(lmApplication, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_driver)
        imgBack.setOnClickListener(this)

        // 设置标题
        txtTitle.setText(R.string.invite_driver)

        // 设置电话编辑框
        editPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()
                // Whitespace-only text counts as empty, which matches the trimmed value that the
                // search checks.
                if (text.trim().isNotEmpty()) {
                    imgClear.visibility = View.VISIBLE
                } else {
                    imgClear.visibility = View.GONE
                }
            }
        })
        editPhone.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val text = editPhone.text.toString()
                if (!text.trim().isEmpty()) {
                    imgClear.visibility = View.VISIBLE
                } else {
                    imgClear.visibility = View.GONE
                }
            } else {
                // Losing focus always hides the clear icon, whatever the field holds.
                imgClear.visibility = View.GONE
            }
        }
        imgClear.setOnClickListener(this)

        // 设置查询按钮
        txtSearch.setOnClickListener(this)

        // 设置用户头像点击事件
        imgPortrait.setOnClickListener(this)

        // 设置邀请点击事件
        btnInvite.setOnClickListener(this)

        // 设置车列表
        recyclerViewTruck.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerViewTruck.adapter = truckAdapter
    }

    override fun onClick(view: View?) {
        val id = view?.id
        if (id != null) {
            when (id) {
                R.id.imgBack -> finish()
                R.id.txtSearch -> {
                    val text = editPhone.text.toString()
                    val phoneNo = text.trim()
                    // Accepts exactly 11 digits beginning with 1, checked after trimming:
                    // "12345678901" matches, while "1234567890" (10 digits) and "22345678901" do
                    // not.
                    val rule = Pattern.compile("^1\\d{10}\$")
                    val matcher = rule.matcher(phoneNo)
                    // On a failed match, focus goes back to the field and the message tells an
                    // empty entry apart from a badly formed one; the method returns before the
                    // presenter is called.
                    if (!matcher.matches()) {
                        editPhone.requestFocus()
                        if (TextUtils.isEmpty(phoneNo)) {
                            showMessageRes(R.string.phone_number_cant_be_empty)
                        } else {
                            showMessageRes(R.string.error_mobile_phone_format)
                        }
                        return
                    }
                    (presenter as OrderTextCallback).onOrderMessage(phoneNo)
                }
                R.id.imgClear -> editPhone.setText("")
                R.id.imgPortrait -> if (currentUser != null) {
                    showImageDialog(currentUser!!.name, currentUser!!.portraitUrl)
                }
                // Passes the found user's id to the presenter through onOrderRemoved; nothing
                // happens before a lookup has succeeded.
                R.id.btnInvite -> if (currentUser != null) {
                    (presenter as OrderTextCallback).onOrderRemoved(currentUser!!.id)
                }
            }
        }
    }
}
