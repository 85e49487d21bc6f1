/*
 * Fills the holder's view fields from its item view, and clears them again on unbind.
 */
package com.cysaria.v3.ui.fragment.stages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysaria.R;

public class CreateSnap3PickAlbumFragment$AlbumItemViewHolder_ViewBinding implements Unbinder {
  private CreateSnap3PickAlbumFragment$AlbumItemViewHolder target;

  public CreateSnap3PickAlbumFragment$AlbumItemViewHolder_ViewBinding(
      CreateSnap3PickAlbumFragment$AlbumItemViewHolder target, View source) {
    this.target = target;

    // Each lookup requires a view with this id in the item layout, and the typed lookups also
    // require the given class; the quoted field name describes the field if a lookup fails.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.album_title, "field 'title'", TextView.class);
    target.counter = Utils.findRequiredViewAsType(source, R.id.counter, "field 'counter'", TextView.class);
    target.hiddenFlag = Utils.findRequiredView(source, R.id.hidden_flag, "field 'hiddenFlag'");
    target.selectedFlag = Utils.findRequiredView(source, R.id.selected_flag, "field 'selectedFlag'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    CreateSnap3PickAlbumFragment$AlbumItemViewHolder target = this.target;
    // A second unbind fails instead of passing silently; target is dropped before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.counter = null;
    target.hiddenFlag = null;
    target.selectedFlag = null;
    target.divider = null;
  }
}
