/*
 * Lists the browser's open tabs, with each row at the same index as its tab in HomeActivity.myBar.
 * Binding marks the bar's selected tab, then shows the tab's title and URL or, for a blank tab, a
 * default label. Delete removes the tab from the records store, the list and the bar at one
 * position, then updates the activity's tab count and nav buttons. Tapping a row pauses the
 * current WebView, selects the matching bar tab, resumes the WebView, hides the dim background and
 * loads that tab through onGetPrefTab.
 */
package indian.browser.fast.webbrowser.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import indian.browser.fast.webbrowser.R;
import indian.browser.fast.webbrowser.db.RecordsDatabase;
import indian.browser.fast.webbrowser.models.TabsModel;
import indian.browser.fast.webbrowser.ui.activity.HomeActivity;

import java.util.ArrayList;

public class TabListRecyclerAdapter extends RecyclerView.Adapter<TabListRecyclerAdapter.TabListViewHolder>{

    ArrayList<TabsModel> tabsArrayList;
    /**
     * Not set by the constructor; a new instance is made on each delete tap.
     */
    RecordsDatabase recordsDatabase;
    Context context;
    HomeActivity mainActivity;
    /**
     * Hold only the row being bound; each bind overwrites them.
     */
    String tabTitle, tabUrl;


    public TabListRecyclerAdapter(Context c, HomeActivity mActivity, ArrayList<TabsModel> tabsModelsArrayList){
        this.tabsArrayList = tabsModelsArrayList;
        context = c;
        mainActivity = mActivity;
    }

    public class TabListViewHolder extends RecyclerView.ViewHolder{

        LinearLayout custom_tab;
        ImageView deletetab;
        TextView tabTitleTxt, tabUrlTxt,defaultText;
        public TabListViewHolder(View view) {

            super(view);
            custom_tab = view.findViewById(R.id.custom_tab);
            defaultText = view.findViewById(R.id.defaultText);
            tabTitleTxt = view.findViewById(R.id.tabTitle);
            tabUrlTxt =  view.findViewById(R.id.tabUrl) ;
            deletetab =  view.findViewById(R.id.deleteTab);
        }
    }

    @Override
    public int getItemCount() {
        return tabsArrayList.size();
    }

    @Override
    public void onBindViewHolder(TabListViewHolder tabListViewHolder, final int position) {
        // Needs the bar to have a selected tab whose index exists in the list; this step sets the
        // flag but never clears the flags of other tabs.
        tabsArrayList.get(HomeActivity.myBar.getSelectedTab().getPosition()).setSelect(true);

        tabTitle = tabsArrayList.get(position).getTitle();
        tabUrl  = tabsArrayList.get(position).getUrl();
        // A tab counts as blank when its title or URL is null, empty or "about:blank"; a new tab
        // whose URL is "about:blank" shows the "Indian Browser" label.
        if (tabTitle != null && !tabTitle.equals("") && !tabTitle.equals("about:blank") && tabUrl != null && !tabUrl.equals("") && !tabUrl.equals("about:blank")){
            tabListViewHolder.defaultText.setVisibility(View.GONE);
            tabListViewHolder.tabTitleTxt.setVisibility(View.VISIBLE);
            tabListViewHolder.tabUrlTxt.setVisibility(View.VISIBLE);
            tabListViewHolder.tabTitleTxt.setText(tabTitle);
            tabListViewHolder.tabUrlTxt.setText(tabUrl);

        }else {
            tabListViewHolder.defaultText.setVisibility(View.VISIBLE);
            tabListViewHolder.defaultText.setText("Indian Browser");
            tabListViewHolder.tabTitleTxt.setVisibility(View.GONE);
            tabListViewHolder.tabUrlTxt.setVisibility(View.GONE);
        }



        tabListViewHolder.deletetab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordsDatabase = new RecordsDatabase(context);

                    // The tab is removed only when deleteRow returns a value above zero, and it is
                    // removed from the list and the bar at the same position so their indexes stay
                    // matched.
                    if (recordsDatabase.deleteRow(tabsArrayList.get(position).getId(), "TAB") > 0) {
                tabsArrayList.remove(position);
                HomeActivity.myBar.removeTabAt(position);
                // Rebinding gives the rows after the removed one listeners with their new
                // positions.
                notifyDataSetChanged();
                mainActivity.getTabCountText();
                // With no tabs left, the back, forward and home buttons switch to their off
                // versions.
                if(tabsArrayList.size() == 0){
                    mainActivity.goBackOn.setVisibility(View.GONE);
                    mainActivity.goBackOff.setVisibility(View.VISIBLE);
                    mainActivity.goForwardOn.setVisibility(View.GONE);
                    mainActivity.goForwardOff.setVisibility(View.VISIBLE);
                    mainActivity.homeOn.setVisibility(View.GONE);
                    mainActivity.homeOff.setVisibility(View.VISIBLE);
                }
                // If any tab remains, the activity reloads the bar's selected tab by its position.
                if (HomeActivity.myBar.getTabCount()>=1) {
                    int selectedPosition = HomeActivity.myBar.getSelectedTab().getPosition();
                    if (selectedPosition >= 0)
                        mainActivity.onGetPrefTab(selectedPosition);
                }

                    }
            }
        });
        tabListViewHolder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                // Any exception here is only printed, so the tab switch goes ahead even when the
                // WebView can't be paused.
                try {
                    HomeActivity.browesrFrag.mWebView.onPause();
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The list position is used as the bar index, which relies on the two staying in
                // the same order.
                HomeActivity.myBar.getTabAt(position).select();

                try {
                    HomeActivity.browesrFrag.mWebView.onResume();
                }catch (Exception e){
                    e.printStackTrace();
                }

                mainActivity.dimTabListBackground.setVisibility(View.GONE);
                mainActivity.onGetPrefTab(position);
                // All flags are cleared before the tapped one is set, so only one row shows as
                // selected; tapping row 2 of 4 leaves only index 2 true.
                for(int i=0; i < tabsArrayList.size(); i++){
                    tabsArrayList.get(i).setSelect(false);
                }
                tabsArrayList.get(position).setSelect(true);
                notifyDataSetChanged();
            }
        });

        // The container's selected state reflects the tab's flag; it is set both ways because a
        // recycled view may still carry the old state.
        if(tabsArrayList.get(position).getSelect() ){
            tabListViewHolder.custom_tab.setSelected(true);
        }else {
            tabListViewHolder.custom_tab.setSelected(false);
        }
    }

    @Override
    public TabListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new TabListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate( R.layout.layout_custom_tab, viewGroup, false));
    }

}
