/*
 * Shows file categories, each row built from an icon resource and a label taken from two parallel
 * arrays at the same position.
 */
package indian.browser.fast.webbrowser.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import indian.browser.fast.webbrowser.R;

public class FileManagerAdapter extends BaseAdapter {
	private int[] fileIcons;
	private String[] fileName;
	private Context context;

	public FileManagerAdapter(Context context, int[] fileIcons, String[] fileName) {
		this.fileIcons = fileIcons;
		this.fileName = fileName;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count follows the icon array, so the name array needs at least as many entries, or
		// getView throws ArrayIndexOutOfBoundsException.
		return fileIcons.length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View view = convertView;
		// Only a missing row is inflated; a reused row has both its label and its icon overwritten
		// below, so no clearing is needed.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_file_manager, arg2, false);
		}
		TextView nameText = (TextView) view.findViewById(R.id.fileName);
		ImageView imageView = (ImageView) view.findViewById(R.id.fileImg);
		nameText.setText(fileName[position]);
		imageView.setImageResource(fileIcons[position]);
		return view;
	}
}
