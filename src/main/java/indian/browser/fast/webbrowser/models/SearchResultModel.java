package indian.browser.fast.webbrowser.models;

/**
 * One server suggestion: its text (key) and the server's mark (mrk).
 */
public class SearchResultModel {
    private String key;
    private String mrk;

    public SearchResultModel(String key, String mrk) {
        this.key = key;
        this.mrk = mrk;
    }

    public String getKey() {
        return key;
    }
}
