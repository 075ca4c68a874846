package indian.browser.fast.webbrowser;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import indian.browser.fast.webbrowser.ui.activity.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launchShowsHomePageWithOneTab() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.homeFragLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.browserFragLayot).getVisibility());
        assertEquals(1, HomeActivity.myBar.getTabCount());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tabCountText)).getText().toString());
    }
}
