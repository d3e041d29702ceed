/*
 * Hosts the content tabs in one container view. Selecting a tab swaps in a newly built fragment,
 * while the remove-ads item starts SubscriptionActivity instead. The categories fragment is added
 * only on a first create; after a recreate, the fragment manager restores whichever fragment was
 * last shown.
 */
package com.ralrito.cricket.worldcup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralrito.cricket.worldcup.R;
import com.ralrito.cricket.worldcup.fragments.cetogaryfragment.CategoryFragment;
import com.ralrito.cricket.worldcup.fragments.eventfragment.EventFragment;

/**
 * The main screen the splash opens: the Categories and Events tabs, and the remove-ads packages.
 */
public class BottomNavigation extends AppCompatActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_navigation);
        BottomNavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setOnNavigationItemSelectedListener(this);
        // A non-null bundle means the fragment manager is already restoring the last tab's
        // fragment, and adding categories here would cover it.
        if (savedInstanceState == null) {
            showFragment(new CategoryFragment());
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true lets the bottom bar mark the tapped item as selected. Any other id falls
        // through to false.
        switch (item.getItemId()) {
            case R.id.navigation_categories:
                showFragment(new CategoryFragment());
                return true;
            case R.id.navigation_events:
                showFragment(new EventFragment());
                return true;
            case R.id.navigation_remove_ads:
                // The packages open on their own screen, so the current tab stays selected.
                startActivity(new Intent(this, SubscriptionActivity.class));
                return false;
        }
        return false;
    }

    private void showFragment(Fragment fragment) {
        // replace drops whatever fragment sits in nav_host, so each tap starts from a fresh
        // fragment and keeps none of the old one's state.
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host, fragment).commit();
    }
}
