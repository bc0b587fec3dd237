/*
 * Receives responses the SDK sends back to the app. The intent is passed to App.api with this
 * activity as handler, both when the activity is created and when it is re-delivered, so onReq and
 * onResp run from there. onResp logs the response, shows a share-failure toast for any error code
 * other than ERR_OK, and then closes the activity.
 */
package com.mitetro.ring.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.mitetro.bhealth.app.App;
import com.mitetro.bhealth.base.BaseActivity;
import com.mitetro.bhealth.utils.Log;
import com.mitetro.ring.R;
import com.mitetro.ring.databinding.EntryBinding;

import java.util.Locale;

public class WXEntryActivity extends BaseActivity<EntryBinding> implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    @Override
    public void initViews(Bundle savedInstanceState) {
        Log.d(TAG, "initViews");
        App.api.handleIntent(getIntent(), this);
    }

    @Override
    public EntryBinding getViewBinding() {
        return EntryBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new intent, not the one
        // the activity was first started with.
        setIntent(intent);
        App.api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, String.format("BaseReq type:%s", baseReq.getType()));
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, String.format(Locale.ENGLISH, "resp type:%s, errCode:%d", baseResp.getType(), baseResp.errCode));

        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            Toast.makeText(this, getString(R.string.share_fail), Toast.LENGTH_LONG).show();
        }
        //不管成功与否否，都finish()
        finish();
    }
}
