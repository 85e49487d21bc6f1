/*
 * Zero-argument action chosen by kind. Kind 0 treats the target as an h_2 array and returns a new
 * Object array of the same length. Any other kind treats the target as a GalleryImageViewer, calls
 * its dismiss listener if one is set, and returns Unit.
 */
package com.cysaria.v3.ui.post.info;

import functions.Producer;

import com.cysaria.gallery.widget.GalleryImageViewer;

import core.Unit;

import listeners.DismissListener;

public final class PostInfoGalleryAction implements Producer {
    // 0 = creates an array sized like the flows, otherwise = notifies the viewer's dismiss listener
    public final int kind;
    public final Object target;

    public PostInfoGalleryAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Every slot of the new array starts as null; only the length comes from the
                // target.
                return new Object[((kotlinx.coroutines.flow.h_2[]) this.target).length];
            default: {
                DismissListener dismissListener = ((GalleryImageViewer) this.target).dismissListener;
                // With no dismiss listener set, nothing is notified.
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
