/*
 * Shows either browsing history or bookmarks in one list, with the mode fixed by the constructor
 * that was used. The isHistory flag decides which of the two lists supplies the row count and the
 * bound title and URL. Each row's delete button first removes the record from
 * BrowserFragment.recordsDatabase under a table tag, then drops it from the list and refreshes the
 * view. A tap on the row itself goes to the listener given through setClickListener.
 */
package indian.browser.fast.webbrowser.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import indian.browser.fast.webbrowser.R;
import indian.browser.fast.webbrowser.interfaces.ItemClickListener;
import indian.browser.fast.webbrowser.models.BookMarkModel;
import indian.browser.fast.webbrowser.models.HistoryModel;
import indian.browser.fast.webbrowser.ui.fragment.BrowserFragment;

import java.util.ArrayList;

public class HistoryBookmarkRecyclerAdapter extends RecyclerView.Adapter<HistoryBookmarkRecyclerAdapter.BookmarkViewHolder>{

    private ArrayList<BookMarkModel> bookMarkLists;
    private ArrayList<HistoryModel> historyLists;
    private boolean isHistory;
    private ItemClickListener mItemClickListener;

    /**
     * Bookmark mode: the history list is never set here, and the false flag makes counting and
     * binding read only the bookmark list.
     */
    public HistoryBookmarkRecyclerAdapter(ArrayList<BookMarkModel> modelsArrayList)
    {
        this.bookMarkLists = modelsArrayList;
        this.isHistory = false;
    }

    /**
     * The flag, not the list type, decides which list is read; the bookmark list is not set by
     * this constructor.
     */
    public HistoryBookmarkRecyclerAdapter(ArrayList<HistoryModel> modelsArrayList,boolean isHistory)
    {
        this.historyLists = modelsArrayList;
        this.isHistory = isHistory;
    }


    /**
     * Holds one row's views; the whole row is its own click target, and the delete button gets its
     * own listener at bind time.
     */
    public class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView adapterTitle,adapterUrl;
        ImageView btnDelete;
        public BookmarkViewHolder(View view) {

            super(view);
            adapterTitle=(TextView) view.findViewById(R.id.adapterTitle);
            adapterUrl=(TextView) view.findViewById(R.id.adapterUrl);
            btnDelete=(ImageView) view.findViewById(R.id.btnDelete);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are dropped until setClickListener supplies a listener; getAdapterPosition
            // reports the row's current place in the adapter.
            if (mItemClickListener != null) mItemClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the list the mode selects; for example, history mode with 5 entries
        // gives 5 rows.
        int count = 0;
        if (isHistory)
            count=historyLists.size();
        else count=bookMarkLists.size();
            return count;
    }

    @Override
    public void onBindViewHolder(final BookmarkViewHolder bookmarkViewHolder, final int i) {

        if (isHistory) {
            bookmarkViewHolder.adapterTitle.setText(historyLists.get(i).getTitle());
            bookmarkViewHolder.adapterUrl.setText(historyLists.get(i).getUrl());
            bookmarkViewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row leaves the list only when deleteRow returns a value above zero, so
                    // the list and the store stay matched; "HISTORY" tells deleteRow which table
                    // to use.
                    if(BrowserFragment.recordsDatabase.deleteRow(historyLists.get(i).getId(),"HISTORY") > 0) {
                        historyLists.remove(i);
                        // Rebinding every row gives each delete listener its new index after the
                        // removal shifts later rows up.
                        notifyDataSetChanged();
                    }
                }
            });
        }else {
            bookmarkViewHolder.adapterTitle.setText(bookMarkLists.get(i).getTitle());
            bookmarkViewHolder.adapterUrl.setText(bookMarkLists.get(i).getUrl());
            bookmarkViewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same flow for bookmarks, with "BOOKMARK" naming the table.
                    if(BrowserFragment.recordsDatabase.deleteRow(bookMarkLists.get(i).getId(),"BOOKMARK") > 0) {
                        bookMarkLists.remove(i);
                        notifyDataSetChanged();
                    }
                }
            });

        }

    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The row is inflated without attaching it to the parent, because RecyclerView adds the
        // view itself.
        return new BookmarkViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.history_bookmarks_adapter, viewGroup, false));
    }

    /**
     * Passing null stops row taps from being forwarded.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


}
