/*
 * Drives the frame tool's panel: initView fills a frame list and a quick-option row from the
 * FrameEditorTool it receives and sets up a scale slider from the tool's current values. A frame
 * click goes through onItemClick to selectFrame, which stores the frame on the tool and slides the
 * slider in or out depending on whether a real frame, not a null or "none" one, is chosen. Slider
 * drags write the scale back to the tool, and the quick-option row's only button calls
 * bringToFront. initView sets the optionList, slider and editorTool fields, so it must run before
 * the animator factories, selectFrame or any callback.
 */
package ly.img.android.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import ly.img.android.R;
import ly.img.android.sdk.models.config.AbstractConfig;
import ly.img.android.sdk.models.config.SpaceFill;
import ly.img.android.sdk.models.config.interfaces.DataSourceInterface;
import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;
import ly.img.android.sdk.tools.AbstractToolPanel;
import ly.img.android.sdk.tools.FrameEditorTool;
import ly.img.android.sdk.utils.SetHardwareAnimatedViews;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.widgets.HorizontalListView;
import ly.img.android.ui.widgets.ImgLyFloatSlider;

public class FrameToolPanel extends AbstractToolPanel<FrameEditorTool>
  implements
  DataSourceListAdapter.OnItemClickListener, ImgLyFloatSlider.OnSeekBarChangeListener {

  private static final int layoutRes = R.layout.imgly_panel_tool_frame;
  private HorizontalListView optionList;
  /**
   * Null until initView runs. After that, every selection, scale and quick-option action goes
   * through this reference.
   */
  private FrameEditorTool editorTool;
  private ImgLyFloatSlider slider;

  /**
   * @inheritDoc
   */
  @Override
  public void onItemClick(DataSourceInterface clickedItem) {
    // The cast holds because this panel is the click listener only for the frame adapter; the
    // quick-option adapter has its own anonymous listener.
    selectFrame((FrameConfigInterface) clickedItem);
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
  protected void initView(Context context, View panelView,
                          FrameEditorTool editorTool) {
    super.initView(context, panelView, editorTool);

    optionList = (HorizontalListView) panelView.findViewById(R.id.optionList);
    this.editorTool = editorTool;
    slider = (ImgLyFloatSlider) panelView.findViewById(R.id.seekBar);

    DataSourceListAdapter optionAdapter = new DataSourceListAdapter(context);
    optionAdapter.setData(this.editorTool.getFrameList());
    // Preselects the tool's current frame so reopening the panel shows the existing choice
    // highlighted.
    optionAdapter.setSelection(this.editorTool.getFrameConfig());
    optionAdapter.setOnItemClickListener(this);
    optionList.setAdapter(optionAdapter);

    // The scale range is 0.05 to 0.25 in 100 steps, so one step is (0.25 - 0.05) / 100 = 0.002.
    slider.setMax(0.25f);
    slider.setMin(0.05f);
    slider.setSteps(100);
    // The value is set before the listener is attached, so this initial value does not reach
    // onProgressChanged.
    slider.setValue(this.editorTool.getFrameScale());
    slider.setOnSeekBarChangeListener(this);

    // Starts the slider pushed down by its own height, which is the hidden position animateSlider
    // uses as its start point. Before layout the height may still be 0, which makes this offset
    // zero.
    slider.setTranslationY(slider.getHeight());
    // The 300 ms start delay matches the panel's own show animation, so the slider rises after the
    // panel has arrived.
    animateSlider(this.editorTool.getFrameConfig() != null && !this.editorTool.getFrameConfig().isNone(), true);

    HorizontalListView quickOptionList = (HorizontalListView) panelView.findViewById(R.id.quickOptionList);
    DataSourceListAdapter quickOptionAdapter = new DataSourceListAdapter(context);
    quickOptionAdapter.setData(createQuickOptions());
    quickOptionAdapter.setOnItemClickListener(new DataSourceListAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(DataSourceInterface clickedItem) {
        handleOption((FrameQuickOption) clickedItem);
      }

      public void handleOption(FrameQuickOption option) {
        handleQuickOption(option);
      }
    });
    quickOptionList.setAdapter(quickOptionAdapter);
  }

  protected ArrayList<AbstractConfig> createQuickOptions() {
    ArrayList<AbstractConfig> optionList = new ArrayList<>();
    // The row is the to-front button between two SpaceFill entries. handleQuickOption needs each
    // button here to be a FrameQuickOption.
    optionList.add(new SpaceFill(1));
    optionList.add(new FrameQuickOption(OPTION.TO_FRONT));
    optionList.add(new SpaceFill(1));
    return optionList;
  }

  /**
   * @inheritDoc
   */
  @Override
  protected Animator createShowAnimator(View panelView) {
    AnimatorSet animatorSet = new AnimatorSet();
    // Fades in while sliding up from a distance equal to the option list's height, over 300 ms,
    // with hardware animation views managed by the listener.
    ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f);
    ObjectAnimator transAnimator = ObjectAnimator.ofFloat(panelView, "translationY",
      optionList.getHeight(), 0);
    animatorSet.playTogether(fadeAnimator, transAnimator);
    animatorSet.addListener(new SetHardwareAnimatedViews(panelView));
    animatorSet.setDuration(300);
    return animatorSet;
  }

  /**
   * @inheritDoc
   */
  @Override
  protected Animator createHideAnimator(View panelView) {
    AnimatorSet animatorSet = new AnimatorSet();
    // This is the reverse of the show animator: it fades out and slides down by the option list's
    // height over 300 ms.
    ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f);
    ObjectAnimator transAnimator = ObjectAnimator.ofFloat(panelView, "translationY",
      0, optionList.getHeight());
    animatorSet.playTogether(fadeAnimator, transAnimator);
    animatorSet.addListener(new SetHardwareAnimatedViews(panelView));
    animatorSet.setDuration(300);
    return animatorSet;
  }

  /**
   * Animates from the slider's current alpha and translation rather than from fixed values, so a
   * call made mid-animation continues smoothly. Showing targets alpha 1 and offset 0. Hiding
   * targets alpha 0 and an offset equal to the slider's height. withDelay adds a 300 ms start
   * delay.
   */
  protected void animateSlider(boolean toShow, boolean withDelay) {
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator fadeAnimator = ObjectAnimator
      .ofFloat(slider, "alpha", slider.getAlpha(), toShow ? 1f : 0f);
    ObjectAnimator transAnimator = ObjectAnimator
      .ofFloat(slider, "translationY", slider.getTranslationY(), toShow ? 0 : slider.getHeight());
    animatorSet.playTogether(fadeAnimator, transAnimator);
    animatorSet.addListener(new SetHardwareAnimatedViews(slider));
    if (withDelay) {
      animatorSet.setStartDelay(300);
    }
    animatorSet.start();
  }

  protected void handleQuickOption(FrameQuickOption option) {
    // Only TO_FRONT is handled; any other option value throws.
    switch (option.option) {
      case TO_FRONT:
        editorTool.bringToFront();
        break;
      default:
        throw new RuntimeException();
    }
  }

  /**
   * @inheritDoc
   */
  @Override
  protected void onPanelShown() {
  }

  /**
   * Public, and also reached from onItemClick. The slider animates without delay here because the
   * panel is already visible.
   */
  public void selectFrame(FrameConfigInterface frameConfig) {
    editorTool.setFrameConfig(frameConfig);
    animateSlider(frameConfig != null && !frameConfig.isNone(), false);
  }

  /**
   * @inheritDoc
   */
  @Override
  public void onProgressChanged(ImgLyFloatSlider seekBar, float value, boolean fromUser) {
    // Only user drags change the tool's scale; programmatic setValue calls do not write back.
    if (fromUser) {
      editorTool.setFrameScale(value);
    }
  }

  /**
   * @inheritDoc
   */
  @Override
  public void onStartTrackingTouch(ImgLyFloatSlider seekBar) {

  }

  /**
   * @inheritDoc
   */
  @Override
  public void onStopTrackingTouch(ImgLyFloatSlider seekBar) {

  }

  public enum OPTION {
    TO_FRONT
  }

  /**
   * A list item for one quick action. Its title comes from getTitleRes and its icon from
   * getIconRes, both by switch on OPTION; it is not checkable and reports dismiss-on-click.
   */
  public static class FrameQuickOption extends AbstractConfig implements DataSourceInterface<AbstractConfig.BindData> {
    OPTION option;

    public FrameQuickOption(OPTION option) {
      // The title is resolved through a static method because the super call must come before the
      // option field is assigned.
      super(getTitleRes(option));
      this.option = option;
    }

    public static int getTitleRes(OPTION option) {
      switch (option) {
        case TO_FRONT:
          return R.string.imgly_sticker_option_to_front;
        default:
          // Any OPTION without a case here throws, so a new enum value needs a case both here and
          // in getIconRes.
          throw new RuntimeException("Option not supported");
      }
    }

    @Override
    public int getIconRes() {
      switch (option) {
        case TO_FRONT:
          return R.drawable.imgly_icon_to_front;
        default:
          throw new RuntimeException("Option not supported");
      }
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
      return true;
    }
  }
}
