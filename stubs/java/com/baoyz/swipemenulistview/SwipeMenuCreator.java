// Stand-in for SwipeMenuCreator (com.baoyz.swipemenulistview), written from the project's callers: fills the menu of each row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
