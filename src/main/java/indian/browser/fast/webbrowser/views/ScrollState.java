package indian.browser.fast.webbrowser.views;

/**
 * UP: the page moved toward its end; DOWN: back toward the top; STOP: it did not move.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
