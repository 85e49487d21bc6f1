/*
 * Routes state-change events to generated listener sets through a fixed table of 133 numbered
 * event slots. Each slot has two callers, one built from the plain generated call data and one
 * from the _MainThread call data. postEvent takes a listener object and walks its class and
 * superclasses in $EventAccessorMap.accessorClasses to find a generated event-set class. It
 * creates one shared instance per such class, wires it into every matching slot through
 * registerEventSet, and then adds the object to it. fireEvent(index) marks the slot in the shared
 * firedFlags array and dispatches its two callers, while getEventIndex maps each of the 19 state
 * classes to the lowest slot of its block. The slot order fixed in the constructor must agree with
 * the numbers used in registerEventSet and getEventIndex.
 */
package ly.img.android;

import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.events.$EventCall_BrushLayerSettings_COLOR;
import ly.img.android.events.$EventCall_BrushLayerSettings_COLOR_MainThread;
import ly.img.android.events.$EventCall_BrushLayerSettings_EDIT_MODE;
import ly.img.android.events.$EventCall_BrushLayerSettings_EDIT_MODE_MainThread;
import ly.img.android.events.$EventCall_BrushLayerSettings_HARDNESS;
import ly.img.android.events.$EventCall_BrushLayerSettings_HARDNESS_MainThread;
import ly.img.android.events.$EventCall_BrushLayerSettings_SIZE;
import ly.img.android.events.$EventCall_BrushLayerSettings_SIZE_MainThread;
import ly.img.android.events.$EventCall_BrushLayerSettings_STATE_REVERTED;
import ly.img.android.events.$EventCall_BrushLayerSettings_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_CameraSettings_BACKGROUND_COLOR;
import ly.img.android.events.$EventCall_CameraSettings_BACKGROUND_COLOR_MainThread;
import ly.img.android.events.$EventCall_CameraSettings_CAMERA_ROLL_INTENT;
import ly.img.android.events.$EventCall_CameraSettings_CAMERA_ROLL_INTENT_MainThread;
import ly.img.android.events.$EventCall_CameraSettings_OUTPUT_PATH;
import ly.img.android.events.$EventCall_CameraSettings_OUTPUT_PATH_MainThread;
import ly.img.android.events.$EventCall_CameraSettings_STATE_REVERTED;
import ly.img.android.events.$EventCall_CameraSettings_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_CameraState_CAMERA_FACE_SWITCH;
import ly.img.android.events.$EventCall_CameraState_CAMERA_FACE_SWITCH_MainThread;
import ly.img.android.events.$EventCall_CameraState_FILTER_PANEL_CLOSE;
import ly.img.android.events.$EventCall_CameraState_FILTER_PANEL_CLOSE_MainThread;
import ly.img.android.events.$EventCall_CameraState_FILTER_PANEL_OPEN;
import ly.img.android.events.$EventCall_CameraState_FILTER_PANEL_OPEN_MainThread;
import ly.img.android.events.$EventCall_CameraState_FLASH_MODE;
import ly.img.android.events.$EventCall_CameraState_FLASH_MODE_MainThread;
import ly.img.android.events.$EventCall_CameraState_HDR_MODE;
import ly.img.android.events.$EventCall_CameraState_HDR_MODE_MainThread;
import ly.img.android.events.$EventCall_CameraState_IS_READY;
import ly.img.android.events.$EventCall_CameraState_IS_READY_MainThread;
import ly.img.android.events.$EventCall_CameraState_PHOTO_ROLL_CANCELED;
import ly.img.android.events.$EventCall_CameraState_PHOTO_ROLL_CANCELED_MainThread;
import ly.img.android.events.$EventCall_CameraState_PHOTO_ROLL_OPEN;
import ly.img.android.events.$EventCall_CameraState_PHOTO_ROLL_OPEN_MainThread;
import ly.img.android.events.$EventCall_CameraState_PICTURE_TAKE;
import ly.img.android.events.$EventCall_CameraState_PICTURE_TAKEN;
import ly.img.android.events.$EventCall_CameraState_PICTURE_TAKEN_MainThread;
import ly.img.android.events.$EventCall_CameraState_PICTURE_TAKE_MainThread;
import ly.img.android.events.$EventCall_CameraState_STATE_REVERTED;
import ly.img.android.events.$EventCall_CameraState_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_BRIGHTNESS;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_BRIGHTNESS_MainThread;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_CLARITY;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_CLARITY_MainThread;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_CONTRAST;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_CONTRAST_MainThread;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_EXPOSURE;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_EXPOSURE_MainThread;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_GAMMA;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_GAMMA_MainThread;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_HIGHLIGHT;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_HIGHLIGHT_MainThread;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY_MainThread;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_SATURATION;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_SATURATION_MainThread;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_SHADOW;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_SHADOW_MainThread;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_STATE_REVERTED;
import ly.img.android.events.$EventCall_ColorAdjustmentSettings_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_EditorLoadSettings_IMAGE_IS_BROKEN;
import ly.img.android.events.$EventCall_EditorLoadSettings_IMAGE_IS_BROKEN_MainThread;
import ly.img.android.events.$EventCall_EditorLoadSettings_PREVIEW_IMAGE_READY;
import ly.img.android.events.$EventCall_EditorLoadSettings_PREVIEW_IMAGE_READY_MainThread;
import ly.img.android.events.$EventCall_EditorLoadSettings_SOURCE_IMAGE;
import ly.img.android.events.$EventCall_EditorLoadSettings_SOURCE_IMAGE_INFO;
import ly.img.android.events.$EventCall_EditorLoadSettings_SOURCE_IMAGE_INFO_MainThread;
import ly.img.android.events.$EventCall_EditorLoadSettings_SOURCE_IMAGE_MainThread;
import ly.img.android.events.$EventCall_EditorLoadSettings_STATE_REVERTED;
import ly.img.android.events.$EventCall_EditorLoadSettings_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_EditorMenuState_ACCEPT_AND_LEAVE;
import ly.img.android.events.$EventCall_EditorMenuState_ACCEPT_AND_LEAVE_MainThread;
import ly.img.android.events.$EventCall_EditorMenuState_ACCEPT_CLICKED;
import ly.img.android.events.$EventCall_EditorMenuState_ACCEPT_CLICKED_MainThread;
import ly.img.android.events.$EventCall_EditorMenuState_CANCEL_AND_LEAVE;
import ly.img.android.events.$EventCall_EditorMenuState_CANCEL_AND_LEAVE_MainThread;
import ly.img.android.events.$EventCall_EditorMenuState_CANCEL_CLICKED;
import ly.img.android.events.$EventCall_EditorMenuState_CANCEL_CLICKED_MainThread;
import ly.img.android.events.$EventCall_EditorMenuState_CLOSE_CLICKED;
import ly.img.android.events.$EventCall_EditorMenuState_CLOSE_CLICKED_MainThread;
import ly.img.android.events.$EventCall_EditorMenuState_ENTER_TOOL;
import ly.img.android.events.$EventCall_EditorMenuState_ENTER_TOOL_MainThread;
import ly.img.android.events.$EventCall_EditorMenuState_LEAVE_AND_REVERT_TOOL;
import ly.img.android.events.$EventCall_EditorMenuState_LEAVE_AND_REVERT_TOOL_MainThread;
import ly.img.android.events.$EventCall_EditorMenuState_LEAVE_TOOL;
import ly.img.android.events.$EventCall_EditorMenuState_LEAVE_TOOL_MainThread;
import ly.img.android.events.$EventCall_EditorMenuState_SAVE_CLICKED;
import ly.img.android.events.$EventCall_EditorMenuState_SAVE_CLICKED_MainThread;
import ly.img.android.events.$EventCall_EditorMenuState_STATE_REVERTED;
import ly.img.android.events.$EventCall_EditorMenuState_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_EditorMenuState_TOOL_STACK_CHANGED;
import ly.img.android.events.$EventCall_EditorMenuState_TOOL_STACK_CHANGED_MainThread;
import ly.img.android.events.$EventCall_EditorSaveSettings_CHANGE_SIZE;
import ly.img.android.events.$EventCall_EditorSaveSettings_CHANGE_SIZE_MainThread;
import ly.img.android.events.$EventCall_EditorSaveSettings_JPEG_QUALITY;
import ly.img.android.events.$EventCall_EditorSaveSettings_JPEG_QUALITY_MainThread;
import ly.img.android.events.$EventCall_EditorSaveSettings_OUTPUT_PATH;
import ly.img.android.events.$EventCall_EditorSaveSettings_OUTPUT_PATH_MainThread;
import ly.img.android.events.$EventCall_EditorSaveSettings_STATE_REVERTED;
import ly.img.android.events.$EventCall_EditorSaveSettings_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_CHANGE_SIZE;
import ly.img.android.events.$EventCall_EditorShowState_CHANGE_SIZE_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_EDIT_MODE;
import ly.img.android.events.$EventCall_EditorShowState_EDIT_MODE_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_IMAGE_RECT;
import ly.img.android.events.$EventCall_EditorShowState_IMAGE_RECT_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_IS_READY;
import ly.img.android.events.$EventCall_EditorShowState_IS_READY_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_LAYER_DOUBLE_TAPPED;
import ly.img.android.events.$EventCall_EditorShowState_LAYER_DOUBLE_TAPPED_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_LAYER_TOUCH_END;
import ly.img.android.events.$EventCall_EditorShowState_LAYER_TOUCH_END_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_LAYER_TOUCH_START;
import ly.img.android.events.$EventCall_EditorShowState_LAYER_TOUCH_START_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_PREVIEW_DIRTY;
import ly.img.android.events.$EventCall_EditorShowState_PREVIEW_DIRTY_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_PREVIEW_IS_READY;
import ly.img.android.events.$EventCall_EditorShowState_PREVIEW_IS_READY_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_PREVIEW_RENDERED;
import ly.img.android.events.$EventCall_EditorShowState_PREVIEW_RENDERED_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_STAGE_OVERLAP;
import ly.img.android.events.$EventCall_EditorShowState_STAGE_OVERLAP_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_STATE_REVERTED;
import ly.img.android.events.$EventCall_EditorShowState_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION;
import ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_UI_OVERLAY_INVALID;
import ly.img.android.events.$EventCall_EditorShowState_UI_OVERLAY_INVALID_MainThread;
import ly.img.android.events.$EventCall_FilterSettings_FILTER;
import ly.img.android.events.$EventCall_FilterSettings_FILTER_MainThread;
import ly.img.android.events.$EventCall_FilterSettings_INTENSITY;
import ly.img.android.events.$EventCall_FilterSettings_INTENSITY_MainThread;
import ly.img.android.events.$EventCall_FilterSettings_PREVIEW_DIRTY;
import ly.img.android.events.$EventCall_FilterSettings_PREVIEW_DIRTY_MainThread;
import ly.img.android.events.$EventCall_FilterSettings_STATE_REVERTED;
import ly.img.android.events.$EventCall_FilterSettings_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_FocusSettings_GRADIENT_RADIUS;
import ly.img.android.events.$EventCall_FocusSettings_GRADIENT_RADIUS_MainThread;
import ly.img.android.events.$EventCall_FocusSettings_INTENSITY;
import ly.img.android.events.$EventCall_FocusSettings_INTENSITY_MainThread;
import ly.img.android.events.$EventCall_FocusSettings_MODE;
import ly.img.android.events.$EventCall_FocusSettings_MODE_MainThread;
import ly.img.android.events.$EventCall_FocusSettings_POSITION;
import ly.img.android.events.$EventCall_FocusSettings_POSITION_MainThread;
import ly.img.android.events.$EventCall_FocusSettings_PREVIEW_DIRTY;
import ly.img.android.events.$EventCall_FocusSettings_PREVIEW_DIRTY_MainThread;
import ly.img.android.events.$EventCall_FocusSettings_STATE_REVERTED;
import ly.img.android.events.$EventCall_FocusSettings_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_FrameSettings_FRAME_CONFIG;
import ly.img.android.events.$EventCall_FrameSettings_FRAME_CONFIG_MainThread;
import ly.img.android.events.$EventCall_FrameSettings_FRAME_SCALE;
import ly.img.android.events.$EventCall_FrameSettings_FRAME_SCALE_MainThread;
import ly.img.android.events.$EventCall_FrameSettings_PREVIEW_DIRTY;
import ly.img.android.events.$EventCall_FrameSettings_PREVIEW_DIRTY_MainThread;
import ly.img.android.events.$EventCall_FrameSettings_STATE_REVERTED;
import ly.img.android.events.$EventCall_FrameSettings_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_HistoryState_CURRENT_STATE_UPDATED;
import ly.img.android.events.$EventCall_HistoryState_CURRENT_STATE_UPDATED_MainThread;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED_MainThread;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_LEVEL_LIST_CREATED;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_LEVEL_LIST_CREATED_MainThread;
import ly.img.android.events.$EventCall_HistoryState_REDO;
import ly.img.android.events.$EventCall_HistoryState_REDO_MainThread;
import ly.img.android.events.$EventCall_HistoryState_STATE_REVERTED;
import ly.img.android.events.$EventCall_HistoryState_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_HistoryState_UNDO;
import ly.img.android.events.$EventCall_HistoryState_UNDO_MainThread;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_COLOR_FILTER;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_COLOR_FILTER_MainThread;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_CONFIG;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_CONFIG_MainThread;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_EDIT_MODE;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_EDIT_MODE_MainThread;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_FLIP_HORIZONTAL;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_FLIP_HORIZONTAL_MainThread;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_FLIP_VERTICAL;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_FLIP_VERTICAL_MainThread;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_PLACEMENT_INVALID;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_PLACEMENT_INVALID_MainThread;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_POSITION;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_POSITION_MainThread;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_STATE_REVERTED;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_LayerListSettings_ADD_LAYER;
import ly.img.android.events.$EventCall_LayerListSettings_ADD_LAYER_MainThread;
import ly.img.android.events.$EventCall_LayerListSettings_BACKGROUND_COLOR;
import ly.img.android.events.$EventCall_LayerListSettings_BACKGROUND_COLOR_MainThread;
import ly.img.android.events.$EventCall_LayerListSettings_BRING_TO_FRONT;
import ly.img.android.events.$EventCall_LayerListSettings_BRING_TO_FRONT_MainThread;
import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST;
import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST_MainThread;
import ly.img.android.events.$EventCall_LayerListSettings_REMOVE_LAYER;
import ly.img.android.events.$EventCall_LayerListSettings_REMOVE_LAYER_MainThread;
import ly.img.android.events.$EventCall_LayerListSettings_SELECTED_LAYER;
import ly.img.android.events.$EventCall_LayerListSettings_SELECTED_LAYER_MainThread;
import ly.img.android.events.$EventCall_LayerListSettings_STATE_REVERTED;
import ly.img.android.events.$EventCall_LayerListSettings_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_OverlaySettings_BACKDROP;
import ly.img.android.events.$EventCall_OverlaySettings_BACKDROP_MainThread;
import ly.img.android.events.$EventCall_OverlaySettings_BLEND_MODE;
import ly.img.android.events.$EventCall_OverlaySettings_BLEND_MODE_MainThread;
import ly.img.android.events.$EventCall_OverlaySettings_INTENSITY;
import ly.img.android.events.$EventCall_OverlaySettings_INTENSITY_MainThread;
import ly.img.android.events.$EventCall_OverlaySettings_PLACEMENT_INVALID;
import ly.img.android.events.$EventCall_OverlaySettings_PLACEMENT_INVALID_MainThread;
import ly.img.android.events.$EventCall_OverlaySettings_POSITION;
import ly.img.android.events.$EventCall_OverlaySettings_POSITION_MainThread;
import ly.img.android.events.$EventCall_OverlaySettings_PREVIEW_DIRTY;
import ly.img.android.events.$EventCall_OverlaySettings_PREVIEW_DIRTY_MainThread;
import ly.img.android.events.$EventCall_OverlaySettings_STATE_REVERTED;
import ly.img.android.events.$EventCall_OverlaySettings_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_PESDKConfig_CONFIG_DIRTY;
import ly.img.android.events.$EventCall_PESDKConfig_CONFIG_DIRTY_MainThread;
import ly.img.android.events.$EventCall_PESDKConfig_STATE_REVERTED;
import ly.img.android.events.$EventCall_PESDKConfig_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_ProgressState_EXPORT_FINISH;
import ly.img.android.events.$EventCall_ProgressState_EXPORT_FINISH_MainThread;
import ly.img.android.events.$EventCall_ProgressState_EXPORT_PROGRESS;
import ly.img.android.events.$EventCall_ProgressState_EXPORT_PROGRESS_MainThread;
import ly.img.android.events.$EventCall_ProgressState_EXPORT_START;
import ly.img.android.events.$EventCall_ProgressState_EXPORT_START_MainThread;
import ly.img.android.events.$EventCall_ProgressState_PREVIEW_BUSY;
import ly.img.android.events.$EventCall_ProgressState_PREVIEW_BUSY_MainThread;
import ly.img.android.events.$EventCall_ProgressState_PREVIEW_IDLE;
import ly.img.android.events.$EventCall_ProgressState_PREVIEW_IDLE_MainThread;
import ly.img.android.events.$EventCall_ProgressState_STATE_REVERTED;
import ly.img.android.events.$EventCall_ProgressState_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_TextLayerSettings_BOUNDING_BOX;
import ly.img.android.events.$EventCall_TextLayerSettings_BOUNDING_BOX_MainThread;
import ly.img.android.events.$EventCall_TextLayerSettings_COLOR_FILTER;
import ly.img.android.events.$EventCall_TextLayerSettings_COLOR_FILTER_MainThread;
import ly.img.android.events.$EventCall_TextLayerSettings_CONFIG;
import ly.img.android.events.$EventCall_TextLayerSettings_CONFIG_MainThread;
import ly.img.android.events.$EventCall_TextLayerSettings_EDIT_MODE;
import ly.img.android.events.$EventCall_TextLayerSettings_EDIT_MODE_MainThread;
import ly.img.android.events.$EventCall_TextLayerSettings_FLIP_HORIZONTAL;
import ly.img.android.events.$EventCall_TextLayerSettings_FLIP_HORIZONTAL_MainThread;
import ly.img.android.events.$EventCall_TextLayerSettings_FLIP_VERTICAL;
import ly.img.android.events.$EventCall_TextLayerSettings_FLIP_VERTICAL_MainThread;
import ly.img.android.events.$EventCall_TextLayerSettings_PLACEMENT_INVALID;
import ly.img.android.events.$EventCall_TextLayerSettings_PLACEMENT_INVALID_MainThread;
import ly.img.android.events.$EventCall_TextLayerSettings_POSITION;
import ly.img.android.events.$EventCall_TextLayerSettings_POSITION_MainThread;
import ly.img.android.events.$EventCall_TextLayerSettings_STATE_REVERTED;
import ly.img.android.events.$EventCall_TextLayerSettings_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_TextLayerSettings_TEXT_SIZE;
import ly.img.android.events.$EventCall_TextLayerSettings_TEXT_SIZE_MainThread;
import ly.img.android.events.$EventCall_TransformSettings_ASPECT;
import ly.img.android.events.$EventCall_TransformSettings_ASPECT_MainThread;
import ly.img.android.events.$EventCall_TransformSettings_CROP_RECT;
import ly.img.android.events.$EventCall_TransformSettings_CROP_RECT_MainThread;
import ly.img.android.events.$EventCall_TransformSettings_CROP_RECT_TRANSLATE;
import ly.img.android.events.$EventCall_TransformSettings_CROP_RECT_TRANSLATE_MainThread;
import ly.img.android.events.$EventCall_TransformSettings_HORIZONTAL_FLIP;
import ly.img.android.events.$EventCall_TransformSettings_HORIZONTAL_FLIP_MainThread;
import ly.img.android.events.$EventCall_TransformSettings_ORIENTATION;
import ly.img.android.events.$EventCall_TransformSettings_ORIENTATION_MainThread;
import ly.img.android.events.$EventCall_TransformSettings_ORIENTATION_OFFSET;
import ly.img.android.events.$EventCall_TransformSettings_ORIENTATION_OFFSET_MainThread;
import ly.img.android.events.$EventCall_TransformSettings_PREVIEW_DIRTY;
import ly.img.android.events.$EventCall_TransformSettings_PREVIEW_DIRTY_MainThread;
import ly.img.android.events.$EventCall_TransformSettings_ROTATION;
import ly.img.android.events.$EventCall_TransformSettings_ROTATION_MainThread;
import ly.img.android.events.$EventCall_TransformSettings_STATE_REVERTED;
import ly.img.android.events.$EventCall_TransformSettings_STATE_REVERTED_MainThread;
import ly.img.android.sdk.models.EventSetInterface;
import ly.img.android.sdk.models.state.CameraSettings;
import ly.img.android.sdk.models.state.CameraState;
import ly.img.android.sdk.models.state.ColorAdjustmentSettings;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorMenuState;
import ly.img.android.sdk.models.state.EditorSaveSettings;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.FilterSettings;
import ly.img.android.sdk.models.state.FocusSettings;
import ly.img.android.sdk.models.state.FrameSettings;
import ly.img.android.sdk.models.state.HistoryState;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.OverlaySettings;
import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.models.state.ProgressState;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.models.state.layer.BrushLayerSettings;
import ly.img.android.sdk.models.state.layer.ImageStickerLayerSettings;
import ly.img.android.sdk.models.state.layer.TextLayerSettings;
import ly.img.android.sdk.models.state.manager.EventHandlerInterface;
import ly.img.android.sdk.models.state.manager.StateHandler;

/**
 * All state is per instance, so two instances built from different StateHandlers share no event
 * sets, flags or callers, and each needs its own postEvent calls. The callData objects handed to
 * the callers, however, are static fields of the generated $EventCall classes, so every instance
 * passes the same call-data objects to its own callers.
 */
public class PESDKEvents implements EventHandlerInterface {

    /**
     * Keyed by the generated accessor class found in $EventAccessorMap, not by the listener's own
     * class. Listeners of different classes that resolve to the same accessor class therefore
     * share one event set instance. Entries are only added, in postEvent. unregister takes a
     * listener out of a set but leaves the set, its map entry and its attachment to the callers in
     * place.
     */
    private HashMap<Class<?>, EventSetInterface> eventSetMap = new HashMap<Class<?>, EventSetInterface>();
    /**
     * Held while postEvent resolves, creates and registers an event set, and while unregister
     * reads the map. Because creation happens under it, two threads posting listeners of a
     * not-yet-seen accessor class create and register at most one set between them. Being a
     * ReentrantLock, a thread already holding it can lock again without blocking. It is protected,
     * so a subclass can take the same lock.
     */
    protected Lock lock = new ReentrantLock();
    /**
     * One entry per event slot, 0 to 132, sized to match the two caller arrays. fireEvent sets an
     * entry to true before dispatching, and nothing in this class sets one back to false. The
     * constructor hands this same array object to every caller, so all 266 callers hold a
     * reference to the flags fireEvent writes here.
     */
    private boolean[] firedFlags = new boolean[133];
    /**
     * Slot i holds the caller built from the plain $EventCall callData of event i.
     * registerEventSet adds every event set implementing the plain interface of that event here.
     * It runs in parallel to mainThreadCallers: the same index names the same event in both
     * arrays, and changing the length 133 here requires the same change in the other two arrays.
     */
    private PESDKEvents$EventCaller[] eventCallers = new PESDKEvents$EventCaller[133];
    /**
     * Slot i holds the PESDKEvents$EventCallerOnMain for event i, built from the _MainThread
     * callData. Sets implementing the _MainThread interface are added here instead of to
     * eventCallers. fireEvent dispatches this caller after the plain one of the same slot.
     */
    private PESDKEvents$EventCaller[] mainThreadCallers = new PESDKEvents$EventCaller[133];


    /**
     * Fills all 133 slots of both caller arrays, two per event. Each caller gets the StateHandler,
     * the shared firedFlags array, a name made of the state class and event joined by an
     * underscore, and the generated callData for that event. An event's position here is its
     * number for fireEvent. registerEventSet must use the same number for the matching interfaces,
     * and each class's block must start where getEventIndex says. Inserting an event in the middle
     * shifts every later number, so these three places and the size 133 must change together.
     */
    public PESDKEvents(StateHandler stateHandler) {
        // EditorShowState occupies slots 0 to 13, fourteen events, the largest block.
        // getEventIndex returns 0 for EditorShowState, which is this CHANGE_SIZE slot and not
        // STATE_REVERTED. STATE_REVERTED for this class sits at the end of the block, at 0 + 13 =
        // 13. Names repeat across classes only with a different prefix:
        // EditorSaveSettings_CHANGE_SIZE is a separate event at slot 109.
        eventCallers[0] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorShowState_CHANGE_SIZE", $EventCall_EditorShowState_CHANGE_SIZE.callData);
        // Each slot's second caller is a PESDKEvents$EventCallerOnMain stored in the array typed
        // PESDKEvents$EventCaller, so it must be a subtype of that class. It keeps the same name
        // string as the first caller of its slot. The two callers of slot 0 therefore differ only
        // in their type and in taking the _MainThread call data.
        mainThreadCallers[0] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorShowState_CHANGE_SIZE", $EventCall_EditorShowState_CHANGE_SIZE_MainThread.callData);
        eventCallers[1] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorShowState_IMAGE_RECT", $EventCall_EditorShowState_IMAGE_RECT.callData);
        mainThreadCallers[1] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorShowState_IMAGE_RECT", $EventCall_EditorShowState_IMAGE_RECT_MainThread.callData);
        eventCallers[2] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorShowState_EDIT_MODE", $EventCall_EditorShowState_EDIT_MODE.callData);
        mainThreadCallers[2] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorShowState_EDIT_MODE", $EventCall_EditorShowState_EDIT_MODE_MainThread.callData);
        eventCallers[3] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorShowState_IS_READY", $EventCall_EditorShowState_IS_READY.callData);
        mainThreadCallers[3] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorShowState_IS_READY", $EventCall_EditorShowState_IS_READY_MainThread.callData);
        eventCallers[4] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorShowState_STAGE_OVERLAP", $EventCall_EditorShowState_STAGE_OVERLAP.callData);
        mainThreadCallers[4] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorShowState_STAGE_OVERLAP", $EventCall_EditorShowState_STAGE_OVERLAP_MainThread.callData);
        // PREVIEW_IS_READY at 5 and PREVIEW_DIRTY at 9 are distinct slots of the same class.
        // Firing one sets firedFlags[5] or firedFlags[9] only and never touches the other.
        eventCallers[5] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorShowState_PREVIEW_IS_READY", $EventCall_EditorShowState_PREVIEW_IS_READY.callData);
        mainThreadCallers[5] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorShowState_PREVIEW_IS_READY", $EventCall_EditorShowState_PREVIEW_IS_READY_MainThread.callData);
        eventCallers[6] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorShowState_TRANSFORMATION", $EventCall_EditorShowState_TRANSFORMATION.callData);
        mainThreadCallers[6] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorShowState_TRANSFORMATION", $EventCall_EditorShowState_TRANSFORMATION_MainThread.callData);
        eventCallers[7] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorShowState_UI_OVERLAY_INVALID", $EventCall_EditorShowState_UI_OVERLAY_INVALID.callData);
        mainThreadCallers[7] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorShowState_UI_OVERLAY_INVALID", $EventCall_EditorShowState_UI_OVERLAY_INVALID_MainThread.callData);
        eventCallers[8] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorShowState_LAYER_DOUBLE_TAPPED", $EventCall_EditorShowState_LAYER_DOUBLE_TAPPED.callData);
        mainThreadCallers[8] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorShowState_LAYER_DOUBLE_TAPPED", $EventCall_EditorShowState_LAYER_DOUBLE_TAPPED_MainThread.callData);
        eventCallers[9] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorShowState_PREVIEW_DIRTY", $EventCall_EditorShowState_PREVIEW_DIRTY.callData);
        mainThreadCallers[9] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorShowState_PREVIEW_DIRTY", $EventCall_EditorShowState_PREVIEW_DIRTY_MainThread.callData);
        eventCallers[10] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorShowState_PREVIEW_RENDERED", $EventCall_EditorShowState_PREVIEW_RENDERED.callData);
        mainThreadCallers[10] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorShowState_PREVIEW_RENDERED", $EventCall_EditorShowState_PREVIEW_RENDERED_MainThread.callData);
        eventCallers[11] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorShowState_LAYER_TOUCH_START", $EventCall_EditorShowState_LAYER_TOUCH_START.callData);
        mainThreadCallers[11] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorShowState_LAYER_TOUCH_START", $EventCall_EditorShowState_LAYER_TOUCH_START_MainThread.callData);
        eventCallers[12] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorShowState_LAYER_TOUCH_END", $EventCall_EditorShowState_LAYER_TOUCH_END.callData);
        mainThreadCallers[12] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorShowState_LAYER_TOUCH_END", $EventCall_EditorShowState_LAYER_TOUCH_END_MainThread.callData);
        eventCallers[13] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorShowState_STATE_REVERTED", $EventCall_EditorShowState_STATE_REVERTED.callData);
        mainThreadCallers[13] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorShowState_STATE_REVERTED", $EventCall_EditorShowState_STATE_REVERTED_MainThread.callData);
        // CameraSettings occupies slots 14 to 17, four events. getEventIndex returns 14, the
        // OUTPUT_PATH slot, so this class's STATE_REVERTED lies at 14 + 3 = 17. EditorSaveSettings
        // also has an OUTPUT_PATH event, at 107, with its own pair of callers.
        eventCallers[14] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "CameraSettings_OUTPUT_PATH", $EventCall_CameraSettings_OUTPUT_PATH.callData);
        mainThreadCallers[14] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "CameraSettings_OUTPUT_PATH", $EventCall_CameraSettings_OUTPUT_PATH_MainThread.callData);
        eventCallers[15] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "CameraSettings_BACKGROUND_COLOR", $EventCall_CameraSettings_BACKGROUND_COLOR.callData);
        mainThreadCallers[15] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "CameraSettings_BACKGROUND_COLOR", $EventCall_CameraSettings_BACKGROUND_COLOR_MainThread.callData);
        eventCallers[16] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "CameraSettings_CAMERA_ROLL_INTENT", $EventCall_CameraSettings_CAMERA_ROLL_INTENT.callData);
        mainThreadCallers[16] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "CameraSettings_CAMERA_ROLL_INTENT", $EventCall_CameraSettings_CAMERA_ROLL_INTENT_MainThread.callData);
        eventCallers[17] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "CameraSettings_STATE_REVERTED", $EventCall_CameraSettings_STATE_REVERTED.callData);
        mainThreadCallers[17] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "CameraSettings_STATE_REVERTED", $EventCall_CameraSettings_STATE_REVERTED_MainThread.callData);
        // TransformSettings occupies slots 18 to 26, nine events, and starts with STATE_REVERTED,
        // the slot getEventIndex returns. Its PREVIEW_DIRTY is last, at 18 + 8 = 26. That is one
        // of seven PREVIEW_DIRTY slots across classes: 9, 26, 42, 57, 106, 117 and 132.
        eventCallers[18] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "TransformSettings_STATE_REVERTED", $EventCall_TransformSettings_STATE_REVERTED.callData);
        mainThreadCallers[18] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "TransformSettings_STATE_REVERTED", $EventCall_TransformSettings_STATE_REVERTED_MainThread.callData);
        eventCallers[19] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "TransformSettings_ASPECT", $EventCall_TransformSettings_ASPECT.callData);
        mainThreadCallers[19] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "TransformSettings_ASPECT", $EventCall_TransformSettings_ASPECT_MainThread.callData);
        eventCallers[20] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "TransformSettings_CROP_RECT", $EventCall_TransformSettings_CROP_RECT.callData);
        mainThreadCallers[20] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "TransformSettings_CROP_RECT", $EventCall_TransformSettings_CROP_RECT_MainThread.callData);
        eventCallers[21] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "TransformSettings_ROTATION", $EventCall_TransformSettings_ROTATION.callData);
        mainThreadCallers[21] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "TransformSettings_ROTATION", $EventCall_TransformSettings_ROTATION_MainThread.callData);
        eventCallers[22] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "TransformSettings_ORIENTATION", $EventCall_TransformSettings_ORIENTATION.callData);
        mainThreadCallers[22] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "TransformSettings_ORIENTATION", $EventCall_TransformSettings_ORIENTATION_MainThread.callData);
        eventCallers[23] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "TransformSettings_ORIENTATION_OFFSET", $EventCall_TransformSettings_ORIENTATION_OFFSET.callData);
        mainThreadCallers[23] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "TransformSettings_ORIENTATION_OFFSET", $EventCall_TransformSettings_ORIENTATION_OFFSET_MainThread.callData);
        // Only a horizontal flip event exists for TransformSettings. The vertical and horizontal
        // flip events further down, at 86, 87, 95 and 96, belong to the text and image sticker
        // layer classes.
        eventCallers[24] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "TransformSettings_HORIZONTAL_FLIP", $EventCall_TransformSettings_HORIZONTAL_FLIP.callData);
        mainThreadCallers[24] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "TransformSettings_HORIZONTAL_FLIP", $EventCall_TransformSettings_HORIZONTAL_FLIP_MainThread.callData);
        eventCallers[25] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "TransformSettings_CROP_RECT_TRANSLATE", $EventCall_TransformSettings_CROP_RECT_TRANSLATE.callData);
        mainThreadCallers[25] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "TransformSettings_CROP_RECT_TRANSLATE", $EventCall_TransformSettings_CROP_RECT_TRANSLATE_MainThread.callData);
        eventCallers[26] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "TransformSettings_PREVIEW_DIRTY", $EventCall_TransformSettings_PREVIEW_DIRTY.callData);
        mainThreadCallers[26] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "TransformSettings_PREVIEW_DIRTY", $EventCall_TransformSettings_PREVIEW_DIRTY_MainThread.callData);
        // HistoryState occupies slots 27 to 32, six events. getEventIndex returns 27, which is
        // UNDO rather than STATE_REVERTED. STATE_REVERTED is the last slot of the block, at 27 + 5
        // = 32, and REDO follows UNDO directly at 28.
        eventCallers[27] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "HistoryState_UNDO", $EventCall_HistoryState_UNDO.callData);
        mainThreadCallers[27] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "HistoryState_UNDO", $EventCall_HistoryState_UNDO_MainThread.callData);
        eventCallers[28] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "HistoryState_REDO", $EventCall_HistoryState_REDO.callData);
        mainThreadCallers[28] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "HistoryState_REDO", $EventCall_HistoryState_REDO_MainThread.callData);
        eventCallers[29] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "HistoryState_HISTORY_LEVEL_LIST_CREATED", $EventCall_HistoryState_HISTORY_LEVEL_LIST_CREATED.callData);
        mainThreadCallers[29] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "HistoryState_HISTORY_LEVEL_LIST_CREATED", $EventCall_HistoryState_HISTORY_LEVEL_LIST_CREATED_MainThread.callData);
        eventCallers[30] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "HistoryState_CURRENT_STATE_UPDATED", $EventCall_HistoryState_CURRENT_STATE_UPDATED.callData);
        mainThreadCallers[30] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "HistoryState_CURRENT_STATE_UPDATED", $EventCall_HistoryState_CURRENT_STATE_UPDATED_MainThread.callData);
        eventCallers[31] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "HistoryState_HISTORY_CREATED", $EventCall_HistoryState_HISTORY_CREATED.callData);
        mainThreadCallers[31] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "HistoryState_HISTORY_CREATED", $EventCall_HistoryState_HISTORY_CREATED_MainThread.callData);
        eventCallers[32] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "HistoryState_STATE_REVERTED", $EventCall_HistoryState_STATE_REVERTED.callData);
        mainThreadCallers[32] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "HistoryState_STATE_REVERTED", $EventCall_HistoryState_STATE_REVERTED_MainThread.callData);
        // ColorAdjustmentSettings occupies slots 33 to 42, ten events. It opens with
        // STATE_REVERTED at 33, the value getEventIndex returns, and ends with PREVIEW_DIRTY at 33
        // + 9 = 42. The eight adjustment events in between each get their own slot and their own
        // flag.
        eventCallers[33] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ColorAdjustmentSettings_STATE_REVERTED", $EventCall_ColorAdjustmentSettings_STATE_REVERTED.callData);
        mainThreadCallers[33] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ColorAdjustmentSettings_STATE_REVERTED", $EventCall_ColorAdjustmentSettings_STATE_REVERTED_MainThread.callData);
        eventCallers[34] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ColorAdjustmentSettings_CONTRAST", $EventCall_ColorAdjustmentSettings_CONTRAST.callData);
        mainThreadCallers[34] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ColorAdjustmentSettings_CONTRAST", $EventCall_ColorAdjustmentSettings_CONTRAST_MainThread.callData);
        eventCallers[35] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ColorAdjustmentSettings_BRIGHTNESS", $EventCall_ColorAdjustmentSettings_BRIGHTNESS.callData);
        mainThreadCallers[35] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ColorAdjustmentSettings_BRIGHTNESS", $EventCall_ColorAdjustmentSettings_BRIGHTNESS_MainThread.callData);
        eventCallers[36] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ColorAdjustmentSettings_SATURATION", $EventCall_ColorAdjustmentSettings_SATURATION.callData);
        mainThreadCallers[36] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ColorAdjustmentSettings_SATURATION", $EventCall_ColorAdjustmentSettings_SATURATION_MainThread.callData);
        eventCallers[37] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ColorAdjustmentSettings_CLARITY", $EventCall_ColorAdjustmentSettings_CLARITY.callData);
        mainThreadCallers[37] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ColorAdjustmentSettings_CLARITY", $EventCall_ColorAdjustmentSettings_CLARITY_MainThread.callData);
        eventCallers[38] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ColorAdjustmentSettings_SHADOW", $EventCall_ColorAdjustmentSettings_SHADOW.callData);
        mainThreadCallers[38] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ColorAdjustmentSettings_SHADOW", $EventCall_ColorAdjustmentSettings_SHADOW_MainThread.callData);
        eventCallers[39] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ColorAdjustmentSettings_GAMMA", $EventCall_ColorAdjustmentSettings_GAMMA.callData);
        mainThreadCallers[39] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ColorAdjustmentSettings_GAMMA", $EventCall_ColorAdjustmentSettings_GAMMA_MainThread.callData);
        eventCallers[40] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ColorAdjustmentSettings_EXPOSURE", $EventCall_ColorAdjustmentSettings_EXPOSURE.callData);
        mainThreadCallers[40] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ColorAdjustmentSettings_EXPOSURE", $EventCall_ColorAdjustmentSettings_EXPOSURE_MainThread.callData);
        eventCallers[41] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ColorAdjustmentSettings_HIGHLIGHT", $EventCall_ColorAdjustmentSettings_HIGHLIGHT.callData);
        mainThreadCallers[41] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ColorAdjustmentSettings_HIGHLIGHT", $EventCall_ColorAdjustmentSettings_HIGHLIGHT_MainThread.callData);
        eventCallers[42] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ColorAdjustmentSettings_PREVIEW_DIRTY", $EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY.callData);
        mainThreadCallers[42] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ColorAdjustmentSettings_PREVIEW_DIRTY", $EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY_MainThread.callData);
        // CameraState occupies slots 43 to 53, eleven events. getEventIndex returns 43, the
        // IS_READY slot, and STATE_REVERTED is last at 43 + 10 = 53. PICTURE_TAKE (49) and
        // PICTURE_TAKEN (50) are separate neighbouring slots; the imports list them in the
        // opposite order, but only the numbers here count.
        eventCallers[43] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "CameraState_IS_READY", $EventCall_CameraState_IS_READY.callData);
        mainThreadCallers[43] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "CameraState_IS_READY", $EventCall_CameraState_IS_READY_MainThread.callData);
        eventCallers[44] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "CameraState_FILTER_PANEL_OPEN", $EventCall_CameraState_FILTER_PANEL_OPEN.callData);
        mainThreadCallers[44] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "CameraState_FILTER_PANEL_OPEN", $EventCall_CameraState_FILTER_PANEL_OPEN_MainThread.callData);
        eventCallers[45] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "CameraState_FILTER_PANEL_CLOSE", $EventCall_CameraState_FILTER_PANEL_CLOSE.callData);
        mainThreadCallers[45] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "CameraState_FILTER_PANEL_CLOSE", $EventCall_CameraState_FILTER_PANEL_CLOSE_MainThread.callData);
        eventCallers[46] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "CameraState_FLASH_MODE", $EventCall_CameraState_FLASH_MODE.callData);
        mainThreadCallers[46] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "CameraState_FLASH_MODE", $EventCall_CameraState_FLASH_MODE_MainThread.callData);
        eventCallers[47] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "CameraState_HDR_MODE", $EventCall_CameraState_HDR_MODE.callData);
        mainThreadCallers[47] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "CameraState_HDR_MODE", $EventCall_CameraState_HDR_MODE_MainThread.callData);
        eventCallers[48] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "CameraState_CAMERA_FACE_SWITCH", $EventCall_CameraState_CAMERA_FACE_SWITCH.callData);
        mainThreadCallers[48] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "CameraState_CAMERA_FACE_SWITCH", $EventCall_CameraState_CAMERA_FACE_SWITCH_MainThread.callData);
        eventCallers[49] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "CameraState_PICTURE_TAKE", $EventCall_CameraState_PICTURE_TAKE.callData);
        mainThreadCallers[49] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "CameraState_PICTURE_TAKE", $EventCall_CameraState_PICTURE_TAKE_MainThread.callData);
        eventCallers[50] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "CameraState_PICTURE_TAKEN", $EventCall_CameraState_PICTURE_TAKEN.callData);
        mainThreadCallers[50] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "CameraState_PICTURE_TAKEN", $EventCall_CameraState_PICTURE_TAKEN_MainThread.callData);
        eventCallers[51] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "CameraState_PHOTO_ROLL_OPEN", $EventCall_CameraState_PHOTO_ROLL_OPEN.callData);
        mainThreadCallers[51] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "CameraState_PHOTO_ROLL_OPEN", $EventCall_CameraState_PHOTO_ROLL_OPEN_MainThread.callData);
        eventCallers[52] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "CameraState_PHOTO_ROLL_CANCELED", $EventCall_CameraState_PHOTO_ROLL_CANCELED.callData);
        mainThreadCallers[52] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "CameraState_PHOTO_ROLL_CANCELED", $EventCall_CameraState_PHOTO_ROLL_CANCELED_MainThread.callData);
        eventCallers[53] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "CameraState_STATE_REVERTED", $EventCall_CameraState_STATE_REVERTED.callData);
        mainThreadCallers[53] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "CameraState_STATE_REVERTED", $EventCall_CameraState_STATE_REVERTED_MainThread.callData);
        // FrameSettings occupies slots 54 to 57, four events, starting with STATE_REVERTED at 54
        // as getEventIndex expects. FRAME_CONFIG is 55, FRAME_SCALE is 56 and PREVIEW_DIRTY is 54
        // + 3 = 57.
        eventCallers[54] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "FrameSettings_STATE_REVERTED", $EventCall_FrameSettings_STATE_REVERTED.callData);
        mainThreadCallers[54] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "FrameSettings_STATE_REVERTED", $EventCall_FrameSettings_STATE_REVERTED_MainThread.callData);
        eventCallers[55] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "FrameSettings_FRAME_CONFIG", $EventCall_FrameSettings_FRAME_CONFIG.callData);
        mainThreadCallers[55] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "FrameSettings_FRAME_CONFIG", $EventCall_FrameSettings_FRAME_CONFIG_MainThread.callData);
        eventCallers[56] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "FrameSettings_FRAME_SCALE", $EventCall_FrameSettings_FRAME_SCALE.callData);
        mainThreadCallers[56] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "FrameSettings_FRAME_SCALE", $EventCall_FrameSettings_FRAME_SCALE_MainThread.callData);
        eventCallers[57] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "FrameSettings_PREVIEW_DIRTY", $EventCall_FrameSettings_PREVIEW_DIRTY.callData);
        mainThreadCallers[57] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "FrameSettings_PREVIEW_DIRTY", $EventCall_FrameSettings_PREVIEW_DIRTY_MainThread.callData);
        // EditorLoadSettings occupies slots 58 to 62, five events. It starts with STATE_REVERTED
        // at 58, the number getEventIndex returns. SOURCE_IMAGE (59) and SOURCE_IMAGE_INFO (60)
        // are distinct events, and IMAGE_IS_BROKEN ends the block at 58 + 4 = 62.
        eventCallers[58] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorLoadSettings_STATE_REVERTED", $EventCall_EditorLoadSettings_STATE_REVERTED.callData);
        mainThreadCallers[58] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorLoadSettings_STATE_REVERTED", $EventCall_EditorLoadSettings_STATE_REVERTED_MainThread.callData);
        eventCallers[59] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorLoadSettings_SOURCE_IMAGE", $EventCall_EditorLoadSettings_SOURCE_IMAGE.callData);
        mainThreadCallers[59] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorLoadSettings_SOURCE_IMAGE", $EventCall_EditorLoadSettings_SOURCE_IMAGE_MainThread.callData);
        eventCallers[60] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorLoadSettings_SOURCE_IMAGE_INFO", $EventCall_EditorLoadSettings_SOURCE_IMAGE_INFO.callData);
        mainThreadCallers[60] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorLoadSettings_SOURCE_IMAGE_INFO", $EventCall_EditorLoadSettings_SOURCE_IMAGE_INFO_MainThread.callData);
        eventCallers[61] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorLoadSettings_PREVIEW_IMAGE_READY", $EventCall_EditorLoadSettings_PREVIEW_IMAGE_READY.callData);
        mainThreadCallers[61] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorLoadSettings_PREVIEW_IMAGE_READY", $EventCall_EditorLoadSettings_PREVIEW_IMAGE_READY_MainThread.callData);
        eventCallers[62] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorLoadSettings_IMAGE_IS_BROKEN", $EventCall_EditorLoadSettings_IMAGE_IS_BROKEN.callData);
        mainThreadCallers[62] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorLoadSettings_IMAGE_IS_BROKEN", $EventCall_EditorLoadSettings_IMAGE_IS_BROKEN_MainThread.callData);
        // EditorMenuState occupies slots 63 to 73, eleven events. getEventIndex returns 63, the
        // ACCEPT_AND_LEAVE slot, and this class's STATE_REVERTED is last at 63 + 10 = 73. The
        // paired events ACCEPT_AND_LEAVE and CANCEL_AND_LEAVE at 63 and 64 are separate from
        // ACCEPT_CLICKED and CANCEL_CLICKED at 69 and 70.
        eventCallers[63] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorMenuState_ACCEPT_AND_LEAVE", $EventCall_EditorMenuState_ACCEPT_AND_LEAVE.callData);
        mainThreadCallers[63] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorMenuState_ACCEPT_AND_LEAVE", $EventCall_EditorMenuState_ACCEPT_AND_LEAVE_MainThread.callData);
        eventCallers[64] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorMenuState_CANCEL_AND_LEAVE", $EventCall_EditorMenuState_CANCEL_AND_LEAVE.callData);
        mainThreadCallers[64] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorMenuState_CANCEL_AND_LEAVE", $EventCall_EditorMenuState_CANCEL_AND_LEAVE_MainThread.callData);
        eventCallers[65] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorMenuState_TOOL_STACK_CHANGED", $EventCall_EditorMenuState_TOOL_STACK_CHANGED.callData);
        mainThreadCallers[65] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorMenuState_TOOL_STACK_CHANGED", $EventCall_EditorMenuState_TOOL_STACK_CHANGED_MainThread.callData);
        eventCallers[66] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorMenuState_ENTER_TOOL", $EventCall_EditorMenuState_ENTER_TOOL.callData);
        mainThreadCallers[66] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorMenuState_ENTER_TOOL", $EventCall_EditorMenuState_ENTER_TOOL_MainThread.callData);
        eventCallers[67] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorMenuState_LEAVE_TOOL", $EventCall_EditorMenuState_LEAVE_TOOL.callData);
        mainThreadCallers[67] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorMenuState_LEAVE_TOOL", $EventCall_EditorMenuState_LEAVE_TOOL_MainThread.callData);
        eventCallers[68] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorMenuState_LEAVE_AND_REVERT_TOOL", $EventCall_EditorMenuState_LEAVE_AND_REVERT_TOOL.callData);
        mainThreadCallers[68] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorMenuState_LEAVE_AND_REVERT_TOOL", $EventCall_EditorMenuState_LEAVE_AND_REVERT_TOOL_MainThread.callData);
        eventCallers[69] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorMenuState_ACCEPT_CLICKED", $EventCall_EditorMenuState_ACCEPT_CLICKED.callData);
        mainThreadCallers[69] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorMenuState_ACCEPT_CLICKED", $EventCall_EditorMenuState_ACCEPT_CLICKED_MainThread.callData);
        eventCallers[70] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorMenuState_CANCEL_CLICKED", $EventCall_EditorMenuState_CANCEL_CLICKED.callData);
        mainThreadCallers[70] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorMenuState_CANCEL_CLICKED", $EventCall_EditorMenuState_CANCEL_CLICKED_MainThread.callData);
        eventCallers[71] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorMenuState_CLOSE_CLICKED", $EventCall_EditorMenuState_CLOSE_CLICKED.callData);
        mainThreadCallers[71] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorMenuState_CLOSE_CLICKED", $EventCall_EditorMenuState_CLOSE_CLICKED_MainThread.callData);
        eventCallers[72] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorMenuState_SAVE_CLICKED", $EventCall_EditorMenuState_SAVE_CLICKED.callData);
        mainThreadCallers[72] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorMenuState_SAVE_CLICKED", $EventCall_EditorMenuState_SAVE_CLICKED_MainThread.callData);
        eventCallers[73] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorMenuState_STATE_REVERTED", $EventCall_EditorMenuState_STATE_REVERTED.callData);
        mainThreadCallers[73] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorMenuState_STATE_REVERTED", $EventCall_EditorMenuState_STATE_REVERTED_MainThread.callData);
        // ProgressState occupies slots 74 to 79, six events. getEventIndex returns 74, the
        // PREVIEW_BUSY slot. The slot order is not the order of an export: EXPORT_START is 76,
        // EXPORT_FINISH is 77 and EXPORT_PROGRESS is 78. STATE_REVERTED ends the block at 74 + 5 =
        // 79.
        eventCallers[74] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ProgressState_PREVIEW_BUSY", $EventCall_ProgressState_PREVIEW_BUSY.callData);
        mainThreadCallers[74] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ProgressState_PREVIEW_BUSY", $EventCall_ProgressState_PREVIEW_BUSY_MainThread.callData);
        eventCallers[75] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ProgressState_PREVIEW_IDLE", $EventCall_ProgressState_PREVIEW_IDLE.callData);
        mainThreadCallers[75] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ProgressState_PREVIEW_IDLE", $EventCall_ProgressState_PREVIEW_IDLE_MainThread.callData);
        eventCallers[76] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ProgressState_EXPORT_START", $EventCall_ProgressState_EXPORT_START.callData);
        mainThreadCallers[76] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ProgressState_EXPORT_START", $EventCall_ProgressState_EXPORT_START_MainThread.callData);
        eventCallers[77] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ProgressState_EXPORT_FINISH", $EventCall_ProgressState_EXPORT_FINISH.callData);
        mainThreadCallers[77] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ProgressState_EXPORT_FINISH", $EventCall_ProgressState_EXPORT_FINISH_MainThread.callData);
        eventCallers[78] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ProgressState_EXPORT_PROGRESS", $EventCall_ProgressState_EXPORT_PROGRESS.callData);
        mainThreadCallers[78] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ProgressState_EXPORT_PROGRESS", $EventCall_ProgressState_EXPORT_PROGRESS_MainThread.callData);
        eventCallers[79] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ProgressState_STATE_REVERTED", $EventCall_ProgressState_STATE_REVERTED.callData);
        mainThreadCallers[79] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ProgressState_STATE_REVERTED", $EventCall_ProgressState_STATE_REVERTED_MainThread.callData);
        // TextLayerSettings occupies slots 80 to 89, ten events. It starts with STATE_REVERTED at
        // 80, as returned by getEventIndex, and ends with BOUNDING_BOX at 80 + 9 = 89. In this
        // block FLIP_VERTICAL (86) comes before FLIP_HORIZONTAL (87).
        eventCallers[80] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "TextLayerSettings_STATE_REVERTED", $EventCall_TextLayerSettings_STATE_REVERTED.callData);
        mainThreadCallers[80] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "TextLayerSettings_STATE_REVERTED", $EventCall_TextLayerSettings_STATE_REVERTED_MainThread.callData);
        eventCallers[81] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "TextLayerSettings_CONFIG", $EventCall_TextLayerSettings_CONFIG.callData);
        mainThreadCallers[81] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "TextLayerSettings_CONFIG", $EventCall_TextLayerSettings_CONFIG_MainThread.callData);
        eventCallers[82] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "TextLayerSettings_POSITION", $EventCall_TextLayerSettings_POSITION.callData);
        mainThreadCallers[82] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "TextLayerSettings_POSITION", $EventCall_TextLayerSettings_POSITION_MainThread.callData);
        eventCallers[83] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "TextLayerSettings_TEXT_SIZE", $EventCall_TextLayerSettings_TEXT_SIZE.callData);
        mainThreadCallers[83] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "TextLayerSettings_TEXT_SIZE", $EventCall_TextLayerSettings_TEXT_SIZE_MainThread.callData);
        eventCallers[84] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "TextLayerSettings_EDIT_MODE", $EventCall_TextLayerSettings_EDIT_MODE.callData);
        mainThreadCallers[84] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "TextLayerSettings_EDIT_MODE", $EventCall_TextLayerSettings_EDIT_MODE_MainThread.callData);
        eventCallers[85] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "TextLayerSettings_COLOR_FILTER", $EventCall_TextLayerSettings_COLOR_FILTER.callData);
        mainThreadCallers[85] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "TextLayerSettings_COLOR_FILTER", $EventCall_TextLayerSettings_COLOR_FILTER_MainThread.callData);
        eventCallers[86] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "TextLayerSettings_FLIP_VERTICAL", $EventCall_TextLayerSettings_FLIP_VERTICAL.callData);
        mainThreadCallers[86] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "TextLayerSettings_FLIP_VERTICAL", $EventCall_TextLayerSettings_FLIP_VERTICAL_MainThread.callData);
        eventCallers[87] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "TextLayerSettings_FLIP_HORIZONTAL", $EventCall_TextLayerSettings_FLIP_HORIZONTAL.callData);
        mainThreadCallers[87] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "TextLayerSettings_FLIP_HORIZONTAL", $EventCall_TextLayerSettings_FLIP_HORIZONTAL_MainThread.callData);
        eventCallers[88] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "TextLayerSettings_PLACEMENT_INVALID", $EventCall_TextLayerSettings_PLACEMENT_INVALID.callData);
        mainThreadCallers[88] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "TextLayerSettings_PLACEMENT_INVALID", $EventCall_TextLayerSettings_PLACEMENT_INVALID_MainThread.callData);
        eventCallers[89] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "TextLayerSettings_BOUNDING_BOX", $EventCall_TextLayerSettings_BOUNDING_BOX.callData);
        mainThreadCallers[89] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "TextLayerSettings_BOUNDING_BOX", $EventCall_TextLayerSettings_BOUNDING_BOX_MainThread.callData);
        // ImageStickerLayerSettings occupies slots 90 to 97, eight events. It starts with
        // STATE_REVERTED at 90 and ends with PLACEMENT_INVALID at 90 + 7 = 97. It has no
        // BOUNDING_BOX or TEXT_SIZE event, which is why it has two fewer slots than the text layer
        // block.
        eventCallers[90] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ImageStickerLayerSettings_STATE_REVERTED", $EventCall_ImageStickerLayerSettings_STATE_REVERTED.callData);
        mainThreadCallers[90] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ImageStickerLayerSettings_STATE_REVERTED", $EventCall_ImageStickerLayerSettings_STATE_REVERTED_MainThread.callData);
        eventCallers[91] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ImageStickerLayerSettings_CONFIG", $EventCall_ImageStickerLayerSettings_CONFIG.callData);
        mainThreadCallers[91] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ImageStickerLayerSettings_CONFIG", $EventCall_ImageStickerLayerSettings_CONFIG_MainThread.callData);
        eventCallers[92] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ImageStickerLayerSettings_POSITION", $EventCall_ImageStickerLayerSettings_POSITION.callData);
        mainThreadCallers[92] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ImageStickerLayerSettings_POSITION", $EventCall_ImageStickerLayerSettings_POSITION_MainThread.callData);
        eventCallers[93] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ImageStickerLayerSettings_EDIT_MODE", $EventCall_ImageStickerLayerSettings_EDIT_MODE.callData);
        mainThreadCallers[93] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ImageStickerLayerSettings_EDIT_MODE", $EventCall_ImageStickerLayerSettings_EDIT_MODE_MainThread.callData);
        eventCallers[94] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ImageStickerLayerSettings_COLOR_FILTER", $EventCall_ImageStickerLayerSettings_COLOR_FILTER.callData);
        mainThreadCallers[94] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ImageStickerLayerSettings_COLOR_FILTER", $EventCall_ImageStickerLayerSettings_COLOR_FILTER_MainThread.callData);
        eventCallers[95] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ImageStickerLayerSettings_FLIP_VERTICAL", $EventCall_ImageStickerLayerSettings_FLIP_VERTICAL.callData);
        mainThreadCallers[95] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ImageStickerLayerSettings_FLIP_VERTICAL", $EventCall_ImageStickerLayerSettings_FLIP_VERTICAL_MainThread.callData);
        eventCallers[96] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ImageStickerLayerSettings_FLIP_HORIZONTAL", $EventCall_ImageStickerLayerSettings_FLIP_HORIZONTAL.callData);
        mainThreadCallers[96] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ImageStickerLayerSettings_FLIP_HORIZONTAL", $EventCall_ImageStickerLayerSettings_FLIP_HORIZONTAL_MainThread.callData);
        eventCallers[97] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "ImageStickerLayerSettings_PLACEMENT_INVALID", $EventCall_ImageStickerLayerSettings_PLACEMENT_INVALID.callData);
        mainThreadCallers[97] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "ImageStickerLayerSettings_PLACEMENT_INVALID", $EventCall_ImageStickerLayerSettings_PLACEMENT_INVALID_MainThread.callData);
        // BrushLayerSettings occupies slots 98 to 102, five events. It starts with STATE_REVERTED
        // at 98, the value getEventIndex returns, and ends with EDIT_MODE at 98 + 4 = 102.
        eventCallers[98] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "BrushLayerSettings_STATE_REVERTED", $EventCall_BrushLayerSettings_STATE_REVERTED.callData);
        mainThreadCallers[98] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "BrushLayerSettings_STATE_REVERTED", $EventCall_BrushLayerSettings_STATE_REVERTED_MainThread.callData);
        eventCallers[99] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "BrushLayerSettings_SIZE", $EventCall_BrushLayerSettings_SIZE.callData);
        mainThreadCallers[99] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "BrushLayerSettings_SIZE", $EventCall_BrushLayerSettings_SIZE_MainThread.callData);
        eventCallers[100] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "BrushLayerSettings_COLOR", $EventCall_BrushLayerSettings_COLOR.callData);
        mainThreadCallers[100] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "BrushLayerSettings_COLOR", $EventCall_BrushLayerSettings_COLOR_MainThread.callData);
        eventCallers[101] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "BrushLayerSettings_HARDNESS", $EventCall_BrushLayerSettings_HARDNESS.callData);
        mainThreadCallers[101] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "BrushLayerSettings_HARDNESS", $EventCall_BrushLayerSettings_HARDNESS_MainThread.callData);
        eventCallers[102] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "BrushLayerSettings_EDIT_MODE", $EventCall_BrushLayerSettings_EDIT_MODE.callData);
        mainThreadCallers[102] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "BrushLayerSettings_EDIT_MODE", $EventCall_BrushLayerSettings_EDIT_MODE_MainThread.callData);
        // FilterSettings occupies slots 103 to 106, four events, starting with STATE_REVERTED at
        // 103. FILTER is 104, INTENSITY is 105 and PREVIEW_DIRTY is 106. FocusSettings and
        // OverlaySettings have INTENSITY events of their own at 131 and 116.
        eventCallers[103] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "FilterSettings_STATE_REVERTED", $EventCall_FilterSettings_STATE_REVERTED.callData);
        mainThreadCallers[103] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "FilterSettings_STATE_REVERTED", $EventCall_FilterSettings_STATE_REVERTED_MainThread.callData);
        eventCallers[104] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "FilterSettings_FILTER", $EventCall_FilterSettings_FILTER.callData);
        mainThreadCallers[104] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "FilterSettings_FILTER", $EventCall_FilterSettings_FILTER_MainThread.callData);
        eventCallers[105] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "FilterSettings_INTENSITY", $EventCall_FilterSettings_INTENSITY.callData);
        mainThreadCallers[105] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "FilterSettings_INTENSITY", $EventCall_FilterSettings_INTENSITY_MainThread.callData);
        eventCallers[106] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "FilterSettings_PREVIEW_DIRTY", $EventCall_FilterSettings_PREVIEW_DIRTY.callData);
        mainThreadCallers[106] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "FilterSettings_PREVIEW_DIRTY", $EventCall_FilterSettings_PREVIEW_DIRTY_MainThread.callData);
        // EditorSaveSettings occupies slots 107 to 110, four events. getEventIndex returns 107,
        // the OUTPUT_PATH slot, and STATE_REVERTED is last at 107 + 3 = 110. Its CHANGE_SIZE at
        // 109 is unrelated to EditorShowState_CHANGE_SIZE at slot 0.
        eventCallers[107] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorSaveSettings_OUTPUT_PATH", $EventCall_EditorSaveSettings_OUTPUT_PATH.callData);
        mainThreadCallers[107] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorSaveSettings_OUTPUT_PATH", $EventCall_EditorSaveSettings_OUTPUT_PATH_MainThread.callData);
        eventCallers[108] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorSaveSettings_JPEG_QUALITY", $EventCall_EditorSaveSettings_JPEG_QUALITY.callData);
        mainThreadCallers[108] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorSaveSettings_JPEG_QUALITY", $EventCall_EditorSaveSettings_JPEG_QUALITY_MainThread.callData);
        eventCallers[109] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorSaveSettings_CHANGE_SIZE", $EventCall_EditorSaveSettings_CHANGE_SIZE.callData);
        mainThreadCallers[109] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorSaveSettings_CHANGE_SIZE", $EventCall_EditorSaveSettings_CHANGE_SIZE_MainThread.callData);
        eventCallers[110] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "EditorSaveSettings_STATE_REVERTED", $EventCall_EditorSaveSettings_STATE_REVERTED.callData);
        mainThreadCallers[110] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "EditorSaveSettings_STATE_REVERTED", $EventCall_EditorSaveSettings_STATE_REVERTED_MainThread.callData);
        // PESDKConfig is the smallest block, two events at 111 and 112. getEventIndex returns 111,
        // the CONFIG_DIRTY slot, so STATE_REVERTED for this class is 111 + 1 = 112.
        eventCallers[111] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "PESDKConfig_CONFIG_DIRTY", $EventCall_PESDKConfig_CONFIG_DIRTY.callData);
        mainThreadCallers[111] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "PESDKConfig_CONFIG_DIRTY", $EventCall_PESDKConfig_CONFIG_DIRTY_MainThread.callData);
        eventCallers[112] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "PESDKConfig_STATE_REVERTED", $EventCall_PESDKConfig_STATE_REVERTED.callData);
        mainThreadCallers[112] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "PESDKConfig_STATE_REVERTED", $EventCall_PESDKConfig_STATE_REVERTED_MainThread.callData);
        // OverlaySettings occupies slots 113 to 119, seven events. It opens with STATE_REVERTED at
        // 113, the value getEventIndex returns, and ends with PLACEMENT_INVALID at 113 + 6 = 119.
        eventCallers[113] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "OverlaySettings_STATE_REVERTED", $EventCall_OverlaySettings_STATE_REVERTED.callData);
        mainThreadCallers[113] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "OverlaySettings_STATE_REVERTED", $EventCall_OverlaySettings_STATE_REVERTED_MainThread.callData);
        eventCallers[114] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "OverlaySettings_BACKDROP", $EventCall_OverlaySettings_BACKDROP.callData);
        mainThreadCallers[114] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "OverlaySettings_BACKDROP", $EventCall_OverlaySettings_BACKDROP_MainThread.callData);
        eventCallers[115] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "OverlaySettings_BLEND_MODE", $EventCall_OverlaySettings_BLEND_MODE.callData);
        mainThreadCallers[115] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "OverlaySettings_BLEND_MODE", $EventCall_OverlaySettings_BLEND_MODE_MainThread.callData);
        eventCallers[116] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "OverlaySettings_INTENSITY", $EventCall_OverlaySettings_INTENSITY.callData);
        mainThreadCallers[116] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "OverlaySettings_INTENSITY", $EventCall_OverlaySettings_INTENSITY_MainThread.callData);
        eventCallers[117] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "OverlaySettings_PREVIEW_DIRTY", $EventCall_OverlaySettings_PREVIEW_DIRTY.callData);
        mainThreadCallers[117] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "OverlaySettings_PREVIEW_DIRTY", $EventCall_OverlaySettings_PREVIEW_DIRTY_MainThread.callData);
        eventCallers[118] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "OverlaySettings_POSITION", $EventCall_OverlaySettings_POSITION.callData);
        mainThreadCallers[118] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "OverlaySettings_POSITION", $EventCall_OverlaySettings_POSITION_MainThread.callData);
        eventCallers[119] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "OverlaySettings_PLACEMENT_INVALID", $EventCall_OverlaySettings_PLACEMENT_INVALID.callData);
        mainThreadCallers[119] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "OverlaySettings_PLACEMENT_INVALID", $EventCall_OverlaySettings_PLACEMENT_INVALID_MainThread.callData);
        // LayerListSettings occupies slots 120 to 126, seven events. It starts with STATE_REVERTED
        // at 120, and BRING_TO_FRONT is last at 120 + 6 = 126. ADD_LAYER (121), LAYER_LIST (122)
        // and REMOVE_LAYER (123) are separate slots, so firing one does not mark the others.
        eventCallers[120] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "LayerListSettings_STATE_REVERTED", $EventCall_LayerListSettings_STATE_REVERTED.callData);
        mainThreadCallers[120] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "LayerListSettings_STATE_REVERTED", $EventCall_LayerListSettings_STATE_REVERTED_MainThread.callData);
        eventCallers[121] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "LayerListSettings_ADD_LAYER", $EventCall_LayerListSettings_ADD_LAYER.callData);
        mainThreadCallers[121] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "LayerListSettings_ADD_LAYER", $EventCall_LayerListSettings_ADD_LAYER_MainThread.callData);
        eventCallers[122] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "LayerListSettings_LAYER_LIST", $EventCall_LayerListSettings_LAYER_LIST.callData);
        mainThreadCallers[122] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "LayerListSettings_LAYER_LIST", $EventCall_LayerListSettings_LAYER_LIST_MainThread.callData);
        eventCallers[123] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "LayerListSettings_REMOVE_LAYER", $EventCall_LayerListSettings_REMOVE_LAYER.callData);
        mainThreadCallers[123] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "LayerListSettings_REMOVE_LAYER", $EventCall_LayerListSettings_REMOVE_LAYER_MainThread.callData);
        eventCallers[124] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "LayerListSettings_SELECTED_LAYER", $EventCall_LayerListSettings_SELECTED_LAYER.callData);
        mainThreadCallers[124] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "LayerListSettings_SELECTED_LAYER", $EventCall_LayerListSettings_SELECTED_LAYER_MainThread.callData);
        eventCallers[125] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "LayerListSettings_BACKGROUND_COLOR", $EventCall_LayerListSettings_BACKGROUND_COLOR.callData);
        mainThreadCallers[125] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "LayerListSettings_BACKGROUND_COLOR", $EventCall_LayerListSettings_BACKGROUND_COLOR_MainThread.callData);
        eventCallers[126] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "LayerListSettings_BRING_TO_FRONT", $EventCall_LayerListSettings_BRING_TO_FRONT.callData);
        mainThreadCallers[126] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "LayerListSettings_BRING_TO_FRONT", $EventCall_LayerListSettings_BRING_TO_FRONT_MainThread.callData);
        // FocusSettings occupies the last block, slots 127 to 132, six events. It starts with
        // STATE_REVERTED at 127, the value getEventIndex returns, and ends with PREVIEW_DIRTY at
        // 127 + 5 = 132.
        eventCallers[127] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "FocusSettings_STATE_REVERTED", $EventCall_FocusSettings_STATE_REVERTED.callData);
        mainThreadCallers[127] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "FocusSettings_STATE_REVERTED", $EventCall_FocusSettings_STATE_REVERTED_MainThread.callData);
        eventCallers[128] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "FocusSettings_MODE", $EventCall_FocusSettings_MODE.callData);
        mainThreadCallers[128] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "FocusSettings_MODE", $EventCall_FocusSettings_MODE_MainThread.callData);
        eventCallers[129] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "FocusSettings_POSITION", $EventCall_FocusSettings_POSITION.callData);
        mainThreadCallers[129] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "FocusSettings_POSITION", $EventCall_FocusSettings_POSITION_MainThread.callData);
        eventCallers[130] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "FocusSettings_GRADIENT_RADIUS", $EventCall_FocusSettings_GRADIENT_RADIUS.callData);
        mainThreadCallers[130] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "FocusSettings_GRADIENT_RADIUS", $EventCall_FocusSettings_GRADIENT_RADIUS_MainThread.callData);
        eventCallers[131] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "FocusSettings_INTENSITY", $EventCall_FocusSettings_INTENSITY.callData);
        mainThreadCallers[131] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "FocusSettings_INTENSITY", $EventCall_FocusSettings_INTENSITY_MainThread.callData);
        eventCallers[132] = new PESDKEvents$EventCaller(stateHandler, firedFlags, "FocusSettings_PREVIEW_DIRTY", $EventCall_FocusSettings_PREVIEW_DIRTY.callData);
        // This assignment fills index 132, the last of the 133 positions. After the constructor
        // returns, neither caller array has a null slot. A new event would need index 133 and all
        // three array sizes raised to 134.
        mainThreadCallers[132] = new PESDKEvents$EventCallerOnMain(stateHandler, firedFlags, "FocusSettings_PREVIEW_DIRTY", $EventCall_FocusSettings_PREVIEW_DIRTY_MainThread.callData);
    }

    /**
     * Registers the listener methods of the given object.
     * The generated event set for the object's class, or its nearest registered
     * superclass, is created and the object is added to it.
     *
     * @param event The object whose listener methods are registered
     */
    @Override
    public void postEvent(Object event) {
        // This lookup runs without the lock. The map is filled below under the accessor class as
        // key, so a lookup by the object's own class finds a set only when that class is itself
        // such a key. In every other case eventSet is null here, and the locked search below runs,
        // even when another thread has already created the set.
        EventSetInterface eventSet = eventSetMap.get(event.getClass());
        if (eventSet == null) {


            // Find the generated event set class for the object's class or one of its superclasses

            lock.lock();
            // The walk starts at the object's runtime class. For example, take a listener of class
            // B extending A, where only A has an entry: get(B) returns null, clazz becomes A,
            // get(A) returns A's accessor class, and the loop ends on its own condition. The first
            // class in the chain with an entry wins, so a subclass entry hides any superclass
            // entry.
            Class<?> clazz = event.getClass();
            // This local is a Class named eventSetMap, and it shadows the field of the same name.
            // From here to the end of the block, the HashMap field is reached only as
            // this.eventSetMap.
            Class<?> eventSetMap = $EventAccessorMap.accessorClasses.get(clazz);
            while (eventSetMap == null) {
                clazz = clazz.getSuperclass();
                eventSetMap = $EventAccessorMap.accessorClasses.get(clazz);

                // The stop test runs after each lookup, so Object.class itself is looked up once
                // before the loop ends. If the listener's own class is Object, getSuperclass
                // returns null, get(null) is tried (HashMap accepts a null key), and the null test
                // ends the loop.
                if (clazz == null || clazz == Object.class) {
                    break;
                }
            }

            // Nothing in the hierarchy has a generated accessor. The lock is released and the
            // method returns without error, so the object is not added to any event set and
            // fireEvent cannot reach it.
            if (eventSetMap == null) {
                lock.unlock();
                return;

            }


            // This second lookup uses the accessor class and runs under the lock. If a listener
            // resolving to the same accessor was posted before, its existing set is reused. Each
            // accessor class therefore gets at most one set per PESDKEvents instance.
            eventSet = this.eventSetMap.get(eventSetMap);
            if (eventSet == null) {
            try {
                // Reflection builds the set through the accessor class's accessible no-argument
                // constructor. InstantiationException and IllegalAccessException are caught and
                // printed here rather than passed on to the caller of postEvent.
                eventSet = (EventSetInterface) eventSetMap.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // The set is wired into its callers before it is stored in the map, and both steps
            // happen while the lock is held. A thread that takes the lock afterwards and finds
            // this entry therefore gets a set that is already attached to every matching slot.
            registerEventSet(eventSet);
            this.eventSetMap.put(eventSetMap, eventSet);
            }
            // On this path the lock is released only after creation, registration and storing are
            // done. The add below runs outside the lock.
            lock.unlock();
        }

        // The object is added to the shared set, whether the set was just created, found under the
        // lock, or found by the fast lookup. The same set may already hold other listeners that
        // resolved to the same accessor class.
        eventSet.add(event);


    }

    /**
     * Unregister a listener object registered by {@link #postEvent(Object)}.
     *
     * @param EventSetRun Object who hold the registered Listener methods
     */
    @Override
    public void unregister(Object EventSetRun) {
        // This repeats postEvent's class walk, but outside the lock. It must stay identical to
        // that walk so that removal resolves to the same accessor class, and therefore the same
        // set, that the object was added to.
        Class<?> clazz = EventSetRun.getClass();
        Class<?> eventSetMap = $EventAccessorMap.accessorClasses.get(clazz);
        while (eventSetMap == null) {
            clazz = clazz.getSuperclass();
            eventSetMap = $EventAccessorMap.accessorClasses.get(clazz);
            if (clazz == null || clazz == Object.class) {
                break;
            }
        }

        // The lock is held only for the map read. If no accessor was found, eventSetMap is null,
        // and get(null) returns null because postEvent never stores a null key, so nothing is
        // removed.
        lock.lock();
        EventSetInterface eventSet = this.eventSetMap.get(eventSetMap);
        lock.unlock();

        // An object that was never posted, or whose set was never created on this instance, has no
        // effect here. After removal the set stays in the map and attached to its callers, so
        // posting the object again reuses the same set.
        if (eventSet != null) {
            eventSet.remove(EventSetRun);

        }
    }

    /**
     * The valid indexes are 0 to 132. Any other value, negative ones included, fails with
     * ArrayIndexOutOfBoundsException at the flag write, before either caller runs.
     */
    @Override
    public void fireEvent(int index) {
        // The flag is written before dispatch, so the callers, which hold this same array, already
        // find it true when they run. Firing the same slot again leaves it true; firing slot 9
        // sets only firedFlags[9].
        firedFlags[index] = true;
        // Both callers are read before either runs, so a dispatch cannot change which two callers
        // this call uses.
        PESDKEvents$EventCaller eventCaller = eventCallers[index];
        PESDKEvents$EventCaller mainThreadCaller = mainThreadCallers[index];
        // The constructor fills every slot of both arrays, so for a newly built instance both
        // checks pass for all 133 indexes.
        if (eventCaller != null) {
            // The plain caller of a slot is always dispatched before its EventCallerOnMain
            // partner. Swapping these two blocks changes which of the two starts first.
            eventCaller.dispatch();
        }
        if (mainThreadCaller != null) {
            mainThreadCaller.dispatch();
        }

    }

    /**
     * Maps a state class to the lowest slot of its block, which is the first event the constructor
     * assigns to that class and not always STATE_REVERTED. Comparison uses ==, so a subclass of
     * one of these 19 classes, or any other class, reaches the RuntimeException at the end. The
     * order of the checks has no effect, since at most one can match.
     */
    @Override
    public int getEventIndex(Class eventClass) {
        // HistoryState gives 27, the UNDO slot. Its six events run from 27 to 32.
        if (eventClass == HistoryState.class) {
            return 27;
        }
        // FilterSettings gives 103, its STATE_REVERTED slot. Its four events run from 103 to 106.
        if (eventClass == FilterSettings.class) {
            return 103;
        }
        // EditorSaveSettings gives 107, the OUTPUT_PATH slot; its STATE_REVERTED is 107 + 3 = 110.
        if (eventClass == EditorSaveSettings.class) {
            return 107;
        }
        // OverlaySettings gives 113, its STATE_REVERTED slot. Its seven events run from 113 to
        // 119.
        if (eventClass == OverlaySettings.class) {
            return 113;
        }
        // TransformSettings gives 18, its STATE_REVERTED slot. Its nine events run from 18 to 26.
        if (eventClass == TransformSettings.class) {
            return 18;
        }
        // EditorMenuState gives 63, the ACCEPT_AND_LEAVE slot; its STATE_REVERTED is 63 + 10 = 73.
        if (eventClass == EditorMenuState.class) {
            return 63;
        }
        // CameraSettings gives 14, the OUTPUT_PATH slot; its STATE_REVERTED is 14 + 3 = 17.
        if (eventClass == CameraSettings.class) {
            return 14;
        }
        // ColorAdjustmentSettings gives 33, its STATE_REVERTED slot. Its ten events run from 33 to
        // 42.
        if (eventClass == ColorAdjustmentSettings.class) {
            return 33;
        }
        // PESDKConfig gives 111, the CONFIG_DIRTY slot; its STATE_REVERTED is 112.
        if (eventClass == PESDKConfig.class) {
            return 111;
        }
        // FrameSettings gives 54, its STATE_REVERTED slot. Its four events run from 54 to 57.
        if (eventClass == FrameSettings.class) {
            return 54;
        }
        // FocusSettings gives 127, its STATE_REVERTED slot. Its six events run from 127 to 132,
        // the highest valid index.
        if (eventClass == FocusSettings.class) {
            return 127;
        }
        // EditorLoadSettings gives 58, its STATE_REVERTED slot. Its five events run from 58 to 62.
        if (eventClass == EditorLoadSettings.class) {
            return 58;
        }
        // LayerListSettings gives 120, its STATE_REVERTED slot. Its seven events run from 120 to
        // 126.
        if (eventClass == LayerListSettings.class) {
            return 120;
        }
        // TextLayerSettings gives 80, its STATE_REVERTED slot; BOUNDING_BOX lies at 80 + 9 = 89.
        if (eventClass == TextLayerSettings.class) {
            return 80;
        }
        // CameraState gives 43, the IS_READY slot; its STATE_REVERTED is 43 + 10 = 53.
        if (eventClass == CameraState.class) {
            return 43;
        }
        // EditorShowState gives 0, the CHANGE_SIZE slot; its STATE_REVERTED is 13.
        if (eventClass == EditorShowState.class) {
            return 0;
        }
        // ImageStickerLayerSettings gives 90, its STATE_REVERTED slot. Its eight events run from
        // 90 to 97.
        if (eventClass == ImageStickerLayerSettings.class) {
            return 90;
        }
        // ProgressState gives 74, the PREVIEW_BUSY slot; its STATE_REVERTED is 74 + 5 = 79.
        if (eventClass == ProgressState.class) {
            return 74;
        }
        // BrushLayerSettings gives 98, its STATE_REVERTED slot. Its five events run from 98 to
        // 102.
        if (eventClass == BrushLayerSettings.class) {
            return 98;
        }
        // Reached for any class not matched above, null included. String concatenation uses
        // Class.toString, so the message shows the class with its "class " or "interface " prefix,
        // or the text null.
        throw new RuntimeException("Unregistered StateObserver Class: \"" + eventClass + "\"");
    }


    /**
     * Attaches a newly created set to every slot whose generated interface it implements. All 266
     * checks run independently with plain if rather than else-if, so one set can serve many events
     * and both caller kinds of the same event. A set implementing none of them is attached
     * nowhere. A null argument matches nothing, since instanceof is false for null. postEvent
     * calls this once per set, with the lock held.
     */
    protected void registerEventSet(EventSetInterface eventSet) {
        // EditorShowState interfaces, slots 0 to 13. Each pair of checks maps the plain interface
        // to eventCallers and the _MainThread interface to mainThreadCallers at the same index. A
        // set implementing only $EventCall_EditorShowState_CHANGE_SIZE_MainThread is added to
        // mainThreadCallers[0] alone.
        if (eventSet instanceof $EventCall_EditorShowState_CHANGE_SIZE) {
            this.eventCallers[0].addListener(eventSet);
        }
        // The _MainThread interface is tested separately from the plain one. A set implementing
        // both is added to both callers of slot 0, and fireEvent(0) then dispatches to it twice,
        // once per caller.
        if (eventSet instanceof $EventCall_EditorShowState_CHANGE_SIZE_MainThread) {
            this.mainThreadCallers[0].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_IMAGE_RECT) {
            this.eventCallers[1].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_IMAGE_RECT_MainThread) {
            this.mainThreadCallers[1].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_EDIT_MODE) {
            this.eventCallers[2].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_EDIT_MODE_MainThread) {
            this.mainThreadCallers[2].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_IS_READY) {
            this.eventCallers[3].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_IS_READY_MainThread) {
            this.mainThreadCallers[3].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_STAGE_OVERLAP) {
            this.eventCallers[4].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_STAGE_OVERLAP_MainThread) {
            this.mainThreadCallers[4].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_PREVIEW_IS_READY) {
            this.eventCallers[5].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_PREVIEW_IS_READY_MainThread) {
            this.mainThreadCallers[5].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_TRANSFORMATION) {
            this.eventCallers[6].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_TRANSFORMATION_MainThread) {
            this.mainThreadCallers[6].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_UI_OVERLAY_INVALID) {
            this.eventCallers[7].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_UI_OVERLAY_INVALID_MainThread) {
            this.mainThreadCallers[7].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_LAYER_DOUBLE_TAPPED) {
            this.eventCallers[8].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_LAYER_DOUBLE_TAPPED_MainThread) {
            this.mainThreadCallers[8].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_PREVIEW_DIRTY) {
            this.eventCallers[9].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_PREVIEW_DIRTY_MainThread) {
            this.mainThreadCallers[9].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_PREVIEW_RENDERED) {
            this.eventCallers[10].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_PREVIEW_RENDERED_MainThread) {
            this.mainThreadCallers[10].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_LAYER_TOUCH_START) {
            this.eventCallers[11].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_LAYER_TOUCH_START_MainThread) {
            this.mainThreadCallers[11].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_LAYER_TOUCH_END) {
            this.eventCallers[12].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_LAYER_TOUCH_END_MainThread) {
            this.mainThreadCallers[12].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_STATE_REVERTED) {
            this.eventCallers[13].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorShowState_STATE_REVERTED_MainThread) {
            this.mainThreadCallers[13].addListener(eventSet);
        }
        // CameraSettings interfaces, slots 14 to 17. These indexes must equal the positions used
        // in the constructor: if a set implementing $EventCall_CameraSettings_OUTPUT_PATH were
        // added to slot 15 instead, it would be dispatched on BACKGROUND_COLOR fires and never on
        // OUTPUT_PATH fires.
        if (eventSet instanceof $EventCall_CameraSettings_OUTPUT_PATH) {
            this.eventCallers[14].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraSettings_OUTPUT_PATH_MainThread) {
            this.mainThreadCallers[14].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraSettings_BACKGROUND_COLOR) {
            this.eventCallers[15].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraSettings_BACKGROUND_COLOR_MainThread) {
            this.mainThreadCallers[15].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraSettings_CAMERA_ROLL_INTENT) {
            this.eventCallers[16].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraSettings_CAMERA_ROLL_INTENT_MainThread) {
            this.mainThreadCallers[16].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraSettings_STATE_REVERTED) {
            this.eventCallers[17].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraSettings_STATE_REVERTED_MainThread) {
            this.mainThreadCallers[17].addListener(eventSet);
        }
        // TransformSettings interfaces, slots 18 to 26, starting with STATE_REVERTED at 18, as in
        // the constructor. Nine pairs follow, one per event of this class.
        if (eventSet instanceof $EventCall_TransformSettings_STATE_REVERTED) {
            this.eventCallers[18].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TransformSettings_STATE_REVERTED_MainThread) {
            this.mainThreadCallers[18].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TransformSettings_ASPECT) {
            this.eventCallers[19].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TransformSettings_ASPECT_MainThread) {
            this.mainThreadCallers[19].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TransformSettings_CROP_RECT) {
            this.eventCallers[20].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TransformSettings_CROP_RECT_MainThread) {
            this.mainThreadCallers[20].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TransformSettings_ROTATION) {
            this.eventCallers[21].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TransformSettings_ROTATION_MainThread) {
            this.mainThreadCallers[21].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TransformSettings_ORIENTATION) {
            this.eventCallers[22].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TransformSettings_ORIENTATION_MainThread) {
            this.mainThreadCallers[22].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TransformSettings_ORIENTATION_OFFSET) {
            this.eventCallers[23].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TransformSettings_ORIENTATION_OFFSET_MainThread) {
            this.mainThreadCallers[23].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TransformSettings_HORIZONTAL_FLIP) {
            this.eventCallers[24].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TransformSettings_HORIZONTAL_FLIP_MainThread) {
            this.mainThreadCallers[24].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TransformSettings_CROP_RECT_TRANSLATE) {
            this.eventCallers[25].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TransformSettings_CROP_RECT_TRANSLATE_MainThread) {
            this.mainThreadCallers[25].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TransformSettings_PREVIEW_DIRTY) {
            this.eventCallers[26].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TransformSettings_PREVIEW_DIRTY_MainThread) {
            this.mainThreadCallers[26].addListener(eventSet);
        }
        // HistoryState interfaces, slots 27 to 32. UNDO is tested first here because it holds the
        // block's first slot, matching the value 27 that getEventIndex returns for HistoryState.
        if (eventSet instanceof $EventCall_HistoryState_UNDO) {
            this.eventCallers[27].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_HistoryState_UNDO_MainThread) {
            this.mainThreadCallers[27].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_HistoryState_REDO) {
            this.eventCallers[28].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_HistoryState_REDO_MainThread) {
            this.mainThreadCallers[28].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_HistoryState_HISTORY_LEVEL_LIST_CREATED) {
            this.eventCallers[29].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_HistoryState_HISTORY_LEVEL_LIST_CREATED_MainThread) {
            this.mainThreadCallers[29].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_HistoryState_CURRENT_STATE_UPDATED) {
            this.eventCallers[30].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_HistoryState_CURRENT_STATE_UPDATED_MainThread) {
            this.mainThreadCallers[30].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_HistoryState_HISTORY_CREATED) {
            this.eventCallers[31].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_HistoryState_HISTORY_CREATED_MainThread) {
            this.mainThreadCallers[31].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_HistoryState_STATE_REVERTED) {
            this.eventCallers[32].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_HistoryState_STATE_REVERTED_MainThread) {
            this.mainThreadCallers[32].addListener(eventSet);
        }
        // ColorAdjustmentSettings interfaces, slots 33 to 42. A set that implements several
        // adjustment interfaces, for example CONTRAST and BRIGHTNESS, is added to eventCallers[34]
        // and eventCallers[35] as the same object.
        if (eventSet instanceof $EventCall_ColorAdjustmentSettings_STATE_REVERTED) {
            this.eventCallers[33].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ColorAdjustmentSettings_STATE_REVERTED_MainThread) {
            this.mainThreadCallers[33].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ColorAdjustmentSettings_CONTRAST) {
            this.eventCallers[34].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ColorAdjustmentSettings_CONTRAST_MainThread) {
            this.mainThreadCallers[34].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ColorAdjustmentSettings_BRIGHTNESS) {
            this.eventCallers[35].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ColorAdjustmentSettings_BRIGHTNESS_MainThread) {
            this.mainThreadCallers[35].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ColorAdjustmentSettings_SATURATION) {
            this.eventCallers[36].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ColorAdjustmentSettings_SATURATION_MainThread) {
            this.mainThreadCallers[36].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ColorAdjustmentSettings_CLARITY) {
            this.eventCallers[37].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ColorAdjustmentSettings_CLARITY_MainThread) {
            this.mainThreadCallers[37].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ColorAdjustmentSettings_SHADOW) {
            this.eventCallers[38].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ColorAdjustmentSettings_SHADOW_MainThread) {
            this.mainThreadCallers[38].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ColorAdjustmentSettings_GAMMA) {
            this.eventCallers[39].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ColorAdjustmentSettings_GAMMA_MainThread) {
            this.mainThreadCallers[39].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ColorAdjustmentSettings_EXPOSURE) {
            this.eventCallers[40].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ColorAdjustmentSettings_EXPOSURE_MainThread) {
            this.mainThreadCallers[40].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ColorAdjustmentSettings_HIGHLIGHT) {
            this.eventCallers[41].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ColorAdjustmentSettings_HIGHLIGHT_MainThread) {
            this.mainThreadCallers[41].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY) {
            this.eventCallers[42].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY_MainThread) {
            this.mainThreadCallers[42].addListener(eventSet);
        }
        // CameraState interfaces, slots 43 to 53. The test order follows the slot numbers, so
        // PICTURE_TAKE (49) is checked before PICTURE_TAKEN (50). Because every check runs, the
        // order of the checks does not change the result.
        if (eventSet instanceof $EventCall_CameraState_IS_READY) {
            this.eventCallers[43].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraState_IS_READY_MainThread) {
            this.mainThreadCallers[43].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraState_FILTER_PANEL_OPEN) {
            this.eventCallers[44].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraState_FILTER_PANEL_OPEN_MainThread) {
            this.mainThreadCallers[44].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraState_FILTER_PANEL_CLOSE) {
            this.eventCallers[45].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraState_FILTER_PANEL_CLOSE_MainThread) {
            this.mainThreadCallers[45].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraState_FLASH_MODE) {
            this.eventCallers[46].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraState_FLASH_MODE_MainThread) {
            this.mainThreadCallers[46].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraState_HDR_MODE) {
            this.eventCallers[47].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraState_HDR_MODE_MainThread) {
            this.mainThreadCallers[47].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraState_CAMERA_FACE_SWITCH) {
            this.eventCallers[48].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraState_CAMERA_FACE_SWITCH_MainThread) {
            this.mainThreadCallers[48].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraState_PICTURE_TAKE) {
            this.eventCallers[49].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraState_PICTURE_TAKE_MainThread) {
            this.mainThreadCallers[49].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraState_PICTURE_TAKEN) {
            this.eventCallers[50].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraState_PICTURE_TAKEN_MainThread) {
            this.mainThreadCallers[50].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraState_PHOTO_ROLL_OPEN) {
            this.eventCallers[51].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraState_PHOTO_ROLL_OPEN_MainThread) {
            this.mainThreadCallers[51].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraState_PHOTO_ROLL_CANCELED) {
            this.eventCallers[52].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraState_PHOTO_ROLL_CANCELED_MainThread) {
            this.mainThreadCallers[52].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraState_STATE_REVERTED) {
            this.eventCallers[53].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_CameraState_STATE_REVERTED_MainThread) {
            this.mainThreadCallers[53].addListener(eventSet);
        }
        // FrameSettings interfaces, slots 54 to 57, STATE_REVERTED first. The four pairs mirror
        // the four constructor lines of this block.
        if (eventSet instanceof $EventCall_FrameSettings_STATE_REVERTED) {
            this.eventCallers[54].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FrameSettings_STATE_REVERTED_MainThread) {
            this.mainThreadCallers[54].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FrameSettings_FRAME_CONFIG) {
            this.eventCallers[55].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FrameSettings_FRAME_CONFIG_MainThread) {
            this.mainThreadCallers[55].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FrameSettings_FRAME_SCALE) {
            this.eventCallers[56].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FrameSettings_FRAME_SCALE_MainThread) {
            this.mainThreadCallers[56].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FrameSettings_PREVIEW_DIRTY) {
            this.eventCallers[57].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FrameSettings_PREVIEW_DIRTY_MainThread) {
            this.mainThreadCallers[57].addListener(eventSet);
        }
        // EditorLoadSettings interfaces, slots 58 to 62. SOURCE_IMAGE and SOURCE_IMAGE_INFO are
        // different interfaces, so a set implementing only one of them is attached to only that
        // slot, 59 or 60.
        if (eventSet instanceof $EventCall_EditorLoadSettings_STATE_REVERTED) {
            this.eventCallers[58].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorLoadSettings_STATE_REVERTED_MainThread) {
            this.mainThreadCallers[58].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorLoadSettings_SOURCE_IMAGE) {
            this.eventCallers[59].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorLoadSettings_SOURCE_IMAGE_MainThread) {
            this.mainThreadCallers[59].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorLoadSettings_SOURCE_IMAGE_INFO) {
            this.eventCallers[60].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorLoadSettings_SOURCE_IMAGE_INFO_MainThread) {
            this.mainThreadCallers[60].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorLoadSettings_PREVIEW_IMAGE_READY) {
            this.eventCallers[61].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorLoadSettings_PREVIEW_IMAGE_READY_MainThread) {
            this.mainThreadCallers[61].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorLoadSettings_IMAGE_IS_BROKEN) {
            this.eventCallers[62].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorLoadSettings_IMAGE_IS_BROKEN_MainThread) {
            this.mainThreadCallers[62].addListener(eventSet);
        }
        // EditorMenuState interfaces, slots 63 to 73. This is the largest block after
        // EditorShowState, with eleven events and twenty-two checks, ending with STATE_REVERTED at
        // 73.
        if (eventSet instanceof $EventCall_EditorMenuState_ACCEPT_AND_LEAVE) {
            this.eventCallers[63].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorMenuState_ACCEPT_AND_LEAVE_MainThread) {
            this.mainThreadCallers[63].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorMenuState_CANCEL_AND_LEAVE) {
            this.eventCallers[64].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorMenuState_CANCEL_AND_LEAVE_MainThread) {
            this.mainThreadCallers[64].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorMenuState_TOOL_STACK_CHANGED) {
            this.eventCallers[65].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorMenuState_TOOL_STACK_CHANGED_MainThread) {
            this.mainThreadCallers[65].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorMenuState_ENTER_TOOL) {
            this.eventCallers[66].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorMenuState_ENTER_TOOL_MainThread) {
            this.mainThreadCallers[66].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorMenuState_LEAVE_TOOL) {
            this.eventCallers[67].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorMenuState_LEAVE_TOOL_MainThread) {
            this.mainThreadCallers[67].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorMenuState_LEAVE_AND_REVERT_TOOL) {
            this.eventCallers[68].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorMenuState_LEAVE_AND_REVERT_TOOL_MainThread) {
            this.mainThreadCallers[68].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorMenuState_ACCEPT_CLICKED) {
            this.eventCallers[69].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorMenuState_ACCEPT_CLICKED_MainThread) {
            this.mainThreadCallers[69].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorMenuState_CANCEL_CLICKED) {
            this.eventCallers[70].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorMenuState_CANCEL_CLICKED_MainThread) {
            this.mainThreadCallers[70].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorMenuState_CLOSE_CLICKED) {
            this.eventCallers[71].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorMenuState_CLOSE_CLICKED_MainThread) {
            this.mainThreadCallers[71].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorMenuState_SAVE_CLICKED) {
            this.eventCallers[72].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorMenuState_SAVE_CLICKED_MainThread) {
            this.mainThreadCallers[72].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorMenuState_STATE_REVERTED) {
            this.eventCallers[73].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorMenuState_STATE_REVERTED_MainThread) {
            this.mainThreadCallers[73].addListener(eventSet);
        }
        // ProgressState interfaces, slots 74 to 79. The export events keep their slot order here,
        // START 76, FINISH 77, PROGRESS 78, matching the constructor rather than the order in
        // which an export happens.
        if (eventSet instanceof $EventCall_ProgressState_PREVIEW_BUSY) {
            this.eventCallers[74].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ProgressState_PREVIEW_BUSY_MainThread) {
            this.mainThreadCallers[74].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ProgressState_PREVIEW_IDLE) {
            this.eventCallers[75].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ProgressState_PREVIEW_IDLE_MainThread) {
            this.mainThreadCallers[75].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ProgressState_EXPORT_START) {
            this.eventCallers[76].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ProgressState_EXPORT_START_MainThread) {
            this.mainThreadCallers[76].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ProgressState_EXPORT_FINISH) {
            this.eventCallers[77].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ProgressState_EXPORT_FINISH_MainThread) {
            this.mainThreadCallers[77].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ProgressState_EXPORT_PROGRESS) {
            this.eventCallers[78].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ProgressState_EXPORT_PROGRESS_MainThread) {
            this.mainThreadCallers[78].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ProgressState_STATE_REVERTED) {
            this.eventCallers[79].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ProgressState_STATE_REVERTED_MainThread) {
            this.mainThreadCallers[79].addListener(eventSet);
        }
        // TextLayerSettings interfaces, slots 80 to 89. The layer classes reuse event names such
        // as CONFIG, POSITION and EDIT_MODE, but each name here is a separate interface with its
        // own slot. For example, TextLayerSettings_POSITION is 82 while
        // ImageStickerLayerSettings_POSITION is 92.
        if (eventSet instanceof $EventCall_TextLayerSettings_STATE_REVERTED) {
            this.eventCallers[80].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TextLayerSettings_STATE_REVERTED_MainThread) {
            this.mainThreadCallers[80].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TextLayerSettings_CONFIG) {
            this.eventCallers[81].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TextLayerSettings_CONFIG_MainThread) {
            this.mainThreadCallers[81].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TextLayerSettings_POSITION) {
            this.eventCallers[82].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TextLayerSettings_POSITION_MainThread) {
            this.mainThreadCallers[82].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TextLayerSettings_TEXT_SIZE) {
            this.eventCallers[83].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TextLayerSettings_TEXT_SIZE_MainThread) {
            this.mainThreadCallers[83].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TextLayerSettings_EDIT_MODE) {
            this.eventCallers[84].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TextLayerSettings_EDIT_MODE_MainThread) {
            this.mainThreadCallers[84].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TextLayerSettings_COLOR_FILTER) {
            this.eventCallers[85].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TextLayerSettings_COLOR_FILTER_MainThread) {
            this.mainThreadCallers[85].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TextLayerSettings_FLIP_VERTICAL) {
            this.eventCallers[86].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TextLayerSettings_FLIP_VERTICAL_MainThread) {
            this.mainThreadCallers[86].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TextLayerSettings_FLIP_HORIZONTAL) {
            this.eventCallers[87].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TextLayerSettings_FLIP_HORIZONTAL_MainThread) {
            this.mainThreadCallers[87].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TextLayerSettings_PLACEMENT_INVALID) {
            this.eventCallers[88].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TextLayerSettings_PLACEMENT_INVALID_MainThread) {
            this.mainThreadCallers[88].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TextLayerSettings_BOUNDING_BOX) {
            this.eventCallers[89].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_TextLayerSettings_BOUNDING_BOX_MainThread) {
            this.mainThreadCallers[89].addListener(eventSet);
        }
        // ImageStickerLayerSettings interfaces, slots 90 to 97. This block lists eight events
        // against ten for the text layer, so its indexes do not line up with the text layer block
        // by a fixed offset.
        if (eventSet instanceof $EventCall_ImageStickerLayerSettings_STATE_REVERTED) {
            this.eventCallers[90].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ImageStickerLayerSettings_STATE_REVERTED_MainThread) {
            this.mainThreadCallers[90].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ImageStickerLayerSettings_CONFIG) {
            this.eventCallers[91].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ImageStickerLayerSettings_CONFIG_MainThread) {
            this.mainThreadCallers[91].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ImageStickerLayerSettings_POSITION) {
            this.eventCallers[92].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ImageStickerLayerSettings_POSITION_MainThread) {
            this.mainThreadCallers[92].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ImageStickerLayerSettings_EDIT_MODE) {
            this.eventCallers[93].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ImageStickerLayerSettings_EDIT_MODE_MainThread) {
            this.mainThreadCallers[93].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ImageStickerLayerSettings_COLOR_FILTER) {
            this.eventCallers[94].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ImageStickerLayerSettings_COLOR_FILTER_MainThread) {
            this.mainThreadCallers[94].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ImageStickerLayerSettings_FLIP_VERTICAL) {
            this.eventCallers[95].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ImageStickerLayerSettings_FLIP_VERTICAL_MainThread) {
            this.mainThreadCallers[95].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ImageStickerLayerSettings_FLIP_HORIZONTAL) {
            this.eventCallers[96].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ImageStickerLayerSettings_FLIP_HORIZONTAL_MainThread) {
            this.mainThreadCallers[96].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ImageStickerLayerSettings_PLACEMENT_INVALID) {
            this.eventCallers[97].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_ImageStickerLayerSettings_PLACEMENT_INVALID_MainThread) {
            this.mainThreadCallers[97].addListener(eventSet);
        }
        // BrushLayerSettings interfaces, slots 98 to 102, from STATE_REVERTED to EDIT_MODE.
        if (eventSet instanceof $EventCall_BrushLayerSettings_STATE_REVERTED) {
            this.eventCallers[98].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_BrushLayerSettings_STATE_REVERTED_MainThread) {
            this.mainThreadCallers[98].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_BrushLayerSettings_SIZE) {
            this.eventCallers[99].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_BrushLayerSettings_SIZE_MainThread) {
            this.mainThreadCallers[99].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_BrushLayerSettings_COLOR) {
            this.eventCallers[100].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_BrushLayerSettings_COLOR_MainThread) {
            this.mainThreadCallers[100].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_BrushLayerSettings_HARDNESS) {
            this.eventCallers[101].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_BrushLayerSettings_HARDNESS_MainThread) {
            this.mainThreadCallers[101].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_BrushLayerSettings_EDIT_MODE) {
            this.eventCallers[102].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_BrushLayerSettings_EDIT_MODE_MainThread) {
            this.mainThreadCallers[102].addListener(eventSet);
        }
        // FilterSettings interfaces, slots 103 to 106. Its INTENSITY interface goes to slot 105,
        // separate from the OverlaySettings (116) and FocusSettings (131) intensity slots.
        if (eventSet instanceof $EventCall_FilterSettings_STATE_REVERTED) {
            this.eventCallers[103].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FilterSettings_STATE_REVERTED_MainThread) {
            this.mainThreadCallers[103].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FilterSettings_FILTER) {
            this.eventCallers[104].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FilterSettings_FILTER_MainThread) {
            this.mainThreadCallers[104].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FilterSettings_INTENSITY) {
            this.eventCallers[105].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FilterSettings_INTENSITY_MainThread) {
            this.mainThreadCallers[105].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FilterSettings_PREVIEW_DIRTY) {
            this.eventCallers[106].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FilterSettings_PREVIEW_DIRTY_MainThread) {
            this.mainThreadCallers[106].addListener(eventSet);
        }
        // EditorSaveSettings interfaces, slots 107 to 110. OUTPUT_PATH here is slot 107, distinct
        // from CameraSettings_OUTPUT_PATH at 14, and CHANGE_SIZE here is 109, distinct from slot
        // 0.
        if (eventSet instanceof $EventCall_EditorSaveSettings_OUTPUT_PATH) {
            this.eventCallers[107].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorSaveSettings_OUTPUT_PATH_MainThread) {
            this.mainThreadCallers[107].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorSaveSettings_JPEG_QUALITY) {
            this.eventCallers[108].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorSaveSettings_JPEG_QUALITY_MainThread) {
            this.mainThreadCallers[108].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorSaveSettings_CHANGE_SIZE) {
            this.eventCallers[109].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorSaveSettings_CHANGE_SIZE_MainThread) {
            this.mainThreadCallers[109].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorSaveSettings_STATE_REVERTED) {
            this.eventCallers[110].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_EditorSaveSettings_STATE_REVERTED_MainThread) {
            this.mainThreadCallers[110].addListener(eventSet);
        }
        // PESDKConfig interfaces, slots 111 and 112, CONFIG_DIRTY before STATE_REVERTED as in the
        // constructor.
        if (eventSet instanceof $EventCall_PESDKConfig_CONFIG_DIRTY) {
            this.eventCallers[111].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_PESDKConfig_CONFIG_DIRTY_MainThread) {
            this.mainThreadCallers[111].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_PESDKConfig_STATE_REVERTED) {
            this.eventCallers[112].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_PESDKConfig_STATE_REVERTED_MainThread) {
            this.mainThreadCallers[112].addListener(eventSet);
        }
        // OverlaySettings interfaces, slots 113 to 119, from STATE_REVERTED through
        // PLACEMENT_INVALID.
        if (eventSet instanceof $EventCall_OverlaySettings_STATE_REVERTED) {
            this.eventCallers[113].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_OverlaySettings_STATE_REVERTED_MainThread) {
            this.mainThreadCallers[113].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_OverlaySettings_BACKDROP) {
            this.eventCallers[114].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_OverlaySettings_BACKDROP_MainThread) {
            this.mainThreadCallers[114].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_OverlaySettings_BLEND_MODE) {
            this.eventCallers[115].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_OverlaySettings_BLEND_MODE_MainThread) {
            this.mainThreadCallers[115].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_OverlaySettings_INTENSITY) {
            this.eventCallers[116].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_OverlaySettings_INTENSITY_MainThread) {
            this.mainThreadCallers[116].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_OverlaySettings_PREVIEW_DIRTY) {
            this.eventCallers[117].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_OverlaySettings_PREVIEW_DIRTY_MainThread) {
            this.mainThreadCallers[117].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_OverlaySettings_POSITION) {
            this.eventCallers[118].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_OverlaySettings_POSITION_MainThread) {
            this.mainThreadCallers[118].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_OverlaySettings_PLACEMENT_INVALID) {
            this.eventCallers[119].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_OverlaySettings_PLACEMENT_INVALID_MainThread) {
            this.mainThreadCallers[119].addListener(eventSet);
        }
        // LayerListSettings interfaces, slots 120 to 126. ADD_LAYER, LAYER_LIST and REMOVE_LAYER
        // each attach a set to their own slot only.
        if (eventSet instanceof $EventCall_LayerListSettings_STATE_REVERTED) {
            this.eventCallers[120].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_LayerListSettings_STATE_REVERTED_MainThread) {
            this.mainThreadCallers[120].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_LayerListSettings_ADD_LAYER) {
            this.eventCallers[121].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_LayerListSettings_ADD_LAYER_MainThread) {
            this.mainThreadCallers[121].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_LayerListSettings_LAYER_LIST) {
            this.eventCallers[122].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_LayerListSettings_LAYER_LIST_MainThread) {
            this.mainThreadCallers[122].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_LayerListSettings_REMOVE_LAYER) {
            this.eventCallers[123].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_LayerListSettings_REMOVE_LAYER_MainThread) {
            this.mainThreadCallers[123].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_LayerListSettings_SELECTED_LAYER) {
            this.eventCallers[124].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_LayerListSettings_SELECTED_LAYER_MainThread) {
            this.mainThreadCallers[124].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_LayerListSettings_BACKGROUND_COLOR) {
            this.eventCallers[125].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_LayerListSettings_BACKGROUND_COLOR_MainThread) {
            this.mainThreadCallers[125].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_LayerListSettings_BRING_TO_FRONT) {
            this.eventCallers[126].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_LayerListSettings_BRING_TO_FRONT_MainThread) {
            this.mainThreadCallers[126].addListener(eventSet);
        }
        // FocusSettings interfaces, slots 127 to 132, the last block, starting with STATE_REVERTED
        // to match getEventIndex.
        if (eventSet instanceof $EventCall_FocusSettings_STATE_REVERTED) {
            this.eventCallers[127].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FocusSettings_STATE_REVERTED_MainThread) {
            this.mainThreadCallers[127].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FocusSettings_MODE) {
            this.eventCallers[128].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FocusSettings_MODE_MainThread) {
            this.mainThreadCallers[128].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FocusSettings_POSITION) {
            this.eventCallers[129].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FocusSettings_POSITION_MainThread) {
            this.mainThreadCallers[129].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FocusSettings_GRADIENT_RADIUS) {
            this.eventCallers[130].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FocusSettings_GRADIENT_RADIUS_MainThread) {
            this.mainThreadCallers[130].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FocusSettings_INTENSITY) {
            this.eventCallers[131].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FocusSettings_INTENSITY_MainThread) {
            this.mainThreadCallers[131].addListener(eventSet);
        }
        if (eventSet instanceof $EventCall_FocusSettings_PREVIEW_DIRTY) {
            this.eventCallers[132].addListener(eventSet);
        }
        // This is the last pair, slot 132, the highest index of the 133-entry arrays. A new event
        // needs a new pair of checks after this one, with index 133 and enlarged arrays.
        if (eventSet instanceof $EventCall_FocusSettings_PREVIEW_DIRTY_MainThread) {
            this.mainThreadCallers[132].addListener(eventSet);
        }
    }
}
