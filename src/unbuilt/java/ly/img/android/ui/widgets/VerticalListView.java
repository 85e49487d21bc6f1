/*
 * RecyclerView preset to a vertical linear layout with a placeholder adapter that has no items. It
 * shows nothing until another adapter replaces this one.
 */
package ly.img.android.ui.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class VerticalListView extends RecyclerView
{
    public VerticalListView(Context context)
    {
        this(context, null);
    }

    public VerticalListView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public VerticalListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setAdapter(new Adapter()
        {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
            {
                // Each holder uses the parent ViewGroup itself as its item view.
                return new ViewHolder(parent)
                {
                    @Override
                    public String toString()
                    {
                        return "null";
                    }

                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position)
            {

            }

            @Override
            public int getItemCount()
            {
                // Zero items means RecyclerView never asks this adapter to create or bind a
                // holder.
                return 0;
            }

        });
        // The vertical LinearLayoutManager stacks items top to bottom once an adapter with items
        // is set.
        LinearLayoutManager mYourLayoutManager = new LinearLayoutManager(getContext());
        mYourLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(mYourLayoutManager);

    }

}
