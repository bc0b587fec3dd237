/*
 * Shows one saved blood-pressure report: it loads the record by id through ReportViewModel, fills
 * in the date, times, SBP, DBP and pulse text, and plots the last 400 parsed ECG samples on a line
 * chart. The id comes from the arguments built by start(), or from saved state after the fragment
 * is recreated. The title bar's right icon opens LongPicDialog, and the chosen action is stored in
 * type. Type then decides the permission check, the ScreenShotsUtils.saveReport call and what the
 * onStartSave, onSuccess and onFailed callbacks do. Tapping the value block or the ECG block opens
 * FragmentWordMean with topic 9 or 10.
 */
package com.mitetro.bhealth.ui.report.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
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
import com.mitetro.bhealth.bean.server.RingSportEntity
import com.mitetro.bhealth.ring.utils.FileUtils
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ring.utils.WeixinUtil
import com.mitetro.bhealth.ring.utils.chart.EcgChartRenderer
import com.mitetro.bhealth.ring.widgets.dialogs.FragmentWordMean
import com.mitetro.bhealth.ring.widgets.dialogs.LongPicDialog
import com.mitetro.bhealth.ui.report.viewmodel.ReportViewModel
import com.mitetro.bhealth.utils.DateUtils
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.utils.ScreenShotsUtils
import com.mitetro.bhealth.widgets.MsgLayout
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentReportBpDetailBinding
import io.mega.megablelib.MegaParse
import io.mega.megableparse.ParsedBPBean
import java.io.File
import java.util.Locale

class FragmentBpReportDetail :
    BaseKtFragment<FragmentReportBpDetailBinding>(FragmentReportBpDetailBinding::inflate),
    ScreenShotsUtils.OnSaveListener {

    /**
     * Record id read from the "_id" key; it stays -1 when the key is absent.
     */
    private var _id: Int = -1
    /**
     * Last action picked in LongPicDialog, or -1 before any pick. The save callbacks read it: 0
     * saves the image, 3 opens the system share sheet, and any other value goes to
     * WeixinUtil.sharePic.
     */
    private var type = -1
    private lateinit var viewModel: ReportViewModel
    /**
     * Report end time in seconds, multiplied by 1000 wherever it is formatted. It stays -1 until
     * the record loads, so a save started earlier is named from -1000 ms.
     */
    private var endAt: Long = -1
    private var longPicDialog: LongPicDialog? = null

    private lateinit var xAxis: XAxis
    private lateinit var yAxis: YAxis
    lateinit var res: ParsedBPBean

    private var fragmentWordMean: FragmentWordMean? = null

    /**
     * Only dismisses when the dialog is attached, so it is never dismissed while not shown.
     */
    private fun dismissShareToDialog() {
        if (longPicDialog?.isAdded == true) {
            longPicDialog?.dismissAllowingStateLoss()
        }
    }

    private fun initChart() {
        binding.chart.setScaleEnabled(false)//设置是否可以缩放
        binding.chart.setPinchZoom(false)
        binding.chart.setDoubleTapToZoomEnabled(false)//双击缩放
        binding.chart.setHighlightPerTapEnabled(false)//点击的时候显示高亮的线
        binding.chart.setHighlightPerDragEnabled(false)
        binding.chart.axisRight.isEnabled = false
        binding.chart.description.isEnabled = false
        //设置图例是否显示
        binding.chart.legend.isEnabled = false
        binding.chart.setNoDataText(getString(R.string.no_ecg_data))
        binding.chart.setNoDataTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_0E85FF
            )
        )
        // Zero offsets let the trace use the whole chart area.
        binding.chart.setViewPortOffsets(0f, 0f, 0f, 0f)

        // Replaces the chart's default renderer, so every line this chart draws goes through
        // EcgChartRenderer.
        binding.chart.renderer =
            EcgChartRenderer(binding.chart, binding.chart.animator, binding.chart.viewPortHandler)

        yAxis = binding.chart.axisLeft
        yAxis.setDrawAxisLine(false)
        yAxis.setDrawLabels(false)
        yAxis.gridColor = Color.RED
        yAxis.setDrawGridLines(false)
        // Fixed range of -2 to 2; the axis does not rescale to the loaded samples.
        yAxis.axisMaximum = 2f
        yAxis.axisMinimum = -2f

        xAxis = binding.chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTH_SIDED
        xAxis.setDrawLabels(false)
        xAxis.setDrawAxisLine(false)
        xAxis.gridColor = Color.parseColor("#B4EBFF")
        xAxis.setDrawGridLines(false)
    }

    override fun needsMsgLayout(): Boolean {
        return true
    }

    override fun initViews(root: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(
            activity,
            ContextCompat.getColor(requireContext(), R.color.color_FFFFFF),
            0
        )
        StatusBarUtil.setLightMode(activity)
        viewModel = ViewModelProviders.of(this).get(ReportViewModel::class.java)
        // Saved state comes first because onSaveInstanceState writes _id under the same key. On a
        // first launch requireArguments throws if no arguments were passed.
        val args = savedInstanceState ?: requireArguments()
        _id = args.getInt("_id", -1)
        initChart()
        viewModel.loadReportBpReportById(_id)
        // The loading state stays until the resultDetailRes observer switches it to content or
        // error.
        showMsgState(MsgLayout.MsgState.STATE_LOADING)
    }

    override fun onDestroyView() {
        dismissShareToDialog()
        fragmentWordMean?.dismissAllowingStateLoss()
        super.onDestroyView()
    }

    /**
     * The callback may arrive off the main thread, so the dialog and toast are moved onto the UI
     * thread. The message depends on whether the action was a save (type 0).
     */
    override fun onFailed(e: Throwable?) {
        activity?.runOnUiThread {
            dismissProgressDialog()
            toast(
                if (type == 0) {
                    R.string.save_failed
                } else {
                    R.string.share_fail
                }
            )
        }
    }

    /**
     * The request code is not checked. This class only requests with code 2, and the save runs
     * with whatever type was picked last.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        Log.d(TAG, "onRequestPermissionsResult() ${grantResults.contentToString()}")
        // If the permission is denied, nothing else happens and no message is shown.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ScreenShotsUtils.getInstance(context)
                .saveReport(
                    type == 0, context, binding.scrollView, R.id.ll_bp,
                    DateUtils.formatYMD(endAt * 1000), this
                )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("_id", _id)
        super.onSaveInstanceState(outState)
    }

    override fun onStartSave() {
        if (type == 0) {
            showProgressDialog(getString(R.string.save_pic))
        } else {
            showProgressDialog(getString(R.string.sharing))
        }
    }

    override fun onSuccess(filePath: String?) {
        activity?.runOnUiThread {
            dismissProgressDialog()
            when (type) {
                0 -> {
                    toast(R.string.save_successful)
                }

                3 -> {
                    // Throws if the saver reports success with a null path.
                    share(filePath!!)
                }

                else -> {
                    // The second argument is 0 for type 1 and 1 for any other type here, for
                    // example type 2 gives 1.
                    WeixinUtil.sharePic(File(filePath!!), if (type == 1) 0 else 1)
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
                showShareToDialog()
            }

        })

        viewModel.resultDetailRes.observe(viewLifecycleOwner) { it ->
            if (it.isSuccess) {
                // A success with a null value returns early, so the loading state is left on
                // screen.
                val entity: RingSportEntity = it.getOrNull() ?: return@observe
                endAt = entity.endAt
                binding.tvDate.text = DateUtils.formatYMDHHmmss(endAt * 1000)
                // The end time, formatted as hours and minutes, becomes an integer by dropping the
                // colon, for example "14:05" gives 1405, which is passed to parseBPressureData.
                // toInt throws if the formatted text has anything besides digits left.
                val startY = DateUtils.formatTimestampToEnHm(endAt * 1000)
                val startYInt = startY.replace(":", "").trim().toInt()
                // A startAt of 0 means no start time, and tvStart keeps its layout text.
                if (entity.startAt != 0L) {
                    binding.tvStart.text = DateUtils.formatTimestampToEnHm(entity.startAt * 1000)
                }
                binding.tvEnd.text = DateUtils.formatTimestampToEnHm(entity.endAt * 1000)
                // One decimal place in the default locale, for example 120.0; some locales print a
                // comma instead.
                binding.tvSbpValue.text = String.format(Locale.getDefault(), "%.1f", entity.SBP)
                binding.tvDbpValue.text = String.format(Locale.getDefault(), "%.1f", entity.DBP)
                binding.tvPrValue.text = entity.avgPr.toString()
                // Without raw data no chart data is set, so the chart shows its no-data text, but
                // the page still switches to content.
                if (null != entity.data && entity.data!!.isNotEmpty()) {
                    val bloodPressureBean = MegaParse.parseBPressureData(
                        entity.data,
                        entity.data!!.size,
                        startYInt,
                        entity.configSBP.toDouble(),
                        entity.configDBP.toDouble()
                    )
                    var max = 0f
                    var min = 0f
                    val values = ArrayList<Entry>()
                    // 只取最后400个采样点
                    val start = maxOf(0, bloodPressureBean.chEcg.size - 400)
                    for (i in start until bloodPressureBean.chEcg.size) {
                        if (i == start) {
                            max = bloodPressureBean.chEcg[i]
                            min = max
                        } else {
                            max = maxOf(bloodPressureBean.chEcg[i], max)
                            min = minOf(bloodPressureBean.chEcg[i], min)
                        }
                        // The x value is the original sample index, so the plotted x range begins
                        // at start rather than 0.
                        values.add(Entry(i.toFloat(), (bloodPressureBean.chEcg[i])))
                    }
                    val set1: LineDataSet
                    // create a dataset
                    set1 = LineDataSet(values, "")
                    set1.color = Color.RED //设置线条颜色
                    set1.lineWidth = 1f //设置线条宽度
                    set1.setDrawCircles(false)//设置是否显示circle点
                    set1.setDrawValues(false)//设置是否绘制线条上的文字
                    val data = LineData(set1)
                    binding.chart.data = data
                }
                showMsgState(MsgLayout.MsgState.STATE_CONTENT)
            } else {
                Log.e(TAG, "load report error:${it.exceptionOrNull()}")
                showMsgState(MsgLayout.MsgState.STATE_ERROR)
            }
        }
        binding.llBpValue.setOnClickListener {
            showFragmentWordMean(9)
        }

        binding.llEcg.setOnClickListener {
            showFragmentWordMean(10)
        }
    }

    /**
     * One dialog instance is reused. If it is already showing it is dismissed first, so show is
     * not called on an attached fragment.
     */
    fun showShareToDialog() {
        if (longPicDialog == null) {
            longPicDialog = LongPicDialog()
        }
        dismissShareToDialog()

        // The listener is set again on every open and captures this fragment's current binding.
        longPicDialog?.setOnSelectListener { action ->
            type = action
            // Only saving (action 0) needs storage access. Share actions go straight to
            // saveReport.
            if (action == 0) {
                // From API 33 the media permission is requested directly with code 2, and saving
                // continues in onRequestPermissionsResult once it is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.READ_MEDIA_IMAGES
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        requestPermissions(
                            arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                            2
                        )
                        return@setOnSelectListener
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Before API 33 a message explains the need first, and the request is made
                        // only after the user taps OK.
                        showMessageDialog(getString(R.string.tips_share_report_requres_access_files_permission),
                            getString(
                                R.string.ok
                            )
                        ) { _, _ ->
                            requestPermissions(
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                2
                            )
                        }
                        return@setOnSelectListener
                    }
                }
            }
            // The first argument is true only for a save. The page content is captured from
            // binding.scrollView, the file is named from the report date, and the result comes
            // back through onStartSave, onSuccess and onFailed.
            ScreenShotsUtils.getInstance(context)
                .saveReport(
                    type == 0, context, binding.scrollView, R.id.ll_bp,
                    DateUtils.formatYMD(endAt * 1000), this
                )
        }
        longPicDialog?.show(childFragmentManager, "LongPicDialog")
    }

    /**
     * 通过系统分享面板分享文件
     */
    private fun share(filePath: String) {
        // An empty path or a missing file ends with a share_fail toast instead of the chooser.
        if (!TextUtils.isEmpty(filePath) && File(filePath).exists()) { //判断文件是否存在
            val uri: Uri = FileUtils.getUri(context, filePath)
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The receiving app is granted read access to the URI returned by
                // FileUtils.getUri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            intent.type = "message/rfc822"
            // The chooser lists only apps that accept the intent's MIME type.
            startActivity(Intent.createChooser(intent, getString(R.string.share)))
        } else {
            toast(R.string.share_fail)
        }
    }

    /**
     * One FragmentWordMean instance is reused. On later calls its existing arguments bundle gets
     * the new topic, and arguments!! assumes newInstance set a bundle. If the dialog is already
     * showing, the tap only updates the arguments.
     */
    private fun showFragmentWordMean(type: Int) {
        if (null == fragmentWordMean) {
            fragmentWordMean = FragmentWordMean.newInstance(type)
        } else {
            val args = fragmentWordMean!!.arguments!!
            args.putInt("type", type)
            fragmentWordMean!!.arguments = args
        }
        if (!fragmentWordMean!!.isAdded) {
            fragmentWordMean!!.show(fragmentManager!!, "FragmentWordMean")
        }
    }

    companion object {
        /**
         * Puts the id under "_id", the key initViews reads, and opens this fragment through
         * StackActivity.
         */
        fun start(fragment: Fragment, _id: Int) {
            val args = Bundle()
            args.putInt("_id", _id)
            StackActivity.launch(fragment, FragmentBpReportDetail::class.java, args)
        }
    }
}
