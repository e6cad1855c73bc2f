// Stand-in for QuickReturn's view type: which quick-return view a scroll listener moves.
package com.etiennelawlor.quickreturn.library.enums;

public enum QuickReturnViewType {
    HEADER
}
