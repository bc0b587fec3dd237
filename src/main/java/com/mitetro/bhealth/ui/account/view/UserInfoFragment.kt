/*
 * Shows the signed-in user's profile (name, birthday, weight, height, gender, avatar, blood
 * pressure) and lets the user edit each field, replace the avatar or log out. onResume calls
 * initUser, which reloads the user from UserLab into entity and repaints every row. The avatar
 * path runs from the choose-image dialog to onTakePicture or onChooseFromAlbum, which check
 * permissions first. The picked or captured image then goes through onActivityResult, where
 * CameraUtils crops it and the cropped file is wrapped in an LCFile for viewModel.saveAvatar. The
 * saveAvatarResult observer writes the returned value back to entity and the database. Logout goes
 * through a confirm dialog to exitAppSuccess.
 */
package com.mitetro.bhealth.ui.account.view

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import cn.leancloud.LCFile
import cn.leancloud.LCInstallation
import cn.leancloud.push.PushService
import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.ble.BleManage
import com.mitetro.bhealth.db.DBManager
import com.mitetro.bhealth.db.LocalUserEntity
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ui.account.viewmodel.UserViewModel
import com.mitetro.bhealth.ui.login.view.LoginActivity
import com.mitetro.bhealth.ui.main.view.MainActivity
import com.mitetro.bhealth.ui.web.WebViewActivity
import com.mitetro.bhealth.utils.AVIMClientInstance
import com.mitetro.bhealth.utils.ActivityManager
import com.mitetro.bhealth.utils.CameraUtils
import com.mitetro.bhealth.utils.DateUtils
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.bhealth.widgets.dialog.ChooseImageDialogFragment
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentUserInfoBinding
import java.io.IOException

class UserInfoFragment : BaseKtFragment<FragmentUserInfoBinding>(FragmentUserInfoBinding::inflate),
    ChooseImageDialogFragment.OnChooseAvatarListener {

    /**
     * Created in initViews; saveAvatar and the observer registered in setListener both use it, so
     * they rely on initViews having run first.
     */
    private lateinit var viewModel: UserViewModel
    /**
     * Stays empty unless the fragment was opened through launch(fragment, type); only the value
     * "UserInfo_Perfect" changes the layout.
     */
    private var type = ""

    /**
     * Built on the first logout tap and reused after that, so the button lambdas always refer to
     * this same instance.
     */
    private var mExitAppDialog: AlertDialog? = null

    /**
     * Reloaded from UserLab on every initUser call; exitAppSuccess and the avatar observer change
     * it and write it back through DBManager.
     */
    private var entity: LocalUserEntity? = null

    /**
     * Created in initViews with this fragment as its listener, so the user's choice comes back to
     * onTakePicture or onChooseFromAlbum.
     */
    private lateinit var chooseImageDialogFragment: ChooseImageDialogFragment

    /**
     * Holds the camera output URI from takePicture, then the crop target returned by zoomPicture;
     * the crop result branch of onActivityResult reads it.
     */
    private var picUri: Uri? = null

    /**
     * Push is unsubscribed first, while UserLab still returns the userId. A blank sessionToken is
     * then persisted, firmware records are deleted and LoginActivity is started before
     * ActivityManager clears its tracked activities.
     */
    private fun exitAppSuccess() {
        unSubscribePushService()

        entity?.sessionToken = ""
        DBManager.getInstance().updateUser(entity)
        DBManager.getInstance().deleteFirmwares()
        val intent = Intent(mContext, LoginActivity::class.java)
        // With CLEAR_TOP, if LoginActivity is already in the task, the activities above it are
        // finished instead of a second copy being stacked.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        mContext!!.startActivity(intent)
        ActivityManager.get().clear()
    }

    /**
     * Each filled field gets the dark text colour and hides its red dot. An empty field keeps its
     * layout text and shows the dot. The name row falls back to userName when name is empty and
     * has no dot of its own. With no cached user, the method returns and leaves every row
     * unchanged.
     */
    private fun initUser() {
        entity = UserLab.get().user
        if (entity == null) return
        if (!TextUtils.isEmpty(entity!!.name)) {
            binding.nameTv.setTextColor(
                this.resources.getColor(
                    R.color.color_313131
                )
            )
            binding.nameTv.text = entity!!.name
        } else {
            if (!TextUtils.isEmpty(entity!!.userName)) {
                binding.nameTv.setTextColor(
                    this.resources.getColor(
                        R.color.color_313131
                    )
                )
                binding.nameTv.text = entity!!.userName
            }
        }
        // Chinese locales show the stored birthday string as is; other locales reformat it through
        // DateUtils.formatEnglishYMD.
        if (!TextUtils.isEmpty(entity!!.birthday)) {
            if (DateUtils.isChinese()) {
                binding.birthdayTv.text = entity!!.birthday
            } else {
                binding.birthdayTv.text = DateUtils.formatEnglishYMD(entity!!.birthday)
            }
            binding.birthdayTv.setTextColor(
                this.resources.getColor(
                    R.color.color_313131
                )
            )
            binding.root.findViewById<View>(R.id.birthday_red_circle).visibility = View.GONE
        } else {
            binding.root.findViewById<View>(R.id.birthday_red_circle).visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(entity!!.weight)) {
            binding.weightTv.setTextColor(
                this.resources.getColor(
                    R.color.color_313131
                )
            )
            binding.weightTv.text = entity!!.weight
            binding.root.findViewById<View>(R.id.weight_red_circle).visibility = View.GONE
        } else {
            binding.root.findViewById<View>(R.id.weight_red_circle).visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(entity!!.height)) {
            binding.heightTv.setTextColor(
                this.resources.getColor(
                    R.color.color_313131
                )
            )
            binding.heightTv.text = entity!!.height
            binding.root.findViewById<View>(R.id.height_red_circle).visibility = View.GONE
        } else {
            binding.root.findViewById<View>(R.id.height_red_circle).visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(entity!!.gender)) {
            binding.root.findViewById<View>(R.id.sex_red_circle).visibility = View.GONE
            binding.sexTv.setTextColor(
                this.resources.getColor(
                    R.color.color_313131
                )
            )
            // Only "M" in either case counts as male, so any other non-empty value, such as "F" or
            // "x", is shown as female.
            if ("M".equals(entity!!.gender, ignoreCase = true)) {
                binding.sexTv.text = this.resources.getString(R.string.male)
            } else {
                binding.sexTv.text = this.resources.getString(R.string.female)
            }
        } else {
            binding.root.findViewById<View>(R.id.sex_red_circle).visibility = View.VISIBLE
        }
        // The remote avatar wins, loaded with icon_photo as placeholder; next comes the inline
        // headPortrait; otherwise the red dot is shown. The avatar branch leaves the dot's
        // visibility as it was.
        val headPortrait = entity!!.headPortrait
        if (!TextUtils.isEmpty(entity!!.avatar)) {
            binding.headIv.displayHeaderImage(context, entity!!.avatar, R.drawable.icon_photo)
        } else if (!TextUtils.isEmpty(headPortrait)) {
            // The image bytes are whatever follows the 11-character marker. For
            // "data:image/jpg;base64,ABC", substring starts just past the comma, so only "ABC" is
            // Base64-decoded into the bitmap. Without the marker the dot is shown.
            val searchStr = headPortrait!!.indexOf("jpg;base64,")
            if (searchStr != -1) {
                binding.root.findViewById<View>(R.id.head_red_circle).visibility = View.GONE
                val head =
                    headPortrait.substring(searchStr + "jpg;base64,".length)
                val bytes =
                    Base64.decode(head, Base64.DEFAULT)
                binding.headIv.setImageBitmap(
                    BitmapFactory.decodeByteArray(
                        bytes,
                        0,
                        bytes.size
                    )
                )
            } else {
                binding.root.findViewById<View>(R.id.head_red_circle).visibility = View.VISIBLE
            }
        } else {
            binding.root.findViewById<View>(R.id.head_red_circle).visibility = View.VISIBLE
        }
        // Both values must be non-zero. They are Floats, so 120 and 80 display as "120.0/80.0"; if
        // either is zero the row keeps its layout text.
        if (entity!!.sbp != 0f && entity!!.dbp != 0f) {
            binding.bpTv.text = entity!!.sbp.toString() + "/" + entity!!.dbp
            binding.bpTv.setTextColor(this.resources.getColor(R.color.color_313131))
        }
    }

    /**
     * A null file returns before the progress dialog appears. Otherwise the dialog stays up until
     * the saveAvatarResult observer dismisses it, on success or failure.
     */
    private fun saveAvatar(file: LCFile?) {
        if (file == null) {
            return
        }
        (activity as BaseActivity<*>).showProgressDialog(getString(R.string.saving))
        viewModel.saveAvatar(file)
    }

    companion object {
        /**
         * These codes serve both activity results and permission requests. REQUESTCODE_CUTTING is
         * also the permission code for album access, which is how onRequestPermissionsResult
         * routes a grant back to onChooseFromAlbum.
         */
        private const val REQUESTCODE_PICK = 0
        private const val REQUESTCODE_TAKE = 1
        private const val REQUESTCODE_CUTTING = 2

        /**
         * 启动
         */
        fun launch(fragment: Fragment?) {
            StackActivity.launch(fragment, UserInfoFragment::class.java, null)
        }

        /**
         * Stores type under the "type" key that initViews reads; "UserInfo_Perfect" opens the
         * profile-completion variant.
         */
        fun launch(fragment: Fragment?, type: String) {
            val bundle = Bundle()
            bundle.putString("type", type)
            StackActivity.launch(fragment, UserInfoFragment::class.java, bundle)
        }
    }

    /**
     * Confirming dismisses the dialog, destroys the BLE manager and logs out the IM client, then
     * calls exitAppSuccess. The buttons are recoloured after show() because AlertDialog creates
     * its buttons only when it is shown.
     */
    private fun showLogOutAppDialog() {
        if (mExitAppDialog == null) {
            mExitAppDialog = AlertDialog.Builder(requireActivity())
                .setTitle(null)
                .setMessage(getString(R.string.whether_logout_login))
                .setNegativeButton(
                    getString(R.string.cancel)
                ) { _, _ ->
                    mExitAppDialog!!.dismiss()
                }
                .setPositiveButton(getString(R.string.ok)) { _, _ ->
                    mExitAppDialog!!.dismiss()
                    BleManage.getInstance().destroy()
                    AVIMClientInstance.getInstance().logout()
                    exitAppSuccess() //退出登录
                }
                .create()
        }
        mExitAppDialog!!.show()
        mExitAppDialog!!.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(resources.getColor(R.color.color_2A8CFF))
        mExitAppDialog!!.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(resources.getColor(R.color.color_666666))
    }

    /**
     * 取消推送的订阅
     */
    private fun unSubscribePushService() {
        // Drops the push channel named by the current userId, then saves the current installation
        // in the background so the change is sent.
        PushService.unsubscribe(activity, UserLab.get().userId)
        LCInstallation.getCurrentInstallation().saveInBackground()
    }

    /**
     * In profile-completion mode, logout is hidden and the back icon is made invisible but keeps
     * its space, so the right text is the only way out. Otherwise the right text is removed. Both
     * buttons run the same handler set in setListener.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, Color.WHITE, 0)
        StatusBarUtil.setLightMode(activity)
        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        chooseImageDialogFragment = ChooseImageDialogFragment(this)
        if (arguments != null) {
            type = requireArguments().getString("type", "")
        }
        if ("UserInfo_Perfect" == type) {//个人信息完善
            binding.logoutTv.visibility = View.GONE
            binding.titleBar.getLeftIv().visibility = View.INVISIBLE
        } else {
            binding.titleBar.getRightTv().visibility = View.GONE
        }
    }

    /**
     * Results other than RESULT_OK are ignored. The camera branch relies on picUri having been set
     * by takePicture. Both camera and album results are sent to zoomPicture, and its returned URI
     * replaces picUri for the crop step.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        println("requestCode:$requestCode resultCode:$resultCode")
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUESTCODE_TAKE -> { //返回相机的时候调用裁剪的方法
                    println("拍照:$picUri")
                    picUri = CameraUtils.zoomPicture(this, picUri!!, 2, true)
                }
                REQUESTCODE_PICK -> { //返回相册的时候调用裁剪的方法
                    if (data?.data != null) {
                        picUri = CameraUtils.zoomPicture(this, data.data!!, 2, false)
                    }
                }
                REQUESTCODE_CUTTING -> { //裁剪完成后保存头像
                    println("裁剪:$picUri")
                    // Each missing piece (URI, path, file) ends the flow silently, with no toast
                    // and no progress dialog.
                    if (picUri == null) return
                    if (TextUtils.isEmpty(picUri!!.path)) return
                    val file = CameraUtils.getFileByUri(
                        requireContext(),
                        picUri!!
                    )
                    if (file == null) return
                    if (file.exists()) {
                        println("文件存在:$file")
                        try {
                            // The upload is named from the patient id, so patient "p1" yields
                            // "p1.jpg"; the local crop file supplies the bytes.
                            val avatar = LCFile.withAbsoluteLocalPath(
                                UserLab.get().patientId + ".jpg",
                                file.absolutePath
                            )
                            saveAvatar(avatar)
                        } catch (e: IOException) {
                            e.printStackTrace()
                            toast(R.string.save_failed)
                        }
                    } else {
                        Log.e(TAG, "file not exists")
                        toast(R.string.save_failed)
                    }
                }
            }
        }
    }

    /**
     * On API 33 and later READ_MEDIA_IMAGES is requested without explanation; older versions first
     * show an explanation dialog and then request READ_EXTERNAL_STORAGE. Both paths return, and a
     * grant re-enters here through onRequestPermissionsResult before the image picker opens.
     */
    override fun onChooseFromAlbum() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_MEDIA_IMAGES
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                    REQUESTCODE_CUTTING
                )
                return
            }
        } else if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showMessageDialog(
                getString(R.string.tips_change_avatar_requires_access_files_permission),
                getString(R.string.ok)
            ) { _, _ ->
                requestPermissions(
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    REQUESTCODE_CUTTING
                )
            }
            return
        }
        val photoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        photoPickerIntent.type = "image/*"
        startActivityForResult(photoPickerIntent, REQUESTCODE_PICK)
    }

    /**
     * Dismisses the choose-image dialog if it is still attached, so it does not outlive this view.
     */
    override fun onDestroyView() {
        if (chooseImageDialogFragment.isAdded) {
            chooseImageDialogFragment.dismiss()
        }
        super.onDestroyView()
    }

    /**
     * For every key code, not only back, MainActivity is started if ActivityManager has no
     * instance of it, and the event is then passed on unchanged.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        Log.i(TAG, "onKeyDown()")
        if (!ActivityManager.get().isExist(
                MainActivity::class.java
            )
        ) {
            startActivity(Intent(requireContext(), MainActivity::class.java))
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The camera path continues only if every requested permission was granted (CAMERA, plus
        // WRITE_EXTERNAL_STORAGE below API 29); the album path checks only the first result. A
        // denial does nothing.
        if (requestCode == REQUESTCODE_TAKE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    return
                }
            }
            onTakePicture()
        } else if (requestCode == REQUESTCODE_CUTTING && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onChooseFromAlbum()
        }
    }

    /**
     * Repainting here means edits made in the edit fragments show up as soon as this fragment is
     * visible again.
     */
    override fun onResume() {
        super.onResume()
        initUser()
    }

    override fun onTakePicture() {
        // When CameraUtils.checkCamera fails, an explanation dialog is shown and the permissions
        // are requested from its button. The grant brings control back to onTakePicture through
        // onRequestPermissionsResult.
        if (!CameraUtils.checkCamera(requireContext())) {
            showMessageDialog(
                getString(R.string.tips_change_avatar_requires_camera_permission),
                getString(R.string.ok)
            ) { _, _ ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUESTCODE_TAKE)
                } else {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        REQUESTCODE_TAKE
                    )
                }
            }
            return
        }
        // Keeps the output URI so onActivityResult can crop the captured image.
        picUri = CameraUtils.takePicture(this, REQUESTCODE_TAKE)
    }

    override fun setListener() {
        // Both title-bar buttons start MainActivity when it is not already tracked, then finish
        // the host, so leaving never ends with no main screen.
        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                if (!ActivityManager.get().isExist(MainActivity::class.java)) {
                    val intent = Intent(
                        requireContext(),
                        MainActivity::class.java
                    )
                    startActivity(intent)
                }
                finishHostActivity()
            }

            override fun onRightTvClick() = onLeftIvClick()
        })
        // Bound to the fragment itself, not its view lifecycle. On success, the value the result
        // carries becomes entity.avatar, is persisted, and initUser repaints so the avatar branch
        // loads it; this step relies on entity having been set by initUser.
        viewModel.saveAvatarResult.observe(
            this,
            Observer { result: Result<String?> ->
                dismissProgressDialog()
                if (result.isSuccess) {
                    Log.i(TAG, "save avatar success.")
                    toast(R.string.save_successful)
                    entity!!.avatar = result.getOrNull()

                    DBManager.getInstance().updateUser(entity)
                    initUser()
                } else {
                    Log.e(TAG, "save avatar error:" + result.exceptionOrNull())
                    toast(R.string.save_failed)
                }
            })
        binding.userImageLl.setOnClickListener {
            // Guards against a quick second tap adding the same dialog fragment twice.
            if (chooseImageDialogFragment.isAdded) return@setOnClickListener
            chooseImageDialogFragment.show(fragmentManager!!, "ChooseImageDialogFragment")
        }//点击头像
        binding.sexLl.setOnClickListener {
            // Like the other edit rows, this only opens an editor; the row is repainted by
            // initUser when this fragment resumes.
            UserGenderEditFragment.launch(this)
        }
        binding.birthdayLl.setOnClickListener {
            UserBirthEditFragment.launch(
                this
            )
        }
        binding.heightLl.setOnClickListener {
            UserHeightEditFragment.launch(this)
        }
        binding.weightLl.setOnClickListener {
            UserWeightEditFragment.launch(this)
        }
        binding.llName.setOnClickListener { //点击修改用户名字
            UserNameEditFragment.launch(
                this
            )
        }
        binding.logoutTv.setOnClickListener { showLogOutAppDialog() }
        binding.disclaimerTv.setOnClickListener {
            // Both documents open in WebViewActivity with a fixed page and a tag string, and the
            // host is cast to BaseActivity.
            WebViewActivity.launch(
                activity as BaseActivity<*>,
                "https://vendor.example/docs/UserAgreements.html", "disclaimer"
            )
        }
        binding.privacyPolicyTv.setOnClickListener {
            WebViewActivity.launch(
                activity as BaseActivity<*>,
                "https://vendor.example/docs/PrivacyPrivacy.html", "privacyPolicy"
            )
        }
        binding.bpLl.setOnClickListener {
            // Unlike the other editors, the blood-pressure settings are launched from the host
            // activity rather than from this fragment.
            FragmentBPSetting.launch(
                requireActivity() as BaseActivity<*>
            )
        }
    }
}
