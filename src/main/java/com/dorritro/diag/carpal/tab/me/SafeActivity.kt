/*
 * Shows the safety screen, whose four entries ButterKnife's @OnClick binds to one handler. Three
 * entries open a titled web page through openStatement, each with its own type code and a title
 * string resource. The revoke entry opens the LMS revoke screen only when LMS reports a logged-in
 * user, and starts the login flow otherwise.
 */
package com.dorritro.diag.carpal.tab.me

import android.content.Intent
import android.view.View
import butterknife.OnClick
import com.dorritro.ble.R
import com.dorritro.diag.carpal.activity.WebViewTitleActivity
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.utils.LoginUtils
import com.dorritro.diag.carpal.widget.TitleBar
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.activity.LmsRevokePrivacyActivity

class SafeActivity : BaseActivity() {
    private val titleBar by lazy { findViewById<TitleBar>(R.id.title_bar)!! }

    @OnClick(R.id.safe_revoke, R.id.general_statement, R.id.privacy_policy, R.id.third_party_components)
    fun onClick(view: View) {
        when (view.id) {
            R.id.privacy_policy ->  openStatement("22",getString(R.string.privacy_policy))
            R.id.third_party_components ->  openStatement("23",getString(R.string.third_party_components))
            R.id.general_statement ->  openStatement("21",getString(R.string.general_statement))
            R.id.safe_revoke -> {
                // Without a session the revoke screen is not opened; the login flow starts
                // instead, and nothing here reopens the revoke screen once login finishes.
                if (!LMS.getInstance().isLogin()) {
                    LoginUtils.login()
                } else {
                    startActivity(Intent(this, LmsRevokePrivacyActivity::class.java))
                }
            }
        }
    }

    override fun init() {
        setContentView(R.layout.act_safe)
    }

    override fun initTitle() {
        setStatusBar(findViewById(R.id.tb_top_view))
        titleBar.setLeftOnViewClickListener { finish() }
    }
    /**
     * Puts the title, the statement type code and a fixed skip_type of 1 into the Intent as extras
     * under string keys. It then starts WebViewTitleActivity from mContext.
     */
    fun openStatement(statementType :String, titleName :String) {
        val intent = Intent(mContext, WebViewTitleActivity::class.java)
        intent.putExtra("skip_type",1)
        intent.putExtra("title_name",titleName)
        intent.putExtra("statement_type",statementType)
        mContext.startActivity(intent)
    }

}
