/*
 * Tab view contract that is given a loaded list of chat partners and told when a partner's hidden
 * state changes.
 */
package com.cysaria.v3.mvp.view.impl;

import com.cysaria.v3.model.Partner;
import com.cysaria.v3.ui.fragment.maintabs.TabView;

import java.util.List;

public interface ChatsTabView extends TabView{

	void onDataLoaded(List<Partner> dialogs);

	void onHidingStateChanged(long partnerId, boolean nowHidden);
}
