/*
 * Feeds a ViewPager with one page per position, each page a list whose adapter is taken by
 * position from a list the caller supplies. The pager calls instantiateItem to build a page and
 * add it to the container. It uses the page view itself as the key, which isViewFromObject
 * compares by identity, and calls destroyItem to remove that view again. The page count is fixed
 * at construction, so the adapter list must not be shorter than it.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanleren.food.R;
import com.lanleren.food.pikafood.model.CuisineListBean;
import com.lanleren.food.pikafood.model.PriceBean;

import java.util.ArrayList;

public final class VariationPagerAdapter extends PagerAdapter {

	/**
	 * Fixed at construction; getCount returns it unchanged.
	 */
	private int count;
	private CuisineListBean.Cuisine.Menu menu;
	private Context context;
	private  ArrayList<PriceBean> prices;
	ArrayList<VariationAdapter> adapters;
	VariationAdapter latestPageAdapter;

	/**
	 * adapters must hold at least pagerCount entries, one for each page position.
	 */
	VariationPagerAdapter(int pagerCount, CuisineListBean.Cuisine.Menu menu,
					  Context context, ArrayList<PriceBean> prices,
					  ArrayList<VariationAdapter> adapters) {
		count = pagerCount;
		this.menu = menu;
		this.context = context;
		this.prices = prices;
		this.adapters = adapters;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewGroup itemView;
		LayoutInflater inflater;
		ListView variationLV;

		inflater = LayoutInflater.from(context);
		// Inflate the layout for each page
		itemView = (ViewGroup) inflater.inflate(R.layout.food_pager_view, container, false);
		variationLV = (ListView) itemView.findViewById(R.id.variationList);

		// Holds the adapter of the page built most recently. The pager also builds neighbouring
		// pages, so this is not always the visible one.
		latestPageAdapter = adapters.get(position);
		variationLV.setAdapter(latestPageAdapter);
		// Add the view to the parent
		container.addView(itemView);

		// The returned page view is itself the key object, which isViewFromObject and destroyItem
		// rely on.
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page view that instantiateItem returned as the key, which works only because
		// the key is the view itself.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}
}
