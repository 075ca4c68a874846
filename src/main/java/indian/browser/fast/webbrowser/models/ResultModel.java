package indian.browser.fast.webbrowser.models;

/**
 * An image result: image address, name and link.
 */
public class ResultModel {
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
