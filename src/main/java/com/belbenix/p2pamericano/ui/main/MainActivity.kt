/*
 * Runs the main screen of a streaming client. It reads the saved credentials, shows a dashboard of
 * featured movies and series, and switches among live TV, movie, series and profile sections that
 * share one content area. Every section change goes through loadDashboard, showSection or
 * showProfile. Each of these cancels the tracked coroutine jobs, resets the detail pane and sets
 * currentAction, which later decides the adapter, the category list and the playback type. Focus
 * callbacks feed debounced jobs that refresh the featured pane or the channel preview, and clicks
 * fetch extra details through RetrofitClient. Playback builds a stream URL from the saved server
 * address and credentials and passes it to PlayerActivity.
 */
package com.belbenix.p2pamericano.ui.main

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.belbenix.p2pamericano.R
import com.belbenix.p2pamericano.data.api.RetrofitClient
import com.belbenix.p2pamericano.data.model.Category
import com.belbenix.p2pamericano.data.model.Episode
import com.belbenix.p2pamericano.data.model.LiveStream
import com.belbenix.p2pamericano.data.model.Season
import com.belbenix.p2pamericano.data.model.SeriesInfoResponse
import com.belbenix.p2pamericano.data.repository.DataRepository
import com.belbenix.p2pamericano.databinding.ActivityMainBinding
import com.belbenix.p2pamericano.ui.adapter.CategoryAdapter
import com.belbenix.p2pamericano.ui.adapter.ChannelAdapter
import com.belbenix.p2pamericano.ui.adapter.EpgAdapter
import com.belbenix.p2pamericano.ui.adapter.EpisodeAdapter
import com.belbenix.p2pamericano.ui.adapter.MovieAdapter
import com.belbenix.p2pamericano.ui.adapter.SeasonAdapter
import com.belbenix.p2pamericano.ui.login.LoginActivity
import com.belbenix.p2pamericano.ui.player.PlayerActivity
import com.belbenix.p2pamericano.util.Constants
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var movieAdapter: MovieAdapter
    private lateinit var seriesAdapter: MovieAdapter
    lateinit var channelAdapter: ChannelAdapter
    lateinit var contentAdapter: MovieAdapter
    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var epgSidebarAdapter: EpgAdapter
    private lateinit var episodeAdapter: EpisodeAdapter
    private lateinit var seasonAdapter: SeasonAdapter

    /**
     * Filled from preferences in onCreate and sent with every API call and every stream URL, so
     * they must be loaded before any request or playback.
     */
    private var username = ""
    private var password = ""
    private var expiryDate = ""
    /**
     * Holds "DASHBOARD", "PROFILE" or one of the three API action names. These strings are
     * compared literally when picking adapters, categories, series detection and the playback
     * type.
     */
    private var currentAction = ""
    /**
     * While true, loadListContent and performSearch return at once, and the dashboard adapters'
     * focus callbacks are the only ones that update the featured pane.
     */
    private var isDashboardActive = true
    /**
     * Either "ALL", "FAV" or a server category id. When it is "FAV", toggling a channel's favorite
     * reloads the list so the removed channel disappears.
     */
    private var currentCategoryId = "ALL"
    /**
     * Shared by the featured-pane debounce and the movie and series detail requests. Starting any
     * of them cancels the other, so only the latest focused or clicked item fills the pane.
     */
    private var loadingJob: Job? = null
    /**
     * Tracks the debounced channel preview and then the EPG request that loadShortEpg launches, so
     * a newer preview cancels an older channel's request.
     */
    private var epgJob: Job? = null
    private var filterJob: Job? = null
    /**
     * The item last shown in the featured pane or the channel preview. The watch and favorite
     * buttons act on it and do nothing while it is null.
     */
    private var currentSelectedMovie: LiveStream? = null
    /**
     * Episodes keyed by season number as a string, such as "1". It is set by
     * updateUIWithSeriesDetails and read when a season is picked.
     */
    private var allEpisodesMap: Map<String, List<Episode>>? = null
    /**
     * Lets a channel click act twice: the first click on a channel selects and previews it, and a
     * second click on the same streamId starts live playback.
     */
    var selectedChannelId: Int? = null

    /**
     * Order matters here. Credentials and favorites are loaded before anything displays them, and
     * setupAdapters must run before loadDashboard because the dashboard writes into the lateinit
     * adapters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupFullscreen()

        val prefs = getSharedPreferences("iptv_prefs", MODE_PRIVATE)
        username = prefs.getString("username", "") ?: ""
        password = prefs.getString("dynamic_password", "DEFAULT_PASSWORD_PLACEHOLDER") ?: "DEFAULT_PASSWORD_PLACEHOLDER"
        expiryDate = prefs.getString("expiry_date", "Ilimitado") ?: "Ilimitado"
        
        DataRepository.loadFavorites(this)

        loadBranding()
        setupAdapters()
        setupNavigation()
        setupButtons()
        setupSearch()
        loadDashboard()
    }

    /**
     * Combines immersive-sticky flags so the status and navigation bars stay hidden and the layout
     * keeps the full screen size.
     */
    private fun setupFullscreen() {
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
        )
    }

    /**
     * Re-applies the flags each time the window regains focus, since the system can show the bars
     * again while focus is elsewhere.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) setupFullscreen()
    }

    /**
     * Loads the wallpaper only when the URL built from the stored "server_wallpaper" value is
     * non-empty; otherwise the background is left unchanged.
     */
    private fun loadBranding() {
        val prefs = getSharedPreferences("iptv_prefs", MODE_PRIVATE)
        val wallpaperUrl = Constants.getFullUrl(prefs.getString("server_wallpaper", ""))
        if (!wallpaperUrl.isNullOrEmpty()) {
            Glide.with(this).load(wallpaperUrl).centerCrop().into(binding.ivProfileBg)
        }
    }

    private fun setupAdapters() {
        // The first callback opens the item's details and leaves dashboard mode. The second
        // previews the item after a delay, but only while the dashboard is still active.
        movieAdapter = MovieAdapter({ movie ->
            isDashboardActive = false
            showDetails(movie)
        }, { movie -> if (isDashboardActive) debounceFeaturedUpdate(movie) })
        binding.rvMovies.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvMovies.adapter = movieAdapter

        // A series clicked on the dashboard does not open in place. It switches to the series
        // section first through goToSeriesAndLocate.
        seriesAdapter = MovieAdapter({ series ->
            isDashboardActive = false
            goToSeriesAndLocate(series)
        }, { movie -> if (isDashboardActive) debounceFeaturedUpdate(movie) })
        binding.rvSeries.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSeries.adapter = seriesAdapter

        // There are three callbacks: click selects or plays, focus previews the channel only
        // inside the live section, and the third toggles the channel as a favorite.
        channelAdapter = ChannelAdapter({ channel ->
            if (selectedChannelId == channel.streamId) watchContent(channel, "live")
            else { selectedChannelId = channel.streamId; updateChannelPreview(channel) }
        }, { channel -> if (currentAction == "get_live_streams") debounceChannelPreview(channel) }, { channel ->
            DataRepository.toggleFavorite(this, channel.streamId)
            val msg = if (DataRepository.isFavorite(channel.streamId)) "Adicionado aos Favoritos" else "Removido dos Favoritos"
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
            if (currentCategoryId == "FAV") loadListContent(currentAction, "FAV")
        })

        // The no-op second callback means focusing grid items in the movie and series sections
        // never changes the featured pane.
        contentAdapter = MovieAdapter({ movie -> showDetails(movie) }, { })

        // Picking a category records its id and reloads the list for the current section. A search
        // query typed earlier is not passed on.
        categoryAdapter = CategoryAdapter { category ->
            binding.tvCategoryTitle.text = category.categoryName
            currentCategoryId = category.categoryId
            loadListContent(currentAction, category.categoryId)
        }
        binding.rvCategories.adapter = categoryAdapter

        epgSidebarAdapter = EpgAdapter()
        binding.rvEpgSidebar.layoutManager = LinearLayoutManager(this)
        binding.rvEpgSidebar.adapter = epgSidebarAdapter

        episodeAdapter = EpisodeAdapter { episode -> watchEpisode(episode) }
        binding.rvEpisodes.layoutManager = LinearLayoutManager(this)
        binding.rvEpisodes.adapter = episodeAdapter

        // A season without a number is treated as season 1.
        seasonAdapter = SeasonAdapter { season -> 
            displayEpisodesForSeason(season.seasonNumber ?: 1)
        }
        binding.rvSeasons.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSeasons.adapter = seasonAdapter
    }

    private fun setupNavigation() {
        binding.navTv.setOnClickListener { showSection("get_live_streams", it as ImageView) }
        binding.navMovies.setOnClickListener { showSection("get_vod_streams", it as ImageView) }
        binding.navSeries.setOnClickListener { showSection("get_series", it as ImageView) }
        binding.navProfile.setOnClickListener { showProfile() }
        binding.navDashboard.setOnClickListener { loadDashboard() }
    }

    /**
     * The IME search action and every text change both call performSearch. Each call cancels the
     * previous filterJob, so only the load for the latest text keeps running.
     */
    private fun setupSearch() {
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch(binding.etSearch.text.toString())
                true
            } else false
        }
        binding.etSearch.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: android.text.Editable?) { performSearch(s.toString()) }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Searches always run over the "ALL" category of the current section, whatever category is
     * selected.
     */
    private fun performSearch(query: String) {
        if (isDashboardActive) return
        loadListContent(currentAction, "ALL", query)
    }

    /**
     * Hides the list, sub-navigation and dashboard and fills the profile card from the values read
     * in onCreate.
     */
    private fun showProfile() {
        cancelAllJobs()
        updateNavUI(binding.navProfile)
        currentAction = "PROFILE"
        isDashboardActive = false
        resetMainContentUI()
        binding.mainContentScroll.isGone = true
        binding.clSubNav.isGone = true
        binding.dashboardLists.isGone = true
        binding.clProfileSection.isVisible = true
        binding.tvProfileUsernameCard.text = username
        binding.tvProfileExpiryCard.text = getString(R.string.profile_expiry, expiryDate)
    }

    /**
     * The order matters here. isDashboardActive becomes false before setText(""), so the text
     * watcher starts a load with an empty query. loadCategoriesFromCache then replaces that load,
     * because loadListContent cancels filterJob.
     */
    private fun showSection(action: String, view: ImageView) {
        cancelAllJobs()
        updateNavUI(view)
        currentAction = action
        isDashboardActive = false
        selectedChannelId = null
        currentCategoryId = "ALL"
        binding.etSearch.setText("")
        resetMainContentUI()

        binding.mainContentScroll.isGone = true
        binding.clSubNav.isVisible = true
        binding.dashboardLists.isGone = true
        binding.clProfileSection.isGone = true

        // Live TV uses a vertical channel list with the EPG sidebar. Movies and series share a
        // grid whose column count comes from resources.
        if (action == "get_live_streams") {
            binding.llEpgSidebar.isVisible = true
            binding.rvContentList.layoutManager = LinearLayoutManager(this)
            binding.rvContentList.adapter = channelAdapter
        } else {
            binding.llEpgSidebar.isGone = true
            val columns = resources.getInteger(R.integer.movie_grid_columns)
            binding.rvContentList.layoutManager = GridLayoutManager(this, columns)
            binding.rvContentList.adapter = contentAdapter
        }
        loadCategoriesFromCache(action)
    }

    private fun cancelAllJobs() {
        loadingJob?.cancel()
        epgJob?.cancel()
        filterJob?.cancel()
    }

    /**
     * Shows only cached dashboard lists with no network call, apart from the details of the first
     * movie. Setting isDashboardActive first blocks any list or search load started later.
     */
    private fun loadDashboard() {
        cancelAllJobs()
        updateNavUI(binding.navDashboard)
        currentAction = "DASHBOARD"
        isDashboardActive = true
        resetMainContentUI()
        binding.mainContentScroll.isVisible = true
        binding.clSubNav.isGone = true
        binding.dashboardLists.isVisible = true
        binding.clSeriesSeasons.isGone = true
        binding.btnWatch.isVisible = true
        binding.clProfileSection.isGone = true
        binding.llMovieInfoContainer.isVisible = true

        movieAdapter.setMovies(DataRepository.dashboardMovies)
        seriesAdapter.setMovies(DataRepository.dashboardSeries)
        // The first dashboard movie is featured with loadExtraInfo true, so its details are
        // fetched right away.
        if (DataRepository.dashboardMovies.isNotEmpty()) {
            updateFeaturedInfo(DataRepository.dashboardMovies[0], true)
        }
    }

    /**
     * Two pseudo-categories come before the server ones. For example, 10 cached categories give 12
     * rows, with "FAV" at index 0 and "ALL" at index 1. The list is then loaded for "ALL".
     */
    private fun loadCategoriesFromCache(contentAction: String) {
        val originalCategories = when (contentAction) {
            "get_live_streams" -> DataRepository.liveCategories
            "get_vod_streams" -> DataRepository.vodCategories
            else -> DataRepository.seriesCategories
        }
        val categories = mutableListOf<Category>()
        categories.add(Category("FAV", "★ FAVORITOS", 0))
        categories.add(Category("ALL", "ALL", 0))
        categories.addAll(originalCategories)
        
        categoryAdapter.setCategories(categories)
        categoryAdapter.setCategoryCounts(DataRepository.categoryCounts)
        binding.tvCategoryTitle.text = "ALL"
        currentCategoryId = "ALL"
        loadListContent(contentAction, "ALL")
    }

    /**
     * Each call cancels the running list load before launching a new one in lifecycleScope.
     * fetchListContent receives the activity so it can fill the adapters.
     */
    private fun loadListContent(action: String, categoryId: String = "ALL", query: String? = null) {
        if (isDashboardActive) return
        filterJob?.cancel()
        filterJob = lifecycleScope.launch {
            fetchListContent(action, this@MainActivity, query, categoryId)
        }
    }

    /**
     * setImageResource(0) clears both images. The EPG, episode and season lists are also emptied
     * so no data from the previous item remains.
     */
    private fun resetMainContentUI() {
        binding.tvFeaturedTitle.text = ""
        binding.tvFeaturedDescription.text = ""
        binding.ivBackdrop.setImageResource(0)
        binding.ivPoster.setImageResource(0)
        epgSidebarAdapter.setListings(emptyList()); episodeAdapter.setEpisodes(emptyList()); seasonAdapter.setSeasons(emptyList())
        binding.clSeriesSeasons.isGone = true; binding.clProfileSection.isGone = true; binding.llMovieInfoContainer.isGone = true
    }

    /**
     * Cancels pending debounced updates so a late focus event cannot overwrite the item just
     * opened, then loads its extra info.
     */
    private fun showDetails(movie: LiveStream) {
        cancelAllJobs()
        binding.clSubNav.isGone = true
        binding.mainContentScroll.isVisible = true
        binding.llMovieInfoContainer.isVisible = true
        updateFeaturedInfo(movie, true)
    }

    /**
     * Waits 500 ms and restarts on each new focus, so moving quickly through channels fetches EPG
     * only for the one the focus stops on.
     */
    fun debounceChannelPreview(channel: LiveStream) {
        epgJob?.cancel()
        epgJob = lifecycleScope.launch { delay(500); updateChannelPreview(channel) }
    }

    /**
     * A missing streamId is sent as 0 to the EPG request. The backdrop falls back from streamIcon
     * to thumbnail to an empty URL.
     */
    private fun updateChannelPreview(channel: LiveStream) {
        currentSelectedMovie = channel
        binding.tvEpgChannelName.text = channel.name
        binding.tvEpgCurrentTitle.text = "Carregando EPG..."
        val posterUrl = channel.streamIcon ?: channel.thumbnail ?: ""
        Glide.with(this).load(posterUrl).placeholder(R.drawable.gradient_overlay).into(binding.ivBackdrop)
        loadShortEpg(channel.streamId ?: 0)
    }

    /**
     * The first listing is shown as the current programme and the rest go to the sidebar. For
     * example, 4 listings give one title and 3 sidebar rows. An unsuccessful response leaves the
     * loading text in place.
     */
    private fun loadShortEpg(streamId: Int) {
        epgJob?.cancel()
        epgJob = lifecycleScope.launch {
            try {
                val response = RetrofitClient.instance.getShortEpg(username, password, streamId = streamId)
                if (response.isSuccessful) {
                    val listings = response.body()?.listings ?: emptyList()
                    if (listings.isNotEmpty()) {
                        binding.tvEpgCurrentTitle.text = decodeBase64(listings[0].title)
                        epgSidebarAdapter.setListings(listings.drop(1))
                    } else {
                        binding.tvEpgCurrentTitle.text = "Programação não disponível"
                        epgSidebarAdapter.setListings(emptyList())
                    }
                }
            } catch (e: Exception) { if (isActive) binding.tvEpgCurrentTitle.text = "Erro ao carregar EPG" }
        }
    }

    /**
     * Returns "" for null. If decoding throws, the original text is returned unchanged.
     */
    private fun decodeBase64(text: String?): String {
        if (text == null) return ""
        return try { String(Base64.decode(text, Base64.DEFAULT), Charsets.UTF_8) } catch (e: Exception) { text }
    }

    /**
     * Waits 400 ms and passes loadExtraInfo false, so focusing dashboard items updates the pane
     * from cached fields without any network request.
     */
    private fun debounceFeaturedUpdate(movie: LiveStream) {
        loadingJob?.cancel()
        loadingJob = lifecycleScope.launch { delay(400); updateFeaturedInfo(movie, false) }
    }

    private fun updateFeaturedInfo(movie: LiveStream, loadExtraInfo: Boolean) {
        currentSelectedMovie = movie
        binding.tvFeaturedTitle.text = movie.name
        // Text fallbacks are shown until loadMovieInfo or loadSeriesData replace them with server
        // values.
        binding.tvFeaturedDescription.text = movie.plot ?: "Sinopse não disponível."
        binding.tvGenre.text = movie.genre ?: "Gênero"
        binding.tvRating.text = movie.rating ?: "0.0"
        updateFavoriteButtonUI(movie.streamId)
        val posterUrl = movie.streamIcon ?: movie.thumbnail ?: ""
        Glide.with(this).load(posterUrl).placeholder(R.drawable.gradient_overlay).into(binding.ivPoster)
        Glide.with(this).load(posterUrl).centerCrop().into(binding.ivBackdrop)

        // An item counts as a series if its type says so, the series section is open, or it is an
        // item of the cached series list (movie and series ids can coincide). Any one of these
        // swaps the watch button for the season and episode panel.
        val isSeries = movie.streamType == "series" || currentAction == "get_series" || DataRepository.allSeriesStreams.any { it === movie }
        if (isSeries) {
            binding.btnWatch.isGone = true
            binding.clSeriesSeasons.isVisible = true
            if (loadExtraInfo) loadSeriesData(movie.streamId ?: 0)
        } else {
            binding.clSeriesSeasons.isGone = true
            binding.btnWatch.isVisible = true
            if (loadExtraInfo) loadMovieInfo(movie.streamId ?: 0)
        }
    }

    private fun updateFavoriteButtonUI(streamId: Int?) {
        val isFav = DataRepository.isFavorite(streamId)
        binding.btnFavorite.text = if (isFav) "REMOVER FAVORITO" else "FAVORITOS"
        binding.btnFavorite.setTextColor(ContextCompat.getColor(this, if (isFav) R.color.nav_icon_selected else R.color.white))
    }

    /**
     * Only non-null fields from the response overwrite the pane. Failed or thrown requests are
     * ignored and leave the cached values shown.
     */
    private fun loadMovieInfo(movieId: Int) {
        loadingJob?.cancel()
        loadingJob = lifecycleScope.launch {
            try {
                val response = RetrofitClient.instance.getMovieInfo(username, password, movieId = movieId)
                if (response.isSuccessful) {
                    response.body()?.info?.let { info ->
                        binding.tvFeaturedDescription.text = info.plot ?: binding.tvFeaturedDescription.text
                        binding.tvGenre.text = info.genre ?: binding.tvGenre.text
                        binding.tvRating.text = info.rating ?: binding.tvRating.text
                    }
                }
            } catch (e: Exception) {}
        }
    }

    private fun loadSeriesData(seriesId: Int) {
        allEpisodesMap = null; episodeAdapter.setEpisodes(emptyList()); seasonAdapter.setSeasons(emptyList())
        loadingJob?.cancel()
        loadingJob = lifecycleScope.launch {
            try {
                val response = RetrofitClient.instance.getSeriesInfo(username, password, seriesId = seriesId)
                if (response.isSuccessful) { response.body()?.let { updateUIWithSeriesDetails(it) } }
            } catch (e: Exception) {}
        }
    }

    /**
     * If the server sends episodes but no seasons, seasons are built from the map keys. For
     * example, keys "1" and "2" give two seasons numbered 1 and 2, and a non-numeric key becomes
     * season 1. The first season's episodes are then shown.
     */
    private fun updateUIWithSeriesDetails(seriesInfo: SeriesInfoResponse) {
        val seasons = seriesInfo.seasons ?: emptyList()
        val episodesMap = seriesInfo.episodes ?: emptyMap()
        allEpisodesMap = episodesMap

        val finalSeasons = if (seasons.isEmpty() && episodesMap.isNotEmpty()) {
            episodesMap.keys.map { Season(null, null, null, "Temporada $it", null, it.toIntOrNull() ?: 1, null) }
        } else seasons

        seasonAdapter.setSeasons(finalSeasons)
        if (finalSeasons.isNotEmpty()) displayEpisodesForSeason(finalSeasons[0].seasonNumber ?: 1)

        seriesInfo.info?.let { info ->
            binding.tvFeaturedDescription.text = info.plot ?: binding.tvFeaturedDescription.text
            binding.tvGenre.text = info.genre ?: binding.tvGenre.text
            binding.tvRating.text = info.rating ?: binding.tvRating.text
        }
    }

    /**
     * Does nothing until series data has loaded. If the season's key is missing, it collects every
     * episode whose season field matches. For example, season 2 matches key "2" or episodes with
     * season 2.
     */
    private fun displayEpisodesForSeason(seasonNumber: Int) {
        val map = allEpisodesMap ?: return
        val key = seasonNumber.toString()
        val episodes = map[key] ?: map.values.flatten().filter { it.season?.toString() == key }
        episodeAdapter.setEpisodes(episodes)
    }

    /**
     * showSection runs first so that currentAction is "get_series" when showDetails runs, which
     * makes updateFeaturedInfo treat the item as a series.
     */
    private fun goToSeriesAndLocate(series: LiveStream) {
        showSection("get_series", binding.navSeries)
        showDetails(series)
    }

    private fun setupButtons() {
        binding.btnWatch.setOnClickListener {
            // The playback type follows the open section first, then the item's own streamType.
            // Any other case plays as a movie.
            val type = when {
                currentAction == "get_live_streams" -> "live"
                currentSelectedMovie?.streamType == "series" || currentAction == "get_series" -> "series"
                else -> "movie"
            }
            currentSelectedMovie?.let { watchContent(it, type) }
        }
        binding.btnFavorite.setOnClickListener {
            currentSelectedMovie?.let { movie ->
                DataRepository.toggleFavorite(this, movie.streamId)
                updateFavoriteButtonUI(movie.streamId)
                val msg = if (DataRepository.isFavorite(movie.streamId)) "Adicionado aos Favoritos" else "Removido dos Favoritos"
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
            }
        }
        // Clears every stored preference, including the credentials. It then starts login in a
        // fresh task so back navigation cannot return here.
        val logout = { 
            getSharedPreferences("iptv_prefs", MODE_PRIVATE).edit().clear().apply()
            startActivity(Intent(this, LoginActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            finish()
        }
        binding.btnLogoutCard.setOnClickListener { logout() }
    }

    private fun watchContent(movie: LiveStream, type: String) {
        val prefs = getSharedPreferences("iptv_prefs", MODE_PRIVATE)
        val dnsUrl = prefs.getString("server_dns", "https://streams.example/") ?: "https://streams.example/"
        // Adds a trailing slash if missing, so "host" and "host/" produce the same path.
        val cleanDns = if (dnsUrl.endsWith("/")) dnsUrl else "$dnsUrl/"
        
        val intent = Intent(this, PlayerActivity::class.java)
        
        val streamType = when(type) {
            "live" -> "live"
            "movie" -> "movie"
            "series" -> "series"
            else -> "movie" // Fallback para VOD
        }
        
        // Live streams always use "ts". Other content uses the item's container, or "mp4" when
        // none is given. For example, a movie with streamId 42 and "mkv" ends in
        // "movie/<user>/<pass>/42.mkv".
        val extension = if (type == "live") "ts" else (movie.containerExtension ?: "mp4")
        val streamUrl = "$cleanDns$streamType/$username/$password/${movie.streamId}.$extension"
        
        // The logged URL masks the password with asterisks.
        Log.d("Player", "Reproduzindo URL: $cleanDns$streamType/$username/***/${movie.streamId}.$extension") // Para debug
        
        intent.putExtra("STREAM_URL", streamUrl)
        intent.putExtra("TITLE", movie.name)
        intent.putExtra("IS_LIVE", type == "live")
        intent.putExtra("STREAM_ID", movie.streamId ?: -1)
        startActivity(intent)
    }

    /**
     * Episodes always play through the "series" path with the episode id and send STREAM_ID -1, so
     * they are never tied to a favorite or a stream id.
     */
    private fun watchEpisode(episode: Episode) {
        val prefs = getSharedPreferences("iptv_prefs", MODE_PRIVATE)
        val dnsUrl = prefs.getString("server_dns", "https://streams.example/") ?: "https://streams.example/"
        val cleanDns = if (dnsUrl.endsWith("/")) dnsUrl else "$dnsUrl/"
        val intent = Intent(this, PlayerActivity::class.java)
        intent.putExtra("STREAM_URL", "${cleanDns}series/$username/$password/${episode.id}.${episode.containerExtension ?: "mp4"}")
        intent.putExtra("TITLE", episode.title)
        intent.putExtra("IS_LIVE", false)
        intent.putExtra("STREAM_ID", -1)
        startActivity(intent)
    }

    /**
     * Resets all five navigation icons before tinting the selected one, so exactly one icon is
     * highlighted.
     */
    private fun updateNavUI(selectedView: ImageView) {
        val un = ContextCompat.getColor(this, R.color.nav_icon_unselected)
        val sel = ContextCompat.getColor(this, R.color.nav_icon_selected)
        binding.navTv.setColorFilter(un); binding.navMovies.setColorFilter(un); binding.navSeries.setColorFilter(un)
        binding.navProfile.setColorFilter(un); binding.navDashboard.setColorFilter(un)
        selectedView.setColorFilter(sel)
    }

    /**
     * On the dashboard, back behaves normally. From an open detail pane it returns to the list,
     * and from a list, the profile or a dashboard item's details it returns to the dashboard.
     */
    override fun onBackPressed() {
        if (isDashboardActive) super.onBackPressed()
        else {
            if (binding.mainContentScroll.isVisible && currentAction != "DASHBOARD") {
                binding.mainContentScroll.isGone = true
                binding.clSubNav.isVisible = true
            } else loadDashboard()
        }
    }
}
