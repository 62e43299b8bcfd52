/*
 * Shows a splash screen that applies saved server branding, fetches a remote config, then tries
 * each candidate base URL in turn to download categories and streams into DataRepository before
 * opening MainActivity. loadAppData drives the flow inside lifecycleScope: it fetches the config,
 * orders the DNS list, then calls trySyncData per URL until one returns true. On success the data
 * is cached and the screen moves on. On failure handleLoadError falls back to the cache or
 * schedules a full retry. State is shared through the "iptv_prefs" preferences and the
 * DataRepository fields.
 */
package com.belbenix.p2pamericano.ui.splash

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.belbenix.p2pamericano.data.api.RetrofitClient
import com.belbenix.p2pamericano.data.repository.DataRepository
import com.belbenix.p2pamericano.databinding.ActivitySplashBinding
import com.belbenix.p2pamericano.ui.main.MainActivity
import com.belbenix.p2pamericano.util.Constants
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Branding comes first from values saved by an earlier run, so the logo can show before
        // the network answers; loadAppData applies it again after a fresh config.
        loadAppBranding()
        loadAppData()
    }

    private fun loadAppBranding() {
        // On first launch both keys are absent and default to empty strings.
        val prefs = getSharedPreferences("iptv_prefs", MODE_PRIVATE)
        val logoPath = prefs.getString("server_logo", "")
        val wallpaperPath = prefs.getString("server_wallpaper", "")

        val fullLogoUrl = Constants.getFullUrl(logoPath)
        val fullWallpaperUrl = Constants.getFullUrl(wallpaperPath)

        // Each image is loaded only when the resolved URL is non-empty, so missing keys leave the
        // views unchanged.
        if (!fullLogoUrl.isNullOrEmpty()) {
            Glide.with(this).load(fullLogoUrl).into(binding.ivLogo)
        }
        if (!fullWallpaperUrl.isNullOrEmpty()) {
            Glide.with(this).load(fullWallpaperUrl).centerCrop().into(binding.ivSplashBg)
        }
    }

    private fun updateProgress(progress: Int, status: String) {
        binding.pbLoading.progress = progress
        binding.tvProgressPercent.text = "$progress%"
        binding.tvStatus.text = status
    }

    /**
     * Called after either a network sync or a cache load, so the counts show whichever source last
     * filled DataRepository.
     */
    private fun updateCountsUI() {
        binding.tvCountChannels.text = DataRepository.allLiveStreams.size.toString()
        binding.tvCountMovies.text = DataRepository.allVodStreams.size.toString()
        binding.tvCountSeries.text = DataRepository.allSeriesStreams.size.toString()
    }

    private fun loadAppData() {
        val prefs = getSharedPreferences("iptv_prefs", MODE_PRIVATE)
        // A missing username becomes an empty string and is still sent with every request.
        val username = prefs.getString("username", "") ?: ""
        
        lifecycleScope.launch {
            try {
                // 1. Checar Configuração
                updateProgress(5, "Verificando configurações...")
                var dnsList = listOf<String>()
                
                // Reset to default to try fetching config
                RetrofitClient.resetToDefault()
                
                try {
                    val configRes = RetrofitClient.instance.getAppConfig()
                    if (configRes.isSuccessful && configRes.body() != null) {
                        val config = configRes.body()!!
                        // A null dns field leaves the list empty, which sends routing to the saved
                        // URL or the hard-coded fallback.
                        dnsList = config.dns ?: emptyList()
                        prefs.edit().apply {
                            // On Android, putString with null removes the key, so a config without
                            // a logo or background clears the stored value.
                            putString("server_logo", config.logo)
                            putString("server_wallpaper", config.background)
                            // The stored password is replaced only by a non-empty one, so an
                            // earlier dynamic password survives a config that omits it.
                            if (!config.password.isNullOrEmpty()) putString("dynamic_password", config.password)
                            apply()
                        }
                        loadAppBranding()
                    }
                } catch (e: Exception) {
                    // A config failure is only logged, and the flow continues with an empty
                    // dnsList.
                    Log.e("Splash", "Erro ao carregar Config: ${e.message}")
                }

                // 2. Roteamento Inteligente de DNS
                val savedDns = prefs.getString("server_dns", null)
                // The saved URL goes first without duplicates: saved "b" with config ["a","b","c"]
                // gives ["b","a","c"].
                val finalDnsList = if (!savedDns.isNullOrEmpty()) {
                    listOf(savedDns) + dnsList.filter { it != savedDns }
                } else if (dnsList.isNotEmpty()) {
                    dnsList
                } else {
                    listOf("https://iptv-server.example/")
                }

                val dynamicPassword = prefs.getString("dynamic_password", "YOUR_DEFAULT_PASSWORD") ?: "YOUR_DEFAULT_PASSWORD"
                
                var syncSuccess = false
                // URLs are tried in order and the loop stops at the first successful sync. An
                // exception from one URL is logged, and the loop moves on to the next URL.
                for (dns in finalDnsList) {
                    try {
                        updateProgress(20, "Conectando ao servidor...")
                        // The base URL must change before trySyncData, because every request goes
                        // through RetrofitClient.instance.
                        RetrofitClient.updateBaseUrl(dns)
                        
                        syncSuccess = trySyncData(username, dynamicPassword)
                        if (syncSuccess) break
                    } catch (e: Exception) {
                        Log.e("Splash", "Erro na DNS $dns: ${e.message}")
                    }
                }

                if (syncSuccess) {
                    updateProgress(100, "Pronto!")
                    // The 800 ms pause keeps the finished state visible before the screen is left.
                    delay(800)
                    goToMain()
                } else {
                    handleLoadError()
                }
            } catch (e: Exception) {
                handleLoadError()
            }
        }
    }

    /**
     * Works in two phases, categories and then streams, each with three concurrent requests.
     * Returns false when live categories fail, when all three stream lists are empty, or on any
     * exception.
     */
    private suspend fun trySyncData(username: String, password: String): Boolean {
        try {
            updateProgress(30, "Sincronizando categorias...")
            
            // Buscar Categorias
            val liveCatsDef = lifecycleScope.async { 
                RetrofitClient.instance.getCategories(username, password, "get_live_categories") 
            }
            val vodCatsDef = lifecycleScope.async { 
                RetrofitClient.instance.getCategories(username, password, "get_vod_categories") 
            }
            val serCatsDef = lifecycleScope.async { 
                RetrofitClient.instance.getCategories(username, password, "get_series_categories") 
            }

            // The awaits run in sequence, but all three requests are already running, so the wait
            // is roughly that of the slowest one.
            val liveCatsRes = liveCatsDef.await()
            val vodCatsRes = vodCatsDef.await()
            val serCatsRes = serCatsDef.await()

            // Only the live-categories status can stop the sync here; VOD and series responses
            // without a body become empty lists.
            if (!liveCatsRes.isSuccessful) return false

            DataRepository.liveCategories = liveCatsRes.body() ?: emptyList()
            DataRepository.vodCategories = vodCatsRes.body() ?: emptyList()
            DataRepository.seriesCategories = serCatsRes.body() ?: emptyList()

            updateProgress(60, "Sincronizando conteúdos...")

            // Buscar Streams
            val liveStreamsDef = lifecycleScope.async { 
                RetrofitClient.instance.getStreams(username, password, "get_live_streams") 
            }
            val vodStreamsDef = lifecycleScope.async { 
                RetrofitClient.instance.getStreams(username, password, "get_vod_streams") 
            }
            val serStreamsDef = lifecycleScope.async { 
                RetrofitClient.instance.getSeries(username, password) 
            }

            val liveStreamsRes = liveStreamsDef.await()
            val vodStreamsRes = vodStreamsDef.await()
            val serStreamsRes = serStreamsDef.await()

            // A failed or empty stream response yields an empty list rather than a failure.
            DataRepository.allLiveStreams = liveStreamsRes.body() ?: emptyList()
            DataRepository.allVodStreams = vodStreamsRes.body() ?: emptyList()
            DataRepository.allSeriesStreams = serStreamsRes.body() ?: emptyList()

            // Failure needs all three lists empty, so 0 live, 0 VOD and 5 series still counts as
            // success.
            if (DataRepository.allLiveStreams.isEmpty() && DataRepository.allVodStreams.isEmpty() && DataRepository.allSeriesStreams.isEmpty()) {
                return false
            }

            updateCountsUI()
            // Local data is rebuilt only after all three stream lists are stored, and the cache is
            // written before isDataLoaded is set.
            DataRepository.rebuildLocalData()
            
            // Salvar no Cache
            DataRepository.saveToCache(this)
            DataRepository.isDataLoaded = true
            
            return true
        } catch (e: Exception) {
            // Network errors thrown by await land here and become false, so loadAppData goes on to
            // the next URL.
            Log.e("Splash", "Erro no sync: ${e.message}")
            return false
        }
    }

    private fun handleLoadError() {
        // Tentar cache se online falhou
        if (DataRepository.loadFromCache(this)) {
            updateCountsUI()
            updateProgress(100, "Modo Offline")
            // The 1.5 s delay keeps the "Modo Offline" status visible before navigating.
            lifecycleScope.launch {
                delay(1500)
                goToMain()
            }
        } else {
            updateProgress(0, "Falha na sincronização. Tentando novamente...")
            // With no cache, loadAppData runs again after 3 s and repeats the config fetch and the
            // whole URL loop. There is no attempt limit: this continues until a sync or cache load
            // succeeds or lifecycleScope is cancelled with the activity.
            lifecycleScope.launch {
                delay(3000)
                loadAppData()
            }
        }
    }

    private fun goToMain() {
        val intent = Intent(this, MainActivity::class.java)
        // These flags clear the task's back stack, so pressing Back in MainActivity cannot return
        // to the splash screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }
}
