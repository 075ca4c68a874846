/*
 * Shows the first page of the browser's grid menu and forwards each tapped position to a
 * HomeActivity action. setMenuOnGridView rebuilds the grid from the first name and icon arrays in
 * Constants. It swaps two icons when the ad-block or reader-mode flag is set in
 * "Browser_Preference". It runs again after those two toggles so the icons follow the new state.
 * onCreateView sets both sharedPreferences and mainActivity before the first rebuild, because the
 * rebuild reads the preferences. Most taps end by hiding the bottom menu bar, but the locked
 * ad-block case and the exit case return before that.
 */
package indian.browser.fast.webbrowser.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import indian.browser.fast.webbrowser.R;
import indian.browser.fast.webbrowser.ui.activity.HomeActivity;
import indian.browser.fast.webbrowser.ui.adapter.CustomGridAdapter;
import indian.browser.fast.webbrowser.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;

public class CustomMenuFragment1 extends Fragment {

    public GridView gridView;
    /**
     * Receives every menu action. It is set by the one-argument constructor or, after a rebuild,
     * from getActivity in onCreateView.
     */
    public HomeActivity mainActivity;

    private SharedPreferences sharedPreferences;
    private boolean isAdsBlocked;
    private boolean isReaderMode;

    public CustomMenuFragment1(){

    }

    /**
     * onItemClick calls mainActivity directly. A fragment rebuilt through the empty constructor
     * takes it from its activity in onCreateView.
     */
    public CustomMenuFragment1(HomeActivity activity)
    {
        mainActivity = activity;
    }

    private void setMenuOnGridView(){
        ArrayList<String> menu_names = new ArrayList<>(Arrays.asList(Constants.menu_name1));
        ArrayList<Integer> menu_icons = new ArrayList<>();

        // The icons are copied into a new list so the set calls below change only this rebuild's
        // icons, not the shared constant.
        for(int i=0;i<Constants.menu_icon1.length;i++){
            menu_icons.add(Constants.menu_icon1[i]);
        }

        isAdsBlocked = sharedPreferences.getBoolean("isAdsBlocked",false);
        // Slot 3 is the item handled by case 3 (onAdsBlockClicked), so its icon becomes ads_on
        // while the flag is true.
        if (isAdsBlocked){
            menu_icons.set(3, R.drawable.ads_on);
        }

        isReaderMode = sharedPreferences.getBoolean("isReaderMode",false);
        // Slot 5 is the item handled by case 5 (onNightModeClicked).
        if (isReaderMode){
            menu_icons.set(5, R.drawable.ic_control_daymode);
        }

        CustomGridAdapter customGridAdapter = new CustomGridAdapter(getActivity(),false,menu_names,menu_icons);
        this.gridView.setAdapter(customGridAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.custom_menu_fragment1,container,false);
        // A fragment the system rebuilt through the empty constructor takes its activity here.
        if (mainActivity == null) {
            mainActivity = (HomeActivity) getActivity();
        }
        // Must be assigned before setMenuOnGridView, which reads both flags from it.
        sharedPreferences = getActivity().getSharedPreferences("Browser_Preference",Context.MODE_PRIVATE);
        gridView = rootView.findViewById(R.id.custom_menuGrid1);
        setMenuOnGridView();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position)
                {
                    case 0:
                        mainActivity.onBookmarkClicked();
                        break;
                    case 1:
                        mainActivity.onHistoryClicked();
                        break;
                    case 2:
                        mainActivity.onDownloadClicked();
                        break;
                    case 3:
                        // Ad blocking is a premium feature
                        int premiumFeatureCount = sharedPreferences.getInt("premieumFeature",0);
                        // A missing count reads as 0. A count below 1 shows the premium layout and
                        // hides the bar without toggling. A count of 1 or more lets the toggle
                        // through.
                        if (premiumFeatureCount < 1) {
                            mainActivity.premieum_feature_layout.setVisibility(View.VISIBLE);
                            mainActivity.hideBottomMenuBar();
                            // Returns early because the bar was already hidden just above.
                            return;
                        }
                        mainActivity.onAdsBlockClicked();
                        // Rebuilt after the toggle so slot 3 shows the flag as it now reads from
                        // preferences.
                        setMenuOnGridView();
                        break;
                    case 4:
                        mainActivity.onAddTooBoobkmarkClicked();
                        break;
                    case 5:
                        mainActivity.onNightModeClicked();
                        setMenuOnGridView();
                        break;
                    case 6:
                        mainActivity.onSettingClicked();
                        break;
                    case 7:
                        // Returns right after finish, so hideBottomMenuBar below is skipped.
                        mainActivity.finish();
                        return;
                }
                // Reached by cases 0 to 6 (except the locked ad-block branch) and by any position
                // outside 0 to 7.
                mainActivity.hideBottomMenuBar();
            }
        });
        return rootView;
    }
}
