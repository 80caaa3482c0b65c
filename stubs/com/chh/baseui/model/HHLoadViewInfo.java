// Stand-in for the base UI library: describes a custom view for a load state. The app uses the
// default views, so it has no members here.
package com.chh.baseui.model;

public class HHLoadViewInfo {
}
