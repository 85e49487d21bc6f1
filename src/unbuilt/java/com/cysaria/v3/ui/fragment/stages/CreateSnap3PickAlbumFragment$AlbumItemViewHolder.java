/*
 * Shows one album row and turns a tap into a selection on the owning fragment. bind reads the
 * album at its position from the fragment's snaps info and sets the title, counter, cover, flags
 * and enabled state. It also stores the album id as the item view's tag, which a tap later hands
 * to the fragment's selectAlbum; a full album opens the album-full dialog instead.
 */
package com.cysaria.v3.ui.fragment.stages;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysaria.R;
import com.cysaria.domain.model.SnapAlbum;
import com.cysaria.utils.ImageUtils;
import com.cysaria.utils.ViewUtils;
import com.cysaria.v3.widgets.RoundedCornersTransform;
import com.squareup.picasso.Picasso;

class CreateSnap3PickAlbumFragment$AlbumItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Copied from the album on each bind; it decides what a tap does.
     */
    boolean full;
    @BindView(R.id.counter)
    TextView counter;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.hidden_flag)
    View hiddenFlag;
    @BindView(R.id.selected_flag)
    View selectedFlag;
    @BindView(R.id.album_title)
    TextView title;
    @BindView(R.id.divider)
    View divider;

    final CreateSnap3PickAlbumFragment fragment;

    CreateSnap3PickAlbumFragment$AlbumItemViewHolder(final CreateSnap3PickAlbumFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener((View view) -> CreateSnap3PickAlbumFragment$AlbumItemViewHolder.this.onItemClicked(view));
    }

    private void onItemClicked(View itemView) {
        if (full) {
            fragment.showAlbumIsFullDialog();
        } else {
            // The album id comes from the tag set in bind. The flag is also made visible here,
            // because selectAlbum changes nothing when this album is already the selection.
            fragment.selectAlbum(false, (String) itemView.getTag(), selectedFlag);
            selectedFlag.setVisibility(View.VISIBLE);
        }
    }

    void bind(int position) {
        SnapAlbum album = fragment.mSnapsInfo.getAlbums().get(position);
        full = album.getFull();
        // Every row but the last gets a divider: with three albums, rows 0 and 1 show it and row 2
        // hides it.
        divider.setVisibility(position < fragment.mSnapsInfo.getAlbums().size() - 1 ? View.VISIBLE : View.GONE);
        hiddenFlag.setVisibility(album.getHidden() ? View.VISIBLE : View.GONE);
        itemView.setTag(album.getId());
        String albumTitle = album.getTitle();
        if (album.getCount() > 0) {
            // The count is appended after three spaces, and only that tail is grayed: title Trips
            // with count 12 becomes "Trips   12", with the span running from index 5 to 10.
            String counterText = "   " + album.getCount();
            albumTitle += counterText;
            SpannableStringBuilder sb= new SpannableStringBuilder(albumTitle);
            int start = albumTitle.indexOf(counterText);
            int end = albumTitle.length();
            sb.setSpan(
                    new ForegroundColorSpan(
                            ContextCompat.getColor(
                                    itemView.getContext(),
                                    R.color.theme_gray_50)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            title.setText(sb);
        } else {
            title.setText(albumTitle);
        }

        String imageUrl = album.getThumbnailUrl();
        String thumbnail = album.getThumbnail();
        // An inline base64 thumbnail is decoded, cropped square and rounded, then passed into the
        // Picasso request for the full URL; this branch has no tag check, so it requests the load
        // on every bind.
        if (thumbnail != null) {
            cover.setTag(imageUrl);
            Bitmap bitmap = ImageUtils.decodeBase64Bitmap(thumbnail);
            bitmap = ImageUtils.cropToSquare(bitmap);
            RoundedBitmapDrawable roundedImage = RoundedBitmapDrawableFactory.create(fragment.getResources(), bitmap);
            roundedImage.setCornerRadius(0.5f);
            Picasso.with(fragment.getContext()).load(imageUrl)
                    .a(roundedImage)
                    .a(R.dimen.thumbnail_average_size, R.dimen.thumbnail_average_size).b()
                    .transform(new RoundedCornersTransform(3))
                    .into(cover);
        } else {
            // Without a thumbnail, the cover tag remembers the URL last requested, so rebinding
            // with the same URL starts no new load. A null URL clears the tag and shows the
            // default album icon.
            if (imageUrl != null && !imageUrl.equals(cover.getTag())) {
                cover.setTag(imageUrl);
                Picasso.with(fragment.getContext()).load(imageUrl)
                        .a(ViewUtils.getTintedDrawable(fragment.getContext(), R.drawable.new_snap_ic_album, album.getThumbnailColor()))
                        .a(R.dimen.thumbnail_average_size, R.dimen.thumbnail_average_size).b()
                        .transform(new RoundedCornersTransform(3))
                        .into(cover);
            } else if (imageUrl == null) {
                cover.setTag(null);
                cover.setImageDrawable(ViewUtils.getDrawable(fragment.getContext(), R.drawable.new_snap_ic_album));
            }
        }

        selectedFlag.setVisibility(album.getId().equals(fragment.mSelectedAlbumId) ? View.VISIBLE : View.INVISIBLE);

        // The first bound row of the selected existing album becomes the fragment's current flag,
        // so a later selectAlbum can hide it. This is skipped while the new-album entry is chosen.
        if (fragment.mCurrentSelectedFlagView == null && album.getId().equals(fragment.mSelectedAlbumId) && !fragment.mIsSelectingNew) {
            fragment.mCurrentSelectedFlagView = selectedFlag;
        }
        if (album.getFull()) {
            // A full album disables the row; any other album enables it again, so a recycled
            // view does not keep the state of an earlier bind.
            itemView.setEnabled(false);
        } else {
            itemView.setEnabled(true);
        }
    }
}
