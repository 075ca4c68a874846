package indian.browser.fast.webbrowser.models;

/**
 * A BOOKMARK row: the same columns as a HISTORY row.
 */
public class BookMarkModel extends HistoryModel {

    public BookMarkModel(String title, String url, int id) {
        super(title, url, id);
    }
}
