/*
 * Stand-in for support mediarouter-v7's MediaRouteSelector (not served): the control categories
 * a route must support, any one of them being enough.
 */
package android.support.v7.media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaRouteSelector
{
	private final List<String> mControlCategories;

	private MediaRouteSelector(List<String> controlCategories)
	{
		mControlCategories = controlCategories;
	}

	public List<String> getControlCategories()
	{
		return Collections.unmodifiableList(mControlCategories);
	}

	public static final class Builder
	{
		private final List<String> mControlCategories = new ArrayList<String>();

		public Builder addControlCategory(String category)
		{
			if (!mControlCategories.contains(category))
			{
				mControlCategories.add(category);
			}
			return this;
		}

		public MediaRouteSelector build()
		{
			return new MediaRouteSelector(new ArrayList<String>(mControlCategories));
		}
	}
}
