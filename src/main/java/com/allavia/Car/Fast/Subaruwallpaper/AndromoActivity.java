/*
 * Subclasses answer the abstract hooks, and onCreate must call initActivity() after
 * super.onCreate. initActivity sets the content view, then the title, then shows Up on the action
 * bar when the screen is not top-level. onOptionsItemSelected then turns Up into a back press for
 * those screens. ActivityHelper is a stateless helper that screens keep as a static field.
 */
package com.allavia.Car.Fast.Subaruwallpaper;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. A screen supplies its content view and title, and initActivity()
 * sets both up.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract boolean isModeActive();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    /** A screen that is not top-level shows the action bar's Up, which goes back. */
    protected abstract boolean isTopLevelActivity();

    protected abstract void setActivityContentView();

    protected void initActivity() {
        setActivityContentView();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(!isTopLevelActivity());
        }
    }

    /** Hook for a screen to reload what it shows. */
    public void refreshContent() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only non-top-level screens handle Up here; on a top-level screen the item falls through
        // to the superclass.
        if (item.getItemId() == android.R.id.home && !isTopLevelActivity()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class ActivityHelper {

        /** "none" names no mode, so it is never active. */
        public boolean isModeActive(Activity activity, String mode) {
            // A null mode is inactive too, and any other string counts as active; the activity
            // argument is not consulted.
            return mode != null && !"none".equals(mode);
        }
    }
}
