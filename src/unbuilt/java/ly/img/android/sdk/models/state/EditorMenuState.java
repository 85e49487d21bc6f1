/*
 * Keeps a stack of editor tools whose bottom entry is the root menu tool and whose top entry is
 * the tool currently shown, and broadcasts each change to observers as an Event. attach must run
 * first: it creates the stack, and every stack method reads it. Tools are looked up by class
 * through getToolInstance, which reuses a cached instance, a matching instance from the configured
 * tool list, or a new reflectively created one. enterTool pushes onto the stack, switchTool
 * replaces everything above the root, popTool removes the top, and resetToolStack returns to the
 * root alone.
 */
package ly.img.android.sdk.models.state;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ly.img.android.sdk.models.config.interfaces.ToolConfigInterface;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.models.state.manager.StateObservable;
import ly.img.android.sdk.tools.AbstractEditorTool;
import ly.img.android.sdk.tools.EditorToolMenu;

public class EditorMenuState extends StateObservable<EditorMenuState.Event> {

    private final EditorToolMenu toolMenu = new EditorToolMenu();
    /**
     * Null until attach runs; afterwards index 0 is always toolMenu and the last element is the
     * current tool.
     */
    private ArrayList<AbstractEditorTool> tools;
    /**
     * One instance per exact tool class, reused on every later entry, so a tool keeps its state
     * between visits.
     */
    private Map<Class<? extends AbstractEditorTool>,
            AbstractEditorTool> toolInstances = new ConcurrentHashMap<>();

    public EditorMenuState() {
        super(Event.class);
    }

    @Override
    protected void attach(StateHandler stateHandler) {
        super.attach(stateHandler);
        // Each attach starts a fresh stack holding only the root menu, then announces it as
        // entered and as a changed stack.
        tools = new ArrayList<>();
        tools.add(toolMenu);
        notifyEvent(Event.ENTER_TOOL);
        notifyEvent(Event.TOOL_STACK_CHANGED);
    }


    public ArrayList<AbstractEditorTool> getTools() {
        return tools;
    }

    public void save() {
        ProgressState progressState = getState(ProgressState.class);
        // Save requests are dropped while ProgressState reports work in progress; close below
        // follows the same rule.
        if (!progressState.isInProgress()) {
            notifyEvent(Event.SAVE_CLICKED);
        }
    }

    public void close() {
        ProgressState progressState = getState(ProgressState.class);
        if (!progressState.isInProgress()) {
            notifyEvent(Event.CLOSE_CLICKED);
        }
    }

    public void accept() {
        notifyEvent(Event.ACCEPT_CLICKED);
    }

    public void cancel() {
        notifyEvent(Event.CANCEL_CLICKED);
    }

    public void popTool(boolean revert) {
        // The size check keeps the root menu from ever being popped. The leave event fires while
        // the tool is still on top, so observers can read it through getCurrentTool. For a stack
        // [menu, A] and popTool(true) the order is CANCEL_AND_LEAVE, A removed,
        // A.removePanel(true), A.resetTool(), TOOL_STACK_CHANGED, LEAVE_AND_REVERT_TOOL.
        if (tools.size() > 1) {
            Event event = revert ? Event.CANCEL_AND_LEAVE : Event.ACCEPT_AND_LEAVE;
            notifyEvent(event);

            AbstractEditorTool tool = getCurrentTool();
            tools.remove(tool);
            tool.removePanel(revert);
            if (revert) {
                tool.resetTool();
            }

            notifyEvent(Event.TOOL_STACK_CHANGED);

            event = revert ? Event.LEAVE_AND_REVERT_TOOL : Event.LEAVE_TOOL;
            notifyEvent(event);
        }
    }

    public AbstractEditorTool getCurrentTool() {
        // Throws if the stack is empty; after attach it always holds at least the root menu.
        return tools.get(tools.size() - 1);
    }

    public void enterTool(Class<? extends AbstractEditorTool> tool) {
        AbstractEditorTool toolInstance = getToolInstance(tool);
        // A null class, or one that could not be instantiated, yields null and sends the editor
        // back to the root menu.
        if (toolInstance != null) {
            pushTool(toolInstance);
        } else {
            resetToolStack();
        }
    }

    // Prefers the configured tool instance, otherwise creates and caches a new one.
    protected AbstractEditorTool getToolInstance(Class<? extends AbstractEditorTool> toolClass) {
        if (toolClass != null) {
            // The lookup and creation run only on the first request for a class; later calls go
            // straight to the cache.
            if (!toolInstances.containsKey(toolClass)) {
                boolean found = false;

                ArrayList<ToolConfigInterface> toolList =
                        getState(PESDKConfig.class).getTools();

                for (ToolConfigInterface toolConfigInterface : toolList) {
                    // Matching uses exact class equality, so a configured subclass instance does
                    // not satisfy a request for its parent class.
                    if (toolConfigInterface instanceof AbstractEditorTool && toolConfigInterface
                            .getClass() == toolClass) {
                        toolInstances.put(toolClass, (AbstractEditorTool) toolConfigInterface);
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    try {
                        // Needs an accessible no-argument constructor. On failure nothing is
                        // cached and the get below returns null.
                        toolInstances.put(toolClass, toolClass.newInstance());
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            return toolInstances.get(toolClass);
        }
        return null;
    }

    public void pushTool(AbstractEditorTool tool) {
        AbstractEditorTool oldTool = getCurrentTool();
        // Entering the tool that is already on top adds no duplicate entry; it only hides that
        // tool's panel.
        if (!tool.equals(oldTool)) {
            tools.add(tool);
            notifyEvent(Event.TOOL_STACK_CHANGED);
            notifyEvent(Event.ENTER_TOOL);
        } else {
            oldTool.hidePanel();
        }
    }

    public void resetToolStack() {
        if (tools.size() > 1) {
            ArrayList<AbstractEditorTool> abstractEditorTools = new ArrayList<>();
            abstractEditorTools.add(toolMenu);

            boolean enterTool = true;

            // Starting at index 1 skips the root menu, so only tools above it have their panels
            // removed. Because the size check guarantees at least one such tool, this method
            // always ends with LEAVE_TOOL.
            ListIterator<AbstractEditorTool> iterator = tools.listIterator(1);
            while (iterator.hasNext()) {
                iterator.next().removePanel(false);
                enterTool = false;
            }

            tools = abstractEditorTools;

            notifyEvent(Event.TOOL_STACK_CHANGED);
            notifyEvent(enterTool ? Event.ENTER_TOOL : Event.LEAVE_TOOL);
        }
    }

    protected void enterLayerTool(LayerListSettings layerListSettings) {
        LayerListSettings.LayerSettings layerSettings = layerListSettings.getSelectedLayer();
        // When no layer is selected, switchTool receives null and the stack falls back to the root
        // menu.
        switchTool(layerSettings != null ? layerSettings.getLayerToolClass() : null);
    }

    public void switchTool(Class<? extends AbstractEditorTool> tool) {
        AbstractEditorTool toolInstance = getToolInstance(tool);
        if (toolInstance != null) {
            replaceToolStack(toolInstance);
        } else {
            resetToolStack();
        }
    }

    public void replaceToolStack(AbstractEditorTool tool) {
        AbstractEditorTool oldTool = getCurrentTool();
        // Example: the stack [menu, A] replaced with B removes A's panel, becomes [menu, B] and
        // fires TOOL_STACK_CHANGED then LEAVE_TOOL. The stack [menu] replaced with B skips the
        // loop, so it fires ENTER_TOOL instead.
        if (!oldTool.equals(tool)) {
            ArrayList<AbstractEditorTool> abstractEditorTools = new ArrayList<>();
            abstractEditorTools.add(toolMenu);
            abstractEditorTools.add(tool);

            boolean enterTool = true;

            ListIterator<AbstractEditorTool> iterator = tools.listIterator(1);
            while (iterator.hasNext()) {
                iterator.next().removePanel(false);
                enterTool = false;
            }

            tools = abstractEditorTools;

            notifyEvent(Event.TOOL_STACK_CHANGED);
            notifyEvent(enterTool ? Event.ENTER_TOOL : Event.LEAVE_TOOL);
        } else {
            oldTool.hidePanel();
        }
    }

    public enum Event {
        ACCEPT_AND_LEAVE,
        CANCEL_AND_LEAVE,
        TOOL_STACK_CHANGED,
        ENTER_TOOL,
        LEAVE_TOOL,
        LEAVE_AND_REVERT_TOOL,
        ACCEPT_CLICKED,
        CANCEL_CLICKED,
        CLOSE_CLICKED,
        SAVE_CLICKED
    }
}
