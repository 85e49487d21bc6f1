package com.cysaria.v3

import com.cysaria.v3.model.User

private class TabManagerUserProfileConsumer(private val self: TabManagerPresenter) : (User?) -> Unit {

    /**
     * A null user is passed through unchanged to the view.
     */
    override fun invoke(user: User?) = self.runViewAction { onMyProfileUploaded(user) }
}
