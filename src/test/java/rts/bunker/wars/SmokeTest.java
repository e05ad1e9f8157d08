package rts.bunker.wars;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        assertEquals("com.zenbevio.vkid.VkIdUnityApplication", RuntimeEnvironment.getApplication().getClass().getName());
        assertEquals("Download failed because you may not have purchased this app", RuntimeEnvironment.getApplication().getString(0x7f120172));
    }
}
