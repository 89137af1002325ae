// Stand-in for the Zendesk Support SDK (not served here): it keeps what the app hands it (identity,
// user tags, help-centre requests) in memory; no Zendesk account or network is used.
package zendesk.support.guide;

import android.content.Context;

public class HelpCenterActivity {

    private static int timesShown;

    public static Builder builder() {
        return new Builder();
    }

    public static int getTimesShown() {
        return timesShown;
    }

    public static class Builder {
        public void show(Context context) {
            timesShown++;
        }
    }
}
