package indian.browser.fast.webbrowser.models;

import java.io.Serializable;

/**
 * A keyword and the address it opens; written to a private file with object streams.
 */
public class DynamicResultModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;
    private String url;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
