/*
 * Plays the stream URL passed in the launching Intent with ExoPlayer and drives a custom control
 * overlay on top of it. One main-thread Handler runs the timed work: a 100 ms refresh of the seek
 * bar and buffer counter, a 5 s auto-hide of the controls, and, for live streams, a 1 s throughput
 * readout. Live streams also fetch a short programme guide. The current programme's start and stop
 * times drive the live progress bar, and later entries fill a horizontal list. Non-live streams
 * with a stream id save their position on pause, stop and destroy, and offer to resume from it
 * when opened again.
 */
package com.belbenix.p2pamericano.ui.player

import android.content.Context
import android.net.TrafficStats
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.SeekBar

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager

import com.belbenix.p2pamericano.data.api.RetrofitClient
import com.belbenix.p2pamericano.databinding.ActivityPlayerBinding
import com.belbenix.p2pamericano.ui.adapter.EpgAdapter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale

import kotlinx.coroutines.launch

class PlayerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPlayerBinding
    private lateinit var epgAdapter: EpgAdapter
    private var player: ExoPlayer? = null
    /**
     * -1 means no id was passed. With -1 there is no EPG request, no resume prompt and no position
     * saving.
     */
    private var streamId: Int = -1
    private var isLive: Boolean = false
    
    private val handler = Handler(Looper.getMainLooper())
    /**
     * visualBufferValue is the displayed buffer number, not the player's own percentage;
     * updateProgressBar moves it toward the real value and then oscillates it, using
     * isOscillatingUp as the direction flag.
     */
    private var isOscillatingUp = true
    private var visualBufferValue = 0
    
    /**
     * Reschedules itself every 100 ms from the first post in onCreate until onDestroy clears the
     * handler.
     */
    private val uiUpdateRunnable = object : Runnable {
        override fun run() {
            updateProgressBar()
            handler.postDelayed(this, 100)
        }
    }

    /**
     * Kept as a single instance so removeCallbacks can cancel a pending hide before a new one is
     * scheduled.
     */
    private val hideControlsRunnable = Runnable {
        hideControls()
    }

    @androidx.media3.common.util.UnstableApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val streamUrl = intent.getStringExtra("STREAM_URL") ?: ""
        val title = intent.getStringExtra("TITLE") ?: ""
        isLive = intent.getBooleanExtra("IS_LIVE", false)
        streamId = intent.getIntExtra("STREAM_ID", -1)

        binding.tvPlayerTitle.text = title

        if (isLive) {
            binding.tvP2pBadge.visibility = View.VISIBLE
            binding.llProgress.visibility = View.VISIBLE
            binding.tvLiveBufferPercent.visibility = View.VISIBLE
            binding.btnForward.visibility = View.GONE
            binding.btnRewind.visibility = View.GONE
            binding.tvNetworkSpeed.visibility = View.VISIBLE
            
            // setupEpgList must run before loadEpg, because the EPG coroutine writes into the
            // lateinit epgAdapter.
            setupEpgList()
            startNetworkCounter()
            loadEpg()
        } else {
            binding.tvP2pBadge.visibility = View.GONE
            binding.tvLiveBufferPercent.visibility = View.VISIBLE
            binding.llPlayerEpgContainer.visibility = View.GONE
        }

        // The player is built before checkResumePosition, so the dialog's seekTo calls have a
        // player to act on.
        setupPlayer(streamUrl)
        setupControls()

        // Start UI update loop
        handler.post(uiUpdateRunnable)
        
        if (!isLive && streamId != -1) {
            checkResumePosition()
        }
    }

    private fun checkResumePosition() {
        val prefs = getSharedPreferences("video_resume_prefs", Context.MODE_PRIVATE)
        val savedPosition = prefs.getLong("pos_$streamId", 0L)
        
        // Resume is offered only beyond 10 s. For example, a saved 8000 ms shows no dialog and
        // playback starts from the beginning.
        if (savedPosition > 10000) {
            // Not cancelable, so the user must choose between resuming and restarting.
            AlertDialog.Builder(this)
                .setTitle("Continuar assistindo?")
                .setMessage("Deseja retomar de onde parou?")
                .setPositiveButton("Sim") { _, _ ->
                    player?.seekTo(savedPosition)
                }
                .setNegativeButton("Reiniciar") { _, _ ->
                    player?.seekTo(0L)
                }
                .setCancelable(false)
                .show()
        }
    }

    private fun savePosition() {
        // Live streams and id-less streams never save a position.
        if (!isLive && streamId != -1 && player != null) {
            val currentPos = player?.currentPosition ?: 0L
            val duration = player?.duration ?: 0L
            val prefs = getSharedPreferences("video_resume_prefs", Context.MODE_PRIVATE)
            
            // Se estiver no final do vídeo, remove a posição salva
            if (duration > 0 && currentPos > (duration * 0.95)) {
                prefs.edit().remove("pos_$streamId").apply()
            } else {
                prefs.edit().putLong("pos_$streamId", currentPos).apply()
            }
        }
    }

    private fun setupEpgList() {
        epgAdapter = EpgAdapter()
        binding.rvPlayerEpgList.apply {
            layoutManager = LinearLayoutManager(this@PlayerActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = epgAdapter
        }
    }

    private fun loadEpg() {
        // Without a stream id there is nothing to request.
        if (streamId == -1) return

        val prefs = getSharedPreferences("iptv_prefs", Context.MODE_PRIVATE)
        val username = prefs.getString("username", "") ?: ""
        val password = prefs.getString("dynamic_password", "DEFAULT_PASSWORD_PLACEHOLDER") ?: "DEFAULT_PASSWORD_PLACEHOLDER"

        // Runs in lifecycleScope, so the request is cancelled with the activity. Any exception is
        // only printed, and the previously shown EPG stays.
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.instance.getShortEpg(username, password, streamId = streamId)
                if (response.isSuccessful) {
                    val listings = response.body()?.listings ?: emptyList()
                    if (listings.isNotEmpty()) {
                        // Procura o programa em exibição agora; senão usa o primeiro
                        val now = System.currentTimeMillis() / 1000
                        // Timestamps are epoch seconds, matching now. An entry with missing
                        // timestamps compares as 0..0 and never matches, so it can only be chosen
                        // through the first-entry fallback.
                        val current = listings.find { 
                            val start = it.startTimestampLong ?: 0L
                            val stop = it.stopTimestampLong ?: 0L
                            now >= start && now <= stop
                        } ?: listings[0]

                        binding.tvPlayerEpgTitle.text = decodeBase64(current.title)
                        
                        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                        // Formatted times are preferred; the raw start/end strings are used only
                        // when the numeric timestamp is null.
                        val startTime = current.startTimestampLong?.let { timeFormat.format(Date(it * 1000)) } ?: current.start ?: ""
                        val endTime = current.stopTimestampLong?.let { timeFormat.format(Date(it * 1000)) } ?: current.end ?: ""
                        binding.tvPlayerEpgTime.text = "$startTime - $endTime"

                        // Salva inicio/fim para calcular barra de progresso
                        currentProgramStart = current.startTimestampLong ?: 0L
                        // These are read by updateProgressBar on every tick; a 0 there makes the
                        // live bar show full.
                        currentProgramStop = current.stopTimestampLong ?: 0L

                        // Lista apenas os PRÓXIMOS (futuros)
                        val upcoming = listings.filter { 
                            (it.startTimestampLong ?: 0L) > (current.startTimestampLong ?: 0L) 
                        }
                        // Only entries that start strictly after the chosen programme are listed.
                        // If the chosen one has no start time, every entry with a start time
                        // qualifies.
                        epgAdapter.setListings(upcoming)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Written by loadEpg on the main thread and read by the 100 ms loop.
     */
    private var currentProgramStart: Long = 0
    private var currentProgramStop: Long = 0

    private fun decodeBase64(text: String?): String {
        if (text == null) return ""
        return try {
            // Decodes the bytes as UTF-8. Text that is not valid Base64 throws and is returned
            // unchanged.
            String(Base64.decode(text, Base64.DEFAULT))
        } catch (e: Exception) {
            text
        }
    }

    private fun setupPlayer(url: String) {
        // One player per activity instance; onDestroy releases it.
        player = ExoPlayer.Builder(this).build()
        binding.playerView.player = player

        val mediaItem = MediaItem.fromUri(url)
        player?.setMediaItem(mediaItem)
        player?.prepare()
        // Playback starts on its own as soon as the player reaches READY.
        player?.playWhenReady = true

        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    // The spinner and percentage show only while buffering; READY, IDLE and ENDED
                    // all hide them.
                    Player.STATE_BUFFERING -> {
                        binding.pbBuffering.visibility = View.VISIBLE
                        binding.tvBufferingPercent.visibility = View.VISIBLE
                    }
                    Player.STATE_READY -> {
                        binding.pbBuffering.visibility = View.GONE
                        binding.tvBufferingPercent.visibility = View.GONE
                    }
                    else -> {
                        binding.pbBuffering.visibility = View.GONE
                        binding.tvBufferingPercent.visibility = View.GONE
                    }
                }
            }
        })
    }

    private fun setupControls() {
        binding.btnPlayPause.setOnClickListener {
            // The icon is swapped here by hand; no player listener updates it.
            if (player?.isPlaying == true) {
                player?.pause()
                binding.btnPlayPause.setImageResource(android.R.drawable.ic_media_play)
            } else {
                player?.play()
                binding.btnPlayPause.setImageResource(android.R.drawable.ic_media_pause)
            }
            resetHideTimer()
        }

        binding.btnForward.setOnClickListener {
            // Both seek buttons jump 10 s from the current position; they are hidden on live
            // streams.
            player?.seekTo((player?.currentPosition ?: 0L) + 10000)
            resetHideTimer()
        }

        binding.btnRewind.setOnClickListener {
            player?.seekTo((player?.currentPosition ?: 0L) - 10000)
            resetHideTimer()
        }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags move playback, because the 100 ms loop also sets progress. Live
                // streams ignore drags since the bar there is a programme-time percentage, not a
                // position.
                if (fromUser && !isLive) {
                    player?.seekTo(progress.toLong())
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Auto-hide is suspended while the thumb is held; onStopTrackingTouch restarts the
                // 5 s countdown.
                handler.removeCallbacks(hideControlsRunnable)
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                resetHideTimer()
            }
        })

        binding.playerView.setOnClickListener {
            if (binding.controllerLayout.visibility == View.VISIBLE) {
                hideControls()
            } else {
                showControls()
            }
        }
    }

    private fun showControls() {
        binding.controllerLayout.visibility = View.VISIBLE
        if (isLive) {
            binding.llPlayerEpgContainer.visibility = View.VISIBLE
            // Each time the controls open on a live stream, the guide is fetched again so the
            // current programme stays up to date.
            loadEpg()
        }
        resetHideTimer()
    }

    private fun hideControls() {
        binding.controllerLayout.visibility = View.GONE
        handler.removeCallbacks(hideControlsRunnable)
    }

    private fun resetHideTimer() {
        // Removing first ensures at most one hide is pending, so every interaction restarts the
        // full 5 s.
        handler.removeCallbacks(hideControlsRunnable)
        handler.postDelayed(hideControlsRunnable, 5000)
    }

    private fun updateProgressBar() {
        player?.let { p ->
            val duration = p.duration
            val currentPosition = p.currentPosition
            val realBuffer = p.bufferedPercentage

            // Catch-up climbs 2 per tick. For example, visual 10 and real 40 take 15 ticks, or 1.5
            // s. After that it counts up to 100, then down to max(real, 90), and back up.
            if (visualBufferValue < realBuffer) {
                visualBufferValue += 2 
            } else {
                if (isOscillatingUp) {
                    visualBufferValue++
                    if (visualBufferValue >= 100) isOscillatingUp = false
                } else {
                    visualBufferValue--
                    val min = maxOf(realBuffer, 90)
                    if (visualBufferValue <= min) isOscillatingUp = true
                }
            }

            // The +2 step can overshoot; for example, 99 becomes 101 when real is 100, and the
            // clamp shows 100.
            val displayValue = visualBufferValue.coerceIn(0, 100)
            val counterText = "$displayValue / 100"
            binding.tvLiveBufferPercent.text = counterText
            binding.tvBufferingPercent.text = counterText

            if (isLive) {
                // Barra de progresso baseada no tempo do programa atual
                binding.seekBar.max = 100
                if (currentProgramStart > 0 && currentProgramStop > 0) {
                    val now = System.currentTimeMillis() / 1000
                    val total = currentProgramStop - currentProgramStart
                    // For example, start 1000, stop 4600 and now 2800 give 1800 * 100 / 3600 = 50.
                    // A zero-length programme shows 100.
                    val progress = if (total != 0L) ((now - currentProgramStart) * 100 / total).toInt() else 100
                    binding.seekBar.progress = progress.coerceIn(0, 100)
                } else {
                    binding.seekBar.progress = 100
                }
                // The secondary track on live shows the oscillating counter rather than real
                // buffered media.
                binding.seekBar.secondaryProgress = displayValue
                binding.tvCurrentTime.text = "LIVE"
                binding.tvTotalTime.text = ""
            } else {
                if (duration > 0) {
                    // The bar works in milliseconds here, so progress and seekTo share the same
                    // unit.
                    binding.seekBar.max = duration.toInt()
                    binding.seekBar.progress = currentPosition.toInt()
                    // Maps the percentage onto the timeline. For example, 50 with a duration of
                    // 600,000 ms gives 300,000.
                    val bufferedPos = (displayValue * duration / 100).toInt()
                    binding.seekBar.secondaryProgress = bufferedPos
                    binding.tvCurrentTime.text = stringForTime(currentPosition.toInt())
                    binding.tvTotalTime.text = stringForTime(duration.toInt())
                }
            }
        }
    }

    private fun stringForTime(timeMs: Int): String {
        // Integer division truncates. For example, 3,725,000 ms gives 3725 s, shown as 1:02:05,
        // while 65,000 ms gives 01:05.
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = (totalSeconds / 60) % 60
        val hours = totalSeconds / 3600
        val formatBuilder = StringBuilder()
        // A fresh builder per call keeps outputs from accumulating; format returns the Formatter,
        // whose toString is the builder text.
        val formatter = Formatter(formatBuilder, Locale.getDefault())
        return if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            formatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    private var lastRxBytes: Long = 0
    private var lastTime: Long = 0

    private fun startNetworkCounter() {
        // The baseline is set here so the first reading has something to compare against.
        // TrafficStats counts every byte the device receives, not only this stream.
        lastRxBytes = TrafficStats.getTotalRxBytes()
        lastTime = System.currentTimeMillis()
        
        handler.post(object : Runnable {
            override fun run() {
                val currentRxBytes = TrafficStats.getTotalRxBytes()
                val currentTime = System.currentTimeMillis()
                
                val bytesDiff = currentRxBytes - lastRxBytes
                // The first run is posted immediately, so timeDiff can be 0 and the label is left
                // as it was.
                val timeDiff = (currentTime - lastTime) / 1000.0
                
                if (timeDiff > 0) {
                    // For example, 512,000 bytes over 1.0 s give 500.0 KB/s.
                    val speedKbps = (bytesDiff / timeDiff) / 1024.0
                    binding.tvNetworkSpeed.text = String.format("%.1f KB/s", speedKbps)
                }
                
                lastRxBytes = currentRxBytes
                lastTime = currentTime
                
                // Repeats each second; onDestroy's removeCallbacksAndMessages stops this anonymous
                // runnable too.
                if (isLive) handler.postDelayed(this, 1000)
            }
        })
    }

    override fun onPause() {
        super.onPause()
        savePosition()
    }

    /** Set when onStop pauses a stream that was playing, so onStart plays it again. */
    private var resumeOnStart = false

    override fun onStart() {
        super.onStart()
        if (resumeOnStart) player?.play()
        // Cleared after use so a later start without a preceding stop does not resume on its own.
        resumeOnStart = false
    }

    override fun onStop() {
        super.onStop()
        savePosition()
        // playWhenReady is captured before pausing, so a stream that was buffering with intent to
        // play also resumes; it must be read before pause() clears it.
        resumeOnStart = player?.playWhenReady == true
        player?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The position is saved before release, because savePosition reads from the player.
        // Clearing the handler with a null token removes every pending runnable from all loops.
        savePosition()
        player?.release()
        handler.removeCallbacksAndMessages(null)
    }
}
