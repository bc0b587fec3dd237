/*
 * Shows one stored sleep report as pulse-rate, SpO2 and temperature line charts, a stacked
 * sleep-stage bar chart and summary figures, and lets the user save or share a long screenshot of
 * it. initViews reads objectId and endAt, sets up the four charts through initCharts and asks
 * ReportViewModel for the report. setListener registers observers: the resultDetailRes handler
 * fills the views and then asks for temperature by one of two loaders, chosen by a version string
 * parsed from the report bytes, and each loader answers on its own LiveData. The option picked in
 * the share dialog is kept in type, which later drives permission checks,
 * ScreenShotsUtils.saveReport and the OnSaveListener callbacks. The axis fields are lateinit and
 * assigned in initCharts, so that must run before any result is delivered.
 */
package com.mitetro.bhealth.ui.report.view

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.ring.utils.FileUtils
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ring.utils.WeixinUtil
import com.mitetro.bhealth.ring.utils.chart.CBarChartRenderer
import com.mitetro.bhealth.ring.utils.chart.CYAxisRenderer
import com.mitetro.bhealth.ring.utils.chart.ChartUtils
import com.mitetro.bhealth.ring.utils.chart.HmAxisValueFormatter
import com.mitetro.bhealth.ring.utils.chart.NotDrawNaNDataRenderer
import com.mitetro.bhealth.ring.utils.chart.Spo2ChartRenderer
import com.mitetro.bhealth.ring.widgets.dialogs.FragmentWordMean
import com.mitetro.bhealth.ring.widgets.dialogs.LongPicDialog
import com.mitetro.bhealth.ui.report.viewmodel.ReportViewModel
import com.mitetro.bhealth.utils.DateUtils
import com.mitetro.bhealth.utils.DecimalFormatUtil
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.utils.ScreenShotsUtils
import com.mitetro.bhealth.utils.StrategyUtil
import com.mitetro.bhealth.utils.StringUtils
import com.mitetro.bhealth.utils.TimeUtils
import com.mitetro.bhealth.widgets.MsgLayout
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentReportSleepDetailBinding

import io.mega.megablelib.UtilsBle

import java.io.File
import java.text.DecimalFormat
import java.util.Date
import java.util.Locale

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Implements ScreenShotsUtils.OnSaveListener so that saveReport, started from the share dialog or
 * after a permission grant, reports back through onStartSave, onSuccess and onFailed.
 */
class FragmentSleepReportDetail :
    BaseKtFragment<FragmentReportSleepDetailBinding>(FragmentReportSleepDetailBinding::inflate),
    ScreenShotsUtils.OnSaveListener {
    /**
     * Created in initViews; setListener observes its LiveData, so it must exist before setListener
     * registers the observers.
     */
    private lateinit var viewModel: ReportViewModel
    /**
     * Taken from the loaded report entity, not from the arguments; it is used for the date label
     * and the temperature start label.
     */
    private var startAt: Long = 0
    /**
     * Comes from the launch bundle or saved state, defaulting to -1 when absent; it feeds the
     * temperature end label and the date passed to saveReport, not the report's own end time.
     */
    private var endAt: Long = 0
    /**
     * Holds the dashed SpO2 line; it is replaced on every report result after removeAllLimitLines,
     * so at most one is on the axis.
     */
    private var limitLine: LimitLine? = null
    /**
     * Axis references such as this one are lateinit and assigned in initCharts; touching them
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var yAxisChartPr: YAxis
    private lateinit var xAxisChartPr: XAxis
    private lateinit var yAxisChartSpo2: YAxis
    private lateinit var xAxisChartSpo2: XAxis
    private lateinit var xAxisChartTemp: XAxis
    private lateinit var yAxisChartTemp: YAxis
    /**
     * Created lazily in showShareItemDialog and reused for later openings.
     */
    private var longPicDialog: LongPicDialog? = null
    /**
     * A single explanation dialog reused for all six info entries; its "type" argument is
     * rewritten in showFragmentWordMean.
     */
    private var fragmentWordMean: FragmentWordMean? = null
    /**
     * Identifies the report to load; it is saved in onSaveInstanceState and reused by the retry
     * handler.
     */
    private var objectId: String = ""
    /**
     * Used only by the temperature axis label formatter, giving one decimal, for example 36.55
     * formatted as "36.6" (HALF_EVEN rounding applies).
     */
    private val format = DecimalFormat("0.0");
    /***
     * type = =   0 保存
     * type = =   1 微信
     * type = =   2 朋友圈
     * type = =   3 其他
     */
    private var type = -1

    companion object {
        /**
         * The keys "objectId" and "endAt" must match those read back in initViews and
         * onSaveInstanceState.
         */
        fun start(fragment: Fragment?, objectId: String?, endAt: Long) {
            val bundle = Bundle()
            bundle.putString("objectId", objectId)
            bundle.putLong("endAt", endAt)
            StackActivity.launch(fragment, FragmentSleepReportDetail::class.java, bundle)
        }
    }

    /**
     * Dismisses only when the dialog is attached, which avoids calling dismiss on a dialog that
     * was never shown.
     */
    private fun dismissShareItemDialog() {
        if (longPicDialog?.isAdded == true) {
            longPicDialog?.dismiss()
        }
    }

    /**
     * Configures the SpO2, pulse-rate, stage and temperature charts once per view; the report
     * observers later change only axis ranges, limit lines, formatters and data.
     */
    private fun initCharts() {
        ChartUtils.initLineChart(binding?.chartSpo2)
        binding?.chartSpo2?.setNoDataText(getString(R.string.no_spo2_data))
        // The cast throws if binding is null, so this must run while the view binding exists.
        yAxisChartSpo2 = binding?.chartSpo2?.axisLeft as YAxis
        yAxisChartSpo2.setLabelCount(6, true)
        // A starting range of 75 to 100; setNewMaxMinY1 in the report observer replaces it once
        // SpO2 data arrives.
        yAxisChartSpo2.axisMinimum = 75f
        yAxisChartSpo2.axisMaximum = 100f
        yAxisChartSpo2.setDrawLimitLinesBehindData(true)
        yAxisChartSpo2.textSize = 12f
        yAxisChartSpo2.textColor = Color.parseColor("#999999")
        yAxisChartSpo2.setDrawAxisLine(false)
        yAxisChartSpo2.setDrawGridLines(true)
        yAxisChartSpo2.gridColor = Color.parseColor("#EAEAEA")
        yAxisChartSpo2.gridLineWidth = 1F
        xAxisChartSpo2 = binding?.chartSpo2?.xAxis as XAxis
        ChartUtils.newInitXAxis(xAxisChartSpo2)
        // A custom renderer for the SpO2 line; NaN entries added for zero readings depend on the
        // renderer to show gaps.
        binding?.chartSpo2?.renderer = Spo2ChartRenderer(
            binding.chartSpo2,
            binding.chartSpo2.animator,
            binding.chartSpo2.viewPortHandler
        )

        ChartUtils.initLineChart(binding?.chartPr)
        binding?.chartPr?.setNoDataText(getString(R.string.no_pr_data))
        yAxisChartPr = binding?.chartPr?.axisLeft as YAxis
        xAxisChartPr = binding?.chartPr?.xAxis as XAxis
        //设置x坐标
        ChartUtils.newInitXAxis(xAxisChartPr)
        //linechat 不显示无效点
        binding?.chartPr?.renderer = NotDrawNaNDataRenderer(
            binding.chartPr,
            binding.chartPr.animator,
            binding.chartPr.viewPortHandler
        )

        ChartUtils.initBarChart(binding?.stageBarchat)
        binding?.stageBarchat?.setNoDataText(getString(R.string.no_stage_data))
        val leftAxis2: YAxis? = binding?.stageBarchat?.axisLeft
        leftAxis2?.setDrawLabels(true)
        // The stage chart spans 0 to 4 with 5 evenly spaced grid lines; stage bars are stacked to
        // a height of 1.
        leftAxis2?.axisMinimum = 0f
        leftAxis2?.axisMaximum = 4f
        leftAxis2?.gridLineWidth = 1F
        leftAxis2?.gridColor = leftAxis2.axisLineColor
        leftAxis2?.setLabelCount(5, true)
        // Every stage axis label formats to an empty string, so only the grid lines and the
        // CYAxisRenderer output are shown.
        leftAxis2?.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return ""
            }
        }
        binding?.stageBarchat?.setRendererLeftYAxis(
            CYAxisRenderer(
                binding?.stageBarchat?.viewPortHandler,
                leftAxis2,
                binding?.stageBarchat?.getTransformer(YAxis.AxisDependency.LEFT)
            )
        )

        val xAxis2: XAxis? = binding?.stageBarchat?.xAxis
        // The x range starts at 0; its maximum is set per report to the sleep span in minutes.
        xAxis2?.axisMinimum = 0F
        xAxis2?.setDrawGridLines(false)
        xAxis2?.setDrawLabels(false)
        xAxis2?.position = XAxis.XAxisPosition.BOTTOM
        binding?.stageBarchat?.renderer = CBarChartRenderer(
            binding?.stageBarchat,
            binding?.stageBarchat?.animator,
            binding?.stageBarchat?.viewPortHandler
        )

        ChartUtils.initLineChart(binding?.chartTemperature)
        // The right axis is turned on only to draw a thin border line on the right; it has no
        // labels or grid.
        binding?.chartTemperature?.axisRight?.isEnabled = true
        binding?.chartTemperature?.axisRight?.setDrawLabels(false)
        binding?.chartTemperature?.axisRight?.setDrawGridLines(false)
        binding?.chartTemperature?.axisRight?.axisLineWidth = 1f
        binding?.chartTemperature?.axisRight?.axisLineColor =
            Color.parseColor("#EAEAEA")
        binding?.chartTemperature?.setNoDataText(getString(R.string.temperature_no_data))
        yAxisChartTemp = binding?.chartTemperature?.axisLeft as YAxis
        yAxisChartTemp.setLabelCount(6, true)
        // The 0 to 40 range is a default; the temperature observers narrow it to the floor of the
        // minimum and ceiling of the maximum.
        yAxisChartTemp.axisMinimum = 0f
        yAxisChartTemp.axisMaximum = 40f
        yAxisChartTemp.setLabelCount(5, true)
        yAxisChartTemp.setDrawLimitLinesBehindData(true)
        yAxisChartTemp.textSize = 12f
        yAxisChartTemp.textColor = Color.parseColor("#999999")
        yAxisChartTemp.axisLineWidth = 1F
        yAxisChartTemp.setDrawGridLines(true)
        yAxisChartTemp.gridColor = Color.parseColor("#EAEAEA")
        yAxisChartTemp.gridLineWidth = 1F
        // Labels follow UserLab's unitType at draw time: 0 converts through
        // StrategyUtil.centigradeToFahrenheit and appends ℉, any other value appends ℃. For
        // example 36.6 with unitType 1 becomes "36.6℃".
        yAxisChartTemp.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                var tempTxt = ""
                var valueCentigrade = value
                if (UserLab.get().unitType == 0) {
                    valueCentigrade = StrategyUtil.centigradeToFahrenheit(value)
                    tempTxt = "℉"
                } else {
                    tempTxt = "℃"
                }
                val format1 = format.format(valueCentigrade)
                val temp = "------>$value $format1"
                println(temp)
                ;
                // A value that rounds to the whole number 0 is printed as "0.0" plus the unit
                // instead of the DecimalFormat result.
                val rintDouble = Math.rint(valueCentigrade.toDouble()).toFloat()
                return if (rintDouble == 0f) {
                    "0.0$tempTxt"
                } else if (valueCentigrade > 0) {
                    "$format1$tempTxt"
                } else {
                    "$format1$tempTxt"
                }
            }
        }
        yAxisChartTemp.setTextSize(10f)

        xAxisChartTemp = binding?.chartTemperature?.xAxis as XAxis

        //设置x坐标
        ChartUtils.newInitXAxis(xAxisChartTemp)
        //linechat 不显示无效点
        binding?.chartTemperature?.renderer = NotDrawNaNDataRenderer(
            binding.chartTemperature,
            binding.chartTemperature.animator,
            binding.chartTemperature.viewPortHandler
        )
    }

    override fun needsMsgLayout(): Boolean {
        return true
    }

    /**
     * Saved state wins over the launch arguments so a recreated fragment reloads the same report;
     * with no saved state, arguments must be present or the !! throws.
     */
    override fun initViews(layout: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, resources.getColor(R.color.color_FFFFFF), 0)
        StatusBarUtil.setLightMode(activity)
        if (savedInstanceState != null) {
            objectId = savedInstanceState.getString("objectId", "")
            endAt = savedInstanceState.getLong("endAt", -1L)
        } else {
            objectId = arguments!!.getString("objectId", "")
            endAt = arguments?.getLong("endAt", -1L)!!
        }
        viewModel = ViewModelProviders.of(this)[ReportViewModel::class.java]
        // Charts are configured before loading so the lateinit axis fields are ready when the
        // observers run.
        initCharts()
        // The loading state stays until the resultDetailRes observer switches to content, empty or
        // error.
        showMsgState(MsgLayout.MsgState.STATE_LOADING)
        viewModel.loadReportDetail(objectId)
    }

    override fun onDestroyView() {
        // Both dialogs are dismissed before the view goes away; the word dialog uses
        // dismissAllowingStateLoss so it does not fail after state has been saved.
        dismissShareItemDialog()
        fragmentWordMean?.dismissAllowingStateLoss()
        super.onDestroyView()
    }

    override fun onFailed(throwable: Throwable?) {
        // Save callbacks are wrapped in runOnUiThread so that the progress dialog and toasts are
        // handled on the main thread; type 0 reports a save failure and other types a share
        // failure.
        requireActivity().runOnUiThread {
            dismissProgressDialog()
            toast(if (type == 0) R.string.save_failed else R.string.share_fail)
        }
    }

    /**
     * Reached after either permission request in showShareItemDialog; only the first grant result
     * is checked, and on a grant it starts the same saveReport call as the dialog path, using the
     * type already stored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        Log.d(TAG, "onRequestPermissionsResult() " + grantResults.contentToString())
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ScreenShotsUtils.getInstance(context).saveReport(
                type == 0,
                context,
                binding?.scrollView,
                R.id.ll_sleep,
                DateUtils.formatYMD(endAt * 1000),
                this
            )
        }
    }

    /**
     * startAt is not saved because it is read again from the reloaded report.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("objectId", objectId)
        outState.putLong("endAt", endAt)
        super.onSaveInstanceState(outState)
    }

    /**
     * The progress text depends on type: saving for 0, sharing for every other value.
     */
    override fun onStartSave() {
        if (type == 0) {
            showProgressDialog(getString(R.string.save_pic))
        } else {
            showProgressDialog(getString(R.string.sharing))
        }
    }

    /**
     * type 0 only toasts, type 3 opens the system share chooser, and any other value sends the
     * image through WeixinUtil with 0 for type 1 and 1 otherwise; path must be non-null on the
     * share branches or !! throws.
     */
    override fun onSuccess(path: String?) {
        requireActivity().runOnUiThread {
            dismissProgressDialog()
            if (type == 0) {
                toast(R.string.save_successful)
            } else if (type == 3) { //其他
                share(path!!)
            } else { //微信
                WeixinUtil.sharePic(File(path!!), if (type == 1) 0 else 1)
            }
        }
    }

    override fun setListener() {
        binding?.titleBar?.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                finishHostActivity()
            }

            override fun onRightIvClick() {
                showShareItemDialog()
            }
        })

        // Each info view opens the explanation dialog with its own index, 0 through 5.
        binding?.llInfoSpo2?.setOnClickListener {
            showFragmentWordMean(0)
        }
        binding?.rlInfoOdi?.setOnClickListener {
            showFragmentWordMean(1)
        }
        binding?.llInfoPr?.setOnClickListener {
            showFragmentWordMean(2)
        }
        binding?.llSpoArea?.setOnClickListener {
            showFragmentWordMean(3)
        }
        binding?.llSleepDuration?.setOnClickListener {
            showFragmentWordMean(4)
        }
        binding?.llSleepArea?.setOnClickListener {
            showFragmentWordMean(5)
        }

        // Retrying from the error view shows loading again and reloads the same objectId; loading
        // and empty clicks do nothing.
        binding.root.findViewById<MsgLayout>(R.id.msgLayout).setOnMsgLayoutListener(
            object : MsgLayout.OnMsgLayoutListener {
                override fun onLoadingViewClick() {}
                override fun onErrorViewClick() {
                    showMsgState(MsgLayout.MsgState.STATE_LOADING)
                    viewModel.loadReportDetail(objectId)
                }

                override fun onEmptyViewClick() {}
            })
        // Fills the whole report from one result: a failure shows the error state, a null entity
        // shows the empty state, and only a full pass ends in the content state.
        viewModel.resultDetailRes.observe(this) { result ->
            if (result.isSuccess) {
                val entity = result.getOrNull()
                if (entity == null) {
                    showMsgState(MsgLayout.MsgState.STATE_EMPTY)
                    return@observe
                }
                startAt = entity.startAt

                binding?.tvDate?.text = DateUtils.formatYMD(startAt * 1000)

                // The report bytes are used both for the version check and, on the newer path, as
                // the temperature source.
                var data = entity.data

                // Firmware versions newer than these carry the temperature inside the report data
                var swVersion =
                    UtilsBle.parseSwVersion(StringUtils.bytesToUint8Array(subBytes(data, 6, 5)));
                // A version counts when it starts with "5" or "6" and compareVersion against the
                // matching threshold returns 2.
                var five = swVersion.startsWith("5") && StringUtils.compareVersion(
                    swVersion,
                    "5.0.12655",
                    "."
                ) == 2
                var six = swVersion.startsWith("6") && StringUtils.compareVersion(
                    swVersion,
                    "6.0.12651",
                    "."
                ) == 2

                // Exactly one of the two temperature loaders is called, and the result arrives on
                // newSleepTemperatureRes or on sleepTemperatureRes.
                if (five || six) {
                    Log.d(TAG, "loadNewTemperature")
                    viewModel.loadNewTemperature(entity.data)
                } else {
                    Log.d(TAG, "loadTemperatureByTime")
                    viewModel.loadTemperatureByTime(entity.startAt, entity.endAt)
                }

                binding?.tvPrAve?.text =
                    DecimalFormatUtil.format(entity.avgPr.toDouble())
                binding?.tvSpoAvg?.text =
                    String.format(Locale.ENGLISH, "%.1f%%", entity.avgO2)
                binding?.tvSpoDownIndex?.text =
                    String.format(Locale.ENGLISH, "%.1f", entity.downIndex)

                // 95 90 85 80 时长
                binding?.tvSpo2Less95Time?.text =
                    String.format(Locale.ENGLISH, "%.2f", (entity.secondsUnder95 / 60f))
                binding?.tvSpo2Less90Time?.text =
                    String.format(Locale.ENGLISH, "%.2f", (entity.secondsUnder90 / 60f))
                binding?.tvSpo2Less85Time?.text =
                    String.format(Locale.ENGLISH, "%.2f", (entity.secondsUnder85 / 60f))
                binding?.tvSpo2Less80Time?.text =
                    String.format(Locale.ENGLISH, "%.2f", (entity.secondsUnder80 / 60f))
                //95 90 85 80 占比
                binding?.tvSpo2Less95TimePercent?.text =
                    String.format(Locale.ENGLISH, "%.2f", (entity.shareUnder95 * 100f))
                binding?.tvSpo2Less90TimePercent?.text =
                    String.format(Locale.ENGLISH, "%.2f", (entity.shareUnder90 * 100f))
                binding?.tvSpo2Less85TimePercent?.text =
                    String.format(Locale.ENGLISH, "%.2f", (entity.shareUnder85 * 100f))
                binding?.tvSpo2Less80TimePercent?.text =
                    String.format(Locale.ENGLISH, "%.2f", (entity.shareUnder80 * 100f))

                binding?.tvSleepStart?.text =
                    DateUtils.getHs(Date(entity.startAt * 1000))
                binding?.tvSleepStartAt?.text =
                    DateUtils.getHs(Date(entity.startAt * 1000))
                // separateTime returns at least six strings: index 0 and 5 label the start and
                // end, while 1 to 4 are shared by the SpO2 and pulse-rate axis rows.
                val time = DateUtils.separateTime(entity.startAt, entity.endAt)
                binding?.tvSleepEnd?.text =
                    time[5]
                binding?.tvSpoStart?.text = time[0]
                binding?.tvSpoEnd?.text =
                    DateUtils.getHs(Date(entity.endAt * 1000))
                // An empty slot hides its labels with INVISIBLE rather than GONE, so the remaining
                // labels keep their positions.
                if (TextUtils.isEmpty(time[1])) {
                    binding?.tvSpoTime1?.setVisibility(View.INVISIBLE)
                    binding?.tvPrTime1?.setVisibility(View.INVISIBLE)
                } else {
                    binding?.tvSpoTime1?.setText(time[1])
                    binding?.tvSpoTime1?.setVisibility(View.VISIBLE)
                    binding?.tvPrTime1?.setText(time[1])
                    binding?.tvPrTime1?.setVisibility(View.VISIBLE)
                }
                if (TextUtils.isEmpty(time[2])) {
                    binding?.tvSpoTime2?.setVisibility(View.INVISIBLE)
                    binding?.tvPrTime2?.setVisibility(View.INVISIBLE)
                } else {
                    binding?.tvSpoTime2?.setText(time[2])
                    binding?.tvSpoTime2?.setVisibility(View.VISIBLE)
                    binding?.tvPrTime2?.setText(time[2])
                    binding?.tvPrTime2?.setVisibility(View.VISIBLE)
                }
                if (TextUtils.isEmpty(time[3])) {
                    binding?.tvSpoTime3?.setVisibility(View.INVISIBLE)
                    binding?.tvPrTime3?.setVisibility(View.INVISIBLE)
                } else {
                    binding?.tvSpoTime3?.setText(time[3])
                    binding?.tvSpoTime3?.setVisibility(View.VISIBLE)
                    binding?.tvPrTime3?.setText(time[3])
                    binding?.tvPrTime3?.setVisibility(View.VISIBLE)
                }
                if (TextUtils.isEmpty(time[4])) {
                    binding?.tvSpoTime4?.setVisibility(View.INVISIBLE)
                    binding?.tvPrTime4?.setVisibility(View.INVISIBLE)
                } else {
                    binding?.tvSpoTime4?.setText(time[4])
                    binding?.tvSpoTime4?.setVisibility(View.VISIBLE)
                    binding?.tvPrTime4?.setText(time[4])
                    binding?.tvPrTime4?.setVisibility(View.VISIBLE)
                }
                binding?.tvStageStart?.setText(TimeUtils.formatDate2HM(entity.startAt * 1000))
                binding?.tvStageEnd?.setText(TimeUtils.formatDate2HM(entity.endAt * 1000))
                binding?.tvSleepDuration?.setText(TimeUtils.formatSec2HMChinese(entity.duration))

                // Old entries are cleared before new data sets are built, so a reload does not add
                // to what was shown.
                binding?.chartSpo2?.lineData?.clearValues()
                binding?.chartPr?.lineData?.clearValues()

                if (entity.prArr != null && entity.prArr.isNotEmpty()) {
                    // A thinning step that keeps about 2000 points at most: 5000 samples give
                    // ceil(2.5) = 3, keeping indices 0, 3, 6 and so on, while 1500 samples give 1
                    // and keep every point.
                    val dfactor =
                        ceil((entity.prArr.size.toDouble()) / 2000).toInt()
                    val prList = LineDataSet(ArrayList<Entry>(), "")
                    prList.color = Color.parseColor("#1dab24")
                    prList.setDrawCircles(false)
                    prList.setDrawValues(false)
                    for (i in entity.prArr.indices) {
                        var b = entity.prArr[i].toInt()
                        // A negative value is read as unsigned, so -56 becomes 200.
                        if (b < 0) b = b and 0xff
                        // Points at or beyond the limits are always kept, even when thinning out
                        val fullData: Boolean = b >= entity.maxPr || b <= entity.minPr
                        // Zero is checked first, so a 0 reading becomes a NaN gap; when minPr is
                        // not negative, 0 also counts as fullData and is never thinned out.
                        if (dfactor == 0 || i % dfactor == 0 || fullData) {
                            if (b == 0) {
                                prList.addEntry(Entry(i.toFloat(), Float.NaN))
                            } else if (b <= entity.maxPr && b >= entity.minPr) {
                                prList.addEntry(Entry(i.toFloat(), b.toFloat()))
                            } else if (b > entity.maxPr) {
                                prList.addEntry(Entry(i.toFloat(), entity.maxPr.toFloat()))
                            } else if (b < entity.minPr) {
                                prList.addEntry(Entry(i.toFloat(), entity.minPr.toFloat()))
                            }
                        }
                    }
                    if (prList.values.isNullOrEmpty().not()) {
                        // The y range comes from the report's own maxPr and minPr rather than from
                        // the plotted points.
                        ChartUtils.setNewMaxMinY(
                            yAxisChartPr,
                            entity.maxPr,
                            entity.minPr
                        )

                        // Short reports below 1800 get only 2 x labels, the rest get 5, each with
                        // forced even spacing.
                        if (entity.duration < 1800) {
                            xAxisChartPr.setLabelCount(2, true)
                        } else {
                            xAxisChartPr.setLabelCount(
                                5,
                                true
                            )
                        }
                        // The x axis spans 0 to endAt minus startAt, and HmAxisValueFormatter
                        // labels it relative to startAt.
                        xAxisChartPr.setAxisMinimum(0f)
                        xAxisChartPr.setAxisMaximum((entity.endAt - entity.startAt).toFloat())
                        xAxisChartPr.valueFormatter =
                            HmAxisValueFormatter(entity.startAt)
                        // a single line
                        binding?.chartPr?.data = LineData(prList)
                    } else {
                        binding?.chartPr?.clear()
                    }
                    binding?.tvPrMax?.text =
                        DecimalFormatUtil.format(entity.maxPr.toDouble())
                    binding?.tvPrMin?.text =
                        DecimalFormatUtil.format(entity.minPr.toDouble())
                } else {
                    binding?.titleBar?.rightIv?.visibility = View.INVISIBLE
                    binding?.tvPrMax?.text = "- -"
                    binding?.tvPrAve?.text = "- -"
                    binding?.tvPrMin?.text = "- -"
                    binding?.chartPr?.clear()
                }

                if (entity.o2Arr != null && entity.o2Arr.isNotEmpty()) {
                    // The old limit line is removed first so repeated results do not stack dashed
                    // lines at 88.
                    yAxisChartSpo2.removeAllLimitLines()
                    limitLine = LimitLine(88f)
                    limitLine!!.lineWidth = 1f
                    limitLine!!.label = ""
                    limitLine!!.enableDashedLine(10f, 5f, 0f)
                    limitLine!!.lineColor = Color.parseColor("#ffc2c2")
                    yAxisChartSpo2.addLimitLine(limitLine)
                    val dfactor =
                        ceil((entity.o2Arr.size.toDouble()) / 2000).toInt()
                    val spo2List = LineDataSet(ArrayList<Entry>(), "")
                    spo2List.color = Color.parseColor("#0E85FF")
                    spo2List.setDrawCircles(false)
                    spo2List.setDrawValues(false)
                    // Every SpO2 sample is added; nonzero values below minO2 are raised to it, so
                    // with minO2 85 a reading of 80 is drawn at 85, and zeros become NaN gaps.
                    for (i in entity.o2Arr.indices) {
                        var b = entity.o2Arr[i]
                        if (b < entity.minO2 && b != 0f) {
                            b = entity.minO2
                        }
                        if (b == 0F) {
                            spo2List.addEntry(Entry(i.toFloat(), Float.NaN))
                        } else {
                            spo2List.addEntry(Entry(i.toFloat(), b.toFloat()))
                        }
                    }
                    if (spo2List.values.isNullOrEmpty().not()) {
                        // The SpO2 y range runs from minO2 up to a fixed 100.
                        ChartUtils.setNewMaxMinY1(
                            yAxisChartSpo2,
                            100f,
                            entity.minO2
                        )
                        if (entity.duration < 1800) {
                            xAxisChartSpo2.setLabelCount(2, true)
                        } else {
                            xAxisChartSpo2.setLabelCount(
                                5,
                                true
                            )
                        }
                        xAxisChartSpo2.setAxisMinimum(0f)
                        xAxisChartSpo2.setAxisMaximum((entity.endAt - entity.startAt).toFloat())
                        xAxisChartSpo2.valueFormatter =
                            HmAxisValueFormatter(entity.startAt)
                        // a single line
                        binding?.chartSpo2?.data = LineData(spo2List)
                    } else {
                        binding?.chartSpo2?.clear()
                    }
                    binding?.tvSpoMin?.text =
                        String.format(Locale.ENGLISH, "%.1f%%", entity.minO2)
                } else {
                    binding?.tvSpoDownIndex?.text = "- -"
                    binding?.tvSpoAvg?.text = "- -%"
                    binding?.tvSpoMin?.text = "- -%"
                    binding?.chartSpo2?.clear()
                }
                if (entity.stageArr != null && entity.stageArr.isNotEmpty()) {
                    val dfactor =
                        ceil((entity.stageArr.size.toDouble()) / 2000).toInt()
                    // The stage x range is the sleep span in minutes, rounded up: a span of 25230
                    // gives 420.5, so 421.
                    binding?.stageBarchat?.xAxis?.axisMaximum =
                        ceil(((entity.endAt - entity.startAt).toDouble()) / 60).toFloat()
                    val barEntries: ArrayList<BarEntry?> = ArrayList<BarEntry?>()
                    var eveningMin = 0
                    var morningMin = 0
                    var deepMin = 0
                    var lightMin = 0
                    var eveningPercent = 0
                    var morningPercent = 0
                    var deepPercent = 0
                    var lightPercent = 0
                    var years = true
                    var sleepCost = 0
                    // Reports with a duration below 14350 show a tip instead of the chart; the
                    // counters stay 0, so the summary below shows zero times and 0% for all four
                    // stages.
                    if (entity.duration < 14350) {
                        binding?.stageBarchat?.setVisibility(View.INVISIBLE)
                        binding?.stateDetail?.setVisibility(View.GONE)
                        binding?.tvNoStateTip?.setVisibility(View.VISIBLE)
                        binding?.tvSleepCost?.text = String.format(
                            Locale.ENGLISH,
                            getString(R.string.stage_mins),
                            "--"
                        )
                    } else {
                        // The sleepCost count walks every entry without thinning, and stage 2 does
                        // not stop it: for stages [0, 6, 2, 0, 3, 0] it counts 3, and the trailing
                        // 0 is skipped.
                        for (i in entity.stageArr.indices) {
                            val b = entity.stageArr[i]
                            // Count the leading minutes with stage 0 or 6 until the first stage 3 or 4
                            if (b == 0 || b == 6) {
                                if (years) {
                                    sleepCost += 1
                                }
                            } else if (b == 3 || b == 4) {
                                years = false
                            }
                            // Only kept samples are counted and drawn, so with a thinning step
                            // above 1 the minute counts are counts of kept samples. Each stage
                            // fills one slot of a four-slot stack: 4 fills slot 0, 3 slot 1, 2
                            // slot 2 and 0 slot 3; 6 and other values add no bar.
                            if (dfactor == 0 || i % dfactor == 0) {
                                if (b == 0) {
                                    eveningMin += 1
                                    barEntries.add(
                                        BarEntry(
                                            i.toFloat(),
                                            floatArrayOf(0f, 0f, 0f, 1f)
                                        )
                                    )
                                } else if (b == 2) {
                                    lightMin += 1
                                    barEntries.add(
                                        BarEntry(
                                            i.toFloat(),
                                            floatArrayOf(0f, 0f, 1f, 0f)
                                        )
                                    )
                                } else if (b == 3) {
                                    deepMin += 1
                                    barEntries.add(
                                        BarEntry(
                                            i.toFloat(),
                                            floatArrayOf(0f, 1f, 0f, 0f)
                                        )
                                    )
                                } else if (b == 4) {
                                    morningMin += 1
                                    barEntries.add(
                                        BarEntry(
                                            i.toFloat(),
                                            floatArrayOf(1f, 0f, 0f, 0f)
                                        )
                                    )
                                }
                            }
                        }
                        val totalSec: Int = eveningMin + lightMin + deepMin + morningMin
                        // A zero total is replaced by 1 so the division cannot fail; all three
                        // percents are then 0 and the remainder makes morningPercent 100.
                        val toInt = if (totalSec == 0) 1 else totalSec
                        eveningPercent = (1.0F * eveningMin / toInt * 100).roundToInt()
                        lightPercent = (1.0F * lightMin / toInt * 100).roundToInt()
                        deepPercent = (1.0F * deepMin / toInt * 100).roundToInt()
                        // The last share takes the remainder so the four add to 100: counts 30,
                        // 50, 15 and 5 give 30, 50, 15 and 5. Rounding can exceed 100, as 3, 3, 2
                        // and 0 give 38, 38 and 25, leaving -1, which is clamped to 0.
                        morningPercent = 100 - eveningPercent - lightPercent - deepPercent
                        if (morningPercent < 0) {
                            morningPercent = 0
                        }
                        binding?.stageBarchat?.setVisibility(View.VISIBLE)
                        binding?.tvNoStateTip?.setVisibility(View.INVISIBLE)
                        binding?.tvSleepCost?.text = String.format(
                            getString(R.string.sleep_cost_unit), sleepCost
                        )
                    }
                    // The summary runs for both duration branches, in the order evening, light,
                    // deep and morning, each as a time string with its percent.
                    binding?.stateDetail?.setmMessages(
                        arrayOf<String?>(
                            String.format(
                                Locale.ENGLISH,
                                "%s (%d%%)",
                                TimeUtils.formatMin2HMChinese(eveningMin.toLong()),
                                eveningPercent
                            ),
                            String.format(
                                Locale.ENGLISH,
                                "%s (%d%%)",
                                TimeUtils.formatMin2HMChinese(lightMin.toLong()),
                                lightPercent
                            ),
                            String.format(
                                Locale.ENGLISH,
                                "%s (%d%%)",
                                TimeUtils.formatMin2HMChinese(deepMin.toLong()),
                                deepPercent
                            ),
                            String.format(
                                Locale.ENGLISH,
                                "%s (%d%%)",
                                TimeUtils.formatMin2HMChinese(
                                    morningMin.toLong()
                                ),
                                morningPercent
                            )
                        )
                    )
                    binding?.stateDetail!!.setBarPercents(
                        intArrayOf(
                            eveningPercent,
                            lightPercent,
                            deepPercent,
                            morningPercent
                        )
                    )
                    // The four colours line up with the four stack slots; a bar width of 1.1
                    // exceeds the unit x spacing so next-door bars can touch.
                    if (barEntries.size > 0) {
                        val barDataSet = BarDataSet(barEntries, "")
                        barDataSet.setColors(
                            Color.parseColor("#8415FA"),
                            Color.parseColor("#2276FC"),
                            Color.parseColor("#57D2A7"),
                            Color.parseColor("#F9BE70")
                        )
                        val barData = BarData()
                        barData.setDrawValues(false)
                        barData.addDataSet(barDataSet)
                        barData.barWidth = 1.1f
                        binding?.stageBarchat?.setData(barData)
                    } else {
                        binding?.tvSleepCost?.text = String.format(
                            Locale.ENGLISH,
                            getString(R.string.stage_mins),
                            "--"
                        )
                        binding?.stageBarchat?.clear()
                    }
                } else {
                    binding?.stateDetail?.setVisibility(View.GONE)
                    binding?.tvSleepCost?.text = String.format(
                        Locale.ENGLISH,
                        getString(R.string.stage_mins), "--"
                    )
                    binding?.stageBarchat?.clear()
                }
                // These sections are shown for every loaded report, whichever data arrays were
                // present.
                binding?.llSleepArea?.visibility = View.VISIBLE
                binding?.llSleepStageTitle?.visibility = View.VISIBLE
                binding?.divider?.visibility = View.VISIBLE
                binding?.tvSleepDurationTitle?.text = getString(R.string.sleep_duration_mean_title)
                binding?.llCost?.visibility = View.VISIBLE
                showMsgState(MsgLayout.MsgState.STATE_CONTENT)
            } else {
                Log.i(TAG, "get report error:" + result.exceptionOrNull())
                showMsgState(MsgLayout.MsgState.STATE_ERROR)
            }
        }

        // Handles the time-based temperature result, whose readings are in tenths: 365 is drawn as
        // 36.5.
        viewModel.sleepTemperatureRes.observe(this) { result ->
            if (result.isSuccess) {
                val sleepTemperature = result.getOrThrow()

                if (sleepTemperature.entities.isNullOrEmpty().not()) {
                    val templist = ArrayList<Entry>()
                    binding?.tvTemperatureStart?.text =
                        DateUtils.formatTimestampToEnHm(startAt * 1000)
                    binding?.tvTemperatureEnd?.text =
                        DateUtils.formatTimestampToEnHm(endAt * 1000)
                    // The average, maximum and minimum are scaled by the same factor of 10 as the
                    // points, so the limit line and bounds share the chart's units.
                    val avgTemp = sleepTemperature.avgTemp().toFloat() / 10
                    val maxTemp = sleepTemperature.maxTemp.toFloat() / 10
                    val minTemp = sleepTemperature.minTemp.toFloat() / 10

                    // Bounds are rounded outward, for example a maximum of 37.2 gives 38 and a
                    // minimum of 35.8 gives 35; a zero value leaves the previous bound in place.
                    if (maxTemp != 0F) {
                        yAxisChartTemp.axisMaximum = ceil(maxTemp.toDouble()).toFloat()
                    }
                    if (minTemp != 0F) {
                        yAxisChartTemp.axisMinimum = floor(minTemp.toDouble()).toFloat()
                    }
                    for (i in 0 until sleepTemperature.entities!!.count()) {
                        val entity = sleepTemperature.entities!![i]
                        val temp =
                            "temperature--->" + entity.start + "   " + entity.temperature + " " + avgTemp + " " + ((entity.temperature.toFloat() / 10) - avgTemp)
                        println(temp)
                        ;
                        // A zero reading becomes a NaN gap that NotDrawNaNDataRenderer skips; x
                        // values are list indices.
                        if (entity.temperature == 0) {
                            templist.add(Entry(i.toFloat(), Float.NaN))
                        } else {
                            templist.add(Entry(i.toFloat(), entity.temperature.toFloat() / 10))
                        }
                    }

                    // One dashed line marks the average; earlier lines are removed so reloads do
                    // not stack them.
                    yAxisChartTemp.removeAllLimitLines()
                    val limitLine = LimitLine(avgTemp)
                    limitLine.lineWidth = 1f
                    limitLine.lineColor = Color.parseColor("#EE5253")
                    limitLine.enableDashedLine(10f, 5f, 0f)
                    yAxisChartTemp.addLimitLine(limitLine)

                    val lineDataSet1 = LineDataSet(templist, "")
                    lineDataSet1.colors = mutableListOf(
                        (Color.parseColor("#0E85FF")),
                        (Color.parseColor("#0E85FF"))
                    )
                    lineDataSet1.setDrawCircles(false)//不显示坐标点
                    lineDataSet1.setDrawValues(false)
                    val data1 =
                        LineData(lineDataSet1)

                    binding?.chartTemperature?.data = data1
                    // The temperature section is shown only when entries exist; empty or failed
                    // results hide it.
                    binding?.llTemperature?.visibility = View.VISIBLE
                } else {
                    binding?.llTemperature?.visibility = View.GONE
                }
            } else {
                binding?.llTemperature?.visibility = View.GONE
            }
        }

        // Handles the temperature taken from the report bytes, whose values are already in display
        // units and are not divided by 10.
        viewModel.newSleepTemperatureRes.observe(this) { result ->
            if (result.isSuccess) {
                val sleepTemperature = result.getOrThrow()
                if (sleepTemperature.entities.isNullOrEmpty().not()) {
                    val templist = ArrayList<Entry>()
                    binding?.tvTemperatureStart?.text =
                        DateUtils.formatTimestampToEnHm(startAt * 1000)
                    binding?.tvTemperatureEnd?.text =
                        DateUtils.formatTimestampToEnHm(endAt * 1000)
                    val avgTemp = sleepTemperature.avgTemp
                    val maxTemp = sleepTemperature.maxTemp
                    val minTemp = sleepTemperature.minTemp

                    // Null or zero bounds leave the axis range unchanged; others are rounded
                    // outward as in the time-based handler.
                    if (maxTemp != null) {
                        if (maxTemp != 0F) {
                            yAxisChartTemp.axisMaximum = ceil(maxTemp.toDouble()).toFloat()
                        }
                    }
                    if (minTemp != null) {
                        if (minTemp != 0F) {
                            yAxisChartTemp.axisMinimum = floor(minTemp.toDouble()).toFloat()
                        }
                    }

                    for (i in 0 until sleepTemperature.entities!!.count()) {
                        val entity = sleepTemperature.entities!![i]

                        // Zero readings become NaN gaps, and the other values are plotted as they
                        // are at their list index.
                        if (entity == 0F) {
                            templist.add(Entry(i.toFloat(), Float.NaN))
                        } else {
                            templist.add(Entry(i.toFloat(), entity))
                        }
                    }

                    yAxisChartTemp.removeAllLimitLines()
                    val limitLine = LimitLine(avgTemp)
                    limitLine.lineWidth = 1f
                    limitLine.lineColor = Color.parseColor("#EE5253")
                    limitLine.enableDashedLine(10f, 5f, 0f)
                    yAxisChartTemp.addLimitLine(limitLine)

                    val lineDataSet1 = LineDataSet(templist, "")
                    lineDataSet1.colors = mutableListOf(
                        (Color.parseColor("#0E85FF")),
                        (Color.parseColor("#0E85FF"))
                    )
                    lineDataSet1.setDrawCircles(false)//不显示坐标点
                    lineDataSet1.setDrawValues(false)
                    val data1 = LineData(lineDataSet1)

                    binding?.chartTemperature?.data = data1
                    binding?.llTemperature?.visibility = View.VISIBLE
                } else {
                    binding?.llTemperature?.visibility = View.GONE
                }
            } else {
                binding?.llTemperature?.visibility = View.GONE
            }
        }

    }

    /**
     * Shares only a non-empty path to an existing file; otherwise it shows the share-failure
     * toast. On API 24 and above the read-permission flag lets the receiving app open the URI from
     * FileUtils.getUri.
     */
    private fun share(path: String) {
        if (!TextUtils.isEmpty(path) && File(path).exists()) {
            val uri = FileUtils.getUri(context, path)
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            intent.type = "message/rfc822"
            startActivity(Intent.createChooser(intent, getString(R.string.share)))
        } else {
            toast(R.string.share_fail)
        }
    }

    /**
     * The one dialog instance gets the new index in its "type" argument; when it is already
     * showing, only the argument changes and it is not shown again.
     */
    private fun showFragmentWordMean(type: Int) {
        if (fragmentWordMean == null) {
            fragmentWordMean = FragmentWordMean.newInstance(type)
        } else {
            val arguments = fragmentWordMean!!.arguments!!;
            arguments.putInt("type", type)
            fragmentWordMean!!.arguments = arguments
        }

        if (fragmentWordMean!!.isAdded) {
            return
        }
        fragmentWordMean!!.show(requireFragmentManager(), "FragmentWordMean")
    }

    /**
     * Drops any showing copy first, then attaches a new select listener so each opening uses the
     * current fragment state.
     */
    fun showShareItemDialog() {
        if (longPicDialog == null) {
            longPicDialog = LongPicDialog()
        }
        dismissShareItemDialog()
        longPicDialog?.setOnSelectListener { position: Int ->
            type = position
            // Only saving (type 0) needs storage access. On API 33 and above READ_MEDIA_IMAGES is
            // requested directly with code 2; below that, an explanation dialog comes first and
            // its button requests WRITE_EXTERNAL_STORAGE. Either way the save then resumes in
            // onRequestPermissionsResult.
            if (type == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                        arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                        2
                    )
                    return@setOnSelectListener
                }
            }
            if (type == 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    showMessageDialog(
                        getString(R.string.tips_share_report_requres_access_files_permission),
                        getString(R.string.ok)
                    ) { _: DialogInterface?, _: Int ->
                        requestPermissions(
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            2
                        )
                    }
                    return@setOnSelectListener
                }
            }
            // Captures the scroll view's R.id.ll_sleep content, labelled with the endAt date; the
            // first argument is true only for saving, and progress and results come back through
            // this fragment's OnSaveListener methods.
            ScreenShotsUtils.getInstance(context).saveReport(
                type == 0,
                context,
                binding?.scrollView,
                R.id.ll_sleep,
                DateUtils.formatYMD(endAt * 1000),
                this
            )
        }
        longPicDialog?.show(requireFragmentManager(), "LongPicDialog")
    }

    /**
     * Copies count bytes from src starting at begin into a new array; src must hold at least begin
     * + count bytes or System.arraycopy throws.
     */
    fun subBytes(src: ByteArray, begin: Int, count: Int): ByteArray {
        val bs = ByteArray(count)
        System.arraycopy(src, begin, bs, 0, count)
        return bs
    }
}
