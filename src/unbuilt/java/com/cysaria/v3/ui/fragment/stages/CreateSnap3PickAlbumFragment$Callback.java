/*
 * Reports the album stage's result to the host that implements it.
 */
package com.cysaria.v3.ui.fragment.stages;

public interface CreateSnap3PickAlbumFragment$Callback {
    void onAlbumSubmitted(boolean selected, String selectedAlbumId, String newAlbumTitle, boolean newHidden, boolean showInFeed);
}
