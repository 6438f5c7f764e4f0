/*
 * Main screen that inflates its layout and places a new Fragment_home, tagged "home", into the
 * fragment_contant container in one transaction. initView and initListener are left empty.
 */
package com.quavalor.p2papp;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.ui.Activity_base;
import com.quavalor.p2papp.ui.fragment.Fragment_home;

/**
 * 主界面
 *
 */
public class Activity_home extends Activity_base {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_home);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment the container already holds, so when the activity is
        // recreated, the restored fragment is swapped for a fresh instance.
        fragmentTransaction.replace(R.id.fragment_contant, new Fragment_home(), "home");
        fragmentTransaction.commit();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }
}
