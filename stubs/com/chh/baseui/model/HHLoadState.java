// Stand-in for the base UI library: the load states a data page can show.
package com.chh.baseui.model;

public enum HHLoadState {
    SUCCESS, LOADING
}
