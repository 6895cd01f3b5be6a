/*
 * Switches, with a radio group, between two EvaluationFragment instances: the user's own
 * evaluations and evaluations of the user. It also links to TotalEvaluationActivity. Each fragment
 * is created once with its evaluation_type and kept under its tag. showEvaluationFragment hides
 * the other fragment and shows the chosen one in a single transaction. The activity handles the
 * back icon, the back key and the total text itself.
 */
package com.cyrivel.lmps.driver.activity.user

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.base.BaseActivity
import app.ui.miroro.EvaluationFragment
import com.cyrivel.lmps.driver.R

class EvaluationActivity : BaseActivity(), View.OnClickListener {


    companion object {

        /**
         * Matches radioMyEvaluate, the button checked in onCreate.
         */
        private const val DEFAULT_TYPE = 1

    }
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluation)
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        // The radio is checked before the listener is attached, so this check does not call
        // showEvaluationFragment. The default fragment is shown explicitly below for that reason.
        findViewById<RadioGroup>(R.id.radioEvaluation).check(R.id.radioMyEvaluate)
        showEvaluationFragment(DEFAULT_TYPE)
        findViewById<RadioGroup>(R.id.radioEvaluation).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radioEvaluateMe -> showEvaluationFragment(2)
                R.id.radioMyEvaluate -> showEvaluationFragment(1)
            }
        }
        findViewById<TextView>(R.id.txtTotalEvaluation).setOnClickListener(this)
    }

    // type 1 shows my evaluations, type 2 shows evaluations of me; the other fragment is hidden
    private  fun showEvaluationFragment(type: Int) {
        var fragment: Fragment?
        val ft = supportFragmentManager.beginTransaction()
        // Any type other than 1 or 2 commits an empty transaction and leaves the shown fragment as
        // it was.
        when (type) {
            1 -> {
                // Finding fragments by tag lets one that is already present be reused instead of
                // added again.
                fragment = supportFragmentManager.findFragmentByTag("evaluateMeFragment")
                if (fragment != null) {
                    ft.hide(fragment)
                }
                fragment = supportFragmentManager.findFragmentByTag("myEvaluationFragment")
                if (fragment == null) {
                    fragment = EvaluationFragment().apply {
                        arguments = Bundle().apply {
                            putInt("evaluation_type", 1)
                        }
                    }
                    ft.add(R.id.lytContainer, fragment, "myEvaluationFragment")
                }
                ft.show(fragment)
            }
            2 -> {
                fragment = supportFragmentManager.findFragmentByTag("myEvaluationFragment")
                if (fragment != null) {
                    ft.hide(fragment)
                }
                fragment = supportFragmentManager.findFragmentByTag("evaluateMeFragment")
                if (fragment == null) {
                    fragment = EvaluationFragment().apply {
                        arguments = Bundle().apply {
                            putInt("evaluation_type", 2)
                        }
                    }
                    ft.add(R.id.lytContainer, fragment, "evaluateMeFragment")
                }
                ft.show(fragment)
            }
        }
        ft.commit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key finishes this activity and consumes the event. Other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onClick(v: View?) {
        // A null view matches neither id and is ignored.
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.txtTotalEvaluation -> startActivity(Intent(this, TotalEvaluationActivity::class.java))
        }
    }
}
