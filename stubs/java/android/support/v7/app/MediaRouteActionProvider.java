/*
 * Stand-in for support mediarouter-v7's MediaRouteActionProvider (not served). Its action view
 * is a plain "Cast" button standing for the device chooser: a click selects the route that
 * matches the selector, or unselects it when it is already selected.
 */
package android.support.v7.app;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.view.View;
import android.widget.Button;

public class MediaRouteActionProvider
	extends ActionProvider
{
	private final MediaRouter mRouter;
	private MediaRouteSelector mSelector = new MediaRouteSelector.Builder().build();

	public MediaRouteActionProvider(Context context)
	{
		super(context);
		mRouter = MediaRouter.getInstance(context);
	}

	public void setRouteSelector(MediaRouteSelector selector)
	{
		mSelector = selector;
	}

	@Override
	public View onCreateActionView()
	{
		Button button = new Button(getContext());
		button.setText("Cast");
		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				for (MediaRouter.RouteInfo route : mRouter.getRoutes())
				{
					if (route.matchesSelector(mSelector))
					{
						if (route.isSelected())
						{
							route.unselect();
						}
						else
						{
							route.select();
						}
						return;
					}
				}
			}
		});
		return button;
	}
}
