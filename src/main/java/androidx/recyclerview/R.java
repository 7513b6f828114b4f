package androidx.recyclerview;

/** @noinspection all*/
public final class R {
    private R() {}

    public static final class attr {
        public static int fastScrollEnabled = 2130968986;
        public static int fastScrollHorizontalThumbDrawable = 2130968987;
        public static int fastScrollHorizontalTrackDrawable = 2130968988;
        public static int fastScrollVerticalThumbDrawable = 2130968989;
        public static int fastScrollVerticalTrackDrawable = 2130968990;
        public static int layoutManager = 2130969132;
        public static int recyclerViewStyle = 2130969419;
        public static int reverseLayout = 2130969429;
        public static int spanCount = 2130969501;
        public static int stackFromEnd = 2130969507;

        private attr() {}
    }

    public static final class dimen {
        public static int fastscroll_default_thickness = 2131165368;
        public static int fastscroll_margin = 2131165369;
        public static int fastscroll_minimum_range = 2131165370;
        public static int item_touch_helper_max_drag_scroll_per_frame = 2131165378;
        public static int item_touch_helper_swipe_escape_max_velocity = 2131165379;
        public static int item_touch_helper_swipe_escape_velocity = 2131165380;

        private dimen() {}
    }

    public static final class id {
        public static int item_touch_helper_previous_elevation = 2131362109;

        private id() {}
    }

    public static final class styleable {
        public static int[] RecyclerView = new int[]{16842948, 16842987, 16842993, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130969132, 2130969429, 2130969501, 2130969507};
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;

        private styleable() {}
    }
}
