/*
 * Relative container that builds views for the editor's tools and sends every touch to its topmost
 * child.
 */
package ly.img.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ly.img.android.sdk.models.state.EditorMenuState;
import ly.img.android.sdk.tools.AbstractEditorTool;
import ly.img.android.sdk.views.abstracts.ImgLyUIRelativeContainer;

public class ToolContainer extends ImgLyUIRelativeContainer
{

    public ToolContainer(Context context)
    {
        this(context, null, -1);
    }

    public ToolContainer(Context context, AttributeSet attrs)
    {
        this(context, attrs, -1);
    }

    public ToolContainer(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    protected void createToolViews(EditorMenuState stateHandler)
    {
        for (AbstractEditorTool tool : stateHandler.getTools())
        {
            // Tools whose panel is already attached are skipped. The others build their view
            // inside this container using getStateHandler(), not the passed state.
            if (!tool.isPanelAttached())
            {
                tool.createView(this, getStateHandler());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        // The last child is the one drawn on top. Its onTouchEvent is called directly, bypassing
        // normal dispatch. With no children, getChildAt returns null and the touch is refused.
        View upChild = getChildAt(getChildCount() - 1);
        if (upChild != null)
        {
            return upChild.onTouchEvent(event);
        }
        else
        {
            return false;
        }
    }
}
