// Stand-in for com.radaee.view.VPage of the RadaeePDF SDK (vendor SDK, not served): a page as the view shows it.
package com.radaee.view;

public class VPage implements ILayoutView.IVPage {
}
