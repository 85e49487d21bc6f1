/*
 * Feeds the owning fragment's album list into a RecyclerView. The row count comes from the
 * fragment's current snaps info. Each row is inflated from the album item layout and handed to a
 * view holder, which reads its album by position from the same fragment.
 */
package com.cysaria.v3.ui.fragment.stages;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysaria.R;

class CreateSnap3PickAlbumFragment$AlbumAdapter extends RecyclerView.Adapter {
    final CreateSnap3PickAlbumFragment fragment;

    CreateSnap3PickAlbumFragment$AlbumAdapter(CreateSnap3PickAlbumFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stage_create_snap_3_album, parent, false);
        return new CreateSnap3PickAlbumFragment$AlbumItemViewHolder(fragment, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((CreateSnap3PickAlbumFragment$AlbumItemViewHolder) viewHolder).bind(position);
    }

    @Override
    public int getItemCount() {
        // With no snaps info loaded yet, the list is empty rather than failing.
        return fragment.mSnapsInfo == null ? 0 : fragment.mSnapsInfo.getAlbums().size();
    }
}
