/*
 * Runs the editor's main menu panel: initView lists the tools from the menu's config, and a tool
 * click opens that tool through EditorToolMenu.openTool. When the layout has a quick-option list,
 * it is filled with a spacer plus undo and redo buttons whose clicks go through
 * QuickListClickListener to the menu's undo and redo. updateHistoryOptions enables or disables
 * those buttons from a HistoryState and has the adapter redraw each one. onMenuStateChanged shows
 * the quick options only while this menu is the current tool. Each HistoryStateOption caches an
 * enabled and a disabled icon bitmap and returns one according to its flag.
 */
package ly.img.android.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import ly.img.android.R;
import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.AbstractConfig;
import ly.img.android.sdk.models.config.SpaceFill;
import ly.img.android.sdk.models.config.interfaces.DataSourceInterface;
import ly.img.android.sdk.models.config.interfaces.ToolConfigInterface;
import ly.img.android.sdk.models.constant.DrawableState;
import ly.img.android.sdk.models.state.EditorMenuState;
import ly.img.android.sdk.models.state.HistoryState;
import ly.img.android.sdk.tools.AbstractToolPanel;
import ly.img.android.sdk.tools.EditorToolMenu;
import ly.img.android.sdk.utils.SetHardwareAnimatedViews;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.widgets.HorizontalListView;

public class MenuToolPanel extends AbstractToolPanel<EditorToolMenu> implements
  DataSourceListAdapter.OnItemClickListener {
  private static final int layoutRes = R.layout.imgly_panel_tool_menu;
  /**
   * Null when the layout has no quickOptionList; every use checks for that first.
   */
  private RecyclerView quickOptionList;
  private DataSourceListAdapter optionAdapter;
  private ArrayList<AbstractConfig> quickOptions;
  /**
   * Package-private so the static QuickListClickListener can reach undo and redo through the
   * panel.
   */
  EditorToolMenu menu;

  /**
   * @inheritDoc
   */
  @Override
  public void onItemClick(DataSourceInterface clickedItem) {
    selectTool((ToolConfigInterface) clickedItem);
  }

  /**
   * @inheritDoc
   */
  @Override
  protected int getLayoutId() {
    return layoutRes;
  }

  /**
   * @inheritDoc
   */
  @Override
  protected void initView(Context context, View panelView, EditorToolMenu editorTool) {
    super.initView(context, panelView, editorTool);
    this.menu = editorTool;

    RecyclerView optionList = (HorizontalListView) panelView.findViewById(R.id.optionList);
    DataSourceListAdapter toolAdapter = new DataSourceListAdapter(context);
    // The tool list comes straight from the menu's config; clicks are handled by onItemClick on
    // this panel.
    toolAdapter.setData(editorTool.getConfig().getTools());
    toolAdapter.setOnItemClickListener(this);
    optionList.setAdapter(toolAdapter);

    quickOptionList = (HorizontalListView) panelView.findViewById(R.id.quickOptionList);
    // Without a quick-option list, quickOptions and optionAdapter also stay null.
    // updateHistoryOptions relies on that pairing.
    if (quickOptionList != null) {

      optionAdapter = new DataSourceListAdapter(context);
      quickOptions = createQuickOptions();
      optionAdapter.setData(quickOptions);
      optionAdapter.setOnItemClickListener(new QuickListClickListener(this));
      quickOptionList.setAdapter(optionAdapter);
    }
  }

  public void onMenuStateChanged(EditorMenuState menuState) {
    if (quickOptionList != null) {
      // INVISIBLE rather than GONE keeps the list's layout space while another tool is active, so
      // the surrounding layout does not shift.
      quickOptionList.setVisibility(menuState.getCurrentTool() == menu ? View.VISIBLE : View.INVISIBLE);
    }
  }

  protected ArrayList<AbstractConfig> createQuickOptions() {
    ArrayList<AbstractConfig> optionList = new ArrayList<>();
    optionList.add(new SpaceFill(1));
    // Both history buttons start disabled until updateHistoryOptions receives a state that allows
    // them.
    optionList.add(new HistoryStateOption(OPTION.UNDO, false));
    optionList.add(new HistoryStateOption(OPTION.REDO, false));
    return optionList;
  }

  /**
   * @inheritDoc
   */
  @Override
  protected Animator createShowAnimator(View panelView) {
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f);
    ObjectAnimator transAnimator = ObjectAnimator.ofFloat(panelView, "translationY",
      panelView.getHeight(), 0);
    animatorSet.playTogether(fadeAnimator, transAnimator);
    animatorSet.addListener(new SetHardwareAnimatedViews(panelView));
    // A zero duration makes the menu appear at once, while hiding still takes 300 ms.
    animatorSet.setDuration(0);
    return animatorSet;
  }

  /**
   * @inheritDoc
   */
  @Override
  protected Animator createHideAnimator(View panelView) {
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f);
    ObjectAnimator transAnimator = ObjectAnimator.ofFloat(panelView, "translationY",
      0, panelView.getHeight());
    animatorSet.playTogether(fadeAnimator, transAnimator);
    animatorSet.addListener(new SetHardwareAnimatedViews(panelView));
    animatorSet.setDuration(300);
    return animatorSet;
  }

  /**
   * @inheritDoc
   */
  @Override
  protected void onPanelShown() {

  }

  /**
   * For each history option, the button is enabled only if its direction is possible. For example,
   * with canUndo(0) true and canRedo(0) false, undo becomes enabled and redo disabled.
   * invalidateItem then redraws each item so getBitmap returns the matching cached icon. This does
   * nothing when the quick-option list was never created.
   */
  protected void updateHistoryOptions(HistoryState historyState) {
    if (quickOptions != null) {
      for (AbstractConfig abstractConfig : quickOptions) {
        if (abstractConfig instanceof HistoryStateOption) {
          HistoryStateOption state = (HistoryStateOption) abstractConfig;
          boolean checkResult = false;
          if ((state.option == OPTION.REDO && historyState.canRedo(0)) ||
            (state.option == OPTION.UNDO && historyState.canUndo(0))) {
            checkResult = true;
          }
          state.setEnabled(checkResult);
          // optionAdapter is assigned in the same initView branch as quickOptions, so it is
          // non-null whenever this loop runs.
          assert optionAdapter != null;
          optionAdapter.invalidateItem(state);
        }
      }
    }
  }

  /**
   * Public entry, also reached from onItemClick; opening the tool is left entirely to the menu.
   */
  public void selectTool(ToolConfigInterface toolConfig) {
    menu.openTool(toolConfig);
  }

  public static class QuickListClickListener implements DataSourceListAdapter.OnItemClickListener {
    /**
     * Holds the panel so a static class can still reach its menu.
     */
    final MenuToolPanel panel;

    protected QuickListClickListener(MenuToolPanel panel) {
      this.panel = panel;
    }

    @Override
    public void onItemClick(DataSourceInterface clickedItem) {
      onOptionClicked((HistoryStateOption) clickedItem);

    }

    public void onOptionClicked(HistoryStateOption historyStateOption) {
      // With no default case, an option other than UNDO or REDO is ignored.
      switch (historyStateOption.option) {
        case UNDO:
          panel.menu.undo();
          break;
        case REDO:
          panel.menu.redo();
          break;
      }
    }

  }

  /**
   * An undo or redo button. Unlike the frame quick option, it does not dismiss on click and can
   * switch between enabled and disabled icons.
   */
  public static class HistoryStateOption extends AbstractConfig {
    protected final OPTION option;
    private Bitmap enabledBitmap = null;
    private Bitmap disabledBitmap = null;
    private boolean enabled = true;

    public HistoryStateOption(OPTION option, boolean enabled) {
      super(getTitleRes(option));
      this.option = option;
      this.enabled = enabled;
    }


    public static int getTitleRes(OPTION option) {
      switch (option) {
        case UNDO:
          return R.string.imgly_history_undo;
        case REDO:
          return R.string.imgly_history_redo;
        default:
          throw new RuntimeException("Option not supported");
      }
    }

    @Override
    public int getIconRes() {
      switch (option) {
        case UNDO:
          return R.drawable.imgly_icon_undo;
        case REDO:
          return R.drawable.imgly_icon_redo;
        default:
          throw new RuntimeException("Option not supported");
      }
    }

    /**
     * Both state bitmaps are decoded on the first call and then cached. After that, toggling
     * setEnabled only selects which cached bitmap is returned. ENABLED_STATE_SET and
     * EMPTY_STATE_SET choose the drawable's enabled and plain appearance.
     */
    @Override
    public Bitmap getBitmap(int width) {
      ImageSource src = ImageSource.create(getIconRes());
      if (enabledBitmap == null) {
        enabledBitmap = src.getBitmap(DrawableState.ENABLED_STATE_SET);
      }
      if (disabledBitmap == null) {
        disabledBitmap = src.getBitmap(DrawableState.EMPTY_STATE_SET);
      }
      return enabled ? enabledBitmap : disabledBitmap;
    }

    /**
     * Takes effect on the next getBitmap call, so callers must invalidate the list item as
     * updateHistoryOptions does.
     */
    public void setEnabled(boolean enabled) {
      this.enabled = enabled;
    }

    @Override
    public int getLayoutId() {
      return R.layout.imgly_list_item_quick_option;
    }

    @Override
    public boolean isCheckable() {
      return false;
    }

    @Override
    public boolean isDismissOnClick() {
      return false;
    }
  }

  public enum OPTION {
    UNDO, REDO
  }
}
