/*
 * Fills a grid of menu cells, each showing a name and an icon drawn from two parallel lists at the
 * same position. The count is taken from the icon list, so the name list needs at least as many
 * entries. The Roboto typeface and the screen density are read once in the constructor, and
 * getView either inflates a new cell or reuses a recycled one before setting its text, font and
 * icon.
 */
package indian.browser.fast.webbrowser.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import indian.browser.fast.webbrowser.R;
import indian.browser.fast.webbrowser.utils.Utility;

import java.util.List;

public class ShoppinGridAdapter extends BaseAdapter {

    private List<String> menuNameLists ;
    private List<Integer> menuIconLists ;
    private Context context;
    private Typeface type;
    /**
     * Density in dpi, read once here and passed to Utility when sizes are worked out in getView.
     */
    final int screenDensity;
    public ShoppinGridAdapter(Context context, List<String> menuNameLists, List<Integer> menuIconLists) {
        this.menuNameLists = menuNameLists;
        this.menuIconLists = menuIconLists;
        this.context = context;
        // Loaded from assets once, so cells don't reload the font file each time they are drawn.
        type = Typeface.createFromAsset(this.context.getAssets(), "Roboto-Regular.ttf");
        screenDensity = context.getResources().getDisplayMetrics().densityDpi;
    }

    public int getCount() {
        // With 6 icons and 6 names the grid shows 6 cells; a shorter name list would fail in
        // getView.
        return menuIconLists.size();
    }

    /**
     * Callers can't fetch items through getItem or getItemId; they index the lists by position.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // inflate a new grid item or reuse the recycled one
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.item_menu_gridview, parent, false);
        }else {
            // A recycled cell has its old icon cleared before the new one is set.
            ImageView image=(ImageView)convertView.findViewById(R.id.menu_icon);
            image.setImageResource(0);
            grid=convertView;
        }
        ImageView image=(ImageView)grid.findViewById(R.id.menu_icon);
        TextView textView = (TextView)grid.findViewById(R.id.menu_name);
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(Utility.getDeviceMaxSideSizeByDensity(screenDensity,true,image)
                        , Utility.getDeviceMaxSideSizeByDensity(screenDensity,true,image));
        textView.setTypeface(type);
        // The name and the icon at the same position make up one cell, so the two lists must stay
        // in the same order.
        textView.setText(menuNameLists.get(position));
        // The icon is a drawable resource id taken from the icon list.
        image.setImageResource(menuIconLists.get(position));
        return grid;
    }

}
