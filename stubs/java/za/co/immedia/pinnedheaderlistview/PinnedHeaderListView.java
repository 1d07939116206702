// Stand-in for PinnedHeaderListView (za.co.immedia.pinnedheaderlistview), written from the project's callers: the list that shows a SectionedBaseAdapter's headers and items; headers scroll with the rows and are not pinned.
package za.co.immedia.pinnedheaderlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
