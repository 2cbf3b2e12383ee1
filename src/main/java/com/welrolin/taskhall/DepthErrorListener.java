package com.welrolin.taskhall;

/**
 * A depth task page failing is reported as a red package page failing is.
 */
final class DepthErrorListener extends RedPackageErrorListener {

	DepthErrorListener(TaskCenterFragment fragment, int times) {
		super(fragment, times);
	}
}
