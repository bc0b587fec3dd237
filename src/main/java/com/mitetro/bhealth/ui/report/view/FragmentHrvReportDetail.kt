/*
 * Shows one stored HRV report in detail. The id passed to start is loaded through ReportViewModel,
 * and the result's raw bytes are decoded with MegaParse.parseHRV into summary text fields and four
 * charts: an RR histogram, a line over time, a spectrum, and a scatter of consecutive values.
 * initChart styles the chart axes once and keeps them in lateinit fields, so the result observer
 * can set their ranges later. The title bar's right icon opens a LongPicDialog, and its choice is
 * stored in type. That choice then decides the permission check, the ScreenShotsUtils capture of
 * the report layout, and which success or failure action runs.
 */
package com.mitetro.bhealth.ui.report.view

import android.Manifest
import android.annotation.SuppressLint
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
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.formatter.ValueFormatter
import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.ring.utils.FileUtils
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ring.utils.WeixinUtil
import com.mitetro.bhealth.ring.utils.chart.ChartUtils
import com.mitetro.bhealth.ring.utils.chart.PointGridLineXAxisRenderer
import com.mitetro.bhealth.ring.widgets.dialogs.FragmentWordMean
import com.mitetro.bhealth.ring.widgets.dialogs.LongPicDialog
import com.mitetro.bhealth.ui.report.viewmodel.ReportViewModel
import com.mitetro.bhealth.utils.DateUtils
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.utils.ScreenShotsUtils
import com.mitetro.bhealth.utils.TimeUtils
import com.mitetro.bhealth.widgets.MsgLayout
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentHrvReportDetailBinding
import io.mega.megablelib.MegaParse
import java.io.File
import java.util.Arrays
import java.util.Date
import kotlin.math.ceil

/**
 * Also serves as the ScreenShotsUtils save listener, so the capture reports back through
 * onStartSave, onSuccess and onFailed.
 */
class FragmentHrvReportDetail :
    BaseKtFragment<FragmentHrvReportDetailBinding>(FragmentHrvReportDetailBinding::inflate),
    ScreenShotsUtils.OnSaveListener {

    companion object {
        /**
         * Opens this screen inside StackActivity, passing the id under the "_id" key that
         * initViews and onSaveInstanceState both use.
         */
        fun start(fragment: Fragment, _id: Int) {
            val args = Bundle()
            args.putInt("_id", _id)
            StackActivity.launch(fragment, FragmentHrvReportDetail::class.java, args)
        }
    }

    /**
     * Last option picked in the share dialog: 0 saves the capture, 3 sends it to the system
     * chooser, and 1 or any other value goes to WeixinUtil; it is -1 until a pick is made.
     */
    private var type = -1
    private var dialogShareTo: LongPicDialog? = null
    private var fragmentWordMean: FragmentWordMean? = null
    /**
     * Report id to load; it is -1 when the arguments do not contain it.
     */
    private var _id: Int = -1

    /**
     * Axis handles assigned in initChart and read again by the result observer, so initChart must
     * run before any result arrives.
     */
    private lateinit var xAxisScatter: XAxis
    private lateinit var yAxisScatter: YAxis
    private lateinit var xAxisSpectrum: XAxis
    private lateinit var yAxisSpectrum: YAxis
    private lateinit var xAxisHR: XAxis
    private lateinit var yAxisHR: YAxis
    private lateinit var viewModel: ReportViewModel

    /**
     * End time of the loaded report in seconds, used to date the saved image file name; it stays
     * -1 until a result loads.
     */
    private var endAt: Long = -1

    override fun needsMsgLayout(): Boolean {
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, ContextCompat.getColor(requireContext(), R.color.color_FFFFFF), 0)
        StatusBarUtil.setLightMode(activity)
        viewModel = ViewModelProviders.of(this).get(ReportViewModel::class.java)

        // A restored state takes priority over the launch arguments; onSaveInstanceState writes
        // the same key, so the id survives recreation.
        val bundle = savedInstanceState ?: requireArguments()
        _id = bundle.getInt("_id", -1)
        // The charts are set up before the load starts, so the axis fields exist by the time the
        // observer fills them.
        initChart()
        viewModel.loadReportBpReportById(_id)
        showMsgState(MsgLayout.MsgState.STATE_LOADING)
    }

    private fun initChart() {
        ChartUtils.initBarChart(binding.barChartRr)
        binding.barChartRr.axisRight.isEnabled = false
        binding.barChartRr.axisLeft.apply {
            axisMinimum = 0f
            setDrawLabels(true)
            textColor = Color.parseColor("#333333")
            setLabelCount(6, true)
            axisLineWidth = 1f
            axisLineColor =
                Color.parseColor("#999999")
            gridColor = Color.parseColor("#C7C7C7")
            gridLineWidth = 1f
        }
        binding.barChartRr.xAxis.apply {
            setPosition(XAxis.XAxisPosition.BOTTOM)
            axisLineColor =
                Color.parseColor("#999999")
            gridColor = Color.parseColor("#C7C7C7")
            gridLineWidth = 1f
            axisMinimum = 0f
            axisMaximum = 200f
            textColor = Color.parseColor("#333333")
            setLabelCount(7, true)
            // Labels divide the bar index by 100, so index 150 shows "1.5"; with 7 forced labels
            // over 0 to 200, they fall every 33.3 indices.
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return "%.1f".format(value / 100)
                }
            }
        }

        // In the sequence chart, x is the sample index, and its maximum is set later from HRcnt.
        ChartUtils.initLineChart(binding.lineChartSequence)
        yAxisHR = binding.lineChartSequence.axisLeft
        yAxisHR.axisLineWidth = 1f
        yAxisHR.axisLineColor =
            Color.parseColor("#999999")
        yAxisHR.gridColor =
            Color.parseColor("#C7C7C7")
        yAxisHR.gridLineWidth = 1f
        yAxisHR.setLabelCount(6, true)
        yAxisHR.setDrawGridLines(true)
        yAxisHR.textColor = Color.parseColor("#333333")
        xAxisHR = binding.lineChartSequence.xAxis
        xAxisHR.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxisHR.textColor = Color.parseColor("#333333")
        xAxisHR.axisMinimum = 0f
        xAxisHR.setLabelCount(7, true)
        xAxisHR.gridLineWidth = 1f
        xAxisHR.axisLineColor = Color.parseColor("#999999")
        xAxisHR.gridColor = Color.parseColor("#C7C7C7")
        xAxisHR.setDrawAxisLine(false)
        // Labels divide the index by 3600, so 7200 shows "2.0".
        xAxisHR.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return "%.1f".format(value / 3600f)
            }
        }
        // Custom renderer for the x axis grid, built on this chart's own view port handler and
        // left-axis transformer.
        binding.lineChartSequence.setXAxisRenderer(
            PointGridLineXAxisRenderer(
                binding.lineChartSequence.viewPortHandler, binding.lineChartSequence.xAxis,
                binding.lineChartSequence.getTransformer(YAxis.AxisDependency.LEFT)
            )
        )

        ChartUtils.initLineChart(binding.lineChartSpectrum)
        yAxisSpectrum = binding.lineChartSpectrum.axisLeft
        yAxisSpectrum.axisMinimum = 0f
        yAxisSpectrum.axisLineWidth = 1f
        yAxisSpectrum.axisLineColor =
            Color.parseColor("#999999")
        yAxisSpectrum.gridColor =
            Color.parseColor("#C7C7C7")
        yAxisSpectrum.gridLineWidth = 1f
        yAxisSpectrum.setLabelCount(6, true)
        yAxisSpectrum.setDrawGridLines(true)
        yAxisSpectrum.textColor = Color.parseColor("#333333")
        xAxisSpectrum = binding.lineChartSpectrum.xAxis
        xAxisSpectrum.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxisSpectrum.textColor = Color.parseColor("#333333")
        xAxisSpectrum.axisMinimum = 0f
        xAxisSpectrum.setLabelCount(6, true)
        xAxisSpectrum.gridLineWidth = 1f
        xAxisSpectrum.axisLineColor = Color.parseColor("#999999")
        xAxisSpectrum.gridColor = Color.parseColor("#C7C7C7")
        xAxisSpectrum.setDrawAxisLine(false)
        // Overrides getAxisLabel rather than getFormattedValue; index 200 shows (200 / 40) * 0.1 =
        // "0.5".
        xAxisSpectrum.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                return ("%.1f").format((value / 40f) * 0.1)
            }
        }

        // The scatter chart is display-only: touch, legend and description are off, and a colored
        // text appears when there is no data.
        binding.scatterPlotChart.setTouchEnabled(false)
        val legend = binding.scatterPlotChart.legend
        legend.isEnabled = false
        binding.scatterPlotChart.description.isEnabled = false
        binding.scatterPlotChart.setNoDataText(getString(R.string.no_chat_data))
        binding.scatterPlotChart.setNoDataTextColor(Color.parseColor("#0e85ff"))
        binding.scatterPlotChart.axisRight.isEnabled = false
        yAxisScatter = binding.scatterPlotChart.axisLeft
        yAxisScatter.setLabelCount(10, true)
        yAxisScatter.textColor = Color.parseColor("#333333")
        yAxisScatter.axisMinimum = 0f
        // Default ranges are 0 to 1800 on y and 0 to 1600 on x; the observer replaces both once it
        // knows the largest plotted value.
        yAxisScatter.axisMaximum = 1800f
        yAxisScatter.axisLineWidth = 1f
        yAxisScatter.axisLineColor =
            Color.parseColor("#999999")
        yAxisScatter.gridLineWidth = 1f
        yAxisScatter.gridColor =
            Color.parseColor("#C7C7C7")

        xAxisScatter = binding.scatterPlotChart.xAxis
        xAxisScatter.setLabelCount(5, true)
        xAxisScatter.position = XAxis.XAxisPosition.BOTTOM
        xAxisScatter.textColor = Color.parseColor("#333333")
        xAxisScatter.axisLineWidth = 1f
        xAxisScatter.axisMinimum = 0f
        xAxisScatter.axisMaximum = 1600f
        xAxisScatter.gridLineWidth = 1f
        xAxisScatter.axisLineColor =
            Color.parseColor("#999999")
        xAxisScatter.gridColor =
            Color.parseColor("#C7C7C7")
    }

    @SuppressLint("SetTextI18n")
    override fun setListener() {
        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                finishHostActivity()
            }

            override fun onRightIvClick() {
                showShareToDialog()
            }
        })

        // Fills the screen from each load result; a success with null data returns early and
        // leaves the loading state showing.
        viewModel.resultDetailRes.observe(viewLifecycleOwner, { result ->
            if (result.isSuccess) {
                val bean = result.getOrNull() ?: return@observe
                // startAt and endAt are multiplied by 1000 because Date takes milliseconds, so
                // these fields are treated as seconds.
                binding.tvStartValue.text = DateUtils.getHs(Date(bean.startAt * 1000L))
                binding.tvEndValue.text = DateUtils.getHs(Date(bean.endAt * 1000L))
                endAt = bean.endAt
                binding.tvDurationValue.text = TimeUtils.formatSec2HMChinese(bean.duration)
                // Decodes the whole byte array; every value shown below comes from this one parsed
                // object.
                val parseHRV = MegaParse.parseHRV(bean.data, bean.data.size)
                binding.tvPulseCountValue.text = parseHRV.cnt.toString()
                binding.tvHrValue.text = "%.2f".format(parseHRV.meanBpm)
                binding.tvMaxRrValue.text = parseHRV.maxRR.toString()
                // Event times are offsets added to timeStart before the same
                // seconds-to-milliseconds conversion.
                binding.tvRrTimeValue.text =
                    TimeUtils.formatDate2HM((parseHRV.timeStart + parseHRV.maxRRTimeStamp) * 1000L)
                binding.tvSlowestHrValue.text = parseHRV.minBpm.toString()
                binding.tvSlowestHrTimeValue.text =
                    TimeUtils.formatDate2HM((parseHRV.timeStart + parseHRV.minBpmTimeStamp) * 1000L)
                binding.tvFastestHrValue.text = parseHRV.maxBpm.toString()
                binding.tvFastestHrTimeValue.text =
                    TimeUtils.formatDate2HM((parseHRV.timeStart + parseHRV.maxBpmTimeStamp) * 1000L)
                binding.tvFastestCountValue.text = parseHRV.fastBpmCnt.toString()
                // Rates are printed with two decimals and a literal percent sign, so 12.5 becomes
                // "12.50%".
                binding.tvFastestPercentValue.text = "%.2f%%".format(parseHRV.fastBpmRate)
                binding.tvSlowCountValue.text = parseHRV.slowBpmCnt.toString()
                binding.tvSlowestPercentValue.text = "%.2f%%".format(parseHRV.slowBpmRate)
                binding.tvSdnnValue.text = "%.2f".format(parseHRV.SDNN)
                binding.tvSdannValue.text = "%.2f".format(parseHRV.SDANN)
                binding.tvRmssdValue.text = "%.2f".format(parseHRV.RMSSD)
                binding.tvNn50Value.text = parseHRV.NN50.toString()
                binding.tvPnn50Value.text = "%.2f".format(parseHRV.pNN50)
                binding.tvTriangleIdxValue.text = "%.2f".format(parseHRV.triangleIdx)
                binding.tvHfpValue.text = "%.2f".format(parseHRV.HFP)
                binding.tvLfpValue.text = "%.2f".format(parseHRV.LFP)
                binding.tvVlfpValue.text = "%.2f".format(parseHRV.VLFP)


                // HRV 心率直方统计图
                val entries = ArrayList<BarEntry>()
                val barDataSet = BarDataSet(entries, "")
                barDataSet.color = Color.parseColor("#769BFF")
                // One bar per histogram slot, with the slot index as x.
                for (i in parseHRV.histVect.indices) {
                    barDataSet.addEntry(BarEntry(i.toFloat(), parseHRV.histVect[i]))
                }
                val barData = BarData(barDataSet)
                binding.barChartRr.data = barData
                binding.barChartRr.invalidate()

                // HR
                val entries2 = ArrayList<Entry>()
                val lineDataSet2 = LineDataSet(entries2, "")
                lineDataSet2.setDrawCircles(false)
                lineDataSet2.color = Color.parseColor("#0273BE")
                // Short recordings, with HRcnt under 1800, get 3 x labels instead of 7.
                if (parseHRV.HRcnt < 1800) {
                    xAxisHR.setLabelCount(3, true)
                }
                xAxisHR.axisMaximum = parseHRV.HRcnt.toFloat()
                // Keeps roughly 2000 points at most, using a step of size / 2000 rounded up. For
                // example, 5000 values give step 3 and indices 0, 3, 6 and so on (1667 points). An
                // empty vector gives step 0, which the time2 == 0 check covers.
                val time2 = ceil(parseHRV.HRVect.size / 2000.0).toInt()
                for (i in parseHRV.HRVect.indices) {
                    if (time2 == 0 || i % time2 == 0) {
                        // Plots 60000 divided by each kept value, so 800 becomes 75.
                        lineDataSet2.addEntry(Entry(i.toFloat(), 60000 / parseHRV.HRVect[i]))
                    }
                }
                binding.lineChartSequence.data = LineData(lineDataSet2)

                // 频谱
                if (parseHRV.freqVCnt > 0) {
                    xAxisSpectrum.axisMaximum = parseHRV.freqVCnt.toFloat()
                }
                val lineDataSet = LineDataSet(ArrayList<Entry>(), "")
                lineDataSet.setDrawCircles(false)
                lineDataSet.color = Color.parseColor("#0072BD")
                for (i in parseHRV.freqVect.indices) {
                    lineDataSet.addEntry(Entry(i.toFloat(), parseHRV.freqVect[i]))
                }
                binding.lineChartSpectrum.data = LineData(lineDataSet)

                // 散点图
                val scatterEntries = ArrayList<Entry>()
                val scatterDataSet = ScatterDataSet(scatterEntries, "")
                scatterDataSet.color = Color.BLACK
                scatterDataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE)
                scatterDataSet.scatterShapeSize = 10f
                var max = 0f
                // Pairs each kept value (x) with the one after it (y), using the same step as the
                // line chart. The loop stops one short of the end so that i + 1 stays in range.
                for (i in 0 until parseHRV.HRVect.size - 1) {
                    if (time2 == 0 || i % time2 == 0) {
                        max = max.coerceAtLeast(parseHRV.HRVect[i])
                        scatterDataSet.addEntry(Entry(parseHRV.HRVect[i], parseHRV.HRVect[i + 1]))
                    }
                }
                // Both axes are sized from the largest x value seen: y gets a third more and x
                // gets two fifths more. For example, max 900 gives y up to 1200 and x up to 1260.
                // With no positive values, the ranges from initChart stay.
                if (max > 0) {
                    yAxisScatter.axisMaximum = max + max * 1 / 3
                    xAxisScatter.axisMaximum = max + max * 2 / 5
                }
                val scatterData = ScatterData(scatterDataSet)
                binding.scatterPlotChart.data = scatterData

                showMsgState(MsgLayout.MsgState.STATE_CONTENT)

            } else {
                // A failure only logs and switches to the error state; the charts keep whatever
                // data they had.
                Log.e(TAG, "load report error:${result.exceptionOrNull()}")
                showMsgState(MsgLayout.MsgState.STATE_ERROR)
            }
        })

        // Tapping the heart-rate row opens FragmentWordMean with type 6.
        binding.llHr.setOnClickListener { showFragmentWordMean(6) }
    }

    /**
     * Reuses one FragmentWordMean instance. The isAdded and tag checks stop a second tap from
     * showing it twice, and its arguments are only replaced while it is not added.
     */
    private fun showFragmentWordMean(type: Int) {
        if (fragmentWordMean == null) {
            fragmentWordMean = FragmentWordMean()
        }
        if (!fragmentWordMean!!.isAdded && childFragmentManager.findFragmentByTag("FragmentWordMean") == null) {
            fragmentWordMean?.apply {
                val bundle = Bundle()
                bundle.putInt("type", type)
                arguments = bundle
            }

            fragmentWordMean?.show(childFragmentManager, "FragmentWordMean")
        }
    }

    override fun onDestroyView() {
        // dismissAllowingStateLoss is used because this can run after the state has been saved,
        // where a plain dismiss would throw.
        fragmentWordMean?.dismissAllowingStateLoss()
        dismissShareToDialog()
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        Log.d(TAG, "onRequestPermissionsResult() ${Arrays.toString(grantResults)}")
        // Only the first result is checked, since each request asks for a single permission. When
        // it is granted, the capture that showShareToDialog put off runs now with the stored type.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ScreenShotsUtils.getInstance(context).saveReport(
                type == 0,
                context,
                binding.scrollView,
                R.id.ll_hrv,
                DateUtils.formatYMD(endAt * 1000),
                this
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keeps the id so a recreated fragment loads the same report.
        outState.putInt("_id", _id)
        super.onSaveInstanceState(outState)
    }

    private fun share(path: String) {
        // An empty path or a missing file ends with a failure toast before any intent is built.
        if (TextUtils.isEmpty(path) || !File(path).exists()) {
            toast(R.string.share_fail)
            return
        }

        val uri = FileUtils.getUri(context, path)
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // Grants the receiving app read access to the attached URI on API 24 and up.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.type = "message/rfc822"
        startActivity(Intent.createChooser(intent, getString(R.string.share)))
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

    override fun onSuccess(path: String?) {
        // UI work is posted to the main thread through the activity; if no activity is attached,
        // nothing runs.
        activity?.runOnUiThread {
            dismissProgressDialog()
            if (type == 0) {
                toast(R.string.save_successful)
            } else if (type == 3) {
                // Type 3 goes through the system chooser; other non-zero types go to
                // WeixinUtil.sharePic with 0 for type 1 and 1 otherwise.
                share(path!!)
            } else {
                WeixinUtil.sharePic(File(path!!), if (type == 1) 0 else 1)
            }
        }
    }

    override fun onFailed(e: Throwable?) {
        activity?.runOnUiThread {
            dismissProgressDialog()
            // Picks the message by the same type split as onStartSave.
            toast(if (type == 0) R.string.save_failed else R.string.share_fail)
        }
    }

    private fun dismissShareToDialog() {
        // Dismisses only when the dialog is currently added.
        if (dialogShareTo?.isAdded == true) {
            dialogShareTo?.dismissAllowingStateLoss()
        }
    }

    /**
     * Reuses one LongPicDialog: it closes the dialog first if it is still showing, then sets a
     * fresh listener and shows it again.
     */
    fun showShareToDialog() {
        if (dialogShareTo == null) {
            dialogShareTo = LongPicDialog()
        }

        dismissShareToDialog()
        dialogShareTo?.setOnSelectListener { type: Int ->
            this.type = type
            if (this.type == 0) {
                // Only saving (type 0) needs a permission check. API 33 and up check
                // READ_MEDIA_IMAGES and ask straight away. Older versions check
                // WRITE_EXTERNAL_STORAGE and first show a message whose OK button asks. Either
                // way, the capture waits for onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(
                            requireContext(), Manifest.permission.READ_MEDIA_IMAGES
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        requestPermissions(
                            arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                            2
                        )
                        return@setOnSelectListener
                    }
                } else if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    showMessageDialog(getString(R.string.tips_share_report_requres_access_files_permission),
                        getString(R.string.ok),
                        { dialog, which ->
                            requestPermissions(
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                2
                            )
                        })
                    return@setOnSelectListener
                }
            }
            // Captures the ll_hrv part of the scroll view. The first argument says whether this is
            // a save, and the file is dated from endAt.
            ScreenShotsUtils.getInstance(context).saveReport(
                type == 0,
                context,
                binding.scrollView,
                R.id.ll_hrv,
                DateUtils.formatYMD(endAt * 1000),
                this
            )
        }
        dialogShareTo?.show(childFragmentManager, "LongPicDialog")
    }
}
