/*
 * Shows a row of thumbnail images from a list of ResultModel items, each loaded into its cell with
 * Glide. The video flag only picks which cell layout is inflated, and binding works the same
 * either way. Tapping an image hands that item's name and link to the BrowserFragment's
 * onFilterUrl.
 */
package indian.browser.fast.webbrowser.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import indian.browser.fast.webbrowser.R;
import indian.browser.fast.webbrowser.models.ResultModel;
import indian.browser.fast.webbrowser.ui.fragment.BrowserFragment;

import java.util.ArrayList;

public class HomeImagesRecyclerAdapter extends RecyclerView.Adapter<HomeImagesRecyclerAdapter.ImagesViewHolder>{

    private ArrayList<ResultModel> modelsArrayList;
    /**
     * Read only in onCreateViewHolder, where it picks the video layout or the plain image layout.
     */
    private boolean video;
    private Context context;
    /**
     * Receives every image tap; the adapter itself opens nothing.
     */
    private BrowserFragment browserFragment;
    public HomeImagesRecyclerAdapter(Context c, boolean isVideo, ArrayList<ResultModel> modelsArrayList, BrowserFragment browserFragment)
    {
        this.modelsArrayList = modelsArrayList;
        video=isVideo;
        context = c;
        this.browserFragment = browserFragment;
    }


    public class ImagesViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        public ImagesViewHolder(View view) {

            super(view);
            // Both layouts must contain a view with the id images1, because each holder finds its
            // image by that id.
            imageView = view.findViewById(R.id.images1);

        }


    }

    @Override
    public int getItemCount() {
        return modelsArrayList.size();
    }

    @Override
    public void onBindViewHolder(ImagesViewHolder exLstViewHolder, final int i) {
        RequestOptions options = new RequestOptions();
        // Lets Glide choose the disk caching for each image rather than fixing one policy.
        options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(context)
                .load(modelsArrayList.get(i).getImage())
                .apply(options)
                .into(exLstViewHolder.imageView);
        // The listener is replaced on every bind, so a recycled view opens the item now bound at i
        // and not the one it showed before.
        exLstViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browserFragment.onFilterUrl(modelsArrayList.get(i).getName(),modelsArrayList.get(i).getLink());
            }
        });
    }

    @Override
    public ImagesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The choice is made once per holder; all cells from one adapter share the layout picked
        // by the video flag.
        return new ImagesViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(video ? R.layout.homeimages_video_adapter : R.layout.homeimages_adapter, viewGroup, false));
    }

}
