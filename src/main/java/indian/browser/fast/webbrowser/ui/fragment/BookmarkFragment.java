/*
 * Shows the saved bookmarks in a vertical list. Tapping one stores its address and title in the
 * "Browser_Preference" store, sets HistoryActivity.isHistoryCall and then goes back. The list
 * comes from the two-argument constructor or, for a fragment the system rebuilt, from
 * HistoryActivity's bookMarkLists. The adapter sits in a static field so other code can reach the
 * one built by the latest onCreateView.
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
import indian.browser.fast.webbrowser.models.BookMarkModel;
import indian.browser.fast.webbrowser.ui.activity.HistoryActivity;
import indian.browser.fast.webbrowser.ui.adapter.HistoryBookmarkRecyclerAdapter;

import java.util.ArrayList;

public class BookmarkFragment extends Fragment {

    private RecyclerView bookmarkRecycler;
    private  ArrayList<BookMarkModel> bookMarkLists;
    /**
     * Static, so it holds the adapter from whichever BookmarkFragment view was created last. It
     * stays null until onCreateView finds a list.
     */
    public static HistoryBookmarkRecyclerAdapter bookmarkAdapter;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    public BookmarkFragment(){

    }

    /**
     * The context is not used; only the list is kept. When the system recreates the fragment
     * through the empty constructor, onCreateView takes the list from HistoryActivity.
     */
    public BookmarkFragment(Context context, ArrayList<BookMarkModel> bookMarkModels){
        bookMarkLists = bookMarkModels;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // These items appear only because onCreateView calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.bookmark_menu,menu);
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bookmark, container, false);
        bookmarkRecycler = rootView.findViewById(R.id.bookmarkRecycler);
        setHasOptionsMenu(true);
        // A fragment the system rebuilt through the empty constructor shows the list its activity
        // filled, the same one the clear action empties.
        if (bookMarkLists == null) {
            bookMarkLists = ((HistoryActivity) getActivity()).bookMarkLists;
        }
        // With no list from either source, the recycler gets no adapter or click listener and the
        // screen stays empty.
        if (bookMarkLists != null){
            bookmarkAdapter = new HistoryBookmarkRecyclerAdapter(bookMarkLists);
            bookmarkRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
            bookmarkRecycler.setAdapter(bookmarkAdapter);

            bookmarkAdapter.setClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Set before onBackPressed below, so the flag is already in place when the
                    // screen closes.
                    HistoryActivity.isHistoryCall = true;
                    pref = getActivity().getSharedPreferences("Browser_Preference",Context.MODE_PRIVATE);
                    editor = pref.edit();
                    // position indexes bookMarkLists, the same list object the adapter was built
                    // from, so it matches the tapped row.
                    editor.putString("historyUrl",bookMarkLists.get(position).getUrl());
                    editor.putString("historyTitle",bookMarkLists.get(position).getTitle());
                    // commit writes synchronously, so both keys are stored before onBackPressed
                    // runs.
                    editor.commit();

                    getActivity().onBackPressed();
                }
            });
        }

        return rootView;
    }
}
