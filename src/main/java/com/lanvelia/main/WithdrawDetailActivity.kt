/*
 * Displays one withdrawal passed in through three string extras. show builds the intent, and
 * onCreate copies the extras into the layout, placing the amount in a formatted string. The back
 * image closes the page.
 */
package com.lanvelia.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.lanvelia.R
import com.lanvelia.global.basic.BasicActivity

/**
 * Shows a submitted withdrawal: its method, amount and account.
 */
class WithdrawDetailActivity : BasicActivity() {

    companion object {
        /**
         * The extra keys are private, so show is the only way this page gets its data.
         */
        private const val EXTRA_METHOD = "method"
        private const val EXTRA_AMOUNT = "amount"
        private const val EXTRA_ACCOUNT = "account"

        /**
         * [newTask] starts the page in a new task, for a caller that is not an activity.
         */
        @JvmStatic
        fun show(context: Context, method: String, amount: String, account: String, newTask: Boolean) {
            val intent = Intent(context, WithdrawDetailActivity::class.java)
                .putExtra(EXTRA_METHOD, method)
                .putExtra(EXTRA_AMOUNT, amount)
                .putExtra(EXTRA_ACCOUNT, account)
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
            if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_detail)
        // A missing extra yields null, and the field is then left empty.
        findViewById<TextView>(R.id.tv_withdraw_method).text = intent.getStringExtra(EXTRA_METHOD)
        findViewById<TextView>(R.id.tv_withdraw_amount).text =
            getString(R.string.withdraw_detail_amount, intent.getStringExtra(EXTRA_AMOUNT))
        findViewById<TextView>(R.id.tv_withdraw_account).text = intent.getStringExtra(EXTRA_ACCOUNT)
        findViewById<ImageView>(R.id.iv_withdraw_back).setOnClickListener { finish() }
    }
}
