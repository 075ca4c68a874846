package indian.browser.fast.webbrowser.models;

/**
 * A TAB row; select marks the tab shown in the tab list as current.
 */
public class TabsModel {
    private String title;
    private String url;
    private int id;
    private boolean select;

    public TabsModel(String title, String url, int id) {
        this.title = title;
        this.url = url;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
