/*
 * Collects feedback text and up to four compressed images for the consultation whose id arrives in
 * the arguments, then submits them through ChatViewModel. Tapping the add button opens the gallery
 * picker with request code 1. onActivityResult resolves the chosen URI to a path, compresses the
 * image with Luban and appends the result to the adapter. Tapping a thumbnail removes it. Submit
 * wraps each file as an LCFile, shows a progress dialog and calls submitFeedback. The
 * submitFeedbackRes observer dismisses the dialog and either swaps the submit button for the
 * success text or shows a retry toast.
 */
package com.mitetro.bhealth.ui.chat.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import cn.leancloud.LCFile
import com.mitetro.bhealth.adapter.FeedbackPicAdapter
import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.base.BaseFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.ring.utils.FileUtils
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ui.chat.viewmodel.ChatViewModel
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.utils.ToastUtils
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.databinding.FragmentFeedbackBinding
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class FragmentFeedback : BaseFragment<FragmentFeedbackBinding>(){

    private lateinit var adapter: FeedbackPicAdapter
    private lateinit var viewModel: ChatViewModel
    /**
     * Stays empty when no argument is given and is passed unchanged to submitFeedback.
     */
    private var consultationId: String = ""

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFeedbackBinding {
        return FragmentFeedbackBinding.inflate(inflater, container, false)
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, Color.WHITE, 0)
        StatusBarUtil.setLightMode(activity)
        binding.listPics.layoutManager =  LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        adapter = FeedbackPicAdapter()
        binding.listPics.adapter = adapter
        // The ViewModel is scoped to this fragment, so the submitFeedbackRes observed in
        // setListener belongs to this instance.
        viewModel = ViewModelProviders.of(this).get(ChatViewModel::class.java)
        arguments?.let {
            // The key must match the one written by start in the companion object.
            consultationId = it.getString("consultationId", "")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 matches the picker started from the add button, and other results are
        // ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            data ?: return
            //处理返回的图片uri
            val path = FileUtils.parseUri(requireContext(), data.data)
            // Compression runs asynchronously and writes its output under the app cache directory.
            // The compressed file reaches the adapter only through onSuccess.
            Luban.with(requireContext())
                .load(File(path))
                .setTargetDir(requireContext().cacheDir.absolutePath)
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {

                    }

                    override fun onSuccess(file: File?) {
                        adapter.addData(file!!)
                        // Four images is the cap: adding the fourth hides the add button, so the
                        // picker can no longer be opened.
                        if (adapter.data.size >= 4) {
                            binding.addPic.visibility = View.GONE
                        }
                    }

                    override fun onError(e: Throwable?) {

                    }

                }).launch()
        }
    }

    override fun onDestroy() {
        dismissProgressDialog()
        super.onDestroy()
    }

    override fun setListener() {
        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener{
            override fun onLeftIvClick() {
                finishActivity();
            }
        })
        binding.addPic.setOnClickListener {
            // Repeats the four-image cap in case the button is still visible.
            if (adapter.data.size >= 4) return@setOnClickListener
            val intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            intent.type = "image/*"
            this@FragmentFeedback.startActivityForResult(intent, 1)
        }

        // Any tap on a thumbnail removes that image. For example, dropping from 4 images to 3
        // shows the add button again.
        adapter.setOnItemClickListener { adapter1, view1, position ->
            adapter.removeData(position)
            if (adapter.data.size < 4) {
                binding.addPic.visibility = View.VISIBLE
            }
        }
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the field's current length rather than s, so typing a 15th character shows
                // "15/200".
                binding.tvCount.text = String.format(Locale.ENGLISH, "%d/200", binding.etContent.text.length)
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        binding.btnSubmit.setOnClickListener {
            // Either text or at least one image is required, and only both being empty is
            // rejected.
            if (adapter.data.size == 0 && TextUtils.isEmpty(binding.etContent.text)) {
                ToastUtils.showToast("请输入投诉内容或者上传图片.")
                return@setOnClickListener
            }
            val files = ArrayList<LCFile>()
            try {
                // Each LCFile takes the compressed file's own name. If withFile throws, the loop
                // stops, and submission still proceeds with the files added so far.
                for (file in adapter.data) {
                    files.add(LCFile.withFile(file.name, file))
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            showProgressDialog("正在提交")
            viewModel.submitFeedback(binding.etContent.text.toString(), consultationId, files)
        }

        // On success the submit button becomes INVISIBLE rather than GONE, so it keeps its layout
        // space but can no longer be tapped.
        viewModel.submitFeedbackRes.observe(this, {
            dismissProgressDialog()
            if (it.isSuccess) {
                binding.btnSubmit.visibility = View.INVISIBLE
                binding.tvSuccess.visibility = View.VISIBLE
            } else {
                Log.e(TAG, "submit feedback error:${it.exceptionOrNull()}")
                ToastUtils.showToast("提交失败，请重试!")
            }
        })
    }

    companion object {
        /**
         * Packs the id under the key initViews reads and hosts this fragment inside StackActivity.
         */
        fun start(activity: BaseActivity<*>, consultationId: String) {
            val bundle = Bundle()
            bundle.putString("consultationId", consultationId)
            StackActivity.launch(activity, FragmentFeedback::class.java, bundle)
        }
    }
}
