// Stand-in for ThinkingData's analytics SDK click tracking, which no registry serves: it sends
// nothing and writes the click it would report (the view's class, id name and text) to the log.
package cn.thinkingdata.analytics.aop;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class ThinkingDataAutoTrackHelper {

    public static void trackViewOnClick(View view, String properties) {
        String idName = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        Log.i("ThinkingData", "click " + view.getClass().getName() + " id=" + idName + " text=" + text);
    }
}
