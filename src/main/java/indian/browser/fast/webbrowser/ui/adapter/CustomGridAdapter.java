/*
 * Supplies the cells of a grid menu. The cell at each position shows the name and the drawable
 * resource found at that same position in two parallel lists, set in a Roboto font that is loaded
 * from assets once per adapter. Cells are inflated from one layout on first use and reused when
 * the grid hands back an old view.
 */
package indian.browser.fast.webbrowser.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import indian.browser.fast.webbrowser.R;

import java.util.List;

public class CustomGridAdapter extends BaseAdapter {

	private final List<String> menuNameLists;
	private final List<Integer> menuIconLists;
	final Context context;
	final Typeface type;
	/**
	 * Cell side length in pixels, a little under a third of the screen width, computed once in the
	 * constructor.
	 */
	private int size = 0;

	public CustomGridAdapter(Context context, boolean isType,
			List<String> menuNameLists, List<Integer> menuIconLists) {

		this.menuNameLists = menuNameLists;
		this.menuIconLists = menuIconLists;
		this.context = context;
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		int screenWidth = displayMetrics.widthPixels;
		// For example, a screen 1080 px wide gives 1080 / 3.10 = 348.39, truncated to 348, so
		// three cells take 1044 of the 1080 pixels.
		size = (int) (screenWidth / 3.10f);
		type = Typeface.createFromAsset(this.context.getAssets(),
				"Roboto-Regular.ttf");
	}

	@Override
	public int getCount() {
		// The count comes from the icon list, so the name list must hold at least as many entries,
		// or getView throws IndexOutOfBoundsException.
		return menuIconLists.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View gridView = convertView;
		if (gridView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			gridView = inflater.inflate(R.layout.item_menu_gridview, parent,
					false);
		} else {
			((ImageView) gridView.findViewById(R.id.menu_icon))
					.setImageResource(0);
		}
		// A reused cell had its icon cleared to resource 0 just above, and both views are then
		// filled for the new position.
		ImageView menuIcon = (ImageView) gridView.findViewById(R.id.menu_icon);
		TextView menuName = (TextView) gridView.findViewById(R.id.menu_name);
		RequestOptions requestOptions = new RequestOptions();
		requestOptions.fitCenter();
		requestOptions.override(size, size);
		requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
		menuName.setTypeface(type);
		menuName.setText(menuNameLists.get(position));
		menuIcon.setImageResource(menuIconLists.get(position));
		return gridView;
	}
}
