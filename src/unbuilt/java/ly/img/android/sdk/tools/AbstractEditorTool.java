/*
 * Base of every editor tool: it keeps the tool's panel class, creates the panel by reflection in
 * createView, and drives HistoryState undo and redo steps for the settings classes a subclass
 * names. createView must run first because it stores the StateHandler. Before that,
 * getHistoryState returns null, the history methods skip their HistoryState work, and getConfig
 * throws. Once created, the panel is reused until removePanel hides it and drops the reference.
 * Parcelling writes only the base config fields and the panel class.
 */
package ly.img.android.sdk.tools;

import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import ly.img.android.Feature;
import ly.img.android.R$layout;
import ly.img.android.sdk.models.config.AbstractConfig;
import ly.img.android.sdk.models.config.interfaces.ToolConfigInterface;
import ly.img.android.sdk.models.constant.ERROR;
import ly.img.android.sdk.models.state.HistoryState;
import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.StateHandler;

/**
 * Master class for all tools.
 */

public abstract class AbstractEditorTool
        extends AbstractConfig implements ToolConfigInterface {

    protected final Class<? extends AbstractToolPanel> panelClass;
    /**
     * Both initializers call overridable methods while this class's fields are set up, before any
     * subclass constructor body runs, so overrides should return constants rather than read
     * subclass fields.
     */
    protected int historyStep = getDefaultStep();
    protected Class<? extends Settings>[] settingsClasses = getSettingsClasses();
    private AbstractToolPanel panel;
    private StateHandler stateHandler;

    public AbstractEditorTool(int nameID, int iconID,
                              Class<? extends AbstractToolPanel> panelClass) {
        super(nameID, iconID);
        this.panelClass = panelClass;

        // getFeature is virtual, so the subclass's feature is the one checked here; the base
        // version returns null.
        ERROR.checkFeature(getFeature());
    }

    protected AbstractEditorTool(Parcel in) {
        super(in);
        // Read at the point where writeToParcel wrote it, right after the base config fields; the
        // panel is not parcelled and starts as null.
        this.panelClass = (Class) in.readSerializable();
        this.panel = null;

        ERROR.checkFeature(getFeature());
    }

    protected int getDefaultStep() {return 1;}

// =============================================================================================
// History
// =============================================================================================

    protected void recordHistory() {
        HistoryState historyState = getHistoryState();
        if (historyState != null) {
            // createView calls this each time it builds a view, clearing history at this tool's
            // step.
            historyState.clearHistory(historyStep);
        }
    }

    protected void saveInitialState() {
        // getSettingsClasses returns an empty array by default, so this throws only when a
        // subclass supplies null.
        if (settingsClasses == null) {
            throw new RuntimeException("You need to call setupHistory before you can call saveInitialState");
        }

        HistoryState historyState = getHistoryState();
        if (historyState != null) {
            // Works on the step below this tool's, so step 1 uses step 0; undoState does the same.
            historyState.ensureStates(historyStep - 1, settingsClasses);
        }
    }

    protected void undoState() {
        HistoryState historyState = getHistoryState();
        if (historyState != null) {
            // AbstractToolPanel.animateHide calls this when a panel is hidden with withUndo false.
            historyState.pushState(historyStep - 1, settingsClasses);
        }
    }

    protected void restoreState() {
        HistoryState historyState = getHistoryState();
        if (historyState != null) {
            // Reached through resetTool.
            historyState.resetToStart(historyStep);
        }
    }

    public void revertChanges() {
        HistoryState historyState = getHistoryState();
        if (historyState != null && settingsClasses != null) {
            historyState.undo(historyStep);
        }
    }

    public void applyHistory() {
        HistoryState historyState = getHistoryState();
        if (historyState != null && settingsClasses != null) {
            historyState.pushState(historyStep, settingsClasses);
        }
    }

    public void commitChanges() {
        HistoryState historyState = getHistoryState();
        if (historyState != null && settingsClasses != null) {
            // The current state is updated with the settings first, and then redo runs at the same
            // step.
            historyState.updateCurrentState(historyStep, settingsClasses);
            historyState.redo(historyStep);
        }
    }

    protected Class<? extends Settings>[] getSettingsClasses() {
        // Empty by default, which passes the null checks in the history methods with no classes to
        // track.
        return new Class[0];
    }

// =============================================================================================
// Panel/view
// =============================================================================================

    public void removePanel(boolean withAnimation) {
        if (isPanelAttached()) {
            // Nulling the panel makes the next createView build a fresh panel instance.
            this.panel.hide(withAnimation);
            this.panel = null;
        }
    }

    public void hidePanel() {
        // onPanelHidden runs only while the attached panel is animating; otherwise nothing
        // happens.
        if (isPanelAnimating()) {
            this.panel.onPanelHidden();
        }
    }

    protected HistoryState getHistoryState() {
        return this.stateHandler != null ? this.stateHandler.getStateModel(HistoryState.class) : null;
    }

    public boolean isPanelAttached() {
        return panel != null && panel.isAttached();
    }

    public boolean isPanelAnimating() {
        return panel != null && panel.isAttached() && panel.isAnimating();
    }

    /**
     * This method creates a view to display the tool.
     *
     * @param parentView   the view that the panel view is added to.
     * @param stateHandler the StateHandler used to get the needed model objects.
     * @return the view of the tool panel.
     */
    public View createView(ViewGroup parentView, StateHandler stateHandler) {
        // Stored first so that recordHistory below can find the HistoryState.
        this.stateHandler = stateHandler;
        recordHistory();

        if (panel == null) {
            try {
                // newInstance needs an accessible no-argument constructor on the panel class; on
                // failure the stack trace is printed and panel stays null.
                panel = panelClass.newInstance();
                panel.setTool(this);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return panel.createView(parentView);
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    public PESDKConfig getConfig() {
        // Throws NullPointerException if createView has not stored a state handler yet.
        return stateHandler.getStateModel(PESDKConfig.class);
    }

    // =============================================================================================
    // ToolConfigInterface overrides
    // =============================================================================================

    /**
     * Returns the feature of this tool, or null.
     */
    public Feature getFeature() {
        return null;
    }

    @Override
    public boolean isSelectable() {return false;}

    public boolean isEnabled() {return true;}

    @Override
    public int getLayout() {return R$layout.imgly_list_item_tool;}

    @Override
    public int getViewType() {return 0;}

    public boolean isVisible() {return true;}

    public void resetTool() {
        restoreState();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(panelClass);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {return true;}
        // Equality depends only on the runtime class, so two tools of the same class with
        // different names or icons are equal.
        return obj != null && this.getClass() == obj.getClass();
    }

    @Override
    public int describeContents() {return 0;}
}
