/*
 * Fills a grid of image tiles with captions from one of two lists, chosen by a mode flag set
 * through whichever constructor was used. Each tile's caption is set directly, while its picture
 * is fetched by Glide from the model's image source and resized to a side length derived from the
 * screen density. Reused tiles are blanked first so that old content does not stay visible while
 * the new image loads.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import indian.browser.fast.webbrowser.R;
import indian.browser.fast.webbrowser.models.ResultModel;
import indian.browser.fast.webbrowser.models.ToolsResults;
import indian.browser.fast.webbrowser.utils.Utility;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {

    private ArrayList<ResultModel> gridViewDataLists;
    private ArrayList<ToolsResults> topGamesLists;
    private Context context;
    private Typeface type;
    private boolean isType;
    private TextView menuName;
    private ImageView menuIcon;
    /**
     * Screen density in dpi, read from the display in both constructors and handed to the size
     * helper.
     */
    private int screenDensity;
    private boolean isVideo;

    public GridViewAdapter(Context context, ArrayList<ResultModel> gridViewDataLists, boolean isType, boolean isVideo) {
        this.gridViewDataLists = gridViewDataLists;
        this.context = context;
        this.isType = isType;
        this.isVideo = isVideo;
        screenDensity = this.context.getResources().getDisplayMetrics().densityDpi;
        type = Typeface.createFromAsset(this.context.getAssets(), "Roboto-Regular.ttf");
    }

    /**
     * Builds tiles from ToolsResults; here gridViewDataLists stays null, and isVideo keeps its
     * default value of false.
     */
    public GridViewAdapter(Context context, ArrayList<ToolsResults> topGamesLists, boolean isType, int screenDensity) {
        this.topGamesLists = topGamesLists;
        this.context = context;
        this.isType = isType;
        this.screenDensity = this.context.getResources().getDisplayMetrics().densityDpi;
        type = Typeface.createFromAsset(this.context.getAssets(),
                "Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {
        // isType picks the list, so it must match the constructor: true with the ResultModel list
        // and false with the ToolsResults list, or the null list throws NullPointerException.
        return (isType) ? gridViewDataLists.size() : topGamesLists.size();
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
            ((TextView) gridView.findViewById(R.id.menu_name)).setText("");
        }
        // The icon and caption views are kept in fields, so they always refer to the tile bound
        // most recently.
        this.menuIcon = (ImageView) gridView.findViewById(R.id.menu_icon);
        this.menuName = (TextView) gridView.findViewById(R.id.menu_name);
        this.menuName.setTypeface(type);

        RequestOptions requestOptions = new RequestOptions();
        // Both override dimensions come from the same call with the same arguments, so the
        // requested image is square.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(Utility.getDeviceMaxSideSizeByDensity(screenDensity, isVideo,menuIcon),
                        Utility.getDeviceMaxSideSizeByDensity(screenDensity, isVideo,menuIcon));
        if (isType) {
            menuName.setText(gridViewDataLists.get(position).getName());
            // Glide.with(context) ties the request to that context's lifecycle, and into(menuIcon)
            // replaces any earlier request still pending on the reused view.
            Glide.with(context)
                    .load(gridViewDataLists.get(position).getImage())
                    .apply(requestOptions).into(menuIcon);
        } else {
            menuName.setText(topGamesLists.get(position).getName());
            Glide.with(context)
                    .load(topGamesLists.get(position).getImage())
                    .apply(requestOptions).into(menuIcon);
        }
        return gridView;
    }

}
