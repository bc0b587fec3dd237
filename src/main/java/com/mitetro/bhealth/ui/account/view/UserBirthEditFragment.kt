/*
 * Lets the user pick a birth date on three wheels (year, month, day) and save it as a string such
 * as "1990年05月03日". initViews calls initTime first, which fills the default year, month and day
 * from the stored user birthday or from today, and then calls initBirthday, which builds the wheel
 * adapters from those defaults. The wheel listeners keep the default fields in step with the
 * wheels and stop any date later than today from being picked. The title bar's right button turns
 * the wheel positions into the string and passes it to UserViewModel.saveBirthday. The saveResult
 * observer then stores the string in the local user and the database and closes the host activity.
 */
package com.mitetro.bhealth.ui.account.view

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.db.DBManager
import com.mitetro.bhealth.db.LocalUserEntity
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ui.account.viewmodel.UserViewModel
import com.mitetro.bhealth.utils.DateUtils
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.bhealth.widgets.wheelview.ArrayWheelAdapter
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentUserBirthEditBinding
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class UserBirthEditFragment :
    BaseKtFragment<FragmentUserBirthEditBinding>(FragmentUserBirthEditBinding::inflate) {

    /**
     * Today's date, taken in initBirthday, with a 1-based month; the listeners use it as the upper
     * limit for any selection.
     */
    private var mCurrentYear = 0

    private var mCurentMonth = 0

    private var mCurrentDay = 0 //当前年，月，日

    private var yearAdapter: ArrayWheelAdapter<String?>? = null

    private var monthAdater: ArrayWheelAdapter<String?>? = null

    private var dayAdapter: ArrayWheelAdapter<String?>? = null

    /**
     * Lowest year on the year wheel, 99 years before the current one, so the wheel has 100 entries
     * and a wheel index equals year minus yearMin.
     */
    private var yearMin = 0

    private var user: LocalUserEntity? = null

    private var mBirthdayDate: Date? = null

    /**
     * Selected year, 1-based month and day; set by initTime, updated by the wheel listeners, and
     * used to size the day wheel.
     */
    private var mDefaultYear = 0

    private var mDefaultMonth = 0

    private var mDefaultDay = 0 //默认年，月，日

    /**
     * Gives zero-padded month and day fields, so saved strings look like "2001年03月07日"; toInt in
     * initTime accepts the leading zeros.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * Shown on the month wheel when the language is not Chinese; entry i stands for month i + 1.
     */
    private val monthEnglish = arrayOf(
        "Jan",
        "Feb",
        "Mar",
        "Apr",
        "May",
        "Jun",
        "Jul",
        "Aug",
        "Sept",
        "Oct",
        "Nov",
        "Dec"
    )

    /**
     * Birthday string: parsed in initTime, rebuilt when saving, and copied into the user when the
     * save succeeds.
     */
    private var value: String = ""

    lateinit var viewModel: UserViewModel

    /**
     * Needs the default fields set first. The calendar and dayDefaultArray made here are captured
     * and reused by the wheel listeners.
     */
    private fun initBirthday() {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.timeInMillis = System.currentTimeMillis()
        mCurrentYear = calendar[Calendar.YEAR]
        mCurentMonth = calendar[Calendar.MONTH] + 1
        mCurrentDay = calendar[Calendar.DAY_OF_MONTH]

        // For example, in 2024 yearMin is 1925 and the loop adds the years 1925 to 2024.
        yearMin = mCurrentYear - 99
        val yearArray = java.util.ArrayList<String>()
        for (i in 0..99) {
            if (DateUtils.isChinese()) {
                yearArray.add("${yearMin + i}年")
            } else {
                yearArray.add("${yearMin + i}")
            }
        }


        val monthArray: ArrayList<String> = java.util.ArrayList<String>()
        for (i in 0..11) {
            if (DateUtils.isChinese()) {
                monthArray.add("${i + 1}月")
            } else {
                monthArray.add("${i + 1}")
            }
        }

        val dayDefaultArray = java.util.ArrayList<String>()
        // The day is set to 1 first, so getActualMaximum gives that month's length, such as
        // 29 for February in a leap year, and the day wheel gets exactly that many entries.
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.YEAR] = mDefaultYear
        calendar[Calendar.MONTH] = mDefaultMonth - 1
        val days = calendar.getActualMaximum(Calendar.DATE)
        for (i in 0 until days) {
            if (DateUtils.isChinese()) {
                dayDefaultArray.add("${i + 1}日")
            } else {
                dayDefaultArray.add("${i + 1}")
            }
        }
        yearAdapter = ArrayWheelAdapter<String?>(yearArray)
        binding.wvYear.setAdapter(yearAdapter)
        // For example, a default year of 1990 with yearMin 1925 selects index 65.
        binding.wvYear.setCurrentItem(mDefaultYear - yearMin)
        dayAdapter = ArrayWheelAdapter<String?>(dayDefaultArray)
        binding.wvDay.setAdapter(dayAdapter)
        binding.wvDay.setCurrentItem(mDefaultDay - 1)
        monthAdater = if (DateUtils.isChinese()) {
            ArrayWheelAdapter<String?>(monthArray)
        } else {
            ArrayWheelAdapter<String?>(monthEnglish.toList())
        }
        binding.wvMonth.setAdapter(monthAdater)
        binding.wvMonth.setCurrentItem(mDefaultMonth - 1)

        // 设置滚轮监听
        binding.wvYear.setOnItemSelectedListener { position: Int ->
            mDefaultYear = position + yearMin
            //当在当前年份时,则选择月为<=当前月
            if (mDefaultYear == mCurrentYear) {
                // In the current year the month is pulled back to today's month: with month 12
                // chosen in May, the month wheel moves to index 4.
                if (mDefaultMonth > mCurentMonth) {
                    mDefaultMonth = mCurentMonth
                    binding.wvMonth.setCurrentItem(mCurentMonth - 1)
                }
                // Only the field changes here; the day wheel is set to it when it is rebuilt
                // below.
                if (mDefaultMonth == mCurentMonth && mDefaultDay > mCurrentDay) {
                    mDefaultDay = mCurrentDay
                }
            }
            //然后改动天,重新添加值
            dayDefaultArray.clear()
            // Rebuilds the day list for the new year, so February gets 28 or 29 entries.
            calendar[Calendar.YEAR] = mDefaultYear
            calendar[Calendar.MONTH] = mDefaultMonth - 1
            val nowDays = calendar.getActualMaximum(Calendar.DATE)
            for (i in 0 until nowDays) {
                if (DateUtils.isChinese()) {
                    dayDefaultArray.add("${i + 1}日")
                } else {
                    dayDefaultArray.add("${i + 1}")
                }
            }
            // The same dayDefaultArray list is cleared and refilled, and a new adapter is set each
            // time.
            dayAdapter = ArrayWheelAdapter<String?>(dayDefaultArray)
            binding.wvDay.setAdapter(dayAdapter)
            binding.wvDay.setCurrentItem(mDefaultDay - 1)
        }
        binding.wvMonth.setOnItemSelectedListener { position: Int ->
            mDefaultMonth = position + 1
            //当在当前年份时,则选择月只能<=当前月
            if (mDefaultYear == mCurrentYear) {
                // Months after today's month cannot be chosen in the current year.
                if (mDefaultMonth > mCurentMonth) {
                    mDefaultMonth = mCurentMonth
                    binding.wvMonth.setCurrentItem(mCurentMonth - 1)
                }
            }
            //然后改动天,重新添加值
            dayDefaultArray.clear()
            calendar[Calendar.DAY_OF_MONTH] = 1
            calendar[Calendar.YEAR] = mDefaultYear
            calendar[Calendar.MONTH] = mDefaultMonth - 1
            val nowDays = calendar.getActualMaximum(Calendar.DATE)
            for (i in 0 until nowDays) {
                if (DateUtils.isChinese()) {
                    dayDefaultArray.add("${i + 1}日")
                } else {
                    dayDefaultArray.add("${i + 1}")
                }
            }
            dayAdapter = ArrayWheelAdapter<String?>(dayDefaultArray)
            binding.wvDay.setAdapter(dayAdapter)

            //如果联动修改后,day曾大于>当前日,则修改为当前日期
            if (mDefaultYear == mCurrentYear && mDefaultMonth == mCurentMonth) {
                // Once the day list is rebuilt, a day past today in the current month is moved
                // back to today, on both the field and the wheel.
                if (mDefaultDay > mCurrentDay) {
                    mDefaultDay = mCurrentDay
                    binding.wvDay.setCurrentItem(mCurrentDay - 1)
                }
            }
        }
        // Wheel position 0 is day 1.
        binding.wvDay.setOnItemSelectedListener { position: Int ->
            mDefaultDay = position + 1
            //当在当前月份时,则选择日只能<=当前日
            if (mDefaultYear == mCurrentYear && mDefaultMonth == mCurentMonth) {
                if (mDefaultDay > mCurrentDay) {
                    mDefaultDay = mCurrentDay
                    binding.wvDay.setCurrentItem(mCurrentDay - 1)
                }
            }

        }
    }

    /**
     * Finds the 年, 月 and 日 markers and parses the numbers between them. For example, "1990年05月03日"
     * gives indexes 4, 7 and 10, so it yields 1990, 5 and 3.
     */
    private fun initTime() {
        user = UserLab.get().user
        if (user != null && !TextUtils.isEmpty(user!!.birthday)) {
            value = user!!.birthday!!
            val yearIndex = value.indexOf("年")
            val monthIndex = value.indexOf("月")
            val dayIndex = value.indexOf("日")
            val year = value.substring(0, yearIndex).toInt()
            val month = value.substring(yearIndex + 1, monthIndex).toInt()
            val day = value.substring(monthIndex + 1, dayIndex).toInt()
            mDefaultYear = year
            mDefaultMonth = month
            mDefaultDay = day
        } else {
            // With no stored birthday, the wheels start at today's date.
            mBirthdayDate = Date()
            val calendar = Calendar.getInstance()
            calendar.time = mBirthdayDate
            mDefaultYear = calendar[Calendar.YEAR]
            mDefaultDay = calendar[Calendar.DAY_OF_MONTH]
            mDefaultMonth = calendar[Calendar.MONTH] + 1
        }

    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, Color.WHITE, 0)
        StatusBarUtil.setLightMode(activity)

        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        // Must run before initBirthday, which reads the default fields that initTime sets.
        initTime()
        initBirthday()
    }

    override fun setListener() {
        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                finishHostActivity()
            }

            override fun onRightTvClick() {
                val calendar = Calendar.getInstance()
                // Reads the wheel positions directly; mCurrentYear - 99 is the same offset as
                // yearMin.
                mDefaultYear = mCurrentYear - 99 + binding.wvYear.currentItem
                mDefaultMonth = binding.wvMonth.currentItem + 1
                mDefaultDay = binding.wvDay.currentItem + 1
                // Calendar months are 0-based, hence the - 1.
                calendar.set(mDefaultYear, mDefaultMonth - 1, mDefaultDay)
                val date = calendar.time
                value = sdf.format(date)
                // For example, "1990-05-03" splits into 1990, 05 and 03 and becomes "1990年05月03日",
                // the form that initTime parses.
                val split = value.split("-".toRegex()).toTypedArray()
                value = StringBuffer().append(split[0]).append("年").append(split[1]).append("月")
                    .append(split[2]).append("日").toString()
                // The saveResult observer dismisses this dialog.
                showProgressDialog(R.string.saving)
                viewModel?.saveBirthday(value!!)
            }

        })

        // On success the new string is written to the in-memory user and passed to
        // DBManager.updateUser before the host activity closes. On failure the page stays open so
        // the user can try again.
        viewModel.saveResult.observe(this, Observer { result ->
            dismissProgressDialog()
            if (result.isSuccess) {
                Log.i(TAG, "update birthday success.")
                toast(R.string.save_successful)
                user?.birthday = value
                DBManager.getInstance().updateUser(user)
                finishHostActivity()
            } else {
                Log.e(TAG, "update birthday error:" + result.exceptionOrNull())
                toast(R.string.save_failed)
            }
        })
    }

    companion object {
        /**
         * Opens this fragment inside StackActivity with no arguments.
         */
        fun launch(fragment: BaseKtFragment<*>) {
            StackActivity.launch(
                fragment,
                UserBirthEditFragment::class.java, null
            )
        }
    }

}
