package indian.browser.fast.webbrowser.models;

import java.io.Serializable;

/**
 * A tools grid entry: image address, link and label. Read back with object streams.
 */
public class ToolsResults implements Serializable {
    private static final long serialVersionUID = 1L;

    private String image;
    private String link;
    private String name;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
