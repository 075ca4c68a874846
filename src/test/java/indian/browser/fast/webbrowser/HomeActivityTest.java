package indian.browser.fast.webbrowser;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import indian.browser.fast.webbrowser.ui.activity.HomeActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launchShowsHomePageWithOneTab() {
        HomeActivity activity = TestSupport.launch();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.homeFragLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.browserFragLayot).getVisibility());
        assertEquals(1, HomeActivity.myBar.getTabCount());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tabCountText)).getText().toString());
    }
}
