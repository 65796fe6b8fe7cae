/*
 * Base activity that keeps the application context and wires an optional toolbar in as the action
 * bar with an up button. Subclasses get the toolbar and action bar fields only after calling
 * setContentView(int).
 */
package com.prirara.module.kit.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.prirara.module.kit.R;

public class BaseMagicActivity extends AppCompatActivity {

	@Keep
	protected Context mAppContext;

	@Keep
	protected Toolbar mToolbar;

	@Keep
	protected ActionBar mActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAppContext = getApplicationContext();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The layout may lack R.id.toolbar; the action bar is then whatever the theme provides,
		// possibly null.
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		if (mToolbar != null) {
			setSupportActionBar(mToolbar);
		}
		mActionBar = getSupportActionBar();
		if (mActionBar != null) {
			mActionBar.setDisplayHomeAsUpEnabled(true);
			mActionBar.setHomeButtonEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		// The up arrow enabled in setContentView closes this activity instead of navigating to a
		// parent.
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
}
