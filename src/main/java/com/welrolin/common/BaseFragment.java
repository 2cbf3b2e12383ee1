/*
 * Empty abstract support-library Fragment base that adds no state or behaviour of its own.
 */
package com.welrolin.common;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
