/*
 * Lists the downloads in a vertical RecyclerView and updates each row's downloaded size as
 * "ReceiveDownloadedSize" broadcasts arrive. The list comes from the constructor or, after the
 * system rebuilds the fragment, from DownloadsActivity's downloadDataList. The adapter is set only
 * when that list has items. A receiver is registered on the activity in each onCreateView and
 * unregistered when the view is created again and in onDestroy.
 */
package indian.browser.fast.webbrowser.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import indian.browser.fast.webbrowser.R;
import indian.browser.fast.webbrowser.models.DownloadDataModel;
import indian.browser.fast.webbrowser.ui.activity.DownloadsActivity;
import indian.browser.fast.webbrowser.ui.adapter.DownloadFileAdapter;

import java.util.ArrayList;

public class GalleryFragment extends Fragment {

    private RecyclerView downloadDataRecycler;
    private ArrayList<DownloadDataModel> downloadDataList;
    private DownloadFileAdapter adapter;
    private BroadcastReceiver broadcastReceiver;
    public GalleryFragment(){

    }
    /**
     * The context argument is not used; only the list is kept.
     */
    public GalleryFragment(Context context, ArrayList<DownloadDataModel> downloadList){
        downloadDataList = downloadList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
        downloadDataRecycler = rootView.findViewById(R.id.downloadDataRecycler);
        // Recreated by the system through the empty constructor, the fragment takes its screen's list.
        if (downloadDataList == null) {
            downloadDataList = ((DownloadsActivity) getActivity()).downloadDataList;
        }

        // A null or empty list leaves the recycler with no adapter or layout manager.
        if(downloadDataList !=null && downloadDataList.size()>0) {
            adapter = new DownloadFileAdapter(getActivity(), downloadDataList);
            downloadDataRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
            downloadDataRecycler.setAdapter(adapter);
        }


        // Updates the download progress shown in the list; a view created again first drops the
        // receiver of the view before.
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
         broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both extras default to 0 when absent. "position" carries a download id compared
                // with getId, not a list index.
                int downloadedSize = intent.getIntExtra("downloadedSize", 0);
                int downloadId = intent.getIntExtra("position",0);
                int i = 0;

                 // i tracks the row index for notifyItemChanged. Every entry whose id matches is
                 // updated, not just the first.
                 for(DownloadDataModel dataModel: downloadDataList){

                         if(dataModel.getId()==downloadId) {
                             dataModel.setDownloadingSize(downloadedSize);
                             adapter.notifyItemChanged(i);
                         }
                     i++;
                 }
            }
        };
        IntentFilter intentFilter = new IntentFilter("ReceiveDownloadedSize");
        // Registered on the activity rather than the fragment, so it lives until the activity
        // unregisters it.
        getActivity().registerReceiver(broadcastReceiver, intentFilter);

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadcastReceiver);

    }
}
