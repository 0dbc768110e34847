/*
 * Registers every activity with the AppManager singleton in onCreate and removes it in onDestroy.
 * The manager's list therefore holds exactly the activities between those two calls, and
 * subclasses must call super in both.
 */
package com.pribenix.carmaster.common.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pribenix.carmaster.utils.AppManager;

/**
 * Every screen registers with AppManager, so finishAllActivity() closes them all.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
