/*
 * Hosts the editor's layer views as children and keeps them in step with the layer settings list.
 * applyLayerSettings adds and removes child views, derives a drawing order from the settings
 * order, and rebuilds the layers list that transformation, image-rect and touch updates are sent
 * to. Touches are wrapped with the current transformation matrix and routed to the brush layer,
 * the transform UI layer, the selected layer or every layer. Layers that have operators run
 * through one SyncedOperators instance under integer keys. requestSync and onSyncFinished use two
 * flags so that requests made during a running sync collapse into a single follow-up sync.
 */
package ly.img.android.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ly.img.android.sdk.layer.TransformUILayer;
import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.LayerListSettings.LayerSettings;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.models.state.layer.BrushLayerSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.operator.export.SyncedOperators;
import ly.img.android.sdk.utils.TransformedMotionEvent;
import ly.img.android.sdk.views.abstracts.ImgLyUIFrameContainer;

/**
 * A view for layouting multiple layers
 */
public class LayerView extends ImgLyUIFrameContainer implements SyncedOperators.Callback {


    /**
     * State models fetched in onBindStateHandler. They stay null until a state handler is bound,
     * so touch handling and applyLayerSettings depend on binding having happened first.
     */
    private EditorShowState editorShowState;
    private LayerListSettings layerListSettings;
    private TransformSettings transformSettings;
    private BrushLayerSettings brushLayerSettings;
    /**
     * Shared match-parent, zero-margin params that addLayer gives to every layer view. They are
     * created only in onBindStateHandler.
     */
    private FrameLayout.LayoutParams childLayoutParams;

    /**
     * Source of operator keys. It only ever grows, so a key freed by removeLayer is never handed
     * to a new layer.
     */
    private int nextLayerKey = 0;

    /**
     * Set when requestSync is called while a sync is running. onSyncFinished reads it to start one
     * more sync.
     */
    private volatile boolean syncRequested = false;
    /**
     * True from requestSync until the sync ends, either in onSyncFinished or in syncOperators when
     * no layer has an operator.
     */
    private volatile boolean syncing = false;

    private Rect imageRect = new Rect();
    private Transformation transformation = new Transformation();
    private ArrayList<LayerI> layers = new ArrayList<>(5);

    /**
     * Child index to draw at each drawing position. One entry per layer setting, plus a trailing 0
     * that points at the placeholder stub.
     */
    private int[] childDrawingOrder = new int[0];
    /**
     * Reused buffer for the operator keys of the current sync, cleared at the start of each
     * syncOperators call.
     */
    private ArrayList<Integer> layerKeys = new ArrayList<>();
    /**
     * Posted by requestSync so that syncOperators runs later on the view's message queue instead
     * of inside the caller.
     */
    private final Runnable layersUpdater = new Runnable() {
        @Override
        public void run() {
            syncOperators();
        }
    };

    private Rect viewRect = new Rect();
    /**
     * Stays true once two pointers are seen during brush editing, until an up event. This keeps
     * the rest of that gesture on the transform UI layer.
     */
    private boolean multiTouchActive = false;
    private SyncedOperators syncedOperators = new SyncedOperators();
    /**
     * Maps each operator key to the layer that owns it. onSyncFinished uses it to route results;
     * syncOperators and removeLayer look layers up by value, which SparseArray compares by
     * reference.
     */
    private SparseArray<LayerI> layersByKey = new SparseArray<>();
    private Paint debugPaint;

    public LayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Without this flag the framework would ignore getChildDrawingOrder, and children would
        // draw in plain index order.
        setChildrenDrawingOrderEnabled(true);
        // A placeholder is kept at child index 0, so layer views start at index 1. Drawing-order
        // entries that default to 0 point at this stub.
        super.addView(new ViewStub(getContext()), 0);

        debugPaint = new Paint();
        debugPaint.setColor(Color.RED);
        debugPaint.setTextSize(uiDensity * 12);

    }

    public LayerView(Context context) {
        this(context, null);
    }

    public LayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onBindStateHandler(StateHandler stateHandler) {
        super.onBindStateHandler(stateHandler);
        // Fetches the models and builds the child layout params here, not in the constructor,
        // because they need the bound state handler.
        editorShowState = stateHandler.getStateModel(EditorShowState.class);
        layerListSettings = stateHandler.getStateModel(LayerListSettings.class);
        transformSettings = stateHandler.getSettingsModel(TransformSettings.class);
        brushLayerSettings = stateHandler.getStateModel(BrushLayerSettings.class);
        childLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        childLayoutParams.setMargins(0, 0, 0, 0);
        // Takes the show state's current transformation so that layers added later start with it.
        transformation = editorShowState.getTransformation();
        setBackgroundColor(layerListSettings.getBackgroundColor());
    }

    @Override
    protected void onUnbindStateHandler(StateHandler stateHandler) {
        super.onUnbindStateHandler(stateHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * should called on every transformation change.
     */
    public void updateTransformation() {
        // The child at index 1, the first one after the stub, is cast to LayerI and updated too.
        // It gets the new transformation even before collectLayers has put it in layers.
        transformation = editorShowState.getTransformation();

        LayerI stackLayer = (LayerI) getChildAt(1);
        if (stackLayer != null) {
            stackLayer.setTransformation(transformation);
        }
        for (LayerI layer : getLayers()) {
            layer.setTransformation(transformation);
        }
    }

    /**
     * @return a Array of all {@link LayerI}s
     */
    public ArrayList<LayerI> getLayers() {
        return layers;
    }

    /**
     * Call it on every image rect change.
     * Will redirect the rect to the child views.
     */
    protected void setImageRect(EditorShowState editorShowState) {
        // Stores the rect for layers added later, then pushes it to every collected layer.
        imageRect = editorShowState.getImageRect();

        for (LayerI layer : getLayers()) {
            layer.setImageRect(imageRect);
        }
    }

    /**
     * Call it if any {@link LayerSettings} has been added, removed or changed.
     * Adds and removes the matching {@link LayerI} views and updates the drawing order.
     */
    protected void applyLayerSettings() {
        // Step order matters: add the missing views, remove the stale ones, compute the drawing
        // order from the resulting child indices, rebuild layers from the children, then redraw.
        List<LayerSettings> settingList = layerListSettings.getLayerSettingsList();
        ArrayList<LayerI> layerInterfaces = getLayers();

        HashMap<LayerI, LayerSettings> layerSettingsMap = new HashMap<>();

        for (LayerSettings layerSettings : settingList) {
            // Layers are matched to settings through HashMap keys, so the result depends on LayerI
            // equality. A layer whose settings are gone is not in the map and gets removed below.
            LayerI layerI = layerSettings.getLayer(getContext());
            layerSettingsMap.put(layerI, layerSettings);

            if (!layerInterfaces.contains(layerI)) {
                addLayer(layerI);
            }
        }

        // removeLayer changes only the children and layersByKey, not the layers list being
        // iterated here. collectLayers refreshes that list afterwards.
        for (LayerI layer : layerInterfaces) {
            if (!layerSettingsMap.containsKey(layer)) {
                removeLayer(layer);
            }
        }

        updateChildDrawingOrder();
        collectLayers();
        invalidate();
    }

    /**
     * Adding any LayerI to the View and set some base properties
     *
     * @param child new added child
     */
    protected void addLayer(LayerI child) {
        // A null layer is ignored. A layer is given its container callback, transformation and
        // image rect before its view is attached.
        if (child != null) {

            child.setLayerContainerCallback(this);
            child.setTransformation(transformation);
            child.setImageRect(imageRect);

            View childView = child.getView(getContext());
            if (childView != null) {
                // A view that still has a parent cannot be added to another group, so it is first
                // detached from any old parent. Failures in either step are swallowed, leaving the
                // view unattached.
                try {
                    if (childView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) childView.getParent()).removeView(childView);
                    }
                } catch (Exception e) {
                    // ignored
                }
                try {
                    // Uses super.addView to skip the collectLayers call in this class's addView
                    // overrides. applyLayerSettings collects once after all changes.
                    super.addView(childView, childLayoutParams);
                } catch (IllegalStateException illegalStateExecption) {
                    // ignored
                }

            }
        }
    }

    protected void removeLayer(LayerI child) {
        if (child != null) {

            // Also drops the layer's operator key, so results for that key in a sync already
            // running are skipped in onSyncFinished.
            super.removeView(child.getView(getContext()));
            int index = layersByKey.indexOfValue(child);
            if (index >= 0) {
                layersByKey.removeAt(index);
            }

        }
    }

    private void updateChildDrawingOrder() {
        List<LayerSettings> settingList = layerListSettings.getLayerSettingsList();
        // Example: settings [A, B] whose views sit at child indices 1 and 2 give [1, 2, 0]. A
        // draws first, then B above it, then the stub last.
        childDrawingOrder = new int[settingList.size() + 1];
        for (int i = 0; i < settingList.size(); i++) {
            LayerI layer;
            View layerView;
            int index = 0;
            // A layer that is not created yet, or whose view is not a child, keeps index 0 and so
            // maps to the stub.
            if (settingList.size() > i && (layer = settingList.get(i).getCreatedLayer()) != null) {
                layerView = layer instanceof View ? ((View) layer) : layer.getView(getContext());
                index = indexOfChild(layerView);
                index = index > -1 ? index : 0;
            }
            childDrawingOrder[i] = index;
        }
    }

    /**
     * trigger a new collection of the current LayerI in the view.
     */
    public void collectLayers() {
        // Rebuilds the list in child index order and keeps only children that are LayerI views.
        // The ViewStub is left out.
        layers.clear();
        View child;
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            if (child instanceof LayerI) {
                layers.add((LayerI) child);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Gives the layers an event mapped through the current transformation matrix. The wrapper
        // is recycled once handling returns.
        TransformedMotionEvent ownEv = TransformedMotionEvent.obtain(ev, transformation.getMatrix());
        boolean returnValue = handleTouch(ownEv);
        ownEv.recycle();

        return returnValue;

    }

    public boolean handleTouch(TransformedMotionEvent event) {


        // A double tap is reported to the show state whatever mode follows.
        if (event.wasDoubleTap()) {
            editorShowState.onDoubleTap();
        }

        // During brush editing, single-pointer touches go only to the brush layer and
        // multi-pointer touches go to the transform UI layer. No other layer receives them.
        if ((brushLayerSettings).isEditing()) {

            // Example: a pinch sets the flag. When one finger lifts, the count is 1 again, but the
            // rest of the gesture still goes to the transform UI layer until the up event clears
            // the flag below.
            multiTouchActive |= event.getPointerCount() == 2;

            if (multiTouchActive || event.getPointerCount() != 1) {
                TransformUILayer transformUILayer = transformSettings.getUiLayer();

                if (transformUILayer != null) {
                    transformUILayer.dispatchTouch(event);
                }
            } else {
                if (event.isDispatched()) {
                    uiState.onTouchStart();
                } else if (event.isUp()) {
                    uiState.onTouchEnd();
                }

                // Only single-pointer gestures report touch start and end to uiState before
                // reaching the brush layer.
                brushLayerSettings.findLayer().dispatchTouch(event);
            }

            multiTouchActive = multiTouchActive && !event.isUp();
        } else if (isEnabled()) {

            if (event.isDispatched()) {
                uiState.onTouchStart();
            } else if (event.isUp()) {
                uiState.onTouchEnd();
            }

            LayerSettings activeSettings = layerListSettings.getSelectedLayer();
            LayerI layer = null;

            // Settings are scanned from last to first, so the layer drawn on top wins when several
            // contain the tap. A tap that hits no layer clears the selection. Either way the tap
            // goes to no layer.
            if (event.wasTap()) {
                List<LayerSettings> settingList = layerListSettings.getLayerSettingsList();
                for (int i = settingList.size() - 1; i >= 0; i--) {
                    LayerSettings activateLayerSettings = settingList.get(i);

                    if (activateLayerSettings.getLayer(getContext()).isTouchInside(event)) {
                        layerListSettings.setSelectedLayer(activateLayerSettings);
                        return true;
                    }
                }
                layerListSettings.setSelectedLayer(null);
                return true;
            }

            if (activeSettings != null) {
                layer = activeSettings.getLayer(getContext());
            }

            // With a selected layer, only that layer gets the event. With no selection, every
            // collected layer gets it.
            if (layer != null) {
                layer.dispatchTouch(event);
            } else {
                for (LayerI layerIobj : getLayers()) {
                    layerIobj.dispatchTouch(event);
                }
            }
        }
        // Returns true in every case, even when disabled and not brush editing, so the view
        // consumes the whole gesture.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the view's local bounds in step with its size.
        viewRect.set(0, 0, w, h);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    /**
     * Syncs the operators of the layers.
     * The operators are managed from the {@link LayerI}s.
     */
    public void syncOperators() {
        // Example: the first sync with operator layers L1 and L2 gives keys 0 and 1. If L3 is
        // added later it gets key 2, while L1 and L2 keep 0 and 1 because they are found in
        // layersByKey.
        layerKeys.clear();
        int resultLayer;
        for (LayerI layer : getLayers()) {
            if (!layer.hasOperator()) {
                continue;
            }

            resultLayer = layersByKey.indexOfValue(layer);
            // A layer with no key yet gets a new key and a new operator from createOperator. This
            // happens once per layer, so the operator is reused in later syncs.
            if (resultLayer == -1) {
                resultLayer = nextLayerKey++;
                syncedOperators.addOperator(resultLayer, layer.createOperator(getStateHandler()));
                layersByKey.put(resultLayer, layer);
            } else {
                resultLayer = layersByKey.keyAt(resultLayer);
            }
            layerKeys.add(resultLayer);
        }

        // With no operator layers there is no sync whose end would clear the flag, so it is
        // cleared here. Otherwise requestSync would never start another sync.
        if (layerKeys.size() > 0) {
            Integer[] keys = new Integer[layerKeys.size()];
            syncedOperators.startSync(this, false, layerKeys.toArray(keys));
        } else {
            syncing = false;
        }
    }

    /**
     * The brought view to drawFront will should always be the {@link LayerSettings#getLayer(Context)}
     * of the first structed {@link LayerSettings}
     * That done automatic for you on call {@link LayerView#applyLayerSettings()}
     *
     * @param child the view thats should be brought to top.
     */
    @Deprecated
    @Override
    public final void bringChildToFront(View child) {
        super.bringChildToFront(child);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Overlay drawers paint after the children, so they appear above every layer.
        super.dispatchDraw(canvas);

        for (UIOverlayDrawer drawer : uiState.getOverlayDrawers()) {
            drawer.drawOverlay(canvas);
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        // Drawing positions past the end of the array, such as children added outside
        // applyLayerSettings, all map to child 0.
        return childDrawingOrder.length > index ? childDrawingOrder[index] : 0;
    }

    /**
     * Blocked method. Use the {@link LayerI}s/{@link LayerSettings}s.
     * <p>
     * {@inheritDoc}
     */
    @Deprecated
    @Override
    public final void addView(View child) {
        // These overrides still add the view. The layers list is rebuilt from the children present
        // before the new child is added.
        collectLayers();
        super.addView(child);
    }

    /**
     * Blocked method. Use the {@link LayerI}s/{@link LayerSettings}s.
     * <p>
     * {@inheritDoc}
     */
    @Deprecated
    @Override
    public final void addView(View child, int index) {
        collectLayers();
        super.addView(child, index);
    }

    /**
     * Blocked method. Use the {@link LayerI}s/{@link LayerSettings}s.
     * <p>
     * {@inheritDoc}
     */
    @Deprecated
    @Override
    public final void addView(View child, int width, int height) {
        collectLayers();
        super.addView(child, width, height);
    }

    /**
     * Blocked method. Use the {@link LayerI}s/{@link LayerSettings}s.
     * <p>
     * {@inheritDoc}
     */
    @Deprecated
    @Override
    public final void addView(View child, ViewGroup.LayoutParams params) {
        collectLayers();
        super.addView(child, params);
    }

    /**
     * Blocked method. Use the {@link LayerI}s/{@link LayerSettings}s.
     * <p>
     * {@inheritDoc}
     */
    @Deprecated
    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        collectLayers();
        try {
            super.addView(child, index, params);
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onSyncFinished(final ArrayList<SyncedOperators.SyncResult> results) {
        // The results are applied and the flags changed in a runnable posted to the view's message
        // queue, not in the caller.
        post(new Runnable() {
            @Override
            public void run() {
                syncing = false;
                for (SyncedOperators.SyncResult syncResult : results) {
                    // Results are matched to layers by operator id. Ids whose layer has since been
                    // removed find nothing and are skipped.
                    LayerI layer = layersByKey.get(syncResult.getOperatorId());
                    if (layer != null) {
                        layer.onOperatorResult(syncResult.getAnswer());
                    }
                }

                // A request made while this sync ran starts exactly one more sync, however many
                // requests came in.
                if (syncRequested) {
                    requestSync();
                }
            }
        });
    }

    public void requestSync() {
        // Example: with no sync running, the flag becomes true and layersUpdater is posted. A
        // second call before the sync ends only sets syncRequested, and onSyncFinished then calls
        // this method again.
        boolean startSync = !syncing;
        syncRequested = !startSync;
        if (startSync) {
            syncing = true;
            post(layersUpdater);
        }
    }
}
