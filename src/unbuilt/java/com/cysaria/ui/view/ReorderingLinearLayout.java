/*
 * A vertical list whose children can be reordered by dragging a handle view. addView gives each
 * child a touch listener on its dragger that starts a platform drag, and a drag listener bound to
 * the child's index. The dragged child's current index is kept in mDraggedIndex, which all child
 * listeners share. Each time the drag enters a different child, the two are swapped one step, the
 * listener gets the upper index, and the moved views are renumbered and given listeners with their
 * new indexes. A drop or the end of the drag clears the shared index.
 */
package com.cysaria.ui.view;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.R;

import org.jetbrains.annotations.NotNull;

public class ReorderingLinearLayout extends LinearLayout {

    private static final int POSITION_NONE = -1;

    /**
     * Index where the dragged child now sits, shared by every child listener; it follows the child
     * through each swap until a drop or drag end resets it.
     */
    private int mDraggedIndex = POSITION_NONE;


    public ReorderingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public interface OnItemMovedListener {
        void onMovedDown(int index);
    }

    private OnItemMovedListener mOnItemMovedListener;

    public void setOnItemMovedListener(OnItemMovedListener onItemMovedListener) {
        mOnItemMovedListener = onItemMovedListener;
    }

    @Override
    public void addView(@NotNull final View child, int index) {
        super.addView(child, index);

        // A child without a dragger cannot start a drag, but it still gets a drag listener below,
        // so other children can be swapped past it.
        View dragger = child.findViewById(R.id.dragger);
        if (dragger != null) {
            dragger.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();

                    DPLog.d("Touch action: " + action);

                    if (action == MotionEvent.ACTION_DOWN) {
                        // The listeners here never read this clip data; the drag state is tracked
                        // only through mDraggedIndex.
                        ClipData dragData = ClipData.newPlainText("", "report image");
                        // The event coordinates are relative to the dragger, so the shadow builder
                        // shifts them into the child's coordinates to anchor the shadow where the
                        // finger is.
                        DragShadowBuilder shadow = new EventDragShadowBuilder(child,
                                Math.round(event.getX()), Math.round(event.getY()));
                        child.startDrag(dragData, shadow, null, 0);
                        // Consuming the down event keeps the rest of the gesture on this listener;
                        // other actions are left unhandled.
                        return true;
                    }
                    return false;
                }
            });
        }

        // The index is fixed when the child is added; swapViews re-adds the moved child through
        // this method and updateViewAfterSwap rebinds both moved children, so their listeners get
        // current indexes.
        child.setOnDragListener(new ChildDragListener(index));
    }

    private class EventDragShadowBuilder extends DragShadowBuilder {
        int anchorX, anchorY;

        public EventDragShadowBuilder(View v, int anchorX, int anchorY) {
            super(v);
            View draggerView = v.findViewById(R.id.dragger);
            // getLeft and getTop are in the dragger's parent coordinates; for example, a dragger
            // at left 200 touched at x 10 gives an anchor x of 210.
            this.anchorX = draggerView.getLeft() + anchorX;
            this.anchorY = draggerView.getTop() + anchorY;
        }

        @Override
        public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
            View view = getView();
            if(view != null) {
                // The shadow has the full size of the child, not only the size of the dragger.
                shadowSize.set(view.getWidth(), view.getHeight());
                shadowTouchPoint.set(anchorX, anchorY);
            } else {
                Log.e("View", "Asked for drag thumb metrics but no view");
            }
        }
    }


    private class ChildDragListener implements OnDragListener {
        private int index;

        ChildDragListener(int index) {
            this.index = index;
        }

        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_ENTERED:
                    // Repeated enters on the child that is already being dragged are ignored.
                    if (mDraggedIndex != index) {
                        DPLog.d("Enter drag on index [%s], dragged is [%s]", index, mDraggedIndex);

                        // The first enter after a reset only records this child's index; later
                        // enters swap it with the recorded child.
                        if (mDraggedIndex != POSITION_NONE) {
                            // The swap moves the upper of the two children down one slot. For
                            // example, dragged 2 entering 3 gives 2, so the dragged child moves
                            // down; dragged 2 entering 1 gives 1, so it moves up.
                            int topIndex = Math.min(mDraggedIndex, index);
                            swapViews(topIndex);
                            if (mOnItemMovedListener != null) {
                                mOnItemMovedListener.onMovedDown(topIndex);
                            }
                        }

                        mDraggedIndex = index;

                        return true;
                    }
                    break;

                case DragEvent.ACTION_DRAG_STARTED:
                    // Accepting the start event is needed for this view to keep getting the later
                    // enter, drop and end events of the drag.
                    return true;

                case DragEvent.ACTION_DROP:
                case DragEvent.ACTION_DRAG_ENDED:
                    DPLog.d("Drop drag on index [%s]", index);
                    // Dropping or ending the drag resets the state so the next enter starts a new
                    // drag without swapping.
                    mDraggedIndex = POSITION_NONE;
                    return true;
            }
            return false;
        }
    }

    /**
     * Moves the child at index one slot down, which swaps it with its lower neighbour.
     */
    private void swapViews(int index) {
        DPLog.i("Swap based on [%s]", index);

        View child = getChildAt(index);
        removeViewAt(index);
        // This call goes through the overridden addView, so the moved child gets a new touch
        // listener and a drag listener bound to index + 1.
        addView(child, index + 1);

        updateViewAfterSwap(index);
        updateViewAfterSwap(index + 1);
    }

    private void updateViewAfterSwap(int index) {
        View view = getChildAt(index);
        ((PostImagePreview) view.findViewById(R.id.preview)).setNumber(index + 1);
        view.setOnDragListener(new ChildDragListener(index));
    }
}
