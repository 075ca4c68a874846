/*
 * Feeds an array of titles to a grid, drawing each as a platform one-line text row; the position
 * doubles as the item id.
 */
package indian.browser.fast.webbrowser.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Grid of news source titles, one title a cell.
 */
public class NewsGridAdapter extends BaseAdapter {
    private Context context;
    private String[] titles;

    public NewsGridAdapter(Context context, String[] titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is and only its text is replaced; a new one is inflated
        // from the platform simple_list_item_1 layout, whose TextView has id text1.
        View cell = convertView;
        if (cell == null) {
            cell = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) cell.findViewById(android.R.id.text1)).setText(titles[position]);
        return cell;
    }
}
