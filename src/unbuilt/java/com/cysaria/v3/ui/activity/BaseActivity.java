/*
 * Base activity that holds an injected event bus, reports session resume and pause to the metrics
 * library, and tracks whether it is in the foreground. It registers on the bus in onStart and
 * onPostCreate and unregisters in onStop and onDestroy. Each of these steps checks isRegistered
 * first, so repeated calls add nothing, and a stop followed by a restart registers the activity
 * again.
 */
package com.cysaria.v3.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.cysaria.event.BaseEvent;
import com.yandex.metrica.YandexMetrica;

import javax.inject.Inject;

import dagger.android.support.DaggerAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends DaggerAppCompatActivity {
	@Inject
	protected EventBus eventBus;

	/**
	 * True only between onResume and onPause.
	 */
	private boolean mIsInForeground;


	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// onStart runs before onPostCreate, so on first launch this check finds the activity
		// already registered.
		if (!eventBus.isRegistered(this))
			eventBus.register(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!eventBus.isRegistered(this))
			eventBus.register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with pauseSession in onPause, which runs before super.onPause, mirroring this call
		// made after super.onResume.
		YandexMetrica.resumeSession(this);
		mIsInForeground = true;
	}

	@Override
	protected void onPause() {
		YandexMetrica.pauseSession(this);
		mIsInForeground = false;
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// While stopped the activity is off the bus and receives no events; onStart registers it
		// again.
		if (eventBus.isRegistered(this))
			eventBus.unregister(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check makes this a no-op when onStop has already unregistered.
		if (eventBus.isRegistered(this))
			eventBus.unregister(this);
	}

	/**
	 * Returns false, rather than failing, when the launching intent or its extras are absent.
	 */
	protected boolean hasExtra(String key) {
		return getIntent() != null && getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey(key);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's home button behaves like the back key.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Gives every subclass at least one subscriber method, which EventBus requires before it
	 * accepts a class in register.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBaseEvent(BaseEvent event) {
	}

	protected boolean isInForeground() {
		return mIsInForeground;
	}
}
