/*
 * Blocking view contract that adds a single request to submit a snap.
 */
package com.cysaria.v3.mvp.view.impl;

import com.cysaria.v3.mvp.core.BlockingView;

public interface CreateSnapView extends BlockingView{
	void submitSnap();
}
