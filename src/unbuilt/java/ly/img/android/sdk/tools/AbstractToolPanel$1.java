/*
 * Delayed step of hide: detaches the tool view from its parent unless the panel was shown again
 * meanwhile, then clears both view references.
 */
package ly.img.android.sdk.tools;

class AbstractToolPanel$1 implements Runnable {
    final AbstractToolPanel panel;

    AbstractToolPanel$1(AbstractToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (panel.parentView != null && !((AbstractToolPanel) panel).panelShown) {
            panel.parentView.removeView(panel.toolView);
        }

        panel.parentView = null;
        panel.toolView = null;
    }
}
