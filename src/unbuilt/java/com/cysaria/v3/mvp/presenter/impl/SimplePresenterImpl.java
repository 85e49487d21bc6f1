/*
 * A Presenter that adds nothing to BasePresenter beyond passing its AuthLogic to the parent
 * constructor.
 */
package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;

import com.cysaria.v3.mvp.core.BasePresenter;

import e4.Presenter;

public final class SimplePresenterImpl extends BasePresenter implements Presenter {
    public SimplePresenterImpl(AuthLogic authLogic) {
        super(authLogic);
    }
}
