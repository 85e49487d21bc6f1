/*
 * Runs the overlay tool's panel: initView binds an overlay list and a blend-mode list from the
 * tool's config, preselects and scrolls each to the tool's current value, and sets a 0 to 1
 * intensity slider. Overlay clicks go through OverlayClickListener, which stores the overlay,
 * refreshes blend mode and intensity from the tool, then shows or hides the slider and mode bar
 * depending on whether OverlayConfig.NONE was picked. Blend-mode clicks go through
 * BlendModeClickListener to the tool, and slider moves set the intensity. Both listeners read the
 * panel's fields, so initView must have run before any click.
 */
package ly.img.android.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import ly.img.android.R;
import ly.img.android.sdk.models.config.BlendModeConfig;
import ly.img.android.sdk.models.config.OverlayConfig;
import ly.img.android.sdk.models.config.interfaces.DataSourceInterface;
import ly.img.android.sdk.models.config.interfaces.OverlayConfigInterface;
import ly.img.android.sdk.tools.AbstractToolPanel;
import ly.img.android.sdk.tools.OverlayEditorTool;
import ly.img.android.sdk.utils.SetHardwareAnimatedViews;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.widgets.HorizontalListView;
import ly.img.android.ui.widgets.SeekSlider;

public class OverlayToolPanel extends AbstractToolPanel<OverlayEditorTool> implements
  SeekSlider.OnSeekBarChangeListener {
  private static final int layoutRes = R.layout.imgly_panel_tool_overlay;
  /**
   * These fields are package-private so the static listener classes below can reach them through
   * their panel reference.
   */
  OverlayEditorTool editorTool;
  HorizontalListView optionList;
  HorizontalListView modesList;
  private DataSourceListAdapter optionAdapter;
  private DataSourceListAdapter blendModeAdapter;
  private View modeBar;
  private SeekSlider slider;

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
  protected void initView(Context context, View panelView, OverlayEditorTool tool) {

    super.initView(context, panelView, tool);
    optionList = (HorizontalListView) panelView.findViewById(R.id.optionList);
    modesList = (HorizontalListView) panelView.findViewById(R.id.modesList);
    modeBar = panelView.findViewById(R.id.modeBar);
    slider = (SeekSlider) panelView.findViewById(R.id.seekBar);

    this.editorTool = tool;
    optionAdapter = new DataSourceListAdapter(context);
    optionAdapter.setData(tool.getConfig().getOverlays());
    optionAdapter.setOnItemClickListener(new OverlayClickListener(this));
    optionAdapter.setSelection(this.editorTool.getOverlay());

    blendModeAdapter = new DataSourceListAdapter(context);
    blendModeAdapter.setData(tool.getConfig().getBlendModes());
    blendModeAdapter.setOnItemClickListener(new BlendModeClickListener(this));
    blendModeAdapter.setSelection(this.editorTool.getBlendMode());

    optionList.setAdapter(optionAdapter);
    // Scrolls to the preselected overlay so it is visible when the panel opens.
    optionList.scrollToPosition(optionAdapter.getPosition(this.editorTool.getOverlay()));

    modesList.setAdapter(blendModeAdapter);
    modesList.scrollToPosition(blendModeAdapter.getPosition(this.editorTool.getBlendMode()));

    // Intensity runs from 0 to 1 in 255 steps, so one step is about 0.0039.
    slider.setRange(0f, 1f);
    slider.setSteps(255);
    slider.setValue(this.editorTool.getIntensity());
    slider.setOnSeekBarChangeListener(this);

    // Starts the slider offset down by its own height, the hidden position animateSlider moves
    // from.
    slider.setTranslationY(slider.getHeight());
    // At setup both controls animate without delay; they are shown only if the current overlay is
    // not NONE.
    animateSlider(!OverlayConfig.NONE.equals(this.editorTool.getOverlay()), false);
    animateModeBar(!OverlayConfig.NONE.equals(this.editorTool.getOverlay()), false);
  }

  /**
   * @inheritDoc
   */
  @Override
  protected Animator createShowAnimator(View panelView) {
    AnimatorSet animatorSet = new AnimatorSet();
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
    ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f);
    ObjectAnimator transAnimator = ObjectAnimator.ofFloat(panelView, "translationY",
      0, optionList.getHeight());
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
   * Uses the same pattern as animateSlider: it animates from the current alpha and offset to
   * visible (1, 0) or hidden (0, own height), with an optional 300 ms delay. Unlike the slider, it
   * attaches no hardware listener and does not call setShowState.
   */
  private void animateModeBar(boolean toShow, boolean withDelay) {
    AnimatorSet modeBarAnimatorSet = new AnimatorSet();
    ObjectAnimator modeFadeAnimator = ObjectAnimator
      .ofFloat(modeBar, "alpha", modeBar.getAlpha(), toShow ? 1f : 0f);
    ObjectAnimator modeTransAnimator = ObjectAnimator
      .ofFloat(modeBar, "translationY", modeBar.getTranslationY(), toShow ? 0 : modeBar.getHeight());

    modeBarAnimatorSet.playTogether(modeFadeAnimator, modeTransAnimator);
    if (withDelay) {
      modeBarAnimatorSet.setStartDelay(300);
    }
    modeBarAnimatorSet.start();
  }

  private void animateSlider(boolean toShow, boolean withDelay) {
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator fadeAnimator = ObjectAnimator
      .ofFloat(slider, "alpha", slider.getAlpha(), toShow ? 1f : 0f);
    ObjectAnimator transAnimator = ObjectAnimator
      .ofFloat(slider, "translationY", slider.getTranslationY(), toShow ? 0 : slider.getHeight());
    animatorSet.playTogether(fadeAnimator, transAnimator);

    // When showing, passes setShowState the slider's on-screen y minus its current translation,
    // which is where its top will sit once the slide ends. For example, y 900 with translation 60
    // gives 840. Hiding passes -1.
    if (toShow) {
      // get view screen position
      int[] location = new int[2];
      slider.getLocationOnScreen(location);
      setShowState((int) (location[1] - slider.getTranslationY()));
    } else {
      setShowState(-1);
    }
    if (withDelay) {
      animatorSet.setStartDelay(300);
    }
    animatorSet.start();
  }

  /**
   * Pulls blend mode and intensity back from the tool so the list selection, its scroll position
   * and the slider match what the tool holds after an overlay change.
   */
  protected void refreshBlendMode() {
    blendModeAdapter.setSelection(editorTool.getBlendMode());
    modesList.scrollToPosition(blendModeAdapter.getPosition(editorTool.getBlendMode()));
    slider.setValue(editorTool.getIntensity());
  }

  /**
   * @inheritDoc
   */
  @Override
  public void onProgressChanged(SeekSlider slider, float progress) {
    // Unlike the frame panel, there is no user-only check here: every progress report writes the
    // intensity to the tool.
    editorTool.setIntensity(progress);
  }

  /**
   * @inheritDoc
   */
  @Override
  public void onStopTrackingTouch(SeekSlider slider, float progress) {

  }

  static class OverlayClickListener implements DataSourceListAdapter.OnItemClickListener {
    final OverlayToolPanel panel;

    OverlayClickListener(OverlayToolPanel overlayToolPanel) {
      this.panel = overlayToolPanel;
    }

    @Override
    public void onItemClick(DataSourceInterface clickedItem) {
      onOverlayClicked((OverlayConfigInterface) clickedItem);
    }

    /**
     * A null item is ignored. The staggered delays mean choosing NONE hides the slider at once and
     * the mode bar 300 ms later. Choosing a real overlay shows the mode bar at once and the slider
     * 300 ms later.
     */
    public void onOverlayClicked(OverlayConfigInterface oci) {
      if (oci != null) {
        panel.editorTool.setOverlay(oci);
        panel.optionList.selectItem(oci);
        // Runs after setOverlay so the blend list and slider reflect the tool's state for the new
        // overlay.
        panel.refreshBlendMode();
        if (OverlayConfig.NONE.equals(oci)) {
          panel.animateSlider(false, false);
          panel.animateModeBar(false, true);
        } else {
          panel.animateSlider(true, true);
          panel.animateModeBar(true, false);
        }
      }
    }
  }

  static class BlendModeClickListener implements DataSourceListAdapter.OnItemClickListener {
    final OverlayToolPanel panel;

    BlendModeClickListener(OverlayToolPanel overlayToolPanel) {
      this.panel = overlayToolPanel;
    }


    @Override
    public void onItemClick(DataSourceInterface clickedItem) {
      onBlendModeClicked((BlendModeConfig) clickedItem);
    }


    /**
     * The tool receives the blend mode value taken from the config, while the list selects the
     * config item itself; a null item is ignored.
     */
    public void onBlendModeClicked(BlendModeConfig bmc) {
      if (bmc != null) {
        panel.editorTool.setBlendMode(bmc.getBlendMode());
        panel.modesList.selectItem(bmc);
      }
    }
  }
}
