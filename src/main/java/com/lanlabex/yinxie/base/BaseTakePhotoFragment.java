package com.lanlabex.yinxie.base;

import androidx.fragment.app.Fragment;

/**
 * Base of BaseFragment. No fragment takes photos, so it adds nothing to Fragment.
 */
public class BaseTakePhotoFragment extends Fragment {
}
