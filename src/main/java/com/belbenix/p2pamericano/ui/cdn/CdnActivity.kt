/*
 * A first-run screen that asks the user to accept or decline the CDN and stores the answer in the
 * "iptv_prefs" preferences. If a choice was already recorded, it goes straight to LoginActivity.
 * Otherwise it first shows the cached wallpaper. It then fetches the app config in the background,
 * caches the logo, wallpaper and password, and swaps in the new background. Either button records
 * the choice, opens the login screen and finishes this activity.
 */
package com.belbenix.p2pamericano.ui.cdn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.belbenix.p2pamericano.data.api.RetrofitClient
import com.belbenix.p2pamericano.databinding.ActivityCdnBinding
import com.belbenix.p2pamericano.ui.login.LoginActivity
import com.belbenix.p2pamericano.util.Constants
import kotlinx.coroutines.launch

class CdnActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCdnBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCdnBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A saved choice is found by whether the cdn_choice_made key exists, whatever its value
        // is.
        val prefs = getSharedPreferences("iptv_prefs", Context.MODE_PRIVATE)
        
        // Se já escolheu, não mostra mais
        if (prefs.contains("cdn_choice_made")) {
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
            finish()
            // Returning here skips loading the branding, fetching the config and wiring the
            // buttons.
            return
        }

        // Carrega cache imediato se existir
        loadCachedBranding()

        // Busca config atualizada do servidor
        fetchAppConfig()

        binding.btnAcceptCdn.setOnClickListener {
            prefs.edit().apply {
                putBoolean("cdn_accepted", true)
                // cdn_choice_made is the key that skips this screen next time. cdn_accepted holds
                // the actual answer.
                putBoolean("cdn_choice_made", true)
                apply()
            }
            startActivity(Intent(this, LoginActivity::class.java))
            // finish() removes this screen, so Back from the login screen does not return to it.
            finish()
        }

        binding.btnDeclineCdn.setOnClickListener {
            prefs.edit().apply {
                putBoolean("cdn_accepted", false)
                // Declining also sets cdn_choice_made, so the question is asked only once.
                putBoolean("cdn_choice_made", true)
                apply()
            }
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }

    private fun loadCachedBranding() {
        val prefs = getSharedPreferences("iptv_prefs", Context.MODE_PRIVATE)
        // The default is empty, so a missing key and an empty value both skip loading the image.
        val bgUrl = prefs.getString("server_wallpaper", "")
        if (!bgUrl.isNullOrEmpty()) {
            Glide.with(this).load(Constants.getFullUrl(bgUrl)).centerCrop().into(binding.ivCdnBg)
        }
    }

    private fun fetchAppConfig() {
        // The request runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.instance.getAppConfig()
                // A failed HTTP status or an empty body leaves the cached values as they were.
                if (response.isSuccessful && response.body() != null) {
                    val config = response.body()!!
                    
                    val prefs = getSharedPreferences("iptv_prefs", Context.MODE_PRIVATE)
                    // Passing a null value to putString removes that key instead of storing it.
                    prefs.edit().apply {
                        putString("server_logo", config.logo)
                        putString("server_wallpaper", config.background)
                        putString("dynamic_password", config.password)
                        apply()
                    }

                    // Atualiza UI com o novo fundo
                    if (!config.background.isNullOrEmpty()) {
                        // this@CdnActivity is needed because inside the coroutine, this refers to
                        // the coroutine scope.
                        Glide.with(this@CdnActivity).load(Constants.getFullUrl(config.background)).centerCrop().into(binding.ivCdnBg)
                    }
                }
            } catch (e: Exception) {
                // Errors are only logged. The screen stays usable with whatever background was
                // cached.
                Log.e("CdnActivity", "Erro ao buscar config: ${e.message}")
            }
        }
    }
}
