package com.lanroza.tuhu.common;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the older main screen and its tab pages (home, statistics, messages, me). Unlike
 * BaseBackFragment they are not closed by swiping.
 */
public class BaseMainFragment extends SupportFragment {
}
