/*
 * Robolectric tests that load the real bundled host lists and check host and parent-domain
 * matching for both the block list and the allow list.
 */
package indian.browser.fast.webbrowser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import indian.browser.fast.webbrowser.utils.AdBlock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdBlockTest {

    @Test
    public void blockListMatchesListedHostsAndTheirSubdomains() {
        AdBlock adBlock = new AdBlock(RuntimeEnvironment.getApplication());
        // Mixed case still matches, a listed name inside a path does not, and a host that merely
        // ends in the same letters does not.
        assertTrue(adBlock.isAd("https://doubleclick.net/ad.js"));
        assertTrue(adBlock.isAd("https://stats.g.DoubleClick.net/pagead?id=1"));
        assertFalse(adBlock.isAd("https://www.example.com/doubleclick.net"));
        assertFalse(adBlock.isAd("https://notdoubleclick.net/"));
    }

    @Test
    public void allowListMatchesListedHostsAndTheirSubdomains() {
        AdBlock adBlock = new AdBlock(RuntimeEnvironment.getApplication());
        assertTrue(adBlock.isWhite("https://github.com/"));
        assertTrue(adBlock.isWhite("https://gist.github.com/x"));
        // A blocked host is not on the allow list.
        assertFalse(adBlock.isWhite("https://doubleclick.net/"));
        assertFalse(adBlock.isWhite("https://notgithub.com/"));
    }
}
