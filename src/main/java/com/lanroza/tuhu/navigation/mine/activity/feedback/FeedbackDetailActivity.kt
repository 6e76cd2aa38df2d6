/*
 * Shows one feedback item's details and its reply thread, and lets the user answer with text and
 * up to five images. onCreate reads the "id" extra and asks FeedbackViewModel for the detail. The
 * detail observer then fills the header views, the screenshot strip and the record list. The send
 * button uploads each selected image and posts the typed text, and the send-response observer
 * resets the input area. An insets listener lifts the input panel above the soft keyboard and
 * swaps it between collapsed and expanded states, which dispatchTouchEvent checks when routing
 * taps.
 */
package com.lanroza.tuhu.navigation.mine.activity.feedback

import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.view.TitleTextView
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.common.manager.ARouterManager
import com.lanroza.tuhu.common.manager.ImageManager
import com.lanroza.tuhu.http.response.FeedbackDetailResponse
import com.lanroza.tuhu.navigation.mine.adapter.FeedbackRecordAdapter
import com.lanroza.tuhu.navigation.mine.adapter.ImageAdapter
import com.lanroza.tuhu.navigation.mine.adapter.PictureSelectAdapter
import com.lanroza.tuhu.navigation.mine.adapter.RecyclerItemDecorationByGrid
import com.lanroza.tuhu.navigation.mine.viewmodel.FeedbackViewModel
import com.lanroza.tuhu.navigation.mine.viewmodel.getRealType
import kotlin.math.max

class FeedbackDetailActivity : BaseFragmentActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback_detail
    }

    private lateinit var rootView: ConstraintLayout
    private lateinit var toolbar: CommonToolbar
    private lateinit var tvType: TextView
    private lateinit var tvPlt: TextView
    private lateinit var tvTime: TextView
    private lateinit var ttvOccurTime: TitleTextView
    private lateinit var ttvTel: TitleTextView
    private lateinit var tvQuestion: TextView
    private lateinit var rvImage: RecyclerView
    private lateinit var rvRecord: RecyclerView

    private lateinit var clInput: ConstraintLayout
    private lateinit var etInput: EditText
    private lateinit var ivImage: ImageView
    private lateinit var rvRecordImage: RecyclerView
    private lateinit var tvSend: TextView

    private lateinit var group: Group
    private lateinit var vMask: View

    private lateinit var pictureSelectAdapter: PictureSelectAdapter

    private val imageAdapter = ImageAdapter()

    private val recordAdapter = FeedbackRecordAdapter()

    private val selectImageList = ArrayList<LocalMedia>()

    private lateinit var id: String

    override fun initViewId() {
        rootView = findViewById(R.id.root_view)
        toolbar = findViewById(R.id.toolbar)
        tvType = findViewById(R.id.tv_type)
        tvPlt = findViewById(R.id.tv_plt)
        tvTime = findViewById(R.id.tv_time)
        ttvOccurTime = findViewById(R.id.tv_occur_time)
        ttvTel = findViewById(R.id.tv_tel)
        tvQuestion = findViewById(R.id.tv_question)
        rvImage = findViewById(R.id.rv_image)
        rvRecord = findViewById(R.id.rv_record)

        clInput = findViewById(R.id.cl_input)
        etInput = findViewById(R.id.et_input)
        ivImage = findViewById(R.id.iv_image)
        rvRecordImage = findViewById(R.id.rv_record_image)
        tvSend = findViewById(R.id.tv_send)

        group = findViewById(R.id.group)
        vMask = findViewById(R.id.v_mask)
    }

    private lateinit var mFeedbackViewModel: FeedbackViewModel
    /**
     * mFeedbackViewModel and the view fields are lateinit and are read in onCreate right after
     * super.onCreate, so this and initViewId must have run by the time super.onCreate returns.
     */
    override fun initViewModel() {
        mFeedbackViewModel = getViewModel(FeedbackViewModel::class.java, this)

        mFeedbackViewModel.getFeedbackDetailLiveData().observe(this) {
            // A null response or null data returns early, leaving every view as it was.
            val data = it?.data ?: return@observe
            tvType.text = getRealType(data.type)
            // A status of 0 picks one badge drawable; any other status value picks the other.
            tvType.setBackgroundResource(
                if (data.status == 0) R.drawable.bg_e51818_4r else R.drawable.bg_00c798_4r
            )
            tvPlt.text = data.licensePlate
            tvTime.text = data.createTime
            ttvOccurTime.content = data.timeOfOccurrence
            ttvTel.content = data.contactInformation
            tvQuestion.text = data.description

            // Splits the comma-separated URLs and drops blank parts, so "a.png,,b.png" becomes
            // [a.png, b.png] and an empty string gives an empty list, which hides the strip. The
            // list is kept in a field so the click handler indexes the same list the adapter
            // shows.
            questionImageList =
                data.screenshotOfTheProblemUrl.split(",").filter { it.isNotBlank() }
                    .toMutableList()
            if (!questionImageList.isNullOrEmpty()) {
                imageAdapter.setNewInstance(questionImageList)
                rvImage.visibility = View.VISIBLE
            } else {
                rvImage.visibility = View.GONE
            }

            // The adapter is only given a new list when it is non-empty, so an empty or null
            // result leaves the records already shown.
            recordList = data.feedBackDetailVOS
            if (!recordList.isNullOrEmpty()) {
                recordAdapter.setNewInstance(recordList)
            }

            // Scrolls to the last adapter position so the newest entry is visible; an empty
            // adapter gives -1 and no scroll.
            val lastRecordPosition = recordAdapter.itemCount - 1
            if (lastRecordPosition >= 0) {
                rvRecord.scrollToPosition(lastRecordPosition)
            }
        }
        // Runs for every send response whatever it holds: clears the text and the picked images,
        // then hides the keyboard.
        mFeedbackViewModel.getSendResponseMutableLiveData().observe(this) {
            etInput.setText("")
            selectImageList.clear()
            pictureSelectAdapter.setList(selectImageList)
            pictureSelectAdapter.notifyDataSetChanged()
            hideSoftKeyboard()
        }
    }

    private var questionImageList: MutableList<String>? = null
    private var recordList: MutableList<FeedbackDetailResponse.DataBean.FeedBackDetailVOSBean>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if the activity is started without an "id" extra.
        id = intent.getStringExtra("id")!!
        mFeedbackViewModel.queryFeedBackDetailById(id)

        toolbar.init(this, "问题详情")

        rvImage.apply {
            layoutManager = LinearLayoutManager(this@FeedbackDetailActivity, RecyclerView.HORIZONTAL, false)
            // The position indexes questionImageList, the same list handed to imageAdapter, and
            // that URL opens in the preview screen.
            imageAdapter.setOnItemClickListener { _, _, position ->
                questionImageList?.get(position)?.let {
                    ARouterManager.jump2Preview(it)
                }
            }
            adapter = imageAdapter
        }

        rvRecord.apply {
            layoutManager = LinearLayoutManager(this@FeedbackDetailActivity)
            val footerView: View = layoutInflater.inflate(R.layout.layout_footer_space, this, false)
            // Only messages that are non-empty and that ImageManager.isImage accepts open a
            // preview, so plain text entries ignore taps.
            recordAdapter.setOnItemClickListener { _, _, position ->
                recordList?.get(position)?.message.let {
                    if (!it.isNullOrEmpty() && ImageManager.isImage(it)) {
                        ARouterManager.jump2Preview(it)
                    }
                }
            }
            // The footer is inflated with this RecyclerView as parent but not attached, then added
            // after the records.
            recordAdapter.addFooterView(footerView)
            adapter = recordAdapter
        }

        initInput()
    }

    /**
     * 键盘
     */
    private fun initInput() {
        initInputImageRv()
        initSoftKeyboard()

        ivImage.setOnClickListener {
            showTakePhoto()
        }

        // Each picked image is sent by its own upload call, using compressPath when present and
        // realPath otherwise. The text is posted only if non-empty, so a tap with no text and no
        // images sends nothing.
        tvSend.setOnClickListener {
            selectImageList.forEach {
                mFeedbackViewModel.upload(id, it.compressPath ?: it.realPath)
            }

            val message = etInput.text.toString()
            if (message.isNotEmpty()) {
                mFeedbackViewModel.addFeedBackCustomer(id, message)
            }
        }
    }

    private fun initInputImageRv() {
        // Four columns, laid out vertically.
        val layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        rvRecordImage.layoutManager = layoutManager
        rvRecordImage.addItemDecoration(RecyclerItemDecorationByGrid(3, 3))
        pictureSelectAdapter = PictureSelectAdapter(this) {
            showTakePhoto()
        }
        rvRecordImage.adapter = pictureSelectAdapter
        // Previews the compressed file when there is one, else the real path; if both are null
        // nothing happens.
        pictureSelectAdapter.setOnItemClickListener { position, _ ->
            (selectImageList[position].compressPath ?: selectImageList[position].realPath)?.let {
                ARouterManager.jump2Preview(it)
            }
        }
    }

    private fun showTakePhoto() {
        // Caps the selection at five in total, for example with 2 already picked the picker is
        // allowed 3 more.
        val remainCount = 5 - selectImageList.size
        ImageManager.takePhoto(this, remainCount, object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                // New picks are appended to earlier ones, then the field is focused and the
                // keyboard shown so the panel expands again.
                selectImageList.addAll(result)
                pictureSelectAdapter.setList(selectImageList)
                pictureSelectAdapter.notifyDataSetChanged()

                etInput.requestFocus()
                WindowInsetsControllerCompat(window, window.decorView)
                    .show(WindowInsetsCompat.Type.ime())
            }

            override fun onCancel() {

            }
        })
    }

    /**
     * 键盘
     */
    private fun initSoftKeyboard() {
        // ADJUST_NOTHING keeps the window from resizing for the keyboard, leaving the rootView
        // insets listener below to move the input panel by hand.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // Sets the toolbar's top padding to the status-bar height each time insets arrive,
        // replacing whatever top padding it had.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { view, windowInsets ->
            val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.setPadding(
                view.paddingLeft,
                systemInsets.top,
                view.paddingRight,
                view.paddingBottom
            )
            windowInsets
        }
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, windowInsets ->
            val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
            val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // A positive IME bottom inset means the keyboard is showing, so the input expands to
            // four lines and the group and mask appear. The panel is raised by the keyboard height
            // minus the system-bar inset, for example 900 minus 120 moves it up 780 px. max clamps
            // the result at 0.
            if (imeInsets.bottom > 0) {
                etInput.setLines(4)
                ivImage.visibility = View.GONE
                group.visibility = View.VISIBLE
                vMask.visibility = View.VISIBLE
                clInput.translationY = -max(0, imeInsets.bottom - systemInsets.bottom).toFloat()
            } else {
                // The image button comes back only when the input is empty, so typed but unsent
                // text keeps it hidden.
                if (etInput.text.toString().isEmpty()) {
                    ivImage.visibility = View.VISIBLE
                }
                etInput.setLines(1)
                group.visibility = View.GONE
                vMask.visibility = View.GONE
                clInput.translationY = 0f
            }

            // Hands the insets on to default handling so child views still receive them.
            ViewCompat.onApplyWindowInsets(view, windowInsets)
        }
    }

    /**
     * 手动点击事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked. While the expanded group is visible, a press inside the
        // input panel's on-screen rectangle goes straight to the window and skips
        // super.dispatchTouchEvent. Later events of the same gesture, and presses elsewhere, take
        // the normal path.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (group.visibility == View.VISIBLE) {
                val rect = Rect()
                clInput.getGlobalVisibleRect(rect)
                if (rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    return window.superDispatchTouchEvent(ev)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
