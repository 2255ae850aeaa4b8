// Stand-in for the live-chat SDK's ChatActivity: the screen that hosts the app's ChatFragment
// under a toolbar. Its intent extras become the fragment's arguments.
package com.zoho.livechat.android.ui.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.zoho.livechat.android.R
import com.zoho.livechat.android.databinding.SiqActivityArticlesBinding

class ChatActivity : AppCompatActivity() {
    private lateinit var binding: SiqActivityArticlesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SiqActivityArticlesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.siq_chat_title)
        if (savedInstanceState == null) {
            // The chat screen is the app's own fragment; it is found by name, as a host finds a plug-in's screen.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, CHAT_FRAGMENT)
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction()
                .replace(R.id.siq_articles_framelayout, fragment, CHAT_FRAGMENT)
                .commit()
        }
    }

    fun getToolbar(): Toolbar = binding.toolbar

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val CHAT_FRAGMENT = "com.zoho.livechat.android.modules.messages.ui.fragments.ChatFragment"
    }
}
