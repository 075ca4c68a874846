package indian.browser.fast.webbrowser.models;

/**
 * An image result: image address, name and link, as a tools entry holds them.
 */
public class ResultModel extends ToolsResults {
}
