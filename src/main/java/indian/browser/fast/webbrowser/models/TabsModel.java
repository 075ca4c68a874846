package indian.browser.fast.webbrowser.models;

/**
 * A TAB row; select marks the tab shown in the tab list as current.
 */
public class TabsModel extends HistoryModel {
    private boolean select;

    public TabsModel(String title, String url, int id) {
        super(title, url, id);
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
