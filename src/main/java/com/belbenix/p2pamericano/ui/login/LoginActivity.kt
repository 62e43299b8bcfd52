/*
 * Shows a login screen unless a logged-in flag is already set in shared preferences, in which case
 * it goes straight to the splash screen. On creation it starts a coroutine that fetches the app
 * config, stores branding URLs and an optional password in preferences, and fills the DNS list
 * that the login button uses. A login attempt tries each DNS in turn with the typed username and
 * the stored password, and stops at the first account that is accepted. On success it clears
 * cached data, saves the session and restarts the task at the splash screen. Both coroutines run
 * in lifecycleScope and share availableDns, so a login made before the config arrives uses a
 * single fallback server.
 */
package com.belbenix.p2pamericano.ui.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.belbenix.p2pamericano.data.api.RetrofitClient
import com.belbenix.p2pamericano.data.repository.DataRepository
import com.belbenix.p2pamericano.databinding.ActivityLoginBinding
import com.belbenix.p2pamericano.ui.splash.SplashActivity
import com.belbenix.p2pamericano.util.Constants
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    /**
     * Stays empty until fetchAppConfig succeeds; while it is empty, a login attempt tries only the
     * fallback URL.
     */
    private var availableDns: List<String> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val sharedPref = getSharedPreferences("iptv_prefs", MODE_PRIVATE)
        // This check runs before the layout is inflated, so on this path binding is never
        // initialized and nothing else in the class reads it.
        if (sharedPref.getBoolean("is_logged_in", false)) {
            // Já está logado
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
            return
        }

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Buscar configurações da API primeiro
        fetchAppConfig()

        // Carregar visualização básica de logo
        loadBranding()

        binding.btnLogin.setOnClickListener {
            attemptMultiDnsLogin()
        }
    }

    private fun fetchAppConfig() {
        lifecycleScope.launch {
            try {
                // The login loop points RetrofitClient at each DNS in turn, so the client is reset
                // before the config request is sent.
                RetrofitClient.resetToDefault()
                val response = RetrofitClient.instance.getAppConfig()
                if (response.isSuccessful) {
                    val config = response.body()
                    if (config != null) {
                        // A null dns list is stored as empty, which makes the login use the
                        // fallback server.
                        availableDns = config.dns ?: emptyList()
                        
                        // Salvar logo e wallpaper localmente
                        val sharedPref = getSharedPreferences("iptv_prefs", MODE_PRIVATE)
                        val edit = sharedPref.edit()
                        edit.putString("server_logo", config.logo)
                        edit.putString("server_wallpaper", config.background)
                        // A missing or empty password leaves any value stored earlier in place.
                        if (!config.password.isNullOrEmpty()) {
                            edit.putString("dynamic_password", config.password)
                        }
                        edit.apply()
                        
                        // Recarregar branding agora que temos os links da API
                        loadBranding()
                    }
                }
            } catch (e: Exception) {
                // On failure availableDns and the stored branding keep their previous values.
                Log.e("LoginActivity", "Erro ao carregar AppConfig: ${e.message}")
            }
        }
    }

    private fun attemptMultiDnsLogin() {
        val username = binding.etUsername.text.toString().trim()
        if (username.isEmpty()) {
            binding.etUsername.error = "Por favor, insira o usuário"
            return
        }

        val sharedPref = getSharedPreferences("iptv_prefs", MODE_PRIVATE)
        // The user types only a username; the password comes from the config, or from the default
        // string if none was ever stored.
        val storedPassword = sharedPref.getString("dynamic_password", "YOUR_DEFAULT_PASSWORD") ?: "YOUR_DEFAULT_PASSWORD"

        lifecycleScope.launch {
            try {
                binding.pbLogin.visibility = View.VISIBLE
            } catch (e: Exception) {
            }
            binding.btnLogin.isEnabled = false

            val dnsToTry = if (availableDns.isNotEmpty()) {
                availableDns
            } else {
                listOf("https://iptv-server.example/") // Fallback padrão
            }

            var loggedIn = false
            var finalDns = ""
            var expiryDate = ""

            // Servers are tried one at a time in list order, and the break below ends the loop at
            // the first accepted login.
            for (dns in dnsToTry) {
                try {
                    val cleanDns = dns.trim()
                    if (cleanDns.isEmpty()) continue

                    Log.d("LoginActivity", "Tentando login na DNS: $cleanDns")
                    // After the loop the client stays pointed at the last server tried, or at the
                    // accepted one.
                    RetrofitClient.updateBaseUrl(cleanDns)
                    
                    val response = RetrofitClient.instance.login(username, storedPassword)
                    if (response.isSuccessful) {
                        val loginBody = response.body()
                        val authVal = loginBody?.userInfo?.auth
                        val statusVal = loginBody?.userInfo?.status?.lowercase()

                        // Either check is enough: auth equal to 1, or a status of "active" in any
                        // case. Any other response moves on to the next server.
                        if (authVal == 1 || statusVal == "active") {
                            loggedIn = true
                            finalDns = cleanDns
                            
                            // Formatar Data de Expiração
                            val exp = loginBody?.userInfo?.exp_date
                            if (!exp.isNullOrEmpty() && exp != "null") {
                                try {
                                    // exp holds seconds since the epoch, so "86400" becomes
                                    // 86400000 ms, one day after the epoch, formatted in the
                                    // device's time zone. Text that is not a number throws and is
                                    // stored as it is.
                                    val timestamp = exp.toLong() * 1000
                                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                    expiryDate = sdf.format(Date(timestamp))
                                } catch (e: Exception) {
                                    expiryDate = exp
                                }
                            } else {
                                // A missing exp, or the literal text "null", is shown as
                                // unlimited.
                                expiryDate = "Ilimitado"
                            }
                            break
                        }
                    }
                } catch (e: Exception) {
                    // A network or parsing error on one server is logged, and the loop goes on to
                    // the next server.
                    Log.e("LoginActivity", "Erro na DNS $dns: ${e.message}")
                }
            }

            try {
                binding.pbLogin.visibility = View.GONE
            } catch (e: Exception) {
            }
            // The button is enabled again whatever the result, so the user can retry after a
            // failure.
            binding.btnLogin.isEnabled = true

            if (loggedIn) {
                // Cached data from an earlier session is cleared, and isDataLoaded is reset, so the
                // splash screen loads fresh content for this account.
                DataRepository.clear(this@LoginActivity)
                DataRepository.isDataLoaded = false

                val edit = sharedPref.edit()
                edit.putString("username", username)
                edit.putString("server_dns", finalDns)
                edit.putString("expiry_date", expiryDate)
                edit.putBoolean("is_logged_in", true)
                edit.apply()

                Toast.makeText(this@LoginActivity, "Bem-vindo!", Toast.LENGTH_SHORT).show()
                val intent = Intent(this@LoginActivity, SplashActivity::class.java)
                // The flags clear the back stack, so pressing back on the splash screen does not
                // return to login.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            } else {
                Toast.makeText(this@LoginActivity, "Usuário inválido ou servidores indisponíveis", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun loadBranding() {
        val sharedPref = getSharedPreferences("iptv_prefs", MODE_PRIVATE)
        val logo = sharedPref.getString("server_logo", "")
        val wallpaper = sharedPref.getString("server_wallpaper", "")
        val logoUrl = Constants.getFullUrl(logo)
        val bgUrl = Constants.getFullUrl(wallpaper)

        if (!logoUrl.isNullOrEmpty()) {
            // Glide runs only when a URL was found, so the XML default images stay until the
            // config supplies URLs.
            Glide.with(this).load(logoUrl).into(binding.ivLoginLogo)
        }

        if (!bgUrl.isNullOrEmpty()) {
            Glide.with(this).load(bgUrl).centerCrop().into(binding.ivLoginBg)
        }
    }
}
