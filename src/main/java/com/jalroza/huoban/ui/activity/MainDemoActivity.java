/*
 * Hosts a main layout whose pager area fades out while a workbench or resource pool fragment is
 * stacked over it, and fades back in when that fragment is popped. Each click adds a fresh
 * fragment to the container and to the back stack. onBackPressed restores the pager's opacity just
 * before the last entry is popped. After re-creation, the pager's opacity is set from the restored
 * back stack count.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.jalroza.huoban.R;
import com.jalroza.huoban.ui.fragment.ResourcePoolFragment;
import com.jalroza.huoban.ui.fragment.WorkBenchFragment;

public class MainDemoActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewGroup mPagerParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mPagerParent = (ViewGroup) findViewById(R.id.ll_am_parent);
        if (savedInstanceState != null) {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            // The fragment manager restores the back stack but not the view's alpha, so a stack of
            // 2 gives alpha 0 and an empty stack gives 1.
            mPagerParent.setAlpha(count > 0 ? 0 : 1);
        }
    }

    @Override
    public void onBackPressed() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // A count of 1 means the pop about to happen empties the stack; with 2 entries the pager
        // stays hidden.
        if (count == 1) {
            mPagerParent.animate().alpha(1).start();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_am_workBench:
                // Each tap creates a new fragment, so tapping twice stacks two entries that take
                // two back presses to clear.
                Fragment workbench= new WorkBenchFragment();
                showFragment(workbench);
                break;
            case R.id.ll_am_resource:
                Fragment resource= new ResourcePoolFragment();
                showFragment(resource);
                break;
        }
    }

    /**
     * Adds the fragment on top of the container and records the step on the back stack so the back
     * button removes it.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
        mPagerParent.animate().alpha(0).start();
    }
}
