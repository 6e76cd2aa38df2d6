/*
 * Lets the user filter a scene list passed in through the intent, pick a match, and keeps a
 * comma-joined search history in SpUtils storage. initViewId reads allData first, then wires the
 * text watcher, the result list, a random guess grid and the history grid, which read allData or
 * historyList. Choosing a result records the typed text, posts POST_SEARCH with the scene's
 * appSign on the bus, saves history and finishes. History reaches storage only through
 * saveHistory, on the back button or a result click.
 */
package com.lanroza.tuhu.main

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanroza.lib_base.eventbus.BusFactory
import com.lanroza.lib_base.eventbus.BusIEvent
import com.lanroza.lib_base.eventbus.IEventID
import com.lanroza.lib_base.utils.SpUtils
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.main.adapter.ContentAdapter
import com.lanroza.tuhu.main.adapter.SearchSceneAdapter
import com.lanroza.tuhu.main.bean.SceneItemBean
import kotlin.random.Random

class SearchSceneActivity : BaseFragmentActivity() {

    private lateinit var etSearch: EditText
    private lateinit var ivClose: ImageView
    private lateinit var rvSearch: RecyclerView
    private lateinit var rvGuess: RecyclerView
    private lateinit var rvHistory: RecyclerView
    private lateinit var llHelp: LinearLayout
    private lateinit var ivDelHistory: ImageView

    private val searchAdapter = SearchSceneAdapter()
    private val historyAdapter = ContentAdapter()
    private val sp = SpUtils.getInstance()
    private val searchList = ArrayList<SceneItemBean>()
    /**
     * Replaced in initRvHistory, then changed in place by recordHistory and the delete button; it
     * is the list handed to historyAdapter.
     */
    private var historyList = mutableListOf<String>()
    /**
     * Set once from the intent in initViewId before initSearch and initRvGuess read it.
     */
    private lateinit var allData: MutableList<SceneItemBean>

    override fun getLayoutId() = R.layout.activity_search_scene
    override fun initViewId() {
        val backView = findViewById<ImageView>(R.id.iv_back)
        etSearch = findViewById(R.id.et_search)
        ivClose = findViewById(R.id.iv_close)
        rvSearch = findViewById(R.id.rv_search)
        rvGuess = findViewById(R.id.rv_guess)
        rvHistory = findViewById(R.id.rv_history)
        llHelp = findViewById(R.id.ll_help)
        ivDelHistory = findViewById(R.id.iv_del_history)

        allData = intent.getSerializableExtra("sceneList") as MutableList<SceneItemBean>

        backView.setOnClickListener {
            saveHistory()
            finish()
        }
        // Clearing empties only the in-memory list; storage keeps the old value until saveHistory
        // runs.
        ivDelHistory.setOnClickListener {
            historyList.clear()
            historyAdapter.notifyDataSetChanged()
        }

        initSearch()
        initRvSearch()
        initRvGuess()
        initRvHistory()
    }

    override fun initViewModel() {

    }

    // 底部猜你搜索，搜索
    private fun initRvGuess() {
        val list = arrayListOf<String>()
        var guessList: List<SceneItemBean>
        // With more than four scenes, four distinct random ones are shown; with four or fewer, all
        // are shown in order, e.g. three scenes give three cells.
        if (allData.size > 4) {
            guessList = allData.shuffled(Random).take(4)
            guessList.forEach {
                list.add(it.name)
            }
        } else {
            allData.forEach {
                list.add(it.name)
            }
        }
        val guessAdapter = ContentAdapter()
        guessAdapter.setNewInstance(list)
        rvGuess.adapter = guessAdapter
        rvGuess.layoutManager = GridLayoutManager(this, 4)
        // Setting the text fires the TextWatcher in initSearch, so a tap runs the same filtering
        // as typing.
        guessAdapter.setOnItemClickListener { adapter, _, position ->
            val s = adapter.getItem(position) as String
            etSearch.setText(s)
        }
    }

    // 历史搜索
    private fun initRvHistory() {
        val string = sp.getString(SEARCH_HISTORY_SCENE)
        // Splits on commas and drops empty pieces, e.g. a null or empty value gives no entries and
        // "a,,b" gives a and b.
        historyList = string.orEmpty().split(",").filter { it.isNotEmpty() }.toMutableList()
        historyAdapter.setNewInstance(historyList)
        rvHistory.adapter = historyAdapter
        rvHistory.layoutManager = GridLayoutManager(this, 4)
        historyAdapter.setOnItemClickListener { adapter, _, position ->
            val s = adapter.getItem(position) as String
            etSearch.setText(s)
        }
    }

    private fun saveHistory() {
        // A term containing a comma is stored as one string but reloads as separate entries.
        val s = historyList.joinToString(",")
        sp.put(SEARCH_HISTORY_SCENE, s)
    }

    private fun initRvSearch() {
        rvSearch.adapter = searchAdapter
        rvSearch.layoutManager = LinearLayoutManager(this)
        searchAdapter.setOnItemClickListener { adapter, _, position ->
            recordHistory(etSearch.text.toString())
            val bean = adapter.getItem(position) as SceneItemBean
            BusFactory.getBus().post(BusIEvent(IEventID.POST_SEARCH, bean.appSign))
            saveHistory()
            finish()
        }
    }

    // 记录搜索
    private fun recordHistory(str: String) {
        historyList.add(str)
        // 去重过滤
        val filtered = historyList.filter { it.isNotBlank() }.distinct()
        historyList.clear()
        historyList.addAll(filtered)
        historyAdapter.notifyDataSetChanged()
    }

    // 搜索处理
    private fun initSearch() {
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s.toString()
                searchList.clear()
                // Empty text hides the close button and results and shows the help area;
                // searchList stays empty.
                if (text.isEmpty()) {
                    ivClose.visibility = View.GONE
                    rvSearch.visibility = View.GONE
                    llHelp.visibility = View.VISIBLE
                } else {
                    ivClose.visibility = View.VISIBLE
                    rvSearch.visibility = View.VISIBLE
                    llHelp.visibility = View.GONE
                    allData.forEach {
                        val name = it.name
                        // Case-sensitive substring match on name, keeping allData order.
                        if (name.contains(text)) {
                            searchList.add(it)
                        }
                    }
                }
                searchAdapter.setNewInstance(searchList)
                searchAdapter.notifyDataSetChanged()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        ivClose.setOnClickListener {
            // Records the current text before clearing it; the clear then fires onTextChanged with
            // empty text, which brings back the help view.
            recordHistory(etSearch.text.toString())
            etSearch.text.clear()
        }
    }
}
