/*
 * Shows the browsing history in a vertical list. Tapping an entry stores its address and title
 * under historyUrl and historyTitle in "Browser_Preference", sets HistoryActivity.isHistoryCall
 * and goes back. The list comes from the constructor or, for a fragment the system rebuilt, from
 * HistoryActivity's historyLists. It works like the bookmark list but builds its adapter with a
 * true flag and inflates a different options menu.
 */
package indian.browser.fast.webbrowser.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import indian.browser.fast.webbrowser.R;
import indian.browser.fast.webbrowser.interfaces.ItemClickListener;
import indian.browser.fast.webbrowser.models.HistoryModel;
import indian.browser.fast.webbrowser.ui.activity.HistoryActivity;
import indian.browser.fast.webbrowser.ui.adapter.HistoryBookmarkRecyclerAdapter;

import java.util.ArrayList;

public class HistoryFragment extends Fragment {

    private RecyclerView historyRecycler;
    private  ArrayList<HistoryModel> historyList;
    /**
     * Static, so it holds the adapter from the latest HistoryFragment view. It stays null until a
     * list is found.
     */
    public static HistoryBookmarkRecyclerAdapter historyAdapter;

    public HistoryFragment(){

    }

    /**
     * The context is not used. When the system recreates the fragment through the empty
     * constructor, onCreateView takes the list from HistoryActivity.
     */
    public HistoryFragment(Context context, ArrayList<HistoryModel> historyModels){
        this.historyList = historyModels;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // These items appear only because onCreateView calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu,menu);
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.history_fragment, container, false);
        historyRecycler = rootView.findViewById(R.id.historyRecycler);
        setHasOptionsMenu(true);
        // A fragment the system rebuilt through the empty constructor shows the list its activity
        // filled, the same one the clear action empties.
        if (historyList == null) {
            historyList = ((HistoryActivity) getActivity()).historyLists;
        }
        // With no list, the recycler gets no adapter or click listener.
        if (historyList != null){
            // The true argument separates this adapter from the bookmark list's, which uses the
            // one-argument constructor.
            historyAdapter = new HistoryBookmarkRecyclerAdapter(historyList,true);
            historyRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
            historyRecycler.setAdapter(historyAdapter);

            historyAdapter.setClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    HistoryActivity.isHistoryCall = true;
                    SharedPreferences pref = getActivity().getSharedPreferences("Browser_Preference",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    // position indexes historyList, the same list object the adapter shows.
                    editor.putString("historyUrl",historyList.get(position).getUrl());
                    editor.putString("historyTitle",historyList.get(position).getTitle());
                    // commit is synchronous, so both values are stored before onBackPressed leaves
                    // the screen.
                    editor.commit();

                    getActivity().onBackPressed();
                }
            });
        }

        return rootView;
    }
}
