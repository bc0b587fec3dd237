/*
 * Shows one workout report: it reads objectId and the startAt/endAt window from arguments or saved
 * state, asks ReportViewModel for the detail and draws its prArr series on a line chart with
 * max/min/average labels and time labels. Results come back through LiveData observers registered
 * in setListener. When the detail has no steps, a second request loads the daily step records for
 * the window, sums them and fills the steps card. Sharing goes through LongPicDialog: the chosen
 * option is kept in type, a screenshot is saved through ScreenShotsUtils, and its
 * onStartSave/onSuccess/onFailed callbacks route the result by that same type.
 */
package com.mitetro.bhealth.ui.report.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.bean.server.RingDailyEntity
import com.mitetro.bhealth.ring.utils.FileUtils
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ring.utils.WeixinUtil
import com.mitetro.bhealth.ring.utils.chart.ChartUtils
import com.mitetro.bhealth.ring.utils.chart.HmAxisValueFormatter
import com.mitetro.bhealth.ring.widgets.dialogs.FragmentCalorieMean
import com.mitetro.bhealth.ring.widgets.dialogs.FragmentWordMean
import com.mitetro.bhealth.ring.widgets.dialogs.LongPicDialog
import com.mitetro.bhealth.ui.report.viewmodel.ReportViewModel
import com.mitetro.bhealth.utils.DateUtils
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.utils.ScreenShotsUtils
import com.mitetro.bhealth.utils.StrategyUtil
import com.mitetro.bhealth.utils.TimeUtils
import com.mitetro.bhealth.widgets.MsgLayout
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentReportWorkoutDetailBinding
import java.io.File
import java.util.Arrays
import java.util.Locale

class FragmentWorkoutReportDetail : BaseKtFragment<FragmentReportWorkoutDetailBinding>(FragmentReportWorkoutDetailBinding::inflate), ScreenShotsUtils.OnSaveListener {

    /**
     * The identifiers below are restored in initViews and written back in onSaveInstanceState, so
     * the report survives recreation; -1 in startAt/endAt means no value was supplied.
     */
    private var objectId = ""
    private var startAt: Long = 0
    private var endAt: Long = 0
    /**
     * Running total of daily steps; getDailyData zeroes it before each request and the
     * stepsListRes observer adds to it.
     */
    private var stepCount = 0
    /**
     * Share option picked in LongPicDialog, -1 until a choice is made; every save callback and the
     * permission result read it later.
     */
    private var type = -1
    private var longPicDialog: LongPicDialog? = null
    private lateinit var viewModel: ReportViewModel
    private var fragmentWordMean: FragmentWordMean? = null
    private var fragmentCalorieMean: FragmentCalorieMean? = null
    private lateinit var xAxis: XAxis
    private lateinit var yAxis: YAxis
    private var gradientDrawable: GradientDrawable? = null

    companion object {
        /**
         * Packs the three keys that initViews reads back when there is no saved state.
         */
        fun start(fragment: Fragment?, objectId: String?, startAt: Long, endAt: Long) {
            val params = Bundle()
            params.putString("objectId", objectId)
            params.putLong("startAt", startAt)
            params.putLong("endAt", endAt)
            StackActivity.launch(fragment, FragmentWorkoutReportDetail::class.java, params)
        }
    }

    override fun needsMsgLayout(): Boolean {
        return true
    }

    override fun initViews(layout: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, resources.getColor(R.color.color_FFFFFF), 0)
        StatusBarUtil.setLightMode(activity)
        // Saved state takes precedence over arguments, so values restored after recreation win
        // over the launch values.
        if (savedInstanceState != null) {
            objectId = savedInstanceState.getString("objectId", "")
            startAt = savedInstanceState.getLong("startAt", -1)
            endAt = savedInstanceState.getLong("endAt", -1)
        } else {
            // arguments!! requires the fragment to have been launched with a Bundle, as start()
            // provides.
            objectId = arguments!!.getString("objectId", "")
            startAt = arguments!!.getLong("startAt", -1)
            endAt = arguments!!.getLong("endAt", -1)
        }
        viewModel = ViewModelProviders.of(this).get(ReportViewModel::class.java)
        // Vertical red-to-white gradient that becomes the fill under the line in the detail
        // observer.
        gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(Color.parseColor("#FF4F32"), Color.WHITE))
        ChartUtils.initLineChart(binding.lineChart)
        binding.lineChart.setNoDataText(getString(R.string.no_hr_data))
        ChartUtils.newInitXAxis(binding.lineChart.xAxis)
        yAxis = binding.lineChart.getAxisLeft()
        xAxis = binding.lineChart.getXAxis()
        ChartUtils.initXAxis(xAxis)
        // X values are prArr indices starting at 0; the maximum is set later to endAt - startAt
        // once data arrives.
        xAxis.setAxisMinimum(0f)
        // The loading state stays until the resultDetailRes observer switches to content, empty or
        // error.
        showMsgState(MsgLayout.MsgState.STATE_LOADING)
        viewModel.loadReportDetail(objectId)
    }

    override fun setListener() {
        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                finishHostActivity()
            }

            override fun onRightIvClick() {
                showShareItemDialog()
            }
        })
        // Tapping the error view repeats the same request that initViews makes, with the loading
        // state shown again.
        binding.root.findViewById<MsgLayout>(R.id.msgLayout).setOnMsgLayoutListener(object : MsgLayout.OnMsgLayoutListener {
            override fun onErrorViewClick() {
                showMsgState(MsgLayout.MsgState.STATE_LOADING)
                viewModel.loadReportDetail(objectId)
            }

            override fun onEmptyViewClick() {

            }

            override fun onLoadingViewClick() {

            }
        })
        // Always opens the explanation dialog with type 6.
        binding.llInfoPr.setOnClickListener { showFragmentWordMean(6) } //运动状态 PR条目
        binding.llCalories.setOnClickListener {
            // One calorie dialog is created lazily and reused for later taps.
            if (fragmentCalorieMean == null) {
                fragmentCalorieMean = FragmentCalorieMean.newInstance()
            }
            fragmentCalorieMean?.show(fragmentManager!!, "FragmentCalorieMean")
        }
        //拿到心率详情
        viewModel.resultDetailRes.observe(this) { response ->
            if (response.isSuccess) {
                // A successful response with a null body counts as empty and leaves the screen in
                // the empty state.
                val detail = response.getOrNull()
                if (detail == null) {
                    showMsgState(MsgLayout.MsgState.STATE_EMPTY)
                    return@observe
                }
                // startAt is in seconds, so it is multiplied by 1000 for the millisecond-based
                // formatter; the same applies to endAt when naming the screenshot.
                binding.tvDate.text = DateUtils.formatYMD(detail.startAt * 1000)

                //心率图
                val lineDataSet: LineDataSet = LineDataSet(ArrayList(), "")
                lineDataSet.color = Color.parseColor("#4DFF4F32")
                lineDataSet.setDrawCircles(false)
                lineDataSet.setDrawFilled(true)
                lineDataSet.fillDrawable = gradientDrawable
                val lists = detail.prArr
                if (lists != null && lists.isNotEmpty()) {
                    // Keeps at most about 2000 points: 5000 values give ceil(2.5) = 3, so indices
                    // 0, 3, 6… are plotted (about 1667 entries); 2000 or fewer values give 1, so
                    // all are kept.
                    val every = Math.ceil(lists.size / 2000.0).toInt() //每隔几个坐标取点
                    for (i in lists.indices) {
                        // Each nonzero value is clamped into [minPr, maxPr] before sampling, so the line
                        // stays inside the Y range that setNewMaxMinY sets below. Zeros are not
                        // clamped, so they always reach the NaN branch.
                        var pr = lists[i].toInt()
                        if (pr > detail.maxPr) {
                            pr = detail.maxPr
                        } else if (pr < detail.minPr && pr != 0) {
                            pr = detail.minPr
                        }
                        if (every == 0 || i % every == 0) {
                            if (pr == 0) {
                                // A zero is stored as NaN rather than 0, so the x position is kept
                                // without a y value.
                                lineDataSet.addEntry(Entry(i.toFloat(), Float.NaN))
                            } else {
                                lineDataSet.addEntry(Entry(i.toFloat(), pr.toFloat()))
                            }
                        }
                    }
                }
                // The chart and labels are filled only if sampling produced at least one entry;
                // otherwise the share icon is hidden, the values show "- -" and the chart is
                // cleared, so sharing is offered only when there is data.
                if (lineDataSet.values != null && lineDataSet.values.isNotEmpty()) {
                    ChartUtils.setNewMaxMinY(yAxis, detail.maxPr, detail.minPr)
                    xAxis.setAxisMaximum((detail.endAt - detail.startAt).toFloat())
                    xAxis.setValueFormatter(HmAxisValueFormatter(detail.startAt))
                    binding.tvDuration.text = TimeUtils.formatSec2HMChinese(detail.duration)
                    // separateTime must return at least six strings: index 0 is the start label, 5
                    // the end label and 1–4 the intermediate ticks.
                    val split = DateUtils.separateTime(detail.startAt, detail.endAt)
                    binding.tvSportStart.text = split[0]
                    binding.tvSportEnd.text = split[5]
                    if (TextUtils.isEmpty(split[1])) {
                        // INVISIBLE rather than GONE keeps the empty tick's space, so the
                        // remaining labels stay in their positions.
                        binding.tvSportTime1.visibility = View.INVISIBLE
                    } else {
                        binding.tvSportTime1.text = split[1]
                        binding.tvSportTime1.visibility = View.VISIBLE
                    }
                    if (TextUtils.isEmpty(split[2])) {
                        binding.tvSportTime2.visibility = View.INVISIBLE
                    } else {
                        binding.tvSportTime2.text = split[2]
                        binding.tvSportTime2.visibility = View.VISIBLE
                    }
                    if (TextUtils.isEmpty(split[3])) {
                        binding.tvSportTime3.visibility = View.INVISIBLE
                    } else {
                        binding.tvSportTime3.text = split[3]
                        binding.tvSportTime3.visibility = View.VISIBLE
                    }
                    if (TextUtils.isEmpty(split[4])) {
                        binding.tvSportTime4.visibility = View.INVISIBLE
                    } else {
                        binding.tvSportTime4.text = split[4]
                        binding.tvSportTime4.visibility = View.VISIBLE
                    }
                    binding.tvSportPrMax.text = detail.maxPr.toString()
                    binding.tvSportPrMin.text = detail.minPr.toString()
                    binding.tvSportPrAve.text = detail.avgPr.toString()
                    binding.lineChart.data = LineData(lineDataSet);
                } else {
                    binding.titleBar.rightIv.visibility = View.INVISIBLE
                    binding.tvSportPrMax.text = "- -"
                    binding.tvSportPrAve.text = "- -"
                    binding.tvSportPrMin.text = "- -"
                    binding.lineChart.clear()
                }
                //日常步数
                if (detail.steps <= 0) {
                    binding.cardView.visibility = View.GONE
                    getDailyData()
                } else {
                    binding.tvDailySteps.text = String.format(Locale.ENGLISH, "%d", detail.steps)
                    // Calories from the detail are used when positive; otherwise they are
                    // estimated from the step count.
                    if (detail.calories > 0) {
                        binding.tvDailyCalorie.text = String.format(Locale.ENGLISH, "%.1f", detail.calories)
                    } else {
                        binding.tvDailyCalorie.text = String.format(Locale.ENGLISH, "%.1f", StrategyUtil.calculateCalorie(detail.steps))
                    }
                    binding.cardView.visibility = View.VISIBLE
                }
                // Content is shown even when the chart is empty, because the placeholders above
                // have already been set.
                showMsgState(MsgLayout.MsgState.STATE_CONTENT)
            } else {
                Log.i(TAG, "get report error:" + response.exceptionOrNull())
                showMsgState(MsgLayout.MsgState.STATE_ERROR)
            }
        }
        //拿到每日步数
        viewModel.stepsListRes.observe(this) { response ->
            if (response.isSuccess) {
                // A null list hides the card; otherwise the steps of every record are added to
                // stepCount, which relies on getDailyData having zeroed it before the request.
                val sleeps = response.getOrNull()
                if (sleeps == null) {
                    binding.cardView.visibility = View.GONE
                    return@observe
                }
                for (sleep: RingDailyEntity in sleeps) {
                    stepCount += sleep.steps
                }
                if (stepCount <= 0) {
                    binding.cardView.visibility = View.GONE
                } else {
                    binding.tvDailySteps.text = String.format(Locale.ENGLISH, "%d", stepCount)
                    // Calories here are always estimated from the summed steps, because the daily
                    // records are used only for their step counts.
                    binding.tvDailyCalorie.text = String.format(Locale.ENGLISH, "%.1f", StrategyUtil.calculateCalorie(stepCount))
                    binding.cardView.visibility = View.VISIBLE
                }
            } else {
                Log.i(TAG, "get daily data error:" + response.exceptionOrNull())
                binding.cardView.visibility = View.GONE
            }
        }
    }

    /**
     * Dialogs are dismissed before the view goes; dismissAllowingStateLoss avoids failing when
     * state was already saved.
     */
    override fun onDestroyView() {
        dismissShareItemDialog()
        if (fragmentWordMean != null) {
            fragmentWordMean!!.dismissAllowingStateLoss()
        }
        if (fragmentCalorieMean != null) {
            fragmentCalorieMean!!.dismissAllowingStateLoss()
        }
        super.onDestroyView()
    }

    /**
     * Stores the same keys that initViews restores when savedInstanceState is not null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("startAt", startAt)
        outState.putLong("endAt", endAt)
        outState.putString("objectId", objectId)
    }

    /**
     * 弹出分享方式选择框
     */
    fun showShareItemDialog() {
        // One LongPicDialog is reused; it is dismissed first if already added, so show is not
        // called on a fragment that is already attached.
        if (longPicDialog == null) {
            longPicDialog = LongPicDialog()
        }
        dismissShareItemDialog()
        // The choice is copied into the field because the save callbacks and
        // onRequestPermissionsResult run later and read it from there.
        longPicDialog!!.setOnSelectListener { type ->
            this@FragmentWorkoutReportDetail.type = type
            // Only option 0 (saving to storage) checks permission. From API 33 READ_MEDIA_IMAGES
            // is requested directly; earlier versions explain first in a dialog and then request
            // WRITE_EXTERNAL_STORAGE. Both use request code 2, and the save resumes in
            // onRequestPermissionsResult.
            if (type == 0) {
                //需要检查存储权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(arrayOf(Manifest.permission.READ_MEDIA_IMAGES), 2)
                        return@setOnSelectListener
                    }
                } else if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    showMessageDialog(getString(R.string.tips_share_report_requres_access_files_permission), getString(R.string.ok)) { dialog, which -> //需要存储权限
                        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 2)
                    }
                    return@setOnSelectListener
                }
            }
            // The first argument is true only when saving; the capture covers the
            // ll_sport_and_daily section of the scroll view.
            ScreenShotsUtils.getInstance(context).saveReport(this@FragmentWorkoutReportDetail.type == 0, context, binding.scrollView, R.id.ll_sport_and_daily, DateUtils.formatYMD(endAt * 1000), this@FragmentWorkoutReportDetail)
        }
        longPicDialog!!.show(fragmentManager!!, "LongPicDialog")
    }

    /**
     * Dismisses only when the dialog is attached, so calling it before the first show or twice
     * does nothing.
     */
    private fun dismissShareItemDialog() {
        if (longPicDialog != null) {
            if (longPicDialog!!.isAdded) {
                longPicDialog!!.dismiss()
            }
        }
    }

    /**
     * Without an end time there is no range to query, so the card stays hidden.
     */
    private fun getDailyData() {
        stepCount = 0
        if (endAt == (-1).toLong()) {
            binding.cardView.visibility = View.GONE
        } else {
            viewModel.loadStepsByStartEnd(startAt, endAt)
        }
    }

    /**
     * Dismissing the progress dialog and routing by type are posted to the UI thread. Option 0
     * only reports the save, 3 opens the system chooser, and any other value goes to WeixinUtil.
     */
    override fun onSuccess(path: String?) {
        activity!!.runOnUiThread {
            dismissProgressDialog()
            when (type) {
                0 -> {
                    toast(R.string.save_successful)
                }

                3 -> {
                    share(path!!)
                }

                else -> {
                    // Option 1 passes 0 and every other option passes 1 as the second argument.
                    WeixinUtil.sharePic(File(path!!), if (type == 1) 0 else 1)
                }
            }
        }
    }

    /**
     * The progress text depends on type: saving for 0, sharing for all others.
     */
    override fun onStartSave() {
        if (type == 0) {
            showProgressDialog(getString(R.string.save_pic))
        } else {
            showProgressDialog(getString(R.string.sharing))
        }
    }

    /**
     * The failure message likewise depends on whether the user chose saving (0) or a share option.
     */
    override fun onFailed(throwable: Throwable?) {
        requireActivity().runOnUiThread {
            dismissProgressDialog()
            if (type == 0) {
                toast(R.string.save_failed)
            } else {
                toast(R.string.share_fail)
            }
        }
    }

    /**
     * An empty path or a missing file ends with a failure toast before any intent is built. On API
     * 24 and above the read-URI flag lets the receiving app open the content URI. The
     * "message/rfc822" type limits the chooser to apps that accept that type.
     */
    private fun share(file: String) {
        if (TextUtils.isEmpty(file) || !File(file).exists()) {
            toast(R.string.share_fail)
            return
        }
        val uri = FileUtils.getUri(context, file)
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        shareIntent.type = "message/rfc822"
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
    }

    /**
     * requestCode is not checked: any grant of the first permission reruns saveReport with the
     * stored type, while a denial does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Log.d(TAG, "onRequestPermissionsResult() " + Arrays.toString(grantResults))
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //已授权，保存报告截图
            ScreenShotsUtils.getInstance(context).saveReport(type == 0, context, binding.scrollView, R.id.ll_sport_and_daily, DateUtils.formatYMD(endAt * 1000), this)
        }
    }

    /**
     * 展示指标详情
     */
    private fun showFragmentWordMean(type: Int) {
        // A single word-mean dialog is reused; later calls only replace its "type" argument.
        if (fragmentWordMean == null) {
            fragmentWordMean = FragmentWordMean.newInstance(type)
        } else {
            val arguments = fragmentWordMean!!.arguments!!
            arguments.putInt("type", type)
            fragmentWordMean!!.arguments = arguments
        }
        // Returns if the dialog is already showing, so it is never added twice.
        if (fragmentWordMean!!.isAdded) {
            return
        }
        fragmentWordMean!!.show(fragmentManager!!, "FragmentWordMean")
    }
}
