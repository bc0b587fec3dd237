/*
 * Presents a newly linked doctor's card and routes the user on to MainActivity. The relation
 * entity comes from the saved state when the activity is recreated, otherwise from the launching
 * intent, and the same "doctorRelation" key is written back in both onSaveInstanceState overloads.
 * When the doctor is known, the card is filled and DataRepository is told about the relation's
 * objectId. Every exit path leads to MainActivity.
 */
package com.mitetro.bhealth.ring.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.mitetro.bhealth.base.BaseActivity;
import com.mitetro.bhealth.bean.server.DoctorPatientRelationEntity;
import com.mitetro.bhealth.data.DataRepository;
import com.mitetro.bhealth.ring.utils.StatusBarUtil;
import com.mitetro.bhealth.ui.main.view.MainActivity;
import com.mitetro.ring.databinding.ActivityNewDoctorFollowBinding;

public class NewDoctorFollowActivity extends BaseActivity<ActivityNewDoctorFollowBinding> {
    /**
     * Can stay null if neither the bundle nor the intent holds it; every use below checks for that
     * first.
     */
    private DoctorPatientRelationEntity entity;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The saved bundle is checked first so that a recreated activity restores the entity it
        // held, not a possibly different one from the intent.
        if (savedInstanceState!=null){
            entity=savedInstanceState.getParcelable("doctorRelation");
        }else {
            entity=getIntent().getParcelableExtra("doctorRelation");
        }
        StatusBarUtil.setColor(this, Color.WHITE,0);
        StatusBarUtil.setLightMode(this);
        // Without a doctor, the views keep their layout defaults and no repository update is sent.
        if (entity!=null &&entity.getIdDoctor()!=null){
            // The avatar is loaded only when both the avatar object and its URL exist; otherwise
            // the image view keeps its default.
            if (entity.getIdDoctor().getAvatar()!=null &&!TextUtils.isEmpty(entity.getIdDoctor().getAvatar().getUrl())){
                viewBinding.ivDoc.displayImage(this,entity.getIdDoctor().getAvatar().getUrl());
            }
            viewBinding.tvDocName.setText(entity.getIdDoctor().getName());
            viewBinding.tvTitle.setText(entity.getIdDoctor().getTitle());
            // Shows "hospital | department" when a department is set, else the hospital alone.
            if (!TextUtils.isEmpty(entity.getIdDoctor().getDepartment())){
                viewBinding.tvHospitalDeparment.setText(entity.getIdDoctor().getHospital()+ " | "+entity.getIdDoctor().getDepartment());
            }else {
                viewBinding.tvHospitalDeparment.setText(entity.getIdDoctor().getHospital());
            }
            // Runs on every initViews with a doctor, including after recreation, so the repository
            // can receive the same objectId more than once.
            DataRepository.getInstance().updateDoctorPatientRelation(entity.getObjectId());
        }
    }

    @Override
    public ActivityNewDoctorFollowBinding getViewBinding() {
        return ActivityNewDoctorFollowBinding.inflate(getLayoutInflater());
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // MainActivity is launched after the default back handling.
        startActivityF(MainActivity.class);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; returning false skips the superclass handling of
        // the back key's down event.
        if (keyCode == 4) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable("doctorRelation",entity);
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        outState.putParcelable("doctorRelation",entity);
        super.onSaveInstanceState(outState, outPersistentState);
    }
    @Override
    public void setListener() {
        viewBinding.tvLater.setOnClickListener(v->{
            startActivityF(MainActivity.class);
        });
        // Passes this screen's intent extras on to MainActivity, unlike the "later" button, which
        // passes none.
        viewBinding.tvConsultation.setOnClickListener(v->{
            if(getIntent()!=null){
                startActivityAndFinish(MainActivity.class, getIntent().getExtras());
            }else {
                startActivityF(MainActivity.class);
            }
        });
    }
}
