/*
 * Shows the second page of the browser's grid menu and forwards each of its eight positions to a
 * HomeActivity action. setMenuOnGridView builds the grid from the second name and icon arrays in
 * Constants. It swaps icons for the desktop, full-screen and incognito flags in
 * "Browser_Preference" and for the activity's isExpandMode state. After the four toggles
 * (positions 0, 2, 3 and 4) the grid is rebuilt so each icon follows its new state, and every tap
 * ends by hiding the bottom menu bar. It inflates the same layout and grid id as the first menu
 * page.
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

public class CustomMenuFragment2 extends Fragment {

    private GridView gridView;
    /**
     * Set by the one-argument constructor or, after a rebuild, from getActivity in onCreateView.
     * setMenuOnGridView calls it, so it must be set before the first rebuild.
     */
    private HomeActivity mainActivity;
    private SharedPreferences sharedPreferences;
    private boolean isDesktopMode;
    private boolean isFullScreen;
    private boolean isIncogonito;
    public CustomMenuFragment2(){

    }

    public CustomMenuFragment2(HomeActivity activity)
    {
        mainActivity = activity;
    }
    /**
     * Reads both sharedPreferences and mainActivity, so onCreateView sets them before calling it.
     */
    private void setMenuOnGridView()
    {
        ArrayList<String> menu_names = new ArrayList<>(Arrays.asList(Constants.menu_name2));
        ArrayList<Integer> menu_icons = new ArrayList<>();

        for(int i=0;i< Constants.menu_icon2.length;i++){
            menu_icons.add(Constants.menu_icon2[i]);
        }

        isDesktopMode = sharedPreferences.getBoolean("isDesktopMode",false);
        if (isDesktopMode){
            // Slot 4 is the item handled by case 4 (onChangeViewClicked), and it shows the mobile
            // icon while desktop mode is on.
            menu_icons.set(4, R.drawable.ic_control_mobile);
        }

        isFullScreen = sharedPreferences.getBoolean("isFullScreen",false);
        if (isFullScreen){
            // Slot 2, handled by case 2 (onFullScreenClicked), shows the exit icon while full
            // screen is on.
            menu_icons.set(2, R.drawable.ic_control_exitfullscreen);
        }

        isIncogonito = sharedPreferences.getBoolean("isIncogonito",false);
        if(isIncogonito)
        {
            // Slot 0, handled by case 0 (onInCogonitoClicked), shows the spy icon while the flag
            // is set.
            menu_icons.set(0, R.drawable.ic_control_spyon);
        }

        // Expand mode comes from the activity, not from preferences, so slot 3 follows
        // HomeActivity's own state.
        if(mainActivity.isExpandMode()) {
            menu_icons.set(3, R.drawable.ic_control_expandselected);
        }

        CustomGridAdapter customGridAdapter = new CustomGridAdapter(getActivity(),false,menu_names,menu_icons);
        this.gridView.setAdapter(customGridAdapter);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout and grid id as CustomMenuFragment1; each fragment inflates its own
        // copy.
        View rootView = inflater.inflate(R.layout.custom_menu_fragment1,container,false);
        // A fragment the system rebuilt through the empty constructor takes its activity here.
        if (mainActivity == null) {
            mainActivity = (HomeActivity) getActivity();
        }
        sharedPreferences = getActivity().getSharedPreferences("Browser_Preference",Context.MODE_PRIVATE);
        gridView = rootView.findViewById(R.id.custom_menuGrid1);
        setMenuOnGridView();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position)
                {
                    case 0:
                        mainActivity.onInCogonitoClicked();
                        setMenuOnGridView();
                        break;

                    case 1:
                        mainActivity.onClearDataClicked();
                        break;
                    case 2:
                        mainActivity.onFullScreenClicked();
                        setMenuOnGridView();
                        break;

                    case 3:
                        mainActivity.onExpandModeClicked();
                        setMenuOnGridView();
                        break;

                    case 4:
                        mainActivity.onChangeViewClicked();
                        setMenuOnGridView();
                        break;
                    case 5:
                        mainActivity.createShortCut();
                        break;
                    case 6:
                        mainActivity.findTextInWebView();
                        break;
                    case 7:
                        mainActivity.onShareClicked();
                        break;
                }
                // No case returns early, so this runs for every position, including any outside 0
                // to 7.
                mainActivity.hideBottomMenuBar();
            }
        });
        return rootView;
    }
}
