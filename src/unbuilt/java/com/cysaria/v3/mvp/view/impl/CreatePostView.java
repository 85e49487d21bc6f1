/*
 * View contract that supplies a car id and post type, receives template data describing a failed
 * validation, and can be asked to publish.
 */
package com.cysaria.v3.mvp.view.impl;

import com.cysaria.v3.mvp.core.MvpView;
import com.cysaria.v3.mvp.model.PostTemplateModel;

public interface CreatePostView extends MvpView{

	Long getCarId();

	int getPostType();

	void onValidationFailure(PostTemplateModel validationData);

	void submitPublishPost();

}
