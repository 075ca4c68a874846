/*
 * Reports a click on a list row's view and its position.
 */
package indian.browser.fast.webbrowser.interfaces;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
