package com.mivorio.dev691939.app731319;

// Attribute arrays that the custom views read.
final class Styleables {

    static final class Attrs {

        // Index 0: the scrim drawn over the insets.
        static final int[] ScrimInsetsFrameLayout = {R.attr.insetForeground};
    }
}
