/*
 * Edits up to three daily alert time ranges and returns them to the caller. onCreate reads the
 * incoming "time" extra into three slots. A tap on a slot opens a time picker that writes "start ~
 * end" or clears it. On save, filled slots are checked for overlap, joined with commas and sent
 * back as the result extra "time".
 */
package com.lanroza.tuhu.navigation.scene.fence.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.dialog.DateSelectorDialog
import com.lanroza.lib_base.utils.ToastUtils
import com.lanroza.tuhu.R
import java.text.SimpleDateFormat
import java.util.TimeZone

class ClockPeriodActivity : AppCompatActivity() {

    private lateinit var btnSave: Button
    private lateinit var tvSet1: TextView
    private lateinit var tvSet2: TextView
    private lateinit var tvSet3: TextView
    private lateinit var toolBar: CommonToolbar


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clock_period)

        toolBar = findViewById<CommonToolbar>(R.id.toolBar)
        tvSet1 = findViewById<TextView>(R.id.set_1)
        tvSet2 = findViewById<TextView>(R.id.set_2)
        tvSet3 = findViewById<TextView>(R.id.set_3)
        btnSave = findViewById<Button>(R.id.save)

        toolBar.init(this, "告警时间设置")

        // The extra is expected as comma-separated "HH:mm~HH:mm" ranges, each split on "~" and
        // written into a slot as "start ~ end".
        val timeToDisplay = intent.getStringExtra("time")
        if (!timeToDisplay.isNullOrEmpty()) {
            val timeList = timeToDisplay.split(",")
            // A list with more than three entries matches no branch, so every slot stays empty.
            when (timeList.size) {
                1 -> {
                    tvSet1.text =
                        timeList[0].split("~")[0].trim() + " ~ " + timeList[0].split("~")[1].trim()
                }
                2 -> {
                    tvSet1.text =
                        timeList[0].split("~")[0].trim() + " ~ " + timeList[0].split("~")[1].trim()
                    tvSet2.text =
                        timeList[1].split("~")[0].trim() + " ~ " + timeList[1].split("~")[1].trim()
                }
                3 -> {
                    tvSet1.text =
                        timeList[0].split("~")[0].trim() + " ~ " + timeList[0].split("~")[1].trim()
                    tvSet2.text =
                        timeList[1].split("~")[0].trim() + " ~ " + timeList[1].split("~")[1].trim()
                    tvSet3.text =
                        timeList[2].split("~")[0].trim() + " ~ " + timeList[2].split("~")[1].trim()
                }
            }
        }
        tvSet1.setOnClickListener {
            dialogSet(tvSet1)
        }
        tvSet2.setOnClickListener {
            dialogSet(tvSet2)
        }
        tvSet3.setOnClickListener {
            dialogSet(tvSet3)
        }
        btnSave.setOnClickListener {
            // If any two filled ranges overlap, a toast is shown and the activity stays open
            // without setting a result.
            if (judgeTimesOverlap()) {
                ToastUtils.show(this, "各个时间段不能有重叠部分,请检查所设时间段")
                return@setOnClickListener
            }

            // Filled slots are joined in order, skipping empty ones. With slots 1 and 3 set, the
            // result is "08:00 ~ 12:00,13:00 ~ 18:00".
            var current = ""
            if (tvSet1.text.isNotEmpty()) current += tvSet1.text.toString() + ","
            if (tvSet2.text.isNotEmpty()) current += tvSet2.text.toString() + ","
            if (tvSet3.text.isNotEmpty()) current += tvSet3.text.toString() + ","
            // This removes the trailing comma. When no slot is filled, current stays "", so an
            // empty string is returned.
            if (current.length > 1) current = current.substring(0, current.length - 1)
            val intent = Intent()
            intent.putExtra("time", current)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

    }

    private fun judgeTimesOverlap(

    ): Boolean {
        val set1S = getTimeSE(tvSet1, 0)
        val set1E = getTimeSE(tvSet1, 1)
        val set2S = getTimeSE(tvSet2, 0)
        val set2E = getTimeSE(tvSet2, 1)
        val set3S = getTimeSE(tvSet3, 0)
        val set3E = getTimeSE(tvSet3, 1)
        // Check for overlap between set1 and set2, set1 and set3, set2 and set3
        return isOverlap(set1S, set1E, set2S, set2E) ||
                isOverlap(set1S, set1E, set3S, set3E) ||
                isOverlap(set2S, set2E, set3S, set3E)
    }

    /**
     * type 0 gives the start and 1 the end. An empty slot splits into [""], so get(1) throws, and
     * any failure yields 0L, which isOverlap reads as an empty slot.
     */
    private fun getTimeSE(textView: TextView, type: Int): Long {
        try {
            return timeToLong(textView.text?.split("~")?.get(type)?.trim() ?: "")
        } catch (e: Exception) {
            return 0L
        }
    }

    private fun dialogSet(
        tv: TextView
    ) {
        val dialog = DateSelectorDialog(this, DateSelectorDialog.TYPE_HHmm)
        dialog.maxTime = 0

        // Only text in the " ~ " form written by this activity splits into two parts and pre-fills
        // the picker. An empty slot opens with no default.
        val timeList = tv.text.toString().split(" ~ ")
        if (timeList.size == 2) {
            dialog.setDefaultTime(timeList[0], timeList[1])
        }

        dialog.dialogTime { startTime, endTime ->
            tv.text = "$startTime ~ $endTime"
        }

        // Clearing the text empties the slot, so saving leaves it out and the overlap check skips
        // it.
        dialog.setDismissListener("移除") {
            tv.text = ""
        }

    }

    /**
     * Times are parsed as milliseconds in UTC, plus one so that no valid time gives 0L. They are
     * only compared with each other.
     */
    private fun timeToLong(time: String): Long {
        if (time.isEmpty()) return 0L
        val formatter = SimpleDateFormat("HH:mm")
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            val date = formatter.parse(time)
            date.time + 1
        } catch (e: Exception) {
            0L
        }
    }

    private fun isOverlap(s1: Long, e1: Long, s2: Long, e2: Long): Boolean {
        // A start of 0L marks an empty slot, so either empty slot means no overlap. Ends are
        // inclusive: 08:00 ~ 12:00 and 12:00 ~ 14:00 give s2 = e1, so touching ranges count as
        // overlapping.
        return s1 != 0L && s2 != 0L && s2 <= e1 && e2 >= s1
    }
}
