package com.xb.thesong.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Replaces Robolectric's TabSpec shadow, which fakes setContent, so tab activities start. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpecShadow {
}
