/*
 * Shows a fixed list of five contact entries in a vertical RecyclerView, each with an icon, a
 * blank second field and a text value, and makes the title bar's left control close the screen.
 * init must inflate the layout before anything reads the lazy view properties.
 */
package com.dorritro.diag.carpal.tab.me

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorritro.ble.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.tab.adapter.ContactUsAdapter
import com.dorritro.diag.carpal.tab.bean.ContactUsBean
import com.dorritro.diag.carpal.widget.TitleBar

class ContactUsActivity : BaseActivity() {
    /**
     * Resolved on first access; the non-null assertion throws if the layout has no view with this
     * id or has not been set yet.
     */
    private val titleBar by lazy { findViewById<TitleBar>(R.id.title_bar)!! }

    val recyclerView by lazy { findViewById<RecyclerView>(R.id.rv_list)!! }

    lateinit var contactAdapter: ContactUsAdapter

    override fun init() {
        setContentView(R.layout.act_contact)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        contactAdapter = ContactUsAdapter()
        recyclerView.adapter = contactAdapter
        val list = arrayListOf(
            ContactUsBean(R.drawable.ic_contact_phone, "", "+1 555-010-0199 (USA)\n" +
                    "+34 900 000 000 (EU)"),
            ContactUsBean(R.drawable.ic_contact_email, "", "support@vendor.example"),
            ContactUsBean(R.drawable.ic_contact_site, "", "www.vendor.example"),
            ContactUsBean(R.drawable.ic_contact_fb,"","@VendorOfficial"),
            ContactUsBean(R.drawable.ic_contact_instagram,"","@VendorOfficial"))
        // Clearing before adding replaces any earlier entries, so calling init again does not
        // duplicate the rows.
        contactAdapter.data.clear()
        contactAdapter.data.addAll(list)
    }

    override fun initTitle() {
        setStatusBar(findViewById(R.id.tb_top_view))
        titleBar.setLeftOnViewClickListener { finish() }
    }

}
