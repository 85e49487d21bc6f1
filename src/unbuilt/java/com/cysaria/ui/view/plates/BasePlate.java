/*
 * A base for plates made of a collage image, a caption and an optional author line. Subclasses
 * supply the layout, which the constructor inflates before finding the three views. populate shows
 * the caption and the author. It then either loads the images at once or, with lazy loading on,
 * keeps the model so that a later loadImage call can load them. With no images, a subclass default
 * drawable is shown, or the image is hidden. ViewModel.init turns a user into author text and
 * color, or falls back to a placeholder string and a default color.
 */
package com.cysaria.ui.view.plates;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cysaria.R;
import com.cysaria.api.model.Image;
import com.cysaria.api.model.User;
import com.cysaria.ui.view.CollageView;
import com.cysaria.util.ColorHelper;
import com.cysaria.util.collage.CollageLoader;

import java.util.List;

/**
 * Base class for plates in which there are loadable image, caption and author (nickname, color)
 * fields.
 */
public abstract class BasePlate extends FrameLayout {

    protected CollageView mImageView;
    protected TextView mCaptionView;
    protected TextView mAuthorView;
    private ViewModel mViewModel;
    /**
     * Must be enabled before populate for the load to be deferred; once set it is never cleared.
     */
    private boolean mImageLazyLoad = false;


    public BasePlate(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayoutResId runs inside this super constructor, before subclass field initializers,
        // so it must not rely on subclass fields.
        inflate(context, getLayoutResId(), this);
        mImageView = (CollageView) findViewById(R.id.image);
        mCaptionView = (TextView) findViewById(R.id.caption);
        mAuthorView = (TextView) findViewById(R.id.author);
    }

    public void setCollageLoader(CollageLoader loader) {
        mImageView.setLoader(loader);
    }

    protected abstract int getLayoutResId();

    /**
     * Zero means there is no default drawable, and populate hides the image instead.
     */
    protected int getDefaultImageResourceId() {
        return 0;
    }

    protected void populate(ViewModel vm) {
        mCaptionView.setText(vm.caption);
        // A layout may leave out the author view; the author fields are then ignored.
        if (mAuthorView != null) {
            if (vm.author != null) {
                mAuthorView.setText(vm.author);
                mAuthorView.setTextColor(vm.authorColor);
                mAuthorView.setVisibility(VISIBLE);
            } else {
                mAuthorView.setVisibility(GONE);
            }
        }
        if (vm.images != null && !vm.images.isEmpty()) {
            // The model is stored only when there are images, so loadImage does nothing after a
            // populate without images.
            mViewModel = vm;
            if (!mImageLazyLoad) {
                mImageView.load(vm.id, vm.images, vm.baseUrls);
            }
            mImageView.setVisibility(VISIBLE);
        } else {
            mViewModel = null;
            // Clearing the model above means a later loadImage will not load images from an
            // earlier populate.
            int resId = getDefaultImageResourceId();
            if (resId != 0) {
                mImageView.setImageResource(resId);
            } else {
                mImageView.setVisibility(GONE);
            }
        }
    }

    public void enableLazyLoad() {
        mImageLazyLoad = true;
    }

    /**
     * Does nothing unless lazy loading is on and the last populate had images; it may be called
     * more than once and reloads each time.
     */
    public void loadImage() {
        if (mImageLazyLoad && mViewModel != null) {
            mImageView.load(mViewModel.id, mViewModel.images, mViewModel.baseUrls);
        }
    }

    public void cancelImageLoading() {
        mImageView.cancelLoading();
    }


    protected class ViewModel {
        String id;
        CharSequence caption;
        CharSequence author;
        int authorColor;
        List<Image> images;
        List<String> baseUrls;

        protected void init(String id, CharSequence caption, User user,
                            List<Image> images, List<String> baseUrls) {
            this.id = id;
            this.caption = caption;
            this.images = images;
            this.baseUrls = baseUrls;

            if (user != null) {
                // The nickname is parsed as HTML, and the author color comes from the user's color
                // string through ColorHelper.
                author = Html.fromHtml(user.getNickname());
                authorColor = ColorHelper.parseAuthorColor(getResources(), user.getColor());
            } else {
                // With no user, the author line still shows, using the placeholder string and the
                // default author color.
                author = getResources().getString(R.string.somebody);
                authorColor = getResources().getColor(R.color.author_default);
            }
        }
    }
}
