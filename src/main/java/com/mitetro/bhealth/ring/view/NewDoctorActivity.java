/*
 * Opens a screen that inflates the same layout as NewDoctorFollowActivity but only sets the status
 * bar colour; it fills in no doctor data and sets no listeners.
 */
package com.mitetro.bhealth.ring.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitetro.bhealth.base.BaseActivity;
import com.mitetro.bhealth.ring.utils.StatusBarUtil;
import com.mitetro.ring.R;
import com.mitetro.ring.databinding.ActivityNewDoctorFollowBinding;

public class NewDoctorActivity extends BaseActivity<ActivityNewDoctorFollowBinding> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NewDoctorActivity.class));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_FFFFFF),255);
    }

    @Override
    public ActivityNewDoctorFollowBinding getViewBinding() {
        return ActivityNewDoctorFollowBinding.inflate(getLayoutInflater());
    }
}
