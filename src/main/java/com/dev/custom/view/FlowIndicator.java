package com.dev.custom.view;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * Set the current ViewFlow.
	 *
	 *@param viewFlow 
	 */
	public void setViewFlow(ViewFlow viewFlow);

	/**
	 * Receives the horizontal and vertical scroll positions, new and old, of the ViewFlow.
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);

}
