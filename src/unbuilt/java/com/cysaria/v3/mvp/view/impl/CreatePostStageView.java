/*
 * View contract that supplies a car id and post type, then receives the loaded post template data.
 */
package com.cysaria.v3.mvp.view.impl;

import com.cysaria.v3.mvp.core.MvpView;
import com.cysaria.v3.mvp.model.PostTemplateModel;

public interface CreatePostStageView extends MvpView{

	Long getCarId();

	int getPostType();

	void onDataLoaded(PostTemplateModel data);

}
