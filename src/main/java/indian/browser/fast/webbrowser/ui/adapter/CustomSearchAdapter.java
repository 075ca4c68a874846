/*
 * Fills a list of search suggestions, one text row per string, and wires each row's go icon to
 * copy a suggestion into the browser fragment's active text field. Which field gets the text
 * depends on whether the fragment's home layout is visible when the icon is clicked. After the
 * copy, the cursor is moved to the end of the text.
 */
package indian.browser.fast.webbrowser.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import indian.browser.fast.webbrowser.R;
import indian.browser.fast.webbrowser.ui.fragment.BrowserFragment;

import java.util.ArrayList;

public class CustomSearchAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Suggestion strings for the rows; the adapter keeps the caller's list reference, so that
     * list's size drives getCount.
     */
    private ArrayList<String> searchResultModels;

    private BrowserFragment browserFragment;
    public CustomSearchAdapter(Context context,BrowserFragment browserFragment,ArrayList<String> searchResultModels) {
        this.mContext = context;
        this.searchResultModels = searchResultModels;
        this.browserFragment=browserFragment;
    }

    @Override
    public int getCount() {
        return searchResultModels.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final View gridView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            gridView = inflater.inflate(R.layout.layout_search_input, parent, false);
        } else {
            gridView = view;
        }

        TextView textView = (TextView) gridView.findViewById(R.id.searchText);
        textView.setText(searchResultModels.get(position).toString());
        // Each bind sets a fresh listener on the icon, which replaces the one set for the row's
        // earlier position.
        ImageView goImg=gridView.findViewById(R.id.goImg);

        goImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The copied text is read from the fragment's own arrayList at this position, not
                // from searchResultModels, so both lists must line up by index.
                if(browserFragment.homeFragLayout.getVisibility() ==View.VISIBLE){
                    browserFragment.mFocusEditText.setText(browserFragment.arrayList.get(position).toString());
                    // Setting the selection to the text length places the cursor after the last
                    // character; for example, after "news" the cursor sits at 4.
                    browserFragment.mFocusEditText.setSelection(browserFragment.mFocusEditText.getText().length());
                }else{
                    browserFragment.searchViewText.setText(browserFragment.arrayList.get(position).toString());
                    browserFragment.searchViewText.setSelection(browserFragment.searchViewText.getText().length());

                }

            }
        });

        return gridView;
    }

}
