/*
 * Home screen with an editable nick name and photo address. onCreate fills both fields from the
 * stored login info, wires the save button to the presenter, then asks the presenter to refresh
 * online counts. SdkCore.init must already have run, because UserPrefs reads through its context.
 */
package com.cocos.vs.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cocos.lib.R;
import com.cocos.vs.core.bean.LoginBean;
import com.cocos.vs.home.mvp.HomePresenter;
import com.cocos.vs.home.mvp.HomeView;

import platform.vs.sdk.core.prefs.UserPrefs;

public class HomeActivity extends Activity implements HomeView {
    private HomePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vs_activity_home);
        // The activity serves as both the context and the view that the presenter reports back to.
        presenter = new HomePresenter(this, this);

        final EditText nickName = findViewById(R.id.vs_nick_name);
        final EditText photoUrl = findViewById(R.id.vs_photo_url);
        // Read from preferences, not from UserInfoCache; with nothing stored this is an empty
        // LoginBean, so both fields start with null text and show empty.
        LoginBean loginInfo = UserPrefs.getLoginInfo();
        nickName.setText(loginInfo.getNickName());
        photoUrl.setText(loginInfo.getPhotoUrl());
        findViewById(R.id.vs_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, so edits made after onCreate are the ones
                // sent.
                presenter.setPersonalData(nickName.getText().toString(), photoUrl.getText().toString());
            }
        });

        // Issued on every onCreate, so recreating the activity requests the counts again.
        presenter.refreshonlinenum();
    }
}
