package com.star.plus

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.star.plus.databinding.ActivityMainBinding
import com.star.plus.databinding.ItemCategoryBinding
import com.star.plus.databinding.ItemChannelBinding
import com.star.plus.databinding.ItemMatchBinding
import com.star.plus.model.Category
import com.star.plus.model.Channel
import com.star.plus.model.DrmScheme
import com.star.plus.model.M3UItem
import com.star.plus.model.Match
import com.star.plus.model.MediaItemModel
import com.star.plus.model.MediaType
import com.star.plus.network.ApiClient
import com.star.plus.util.Config
import com.star.plus.util.M3UParser
import org.json.JSONArray
import org.json.JSONObject

/**
 * The launcher: the matches feed, the channel browser, Live TV and M3U playlists, each tap ending
 * in a player.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    val pbLoading: ProgressBar
        get() = binding.pbLoading

    private var categoriesLoaded = false
    private var liveTvLoaded = false
    private var m3uLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.rvMatches.layoutManager = LinearLayoutManager(this)
        binding.rvYacineCategories.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvYacineChannels.layoutManager = LinearLayoutManager(this)
        binding.rvLiveTvCategories.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvLiveTvChannels.layoutManager = LinearLayoutManager(this)
        binding.rvM3U.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvM3UCategories.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvM3UChannels.layoutManager = LinearLayoutManager(this)

        binding.btnNavMatches.setOnClickListener { showTab(binding.layoutMatchesContainer) }
        binding.btnNavYacine.setOnClickListener {
            showTab(binding.layoutYacineContainer)
            if (!categoriesLoaded) loadYacineCategories()
        }
        binding.btnNavLiveTV.setOnClickListener {
            showTab(binding.layoutLiveTVContainer)
            if (!liveTvLoaded) loadLiveTvCategories()
        }
        binding.btnNavM3U.setOnClickListener {
            showTab(binding.layoutM3UContainer)
            if (!m3uLoaded) loadM3UItems()
        }
        loadMatches()
    }

    /** Shows [container] and hides the other tabs' containers. */
    private fun showTab(container: View) {
        listOf(binding.layoutMatchesContainer, binding.layoutYacineContainer, binding.layoutLiveTVContainer,
            binding.layoutM3UContainer).forEach { it.visibility = if (it == container) View.VISIBLE else View.GONE }
    }

    private fun loadMatches() {
        ApiClient.getRequest(Config.MATCHES_URL, emptyMap(), object : ApiClient.ApiCallback {
            override fun onSuccess(result: String) {
                val matches = try {
                    dataArray(result).let { arr -> (0 until arr.length()).map { Match.fromJson(arr.optJSONObject(it)) } }
                } catch (e: Exception) {
                    onError(e.toString())
                    return
                }
                runOnUiThread {
                    binding.tvEmptyMatches.visibility = if (matches.isEmpty()) View.VISIBLE else View.GONE
                    binding.rvMatches.adapter = BindingAdapter(matches, ItemMatchBinding::inflate, { b, m ->
                        b.tvHomeName.text = m.homeTeam
                        b.tvAwayName.text = m.awayTeam
                        b.tvLeague.text = m.league
                        b.tvMatchTime.text = m.time
                        b.tvStatus.text = m.status
                    }, ::onMatchClicked)
                }
            }

            override fun onError(error: String) {
                runOnUiThread {
                    binding.tvEmptyMatches.visibility = View.VISIBLE
                    Toast.makeText(this@MainActivity, "تعذر تحميل المباريات", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun onMatchClicked(match: Match) {
        val link = match.channel.trim()
        when {
            match.servers.isNotEmpty() -> launchPlayer(match.servers, matchTitle(match))
            link.startsWith("http://", true) || link.startsWith("https://", true) ->
                startActivity(Intent(this, WebPlayerActivity::class.java).putExtra("url", link))
            else -> fetchYacineMatchEvent(match)
        }
    }

    private fun fetchYacineMatchEvent(match: Match) {
        pbLoading.visibility = View.VISIBLE
        val url = Config.YACINE_BASE_URL + "event/" + match.id
        ApiClient.getRequest(url, emptyMap(), object : ApiClient.ApiCallback {
            override fun onSuccess(result: String) {
                launchYacineMatchEvent(match, result)
            }

            override fun onError(error: String) {
                val body = JSONObject().put("id", match.id).toString()
                ApiClient.postJsonRequest(url, body, emptyMap(), FetchYacineMatchEventPostErrorCallback(this@MainActivity, match))
            }
        })
    }

    /** Plays the servers of a fetched event; an event without servers falls to the name lookup. */
    fun launchYacineMatchEvent(match: Match, result: String) {
        val servers = serversIn(result)
        runOnUiThread {
            if (servers.isEmpty()) {
                FetchYacineMatchEventPostErrorCallback(this, match).onError("no servers")
            } else {
                pbLoading.visibility = View.GONE
                launchPlayer(servers, matchTitle(match))
            }
        }
    }

    fun fetchYacineServersForMatch(match: Match, channelName: String) {
        ApiClient.getRequest(Config.YACINE_BASE_URL + "channels", emptyMap(),
            FetchYacineServersForMatchCallback(channelName, this, match))
    }

    fun fetchYacineCategoryChannelsAndMatch(match: Match, categoryId: Int, channelName: String) {
        ApiClient.getRequest(categoryChannelsUrl(categoryId.toString()), emptyMap(),
            FetchYacineCategoryChannelsAndMatchCallback(channelName, this, match))
    }

    fun fetchYacineChannelApiAndLaunch(match: Match, channelId: String) {
        val channel = Channel(id = channelId, name = matchTitle(match))
        ApiClient.getRequest(channelUrl(channelId), emptyMap(), object : ApiClient.ApiCallback {
            override fun onSuccess(result: String) {
                runOnUiThread {
                    pbLoading.visibility = View.GONE
                    if (!parseAndLaunchYacineServers(this@MainActivity, channel, result)) {
                        Toast.makeText(this@MainActivity, "روابط بث المباراة غير متوفرة حالياً", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            override fun onError(error: String) {
                runOnUiThread {
                    pbLoading.visibility = View.GONE
                    Toast.makeText(this@MainActivity, "تعذر جلب سيرفرات القناة", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun loadYacineCategories() = loadCategories(Config.YACINE_CATEGORIES_URL, binding.tvEmptyYacine,
        YacineCategoryComparator(), binding.rvYacineCategories, ::loadYacineChannels) { categoriesLoaded = true }

    /** Shows the categories of [url] sorted with [comparator] in [list]; [loaded] marks the tab as loaded. */
    private fun loadCategories(
        url: String,
        empty: TextView,
        comparator: Comparator<Category>,
        list: RecyclerView,
        onClick: (Category) -> Unit,
        loaded: () -> Unit
    ) {
        pbLoading.visibility = View.VISIBLE
        ApiClient.getRequest(url, emptyMap(), listCallback(empty, dataItems(::categoryFromJson)) { categories ->
            loaded()
            list.adapter = BindingAdapter(categories.sortedWith(comparator), ItemCategoryBinding::inflate,
                { b, c -> b.tvCatName.text = c.name }, onClick)
        })
    }

    private fun loadYacineChannels(category: Category) {
        pbLoading.visibility = View.VISIBLE
        ApiClient.getRequest(categoryChannelsUrl(category.id), emptyMap(), listCallback(binding.tvEmptyYacine,
            dataItems { o -> Channel(o.optString("id"), o.optString("name"), o.optString("logo"), categoryId = category.id) }
        ) { channels ->
            binding.rvYacineChannels.adapter = BindingAdapter(channels, ItemChannelBinding::inflate,
                { b, c -> b.tvName.text = c.name }, ::openYacineChannel)
        })
    }

    private fun loadLiveTvCategories() = loadCategories(Config.CATEGORIES_URL, binding.tvEmptyLiveTv,
        LiveTvCategoryComparator(), binding.rvLiveTvCategories, ::loadLiveTvChannels) { liveTvLoaded = true }

    /** The channels of Config.CHANNELS_URL ("stream_url", "category_id", "key") in [category]. */
    private fun loadLiveTvChannels(category: Category) {
        pbLoading.visibility = View.VISIBLE
        ApiClient.getRequest(Config.CHANNELS_URL, emptyMap(), listCallback(binding.tvEmptyLiveTv, dataItems { o ->
            Channel(o.optString("id"), o.optString("name"), o.optString("logo"), o.optString("stream_url"),
                o.optString("category_id"), o.optString("key")).takeIf { it.categoryId == category.id }
        }) { channels -> showChannels(binding.rvLiveTvChannels, channels) })
    }

    private fun loadM3UItems() {
        pbLoading.visibility = View.VISIBLE
        ApiClient.getRequest(Config.M3U_URL, emptyMap(), listCallback(binding.tvEmptyM3U,
            dataItems(M3UItem::fromJson)) { items ->
            m3uLoaded = true
            binding.rvM3U.adapter = BindingAdapter(items.sortedWith(M3UItemComparator()), ItemCategoryBinding::inflate,
                { b, item -> b.tvCatName.text = item.name }, ::loadM3UPlaylist)
        })
    }

    /** Fetches the playlist of [item] and shows its categories, each with its own channels. */
    private fun loadM3UPlaylist(item: M3UItem) {
        pbLoading.visibility = View.VISIBLE
        ApiClient.getRequest(item.url, emptyMap(), listCallback(binding.tvEmptyM3U, { text ->
            val (categories, channels) = M3UParser.parseM3U(text)
            categories.sortedWith(CustomSiteCategoryComparator())
                .map { c -> c to channels.filter { it.categoryId == c.id } }
        }) { groups ->
            binding.rvM3UChannels.adapter = null
            binding.rvM3UCategories.adapter = BindingAdapter(groups, ItemCategoryBinding::inflate,
                { b, group -> b.tvCatName.text = group.first.name }) { showChannels(binding.rvM3UChannels, it.second) }
        })
    }

    private fun showChannels(list: RecyclerView, channels: List<Channel>) {
        list.adapter = BindingAdapter(channels, ItemChannelBinding::inflate,
            { b, c -> b.tvName.text = c.name }, ::playChannel)
    }

    /** Plays one Live TV or M3U channel, its key as the ClearKey kid:key pair. */
    private fun playChannel(channel: Channel) {
        val server = JSONObject().put("name", channel.name).put("url", channel.streamUrl).put("drmkey", channel.key)
        startPlayer(listOf(serverToMediaItem(server).copy(mediaType = MediaType.IPTV_CHANNEL)), channel.name)
    }

    private fun categoryFromJson(o: JSONObject) =
        Category(o.optString("id"), o.optString("name"), o.optString("logo"), o.optInt("order", Int.MAX_VALUE))

    /** Reads the "data" array (or a bare array) of an answer into the items that [item] keeps. */
    private fun <T> dataItems(item: (JSONObject) -> T?): (String) -> List<T> = { result ->
        dataArray(result).let { arr -> (0 until arr.length()).mapNotNull { arr.optJSONObject(it)?.let(item) } }
    }

    /** Reads an answer into items and shows them, or [empty], or a toast on failure. */
    private fun <T> listCallback(empty: TextView, read: (String) -> List<T>, show: (List<T>) -> Unit) = object : ApiClient.ApiCallback {
        override fun onSuccess(result: String) {
            val items = try {
                read(result)
            } catch (e: Exception) {
                onError(e.toString())
                return
            }
            runOnUiThread {
                pbLoading.visibility = View.GONE
                empty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                show(items)
            }
        }

        override fun onError(error: String) {
            runOnUiThread {
                pbLoading.visibility = View.GONE
                Toast.makeText(this@MainActivity, "تعذر تحميل القنوات", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun openYacineChannel(channel: Channel) {
        pbLoading.visibility = View.VISIBLE
        val url = channelUrl(channel.id)
        val body = JSONObject().put("id", channel.id).toString()
        ApiClient.getRequest(url, emptyMap(), object : ApiClient.ApiCallback {
            override fun onSuccess(result: String) {
                runOnUiThread {
                    if (parseAndLaunchYacineServers(this@MainActivity, channel, result)) {
                        pbLoading.visibility = View.GONE
                    } else {
                        ApiClient.postJsonRequest(url, body, emptyMap(),
                            HandleYacineChannelClickSuccessCallback(this@MainActivity, channel))
                    }
                }
            }

            override fun onError(error: String) {
                ApiClient.postJsonRequest(url, body, emptyMap(),
                    HandleYacineChannelClickErrorCallback(this@MainActivity, channel, error))
            }
        })
    }

    /** Starts the player with server objects as Match.servers holds them. */
    fun launchPlayer(servers: List<JSONObject>, title: String) = startPlayer(servers.map(::serverToMediaItem), title)

    private fun startPlayer(servers: List<MediaItemModel>, title: String) {
        startActivity(Intent(this, PlayerActivity::class.java)
            .putExtra("MEDIA_SERVERS", ArrayList(servers))
            .putExtra("title", title))
    }

    private fun matchTitle(match: Match) = "${match.homeTeam} 🆚 ${match.awayTeam}"

    private fun channelUrl(id: String) = Config.YACINE_BASE_URL + "channel/" + id

    private fun categoryChannelsUrl(id: String) = Config.YACINE_BASE_URL + "categories/" + id + "/channels"

    private fun dataArray(result: String): JSONArray =
        if (result.trim().startsWith("[")) JSONArray(result) else JSONObject(result).optJSONArray("data") ?: JSONArray()

    private class BindingAdapter<T, B : ViewBinding>(
        private val items: List<T>,
        private val inflate: (LayoutInflater, ViewGroup, Boolean) -> B,
        private val bind: (B, T) -> Unit,
        private val onClick: (T) -> Unit
    ) : RecyclerView.Adapter<BindingAdapter.Holder<B>>() {

        class Holder<B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder<B>, position: Int) {
            val item = items[position]
            bind(holder.binding, item)
            holder.binding.root.setOnClickListener { onClick(item) }
        }
    }
}

/**
 * Starts the player with the servers that result holds (a "data", "servers" or "links" array),
 * titled with the channel's name. Returns false when there is no server or result can't be read.
 */
fun parseAndLaunchYacineServers(mainActivity: MainActivity, channel: Channel, result: String): Boolean {
    val servers = serversIn(result)
    if (servers.isEmpty()) return false
    mainActivity.launchPlayer(servers, channel.name)
    return true
}

/** The servers that an API answer holds, none when it can't be read. */
private fun serversIn(result: String): List<JSONObject> = try {
    Match.fromJson(JSONObject(result)).servers
} catch (e: Exception) {
    emptyList()
}

/** One server object of Match.servers as the player's model: its User-Agent and Referer apart. */
internal fun serverToMediaItem(server: JSONObject): MediaItemModel {
    val headers = HashMap<String, String>()
    server.optJSONObject("headers")?.let { h -> h.keys().forEach { headers[it] = h.optString(it) } }
    fun take(name: String) = headers.keys.firstOrNull { it.equals(name, true) }?.let { headers.remove(it) }
    val drmKey = server.optString("drmkey")
    return MediaItemModel(
        title = server.optString("name"),
        urlOrPath = server.optString("url"),
        userAgent = take("User-Agent"),
        referer = take("Referer"),
        drmScheme = if (drmKey.isEmpty()) DrmScheme.NONE else DrmScheme.CLEARKEY,
        drmKey = drmKey.ifEmpty { null },
        extraHeaders = headers.ifEmpty { null }
    )
}
