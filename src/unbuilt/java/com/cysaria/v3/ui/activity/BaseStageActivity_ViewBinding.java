/*
 * Binds three views of a BaseStageActivity, the stage pager, the next-button text and the toolbar
 * title, from ids activity_container, tv_next and toolbar_title onto its fields, after the parent
 * constructor has bound its own fields.
 */
package com.cysaria.v3.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cysaria.R;
import com.cysaria.v3.widgets.AppViewPager;

public class BaseStageActivity_ViewBinding extends DriveActivity_ViewBinding {
	private BaseStageActivity target;

	public BaseStageActivity_ViewBinding(BaseStageActivity target, View source) {
		super(target, source);
		this.target = target;

		target.viewPager = Utils.a(source, R.id.activity_container, "field 'viewPager'", AppViewPager.class);
		target.mNextButtonTextView = Utils.a(source, R.id.tv_next, "field 'mNextButtonTextView'", TextView.class);
		target.mActivityTitleTextView = Utils.a(source, R.id.toolbar_title, "field 'mActivityTitleTextView'", TextView.class);
	}
}
