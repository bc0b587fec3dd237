/*
 * Shows one ring report in detail. On open it takes an object id and a start and end time in
 * seconds, sets up three line charts and asks ReportViewModel to load the report. The
 * resultDetailRes observer fills the pulse and oxygen texts and charts, then requests temperature
 * for the report's own time range, which the sleepTemperatureRes observer plots or hides. The
 * chart axis fields are assigned once in initCharts and used by both observers. The title bar's
 * right icon opens a dialog whose choice is kept in type; after any needed permission, the report
 * view goes to ScreenShotsUtils, and the save callbacks use type to toast or share the image.
 */
package com.mitetro.bhealth.ui.report.view

import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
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
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.bean.server.RingDailyEntity
import com.mitetro.bhealth.ring.utils.FileUtils
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ring.utils.WeixinUtil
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
import com.mitetro.bhealth.widgets.MsgLayout
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentReportDaytimeDetailBinding

import java.io.File
import java.text.DecimalFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Acts as the ScreenShotsUtils.OnSaveListener passed to saveReport, so progress and results of a
 * save or share come back through onStartSave, onSuccess and onFailed.
 */
class FragmentDaytimeReportDetail : BaseKtFragment<FragmentReportDaytimeDetailBinding>(
    FragmentReportDaytimeDetailBinding::inflate
), ScreenShotsUtils.OnSaveListener {

    /**
     * Created on first use in showShareItemDialog and reused after that, so the listener set there
     * is replaced on each open.
     */
    private var longPicDialog: LongPicDialog? = null
    /**
     * One instance serves both info buttons; showFragmentWordMean rewrites its "type" argument
     * instead of creating a new dialog.
     */
    private var fragmentWordMean: FragmentWordMean? = null
    /**
     * objectId, startAt and endAt use the same bundle keys in start(), initViews and
     * onSaveInstanceState. The times are seconds, because every use multiplies them by 1000 before
     * building a Date or formatting a date.
     */
    private var objectId = ""
    private var startAt: Long = 0
    private var endAt: Long = 0
    /**
     * One-decimal pattern used only by the temperature axis labels, so 36.54 is shown as "36.5".
     */
    private val format = DecimalFormat("0.0")

    private lateinit var viewModel: ReportViewModel

    /**
     * Stays -1 until a choice is made in the share dialog. 0 saves the image, 3 shares it through
     * a system chooser, and any other value goes to WeixinUtil.sharePic; onStartSave, onSuccess,
     * onFailed and the permission result all read it.
     */
    private var type: Int = -1

    /**
     * Dismisses only when the dialog is attached. Called before the dialog is shown again and when
     * the view is destroyed.
     */
    private fun dismissShareItemDialog() {
        if (longPicDialog != null && longPicDialog!!.isAdded) {
            longPicDialog!!.dismiss()
        }
    }
    /**
     * These axis references are assigned in initCharts. The observers in setListener use them, so
     * reading one before initCharts has run throws UninitializedPropertyAccessException.
     */
    private lateinit var xAxisChartTemp: XAxis
    private lateinit var yAxisChartTemp: YAxis
    private lateinit var xAxisChartSpo2: XAxis
    private lateinit var yAxisChartSpo2: YAxis
    private lateinit var xAxisChartPr: XAxis
    private lateinit var yAxisChartPr: YAxis
    /**
     * Sets the fixed look of the oxygen, pulse and temperature charts. Their value ranges and X
     * axes are set later, when data arrives in the observers.
     */
    private fun initCharts() {

        //血氧折线图
        ChartUtils.initLineChart(binding.chartSpo2)
        binding.chartSpo2.setNoDataText(getString(R.string.no_spo2_data))
        val leftAxis = binding.chartSpo2.axisLeft // 获取左侧Y轴
        yAxisChartSpo2 = leftAxis
        // A forced count of six on 75 to 100 gives labels every 5: 75, 80, 85, 90, 95, 100.
        // setNewMaxMinY1 may change the range when data loads.
        yAxisChartSpo2!!.setLabelCount(6, true) //设置Y轴标签数量
        yAxisChartSpo2!!.axisMinimum = 75f
        yAxisChartSpo2!!.axisMaximum = 100f
        yAxisChartSpo2!!.isDrawLimitLinesBehindData = true
        yAxisChartSpo2!!.textSize = 12f
        yAxisChartSpo2!!.textColor = Color.parseColor("#999999")
        yAxisChartSpo2!!.setLabelCount(6, true)
        yAxisChartSpo2!!.setDrawAxisLine(false)
        yAxisChartSpo2!!.setDrawGridLines(true)
        yAxisChartSpo2!!.gridColor = Color.parseColor("#EAEAEA")
        yAxisChartSpo2!!.gridLineWidth = 1f
        xAxisChartSpo2 = binding.chartSpo2.xAxis
        ChartUtils.newInitXAxis(xAxisChartSpo2)
        // Oxygen gets its own Spo2ChartRenderer. Pulse and temperature both use
        // NotDrawNaNDataRenderer, and their zero readings are stored as NaN entries.
        binding.chartSpo2.setRenderer(Spo2ChartRenderer(binding.chartSpo2, binding.chartSpo2.animator, binding.chartSpo2.viewPortHandler))

        //脉率折线图
        ChartUtils.initLineChart(binding.chartPr)
        binding.chartPr.setNoDataText(getString(R.string.no_pr_data))
        // The pulse Y range is left unset here; ChartUtils.setNewMaxMinY sets it from the report's
        // min and max pulse.
        yAxisChartPr = binding.chartPr.axisLeft
        xAxisChartPr = binding.chartPr.xAxis
        ChartUtils.newInitXAxis(xAxisChartPr)
        binding.chartPr.setRenderer(NotDrawNaNDataRenderer(binding.chartPr, binding.chartPr.animator, binding.chartPr.viewPortHandler))

        //体温折线图
        ChartUtils.initLineChart(binding.chartTemperature)
        // The right axis is turned on only to draw its line; labels and grid stay off, so it acts
        // as a border on the right edge.
        binding.chartTemperature.axisRight.isEnabled = true
        binding.chartTemperature.axisRight.setDrawLabels(false)
        binding.chartTemperature.axisRight.setDrawGridLines(false)
        binding.chartTemperature.axisRight.axisLineWidth = 1f
        binding.chartTemperature.axisRight.axisLineColor = Color.parseColor("#EAEAEA")
        binding.chartTemperature.setNoDataText(getString(R.string.temperature_no_data))
        yAxisChartTemp = binding.chartTemperature.axisLeft
        yAxisChartTemp!!.setLabelCount(6, true)
        yAxisChartTemp!!.axisMinimum = 0f
        yAxisChartTemp!!.axisMaximum = 40f
        // The later count of 5 replaces the 6 set above. On the initial 0 to 40 range this gives
        // 0, 10, 20, 30, 40, until the temperature observer narrows the range.
        yAxisChartTemp!!.setLabelCount(5, true)
        yAxisChartTemp!!.isDrawLimitLinesBehindData = true
        yAxisChartTemp!!.textSize = 12f
        yAxisChartTemp!!.textColor = Color.parseColor("#999999")
        yAxisChartTemp!!.axisLineWidth = 1f
        yAxisChartTemp!!.setDrawGridLines(true)
        yAxisChartTemp!!.gridColor = Color.parseColor("#EAEAEA")
        yAxisChartTemp!!.gridLineWidth = 1f
        // Formats each left-axis value with its unit, and reads the unit setting each time a label
        // is drawn.
        yAxisChartTemp!!.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val typeValue: Float
                val typeUnit: String
                // unitType 0 passes the value through StrategyUtil.centigradeToFahrenheit and adds
                // ℉; any other unitType keeps the value and adds ℃.
                if (UserLab.get().unitType == 0) {
                    typeValue = StrategyUtil.centigradeToFahrenheit(value)
                    typeUnit = "℉"
                } else {
                    typeUnit = "℃"
                    typeValue = value
                }
                val format = format.format(typeValue)
                println("------>$value $format")
                // A value that rounds to zero is printed as "0.0" plus the unit, so 0.3 gives
                // "0.0℃". Every other value gives the one-decimal text plus the unit, so 36.6
                // gives "36.6℃".
                return if (Math.rint(typeValue.toDouble())
                        .toFloat() == 0f
                ) "0.0" + typeUnit else if (typeValue > 0) format + typeUnit else format + typeUnit
            }
        }
        // This size replaces the 12f set above, so temperature labels are drawn smaller than
        // oxygen labels.
        yAxisChartTemp!!.textSize = 10f
        xAxisChartTemp = binding.chartTemperature.xAxis
        ChartUtils.newInitXAxis(xAxisChartTemp)
        binding.chartTemperature.setRenderer(NotDrawNaNDataRenderer(binding.chartTemperature, binding.chartTemperature.animator, binding.chartTemperature.viewPortHandler))
    }

    override fun needsMsgLayout() = true

    override fun initViews(layout: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(
            activity,
            this.resources.getColor(R.color.color_FFFFFF),
            0
        )
        StatusBarUtil.setLightMode(activity)
        // Saved state takes priority over arguments, so a recreated fragment reloads the same
        // report and time range.
        if (savedInstanceState != null) {
            objectId = savedInstanceState.getString("objectId", "")
            startAt = savedInstanceState.getLong("startAt", startAt)
            endAt = savedInstanceState.getLong("endAt", endAt)
        } else {
            // Needs the arguments bundle that start() always supplies; without it the non-null
            // assertion throws.
            objectId = arguments!!.getString("objectId", "")
            startAt = arguments!!.getLong("startAt", startAt)
            endAt = arguments!!.getLong("endAt", endAt)
        }
        viewModel = ViewModelProviders.of(this).get(ReportViewModel::class.java)

        // Fills the format with start time, end time and the date taken from endAt, using English
        // locale formatting.
        binding.tvTime.text = String.format(
            Locale.ENGLISH,
            getString(R.string.daytime_detail_date),
            DateUtils.getHs(Date(startAt * 1000L)),
            DateUtils.getHs(Date(endAt * 1000L)),
            DateUtils.formatYMD(endAt * 1000L)
        )
        initCharts()
        // Loading stays on screen until the resultDetailRes observer sets content, empty or error.
        showMsgState(MsgLayout.MsgState.STATE_LOADING)
        viewModel.loadReportDetail(objectId)
    }


    override fun onDestroyView() {
        // Closes both dialogs before the view goes. dismissAllowingStateLoss does not throw if the
        // fragment state has already been saved.
        dismissShareItemDialog()
        fragmentWordMean?.dismissAllowingStateLoss()
        super.onDestroyView()
    }

    override fun onFailed(throwable: Throwable?) {
        // The result is posted to the UI thread before it touches the progress dialog or shows a
        // toast.
        requireActivity().runOnUiThread {
            dismissProgressDialog()
            // type 0 reports a failed save; any other type reports a failed share.
            this.toast(if (type == 0) R.string.save_failed else R.string.share_fail)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        Log.d(TAG, "onRequestPermissionsResult() ${grantResults.contentToString()}")
        // Looks only at the first result. When it is granted, the save or share that was waiting
        // on permission runs with the type kept from the dialog.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ScreenShotsUtils.getInstance(context).saveReport(type == 0,
                context,
                binding.scrollView,
                R.id.ll_daytime,
                DateUtils.formatYMD(endAt * 1000L),
                this
            )

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("objectId", objectId)
        outState.putLong("startAt", startAt)
        outState.putLong("endAt", endAt)
        // Writes the keys that initViews reads back when savedInstanceState is not null.
        super.onSaveInstanceState(outState)
    }

    override fun onStartSave() {
        // Shows a saving message for type 0 and a sharing message for every other type, before the
        // result arrives.
        if (type == 0) {
            showProgressDialog(getString(R.string.save_pic))
        } else {
            showProgressDialog(getString(R.string.sharing))
        }
    }

    override fun onSuccess(path: String?) {
        activity!!.runOnUiThread {
            dismissProgressDialog()
            // type 3 needs a path, and share() checks that the file exists. Other non-zero types
            // pass the file to WeixinUtil.
            when (type) {
                0 -> {
                    this.toast(R.string.save_successful)
                }
                3 -> {
                    share(path!!)
                }
                else -> {
                    // type 1 passes 0 to sharePic; type 2 and any other value except 0 and 3 pass
                    // 1.
                    WeixinUtil.sharePic(File(path!!), if (type == 1) 0 else 1)
                }
            }
        }
    }

    override fun setListener() {
        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                finishHostActivity()
            }

            override fun onRightIvClick() {
                // The right icon is the only entry to sharing, and the pulse branch hides it when
                // a report has no pulse data.
                showShareItemDialog()
            }
        })

        binding.llInfoSpo2.setOnClickListener {
            // The oxygen info button opens the explanation with index 0 and the pulse button with
            // index 2.
            showFragmentWordMean(0)
        }

        binding.llInfoPr.setOnClickListener {
            showFragmentWordMean(2)
        }

        binding.root.findViewById<MsgLayout>(R.id.msgLayout)
            .setOnMsgLayoutListener(object : MsgLayout.OnMsgLayoutListener {
                override fun onErrorViewClick() {
                    // Retry from the error view repeats the first load, and the result comes back
                    // through the same observer.
                    showMsgState(MsgLayout.MsgState.STATE_LOADING)
                    viewModel.loadReportDetail(objectId)
                }

                override fun onEmptyViewClick() {
                }

                override fun onLoadingViewClick() {
                }
            })

        // Handles each report load, including retries. A failure shows the error view, a null
        // result shows the empty view, and otherwise both chart sections are rebuilt.
        viewModel.resultDetailRes.observe(this) {
            if (it.isSuccess) {
                val result = it.getOrNull()
                // For a non-null result, temperature is requested for result.startAt to
                // result.endAt. The temperature observer labels its chart with the fragment's own
                // startAt and endAt.
                if (result == null) {
                    showMsgState(MsgLayout.MsgState.STATE_EMPTY)
                } else {
                    //体温信息
                    viewModel.loadTemperatureByTime(result.startAt, result.endAt)
                    // spo2信息
                    binding.tvPrAve.text = DecimalFormatUtil.format(result.avgPr.toDouble())
                    // Formats to one decimal with a percent sign, so 96.0 becomes "96.0%".
                    binding.tvSpoAvg.text = String.format(Locale.ENGLISH, "%.1f%%", result.avgO2)
                    binding.tvSpoSecondsLess90.text =
                        String.format(Locale.ENGLISH, "%.1fs", result.secondsUnder90)
                    // separateTime gives six strings: index 0 is the start label for both
                    // sections, index 5 the end label, and 1 to 4 the middle time labels shared by
                    // the oxygen and pulse rows.
                    val separateTime = DateUtils.separateTime(result.startAt, result.endAt)
                    binding.tvSleepEnd.text = separateTime[5]
                    binding.tvSpoStart.text = separateTime[0]
                    binding.tvSleepStart.text = separateTime[0]
                    binding.tvSpoEnd.text = DateUtils.getHs(Date(result.endAt * 1000))
                    // An empty slot makes its labels INVISIBLE rather than GONE, so the other
                    // labels keep their places along the row.
                    if (TextUtils.isEmpty(separateTime[1])) {
                        binding.tvSpoTime1.visibility = View.INVISIBLE
                        binding.tvPrTime1.visibility = View.INVISIBLE
                    } else {
                        binding.tvSpoTime1.text = separateTime[1]
                        binding.tvSpoTime1.visibility = View.VISIBLE
                        binding.tvPrTime1.text = separateTime[1]
                        binding.tvPrTime1.visibility = View.VISIBLE
                    }
                    if (TextUtils.isEmpty(separateTime[2])) {
                        binding.tvSpoTime2.visibility = View.INVISIBLE
                        binding.tvPrTime2.visibility = View.INVISIBLE
                    } else {
                        binding.tvSpoTime2.text = separateTime[2]
                        binding.tvSpoTime2.visibility = View.VISIBLE
                        binding.tvPrTime2.text = separateTime[2]
                        binding.tvPrTime2.visibility = View.VISIBLE
                    }
                    if (TextUtils.isEmpty(separateTime[3])) {
                        binding.tvSpoTime3.visibility = View.INVISIBLE
                        binding.tvPrTime3.visibility = View.INVISIBLE
                    } else {
                        binding.tvSpoTime3.text = separateTime[3]
                        binding.tvSpoTime3.visibility = View.VISIBLE
                        binding.tvPrTime3.text = separateTime[3]
                        binding.tvPrTime3.visibility = View.VISIBLE
                    }
                    if (TextUtils.isEmpty(separateTime[4])) {
                        binding.tvSpoTime4.visibility = View.INVISIBLE
                        binding.tvPrTime4.visibility = View.INVISIBLE
                    } else {
                        binding.tvSpoTime4.text = separateTime[4]
                        binding.tvSpoTime4.visibility = View.VISIBLE
                        binding.tvPrTime4.text = separateTime[4]
                        binding.tvPrTime4.visibility = View.VISIBLE
                    }
                    // Old entries are cleared first, so a retry does not draw over the values of
                    // the previous load.
                    if (binding.chartSpo2.lineData != null) {
                        binding.chartSpo2.lineData.clearValues()
                    }
                    if (binding.chartPr.lineData != null) {
                        binding.chartPr.lineData.clearValues()
                    }
                    // Pulse is drawn only when prArr has values; otherwise the placeholders below
                    // are shown and the chart is cleared.
                    if (result.prArr != null && result.prArr!!.isNotEmpty()) {
                        // 每隔i个点取一个点，超出上下限的点始终保留
                        val i = ceil(result.prArr!!.size / 2000.0).toInt()
                        val prSet = LineDataSet(ArrayList<Entry>(), "")
                        prSet.color = Color.parseColor("#1dab24")
                        prSet.setDrawCircles(false)
                        prSet.setDrawValues(false)
                        for (x in result.prArr!!.indices) {
                            var pr = result.prArr!![x].toInt()
                            // A negative value is masked to its low 8 bits, read as unsigned, so
                            // -56 becomes 200.
                            if (pr < 0) {
                                pr = pr and 0xff
                            }
                            // True only strictly between minPr and maxPr. A value equal to either
                            // bound, or beyond it, counts as out of range and is always kept.
                            val needDraw = pr < result.maxPr && pr > result.minPr
                            // With step 3, an in-range value at index 4 is dropped, but a value
                            // equal to maxPr at index 4 is kept.
                            if (i == 0 || x % i == 0 || !needDraw) {
                                // Zero is stored as NaN, so no 0 point goes on the chart.
                                if (pr == 0) {
                                    prSet.addEntry(Entry(x.toFloat(), Float.NaN))
                                } else {
                                    // Kept values beyond the report's bounds are clamped to them,
                                    // so a pulse above maxPr is drawn at maxPr.
                                    if (pr > result.maxPr) {
                                        pr = result.maxPr
                                    } else if (pr < result.minPr) {
                                        pr = result.minPr
                                    }
                                    prSet.addEntry(Entry(x.toFloat(), pr.toFloat()))

                                }
                            }
                        }
                        // The axis range and formatter are set only when at least one entry was
                        // added; otherwise the chart shows its no-data text.
                        if (prSet.values != null && prSet.values.isNotEmpty()) {
                            ChartUtils.setNewMaxMinY(yAxisChartPr, result.maxPr, result.minPr)
                            // A duration under 1800 gets 2 forced X labels and anything longer
                            // gets 5, on both the pulse and oxygen charts.
                            if (result.duration < 1800L) xAxisChartPr.setLabelCount(2, true)
                            else xAxisChartPr.setLabelCount(5, true)
                            xAxisChartPr.axisMinimum = 0f
                            // The X axis spans 0 to endAt minus startAt while entries use the
                            // sample index as X. HmAxisValueFormatter gets startAt as its base for
                            // the labels.
                            xAxisChartPr.axisMaximum = (result.endAt - result.startAt).toFloat()
                            xAxisChartPr.valueFormatter = HmAxisValueFormatter(result.startAt)
                            binding.chartPr.data = LineData(prSet)
                        } else {
                            binding.chartPr.clear()
                        }
                        binding.tvPrMax.text = DecimalFormatUtil.format(result.maxPr.toDouble())
                        binding.tvPrMin.text = DecimalFormatUtil.format(result.minPr.toDouble())
                    } else {
                        // With no pulse data, the share icon is hidden and the pulse texts,
                        // including the average set above, become dashes.
                        binding.titleBar.rightIv.visibility = View.INVISIBLE
                        binding.tvPrMax.text = "- -"
                        binding.tvPrAve.text = "- -"
                        binding.tvPrMin.text = "- -"
                        binding.chartPr.clear()
                    }
                    // o2部分
                    if (result.o2Arr != null && result.o2Arr!!.isNotEmpty()) {
                        // Old limit lines are removed first, so repeated loads keep a single
                        // dashed line.
                        yAxisChartSpo2.removeAllLimitLines()
                        // Dashed line at 88 on the oxygen axis with an empty label; it is kept in
                        // the limitLine field.
                        limitLine = LimitLine(88f)
                        limitLine!!.lineWidth = 1f
                        limitLine!!.label = ""
                        limitLine!!.enableDashedLine(10f, 5f, 0f)
                        limitLine!!.lineColor = Color.parseColor("#ffc2c2")
                        yAxisChartSpo2.addLimitLine(limitLine)
                        val i = ceil(result.o2Arr!!.size / 2000.0).toInt()
                        val spo2Set = LineDataSet(ArrayList(), "")
                        spo2Set.color = Color.parseColor("#0E85FF")
                        spo2Set.setDrawCircles(false)
                        spo2Set.setDrawValues(false)

                        for (x in result.o2Arr!!.indices) {
                            // 低于最小值的非零点按最小值绘制，0值不绘制
                            var o2 = result.o2Arr!![x]
                            // A non-zero reading below minO2 is raised to minO2, so 0.5 under the
                            // minimum is drawn at the minimum. Zero is left alone so the next
                            // check can turn it into NaN.
                            if (o2 < result.minO2 && o2 != 0.0f) {
                                o2 = result.minO2
                            }
                            if (o2 == 0.0f) {
                                spo2Set.addEntry(Entry(x.toFloat(), Float.NaN))
                            } else {
                                spo2Set.addEntry(Entry(x.toFloat(), o2))
                            }
                        }
                        if (spo2Set.values != null && spo2Set.values.isNotEmpty()) {
                            // Sets the oxygen Y range from the report, with 100 as the top and
                            // minO2 as the bottom.
                            ChartUtils.setNewMaxMinY1(
                                yAxisChartSpo2,
                                100f,
                                result.minO2
                            )
                            if (result.duration < 1800L) xAxisChartSpo2!!.setLabelCount(2, true)
                            else xAxisChartSpo2!!.setLabelCount(5, true)
                            xAxisChartSpo2!!.axisMinimum = 0f
                            xAxisChartSpo2!!.axisMaximum =
                                result.endAt.toFloat() - result.startAt
                            xAxisChartSpo2!!.valueFormatter = HmAxisValueFormatter(result.startAt)
                            binding.chartSpo2.data = LineData(spo2Set)
                        } else {
                            binding.chartSpo2.clear()
                        }
                        binding.tvSpoMin.text = String.format(Locale.ENGLISH, "%.1f%%", result.minO2)
                    } else {
                        // With no oxygen data, the oxygen texts become dashes with their units,
                        // and the chart is cleared.
                        binding.tvSpoSecondsLess90.text = "- -s"
                        binding.tvSpoAvg.text = "- -%"
                        binding.tvSpoMin.text = "- -%"
                        binding.chartSpo2.clear()
                    }
                    // Content is shown even when one or both charts were cleared, so an empty
                    // section shows its no-data text.
                    showMsgState(MsgLayout.MsgState.STATE_CONTENT)
                }
            } else {
                // Any failure ends in the error view, whose click repeats loadReportDetail.
                Log.i(TAG, "get report error:${it.exceptionOrNull()}")
                showMsgState(MsgLayout.MsgState.STATE_ERROR)
            }
        }

        // Shows the temperature block only on success with a non-empty entity list. Every other
        // outcome falls through to hiding it.
        viewModel.sleepTemperatureRes.observe(this) {
            if (it.isSuccess) {
                // Assumes a successful result holds a value; a successful null would throw here.
                if (!it.getOrNull()!!.entities.isNullOrEmpty()) {
                    val vals: MutableList<Entry> = ArrayList()
                    val entities: List<RingDailyEntity> = it.getOrNull()!!.entities
                    // The start and end labels come from the fragment's startAt and endAt, not
                    // from the report result.
                    binding.tvTemperatureStart.text =
                        DateUtils.formatTimestampToEnHm(startAt * 1000)
                    binding.tvTemperatureEnd.text = DateUtils.formatTimestampToEnHm(endAt * 1000)
                    // Average, max and min are divided by 10 for display, so 365 becomes 36.5.
                    val avg = it.getOrNull()!!.avgTemp() / 10f
                    val maxTemp = it.getOrNull()!!.maxTemp / 10f
                    val minTemp = it.getOrNull()!!.minTemp / 10f
                    // A zero bound leaves the Y range unchanged. Otherwise max 36.7 rounds up to
                    // 37 and min 35.2 rounds down to 35, so the range fits the data with
                    // whole-number ends.
                    if (maxTemp != 0f)
                        yAxisChartTemp.axisMaximum =
                            ceil(maxTemp.toDouble()).toFloat() //设置Y轴最大值 只在最大温度不为0时才设置
                    if (minTemp != 0f)
                        yAxisChartTemp.axisMinimum =
                            floor(minTemp.toDouble()).toFloat() //设置Y轴最小值 只在最小温度不为0时才设置
                    for (i in entities.indices) {
                        println("temperature--->${entities[i].start}   ${entities[i].temperature} $avg ${entities[i].temperature / 10f - avg}")
                        // X is the entity's index, and a zero temperature is stored as NaN instead
                        // of a 0 point.
                        if (entities[i].temperature == 0) vals.add(Entry(i.toFloat(), Float.NaN)) else vals.add(
                            Entry(i.toFloat(), entities[i].temperature / 10f)
                        )
                    }

                    //平均温度线
                    yAxisChartTemp.removeAllLimitLines()
                    // The dashed line marks the average temperature; the earlier
                    // removeAllLimitLines keeps only one after a reload.
                    val limitLine = LimitLine(avg)
                    limitLine.lineWidth = 1f
                    limitLine.lineColor = Color.parseColor("#EE5253")
                    limitLine.enableDashedLine(10f, 5f, 0f)

                    yAxisChartTemp.addLimitLine(limitLine)
                    val prSet = LineDataSet(vals, "")
                    // Both colors are the same, so the whole line is drawn in one color.
                    prSet.colors = mutableListOf(
                        Color.parseColor("#0E85FF"),
                        Color.parseColor("#0E85FF")
                    )
                    prSet.setDrawCircles(false)
                    prSet.setDrawValues(false)
                    val datas = LineData(prSet)
                    binding.chartTemperature.data = datas
                    binding.llTemperature.visibility = View.VISIBLE
                    // Returning here skips the hide below, so only this path leaves the
                    // temperature block visible.
                    return@observe
                }
            }
            Log.e(TAG, "View.GONE")
            // Reached on failure or an empty entity list, and hides the whole temperature block.
            binding.llTemperature.visibility = View.GONE
        }
    }

    private fun share(path: String) {
        // Stops with a toast when the path is empty or the file is missing, before any intent is
        // built.
        if (TextUtils.isEmpty(path) || !File(path).exists()) {
            this.toast(R.string.share_fail)
            return
        }
        // Gets the URI from FileUtils.getUri. On N and newer the read-permission flag below lets
        // the receiving app open it.
        val uri = FileUtils.getUri(context, path)
        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.putExtra(Intent.EXTRA_STREAM, uri)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // This MIME type decides which apps the chooser offers.
        share.type = "message/rfc822"
        this.startActivity(Intent.createChooser(share, getString(R.string.share)))
    }

    /**
     * 血氧参考线
     */
    private var limitLine: LimitLine? = null

    /**
     * Reuses the single dialog and updates its "type" argument with the new index. The show call
     * is skipped while the dialog is already added.
     */
    private fun showFragmentWordMean(index: Int) {
        if (fragmentWordMean == null) {
            fragmentWordMean = FragmentWordMean.newInstance(index)
        } else {
            val arguments = fragmentWordMean!!.arguments
            // Assumes the stored dialog has an arguments bundle, as one from newInstance does;
            // without one this throws.
            arguments!!.putInt("type", index)
            fragmentWordMean!!.arguments = arguments
        }
        if (fragmentWordMean!!.isAdded) {
            return
        }
        fragmentWordMean!!.show(fragmentManager!!, "FragmentWordMean")
    }

    /***
     * 展示Item选择的Dialog
     */
    fun showShareItemDialog() {
        // Builds the share dialog once, dismisses any visible copy, then sets a new listener
        // before showing it.
        if (longPicDialog == null) {
            longPicDialog = LongPicDialog()
        }
        dismissShareItemDialog()
        longPicDialog!!.setOnSelectListener {
            type = it
            // Only type 0 checks a permission. On TIRAMISU and newer it asks for READ_MEDIA_IMAGES
            // directly; below that it checks WRITE_EXTERNAL_STORAGE and explains first. Other
            // types save straight away.
            if (type == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        READ_MEDIA_IMAGES
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Request code 2 is used for both permission requests. The result resumes the
                    // save in onRequestPermissionsResult.
                    requestPermissions(arrayOf(READ_MEDIA_IMAGES), 2)
                    return@setOnSelectListener
                }
            } else if (type == 0 && ContextCompat.checkSelfPermission(
                    requireContext(),
                    WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The explanation dialog requests the permission only after its button is pressed;
                // the save then waits for the permission result.
                showMessageDialog(
                    getString(R.string.tips_share_report_requres_access_files_permission),
                    getString(R.string.ok)
                ) { _, _ ->
                    requestPermissions(
                        arrayOf(WRITE_EXTERNAL_STORAGE),
                        2
                    )
                }
                return@setOnSelectListener
            }
            // Hands the scroll view and the ll_daytime id to ScreenShotsUtils, with type == 0 as
            // the first argument and the report date as a name argument. The result comes back
            // through this fragment's listener methods.
            ScreenShotsUtils.getInstance(context).saveReport(
                type == 0,
                context,
                binding.scrollView,
                R.id.ll_daytime,
                DateUtils.formatYMD(endAt * 1000),
                this
            )
        }
        longPicDialog!!.show(fragmentManager!!, "LongPicDialog")
    }

    companion object {
        /**
         * Packs the three values under the keys initViews reads and opens this fragment through
         * StackActivity.
         */
        fun start(fragment: Fragment?, objectId: String?, startAt: Long, endAt: Long) {
            val bundle = Bundle()
            bundle.putString("objectId", objectId)
            bundle.putLong("startAt", startAt)
            bundle.putLong("endAt", endAt)
            StackActivity.launch(fragment, FragmentDaytimeReportDetail::class.java, bundle)
        }
    }
}
