/*
 * Sorts downloaded files into six categories by MIME type and shows a grid of category tiles.
 * Tapping a tile that has files opens FileManagerData with that category's list; an empty category
 * shows a short toast instead. The source list comes from the constructor or, for a fragment the
 * system rebuilt, from DownloadsActivity's downloadDataList. The category lists are created anew
 * in each onCreateView, so a recreated view sorts again from scratch. Tile positions 0 to 5 map to
 * music, image, video, document, archive and others. The click handler assumes this order for the
 * tiles built from Constants.fileManagerIcons and fileManagerNames.
 */
package indian.browser.fast.webbrowser.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import indian.browser.fast.webbrowser.R;
import indian.browser.fast.webbrowser.models.DownloadDataModel;
import indian.browser.fast.webbrowser.ui.activity.DownloadsActivity;
import indian.browser.fast.webbrowser.ui.activity.FileManagerData;
import indian.browser.fast.webbrowser.ui.adapter.FileManagerAdapter;
import indian.browser.fast.webbrowser.utils.Constants;

import java.io.File;
import java.util.ArrayList;

public class FileManager extends Fragment {

    private GridView file_manager_grid;
    private ArrayList<DownloadDataModel> downloadDataList;
    private ArrayList<DownloadDataModel> musicList;
    private ArrayList<DownloadDataModel> videoList;
    private ArrayList<DownloadDataModel> imageList;
    private ArrayList<DownloadDataModel> documentList;
    private ArrayList<DownloadDataModel> zipList;
    private ArrayList<DownloadDataModel> othersList;

    private FileManagerAdapter managerAdapter;
    /**
     * Scratch value, overwritten for each file in the sorting loop and not read elsewhere.
     */
    private String downloadPath;
    public FileManager(){

    }

    /**
     * The context is not used. A fragment the system recreates through the empty constructor takes
     * its DownloadsActivity's list in onCreateView instead.
     */
    public FileManager(Context context, ArrayList<DownloadDataModel> downloadList){
        downloadDataList = downloadList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_file_manager, container, false);
        file_manager_grid = rootView.findViewById(R.id.file_manager_grid);
        if (downloadDataList == null) {
            downloadDataList = ((DownloadsActivity) getActivity()).downloadDataList;
        }

        // Fresh lists on each view creation, so a rebuilt view does not add the same files twice.
        musicList = new ArrayList<>();
        videoList = new ArrayList<>();
        imageList = new ArrayList<>();
        documentList = new ArrayList<>();
        zipList = new ArrayList<>();
        othersList = new ArrayList<>();

        // Tiles come from Constants, so all six show even when a category is empty.
        managerAdapter = new FileManagerAdapter(getActivity(),Constants.fileManagerIcons,Constants.fileManagerNames);
        file_manager_grid.setAdapter(managerAdapter);

        // Sort the downloaded files into categories by their MIME type
        for(int i=0;i<downloadDataList.size();i++)
        {
            // The path is built from the file name alone under IndianBrowser_Downloads; only its
            // extension matters below.
            downloadPath =  Environment.getExternalStorageDirectory()+"/IndianBrowser_Downloads/"+downloadDataList.get(i).getName();
            // Converting to a Uri lets getFileExtensionFromUrl read the extension. For example,
            // "song.mp3" gives "mp3", which maps to an audio type.
            Uri uri = Uri.fromFile(new File(downloadPath));
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            // null for an unknown or missing extension; such files go to others in the else
            // branch.
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (type != null) {
                // Prefixes are checked in order and the first match wins. For example, image/png
                // goes to images and text/plain to documents.
                if (type.startsWith("audio")) {
                    musicList.add(downloadDataList.get(i));
                } else if (type.startsWith("image")) {
                    imageList.add(downloadDataList.get(i));
                } else if (type.startsWith("video")) {
                    videoList.add(downloadDataList.get(i));
                } else if (type.startsWith("text")) {
                    documentList.add(downloadDataList.get(i));
                }
                else if(type.startsWith("application/zip") || type.startsWith("application/x-rar-compressed") || type.startsWith("application/octet-stream" ))
                {
                    // application/octet-stream also lands here. Other application types, such as
                    // application/pdf, fall through to others.
                    zipList.add(downloadDataList.get(i));
                }
                else {
                    othersList.add(downloadDataList.get(i));
                }
            }
            else {
                othersList.add(downloadDataList.get(i));
            }
        }

        file_manager_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 0 is music, 1 image, 2 video, 3 document, 4 archive and 5 others. Any other
                // position does nothing.
                if(position == 0)
                {
                    if(musicList.size()>0) {
                        Intent intent = new Intent(getActivity(), FileManagerData.class);
                        // Sent as a parcelable list under "fileLists", so the receiving activity
                        // must read that same key.
                        intent.putParcelableArrayListExtra("fileLists", musicList);
                        startActivity(intent);
                    }else{
                        // An empty category starts no activity and shows only this toast.
                        Toast.makeText(getActivity(),"empty folder",Toast.LENGTH_SHORT).show();
                    }
                }else if(position == 1)
                {
                    if(imageList.size()>0) {
                        Intent intent = new Intent(getActivity(), FileManagerData.class);
                        intent.putParcelableArrayListExtra("fileLists", imageList);
                        startActivity(intent);
                    }else{
                        Toast.makeText(getActivity(),"empty folder",Toast.LENGTH_SHORT).show();
                    }
                }
                else if(position == 2)
                {
                    if(videoList.size()>0) {
                        Intent intent = new Intent(getActivity(), FileManagerData.class);
                        intent.putParcelableArrayListExtra("fileLists", videoList);
                        startActivity(intent);
                    }else{
                        Toast.makeText(getActivity(),"empty folder",Toast.LENGTH_SHORT).show();
                    }
                }
                else if(position == 3)
                {
                    if(documentList.size()>0) {
                        Intent intent = new Intent(getActivity(), FileManagerData.class);
                        intent.putParcelableArrayListExtra("fileLists", documentList);
                        startActivity(intent);
                    }else{
                        Toast.makeText(getActivity(),"empty folder",Toast.LENGTH_SHORT).show();
                    }
                }
                else if(position == 4)
                {
                    if(zipList.size()>0) {
                        Intent intent = new Intent(getActivity(), FileManagerData.class);
                        intent.putParcelableArrayListExtra("fileLists", zipList);
                        startActivity(intent);
                    }else{
                        Toast.makeText(getActivity(),"empty folder",Toast.LENGTH_SHORT).show();
                    }
                }
                else if(position == 5)
                {
                    if(othersList.size()>0) {
                        Intent intent = new Intent(getActivity(), FileManagerData.class);
                        intent.putParcelableArrayListExtra("fileLists", othersList);
                        startActivity(intent);
                    }else{
                        Toast.makeText(getActivity(),"empty folder",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        return rootView;
    }
}
