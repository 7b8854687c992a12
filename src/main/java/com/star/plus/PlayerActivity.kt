package com.star.plus

import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.dash.DefaultDashChunkSource
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.star.plus.databinding.ActivityPlayerBinding
import com.star.plus.model.MediaItemModel
import com.star.plus.util.FixedDashManifestParser
import com.star.plus.util.YacineInternalVpn
import org.json.JSONArray
import org.json.JSONObject

/**
 * Plays MEDIA_SERVERS (or the one server of the loose extras url/title/referer/useragent) with
 * ExoPlayer, one pill per server to switch between them.
 */
class PlayerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPlayerBinding
    private var player: ExoPlayer? = null
    private val servers = ArrayList<MediaItemModel>()
    private var playTitle = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        playTitle = intent.getStringExtra("title").orEmpty()
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        (intent.getSerializableExtra("MEDIA_SERVERS") as? ArrayList<MediaItemModel>)?.let { servers.addAll(it) }
        val url = intent.getStringExtra("url").orEmpty()
        if (servers.isEmpty() && url.isNotEmpty()) {
            servers.add(MediaItemModel(title = playTitle, urlOrPath = url,
                userAgent = intent.getStringExtra("useragent"), referer = intent.getStringExtra("referer")))
        }
        if (servers.isEmpty()) {
            Toast.makeText(this, getString(R.string.stream_error), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        if (playTitle.isEmpty()) playTitle = servers[0].title
        binding.txtPlayerTitle.text = playTitle
        binding.btnPlayerBack.setOnClickListener { finish() }

        val exo = ExoPlayer.Builder(this).build()
        player = exo
        binding.playerView.player = exo
        binding.btnPlayPause.setOnClickListener { exo.playWhenReady = !exo.playWhenReady }
        exo.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                binding.playerProgressBar.visibility =
                    if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                binding.btnPlayPause.setImageResource(
                    if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
            }

            override fun onPlayerError(error: PlaybackException) {
                Toast.makeText(this@PlayerActivity, getString(R.string.stream_error), Toast.LENGTH_SHORT).show()
            }
        })

        servers.forEachIndexed { index, server ->
            val pill = TextView(this).apply {
                text = server.title.ifEmpty { "سيرفر ${index + 1}" }
                setTextColor(getColor(R.color.text_white))
                setPadding(32, 16, 32, 16)
                setOnClickListener { playServer(index) }
            }
            binding.containerServersPills.addView(pill, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply { marginEnd = 8 })
        }
        playServer(0)
    }

    private fun playServer(index: Int) {
        for (i in 0 until binding.containerServersPills.childCount) {
            binding.containerServersPills.getChildAt(i)
                .setBackgroundColor(getColor(if (i == index) R.color.accent_teal else R.color.bg_card))
        }
        val exo = player ?: return
        exo.setMediaSource(mediaSourceFor(servers[index]))
        exo.prepare()
        exo.playWhenReady = true
    }

    private fun mediaSourceFor(server: MediaItemModel): MediaSource {
        val viaVpn = YacineInternalVpn.isYacineOrMatchStream(server.urlOrPath, playTitle)
        val url = if (viaVpn) YacineInternalVpn.tuneYacineUrlForVpn(server.urlOrPath) else server.urlOrPath

        val extra = HashMap<String, String>()
        server.origin?.let { extra["Origin"] = it }
        server.cookie?.let { extra["Cookie"] = it }
        server.extraHeaders?.let { extra.putAll(it) }
        val http = if (viaVpn) {
            YacineInternalVpn.createVpnHttpDataSourceFactory(server.userAgent, server.referer)
        } else {
            server.referer?.takeIf { it.isNotEmpty() }?.let { extra["Referer"] = it }
            DefaultHttpDataSource.Factory()
                .setUserAgent(server.userAgent?.takeIf { it.isNotEmpty() } ?: DEFAULT_USER_AGENT)
                .setAllowCrossProtocolRedirects(true)
        }
        val dataSource: DataSource.Factory =
            ResolvingDataSource.Factory(http) { spec -> spec.withAdditionalHeaders(extra) }

        val item = MediaItem.fromUri(url)
        val lower = url.lowercase()
        return when {
            lower.contains(".m3u8") -> HlsMediaSource.Factory(dataSource).createMediaSource(item)
            lower.contains(".mpd") -> {
                val keyPair = server.drmKey?.split(":")?.takeIf { it.size == 2 && it.all(String::isNotBlank) }
                val factory = DashMediaSource.Factory(DefaultDashChunkSource.Factory(dataSource), dataSource)
                    .setManifestParser(FixedDashManifestParser(url, keyPair?.get(0)))
                if (keyPair != null) {
                    val drm = DefaultDrmSessionManager.Builder()
                        .setUuidAndExoMediaDrmProvider(C.CLEARKEY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                        .build(LocalMediaDrmCallback(clearKeyResponse(keyPair[0], keyPair[1])))
                    factory.setDrmSessionManagerProvider { drm }
                }
                factory.createMediaSource(item)
            }
            else -> ProgressiveMediaSource.Factory(dataSource).createMediaSource(item)
        }
    }

    /** The ClearKey license answer for one hex kid:key pair. */
    private fun clearKeyResponse(kidHex: String, keyHex: String): ByteArray {
        fun b64(hex: String): String {
            val bytes = hex.trim().replace("-", "").chunked(2).map { it.toInt(16).toByte() }.toByteArray()
            return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }
        val key = JSONObject().put("kty", "oct").put("kid", b64(kidHex)).put("k", b64(keyHex))
        return JSONObject().put("keys", JSONArray().put(key)).put("type", "temporary").toString().toByteArray()
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }

    private companion object {
        const val DEFAULT_USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 " +
            "(KHTML, like Gecko) Chrome/122.0.0.0 Safari/537.36"
    }
}
