/*
 * Lists browsing history entries, showing only each entry's title in a row that is inflated on
 * first use and reused afterwards.
 */
package indian.browser.fast.webbrowser.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import indian.browser.fast.webbrowser.R;
import indian.browser.fast.webbrowser.db.RecordsDatabase;
import indian.browser.fast.webbrowser.models.HistoryModel;
import indian.browser.fast.webbrowser.ui.fragment.BrowserFragment;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
	List<HistoryModel> historyLists;
	Context context;
	RecordsDatabase recordsDatabase;

	BrowserFragment browserFragment;

	public HistoryAdapter(Context context, List<HistoryModel> historyLists,
			BrowserFragment browserFragment) {

		this.historyLists = historyLists;
		this.context = context;
		this.browserFragment = browserFragment;

	}

	@Override
	public int getCount() {
		// The row count tracks the list passed in, so changes to that list show once the adapter's
		// data change is notified.
		return historyLists.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new RecordsDatabase is built on every call to getView and stored in the field,
		// replacing the previous one.
		recordsDatabase = new RecordsDatabase(context);
		View historyView = convertView;
		if (historyView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			historyView = inflater.inflate(R.layout.item_history_list, parent,
					false);
		}
		TextView textView = (TextView) historyView
				.findViewById(R.id.textTitle);

		// Only the title is displayed; a reused row has its text overwritten here, so nothing from
		// its earlier position remains.
		textView.setText(historyLists.get(position).getTitle());

		return historyView;
	}

}
